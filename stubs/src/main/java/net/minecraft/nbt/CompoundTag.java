// Stand-in for CompoundTag (Minecraft 1.21.1 NBT): not the real code.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

public class CompoundTag implements Tag {
    /**
     * Keys keep insertion order here, so iteration and toString follow it; Minecraft's CompoundTag
     * stores them in a HashMap with no fixed order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public CompoundTag() {}

    @Override public byte getId() { return TAG_COMPOUND; }
    public Set<String> getAllKeys() { return tags.keySet(); }
    public Tag put(String key, Tag tag) { if (tag == null) throw new IllegalArgumentException("Invalid null NBT value with key " + key); return tags.put(key, tag); }
    public void putString(String key, String v) { put(key, StringTag.valueOf(v)); }
    public void putInt(String key, int v) { put(key, IntTag.valueOf(v)); }
    public void putLong(String key, long v) { put(key, LongTag.valueOf(v)); }
    public void putDouble(String key, double v) { put(key, DoubleTag.valueOf(v)); }
    public void putUUID(String key, UUID v) { put(key, NbtUtils.createUUID(v)); }
    public byte getTagType(String key) { Tag t = tags.get(key); return t == null ? TAG_END : t.getId(); }

    public boolean contains(String key, int type) {
        int t = getTagType(key);
        return t == type || (type == TAG_ANY_NUMERIC && t >= TAG_BYTE && t <= TAG_DOUBLE);
    }

    private NumericTag num(String key) { return contains(key, TAG_ANY_NUMERIC) ? (NumericTag) tags.get(key) : null; }
    public int getInt(String key) { NumericTag t = num(key); return t == null ? 0 : t.getAsInt(); }
    public long getLong(String key) { NumericTag t = num(key); return t == null ? 0L : t.getAsLong(); }
    public double getDouble(String key) { NumericTag t = num(key); return t == null ? 0.0 : t.getAsDouble(); }
    public String getString(String key) { return contains(key, TAG_STRING) ? tags.get(key).getAsString() : ""; }
    public CompoundTag getCompound(String key) { return contains(key, TAG_COMPOUND) ? (CompoundTag) tags.get(key) : new CompoundTag(); }

    public ListTag getList(String key, int type) {
        if (!contains(key, TAG_LIST)) return new ListTag();
        ListTag l = (ListTag) tags.get(key);
        return !l.isEmpty() && l.getElementType() != type ? new ListTag() : l;
    }

    public boolean hasUUID(String key) { return tags.get(key) instanceof IntArrayTag t && t.size() == 4; }
    public UUID getUUID(String key) { return NbtUtils.loadUUID(tags.get(key)); }

    @Override public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        tags.forEach((k, v) -> c.put(k, v.copy()));
        return c;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    @Override public String toString() { return tags.entrySet().stream().map(e -> e.getKey() + ":" + e.getValue()).collect(Collectors.joining(",", "{", "}")); }
}
