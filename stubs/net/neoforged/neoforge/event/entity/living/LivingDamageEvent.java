// Stand-in for NeoForge 21.1 (not shipped with the mod): posted after a living entity was hurt.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public abstract class LivingDamageEvent extends LivingEvent {
    protected LivingDamageEvent(LivingEntity entity) {
        super(entity);
    }

    public static class Post extends LivingDamageEvent {
        public Post(LivingEntity entity) {
            super(entity);
        }
    }
}
