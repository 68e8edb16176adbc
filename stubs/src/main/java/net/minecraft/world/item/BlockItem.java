// Stand-in for BlockItem (Minecraft 1.21.1): not the real code.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        // The game fills BY_BLOCK on registration, not construction.
        BY_BLOCK.putIfAbsent(block, this);
    }

    public Block getBlock() { return block; }
    @Override public String getDescriptionId() { return block.getDescriptionId(); }
}
