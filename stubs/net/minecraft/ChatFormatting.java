// Stand-in for Minecraft 1.21.1 (not shipped with the mod): chat colours.
package net.minecraft;

public enum ChatFormatting {
    RED,
    GREEN,
    YELLOW
}
