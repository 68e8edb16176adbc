// Stand-in for HitResult (Minecraft 1.21.1): not the real code.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected HitResult(Vec3 location) {}
}
