// Stand-in for CameraType (Minecraft 1.21.1 / NeoForge 21.1): not the real code.
package net.minecraft.client;

public enum CameraType {
    FIRST_PERSON, THIRD_PERSON_BACK, THIRD_PERSON_FRONT;

    public boolean isMirrored() { return this == THIRD_PERSON_FRONT; }
    public CameraType cycle() { return values()[(ordinal() + 1) % values().length]; }
}
