// Stand-in for the client Options (Minecraft 1.21.1 / NeoForge 21.1): not the real code; nothing saved.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class Options {
    public final KeyMapping keyTogglePerspective = new KeyMapping("key.togglePerspective", InputConstants.KEY_F5, "key.categories.misc");
    public KeyMapping[] keyMappings = {keyTogglePerspective};
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType getCameraType() { return cameraType; }
    public void setCameraType(CameraType cameraType) { this.cameraType = cameraType; }
}
