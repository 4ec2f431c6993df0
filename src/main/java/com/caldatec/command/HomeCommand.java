/*
 * Implements /home and its subcommands for the calling player. Bare /home teleports to the default
 * home, and /home <name> teleports to one of the player's homes or, with sharing enabled, to an
 * "owner:name" home shared with them. rename, setdefault, share and unshare edit the player's
 * PlayerHomeData and persist it with HomeStorage.save. Own-home misses are answered through
 * noSuchHomeMessage, teleports go through HomeTeleportService.teleportSelf, and an overwriting
 * rename is deferred through PendingConfirmations until the player clicks the link handled by
 * ConfirmCommand.
 */
package com.caldatec.command;

import com.caldatec.config.CaldaTecConfig;
import com.caldatec.confirm.PendingConfirmations;
import com.caldatec.data.Home;
import com.caldatec.data.HomeStorage;
import com.caldatec.data.PlayerHomeData;
import com.caldatec.teleport.HomeTeleportService;
import com.caldatec.util.Messages;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.GameProfileArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

final class HomeCommand {

    /**
     * Thrown rather than sent as a failure, so Brigadier reports it as a command error. It fires
     * before the sender is resolved, so a non-player source also gets this message when sharing is
     * off.
     */
    private static final SimpleCommandExceptionType ERROR_SHARING_DISABLED = new SimpleCommandExceptionType(
            () -> "Le partage de homes est desactive sur ce serveur.");

    private HomeCommand() {
    }

