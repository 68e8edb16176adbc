package com.valrivex.mortalsgods.boon;

import com.valrivex.mortalsgods.pantheon.AttributeIds;
import com.valrivex.mortalsgods.pantheon.Boon;
import com.valrivex.mortalsgods.pantheon.BoonType;
import com.valrivex.mortalsgods.pantheon.GodDef;
import com.valrivex.mortalsgods.pantheon.GroupDef;
import com.valrivex.mortalsgods.pantheon.Pantheon;
import com.valrivex.mortalsgods.pantheon.PantheonManager;
import com.valrivex.mortalsgods.worship.WorshipData;
import com.valrivex.mortalsgods.worship.WorshipService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * Every tick, recomputes each player's active boons from their choice + devotion and applies
 * them. Attribute changes are anchored to a per-source {@link ResourceLocation}, so re-applying
 * swaps the value without stacking and drops cleanly when a source is cleared. When worship is
 * not allowed the player goes without that god's blessing until it resumes.
 * Scoreboard-backed boons write the player's scoreboard score; {@code war_stat} grants
 * a short potion effect (Strength by default).
 */
public final class BoonEngine {

    private BoonEngine() {}

    /** Per-player attribute-modifier ids (and their attributes) applied last tick (server-side). */
    private static final Map<UUID, Map<ResourceLocation, Holder<Attribute>>> APPLIED = new HashMap<>();
    /** Per-player set of scoreboard objectives this engine set a score on last tick. */
    private static final Map<UUID, Set<String>> APPLIED_SCORES = new HashMap<>();
    /** Per-player set of god ids whose boons are suspended (used for one-shot status messages). */
    private static final Map<UUID, Set<String>> SUSPENDED = new HashMap<>();

    /**
     * Runs once per player per tick. Boons are gathered first, and nothing is touched until the
     * loop ends. Then messages, scores and attribute modifiers are applied in that order. This
     * tick's modifier set is saved last, so the next tick can diff against it.
     */
    public static void tick(ServerPlayer player, WorshipData data) {
        Pantheon pan = PantheonManager.get();
        Map<ResourceLocation, Holder<Attribute>> desiredHolder = new HashMap<>();
        Map<ResourceLocation, Double> desiredAmount = new HashMap<>();
        Map<String, Integer> desiredScores = new HashMap<>(); // objective -> score value (max across sources)
        Set<String> suspendedNow = new HashSet<>();           // chosen gods whose boons are suspended this tick

        for (GroupDef g : pan.groups()) {
            String godId = data.choice(g.id());
            if (godId == null) continue;
            GodDef god = g.god(godId);
            if (god == null) continue;

            // A god that worship does not allow gives none of its boons this tick. Any modifiers
            // it granted earlier are removed further down, because their ids are missing from
            // desiredHolder.
            if (!WorshipService.allows(player, pan, g, god)) { suspendedNow.add(godId); continue; }

            double dev = data.devotion(godId);
            // The slot counts every boon of the god, not only attributes, so a boon's modifier id
            // depends only on its position in the god's boon list. Reordering the list moves ids,
            // and the stale ones are removed on the next tick.
            int slot = 0;
            for (Boon b : god.boons()) {
                double val = b.valueAt(dev);
                switch (b.type()) {
                    case ATTRIBUTE -> {
                        Holder<Attribute> h = resolveAttribute(b);
                        if (h != null) queue(desiredHolder, desiredAmount, godId, slot, h, val);
                    }
                    case SCOREBOARD -> {
                        String obj = b.param("objective", "").trim();
                        // Scores are whole numbers: 2.5 rounds to 3. When several boons target one
                        // objective, the highest value wins, not the sum.
                        if (!obj.isEmpty()) desiredScores.merge(obj, (int) Math.round(val), Math::max);
                    }
                    // Applied every tick with a 120-tick duration, so the effect persists while
                    // the boon holds and lapses within 6 s after.
                    case WAR_STAT -> applyWar(player, b, val);
                    default -> { /* nothing to apply server-side */ }
                }
                slot++;
            }
        }

        announceSuspensions(player, pan, suspendedNow);
        applyScores(player, desiredScores);

        // Apply desired modifiers (remove any pre-existing anchored ours first to avoid stacking).
        for (Map.Entry<ResourceLocation, Holder<Attribute>> e : desiredHolder.entrySet()) {
            AttributeInstance inst = player.getAttribute(e.getValue());
            if (inst == null) continue;
            // One id holds at most one modifier on an attribute, so the old one comes off before
            // the new amount goes on. A changed value replaces the old one rather than adding to
            // it.
            inst.removeModifier(e.getKey());
            inst.addTransientModifier(new AttributeModifier(
                    e.getKey(), desiredAmount.get(e.getKey()), AttributeModifier.Operation.ADD_VALUE));
        }
        // Remove modifiers that should no longer be applied.
        Map<ResourceLocation, Holder<Attribute>> prev = APPLIED.computeIfAbsent(player.getUUID(), k -> new HashMap<>());
        for (ResourceLocation mid : new ArrayList<>(prev.keySet())) {
            if (!desiredHolder.containsKey(mid)) {
                // Uses the attribute recorded last tick, because the boon may no longer resolve to
                // one.
                AttributeInstance inst = player.getAttribute(prev.get(mid));
                if (inst != null) inst.removeModifier(mid);
            }
        }
        APPLIED.put(player.getUUID(), new HashMap<>(desiredHolder));

    }

