package com.valrivex.mortalsgods.worship;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;

/** Per-player worship record: choices, devotion, cooldowns, kill credits. */
public class WorshipData {
    public final Map<String, String> choices = new HashMap<>();   // groupId -> godId
    public final Map<String, Double> devotion = new HashMap<>();  // godId -> stored devotion
    public final Map<String, Long> lastOffer = new HashMap<>();   // godId -> game time of last offer
    public final Map<String, Long> lastKill = new HashMap<>();    // godId -> game time of last qualifying kill
    /**
     * Neither clearGod nor anything else here empties these sets, so unique kill counts outlive a
     * cleared god.
     */
    public final Map<String, Set<UUID>> kills = new HashMap<>(); // godId -> unique victims for this god
    /** Revive charges owned by the player. */
    public int reviveCharges = 0;
    /** The game time the worship decay was last assessed. */
    public long lastDecayTick = 0L;

    public String choice(String groupId) { return choices.get(groupId); }
    public double devotion(String godId) { return devotion.getOrDefault(godId, 0.0); }
    /**
     * Adds to any stored devotion. The first call for a god simply stores the amount.
     */
    public void addDevotion(String godId, double amount) { devotion.merge(godId, amount, Double::sum); }

    /**
     * The chosen god in choices and the kill sets are left untouched.
     */
    public void clearGod(String godId) {
        devotion.remove(godId);
        lastOffer.remove(godId);
        lastKill.remove(godId);
    }

    /** Most recent ritual activity for this god — offer or qualifying kill — or null if none. */
    public Long lastCredit(String godId) {
        Long o = lastOffer.get(godId);
        Long k = lastKill.get(godId);
        if (o == null) return k;
        if (k == null) return o;
        // Example: an offer at tick 500 and a kill at tick 800 give 800.
        return Math.max(o, k);
    }

    /** Credit one kill to a god's ritual. Unique per victim per god — the same corpse never advances
     *  the same god's ritual twice, but a shared kill may advance two different gods' rituals.
     *  Returns true if this kill was new for the god. */
    public boolean recordKill(String godId, UUID victim) {
        // Set.add returns false for a victim already credited to this god, so duplicates neither
        // count nor report as new.
        return kills.computeIfAbsent(godId, k -> new HashSet<>()).add(victim);
    }

    public int uniqueKills(String godId) {
        Set<UUID> s = kills.get(godId);
        return s == null ? 0 : s.size();
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        CompoundTag ch = new CompoundTag();
        // Map keys become NBT keys directly, and load reads them back from the same keys.
        choices.forEach(ch::putString);
        tag.put("choices", ch);
        CompoundTag dev = new CompoundTag();
        devotion.forEach(dev::putDouble);
        tag.put("devotion", dev);
        CompoundTag off = new CompoundTag();
        lastOffer.forEach(off::putLong);
        tag.put("lastOffer", off);
        CompoundTag lk = new CompoundTag();
        lastKill.forEach(lk::putLong);
        tag.put("lastKill", lk);
        CompoundTag killsTag = new CompoundTag();
        kills.forEach((god, set) -> {
            ListTag list = new ListTag();
            // Each UUID is written as an int-array tag, which is why load reads the list as
            // TAG_INT_ARRAY.
            for (UUID u : set) list.add(NbtUtils.createUUID(u));
            killsTag.put(god, list);
        });
        tag.put("kills", killsTag);
        tag.putInt("reviveCharges", reviveCharges);
        tag.putLong("lastDecayTick", lastDecayTick);
        return tag;
    }

    public static WorshipData load(CompoundTag tag) {
        WorshipData d = new WorshipData();
        // getCompound and the number getters return empty values or 0 for absent keys, so records
        // missing a section load with empty maps and zero counters.
        CompoundTag ch = tag.getCompound("choices");
        for (String k : ch.getAllKeys()) d.choices.put(k, ch.getString(k));
        CompoundTag dev = tag.getCompound("devotion");
        for (String k : dev.getAllKeys()) d.devotion.put(k, dev.getDouble(k));
        CompoundTag off = tag.getCompound("lastOffer");
        for (String k : off.getAllKeys()) d.lastOffer.put(k, off.getLong(k));
        CompoundTag lk = tag.getCompound("lastKill");
        for (String k : lk.getAllKeys()) d.lastKill.put(k, lk.getLong(k));
        CompoundTag killsTag = tag.getCompound("kills");
        for (String god : killsTag.getAllKeys()) {
            Set<UUID> set = new HashSet<>();
            // Only int-array entries are read, matching what save writes.
            ListTag list = killsTag.getList(god, Tag.TAG_INT_ARRAY);
            for (Tag t : list) set.add(NbtUtils.loadUUID(t));
            d.kills.put(god, set);
        }
        d.reviveCharges = tag.getInt("reviveCharges");
        d.lastDecayTick = tag.getLong("lastDecayTick");
        return d;
    }
}
