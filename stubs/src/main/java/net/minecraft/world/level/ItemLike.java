// Stand-in for ItemLike (Minecraft 1.21.1): not the real code.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
