// Stand-in for NumericTag (Minecraft 1.21.1 NBT): not the real code.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    private final Number value;

    protected NumericTag(Number value) { this.value = value; }

    public Number getAsNumber() { return value; }
    /**
     * A DoubleTag of -1.5 gives -1 here, while Minecraft's DoubleTag floors it to -2.
     */
    public int getAsInt() { return value.intValue(); }
    public long getAsLong() { return value.longValue(); }
    public double getAsDouble() { return value.doubleValue(); }
    @Override public Tag copy() { return this; }
    @Override public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((NumericTag) o).value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
}
