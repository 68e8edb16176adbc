// Stand-in for BlockState (Minecraft 1.21.1): not the real code. One state per block (no properties).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block owner;

    public BlockState(Block owner) { this.owner = owner; }

    public Block getBlock() { return owner; }
    public Holder<Block> getBlockHolder() { return BuiltInRegistries.BLOCK.wrapAsHolder(owner); }
    public boolean is(TagKey<Block> tag) { return getBlockHolder().is(tag); }
    public boolean isAir() { return owner.properties().isAir; }
    /**
     * Any colliding block gives a full cube here; the game asks the block, so partial shapes such
     * as the enchanting table's are smaller.
     */
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return owner.properties().hasCollision ? Shapes.block() : Shapes.empty(); }
    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) { return owner.useWithoutItem(this, level, hit.getBlockPos(), player, hit); }
    @Override public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(owner) + "}"; }
}
