// Stand-in for SimpleParticleType (Minecraft 1.21.1): not the real code.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    protected SimpleParticleType(boolean overrideLimiter) { super(overrideLimiter); }

    @Override public SimpleParticleType getType() { return this; }
}
