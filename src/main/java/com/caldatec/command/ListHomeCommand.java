/*
 * Registers a /listhome command for players only. It sends the caller a header with their home
 * count and then one formatted chat line per stored home, or a creation hint when they have none.
 */
package com.caldatec.command;

import com.caldatec.data.Home;
import com.caldatec.data.HomeStorage;
import com.caldatec.data.PlayerHomeData;
import com.caldatec.util.Messages;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

final class ListHomeCommand {

    private ListHomeCommand() {
    }

    static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("listhome").executes(ListHomeCommand::execute));
    }

    private static int execute(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        // getPlayerOrException throws a CommandSyntaxException when the source is not a player, so
        // the console or a command block cannot list homes.
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        PlayerHomeData data = HomeStorage.get(player.getUUID());

        if (data.size() == 0) {
            ctx.getSource().sendSuccess(
                    () -> Messages.info("Vous n'avez aucun home. Utilisez /sethome <nom> pour en creer un."),
                    false
            );
            return 0;
        }

        ctx.getSource().sendSuccess(
                () -> Messages.info("Vos homes (" + data.size() + ") :"),
                false
        );

        for (Home home : data.all()) {
            // The component is built outside the lambda, so the supplier handed to sendSuccess
            // returns this exact line.
            Component line = Messages.formatHomeLine(home);
            ctx.getSource().sendSuccess(() -> line, false);
        }

        // The result equals the number of homes listed, so three homes return 3 and an empty list
        // returns 0 from the branch above.
        return data.size();
    }
}
