package com.valrivex.mortalsgods.altar;

import com.valrivex.mortalsgods.Config;
import com.valrivex.mortalsgods.MortalsAndGods;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EnchantingTableBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Discovers altars, judges their value and performs the sealed air-room test.
 */
public final class AltarService {

    /** Search box around the player in which altar blocks are looked for. */
    private static final int ALTAR_SEARCH_RADIUS = 10;
    /**
     * Half-height of the search box; with the radius of 10 the box is 21 × 13 × 21 blocks.
     */
    private static final int ALTAR_SEARCH_VERTICAL = 6;

    private AltarService() {
    }

    /** Blocks that may serve as the altar itself. */
    public static final TagKey<Block> ALTAR_BLOCKS =
            TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("mortalsgods", "altar_blocks"));

    /**
     * tier ranges from 1 to 4, as returned by tierForValue.
     */
    public record AltarInfo(BlockPos pos, int tier) {
    }

    /** Parsed block values, reused until the configured list changes. */
    private static Map<Block, Integer> valueCache = null;
    private static int valueCacheKey = 0;

    /** Configured value per block; blocks missing from the map add nothing. */
    private static Map<Block, Integer> blockValues() {
        List<? extends String> raw = Config.TEMPLE_BLOCK_VALUES.get();
        // The cache is rebuilt whenever the configured list's hash differs from the one it was
        // built from. The map is replaced, never edited, so a caller holding the old map still
        // sees a complete one.
        int key = raw.hashCode();
        Map<Block, Integer> cached = valueCache;
        if (cached != null && key == valueCacheKey) {
            return cached;
        }
        Map<Block, Integer> parsed = new HashMap<>();
        for (String entry : raw) {
            try {
                // The last '=' splits id from value, so anything after it must parse as the
                // number; eq <= 0 rejects both a missing '=' and an empty block id.
                int eq = entry.lastIndexOf('=');
                if (eq <= 0) {
                    throw new IllegalArgumentException("expected '<block id>=<value>'");
                }
                ResourceLocation id = ResourceLocation.parse(entry.substring(0, eq).trim());
                int value = Integer.parseInt(entry.substring(eq + 1).trim());
                // Zero and negative values are dropped without a warning, so such a block behaves
                // like an unlisted one.
                if (value <= 0) {
                    continue;
                }
                // An unknown id resolves to air here, so an unregistered id is warned about and
                // skipped; this also means air itself can never be given a value.
                Block block = BuiltInRegistries.BLOCK.get(id);
                if (block == Blocks.AIR) {
                    MortalsAndGods.LOGGER.warn("[Mortals & Gods] templeBlockValues: no block '{}' is registered, skipping it.",
                            id);
                    continue;
                }
                parsed.put(block, value);
            } catch (Exception e) {
                MortalsAndGods.LOGGER.warn("[Mortals & Gods] templeBlockValues: skipping '{}' ({})", entry,
                        e.getMessage());
            }
        }
        valueCache = parsed;
        valueCacheKey = key;
        return parsed;
    }

    public static int blockValue(BlockState state) {
        return blockValues().getOrDefault(state.getBlock(), 0);
    }

    public static boolean isAltarBlock(BlockState state) {
        // Enchanting tables can be switched off in the config; otherwise they count
        // when tagged themselves or when the vanilla enchanting table is tagged.
        Block block = state.getBlock();
        boolean isTable = block instanceof EnchantingTableBlock;
        // The config switch overrides the tag, so a disabled table is rejected even when it is
        // tagged itself.
        if (isTable && !Config.ACCEPT_ENCHANTING_TABLE.get()) {
            return false;
        }
        return state.is(ALTAR_BLOCKS)
                || (isTable && Blocks.ENCHANTING_TABLE.defaultBlockState().is(ALTAR_BLOCKS));
    }

    // ---- Value: base + blocks bordering the room ------------------------------

    /**
     * All nine blocks directly beneath the table must be value blocks. Corners are
     * included, so dropping one block into a corner still disarms the altar and
     * shows "8/9 blocks".
     */
    private static boolean hasValueBase(Level level, BlockPos tablePos) {
        return countValueBase(level, tablePos) == 9;
    }

    /**
     * Counts the 3 × 3 layer directly below the table; a result of 9 is required to arm it.
     */
    private static int countValueBase(Level level, BlockPos tablePos) {
        int baseY = tablePos.getY() - 1;
        int count = 0;
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (blockValue(level.getBlockState(new BlockPos(tablePos.getX() + dx, baseY, tablePos.getZ() + dz))) > 0) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Temple value:
     *
     * <ol>
     *   <li>the nine blocks under the table first,</li>
     *   <li>then every block outside the sealed air volume that touches it.</li>
     * </ol>
     *
     * <p>Each block is counted at most once.</p>
     */
    private static int templeValue(Level level, Set<Long> airCells, BlockPos tablePos) {
        Set<Long> counted = new HashSet<>();
        int value = 0;
        int baseY = tablePos.getY() - 1;

        // Floor ring: the nine blocks under the table, corners included.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                BlockPos p = new BlockPos(tablePos.getX() + dx, baseY, tablePos.getZ() + dz);
                if (counted.add(p.asLong())) {
                    value += blockValue(level.getBlockState(p));
                }
            }
        }
        // Every block bordering the sealed air volume, in all six directions.
        BlockPos.MutableBlockPos neighbor = new BlockPos.MutableBlockPos();
        for (long encoded : airCells) {
            BlockPos air = BlockPos.of(encoded);
            for (Direction d : Direction.values()) {
                neighbor.setWithOffset(air, d);
                long key = neighbor.asLong();
                // Cells inside the room are skipped, and the shared counted set keeps a floor
                // block that also borders the room from being scored twice.
                if (!airCells.contains(key) && counted.add(key)) {
                    value += blockValue(level.getBlockState(neighbor));
                }
            }
        }
        return value;
    }

    /** Configured thresholds, evaluated from the highest tier down; reaching a threshold qualifies. */
    private static int tierForValue(int value) {
        // Tiers are tested from 4 down, so the highest threshold reached wins. Any value below the
        // tier 2 threshold still yields tier 1.
        if (value >= Config.ALTAR_TIER4_VALUE.get()) {
            return 4;
        }
        if (value >= Config.ALTAR_TIER3_VALUE.get()) {
            return 3;
        }
        if (value >= Config.ALTAR_TIER2_VALUE.get()) {
            return 2;
        }
        return 1;
    }

    /** An armed altar together with the sealed space the player stands in. */
    public record ActiveSanctum(BlockPos altar, int tier, Set<Long> room) {
    }

    /**
     * The highest-tier altar the player is actually standing in, or null when they
     * are not inside any armed sanctum.
     */
    public static ActiveSanctum findActiveSanctum(ServerPlayer player) {
        Level level = player.level();
        BlockPos feet = player.blockPosition();
        ActiveSanctum best = null;

        for (BlockPos pos : BlockPos.betweenClosed(
                feet.offset(-ALTAR_SEARCH_RADIUS, -ALTAR_SEARCH_VERTICAL, -ALTAR_SEARCH_RADIUS),
                feet.offset(ALTAR_SEARCH_RADIUS, ALTAR_SEARCH_VERTICAL, ALTAR_SEARCH_RADIUS))) {
            // Every candidate that passes this check starts its own flood fill, so both cheap
            // checks come first.
            if (!isAltarBlock(level.getBlockState(pos)) || !hasValueBase(level, pos)) {
                continue;
            }
            Region region = floodFill(level, pos.above());
            if (region.leaked() || region.cells().isEmpty()
                    || (!region.cells().contains(feet.asLong()) && !region.cells().contains(feet.above().asLong()))) {
                continue;
            }
            int tier = tierForValue(templeValue(level, region.cells(), pos.immutable()));
            // Only a strictly higher tier replaces the current best, so among equal tiers the
            // first altar found in scan order is kept.
            if (best == null || tier > best.tier()) {
                // The scanned position is reused between iterations, so it must be copied with
                // immutable() before it is stored.
                best = new ActiveSanctum(pos.immutable(), tier, region.cells());
            }
        }
        return best;
    }

    public static AltarInfo findActiveAltar(ServerPlayer player) {
        ActiveSanctum s = findActiveSanctum(player);
        return s == null ? null : new AltarInfo(s.altar(), s.tier());
    }

    public static boolean canWorship(ServerPlayer player) {
        return findActiveAltar(player) != null;
    }

    // ---- Diagnosis ------------------------------------------------------------

    private static Component line(String s, ChatFormatting... style) {
        return Component.literal(s).withStyle(style);
    }

    /**
     * The whole altar checklist as a list of chat lines.
     */
    public record Diagnosis(boolean ok, BlockPos altar, int value, int tier, List<Component> lines) {
        /** Print the checklist to the player's chat. */
        public void report(ServerPlayer player) {
            for (Component l : lines) {
                player.sendSystemMessage(l);
            }
        }
    }

    private static Component pass(String s) {
        return line("✓ " + s, ChatFormatting.GREEN);
    }

    private static Component fail(String s) {
        return line("✗ " + s, ChatFormatting.RED);
    }

    private static Component hint(String s) {
        return line("   " + s, ChatFormatting.GRAY);
    }

    private static String at(BlockPos p) {
        return p.getX() + ", " + p.getY() + ", " + p.getZ();
    }

    /**
     * Walks the altar requirements in order and stops at the first one that fails.
     * When {@code preferred} is an altar block it is checked directly; otherwise the
     * first altar block found in the search box around the player is used.
     */
    public static Diagnosis diagnose(ServerPlayer player, BlockPos preferred) {
        Level level = player.level();
        BlockPos feet = player.blockPosition();
        List<Component> out = new ArrayList<>();

        BlockPos table = null;
        if (preferred != null && isAltarBlock(level.getBlockState(preferred))) {
            table = preferred.immutable();
        } else {
            // 1. find any altar block within the search box
            for (BlockPos pos : BlockPos.betweenClosed(
                    feet.offset(-ALTAR_SEARCH_RADIUS, -ALTAR_SEARCH_VERTICAL, -ALTAR_SEARCH_RADIUS),
                    feet.offset(ALTAR_SEARCH_RADIUS, ALTAR_SEARCH_VERTICAL, ALTAR_SEARCH_RADIUS))) {
                if (isAltarBlock(level.getBlockState(pos))) {
                    table = pos.immutable();
                    break;
                }
            }
        }
        out.add(line("[Mortals & Gods] Altar check at " + at(feet), ChatFormatting.GOLD));
        if (table == null) {
            out.add(fail("No altar block within " + ALTAR_SEARCH_RADIUS + " blocks."));
            out.add(hint("Place an Altar Lectern (or any block tagged #mortalsgods:altar_blocks)."));
            // A replaced enchanting table is not recognised; point it out.
            BlockPos lookalike = findLookalike(level, feet);
            if (lookalike != null) {
                out.add(hint("There is an enchanting table at " + at(lookalike)
                        + " that this mod does NOT recognise. Another mod has most likely replaced that block. Use an Altar Lectern instead."));
            }
            return new Diagnosis(false, null, 0, 0, out);
        }
        out.add(pass("Altar block found: " + BuiltInRegistries.BLOCK.getKey(level.getBlockState(table).getBlock())
                + " at " + at(table)));

        // 2. the value base under it
        int base = countValueBase(level, table);
        if (base < 9) {
            out.add(fail("Value base incomplete: " + base + "/9 blocks count."));
            out.add(hint("All nine blocks directly beneath the altar must be value blocks"
                    + " (by default: copper, iron, gold, emerald, diamond or netherite blocks)."
                    + " One dirt block in a corner is enough to break it."));
            return new Diagnosis(false, table, 0, 0, out);
        }
        out.add(pass("Value base complete: 9/9 blocks count"));

        // 3. the sealed air room
        Region region = floodFill(level, table.above());
        int cap = Config.SANCTUM_MAX_VOLUME.get();
        if (region.cells().isEmpty()) {
            out.add(fail("The altar is buried: there is no open space above or beside it."));
            return new Diagnosis(false, table, 0, 0, out);
        }
        if (region.leaked()) {
            out.add(fail("Sanctum NOT sealed: the enclosed volume exceeded " + cap + " blocks."));
            if (region.frontier() != null) {
                out.add(hint("The fill reached " + at(region.frontier()) + ", so look for the opening in that direction."));
            }
            out.add(hint("Note that anything without a solid collision box counts as open air:"
                    + " torches, signs, carpets, banners, open trapdoors and flowing water do not seal a room."
                    + " If the room really is this large, raise 'sanctumMaxVolume' in the config."));
            return new Diagnosis(false, table, 0, 0, out);
        }
        out.add(pass("Sanctum sealed: " + region.cells().size() + " blocks of enclosed air (limit " + cap + ")"));

        final int value = templeValue(level, region.cells(), table);
        final int tier = tierForValue(value);

        // 4. standing inside it
        Set<Long> room = region.cells();
        if (!room.contains(feet.asLong()) && !room.contains(feet.above().asLong())) {
            out.add(fail("You are not inside the Sanctum."));
            out.add(hint("The altar is armed, but you must stand in the same sealed room to worship at it."));
            return new Diagnosis(false, table, value, tier, out);
        }
        out.add(pass("You are inside the Sanctum"));
        out.add(line("— Temple value " + value + " (Tier " + tier + "). This altar is armed.", ChatFormatting.GRAY));
        return new Diagnosis(true, table, value, tier, out);
    }

    /** Finds an unrecognised enchanting-table-looking block nearby, to report replaced altars. */
    private static BlockPos findLookalike(Level level, BlockPos feet) {
        for (BlockPos pos : BlockPos.betweenClosed(
                feet.offset(-ALTAR_SEARCH_RADIUS, -ALTAR_SEARCH_VERTICAL, -ALTAR_SEARCH_RADIUS),
                feet.offset(ALTAR_SEARCH_RADIUS, ALTAR_SEARCH_VERTICAL, ALTAR_SEARCH_RADIUS))) {
            BlockState s = level.getBlockState(pos);
            // Recognised altar blocks are skipped, so only blocks whose id contains "enchant" and
            // that fail isAltarBlock are reported.
            if (isAltarBlock(s)) {
                continue;
            }
            String id = BuiltInRegistries.BLOCK.getKey(s.getBlock()).toString().toLowerCase(Locale.ROOT);
            if (id.contains("enchant")) {
                return pos.immutable();
            }
        }
        return null;
    }

    // ---- Geometry: open air is decided by the block's collision shape ----------

    private record Region(Set<Long> cells, boolean leaked, BlockPos frontier) {
    }

    /**
     * A cell is open air if it is air or has no collision volume, so torches, signs,
     * carpets and similar blocks do not close off a room.
     */
    private static boolean passable(Level level, BlockPos pos) {
        BlockState s = level.getBlockState(pos);
        // Anything with an empty collision shape counts as open, including water and other
        // non-solid blocks.
        return s.isAir() || s.getCollisionShape(level, pos).isEmpty();
    }

    /**
     * Fills the open-air region that the altar sits above.
     *
     * <p>A leak means the fill grew beyond the configured maximum volume; the last
     * block reached is returned as the frontier so the player can be shown where
     * it opens.</p>
     */
    private static Region floodFill(Level level, BlockPos start) {
        int cap = Config.SANCTUM_MAX_VOLUME.get();
        BlockPos seed = start;
        if (!passable(level, seed)) {
            // The block above the altar is solid; start from any open neighbour of it.
            seed = null;
            for (Direction d : Direction.values()) {
                BlockPos n = start.relative(d);
                if (passable(level, n)) {
                    seed = n;
                    break;
                }
            }
            // No open cell on or beside the block above the altar gives an empty, unleaked region,
            // which callers treat as a buried altar.
            if (seed == null) {
                return new Region(Set.of(), false, null);
            }
        }

        Set<Long> visited = new HashSet<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        visited.add(seed.asLong());
        queue.add(seed.immutable());
        // last starts at the seed so the frontier is never null when a leak is reported.
        BlockPos last = seed.immutable();

        while (!queue.isEmpty()) {
            // The leak check runs before each poll and counts queued cells too, so with a cap of
            // 500 the fill stops once 501 cells have been discovered, even if more remain
            // unvisited.
            if (visited.size() > cap) {
                return new Region(visited, true, last);
            }
            BlockPos pos = queue.poll();
            // The queue is breadth-first, so the last polled cell lies among those farthest from
            // the seed and is reported as the frontier.
            last = pos;
            for (Direction d : Direction.values()) {
                BlockPos n = pos.relative(d);
                long key = n.asLong();
                if (!visited.contains(key) && passable(level, n)) {
                    visited.add(key);
                    queue.add(n.immutable());
                }
            }
        }
        return new Region(visited, false, null);
    }
}
