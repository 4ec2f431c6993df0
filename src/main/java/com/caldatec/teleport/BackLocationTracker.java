package com.caldatec.teleport;

import com.caldatec.CaldaTec;
import com.caldatec.config.CaldaTecConfig;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/**
 * Remembers where each player last was before teleporting to one of their homes,
 * or before dying — so {@code /back} can bring them back. The entry is consumed
 * on use. In-memory only (lost on server restart).
 */
@EventBusSubscriber(modid = CaldaTec.MODID)
final class BackLocationTracker {

    /**
     * There is one entry per player. The latest home departure or death overwrites any earlier
     * one.
     */
    private static final Map<UUID, BackEntry> ENTRIES = new ConcurrentHashMap<>();

    private BackLocationTracker() {
    }

    static boolean hasEntry(UUID playerId) {
        return ENTRIES.containsKey(playerId);
    }

    /** @return the entry, removed from the tracker (consumed). */
    static Optional<BackEntry> getAndConsume(UUID playerId) {
        // remove() hands the entry to only one caller, even when two consumptions race.
        return Optional.ofNullable(ENTRIES.remove(playerId));
    }

    static void recordHomeDeparture(ServerPlayer player, ResourceKey<Level> fromDimension, Vec3 fromPos, float fromYaw, float fromPitch) {
        // When /back is disabled nothing new is recorded, but entries already stored are kept.
        if (!CaldaTecConfig.BACK_ENABLED.get()) {
            return;
        }
        ENTRIES.put(player.getUUID(), new BackEntry(fromDimension, fromPos.x(), fromPos.y(), fromPos.z(), fromYaw, fromPitch));
    }

    @SubscribeEvent
    static void onDeath(LivingDeathEvent event) {
        // A canceled death means the player lived, so no location is recorded. The position is
        // read at death, before respawn.
        if (event.isCanceled() || !(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (!CaldaTecConfig.BACK_ENABLED.get()) {
            return;
        }
        Vec3 pos = player.position();
        ENTRIES.put(player.getUUID(), new BackEntry(
                player.level().dimension(),
                pos.x(),
                pos.y(),
                pos.z(),
                player.getYRot(),
                player.getXRot()));
    }
}
