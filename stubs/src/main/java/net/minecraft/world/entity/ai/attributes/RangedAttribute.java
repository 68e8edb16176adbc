// Stand-in for RangedAttribute (Minecraft 1.21.1): not the real code.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.util.Mth;

public class RangedAttribute extends Attribute {
    private final double minValue, maxValue;

    public RangedAttribute(String descriptionId, double defaultValue, double min, double max) {
        super(descriptionId, defaultValue);
        if (min > max) throw new IllegalArgumentException("Minimum value cannot be bigger than maximum value!");
        if (defaultValue < min || defaultValue > max) throw new IllegalArgumentException("Default value cannot be outside the range!");
        this.minValue = min; this.maxValue = max;
    }

    @Override public double sanitizeValue(double value) { return Double.isNaN(value) ? minValue : Mth.clamp(value, minValue, maxValue); }
}
