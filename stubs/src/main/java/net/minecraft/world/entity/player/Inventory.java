// Stand-in for Inventory (Minecraft 1.21.1): not the real code.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    public int selected;

    /**
     * The player argument is ignored; the game's Inventory keeps it.
     */
    public Inventory(Player player) { }

    public ItemStack getSelected() { return items.get(selected); }

    /**
     * Merges into the main slots in order and skips the offhand; the game tries the selected slot
     * and offhand first.
     */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        for (ItemStack slot : items) {
            if (!stack.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack)) {
                int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                if (moved > 0) {
                    slot.grow(moved);
                    stack.shrink(moved);
                }
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) items.set(i, stack.split(stack.getMaxStackSize()));
        }
        return stack.isEmpty();
    }
}
