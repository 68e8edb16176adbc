// Stand-in for Item (Minecraft 1.21.1): not the real code.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.Util;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    final Map<DataComponentType<?>, Object> components;
    private String descriptionId;

    public Item(Properties properties) { components = new LinkedHashMap<>(properties.components); }

    public static Item byBlock(Block block) { return BY_BLOCK.getOrDefault(block, Items.AIR); }
    @Override public Item asItem() { return this; }

    protected String getOrCreateDescriptionId() {
        if (descriptionId == null) {
            var key = BuiltInRegistries.ITEM.getResourceKey(this);
            if (key.isEmpty()) return Util.makeDescriptionId("item", null);
            descriptionId = Util.makeDescriptionId("item", key.get().location());
        }
        return descriptionId;
    }

    public String getDescriptionId() { return getOrCreateDescriptionId(); }
    public String getDescriptionId(ItemStack stack) { return getDescriptionId(); }
    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId(stack)); }
    @Override public String toString() { return BuiltInRegistries.ITEM.getKey(this).getPath(); }

    public static class Properties {
        /**
         * Only the stack size of 64 is preset here; the game presets more components, such as
         * lore, enchantments and rarity, and rejects an item that has damage yet stacks above one.
         */
        final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>(Map.of(DataComponents.MAX_STACK_SIZE, 64));

        public <T> Properties component(DataComponentType<T> type, T value) { components.put(type, value); return this; }
        public Properties stacksTo(int max) { return component(DataComponents.MAX_STACK_SIZE, max); }
        public Properties durability(int max) { return component(DataComponents.MAX_DAMAGE, max).component(DataComponents.MAX_STACK_SIZE, 1).component(DataComponents.DAMAGE, 0); }
    }
}
