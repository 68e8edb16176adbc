// Stand-in for Bootstrap (Minecraft 1.21.1): not the real code. Initialises the classes holding vanilla registry entries.
package net.minecraft.server;

public class Bootstrap {
    private static volatile boolean isBootstrapped;

    public static synchronized void bootStrap() {
        if (isBootstrapped) return;
        isBootstrapped = true;
        // Only loads these classes, while vanilla's bootstrap also sets up all built-in registries
        // and more.
        for (String name : new String[] {"net.minecraft.sounds.SoundEvents", "net.minecraft.core.particles.ParticleTypes",
                "net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items", "net.minecraft.world.item.CreativeModeTabs",
                "net.minecraft.world.effect.MobEffects", "net.minecraft.world.entity.ai.attributes.Attributes",
                "net.minecraft.world.entity.EntityType"}) {
            try {
                Class.forName(name, true, Bootstrap.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Stand-in bootstrap is missing " + name, e);
            }
        }
    }
}
