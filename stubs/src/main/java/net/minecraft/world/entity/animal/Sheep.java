// Stand-in for Sheep (Minecraft 1.21.1): not the real code.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Sheep extends Animal {
    public Sheep(EntityType<? extends Sheep> type, Level level) { super(type, level); }
}
