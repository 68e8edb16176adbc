// Stand-in for brigadier's LiteralCommandNode (Minecraft 1.21.1): not the real code.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.Map;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(command, requirement);
        this.literal = literal;
    }

    @Override public String getName() { return literal; }

    @Override public void parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
        int end = reader.getCursor() + literal.length();
        String s = reader.getString();
        if (s.startsWith(literal, reader.getCursor()) && (end == s.length() || s.charAt(end) == ' ')) {
            reader.setCursor(end);
            return;
        }
        // Brigadier throws its built-in literalIncorrect error here; the message reads the same
        // but the exception type differs.
        throw new SimpleCommandExceptionType(new LiteralMessage("Expected literal " + literal)).createWithContext(reader);
    }
}
