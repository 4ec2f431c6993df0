// Stand-in for Minecraft 1.21.1 (not shipped with the mod): a particle type, known by its id.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public record ParticleOptions(ResourceLocation id) {
}
