// Stand-in for MapColor (Minecraft 1.21.1): not the real code.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor NONE = new MapColor(0, 0), SAND = new MapColor(2, 0xF7E9A3),
            METAL = new MapColor(6, 0xA7A7A7), DIRT = new MapColor(10, 0x976D4D), STONE = new MapColor(11, 0x707070),
            WOOD = new MapColor(13, 0x8F7748), COLOR_ORANGE = new MapColor(15, 0xD87F33), COLOR_BLACK = new MapColor(29, 0x191919),
            GOLD = new MapColor(30, 0xFAEE4D), DIAMOND = new MapColor(31, 0x5CDBD5), EMERALD = new MapColor(33, 0x00D93A),
            PODZOL = new MapColor(34, 0x815631), COLOR_RED = new MapColor(28, 0x993333);
    public final int id, col;

    private MapColor(int id, int col) { this.id = id; this.col = col; }
}
