package com.caldatec.teleport;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * A saved "back" location for a player. Pure data; holds no reference to a
 * level instance.
 */
record BackEntry(ResourceKey<Level> dimension, double x, double y, double z, float yaw, float pitch) {
}
