// Stand-in for Minecraft 1.21.1 (not shipped with the mod): a registry of values by id.
package net.minecraft.core;

import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> entries;

    public Registry(Map<ResourceLocation, T> entries) {
        this.entries = Map.copyOf(entries);
    }

    public Optional<T> getOptional(ResourceLocation id) {
        return Optional.ofNullable(entries.get(id));
    }
}
