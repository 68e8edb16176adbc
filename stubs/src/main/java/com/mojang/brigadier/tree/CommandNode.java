// Stand-in for brigadier's CommandNode (Minecraft 1.21.1): not the real code.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Predicate<S> requirement;
    private Command<S> command;

    protected CommandNode(Command<S> command, Predicate<S> requirement) {
        this.command = command;
        this.requirement = requirement;
    }

    public abstract String getName();
    public abstract void parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException;
    public Command<S> getCommand() { return command; }
    public boolean canUse(S source) { return requirement.test(source); }
    public Collection<CommandNode<S>> getChildren() { return children.values(); }
    public CommandNode<S> getChild(String name) { return children.get(name); }

    /**
     * Adding a RootCommandNode as a child is not refused here, unlike brigadier, which throws
     * UnsupportedOperationException.
     */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> old = children.get(node.getName());
        if (old == null) { children.put(node.getName(), node); return; }
        if (node.getCommand() != null) old.command = node.getCommand();
        for (CommandNode<S> grandchild : node.getChildren()) old.addChild(grandchild);
    }

    public Collection<? extends CommandNode<S>> getRelevantNodes(StringReader input) {
        int start = input.getCursor();
        while (input.canRead() && input.peek() != ' ') input.skip();
        String word = input.getString().substring(start, input.getCursor());
        input.setCursor(start);
        if (children.get(word) instanceof LiteralCommandNode<S> literal) return List.of(literal);
        List<CommandNode<S>> arguments = new ArrayList<>();
        for (CommandNode<S> child : children.values()) if (child instanceof ArgumentCommandNode) arguments.add(child);
        return arguments;
    }
}
