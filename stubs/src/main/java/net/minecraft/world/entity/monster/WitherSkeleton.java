// Stand-in for WitherSkeleton (Minecraft 1.21.1): not the real code.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class WitherSkeleton extends Monster {
    public WitherSkeleton(EntityType<? extends WitherSkeleton> type, Level level) { super(type, level); }
}
