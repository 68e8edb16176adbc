// Stand-in for CreativeModeTab (Minecraft 1.21.1 / NeoForge 21.1): not the real code.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    /**
     * Only the title is kept; the game's tab also holds an icon and contents.
     */
    private final Component displayName;

    CreativeModeTab(Component displayName) { this.displayName = displayName; }

    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private Component displayName = Component.empty();

        public Builder title(Component title) { displayName = title; return this; }
        public CreativeModeTab build() { return new CreativeModeTab(displayName); }
    }
}
