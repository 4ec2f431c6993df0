// Stand-in for Minecraft 1.21.1 (not shipped with the mod): the particle types the mod shows.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    public static final ParticleOptions PORTAL = new ParticleOptions(ResourceLocation.withDefaultNamespace("portal"));
    public static final ParticleOptions END_ROD = new ParticleOptions(ResourceLocation.withDefaultNamespace("end_rod"));
    public static final ParticleOptions WITCH = new ParticleOptions(ResourceLocation.withDefaultNamespace("witch"));

    private ParticleTypes() {
    }
}
