// Stand-in for Minecraft 1.21.1 (not shipped with the mod): the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent ENDERMAN_TELEPORT = new SoundEvent(ResourceLocation.withDefaultNamespace("entity.enderman.teleport"));
    public static final SoundEvent BEACON_ACTIVATE = new SoundEvent(ResourceLocation.withDefaultNamespace("block.beacon.activate"));
    public static final SoundEvent EVOKER_CAST_SPELL = new SoundEvent(ResourceLocation.withDefaultNamespace("entity.evoker.cast_spell"));

    private SoundEvents() {
    }
}
