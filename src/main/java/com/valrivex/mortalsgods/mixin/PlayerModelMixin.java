/*
 * Blends the player model toward a kneeling pose after vanilla animation has posed it, using a
 * per-entity progress value from KneelClient. Each rotation is interpolated from the angle
 * setupAnim already set toward a fixed kneel angle, so partial progress eases the pose in and out.
 */
package com.valrivex.mortalsgods.mixin;

import com.valrivex.mortalsgods.client.KneelClient;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlayerModel.class)
public abstract class PlayerModelMixin {

    /**
     * Target angles in radians; the left leg and left arm use the negated splay and z values so
     * the pose is mirrored.
     */
    private static final float KNEEL_LEG_X = 1.45f;
    private static final float KNEEL_LEG_SPLAY = 0.06f;
    private static final float KNEEL_BODY_X = 0.15f;
    private static final float KNEEL_HEAD_X = 0.60f;
    private static final float KNEEL_ARM_X = -1.45f;
    private static final float KNEEL_ARM_Z = 0.27f;

    /**
     * Injecting at TAIL lets these values override the vanilla rotations; require = 0 lets loading
     * continue if the target is not matched.
     */
    @Inject(method = "setupAnim", at = @At("TAIL"), require = 0)
    private void mortalsgods$kneel(LivingEntity entity, float limbSwing, float limbSwingAmount,
                                   float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo ci) {
        float p = KneelClient.progress(entity.getUUID());
        // Zero or negative progress leaves the vanilla pose untouched.
        if (p <= 0f) return;
        // The double cast is needed because the mixin class does not extend the model type at
        // compile time.
        HumanoidModel<?> m = (HumanoidModel<?>) (Object) this;

        // lerp gives start + p * (target - start): with p = 0.5 and a vanilla xRot of 0, the leg
        // reaches 0.725.
        m.rightLeg.xRot = Mth.lerp(p, m.rightLeg.xRot, KNEEL_LEG_X);
        m.rightLeg.yRot = Mth.lerp(p, m.rightLeg.yRot, 0f);
        m.rightLeg.zRot = Mth.lerp(p, m.rightLeg.zRot, KNEEL_LEG_SPLAY);

        m.leftLeg.xRot = Mth.lerp(p, m.leftLeg.xRot, KNEEL_LEG_X);
        m.leftLeg.yRot = Mth.lerp(p, m.leftLeg.yRot, 0f);
        m.leftLeg.zRot = Mth.lerp(p, m.leftLeg.zRot, -KNEEL_LEG_SPLAY);

        m.body.xRot = Mth.lerp(p, m.body.xRot, KNEEL_BODY_X);
        m.head.xRot = Mth.lerp(p, m.head.xRot, KNEEL_HEAD_X);
        m.head.yRot = Mth.lerp(p, m.head.yRot, 0f);
        // The hat layer copies the blended head so the two stay aligned.
        m.hat.xRot = m.head.xRot;
        m.hat.yRot = m.head.yRot;

        m.rightArm.xRot = Mth.lerp(p, m.rightArm.xRot, KNEEL_ARM_X);
        m.rightArm.zRot = Mth.lerp(p, m.rightArm.zRot, KNEEL_ARM_Z);
        m.leftArm.xRot = Mth.lerp(p, m.leftArm.xRot, KNEEL_ARM_X);
        m.leftArm.zRot = Mth.lerp(p, m.leftArm.zRot, -KNEEL_ARM_Z);
    }
}
