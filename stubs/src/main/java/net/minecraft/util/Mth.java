// Stand-in for Mth (Minecraft 1.21.1): not the real code.
package net.minecraft.util;

public final class Mth {

    private Mth() {}

    public static int clamp(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double clamp(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    /**
     * Exact Math.atan2, while vanilla uses a table-based approximation.
     */
    public static double atan2(double y, double x) { return Math.atan2(y, x); }
    public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }

    public static float wrapDegrees(float deg) {
        float f = deg % 360f;
        if (f >= 180f) f -= 360f;
        if (f < -180f) f += 360f;
        return f;
    }


    public static float degreesDifference(float from, float to) { return wrapDegrees(to - from); }
    public static float rotLerp(float delta, float start, float end) { return start + delta * wrapDegrees(end - start); }

    public static int hsvToRgb(float hue, float saturation, float value) {
        float h6 = hue * 6f;
        int sector = (int) h6 % 6;
        // Hue 1.1 gives a fraction of 0.6 here, while vanilla subtracts only the sector and gets
        // 6.6.
        float frac = h6 - (int) h6;
        float p = value * (1f - saturation), q = value * (1f - frac * saturation), t = value * (1f - (1f - frac) * saturation);
        float r, g, b;
        switch (sector) {
            case 0 -> { r = value; g = t; b = p; }
            case 1 -> { r = q; g = value; b = p; }
            case 2 -> { r = p; g = value; b = t; }
            case 3 -> { r = p; g = q; b = value; }
            case 4 -> { r = t; g = p; b = value; }
            case 5 -> { r = value; g = p; b = q; }
            // Throws IllegalArgumentException, while vanilla throws a plain RuntimeException.
            default -> throw new IllegalArgumentException("hue out of range: " + hue);
        }
        return clamp((int) (r * 255f), 0, 255) << 16 | clamp((int) (g * 255f), 0, 255) << 8 | clamp((int) (b * 255f), 0, 255);
    }
}
