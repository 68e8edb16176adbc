// Stand-in for EnchantingTableBlock (Minecraft 1.21.1): not the real code.
package net.minecraft.world.level.block;

public class EnchantingTableBlock extends Block {
    public EnchantingTableBlock(Properties properties) { super(properties); }
}
