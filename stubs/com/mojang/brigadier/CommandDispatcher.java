// Stand-in for Brigadier (not shipped with the mod): the command tree, its parsing, execution and suggestions.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null, null, List.of());

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public ParseResults<S> parse(String input, S source) {
        ParseResults<S> result = new ParseResults<>(input, source);
        CommandNode<S> node = root;
        int pos = 0;
        while (pos < input.length() && (node == root || input.charAt(pos) == ' ')) {
            int start = node == root ? pos : pos + 1;
            CommandNode<S> next = null;
            CommandSyntaxException error = null;
            // Takes the first child that parses and never weighs alternatives or follows
            // redirects, unlike Brigadier, which tries every relevant child and keeps the best
            // parse.
            for (CommandNode<S> child : node.getRelevantNodes(input, start, source)) {
                try {
                    int end = child.parse(input, start, result.arguments);
                    if (end >= 0) {
                        next = child;
                        pos = end;
                        break;
                    }
                } catch (CommandSyntaxException e) {
                    error = e;
                }
            }
            if (next == null) {
                result.error = error;
                break;
            }
            result.nodes.add(next);
            result.starts.add(start);
            node = next;
        }
        result.end = pos;
        return result;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        Command<S> command = parse.nodes.isEmpty() ? null : parse.nodes.get(parse.nodes.size() - 1).getCommand();
        if (parse.end < parse.input.length() || command == null) {
            if (parse.error != null) {
                throw parse.error;
            }
            throw new CommandSyntaxException(() -> "Unknown or incomplete command: " + parse.input);
        }
        return command.run(new CommandContext<>(parse.source, parse.arguments));
    }

    /** Suggests the children of the node before the word being typed: literal names and argument providers. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        int count = parse.nodes.size();
        boolean typingLast = count > 0 && parse.end == parse.input.length();
        int parentIndex = count - (typingLast ? 2 : 1);
        CommandNode<S> parent = parentIndex >= 0 ? parse.nodes.get(parentIndex) : root;
        int start = typingLast ? parse.starts.get(count - 1) : count == 0 ? 0 : Math.min(parse.end + 1, parse.input.length());
        CommandContext<S> context = new CommandContext<>(parse.source, parse.arguments);
        TreeSet<String> found = new TreeSet<>();
        for (CommandNode<S> child : parent.getChildren()) {
            if (!child.canUse(parse.source)) {
                continue;
            }
            SuggestionsBuilder builder = new SuggestionsBuilder(parse.input, start);
            if (child.isLiteral() && child.getName().startsWith(builder.getRemainingLowerCase())) {
                found.add(child.getName());
            } else if (child.getCustomSuggestions() != null) {
                try {
                    found.addAll(child.getCustomSuggestions().getSuggestions(context, builder).join().getList());
                } catch (CommandSyntaxException e) {
                    // An argument that cannot be read yet suggests nothing.
                }
            }
        }
        return CompletableFuture.completedFuture(new Suggestions(new ArrayList<>(found)));
    }
}
