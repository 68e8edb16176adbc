// Stand-in for ParticleTypes (Minecraft 1.21.1): not the real code.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public class ParticleTypes {
    public static final SimpleParticleType END_ROD = register("end_rod");
    public static final SimpleParticleType WAX_ON = register("wax_on");

    private static SimpleParticleType register(String id) { return Registry.register(BuiltInRegistries.PARTICLE_TYPE, id, new SimpleParticleType(false)); }
}
