// Stand-in for Pehkui's ScaleData (the target is reached at once) (Pehkui API for Minecraft 1.21.1): not the real code.
package pehkui.api;

public final class ScaleData {
    private float scale = 1.0F;
    private float targetScale = 1.0F;

    ScaleData() {}

    public void setScale(float scale) { this.scale = scale; }

    public float getTargetScale() { return targetScale; }

    public void setTargetScale(float targetScale) {
        this.targetScale = targetScale;
        this.scale = targetScale;
    }
}
