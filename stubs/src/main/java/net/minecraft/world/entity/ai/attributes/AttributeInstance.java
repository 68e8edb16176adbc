// Stand-in for AttributeInstance (Minecraft 1.21.1): not the real code.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private final Consumer<AttributeInstance> onDirty;
    private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(Holder<Attribute> attribute, Consumer<AttributeInstance> onDirty) {
        this.attribute = attribute;
        this.onDirty = onDirty;
        this.baseValue = attribute.value().getDefaultValue();
    }

    public void setBaseValue(double v) { if (v != baseValue) { baseValue = v; onDirty.accept(this); } }
    public Set<AttributeModifier> getModifiers() { return Collections.unmodifiableSet(new LinkedHashSet<>(modifiers.values())); }
    public AttributeModifier getModifier(ResourceLocation id) { return modifiers.get(id); }

    public void addTransientModifier(AttributeModifier m) {
        if (modifiers.putIfAbsent(m.id(), m) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        onDirty.accept(this);
    }


    public boolean removeModifier(ResourceLocation id) {
        if (modifiers.remove(id) == null) return false;
        onDirty.accept(this);
        return true;
    }


    /**
     * Recomputes on each call, while vanilla caches the value until a change marks it dirty.
     */
    public double getValue() {
        double base = baseValue;
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_VALUE) base += m.amount();
        double v = base;
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) v += base * m.amount();
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) v *= 1.0 + m.amount();
        return attribute.value().sanitizeValue(v);
    }
}
