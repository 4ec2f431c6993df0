package com.caldatec.data;

import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * A single home: a position + rotation in a given dimension, plus the users it
 * is shared with. The owner is implicit (keyed by the owner's UUID in
 * {@link HomeStorage}).
 */
public record Home(
        String name,
        ResourceKey<Level> dimension,
        double x,
        double y,
        double z,
        float yaw,
        float pitch,
        Set<UUID> sharedWith) {

    /**
     * A null set becomes empty, and any other set is copied into an unmodifiable one. Later
     * changes to the caller's set therefore never reach this home.
     */
    public Home {
        sharedWith = sharedWith == null ? Set.of() : Set.copyOf(sharedWith);
    }

    public Home withName(String newName) {
        return new Home(newName, dimension, x, y, z, yaw, pitch, sharedWith);
    }

    /**
     * The copy is made by the compact constructor, so the new home never shares the caller's set.
     */
    public Home withSharedWith(Set<UUID> newSharedWith) {
        return new Home(name, dimension, x, y, z, yaw, pitch, newSharedWith);
    }

    public boolean isSharedWith(UUID playerId) {
        return sharedWith.contains(playerId);
    }
}
