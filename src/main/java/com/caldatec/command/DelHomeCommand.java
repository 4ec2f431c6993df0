/*
 * Implements /delhome <name> for the calling player. The name is a single word, completed from the
 * player's own homes; the home must exist, and the removal is persisted with HomeStorage.save.
 */
package com.caldatec.command;

import com.caldatec.data.HomeStorage;
import com.caldatec.data.PlayerHomeData;
import com.caldatec.util.Messages;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

final class DelHomeCommand {

    private DelHomeCommand() {
    }

    static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("delhome")
                .then(Commands.argument("name", StringArgumentType.word())
                        .suggests(OwnHomeNameSuggestions.PROVIDER)
                        .executes(DelHomeCommand::execute)));
    }

    private static int execute(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        String name = StringArgumentType.getString(ctx, "name");
        PlayerHomeData data = HomeStorage.get(player.getUUID());
        // Checking first lets a missing name be answered with the same hint that /home gives,
        // which either lists the player's homes or points to /sethome or /listhome.
        if (data.get(name).isEmpty()) {
            ctx.getSource().sendFailure(HomeCommand.noSuchHomeMessage(name, data));
            return 0;
        }
        data.remove(name);
        // The change is written back under the player's UUID; without this call the removal never
        // reaches storage.
        HomeStorage.save(player.getUUID(), data);
        ctx.getSource().sendSuccess(() -> Messages.success("Home '" + name + "' supprime."), false);
        return 1;
    }
}
