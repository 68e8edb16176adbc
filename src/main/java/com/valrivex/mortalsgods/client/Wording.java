package com.valrivex.mortalsgods.client;

import com.valrivex.mortalsgods.pantheon.AttributeIds;

import java.util.Locale;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Renders structured, data-defined requirements as translatable text on the client. The server
 * ships only shapes (cost kind, item ids, target ids) and amounts; the words the player reads
 * come from the lang file, with the raw kind shown for anything unrecognised.
 */
public final class Wording {
    private Wording() {}

    /** One cost clause as a plain requirement, with its amount scaled by {@code mult} (at least 1). */
    public static Component cost(ClientState.CCost c, int mult) {
        // A multiplier of zero or below still shows the base amount. For example, amount 3 with
        // mult 0 shows 3, and with mult 2 shows 6.
        int m = Math.max(1, mult);
        return switch (c.kind) {
            case "item" -> Component.translatable("mortalsgods.cost.item", c.amount * m, itemName(c.id));
            case "item_tag" -> Component.translatable("mortalsgods.cost.item_tag", c.amount * m, itemTagName(c.id));
            // The singular key is used only when the scaled total is exactly 1.
            case "xp" -> Component.translatable(c.amount * m == 1 ? "mortalsgods.cost.xp.one" : "mortalsgods.cost.xp", c.amount * m);
            // Kill clauses show no count, so neither the amount nor mult appears in their text.
            case "kill_entity" -> Component.translatable("mortalsgods.cost.kill_entity", entityName(c.id));
            case "kill_entity_tag" -> Component.translatable("mortalsgods.cost.kill_entity", entityTagName(c.id));
            case "kill_target" -> killTarget(c);
            // An unrecognised kind is shown as its raw string rather than dropped.
            default -> Component.literal(c.kind);
        };
    }

    /** A kill-target clause (defaulting to "rival_followers"): an unknown target is shown as written;
     *  a known "namespace:word" target reads as "followers of &lt;word&gt;"; any other known target
     *  uses its own curated key. */
    private static Component killTarget(ClientState.CCost c) {
        String t = c.target == null || c.target.isEmpty() ? "rival_followers" : c.target;
        // The known check comes before the colon check, so an unknown "ns:word" target still shows
        // as written.
        if (!c.known) return Component.translatable("mortalsgods.cost.kill.custom", t);
        int colon = t.indexOf(':');
        // colon > 0 means a target such as ":x" skips this branch and uses the curated key path.
        // For "ns:word", only "word" is shown.
        if (colon > 0) return Component.translatable("mortalsgods.cost.kill.followers_of", t.substring(colon + 1));
        return Component.translatable("mortalsgods.cost.kill." + t);
    }

    /**
     * The heading that frames a god's cost block: a kill-only god offers blood; otherwise
     * "to do any one" for an ANY group or "to do all" for a full AND.
     */
    public static Component costHeading(ClientState.CGod god) {
        if (god.killOnly) return Component.translatable("mortalsgods.info.offering.blood");
        // Any mode other than exactly "any", including null, reads as "do all".
        boolean any = "any".equals(god.costMode);
        return Component.translatable(
                any ? "mortalsgods.info.offering.any" : "mortalsgods.info.offering.all");
    }

    /** Capability phrase: the perk promised ("Lightens durability wear by 25%").
     *  {@code kind} decides it; {@code amount} scales it. */
    public static Component boonCap(ClientState.CBoon b) {
        return switch (b.kind) {
            // The amount is truncated toward zero, so 2.9 shows as 2.
            case "auto_revive" -> Component.translatable("mortalsgods.boon.auto_revive", (int) b.amount);
            case "durability" -> Component.translatable("mortalsgods.boon.durability", pct(b.amount));
            case "scoreboard" -> Component.translatable("mortalsgods.boon.scoreboard", b.objective);
            case "war_stat" -> Component.translatable("mortalsgods.boon.war_stat", effectName(b.effect), (int) b.amount);
            case "favor_theft" -> Component.translatable("mortalsgods.boon.favor_theft", pct(b.amount));
            case "attribute" -> Component.translatable("mortalsgods.boon.attribute", attributeName(b.attribute), num(b.amount));
            default -> Component.literal(b.kind);
        };
    }

    /** Current-value phrase: what the boon grants now. A war buff still being built
     *  ({@code amount < 0.5}) reads as "building" rather than a level. */
    public static Component boonValue(ClientState.CBoon b) {
        return switch (b.kind) {
            case "auto_revive" -> Component.translatable("mortalsgods.value.auto_revive", (int) Math.floor(b.amount));
            case "durability" -> Component.translatable("mortalsgods.value.durability", pct(b.amount));
            case "attribute" -> Component.translatable("mortalsgods.value.attribute", num(b.amount), attributeName(b.attribute));
            // Levels are 1-based from the floored amount. 0.5 and 1.2 read as level I, 2.3 reads
            // as level III, and below 0.5 reads as "building".
            case "war_stat" -> b.amount >= 0.5
                    ? Component.translatable("mortalsgods.value.war_stat", effectName(b.effect), level((int) Math.floor(b.amount) + 1))
                    : Component.translatable("mortalsgods.value.war_stat.building", effectName(b.effect));
            case "favor_theft" -> Component.translatable("mortalsgods.value.favor_theft", pct(b.amount));
            // The score is rounded, so 4.5 shows as 5.
            case "scoreboard" -> Component.translatable("mortalsgods.value.scoreboard", b.objective, Math.round(b.amount));
            default -> Component.literal(b.kind);
        };
    }