    static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The catch-all name argument is a greedy string because a single Brigadier word cannot
        // contain ':', which the "owner:name" form needs; it also takes the rest of the line,
        // spaces included.
        dispatcher.register(Commands.literal("home")
                .executes(HomeCommand::teleportDefault)
                .then(Commands.literal("rename")
                        .then(Commands.argument("old", StringArgumentType.word())
                                .suggests(OwnHomeNameSuggestions.PROVIDER)
                                .then(Commands.argument("new", StringArgumentType.word())
                                        .executes(HomeCommand::rename))))
                .then(Commands.literal("setdefault")
                        .then(Commands.argument("name", StringArgumentType.word())
                                .suggests(OwnHomeNameSuggestions.PROVIDER)
                                .executes(HomeCommand::setDefault)))
                .then(Commands.literal("share")
                        .then(Commands.argument("name", StringArgumentType.word())
                                .suggests(OwnHomeNameSuggestions.PROVIDER)
                                .then(Commands.argument("player", GameProfileArgument.gameProfile())
                                        .executes(ctx -> setShared(ctx, true)))))
                .then(Commands.literal("unshare")
                        .then(Commands.argument("name", StringArgumentType.word())
                                .suggests(OwnHomeNameSuggestions.PROVIDER)
                                .then(Commands.argument("player", GameProfileArgument.gameProfile())
                                        .executes(ctx -> setShared(ctx, false)))))
                .then(Commands.argument("name", StringArgumentType.greedyString())
                        .suggests(OwnHomeNameSuggestions.PROVIDER)
                        .executes(HomeCommand::teleport)));
    }

    /** Variante sans argument de /home : teleporte vers le home par defaut. */
    private static int teleportDefault(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        // The default-home feature can be turned off in config, in which case bare /home only
        // tells the player how to name a home.
        if (!CaldaTecConfig.DEFAULT_HOME_ENABLED.get()) {
            ctx.getSource().sendFailure(Messages.error("Precisez un nom de home : /home <nom>. "
                    + "Utilisez /listhome pour voir vos homes."));
            return 0;
        }
        PlayerHomeData data = HomeStorage.get(player.getUUID());
        Optional<Home> home = data.getDefault();
        if (home.isEmpty()) {
            ctx.getSource().sendFailure(Messages.error("Vous n'avez pas de home par defaut. "
                    + "Utilisez /home <nom> ou /home setdefault <nom>."));
            return 0;
        }
        // HomeTeleportService receives the source so it can report the outcome itself; this method
        // returns 1 once a default home was found.
        HomeTeleportService.teleportSelf(player, home.get(), ctx.getSource());
        return 1;
    }

    private static int teleport(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        String raw = StringArgumentType.getString(ctx, "name");

        // Forme partage "joueur:home" si le partage est active et qu'un ':' est present.
        if (CaldaTecConfig.HOME_SHARING_ENABLED.get() && raw.indexOf(':') >= 0) {
            teleportShared(ctx, player, raw);
            return 1;
        }

        // Also reached when sharing is disabled and the text contains ':', in which case the whole
        // text, colon included, is looked up as one of the player's own homes.
        PlayerHomeData data = HomeStorage.get(player.getUUID());
        Optional<Home> home = data.get(raw);
        if (home.isEmpty()) {
            ctx.getSource().sendFailure(noSuchHomeMessage(raw, data));
            return 0;
        }
        HomeTeleportService.teleportSelf(player, home.get(), ctx.getSource());
        return 1;
    }

    /** Teleportation vers un home partage : "&lt;joueur&gt;:&lt;nom&gt;". */
    private static void teleportShared(CommandContext<CommandSourceStack> ctx, ServerPlayer player, String raw) {
        // Splits at the first ':', so "Alex:base" gives owner "Alex" and home "base", while
        // "Alex:a:b" gives home "a:b".
        int sep = raw.indexOf(':');
        String ownerName = raw.substring(0, sep);
        String homeName = raw.substring(sep + 1);

        // The owner is resolved by name through PlayerLookup against this server; an unknown name
        // ends with a "not found" failure.
        Optional<UUID> ownerId = PlayerLookup.resolveByName(
                ctx.getSource().getServer(), ownerName);
        if (ownerId.isEmpty()) {
            ctx.getSource().sendFailure(Messages.error("Joueur '" + ownerName + "' introuvable."));
            return;
        }
        PlayerHomeData ownerData = HomeStorage.get(ownerId.get());
        Optional<Home> home = ownerData.get(homeName);
        if (home.isEmpty()) {
            ctx.getSource().sendFailure(Messages.error(ownerName + " n'a pas de home "
                    + "nomme '" + homeName + "'."));
            return;
        }
        // An owner may use the "owner:name" form on their own homes without any share entry;
        // anyone else needs their UUID in the home's share set.
        boolean isOwner = ownerId.get().equals(player.getUUID());
        if (!isOwner && !home.get().isSharedWith(player.getUUID())) {
            ctx.getSource().sendFailure(Messages.error("Ce home ne vous a pas ete partage."));
            return;
        }
        HomeTeleportService.teleportSelf(player, home.get(), ctx.getSource());
    }

    private static int rename(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        String oldName = StringArgumentType.getString(ctx, "old");
        String newName = StringArgumentType.getString(ctx, "new");
        PlayerHomeData data = HomeStorage.get(player.getUUID());
        if (data.get(oldName).isEmpty()) {
            ctx.getSource().sendFailure(noSuchHomeMessage(oldName, data));
            return 0;
        }
        // Names are compared after PlayerHomeData.normalize, so two spellings that normalize to
        // the same key count as the same name and are refused.
        if (PlayerHomeData.normalize(oldName).equals(PlayerHomeData.normalize(newName))) {
            ctx.getSource().sendFailure(Messages.error("Le nouveau nom doit etre different "
                    + "de l'ancien."));
            return 0;
        }
        // When the target name is taken, the rename is deferred: the callback below captures this
        // data instance and both names, and only on confirmation renames, saves and messages the
        // player directly rather than through this command's source.
        if (data.has(newName)) {
            // Un home avec le nouveau nom existe deja : l'ecraser demande confirmation.
            String token = PendingConfirmations.create(player.getUUID(), () -> {
                data.rename(oldName, newName);
                HomeStorage.save(player.getUUID(), data);
                player.sendSystemMessage(Messages.success("Home '" + oldName + "' renomme en "
                        + "'" + newName + "' (ancien home '" + newName + "' ecrase)."));
            });
            // The clickable part runs "/caldatec confirm <token>", which ConfirmCommand handles
            // with this player's UUID.
            player.sendSystemMessage(Component.literal("Un home nomme '" + newName + "' existe deja. ")
                    .append(Messages.clickToRun("[Confirmer l'ecrasement]", "Renommer '" + oldName
                                    + "' en '" + newName + "', en ecrasant le home existant",
                            "/caldatec confirm " + token)));
            // Returns 1 although nothing has changed yet; the rename happens only if the link is
            // used.
            return 1;
        }
        data.rename(oldName, newName);
        HomeStorage.save(player.getUUID(), data);
        ctx.getSource().sendSuccess(() -> Messages.success("Home '" + oldName + "' "
                + "renomme en '" + newName + "'."), false);
        return 1;
    }

    private static int setDefault(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        String name = StringArgumentType.getString(ctx, "name");
        PlayerHomeData data = HomeStorage.get(player.getUUID());
        if (data.get(name).isEmpty()) {
            ctx.getSource().sendFailure(noSuchHomeMessage(name, data));
            return 0;
        }
        // setdefault only records the name and saves it; bare /home reads it back through
        // getDefault when the config option is on.
        data.setDefault(name);
        HomeStorage.save(player.getUUID(), data);
        ctx.getSource().sendSuccess(() -> Messages.success("'" + name + "' est maintenant "
                + "votre home par defaut."), false);
        return 1;
    }

    private static int setShared(CommandContext<CommandSourceStack> ctx, boolean share)
            throws CommandSyntaxException {
        if (!CaldaTecConfig.HOME_SHARING_ENABLED.get()) {
            throw ERROR_SHARING_DISABLED.create();
        }
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        String name = StringArgumentType.getString(ctx, "name");
        GameProfile target = PlayerLookup.requireSingleProfile(ctx, "player");
        PlayerHomeData data = HomeStorage.get(player.getUUID());
        Optional<Home> homeOpt = data.get(name);
        if (homeOpt.isEmpty()) {
            ctx.getSource().sendFailure(noSuchHomeMessage(name, data));
            return 0;
        }
        Home home = homeOpt.get();
        boolean alreadyShared = home.isSharedWith(target.getId());
        // Asking for the state the home is already in is refused: share with an existing entry, or
        // unshare with none, reports which case applied and returns 0.
        if (share == alreadyShared) {
            ctx.getSource().sendFailure(Messages.error(share
                    ? "Ce home est deja partage avec " + target.getName() + "."
                    : "Ce home n'est pas partage avec " + target.getName() + "."));
            return 0;
        }
        // The share set is copied into a new HashSet and edited there, rather than modifying the
        // set held by the current home.
        Set<UUID> updated = new HashSet<>(home.sharedWith());
        if (share) {
            updated.add(target.getId());
        } else {
            updated.remove(target.getId());
        }
        // withSharedWith yields a home carrying the new set, and put stores that home in the data,
        // which is then saved.
        data.put(home.withSharedWith(updated));
        HomeStorage.save(player.getUUID(), data);
        // The success message spells out the access syntax: a player named Owner sharing "base"
        // tells the target to use /home Owner:base, the form teleportShared parses.
        ctx.getSource().sendSuccess(() -> Messages.success(share
                ? "Home '" + name + "' partage avec " + target.getName() + ". "
                + "Il peut y acceder via /home " + player.getGameProfile().getName() + ":" + name + "."
                : "Home '" + name + "' n'est plus partage avec " + target.getName() + "."), false);
        return 1;
    }

    /** Message d'erreur coherent quand un home demande n'existe pas. */
    static Component noSuchHomeMessage(String name, PlayerHomeData data) {
        // The hint depends on how many homes the player has: none suggests /sethome, one or two
        // are listed inline (for example "Vos homes : base, mine."), and three or more point to
        // /listhome.
        List<String> names = data.names();
        if (names.isEmpty()) {
            return Messages.error("Aucun home nomme '" + name + "'. Vous n'avez aucun home. "
                    + "Utilisez /sethome <nom> pour en creer un.");
        }
        if (names.size() <= 2) {
            return Messages.error("Aucun home nomme '" + name + "'. Vos homes : "
                    + String.join(", ", names) + ".");
        }
        return Messages.error("Aucun home nomme '" + name + "'. Utilisez /listhome "
                + "pour voir vos homes.");
    }
}
