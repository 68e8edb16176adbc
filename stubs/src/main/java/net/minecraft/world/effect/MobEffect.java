// Stand-in for MobEffect (Minecraft 1.21.1): not the real code.
package net.minecraft.world.effect;

import net.minecraft.Util;
import net.minecraft.core.registries.BuiltInRegistries;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private String descriptionId;

    protected MobEffect(MobEffectCategory category, int color) { this.category = category; this.color = color; }


    public String getDescriptionId() {
        if (descriptionId == null) {
            var key = BuiltInRegistries.MOB_EFFECT.getResourceKey(this);
            // Not cached when unregistered, while vanilla caches the first result.
            if (key.isEmpty()) return Util.makeDescriptionId("effect", null);
            descriptionId = Util.makeDescriptionId("effect", key.get().location());
        }
        return descriptionId;
    }

}
