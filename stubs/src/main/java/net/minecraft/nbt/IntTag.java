// Stand-in for IntTag (Minecraft 1.21.1 NBT): not the real code.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    private IntTag(int value) { super(value); }

    public static IntTag valueOf(int value) { return new IntTag(value); }
    @Override public byte getId() { return TAG_INT; }
    @Override public String toString() { return getAsNumber() + ""; }
}
