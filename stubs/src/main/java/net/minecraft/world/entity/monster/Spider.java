// Stand-in for Spider (Minecraft 1.21.1): not the real code.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Spider extends Monster {
    public Spider(EntityType<? extends Spider> type, Level level) { super(type, level); }
}
