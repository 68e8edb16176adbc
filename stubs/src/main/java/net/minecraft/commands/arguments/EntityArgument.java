// Stand-in for EntityArgument (Minecraft 1.21.1): not the real code; single players by name or @s.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntitySelector> {
    public static final SimpleCommandExceptionType NO_PLAYERS_FOUND = new SimpleCommandExceptionType(new LiteralMessage("No player was found"));
    private static final SimpleCommandExceptionType INVALID = new SimpleCommandExceptionType(new LiteralMessage("Invalid name or UUID"));

    private EntityArgument() { }

    public static EntityArgument player() { return new EntityArgument(); }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).findSinglePlayer(context.getSource());
    }

    @Override public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // Only @s is known here; the game also accepts @p, @a, @r and @e, and reads UUIDs, which
        // this stub takes as plain names.
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            if (reader.canRead() && reader.read() == 's') return new EntitySelector(null);
            reader.setCursor(start);
            throw new SimpleCommandExceptionType(new LiteralMessage("Unknown selector type '" + reader.getRemaining().split(" ")[0] + "'")).createWithContext(reader);
        }
        String name = reader.readUnquotedString();
        if (name.isEmpty()) throw INVALID.createWithContext(reader);
        return new EntitySelector(name);
    }
}
