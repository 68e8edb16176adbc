// Stand-in for brigadier's CommandDispatcher (Minecraft 1.21.1): not the real code.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND =
            new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command, see below for error"));
    private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT =
            new SimpleCommandExceptionType(new LiteralMessage("Incorrect argument for command"));
    private static final SimpleCommandExceptionType SEPARATOR =
            new SimpleCommandExceptionType(new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() { return root; }

    public int execute(String input, S source) throws CommandSyntaxException {
        return run(root, new StringReader(input), source, new LinkedHashMap<>());
    }

    private int run(CommandNode<S> node, StringReader r, S source, Map<String, Object> args) throws CommandSyntaxException {
        if (!r.canRead()) {
            if (node == root || node.getCommand() == null) throw UNKNOWN_COMMAND.createWithContext(r);
            return node.getCommand().run(new CommandContext<>(source, args));
        }
        if (node != root) r.skip();
        int start = r.getCursor();
        CommandSyntaxException error = null;
        for (CommandNode<S> child : node.getRelevantNodes(r)) {
            if (!child.canUse(source)) continue;
            r.setCursor(start);
            Map<String, Object> parsed = new LinkedHashMap<>(args);
            try {
                child.parse(r, parsed);
                if (r.canRead() && r.peek() != ' ') throw SEPARATOR.createWithContext(r);
            } catch (CommandSyntaxException e) {
                error = e;
                continue;
            }
            // The first child that parses is taken for good: if its subtree then fails, the error
            // propagates and later siblings are never tried, whereas brigadier parses every
            // candidate and keeps the best parse.
            return run(child, r, source, parsed);
        }
        r.setCursor(start);
        if (error != null) throw error;
        throw (node == root ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT).createWithContext(r);
    }
}
