// Stand-in for NbtUtils (Minecraft 1.21.1): not the real code.
package net.minecraft.nbt;

import java.util.UUID;

public final class NbtUtils {
    private NbtUtils() {}

    public static IntArrayTag createUUID(UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        return new IntArrayTag(new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    public static UUID loadUUID(Tag tag) {
        if (!(tag instanceof IntArrayTag t) || t.size() != 4)
            throw new IllegalArgumentException("Expected UUID-Tag to be of type int array with length 4");
        int[] a = t.getAsIntArray();
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }
}
