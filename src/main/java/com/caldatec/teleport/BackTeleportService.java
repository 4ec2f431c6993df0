/*
 * Runs /back for a player. It checks that the feature is on, that a back location exists, that no
 * /back cooldown is running and that no warmup is pending. It then teleports at once or after a
 * warmup through WarmupManager. The stored location is consumed only when the teleport runs, and
 * the cooldown starts only after a successful move.
 */
package com.caldatec.teleport;

import com.caldatec.config.CaldaTecConfig;
import com.caldatec.util.Messages;

import java.util.OptionalInt;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Orchestrates {@code /back}: gates → warmup → effects/teleport → cooldown.
 * Pure logic, no Brigadier here.
 */
public final class BackTeleportService {

    private BackTeleportService() {
    }

    public static void teleportBack(ServerPlayer player, CommandSourceStack source) {
        if (!CaldaTecConfig.BACK_ENABLED.get()) {
            source.sendFailure(Messages.error("La commande /back est desactivee sur ce serveur."));
            return;
        }
        if (!BackLocationTracker.hasEntry(player.getUUID())) {
            source.sendFailure(Messages.error("Vous n'avez nulle part ou revenir."));
            return;
        }
        OptionalInt cooldown = BackCooldownTracker.remainingSeconds(player.getUUID());
        if (cooldown.isPresent()) {
            source.sendFailure(Messages.error("Vous devez attendre encore " + cooldown.getAsInt() + "s avant d'utiliser /back a nouveau."));
            return;
        }
        if (WarmupManager.isPending(player.getUUID())) {
            source.sendFailure(Messages.error("Une teleportation est deja en cours."));
            return;
        }

        Runnable execute = () -> completeBack(player);
        // A configured warmup of zero seconds counts as no warmup and teleports at once.
        if (CaldaTecConfig.WARMUP_ENABLED.get() && CaldaTecConfig.WARMUP_SECONDS.get() > 0) {
            WarmupManager.begin(player, CaldaTecConfig.WARMUP_SECONDS.get(), execute);
        } else {
            execute.run();
        }
    }

    private static void completeBack(ServerPlayer player) {
        // Reads the entry stored when the teleport runs, so a death during the warmup replaces the
        // location checked earlier; with no entry left, nothing happens.
        BackLocationTracker.getAndConsume(player.getUUID()).ifPresent(entry -> {
            MinecraftServer server = player.getServer();
            ServerLevel level = server == null ? null : server.getLevel(entry.dimension());
            // The entry is already consumed here, so a missing dimension loses the location and
            // starts no cooldown.
            if (level == null) {
                player.sendSystemMessage(Messages.error("La dimension de cette position n'existe plus."));
                return;
            }

            TeleportEffects.play((ServerLevel) player.level(), player.position());
            // The empty relative-flag set makes the coordinates and rotation absolute.
            player.teleportTo(
                    level,
                    entry.x(),
                    entry.y(),
                    entry.z(),
                    Set.of(),
                    entry.yaw(),
                    entry.pitch());
            TeleportEffects.play(level, player.position());
            BackCooldownTracker.record(player.getUUID());
            player.sendSystemMessage(Messages.success("Teleportation vers votre position precedente."));
        });
    }
}
