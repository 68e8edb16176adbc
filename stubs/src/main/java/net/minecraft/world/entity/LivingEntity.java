// Stand-in for LivingEntity (Minecraft 1.21.1): not the real code.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.CommonHooks;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health;
    protected boolean dead;
    public float yBodyRot;
    public float yBodyRotO;

    protected LivingEntity(EntityType<? extends LivingEntity> type, net.minecraft.world.level.Level level) {
        super(type, level);
        health = getMaxHealth();
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        // Creates any attribute on demand, while vanilla returns null for attributes the entity
        // lacks.
        return attributes.computeIfAbsent(attribute.value(), a -> {
            AttributeInstance instance = new AttributeInstance(attribute, i -> { });
            instance.setBaseValue(a.getDefaultValue());
            return instance;
        });
    }

    public double getAttributeValue(Holder<Attribute> attribute) { return getAttribute(attribute).getValue(); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }
    public boolean isDeadOrDying() { return health <= 0; }
    public boolean isAlive() { return !isRemoved() && health > 0; }

    public boolean hurt(DamageSource source, float amount) {
        if (isRemoved() || isDeadOrDying()) return false;
        // Removes the full amount with no armour, invulnerability frames or damage events.
        setHealth(health - amount);
        if (isDeadOrDying()) die(source);
        return true;
    }

    public void die(DamageSource source) {
        if (CommonHooks.onLivingDeath(this, source) || isRemoved() || dead) return;
        dead = true;
        // Removed at once, while vanilla first plays a death animation.
        if (!(this instanceof Player)) remove(RemovalReason.KILLED);
    }

    public boolean addEffect(MobEffectInstance effect) {
        // Replaces any existing instance outright, while vanilla merges with it.
        activeEffects.put(effect.getEffect().value(), effect);
        return true;
    }

    public boolean removeAllEffects() {
        boolean any = !activeEffects.isEmpty();
        activeEffects.clear();
        return any;
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect.value()); }
    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect.value()); }
}
