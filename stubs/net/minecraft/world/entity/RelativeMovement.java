// Stand-in for Minecraft 1.21.1 (not shipped with the mod): teleport coordinates taken as relative.
package net.minecraft.world.entity;

public enum RelativeMovement {
    X,
    Y,
    Z,
    Y_ROT,
    X_ROT
}