    // ---- id → human-name resolution (client registries) ----

    private static Component itemName(String id) {
        ResourceLocation rl = ResourceLocation.tryParse(id);
        if (rl == null) return Component.literal(id);
        // The item registry answers an unknown id with air, which is why air counts as unresolved.
        Item item = BuiltInRegistries.ITEM.get(rl);
        if (item == null || item == Items.AIR) return Component.literal(id);
        return new ItemStack(item).getHoverName();
    }

    private static Component entityName(String id) {
        ResourceLocation rl = ResourceLocation.tryParse(id);
        if (rl == null) return Component.literal(id);
        // The entity registry answers an unknown id with the pig, so only a registered id resolves.
        if (!BuiltInRegistries.ENTITY_TYPE.containsKey(rl)) return Component.literal(id);
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(rl);
        return type.getDescription();
    }

    /** A whole item/entity tag never resolves to one entry, so it is named by a translation key
     *  built from its id ({@code tag.item.} / {@code tag.entity_type.}), falling back to the last
     *  path segment with underscores turned into spaces. */
    private static Component itemTagName(String id) {
        return tagName("tag.item.", id);
    }

    private static Component entityTagName(String id) {
        return tagName("tag.entity_type.", id);
    }

    private static Component tagName(String prefix, String id) {
        ResourceLocation rl = ResourceLocation.tryParse(id);
        // An id that does not parse is used whole as the path.
        String path = rl == null ? id : rl.getPath();
        int slash = path.lastIndexOf('/');
        // For example, "c:ingots/gold" looks up "tag.item.c.ingots.gold" and falls back to "gold".
        String tidy = (slash >= 0 ? path.substring(slash + 1) : path).replace('_', ' ');
        if (rl == null) return Component.literal(tidy);
        return Component.translatableWithFallback(prefix + rl.getNamespace() + "." + path.replace('/', '.'), tidy);
    }

    /** An attribute id → the attribute's own translated name ("Max Health", "Movement Speed")
     *  when it resolves; a readable fallback otherwise. */
    private static Component attributeName(String id) {
        ResourceLocation written = ResourceLocation.tryParse(id);
        if (written == null) return Component.literal(id);
        // When AttributeIds.resolve gives null, the id as written is looked up instead.
        ResourceLocation rl = AttributeIds.resolve(id);
        if (rl == null) rl = written;
        Attribute attr = BuiltInRegistries.ATTRIBUTE.get(rl);
        return attr == null ? Component.literal(tidyPath(rl)) : Component.translatable(attr.getDescriptionId());
    }

    /** A mob effect id → its translated name; fallback is the tidied path. */
    private static Component effectName(String id) {
        ResourceLocation rl = ResourceLocation.tryParse(id);
        if (rl == null) return Component.literal(id);
        MobEffect effect = BuiltInRegistries.MOB_EFFECT.get(rl);
        return effect == null ? Component.literal(tidyPath(rl)) : Component.translatable(effect.getDescriptionId());
    }

    private static String tidyPath(ResourceLocation rl) {
        String p = rl.getPath();
        int dot = p.lastIndexOf('.');
        // Keeps the text after the last dot. For example, "generic.max_health" becomes "max
        // health".
        return (dot >= 0 ? p.substring(dot + 1) : p).replace('_', ' ');
    }

    /** A 1-based level as a roman numeral via the vanilla enchantment level keys, digits when no key exists. */
    private static Component level(int n) {
        // For example, 3 uses "enchantment.level.3"; a level with no such lang key shows its
        // digits.
        return Component.translatableWithFallback("enchantment.level." + n, String.valueOf(n));
    }

    /** A capability value tidied for reading: near-whole numbers lose the ".0", others show one place. */
    private static String num(double v) {
        // Values within 0.05 of a whole number drop the decimal: 2.96 shows "3", while 2.9 stays
        // "2.9". Locale.ROOT keeps '.' as the separator in every client language.
        if (Math.abs(v - Math.rint(v)) < 0.05) return String.valueOf((int) Math.rint(v));
        return String.format(Locale.ROOT, "%.1f", v);
    }

    /** A 0–1 fraction as a whole percent ("0.25" → "25"), for the perk phrases. */
    private static String pct(double v) {
        // Rounds half up, so 0.125 shows "13".
        return String.valueOf(Math.round(v * 100.0));
    }
}
