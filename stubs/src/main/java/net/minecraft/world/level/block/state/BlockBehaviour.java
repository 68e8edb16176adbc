// Stand-in for BlockBehaviour (Minecraft 1.21.1): not the real code.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected final boolean hasCollision;

    public BlockBehaviour(Properties properties) { this.properties = properties; this.hasCollision = properties.hasCollision; }

    public Properties properties() { return properties; }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return InteractionResult.PASS; }

    /**
     * Only a few settings are kept; light level, friction, replaceability and loot table are
     * absent here.
     */
    public static class Properties {
        MapColor mapColor = MapColor.NONE;
        SoundType soundType = SoundType.STONE;
        float destroyTime, explosionResistance;
        boolean hasCollision = true, canOcclude = true, isAir, requiresCorrectToolForDrops;

        private Properties() {}

        public static Properties of() { return new Properties(); }
        public Properties mapColor(MapColor c) { mapColor = c; return this; }
        public Properties sound(SoundType s) { soundType = s; return this; }
        /**
         * A negative resistance is kept as is; the game raises it to zero.
         */
        public Properties strength(float destroy, float resistance) { destroyTime = destroy; explosionResistance = resistance; return this; }
        public Properties strength(float s) { return strength(s, s); }
        public Properties instabreak() { return strength(0f); }
        public Properties noOcclusion() { canOcclude = false; return this; }
        public Properties noCollission() { hasCollision = false; canOcclude = false; return this; }
        public Properties air() { isAir = true; return this; }
        public Properties requiresCorrectToolForDrops() { requiresCorrectToolForDrops = true; return this; }
    }
}
