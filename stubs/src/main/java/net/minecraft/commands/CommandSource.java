// Stand-in for CommandSource (Minecraft 1.21.1): not the real code.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
    void sendSystemMessage(Component message);
}
