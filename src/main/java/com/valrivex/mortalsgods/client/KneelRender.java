package com.valrivex.mortalsgods.client;

import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

/**
 * Client render tweaks that make kneeling read as an animation:
 *  - re-aims the player's body to face the stored kneel yaw, eased by {@link KneelClient#progress},
 *    so the model rotates smoothly into that direction as they kneel and back out as they stand;
 *  - tilts the <b>first-person camera</b> downward while kneeling, eased the same way;
 *  - sinks the model in step with the kneel so the upright torso reads as lowered.
 *
 * No extra keyframe mesh: smooth yaw aim, a posture offset, and a camera dip carry the motion.
 *
 * Client-only; registered via @EventBusSubscriber(Dist.CLIENT).
 */
@EventBusSubscriber(modid = "mortalsgods", value = Dist.CLIENT)
public final class KneelRender {

    private KneelRender() {}

    /** How far the model sinks at full kneel. */
    private static final float KNEEL_DROP = 0.62f;
    /** Camera pitch (deg) added at full kneel. */
    private static final float CAMERA_TILT_DEG = 9f;

    @SubscribeEvent
    public static void onRenderPlayer(RenderPlayerEvent.Pre event) {
        LivingEntity entity = event.getEntity();
        float progress = KneelClient.progress(entity.getUUID());
        if (progress <= 0f) return; // not kneeling — leave the vanilla render untouched

        // Rotate around Y so the body swings from its current yaw toward the stored
        // kneel yaw, scaled by progress.
        float bodyYaw = Mth.rotLerp(event.getPartialTick(), entity.yBodyRotO, entity.yBodyRot);
        // This is the shortest signed turn: from 350° to 10° it is 20°, never 340°.
        float delta = Mth.degreesDifference(bodyYaw, KneelClient.yaw(entity.getUUID()));
        // Body yaw renders as a rotation of 180 - yaw about Y, so a larger yaw turns the other
        // way; hence the negation.
        event.getPoseStack().mulPose(Axis.YP.rotationDegrees(-delta * progress));

        // Sink the body so the kneeling torso reads as lowered; scales with progress so it
        // rises and falls in step with the turn.
        event.getPoseStack().translate(0, -KNEEL_DROP * progress, 0);
    }

    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        Minecraft mc = Minecraft.getInstance();
        // There is no local player outside a world, so nothing is tilted.
        if (mc.player == null) return;
        float progress = KneelClient.progress(mc.player.getUUID());
        if (progress <= 0f) return; // not kneeling — leave the camera untouched
        // Positive pitch looks downward. Scale the tilt by progress so the dip eases in/out
        // with the kneel/stand exactly like the body turn, instead of snapping.
        event.setPitch(event.getPitch() + CAMERA_TILT_DEG * progress);
    }
}
