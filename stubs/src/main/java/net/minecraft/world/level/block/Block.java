// Stand-in for Block (Minecraft 1.21.1): not the real code.
package net.minecraft.world.level.block;

import net.minecraft.Util;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour implements ItemLike {
    /**
     * Each block has only this one state; the game builds one state per combination of block
     * properties.
     */
    private final BlockState defaultState = new BlockState(this);
    private String descriptionId;

    public Block(BlockBehaviour.Properties properties) { super(properties); }

    public final BlockState defaultBlockState() { return defaultState; }
    @Override public Item asItem() { return Item.byBlock(this); }

    public String getDescriptionId() {
        if (descriptionId == null) {
            var key = BuiltInRegistries.BLOCK.getResourceKey(this);
            if (key.isEmpty()) return Util.makeDescriptionId("block", null);
            descriptionId = Util.makeDescriptionId("block", key.get().location());
        }
        return descriptionId;
    }

    @Override public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}"; }
}
