/*
 * Keeps every player's worship record and the current emperor in one saved-data object on the
 * overworld, so it persists with the world. get fetches or creates it through the level's data
 * storage, with load reading an existing save. data creates an empty record the first time a
 * player is asked for. setEmperor marks the object dirty so the change is written; edits to a
 * WorshipData returned by data do not mark it dirty here.
 */
package com.valrivex.mortalsgods.worship;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/** Server SavedData ("mortalsgods_worship") holding every player's worship record + empire state. */
public class WorshipManager extends SavedData {
    private static final String NAME = "mortalsgods_worship";
    private final Map<UUID, WorshipData> players = new HashMap<>();
    private UUID emperorId;
    // Display name saved alongside the emperor id, as a fallback for showing the holder while offline.
    private String emperorName = "";

    public static WorshipManager get(MinecraftServer server) {
        ServerLevel overworld = server.overworld();
        // Always resolved through the overworld, so every dimension shares this one instance.
        return overworld.getDataStorage().computeIfAbsent(new Factory<>(WorshipManager::new, WorshipManager::load), NAME);
    }

    public WorshipData data(UUID id) {
        // Never returns null; the new record stays in the map and is saved from then on.
        return players.computeIfAbsent(id, k -> new WorshipData());
    }

    /** All per-player worship records. */
    public Collection<WorshipData> allData() { return players.values(); }

    public UUID getEmperor() { return emperorId; }

    /** The throne's saved display name, or "" if unknown. */
    public String getEmperorName() { return emperorName; }

    public void setEmperor(UUID id) {
        setEmperor(id, null);
    }

    public void setEmperor(UUID id, String name) {
        this.emperorId = id;
        // A null id or a null name stores "", so a cleared throne keeps no old name.
        this.emperorName = id == null || name == null ? "" : name;
        setDirty();
    }

    public static WorshipManager load(CompoundTag tag, HolderLookup.Provider provider) {
        WorshipManager m = new WorshipManager();
        CompoundTag all = tag.getCompound("players");
        for (String key : all.getAllKeys()) {
            // Keys that are not valid UUID strings are skipped rather than failing the whole load.
            try { m.players.put(UUID.fromString(key), WorshipData.load(all.getCompound(key))); } catch (IllegalArgumentException ignored) { }
        }
        // With no "emperor" entry, emperorId stays null, meaning no emperor.
        if (tag.hasUUID("emperor")) m.emperorId = tag.getUUID("emperor");
        m.emperorName = tag.getString("emperorName");
        return m;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        CompoundTag all = new CompoundTag();
        players.forEach((id, data) -> all.put(id.toString(), data.save()));
        tag.put("players", all);
        if (emperorId != null) tag.putUUID("emperor", emperorId);
        tag.putString("emperorName", emperorName);
        return tag;
    }
}
