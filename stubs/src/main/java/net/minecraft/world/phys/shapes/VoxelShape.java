// Stand-in for VoxelShape (Minecraft 1.21.1): not the real code. Only empty or a full cube.
package net.minecraft.world.phys.shapes;

public abstract class VoxelShape {
    VoxelShape() {}

    public abstract boolean isEmpty();
}
