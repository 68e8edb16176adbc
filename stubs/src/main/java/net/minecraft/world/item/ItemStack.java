// Stand-in for ItemStack (Minecraft 1.21.1): not the real code.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Void) null);
    private final Item item;
    /**
     * Each stack takes a full copy of the item's components, where the game keeps them as a
     * prototype plus a patch.
     */
    private final Map<DataComponentType<?>, Object> components;
    private int count;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
        this.components = new HashMap<>(this.item.components);
    }

    private ItemStack(Void unused) { item = null; components = new HashMap<>(); }

    public boolean isEmpty() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int n) { setCount(count + n); }
    public void shrink(int n) { grow(-n); }
    public boolean is(Item other) { return getItem() == other; }
    public boolean is(TagKey<Item> tag) { return BuiltInRegistries.ITEM.wrapAsHolder(getItem()).is(tag); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }
    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) { T v = get(type); return v != null ? v : fallback; }
    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) { return (T) (value == null ? components.remove(type) : components.put(type, value)); }
    @SuppressWarnings("unchecked")

    public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }
    /**
     * Ignores the unbreakable component, which in the game also makes a stack not damageable.
     */
    public boolean isDamageableItem() { return has(DataComponents.MAX_DAMAGE) && has(DataComponents.DAMAGE); }
    public int getMaxDamage() { return getOrDefault(DataComponents.MAX_DAMAGE, 0); }

    /**
     * Skips the item-name component that the game checks between the custom name and the item's
     * own name.
     */
    public Component getHoverName() {
        Component custom = get(DataComponents.CUSTOM_NAME);
        return custom != null ? custom : getItem().getName(this);
    }


    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack c = new ItemStack(item, n);
        c.components.clear();
        c.components.putAll(components);
        return c;
    }

    public ItemStack split(int n) {
        ItemStack part = copyWithCount(Math.min(n, getCount()));
        shrink(part.getCount());
        return part;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.is(b.getItem()) && (a.isEmpty() && b.isEmpty() || a.components.equals(b.components));
    }
    @Override public String toString() { return getCount() + " " + getItem(); }
}
