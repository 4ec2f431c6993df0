package com.caldatec.teleport;

import com.caldatec.CaldaTec;
import com.caldatec.config.CaldaTecConfig;
import com.caldatec.data.Home;
import com.caldatec.util.HomeTeleporter;
import com.caldatec.util.Messages;

import java.time.Instant;
import java.util.OptionalInt;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Orchestrates a home teleport: pre-teleport gates (same dimension, cooldown),
 * optional warmup, optional particles, and finally the actual move. Pure
 * orchestration, no Brigadier here.
 */
public final class HomeTeleportService {

    private HomeTeleportService() {
    }

    /**
     * Run every pre-teleport gate (same dimension, cooldown, cost, …) and either
     * begin the warmup/teleport or send a failure message.
     */
    public static void teleportSelf(ServerPlayer player, Home home, CommandSourceStack source) {
        // The same-dimension gate applies only when cross-dimension teleports are disabled.
        if (!CaldaTecConfig.CROSS_DIMENSION_TELEPORT_ENABLED.get()
                && !player.level().dimension().equals(home.dimension())) {
            source.sendFailure(Messages.error("Vous devez etre dans la meme dimension que ce home pour vous y teleporter."));
            return;
        }

        // Every gate runs before any warmup starts, so a rejected request changes nothing, not
        // even the cooldown.
        OptionalInt cooldown = CooldownTracker.remainingSeconds(player.getUUID());
        if (cooldown.isPresent()) {
            source.sendFailure(Messages.error("Vous devez attendre encore " + cooldown.getAsInt() + "s avant de vous teleporter a nouveau."));
            return;
        }
        if (WarmupManager.isPending(player.getUUID())) {
            source.sendFailure(Messages.error("Une teleportation est deja en cours."));
            return;
        }
        // Optional resource gate. Checked before starting any warmup or particles
        // so an unaffordable teleport does nothing at all.
        if (CaldaTecConfig.TELEPORT_COST_ENABLED.get() && !TeleportCost.canAfford(player)) {
            source.sendFailure(TeleportCost.insufficientFundsMessage());
            return;
        }

        // The Home record is captured now, so edits to the stored home during a warmup do not
        // change the target.
        Runnable execute = () -> completeTeleport(player, home);
        if (CaldaTecConfig.WARMUP_ENABLED.get() && CaldaTecConfig.WARMUP_SECONDS.get() > 0) {
            WarmupManager.begin(player, CaldaTecConfig.WARMUP_SECONDS.get(), execute);
        } else {
            execute.run();
        }
    }

    private static void completeTeleport(ServerPlayer player, Home home) {
        // Re-check at execution time: the balance may have changed during a warmup.
        if (CaldaTecConfig.TELEPORT_COST_ENABLED.get() && !TeleportCost.canAfford(player)) {
            player.sendSystemMessage(TeleportCost.insufficientFundsMessage());
            return;
        }
        // The departure is captured before the move, because afterwards the player's level and
        // position are the destination's.
        ResourceKey<Level> fromDimension = player.level().dimension();
        Vec3 fromPos = player.position();
        float fromYaw = player.getYRot();
        float fromPitch = player.getXRot();

        TeleportEffects.play((ServerLevel) player.level(), fromPos);

        if (!HomeTeleporter.teleport(player, home)) {
            player.sendSystemMessage(Messages.error("La dimension du home '" + home.name() + "' n'existe plus."));
            return;
        }
        if (CaldaTecConfig.TELEPORT_COST_ENABLED.get()) {
            // The cost is charged only once the teleport has succeeded.
            TeleportCost.charge(player);
        }

        // A back location is recorded only after a successful teleport.
        BackLocationTracker.recordHomeDeparture(player, fromDimension, fromPos, fromYaw, fromPitch);

        // After the teleport, player.level() is the destination level.
        TeleportEffects.play((ServerLevel) player.level(), player.position());
        // The cooldown starts at completion, not when the command is issued.
        CooldownTracker.record(player.getUUID());
        player.sendSystemMessage(Messages.success("Teleportation vers '" + home.name() + "'."));

        if (CaldaTecConfig.LOG_TELEPORTS_ENABLED.get()) {
            CaldaTec.LOGGER.info(
                    "Teleport home: player={} home='{}' from={} to={} at={}",
                    player.getGameProfile().getName(),
                    home.name(),
                    fromDimension.location(),
                    home.dimension().location(),
                    Instant.now());
        }
    }

    /**
     * Admin-mode teleport: no cooldown, no warmup, no cost, no same-dimension gate.
     */
    public static boolean teleportAdmin(ServerPlayer admin, Home home) {
        // This records no back location and no cooldown. If the teleport fails, the departure
        // particles have already played.
        TeleportEffects.play((ServerLevel) admin.level(), admin.position());
        if (!HomeTeleporter.teleport(admin, home)) {
            return false;
        }
        TeleportEffects.play((ServerLevel) admin.level(), admin.position());
        return true;
    }
}
