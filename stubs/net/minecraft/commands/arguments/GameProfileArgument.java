// Stand-in for Minecraft 1.21.1 (not shipped with the mod): a player name or @a, resolved when the command runs.
package net.minecraft.commands.arguments;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class GameProfileArgument implements ArgumentType<GameProfileArgument.Result> {
    private static final SimpleCommandExceptionType ERROR_UNKNOWN_PLAYER =
            new SimpleCommandExceptionType(() -> "That player does not exist");

    @FunctionalInterface
    public interface Result {
        Collection<GameProfile> getNames(CommandSourceStack source) throws CommandSyntaxException;
    }

    public static GameProfileArgument gameProfile() {
        return new GameProfileArgument();
    }

    public static Collection<GameProfile> getGameProfiles(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        return context.getArgument(name, Result.class).getNames(context.getSource());
    }

    @Override
    public Result parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') {
            reader.setCursor(reader.getCursor() + 1);
        }
        String text = reader.getString().substring(start, reader.getCursor());
        if (text.equals("@a")) {
            return source -> source.getServer().getPlayerList().getPlayers().stream().map(ServerPlayer::getGameProfile).toList();
        }
        // Only @a is known here; Minecraft also accepts other selectors such as @p, @r and @s,
        // with bracketed options.
        if (text.startsWith("@")) {
            throw new CommandSyntaxException(() -> "Unknown selector type '" + text + "'");
        }
        return source -> {
            MinecraftServer server = source.getServer();
            ServerPlayer online = server.getPlayerList().getPlayerByName(text);
            if (online != null) {
                return List.of(online.getGameProfile());
            }
            return List.of(server.getProfileCache().get(text).orElseThrow(ERROR_UNKNOWN_PLAYER::create));
        };
    }
}
