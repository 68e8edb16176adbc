// Stand-in for ParticleType (Minecraft 1.21.1): not the real code.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
    protected ParticleType(boolean overrideLimiter) {}
}
