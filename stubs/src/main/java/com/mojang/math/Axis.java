// Stand-in for com.mojang.math.Axis (Minecraft 1.21.1 / NeoForge 21.1): not the real code; JOML rotations.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    Axis YP = r -> new Quaternionf().rotationY(r);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) { return rotation((float) Math.toRadians(degrees)); }
}
