package com.valrivex.mortalsgods.pantheon;

import com.valrivex.mortalsgods.MortalsAndGods;

import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Work out which registered attribute a boon's attribute id points at. Modded
 * ids must match exactly; vanilla ids are also tried with and without the old
 * {@code generic.}-style prefixes.
 *
 * <p>If a boon rests on an attribute nothing registers, that is reported once
 * in the log rather than granting nothing quietly.</p>
 */
public final class AttributeIds {
    private AttributeIds() {}

    /** Old vanilla prefixes people actually write, tried in order. */
    private static final List<String> VANILLA_PREFIXES = List.of(
            "generic.",
            "player.",
            "zombie.",
            "horse."
    );

    /**
     * Concurrent key set, so add() is true only for the first caller with a given id; each id is
     * warned about once even when warnings come from several threads.
     */
    private static final Set<String> WARNED = ConcurrentHashMap.newKeySet();

    /**
     * Resolve a boon {@code attribute} value to a registered attribute id. Tried
     * in order:
     *
     * <ol>
     *   <li>already registered</li>
     *   <li>{@code minecraft:generic.whatever} -&gt; {@code minecraft:whatever}</li>
     *   <li>{@code minecraft:max_health} -&gt; {@code minecraft:generic.max_health} (and the other old prefixes)</li>
     * </ol>
     *
     * @return resolved attribute id, or {@code null} if nothing matches
     */
    public static ResourceLocation resolve(String id) {
        if (id == null) return null;
        // Trimmed and lowercased before parsing, so " Generic.Max_Health " becomes
        // minecraft:generic.max_health. An id tryParse rejects resolves to null instead of
        // throwing.
        ResourceLocation rl = ResourceLocation.tryParse(id.trim().toLowerCase(Locale.ROOT));
        if (rl == null) return null;

        if (BuiltInRegistries.ATTRIBUTE.containsKey(rl)) return rl;
        // Only guess for vanilla. A modded id has exactly one correct spelling;
        // "translating" it into a different mod's attribute would mean a boon
        // grants something its author never asked for.
        if (!rl.getNamespace().equals("minecraft")) return null;

        String path = rl.getPath();

        // Strip any old prefix before the first dot: "minecraft:generic.x" -> "x".
        int dot = path.indexOf('.');
        // Only the text up to the first dot is dropped: "generic.max_health" gives "max_health",
        // and "a.b.c" gives "b.c". A path with no dot is used unchanged.
        String bare = dot >= 0 ? path.substring(dot + 1) : path;

        ResourceLocation plain = ResourceLocation.fromNamespaceAndPath("minecraft", bare);
        if (BuiltInRegistries.ATTRIBUTE.containsKey(plain)) return plain;

        // The first registered candidate wins, so the order of VANILLA_PREFIXES decides between,
        // say, generic.max_health and player.max_health.
        for (String prefix : VANILLA_PREFIXES) {
            ResourceLocation candidate = ResourceLocation.fromNamespaceAndPath("minecraft", prefix + bare);
            if (BuiltInRegistries.ATTRIBUTE.containsKey(candidate)) return candidate;
        }
        return null;
    }

    /** Tell the log once that `attribute` names nothing. */
    public static void warnMissing(String id) {
        if (id != null && WARNED.add(id)) {
            MortalsAndGods.LOGGER.warn("[Mortals & Gods] No attribute '{}' is registered, so boons that grant it do nothing. Check the spelling, or install the mod that adds it.", id);
        }
    }
}
