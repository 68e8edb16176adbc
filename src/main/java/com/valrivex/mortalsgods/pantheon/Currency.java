package com.valrivex.mortalsgods.pantheon;

import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * What a god asks for: items, XP levels or kills.
 * {@link #entity}/{@link #entityTag} are only used when a kill currency names a
 * specific mob rather than one of the rules.
 *
 * <p>{@link #favorMultiplier} weights this currency; it must be greater than 0
 * and defaults to 1.0.</p>
 */
public final class Currency {

    public final CurrencyType type;

    // ITEM: either a specific item or anything carrying a tag.
    public final ResourceLocation item;
    public final TagKey<Item> itemTag;
    /**
     * For ITEM this is at least 1. Other types store 0.
     */
    public final int amount;

    // XP: how many levels to spend.
    public final int levels;

    // KILL: a target rule, used when no "entity" is given. Unknown rules are
    // noted in the log.
    public final String target;
    // KILL with an explicit entity: either a specific type or anything of a kind.
    public final ResourceLocation entity;
    public final TagKey<EntityType<?>> entityTag;

    // Legit and understood values for "target" for kill actions.
    public static final String TARGET_RIVALS = "rival_followers";
    public static final String TARGET_NON_BELIEVERS = "non_believers";
    public static final String TARGET_ANY_PLAYER = "any_player";

    // -----------------------------------------------------------------------
    // Multipliers

    public final double favorMultiplier;

    /**
     * At most one of item/itemTag is set, and for KILL exactly one of entity, entityTag and
     * target.
     */
    private Currency(CurrencyType type, ResourceLocation item, TagKey<Item> itemTag,
                     int amount, int levels, String target,
                     ResourceLocation entity, TagKey<EntityType<?>> entityTag,
                     double favorMultiplier) {
        this.type = type;
        this.item = item;
        this.itemTag = itemTag;
        this.amount = amount;
        this.levels = levels;
        this.target = target;
        this.entity = entity;
        this.entityTag = entityTag;
        this.favorMultiplier = favorMultiplier;
    }

    /** Parse one currency block. */
    public static Currency parse(JsonObject o) {
        if (o == null) throw new IllegalArgumentException("missing currency object");
        String typeStr = o.has("type") ? o.get("type").getAsString() : null;
        CurrencyType ct = CurrencyType.byId(typeStr);
        if (ct == null) throw new IllegalArgumentException("unknown currency type '" + typeStr + "'");
        double mult = o.has("favorMultiplier") ? o.get("favorMultiplier").getAsDouble() : 1.0;
        // Rejects 0 and negative values. A missing multiplier is 1.0.
        if (mult <= 0) throw new IllegalArgumentException("favorMultiplier must be greater than 0");

        switch (ct) {
            case ITEM -> {
                if (!o.has("item")) throw new IllegalArgumentException("item currency needs an 'item' id");
                String raw = o.get("item").getAsString().trim();
                // Clamped below; an amount of 0 or -3 is stored as 1.
                int amount = o.has("amount") ? o.get("amount").getAsInt() : 1;
                // A leading "#" means a tag: "#minecraft:logs" matches anything tagged
                // minecraft:logs.
                if (raw.startsWith("#")) {
                    ResourceLocation tagId = parseId(raw.substring(1), "item tag");
                    return new Currency(ct, null, TagKey.create(Registries.ITEM, tagId),
                            Math.max(1, amount), 0, null, null, null, mult);
                }
                return new Currency(ct, parseId(raw, "item"), null, Math.max(1, amount), 0, null, null, null, mult);
            }
            case XP -> {
                int levels = o.has("levels") ? o.get("levels").getAsInt() : 1;
                // Levels are clamped to at least 1, like item amounts.
                return new Currency(ct, null, null, 0, Math.max(1, levels), null, null, null, mult);
            }
            case KILL -> {
                // "entity" makes this a hunt for a specific mob (or a tag of them).
                if (o.has("entity")) {
                    String raw = o.get("entity").getAsString().trim();
                    if (raw.startsWith("#")) {
                        ResourceLocation tagId = parseId(raw.substring(1), "entity tag");
                        return new Currency(ct, null, null, 0, 0, null, null,
                                net.minecraft.tags.TagKey.create(net.minecraft.core.registries.Registries.ENTITY_TYPE, tagId), mult);
                    }
                    return new Currency(ct, null, null, 0, 0, null, parseId(raw, "entity"), null, mult);
                }
                // With no "target" this defaults to rival_followers. An unknown target is kept as
                // written and only logged.
                String target = o.has("target") ? o.get("target").getAsString().trim() : TARGET_RIVALS;
                noteUnknownTarget(target);
                return new Currency(ct, null, null, 0, 0, target, null, null, mult);
            }
        }
        // A switch statement need not cover every constant, so the method still needs an exit for
        // any type no case returns for.
        throw new IllegalArgumentException("unhandled currency type " + ct);
    }

    private static ResourceLocation parseId(String s, String what) {
        // tryParse gives null for a malformed id; throwing instead lets GodDef skip just this
        // currency.
        ResourceLocation id = ResourceLocation.tryParse(s);
        if (id == null) throw new IllegalArgumentException("'" + s + "' is not a valid " + what + " id");
        return id;
    }

    /**
     * Is {@code target} one of the known kill rules: a fixed rule, or
     * {@code tab:}, {@code group:} or {@code god:} followed by a non-empty id.
     */
    public static boolean isKnownTarget(String target) {
        if (target == null) return false;
        if (target.equals(TARGET_RIVALS) || target.equals(TARGET_NON_BELIEVERS)
                || target.equals(TARGET_ANY_PLAYER)) return true;
        // The first colon is the prefix's own, so "god:" alone is unknown while "god:x" and
        // "tab:a:b" count as known.
        return (target.startsWith("tab:") || target.startsWith("group:") || target.startsWith("god:"))
                && !target.substring(target.indexOf(':') + 1).isEmpty();
    }

    private static void noteUnknownTarget(String target) {
        if (isKnownTarget(target)) return;
        // Logged at parse time so the pack author sees it without anyone
        // having to worship the god first.
        com.valrivex.mortalsgods.MortalsAndGods.LOGGER.info(
                "[Mortals & Gods] kill target '{}' is not one of the known rules, so it behaves as '{}' (its meaning before 1.1.0). The rules that do something are: {}, {}, {}, tab:<id>, group:<id>, god:<id>.",
                target, TARGET_RIVALS, TARGET_RIVALS, TARGET_NON_BELIEVERS, TARGET_ANY_PLAYER);
    }

    // -----------------------------------------------------------------------
    // Reading what a god asks for

    /** Can the player hand this over as offerings. */
    public boolean isOfferable() {
        // ITEM and XP can be offered. KILL favor comes only from kills.
        return type != CurrencyType.KILL;
    }

    /** Whether this is a kill currency naming a mob type or tag rather than a target rule. */
    public boolean huntsEntities() {
        return type == CurrencyType.KILL && (entity != null || entityTag != null);
    }

    /** Does a stack satisfy an item requirement? */
    public boolean matches(ItemStack stack) {
        if (type != CurrencyType.ITEM || stack.isEmpty()) return false;
        // A tag requirement is checked in place of the item id; the two are never both set by
        // parse.
        if (itemTag != null) return stack.is(itemTag);
        return item != null && stack.getItem() == BuiltInRegistries.ITEM.get(item);
    }

    /** Does a slain entity satisfy an entity requirement? */
    public boolean matches(Entity slain) {
        if (!huntsEntities() || slain == null) return false;
        if (entityTag != null) return slain.getType().is(entityTag);
        // Compares the slain type's registry key with the configured id, so only that exact entity
        // type counts.
        return entity != null
                && BuiltInRegistries.ENTITY_TYPE.getKey(slain.getType()).equals(entity);
    }

    /** Spoken form for the worship screen. */
    public String describe() {
        return switch (type) {
            // Examples: amount 3 with tag minecraft:logs gives "3x #minecraft:logs"; 1 level gives
            // "1 XP level", 2 gives "2 XP levels".
            case ITEM -> amount + "x " + (itemTag != null ? "#" + itemTag.location() : item);
            case XP -> levels + " XP level" + (levels == 1 ? "" : "s");
            case KILL -> huntsEntities()
                    ? "kills (" + (entityTag != null ? "#" + entityTag.location() : entity) + ")"
                    : "kills (" + target + ")";
        };
    }
}
