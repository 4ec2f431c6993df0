// Stand-in for Minecraft 1.21.1 (not shipped with the mod): a position.
package net.minecraft.world.phys;

public class Vec3 {
    public final double x;
    public final double y;
    public final double z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double x() {
        return x;
    }

    public double y() {
        return y;
    }

    public double z() {
        return z;
    }

    public double distanceToSqr(Vec3 other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Gives x y z separated by spaces; Minecraft's Vec3 gives (x, y, z).
     */
    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}
