// Stand-in for Brigadier (not shipped with the mod): a literal node (no type) or an argument node.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final Predicate<S> requirement;
    private final Command<S> command;
    private final SuggestionProvider<S> customSuggestions;
    private final List<CommandNode<S>> children;

    public CommandNode(String name, ArgumentType<?> type, Predicate<S> requirement, Command<S> command,
                       SuggestionProvider<S> customSuggestions, List<CommandNode<S>> children) {
        this.name = name;
        this.type = type;
        this.requirement = requirement;
        this.command = command;
        this.customSuggestions = customSuggestions;
        this.children = new ArrayList<>(children);
    }

    public String getName() {
        return name;
    }

    public boolean isLiteral() {
        return type == null;
    }

    public Command<S> getCommand() {
        return command;
    }

    public SuggestionProvider<S> getCustomSuggestions() {
        return customSuggestions;
    }

    public List<CommandNode<S>> getChildren() {
        return children;
    }

    public void addChild(CommandNode<S> node) {
        // Appends even when a child of that name exists; Brigadier merges the two nodes instead.
        children.add(node);
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    /** The children to try at start: a literal that matches the next word alone, else the arguments. */
    public List<CommandNode<S>> getRelevantNodes(String input, int start, S source) {
        int space = input.indexOf(' ', start);
        String word = input.substring(start, space < 0 ? input.length() : space);
        List<CommandNode<S>> arguments = new ArrayList<>();
        for (CommandNode<S> child : children) {
            if (!child.canUse(source)) {
                continue;
            }
            if (child.isLiteral() && child.name.equals(word)) {
                return List.of(child);
            }
            if (!child.isLiteral()) {
                arguments.add(child);
            }
        }
        return arguments;
    }

    /** Reads this node's token at start; returns its end, or -1 when it reads nothing. */
    public int parse(String input, int start, Map<String, Object> arguments) throws CommandSyntaxException {
        if (isLiteral()) {
            // Adds the name's length without checking the text; Brigadier's literal node throws
            // when the text does not match.
            return start + name.length();
        }
        StringReader reader = new StringReader(input, start);
        Object value = type.parse(reader);
        // An argument that reads nothing gives -1 here, whereas Brigadier keeps whatever value the
        // type returned.
        if (reader.getCursor() == start) {
            return -1;
        }
        arguments.put(name, value);
        return reader.getCursor();
    }
}
