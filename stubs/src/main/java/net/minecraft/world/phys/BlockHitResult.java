// Stand-in for BlockHitResult (Minecraft 1.21.1): not the real code.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final BlockPos blockPos;

    /**
     * Direction and inside are dropped, unlike the game's class.
     */
    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside) {
        super(location);
        this.blockPos = blockPos;
    }

    public BlockPos getBlockPos() { return blockPos; }
}
