// Stand-in for Pehkui's ScaleTypes (Pehkui API for Minecraft 1.21.1): not the real code.
package pehkui.api;

public final class ScaleTypes {
    public static final ScaleType HEALTH = new ScaleType();
    public static final ScaleType ATTACK_DAMAGE = new ScaleType();
    public static final ScaleType MOTION = new ScaleType();
    public static final ScaleType BLOCK_REACH = new ScaleType();

    private ScaleTypes() {}
}
