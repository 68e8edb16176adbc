// Stand-in for CreativeModeTabs (Minecraft 1.21.1): not the real code.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    /**
     * Only two of the game's tabs, each with just a title.
     */
    public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = register("building_blocks", "buildingBlocks");
    public static final ResourceKey<CreativeModeTab> FUNCTIONAL_BLOCKS = register("functional_blocks", "functional");

    private static ResourceKey<CreativeModeTab> register(String id, String title) {
        ResourceKey<CreativeModeTab> key = ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.withDefaultNamespace(id));
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, key,
                CreativeModeTab.builder().title(Component.translatable("itemGroup." + title)).build());
        return key;
    }
}
