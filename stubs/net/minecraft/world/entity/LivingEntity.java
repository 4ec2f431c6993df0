// Stand-in for Minecraft 1.21.1 (not shipped with the mod): an entity that can be hurt and die.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    protected LivingEntity(UUID uuid, Level level, Vec3 position) {
        super(uuid, level, position);
    }
}
