// Stand-in for HitResult (Minecraft 1.21.1): not the real code.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) { this.location = location; }

    public abstract Type getType();

    public enum Type { MISS, BLOCK, ENTITY }
}
