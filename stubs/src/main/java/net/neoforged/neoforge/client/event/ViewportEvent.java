// Stand-in for NeoForge's ViewportEvent (Minecraft 1.21.1 / NeoForge 21.1): not the real code; no renderer or camera objects.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ViewportEvent extends Event {
    protected ViewportEvent(double partialTick) {}

    public static class ComputeCameraAngles extends ViewportEvent {
        private float pitch;

        public ComputeCameraAngles(double partialTick, float yaw, float pitch, float roll) {
            super(partialTick);
            this.pitch = pitch;
        }

        public float getPitch() { return pitch; }
        public void setPitch(float pitch) { this.pitch = pitch; }
    }
}
