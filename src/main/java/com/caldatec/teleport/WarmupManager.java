/*
 * Keeps at most one pending teleport per player in a concurrent map keyed by UUID. begin records
 * the player's start position and dimension, and each server tick walks every entry. An entry is
 * dropped if the player changed dimension or, when the config says so, moved; otherwise its
 * counter goes down and the completion callback runs once it reaches zero. Damage ends a warmup
 * through cancel when configured, and logout removes it without any message.
 */
package com.caldatec.teleport;

import com.caldatec.CaldaTec;
import com.caldatec.config.CaldaTecConfig;
import com.caldatec.util.Messages;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Counts down teleport warmups, canceling them on dimension change, and on movement or damage
 * when configured; pending warmups are dropped on logout.
 */
@EventBusSubscriber(modid = CaldaTec.MODID)
final class WarmupManager {
    /**
     * Squared distance, so a player may drift up to 0.1 blocks from the start before counting as
     * moved.
     */
    private static final double MOVE_TOLERANCE_SQ = 0.01D;

    private static final class PendingWarmup {
        final ServerPlayer player;
        final Vec3 startPos;
        final ResourceKey<Level> startDimension;
        final Runnable onComplete;
        int ticksRemaining;

        PendingWarmup(ServerPlayer player, int ticksRemaining, Runnable onComplete) {
            this.player = player;
            this.startPos = player.position();
            this.startDimension = player.level().dimension();
            this.ticksRemaining = ticksRemaining;
            this.onComplete = onComplete;
        }
    }

    /**
     * A second begin for the same player replaces the earlier warmup without running its callback.
     */
    private static final Map<UUID, PendingWarmup> PENDING = new ConcurrentHashMap<>();

    private WarmupManager() {
    }

    static boolean isPending(UUID playerId) {
        return PENDING.containsKey(playerId);
    }

    static void begin(ServerPlayer player, int warmupSeconds, Runnable onComplete) {
        // Seconds become ticks at 20 per second, so 3 seconds gives 60 ticks; zero or negative
        // seconds clamp to 1 tick and complete on the next server tick.
        PENDING.put(player.getUUID(), new PendingWarmup(player, Math.max(1, warmupSeconds * 20), onComplete));
        player.sendSystemMessage(Messages.info("Teleportation dans " + warmupSeconds + "s. Ne bougez pas."));
    }

    private static void cancel(UUID playerId, String reason) {
        PendingWarmup removed = PENDING.remove(playerId);
        if (removed != null) {
            // The message is sent only when a warmup was actually pending, so damage outside a
            // warmup is silent.
            removed.player.sendSystemMessage(Messages.error("Teleportation annulee : " + reason));
        }
    }

    @SubscribeEvent
    static void onServerTick(ServerTickEvent.Post event) {
        if (PENDING.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<UUID, PendingWarmup>> it = PENDING.entrySet().iterator();
        while (it.hasNext()) {
            PendingWarmup warmup = it.next().getValue();
            ServerPlayer player = warmup.player;
            // The dimension check runs before the movement check and does not depend on any config
            // setting.
            if (!player.level().dimension().equals(warmup.startDimension)) {
                it.remove();
                player.sendSystemMessage(Messages.error("Teleportation annulee : changement de dimension."));
                continue;
            }
            if (CaldaTecConfig.WARMUP_CANCEL_ON_MOVE.get()
                    && player.position().distanceToSqr(warmup.startPos) > MOVE_TOLERANCE_SQ) {
                it.remove();
                player.sendSystemMessage(Messages.error("Teleportation annulee : vous avez bouge."));
                continue;
            }
            // The countdown only advances on ticks where the player stayed in place and in the
            // same dimension.
            warmup.ticksRemaining--;
            if (warmup.ticksRemaining <= 0) {
                // The entry is removed before the callback runs, so isPending is already false
                // while the teleport happens.
                it.remove();
                warmup.onComplete.run();
            }
        }
    }

    @SubscribeEvent
    static void onDamage(LivingDamageEvent.Post event) {
        if (event.getEntity() instanceof ServerPlayer player
                && CaldaTecConfig.WARMUP_CANCEL_ON_DAMAGE.get()) {
            cancel(player.getUUID(), "vous avez subi des degats.");
        }
    }

    @SubscribeEvent
    static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Unlike cancel, no message is sent, since the player is leaving.
        PENDING.remove(event.getEntity().getUUID());
    }
}
