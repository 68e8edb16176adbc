// Stand-in for DataComponents (Minecraft 1.21.1): not the real code. Only the components the mod uses.
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;

public class DataComponents {
    public static final DataComponentType<Integer> MAX_STACK_SIZE = DataComponentType.named("max_stack_size");
    public static final DataComponentType<Integer> MAX_DAMAGE = DataComponentType.named("max_damage");
    public static final DataComponentType<Integer> DAMAGE = DataComponentType.named("damage");
    public static final DataComponentType<Component> CUSTOM_NAME = DataComponentType.named("custom_name");
}
