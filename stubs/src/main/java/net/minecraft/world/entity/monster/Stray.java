// Stand-in for Stray (Minecraft 1.21.1): not the real code.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Stray extends Monster {
    public Stray(EntityType<? extends Stray> type, Level level) { super(type, level); }
}
