// Stand-in for Minecraft 1.21.1 (not shipped with the mod): something with an id, a level, a position and a rotation.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final UUID uuid;
    protected Level level;
    private Vec3 position;
    private float yRot;
    private float xRot;

    protected Entity(UUID uuid, Level level, Vec3 position) {
        this.uuid = uuid;
        this.level = level;
        this.position = position;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Level level() {
        return level;
    }

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    /**
     * This stub's moveTo also swaps the level, whereas Minecraft's moveTo takes no level and only
     * sets position and rotation.
     */
    protected void moveTo(Level level, Vec3 position, float yRot, float xRot) {
        this.level = level;
        this.position = position;
        this.yRot = yRot;
        this.xRot = xRot;
    }
}
