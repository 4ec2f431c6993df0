/*
 * Registers a no-argument /back command that only a player can run. The sender is resolved as a
 * ServerPlayer and handed, together with the command source for feedback, to BackTeleportService,
 * which decides where the player returns.
 */
package com.caldatec.command;

import com.caldatec.teleport.BackTeleportService;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

final class BackCommand {

    private BackCommand() {
    }

    static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("back").executes(BackCommand::back));
    }

    private static int back(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        // Throws a syntax exception for console or other non-player sources, so the service is
        // only ever reached with a player.
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        BackTeleportService.teleportBack(player, ctx.getSource());
        return 1;
    }
}
