// Stand-in for Brigadier (not shipped with the mod): how far a command line was read, and its arguments.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParseResults<S> {
    final String input;
    final S source;
    final Map<String, Object> arguments = new HashMap<>();
    final List<CommandNode<S>> nodes = new ArrayList<>();
    final List<Integer> starts = new ArrayList<>();
    int end;
    CommandSyntaxException error;

    ParseResults(String input, S source) {
        this.input = input;
        this.source = source;
    }
}
