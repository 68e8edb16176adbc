// Stand-in for NeoForge's BuildCreativeModeTabContentsEvent (Minecraft 1.21.1 / NeoForge 21.1): not the real code.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class BuildCreativeModeTabContentsEvent extends Event implements IModBusEvent {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final List<ItemStack> entries = new ArrayList<>();

    /**
     * The tab itself is dropped and only its key kept, unlike NeoForge's event, which also offers
     * getTab.
     */
    public BuildCreativeModeTabContentsEvent(CreativeModeTab tab, ResourceKey<CreativeModeTab> tabKey) {
        this.tabKey = tabKey;
    }

    public ResourceKey<CreativeModeTab> getTabKey() { return tabKey; }

    public List<ItemStack> getParentEntries() { return Collections.unmodifiableList(entries); }

    public void accept(ItemStack stack) {
        if (stack.isEmpty()) throw new IllegalArgumentException("Cannot add an empty stack to a creative tab");
        entries.add(stack);
    }

    public void accept(ItemLike item) { accept(new ItemStack(item)); }
}
