// Stand-in for Blocks (Minecraft 1.21.1): not the real code. Only the vanilla blocks the mod, example and tests name.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.MapColor;

public class Blocks {
    /**
     * Every block here is a plain Block except the enchanting table, with no light levels, unlike
     * the game's AirBlock, TorchBlock and others.
     */
    public static final Block AIR = register("air", new Block(Properties.of().noCollission().air()));
    /**
     * Stone and cobblestone lack the correct-tool rule the game sets for both.
     */
    public static final Block STONE = register("stone", new Block(Properties.of().mapColor(MapColor.STONE).strength(1.5f, 6f)));
    public static final Block DIRT = register("dirt", new Block(Properties.of().mapColor(MapColor.DIRT).strength(0.5f).sound(SoundType.GRAVEL)));
    public static final Block COBBLESTONE = register("cobblestone", new Block(Properties.of().mapColor(MapColor.STONE).strength(2f, 6f)));
    /**
     * Planks get resistance 2 here; the game gives 3.
     */
    public static final Block OAK_PLANKS = register("oak_planks", wood(MapColor.WOOD, 2f));
    public static final Block OAK_LOG = register("oak_log", wood(MapColor.WOOD, 2f));
    public static final Block SPRUCE_LOG = register("spruce_log", wood(MapColor.PODZOL, 2f));
    public static final Block BIRCH_LOG = register("birch_log", wood(MapColor.SAND, 2f));
    public static final Block GLASS = register("glass", new Block(Properties.of().strength(0.3f).sound(SoundType.GLASS).noOcclusion()));
    public static final Block TORCH = register("torch", new Block(Properties.of().noCollission().instabreak().sound(SoundType.WOOD)));
    public static final Block ENCHANTING_TABLE = register("enchanting_table",
            new EnchantingTableBlock(Properties.of().mapColor(MapColor.COLOR_RED).requiresCorrectToolForDrops().strength(5f, 1200f)));
    public static final Block LECTERN = register("lectern", wood(MapColor.WOOD, 2.5f));
    public static final Block COPPER_BLOCK = register("copper_block", metal(MapColor.COLOR_ORANGE, 3f, SoundType.COPPER));
    public static final Block IRON_BLOCK = register("iron_block", metal(MapColor.METAL, 5f, SoundType.METAL));
    public static final Block GOLD_BLOCK = register("gold_block", metal(MapColor.GOLD, 3f, SoundType.METAL));
    public static final Block EMERALD_BLOCK = register("emerald_block", metal(MapColor.EMERALD, 5f, SoundType.METAL));
    public static final Block DIAMOND_BLOCK = register("diamond_block", metal(MapColor.DIAMOND, 5f, SoundType.METAL));
    /**
     * Netherite resistance is 6 here; the game gives 1200.
     */
    public static final Block NETHERITE_BLOCK = register("netherite_block", metal(MapColor.COLOR_BLACK, 50f, SoundType.NETHERITE_BLOCK));

    private static Block wood(MapColor color, float strength) { return new Block(Properties.of().mapColor(color).strength(strength).sound(SoundType.WOOD)); }
    private static Block metal(MapColor color, float strength, SoundType sound) {
        return new Block(Properties.of().mapColor(color).requiresCorrectToolForDrops().strength(strength, 6f).sound(sound));
    }
    private static Block register(String id, Block block) { return Registry.register(BuiltInRegistries.BLOCK, id, block); }
}
