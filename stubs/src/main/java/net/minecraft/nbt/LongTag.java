// Stand-in for LongTag (Minecraft 1.21.1 NBT): not the real code.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private LongTag(long value) { super(value); }

    public static LongTag valueOf(long value) { return new LongTag(value); }
    @Override public byte getId() { return TAG_LONG; }
    @Override public String toString() { return getAsNumber() + "L"; }
}
