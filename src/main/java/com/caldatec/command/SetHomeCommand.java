package com.caldatec.command;

import com.caldatec.config.CaldaTecConfig;
import com.caldatec.config.PerDimensionLimits;
import com.caldatec.confirm.PendingConfirmations;
import com.caldatec.data.Home;
import com.caldatec.data.HomeStorage;
import com.caldatec.data.PlayerHomeData;
import com.caldatec.util.Messages;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.OptionalInt;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

final class SetHomeCommand {

    private SetHomeCommand() {
    }

    static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("sethome")
                .then(Commands.argument("name", StringArgumentType.word())
                        .executes(SetHomeCommand::execute)));
    }

    /**
     * Handles /sethome <name>. The name is a single word. Limits apply only when a new home is
     * created, or when an overwrite moves a home into a dimension with its own limit.
     */
    private static int execute(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        String name = StringArgumentType.getString(ctx, "name");
        PlayerHomeData data = HomeStorage.get(player.getUUID());
        ResourceKey<Level> dimension = player.level().dimension();

        // Applied before the global limit, and to an overwrite that moves a home into this
        // dimension. A new home is refused only by one of the two limits, whichever hits first.
        if (CaldaTecConfig.PER_DIMENSION_LIMITS_ENABLED.get()
                && (!data.has(name) || !data.get(name).get().dimension().equals(dimension))) {
            OptionalInt dimLimit = PerDimensionLimits.limitFor(dimension);
            if (dimLimit.isPresent()) {
                // Only homes in the current dimension count. With "minecraft:the_nether:1" and one
                // home already in the nether, a second one is refused.
                long countInDimension = data.all().stream().filter(h -> h.dimension().equals(dimension)).count();
                // A limit of 0 blocks any new home in that dimension.
                if (countInDimension >= dimLimit.getAsInt()) {
                    ctx.getSource().sendFailure(Messages.error(
                            "Limite de homes atteinte pour cette dimension (" + dimLimit.getAsInt() + " max)."
                    ));
                    return 0;
                }
            }
        }

        // Ecrasement : jamais bloque par la limite globale - c'est une mise a jour de position, pas
        // une creation supplementaire. Un home deplace dans une autre dimension est soumis a
        // la limite par dimension ci-dessus.
        if (data.has(name)) {
            // Present because has(name) was checked just above. The existing shares are kept so
            // overwriting the position does not revoke access.
            Set<UUID> existingShares = data.get(name).get().sharedWith();
            Home newHome = new Home(
                    name, dimension,
                    player.getX(), player.getY(), player.getZ(),
                    player.getYRot(), player.getXRot(), existingShares
            );
            // Nothing changes until the token is confirmed. The saved position is where the player
            // stood at /sethome, not at confirmation.
            String token = PendingConfirmations.create(player.getUUID(), () -> {
                data.put(newHome);
                HomeStorage.save(player.getUUID(), data);
                player.sendSystemMessage(Messages.success("Home '" + name + "' ecrase avec la nouvelle position."));
            });
            player.sendSystemMessage(Component.literal("Un home nomme '" + name + "' existe deja. ")
                    .append(Messages.clickToRun("[Confirmer l'ecrasement]",
                            "Ecraser le home '" + name + "' avec votre position actuelle",
                            "/caldatec confirm " + token)));
            // Returns 1 even though the overwrite is still pending.
            return 1;
        }

        int maxHomes = CaldaTecConfig.MAX_HOMES.get();
        // The count covers all dimensions, e.g. 5 homes with maxHomes 5 blocks a sixth.
        if (data.size() >= maxHomes) {
            ctx.getSource().sendFailure(Messages.error(
                    "Vous avez atteint la limite de " + maxHomes + " homes. Supprimez-en un avec /delhome avant d'en creer un nouveau."
            ));
            return 0;
        }

        // Must be read before put, because put makes the size non-zero.
        boolean firstHome = data.size() == 0;
        Home newHome = new Home(
                name, dimension,
                player.getX(), player.getY(), player.getZ(),
                player.getYRot(), player.getXRot(), Set.of()
        );
        data.put(newHome);
        // The first home created becomes the default.
        if (firstHome) {
            data.setDefault(name);
        }
        // Saved after setDefault so the new home and its default flag are stored together.
        HomeStorage.save(player.getUUID(), data);

        ctx.getSource().sendSuccess(() -> Messages.success("Home '" + name + "' enregistre."), false);
        return 1;
    }
}
