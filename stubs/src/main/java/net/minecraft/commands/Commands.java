// Stand-in for Commands (Minecraft 1.21.1): not the real code; no vanilla commands.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.Message;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /**
     * Both arguments are ignored and no built-in commands are registered, unlike Minecraft, which
     * registers its vanilla commands in this constructor.
     */
    public Commands(CommandSelection selection, CommandBuildContext context) { }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) { return LiteralArgumentBuilder.literal(name); }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

    public void performPrefixedCommand(CommandSourceStack source, String command) {
        command = command.startsWith("/") ? command.substring(1) : command;
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            Message raw = e.getRawMessage();
            source.sendFailure(raw instanceof Component c ? c : Component.literal(raw.getString()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                int i = Math.min(e.getInput().length(), e.getCursor());
                source.sendFailure(Component.literal((i > 10 ? "..." : "") + e.getInput().substring(Math.max(0, i - 10)) + "<--[HERE]"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command"));
        }
    }

    public enum CommandSelection { ALL, INTEGRATED }
}
