/*
 * Single registration point that attaches the CaldaTec command trees (homes, home admin,
 * confirmation links and /back) to the server's Brigadier dispatcher; CaldaTec calls it when
 * commands are registered.
 */
package com.caldatec.command;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;

public final class CaldaTecCommands {

    private CaldaTecCommands() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        SetHomeCommand.register(dispatcher);
        HomeCommand.register(dispatcher);
        DelHomeCommand.register(dispatcher);
        ListHomeCommand.register(dispatcher);
        HomeAdminCommand.register(dispatcher);
        ConfirmCommand.register(dispatcher);
        BackCommand.register(dispatcher);
    }
}
