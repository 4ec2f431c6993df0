/*
 * Defines /caldatec confirm <token>, the command that clickable confirmation links run. The token
 * is read as a single word and passed, together with the sender's UUID, to
 * PendingConfirmations.confirm; a false result is reported to the sender as an expired or invalid
 * confirmation and returns 0.
 */
package com.caldatec.command;

import com.caldatec.confirm.PendingConfirmations;
import com.caldatec.util.Messages;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

final class ConfirmCommand {

    private ConfirmCommand() {
    }

    /**
     * This is the target of the clickable links built from PendingConfirmations tokens, for
     * example the "/caldatec confirm <token>" sent by /home rename.
     */
    static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("caldatec")
                .then(Commands.literal("confirm")
                        .then(Commands.argument("token", StringArgumentType.word())
                                .executes(ConfirmCommand::execute))));
    }

    private static int execute(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        String token = StringArgumentType.getString(ctx, "token");
        // On success nothing is sent from here, so any feedback has to come from the action stored
        // when the token was created, as the overwriting rename in HomeCommand does.
        if (!PendingConfirmations.confirm(player.getUUID(), token)) {
            ctx.getSource().sendFailure(Messages.error("Cette confirmation a expire ou n'est plus valide."));
            return 0;
        }
        return 1;
    }
}
