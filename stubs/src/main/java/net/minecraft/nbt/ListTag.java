// Stand-in for ListTag (Minecraft 1.21.1 NBT): not the real code.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    public ListTag() {}

    public byte getElementType() { return type; }
    @Override public byte getId() { return TAG_LIST; }
    @Override public Tag get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }

    private void check(Tag t) {
        if (t.getId() == TAG_END) throw new UnsupportedOperationException("Trying to add tag of type 0 to list");
        if (type != TAG_END && t.getId() != type)
            throw new UnsupportedOperationException(String.format("Trying to add tag of type %d to list of %d", t.getId(), type));
    }

    @Override public Tag set(int i, Tag t) { check(t); return list.set(i, t); }
    @Override public void add(int i, Tag t) { check(t); type = t.getId(); list.add(i, t); }
    @Override public Tag remove(int i) { Tag t = list.remove(i); if (list.isEmpty()) type = TAG_END; return t; }
    @Override public void clear() { list.clear(); type = TAG_END; }

    @Override public ListTag copy() {
        ListTag c = new ListTag();
        for (Tag t : list) c.add(t.copy());
        return c;
    }

    @Override public String toString() { return list.toString().replace(", ", ","); }
}
