// Stand-in for Shapes (Minecraft 1.21.1): not the real code. Only empty or a full cube.
package net.minecraft.world.phys.shapes;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape() { @Override public boolean isEmpty() { return true; } };
    private static final VoxelShape BLOCK = new VoxelShape() { @Override public boolean isEmpty() { return false; } };

    private Shapes() {}

    public static VoxelShape empty() { return EMPTY; }
    public static VoxelShape block() { return BLOCK; }
}
