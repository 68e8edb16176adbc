// Stand-in for DoubleTag (Minecraft 1.21.1 NBT): not the real code.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    private DoubleTag(double value) { super(value); }

    public static DoubleTag valueOf(double value) { return new DoubleTag(value); }
    @Override public byte getId() { return TAG_DOUBLE; }
    @Override public String toString() { return getAsNumber() + "d"; }
}
