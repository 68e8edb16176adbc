// Stand-in for MobEffectInstance (Minecraft 1.21.1): not the real code.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private final int duration, amplifier;
    private final boolean ambient, visible, showIcon;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true, true); }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect; this.duration = duration; this.amplifier = amplifier;
        this.ambient = ambient; this.visible = visible; this.showIcon = showIcon;
    }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getAmplifier() { return amplifier; }
    /**
     * Always shows the x N part, while vanilla leaves it out at amplifier 0.
     */
    @Override public String toString() { return effect.value().getDescriptionId() + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
