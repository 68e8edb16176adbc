// Stand-in for NeoForge's CommonHooks (Minecraft 1.21.1 / NeoForge 21.1): not the real code.
package net.neoforged.neoforge.common;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public final class CommonHooks {
    private CommonHooks() {}

    public static boolean onLivingDeath(LivingEntity entity, DamageSource src) {
        return NeoForge.EVENT_BUS.post(new LivingDeathEvent(entity, src)).isCanceled();
    }
}