    /** Notifies the player once whenever a god's blessing is suspended or restored. */
    private static void announceSuspensions(ServerPlayer player, Pantheon pan, Set<String> now) {
        Set<String> before = SUSPENDED.computeIfAbsent(player.getUUID(), k -> new HashSet<>());
        // An unchanged set sends nothing and needs no save.
        if (before.equals(now)) return;           // no change — stay quiet
        for (String godId : now) {
            if (before.contains(godId)) continue; // already suspended
            player.sendSystemMessage(Component.translatable("mortalsgods.msg.boon_suspended", displayName(pan, godId)));
        }
        for (String godId : before) {
            if (now.contains(godId)) continue;    // still suspended
            player.sendSystemMessage(Component.translatable("mortalsgods.msg.boon_restored", displayName(pan, godId)));
        }
        // Copied so the stored set is independent of the caller's set.
        SUSPENDED.put(player.getUUID(), new HashSet<>(now));
    }

    private static String displayName(Pantheon pan, String godId) {
        GodDef god = pan.god(godId);
        return god == null ? godId : god.name();
    }

    /** Forget this player's tracked modifiers, scores and suspensions. */
    public static void forget(UUID id) {
        APPLIED.remove(id);
        APPLIED_SCORES.remove(id);
        SUSPENDED.remove(id);
    }

    /** Set desired scoreboard scores; clear the ones that were set last tick but no longer wanted. */
    private static void applyScores(ServerPlayer player, Map<String, Integer> desired) {
        Set<String> prev = APPLIED_SCORES.computeIfAbsent(player.getUUID(), k -> new HashSet<>());
        for (Map.Entry<String, Integer> e : desired.entrySet()) {
            setScore(player, e.getKey(), e.getValue());
        }
        for (String obj : prev) {
            // Zeroed rather than removed, so the objective and any other entries on it survive.
            if (!desired.containsKey(obj)) setScore(player, obj, 0); // boon lost — clear, don't delete
        }
        APPLIED_SCORES.put(player.getUUID(), new HashSet<>(desired.keySet()));
    }

    /** Create the objective if it doesn't exist (dummy criterion), then set the player's score. */
    private static void setScore(ServerPlayer player, String name, int value) {
        net.minecraft.world.scores.Scoreboard sb = player.getScoreboard();
        net.minecraft.world.scores.Objective obj = sb.getObjective(name);
        if (obj == null) {
            try {
                obj = sb.addObjective(name, net.minecraft.world.scores.criteria.ObjectiveCriteria.DUMMY,
                        net.minecraft.network.chat.Component.literal(name),
                        net.minecraft.world.scores.criteria.ObjectiveCriteria.RenderType.INTEGER, false, null);
            } catch (Exception ignored) { return; }
        }
        sb.getOrCreatePlayerScore(player, obj).set(value);
    }

    /**
     * The value a given {@link BoonType} is currently contributing for {@code player} — the max
     * across every chosen, allowed god. Returns 0 when no active boon of that type exists.
     */
    public static double activeValue(net.minecraft.server.level.ServerPlayer player, WorshipData data, BoonType type) {
        Pantheon pan = PantheonManager.get();
        // Starting at 0 means a negative or missing contribution reports as 0.
        double max = 0;
        for (GroupDef g : pan.groups()) {
            String godId = data.choice(g.id());
            if (godId == null) continue;
            GodDef god = g.god(godId);
            if (god == null || !WorshipService.allows(player, pan, g, god)) continue;
            for (Boon b : god.boons()) {
                if (b.type() == type) max = Math.max(max, b.valueAt(data.devotion(godId)));
            }
        }
        return max;
    }

    private static void queue(Map<ResourceLocation, Holder<Attribute>> holders, Map<ResourceLocation, Double> amounts,
                              String godId, int slot, Holder<Attribute> holder, double amount) {
        // A value of zero or below queues nothing, so the cleanup pass in tick removes any
        // modifier this boon granted earlier.
        if (amount <= 0) return;
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(
                "mortalsgods", "boon." + sanitize(godId) + "." + slot);
        holders.put(id, holder);
        amounts.put(id, amount);
    }

    /** Resolve the boon's target attribute (block interaction range by default); null if unknown. */
    private static Holder<Attribute> resolveAttribute(Boon b) {
        String attrId = b.param("attribute", "minecraft:block_interaction_range");
        ResourceLocation rl = AttributeIds.resolve(attrId);
        if (rl == null) { AttributeIds.warnMissing(attrId); return null; }
        Optional<Holder.Reference<Attribute>> opt = BuiltInRegistries.ATTRIBUTE.getHolder(rl);
        return opt.isPresent() ? opt.get() : null;
    }

    private static void applyWar(ServerPlayer player, Boon b, double val) {
        // Values below 0.5 grant nothing. The amplifier is the floor of the value, so 0.7 gives
        // level I (amplifier 0) and 1.9 gives level II.
        if (val < 0.5) return;
        int amplifier = (int) Math.floor(val);
        ResourceLocation rl = ResourceLocation.tryParse(b.param("effect", "minecraft:strength"));
        if (rl == null) return;
        Optional<Holder.Reference<MobEffect>> opt = BuiltInRegistries.MOB_EFFECT.getHolder(rl);
        if (opt.isEmpty()) return;
        // 6 s, not ambient, no particles, icon shown.
        player.addEffect(new MobEffectInstance(opt.get(), 120, amplifier, false, false, true));
    }

    private static String sanitize(String s) {
        return s.toLowerCase(java.util.Locale.ROOT).replaceAll("[^a-z0-9_.-]", "_");
    }
}
