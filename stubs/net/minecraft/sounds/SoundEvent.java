// Stand-in for Minecraft 1.21.1 (not shipped with the mod): a sound, known by its id.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation location) {
}
