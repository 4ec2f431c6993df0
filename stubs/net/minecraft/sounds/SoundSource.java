// Stand-in for Minecraft 1.21.1 (not shipped with the mod): sound categories.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
