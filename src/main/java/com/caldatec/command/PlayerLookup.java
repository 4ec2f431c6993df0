/*
 * Turns command input into a single player identity. requireSingleProfile narrows a game-profile
 * argument to exactly one profile. resolveByName maps a plain name to a UUID, checking connected
 * players first and then the server's profile cache.
 */
package com.caldatec.command;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.Collection;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.GameProfileArgument;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

final class PlayerLookup {

    /**
     * Created whenever the resolved profile collection does not hold exactly one entry. For
     * example, a selector matching three players yields size 3 and fails.
     */
    private static final SimpleCommandExceptionType ERROR_AMBIGUOUS_PLAYER =
            new SimpleCommandExceptionType(() -> "Merci de cibler exactement un joueur.");

    private PlayerLookup() {
    }

    // On n'accepte que les resolutions a multiplicite 1.
    static GameProfile requireSingleProfile(CommandContext<CommandSourceStack> ctx, String argName)
            throws CommandSyntaxException {
        Collection<GameProfile> profiles = GameProfileArgument.getGameProfiles(ctx, argName);
        if (profiles.size() != 1) {
            throw ERROR_AMBIGUOUS_PLAYER.create();
        }
        // The size check above guarantees the iterator has exactly one element here.
        return profiles.iterator().next();
    }

    // Joueur en ligne d'abord, sinon profile cache.
    static Optional<UUID> resolveByName(MinecraftServer server, String name) {
        // A connected player's UUID is used directly. The cache is consulted only when nobody by
        // that name is online.
        ServerPlayer online = server.getPlayerList().getPlayerByName(name);
        if (online != null) {
            return Optional.of(online.getUUID());
        }
        // With no cache available, an offline name resolves to an empty Optional instead of
        // throwing.
        if (server.getProfileCache() == null) {
            return Optional.empty();
        }
        // map yields empty when the cache has no entry for the name, so callers must handle an
        // unknown player.
        return server.getProfileCache().get(name).map(GameProfile::getId);
    }
}
