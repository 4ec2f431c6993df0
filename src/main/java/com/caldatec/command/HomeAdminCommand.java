/*
 * Provides /homeadmin for operators to inspect other players' homes. "tp <player> <name>"
 * teleports the admin to one of the target's homes, and "list <player>" prints the target's homes
 * one line each. The whole tree is gated by hasAdminPermission, target profiles come from a
 * GameProfileArgument narrowed by PlayerLookup, and home data is read with HomeStorage.get using
 * the target's UUID.
 */
package com.caldatec.command;

import com.caldatec.data.Home;
import com.caldatec.data.HomeStorage;
import com.caldatec.data.PlayerHomeData;
import com.caldatec.permission.CaldaTecPermissions;
import com.caldatec.teleport.HomeTeleportService;
import com.caldatec.util.Messages;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Collection;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.GameProfileArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.server.permission.PermissionAPI;

final class HomeAdminCommand {

    private HomeAdminCommand() {
    }

    static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Because requires sits on the root literal, a player without the permission can neither
        // see nor run any of the subcommands.
        dispatcher.register(Commands.literal("homeadmin")
                .requires(HomeAdminCommand::hasAdminPermission)
                .then(Commands.literal("tp")
                        .then(Commands.argument("player", GameProfileArgument.gameProfile())
                                .then(Commands.argument("name", StringArgumentType.word())
                                        .suggests(HomeAdminCommand::suggestTargetHomeNames)
                                        .executes(HomeAdminCommand::teleport))))
                .then(Commands.literal("list")
                        .then(Commands.argument("player", GameProfileArgument.gameProfile())
                                .executes(HomeAdminCommand::list))));
    }

    private static boolean hasAdminPermission(CommandSourceStack source) {
        // Une source sans entite joueur (console du serveur) passe toujours ;
        // seuls les joueurs sont soumis a la permission d'administration.
        if (source.getEntity() instanceof ServerPlayer player) {
            return PermissionAPI.getPermission(player, CaldaTecPermissions.ADMIN);
        }
        return true;
    }

    private static CompletableFuture<Suggestions> suggestTargetHomeNames(CommandContext<CommandSourceStack> ctx,
                                                                         SuggestionsBuilder builder) {
        Collection<GameProfile> profiles;
        try {
            profiles = GameProfileArgument.getGameProfiles(ctx, "player");
        } catch (CommandSyntaxException e) {
            // While the player argument cannot be parsed yet, for example mid-typing, an empty
            // suggestion list is returned instead of propagating the error.
            return builder.buildFuture();
        }
        // Suggestions are offered only when the player argument resolves to exactly one profile; a
        // selector matching several players yields no suggestions, since there is no single home
        // set to draw from.
        if (profiles.size() != 1) {
            return builder.buildFuture();
        }
        return SharedSuggestionProvider.suggest(
                HomeStorage.get(profiles.iterator().next().getId()).names(), builder);
    }

    private static int teleport(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        // Only a player can be teleported, so from the console this subcommand fails here even
        // though the permission check let that source through.
        ServerPlayer admin = ctx.getSource().getPlayerOrException();
        GameProfile target = PlayerLookup.requireSingleProfile(ctx, "player");
        String name = StringArgumentType.getString(ctx, "name");
        PlayerHomeData data = HomeStorage.get(target.getId());
        Optional<Home> homeOpt = data.get(name);
        if (homeOpt.isEmpty()) {
            ctx.getSource().sendFailure(Messages.error(target.getName() + " n'a pas de home "
                    + "nomme '" + name + "'."));
            return 0;
        }
        Home home = homeOpt.get();
        // A false return is reported as the home's dimension no longer existing.
        if (!HomeTeleportService.teleportAdmin(admin, home)) {
            ctx.getSource().sendFailure(Messages.error("La dimension du home '" + name + "' "
                    + "n'existe plus."));
            return 0;
        }
        // The true flag also broadcasts this success message to other operators.
        ctx.getSource().sendSuccess(() -> Messages.success("Teleporte vers le home "
                + "'" + home.name() + "' de " + target.getName() + "."), true);
        return 1;
    }

    private static int list(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        // Unlike tp, list needs no player sender, so it also works from the server console.
        GameProfile target = PlayerLookup.requireSingleProfile(ctx, "player");
        PlayerHomeData data = HomeStorage.get(target.getId());
        if (data.size() == 0) {
            ctx.getSource().sendSuccess(() -> Messages.info(target.getName()
                    + " n'a aucun home."), false);
            // An empty home set returns 0, so /execute store and command blocks see zero results.
            return 0;
        }
        ctx.getSource().sendSuccess(() -> Messages.info("Homes de " + target.getName()
                + " (" + data.size() + ") :"), false);
        for (Home home : data.all()) {
            Component line = Messages.formatHomeLine(home);
            // Each line is held in its own local because the sendSuccess supplier lambda needs an
            // effectively final value.
            ctx.getSource().sendSuccess(() -> line, false);
        }
        // The result is the number of homes listed, for example 3 for a player with three homes.
        return data.size();
    }
}
