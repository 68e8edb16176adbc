// Stand-in for Items (Minecraft 1.21.1): not the real code. Only the vanilla items the mod, example and tests name.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class Items {
    /**
     * Air is a plain BlockItem here; the game gives it its own AirItem class.
     */
    public static final Item AIR = registerBlock(Blocks.AIR);
    public static final Item STONE = registerBlock(Blocks.STONE);
    public static final Item DIRT = registerBlock(Blocks.DIRT);
    public static final Item COBBLESTONE = registerBlock(Blocks.COBBLESTONE);
    public static final Item OAK_PLANKS = registerBlock(Blocks.OAK_PLANKS);
    public static final Item OAK_LOG = registerBlock(Blocks.OAK_LOG);
    public static final Item SPRUCE_LOG = registerBlock(Blocks.SPRUCE_LOG);
    public static final Item BIRCH_LOG = registerBlock(Blocks.BIRCH_LOG);
    public static final Item GLASS = registerBlock(Blocks.GLASS);
    public static final Item TORCH = registerBlock(Blocks.TORCH);
    public static final Item ENCHANTING_TABLE = registerBlock(Blocks.ENCHANTING_TABLE);
    public static final Item LECTERN = registerBlock(Blocks.LECTERN);
    public static final Item COPPER_BLOCK = registerBlock(Blocks.COPPER_BLOCK);
    public static final Item IRON_BLOCK = registerBlock(Blocks.IRON_BLOCK);
    public static final Item GOLD_BLOCK = registerBlock(Blocks.GOLD_BLOCK);
    public static final Item EMERALD_BLOCK = registerBlock(Blocks.EMERALD_BLOCK);
    public static final Item DIAMOND_BLOCK = registerBlock(Blocks.DIAMOND_BLOCK);
    public static final Item NETHERITE_BLOCK = registerBlock(Blocks.NETHERITE_BLOCK);
    /**
     * Food, rarity and weapon components are left out, so the apples give no food and the sword
     * has only durability.
     */
    public static final Item APPLE = registerItem("apple", new Item.Properties());
    public static final Item EMERALD = registerItem("emerald", new Item.Properties());
    public static final Item IRON_INGOT = registerItem("iron_ingot", new Item.Properties());
    public static final Item GOLD_INGOT = registerItem("gold_ingot", new Item.Properties());
    public static final Item IRON_SWORD = registerItem("iron_sword", new Item.Properties().durability(250));
    public static final Item WHEAT = registerItem("wheat", new Item.Properties());
    public static final Item GOLDEN_APPLE = registerItem("golden_apple", new Item.Properties());
    public static final Item BONE = registerItem("bone", new Item.Properties());
    public static final Item ROTTEN_FLESH = registerItem("rotten_flesh", new Item.Properties());
    public static final Item ENDER_PEARL = registerItem("ender_pearl", new Item.Properties().stacksTo(16));

    private static Item registerBlock(Block block) { return Registry.register(BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK.getKey(block), new BlockItem(block, new Item.Properties())); }
    private static Item registerItem(String id, Item.Properties properties) { return Registry.register(BuiltInRegistries.ITEM, id, new Item(properties)); }
}
