// Stand-in for BlockPos (Minecraft 1.21.1): not the real code.
package net.minecraft.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class BlockPos extends Vec3i {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);
    private static final int XZ_BITS = 26, Y_BITS = 12, X_OFFSET = Y_BITS + XZ_BITS, Z_OFFSET = Y_BITS;
    private static final long XZ_MASK = (1L << XZ_BITS) - 1, Y_MASK = (1L << Y_BITS) - 1;

    public BlockPos(int x, int y, int z) { super(x, y, z); }
    public BlockPos(Vec3i v) { this(v.getX(), v.getY(), v.getZ()); }

    public static long asLong(int x, int y, int z) { return ((x & XZ_MASK) << X_OFFSET) | (y & Y_MASK) | ((z & XZ_MASK) << Z_OFFSET); }
    public static int getX(long p) { return (int) (p >> X_OFFSET); }
    public static int getY(long p) { return (int) (p << (64 - Y_BITS) >> (64 - Y_BITS)); }
    public static int getZ(long p) { return (int) (p << (64 - X_OFFSET) >> (64 - XZ_BITS)); }
    public static BlockPos of(long p) { return new BlockPos(getX(p), getY(p), getZ(p)); }
    public long asLong() { return asLong(getX(), getY(), getZ()); }

    /**
     * This stub always allocates a new position, while Minecraft's offset returns this when all
     * three deltas are zero.
     */
    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(getX() + dx, getY() + dy, getZ() + dz); }
    public BlockPos relative(Direction d, int n) { return offset(d.getStepX() * n, d.getStepY() * n, d.getStepZ() * n); }
    public BlockPos relative(Direction d) { return relative(d, 1); }
    public BlockPos above() { return relative(Direction.UP); }
    public BlockPos immutable() { return this; }

    public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
        return betweenClosed(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ()),
                Math.max(a.getX(), b.getX()), Math.max(a.getY(), b.getY()), Math.max(a.getZ(), b.getZ()));
    }

    public static Iterable<BlockPos> betweenClosed(int x0, int y0, int z0, int x1, int y1, int z1) {
        int w = x1 - x0 + 1, h = y1 - y0 + 1, total = w * h * (z1 - z0 + 1);
        return () -> new Iterator<>() {
            private final MutableBlockPos cursor = new MutableBlockPos();
            private int index;

            @Override public boolean hasNext() { return index < total; }
            @Override public BlockPos next() {
                if (index >= total) throw new NoSuchElementException();
                int i = index++;
                return cursor.set(x0 + i % w, y0 + i / w % h, z0 + i / w / h);
            }
        };
    }

    @Override public String toString() { return "BlockPos{x=" + getX() + ", y=" + getY() + ", z=" + getZ() + "}"; }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { this(0, 0, 0); }
        public MutableBlockPos(int x, int y, int z) { super(x, y, z); }

        public MutableBlockPos set(int x, int y, int z) { setX(x); setY(y); setZ(z); return this; }
        public MutableBlockPos setWithOffset(Vec3i v, Direction d) { return set(v.getX() + d.getStepX(), v.getY() + d.getStepY(), v.getZ() + d.getStepZ()); }
        @Override public BlockPos immutable() { return new BlockPos(this); }
    }
}
