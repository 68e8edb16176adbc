package com.valrivex.mortalsgods;

import com.mojang.logging.LogUtils;
import com.valrivex.mortalsgods.block.AltarLecternBlock;
import com.valrivex.mortalsgods.net.Network;
import com.valrivex.mortalsgods.pantheon.PantheonManager;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

/**
 * Mortals & Gods — mod entry point.
 */
@Mod(MortalsAndGods.MODID)
public class MortalsAndGods {
    public static final String MODID = "mortalsgods";
    /**
     * Shared logger; Config.warnOnce also writes to it.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    // Deferred registers (static-final DeferredRegister idiom).
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    // The mod's own altar focus. See AltarLecternBlock.
    public static final DeferredBlock<AltarLecternBlock> ALTAR_LECTERN = BLOCKS.registerBlock(
        "altar_lectern",
        AltarLecternBlock::new,
        BlockBehaviour.Properties.of()
            .mapColor(MapColor.WOOD)
            .strength(2.5f)
            .sound(SoundType.WOOD)
            .noOcclusion());
    /**
     * Registered under the same id as the block, so the item places ALTAR_LECTERN.
     */
    public static final DeferredItem<BlockItem> ALTAR_LECTERN_ITEM =
        ITEMS.registerSimpleBlockItem("altar_lectern", ALTAR_LECTERN);

    public MortalsAndGods(IEventBus modEventBus, ModContainer modContainer) {
        // Config.SPEC is plain data with no client classes, so this is safe on any side.
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        // Register the altar lectern block + item.
        BLOCKS.register(modEventBus);
        // Both registers must be attached to the mod bus in this constructor, before registration
        // runs, or the lectern block and item never exist.
        ITEMS.register(modEventBus);

        // Runs once, while the mod is being constructed.
        PantheonManager.load();

        // Networking payloads + handlers.
        modEventBus.addListener(Network::register);

        // Put the lectern in the creative menu so it can be picked up without /give.
        modEventBus.addListener(this::addToCreativeTab);

        LOGGER.info("[Mortals & Gods] Initialized.");
    }

    private void addToCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // The event fires once for each creative tab, so this check keeps the lectern to the
        // Functional Blocks tab only.
        if (event.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) {
            event.accept(ALTAR_LECTERN_ITEM.get());
        }
    }
}
