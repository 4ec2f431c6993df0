// Stand-in for Minecraft 1.21.1 (not shipped with the mod): who runs a command, a player or the console (no entity).
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private static final SimpleCommandExceptionType ERROR_NOT_PLAYER =
            new SimpleCommandExceptionType(() -> "A player is required to run this command here");

    private final MinecraftServer server;
    private final Entity entity;
    private final String textName;

    public CommandSourceStack(MinecraftServer server, Entity entity, String textName) {
        this.server = server;
        this.entity = entity;
        this.textName = textName;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public Entity getEntity() {
        return entity;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) {
            return player;
        }
        throw ERROR_NOT_PLAYER.create();
    }

    /** With allowLogging, the other operators and the console see it too, as [NAME: text]. */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        Component text = message.get();
        send(text);
        // Ignores the sendCommandFeedback and logAdminCommands game rules, which Minecraft checks
        // before sending this to operators and the console.
        if (allowLogging) {
            Component logged = Component.literal("[" + textName + ": " + text.getString() + "]");
            server.getPlayerList().getPlayers().stream()
                    .filter(p -> p != entity && server.getPlayerList().isOp(p.getGameProfile()))
                    .forEach(p -> p.sendSystemMessage(logged));
            if (entity != null) {
                server.sendSystemMessage(logged);
            }
        }
    }

    /**
     * Minecraft shows a failure in red; here it goes out unstyled.
     */
    public void sendFailure(Component message) {
        send(message);
    }

    private void send(Component message) {
        if (entity instanceof ServerPlayer player) {
            player.sendSystemMessage(message);
        } else {
            server.sendSystemMessage(message);
        }
    }
}
