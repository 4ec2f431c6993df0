/*
 * Supplies tab-completion for home-name arguments by offering the names stored for the player who
 * is typing. PROVIDER is the single shared instance to attach to an argument.
 */
package com.caldatec.command;

import com.caldatec.data.HomeStorage;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.server.level.ServerPlayer;

final class OwnHomeNameSuggestions {

    private OwnHomeNameSuggestions() {
    }

    static final SuggestionProvider<CommandSourceStack> PROVIDER = OwnHomeNameSuggestions::suggest;

    private static CompletableFuture<Suggestions> suggest(
            CommandContext<CommandSourceStack> ctx,
            SuggestionsBuilder builder
    ) {
        // Only a player source has homes to offer. From the console the builder completes with no
        // suggestions. SharedSuggestionProvider.suggest keeps only names matching the text typed
        // so far.
        if (ctx.getSource().getEntity() instanceof ServerPlayer player) {
            return SharedSuggestionProvider.suggest(HomeStorage.get(player.getUUID()).names(), builder);
        }
        return builder.buildFuture();
    }
}
