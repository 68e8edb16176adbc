// Stand-in for NeoForge's EntityEvent (Minecraft 1.21.1 / NeoForge 21.1): not the real code.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;

public abstract class EntityEvent extends Event {
    protected EntityEvent(Entity entity) {}
}
