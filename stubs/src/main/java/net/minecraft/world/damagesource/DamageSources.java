// Stand-in for DamageSources (Minecraft 1.21.1): not the real code.
package net.minecraft.world.damagesource;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private final DamageSource generic = new DamageSource("generic", null, null);

    /**
     * Ignores registryAccess, which vanilla uses to look up damage types.
     */
    public DamageSources(RegistryAccess registryAccess) { }
    public DamageSource generic() { return generic; }
    public DamageSource playerAttack(Player attacker) { return new DamageSource("player", attacker, attacker); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource("mob", mob, mob); }
}
