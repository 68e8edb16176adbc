// Stand-in for Pehkui's ScaleType (Pehkui API for Minecraft 1.21.1): not the real code.
package pehkui.api;

import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.entity.Entity;

public final class ScaleType {
    private final Map<Entity, ScaleData> data = new WeakHashMap<>();

    ScaleType() {}

    public ScaleData getScaleData(Entity entity) { return data.computeIfAbsent(entity, e -> new ScaleData()); }
}
