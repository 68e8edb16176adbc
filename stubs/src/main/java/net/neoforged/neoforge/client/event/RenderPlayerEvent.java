// Stand-in for NeoForge's RenderPlayerEvent (Minecraft 1.21.1 / NeoForge 21.1): not the real code; no renderer or buffers.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public abstract class RenderPlayerEvent extends PlayerEvent {
    private final float partialTick;
    private final PoseStack poseStack;

    protected RenderPlayerEvent(Player player, float partialTick, PoseStack poseStack) {
        super(player);
        this.partialTick = partialTick;
        this.poseStack = poseStack;
    }

    public float getPartialTick() { return partialTick; }
    public PoseStack getPoseStack() { return poseStack; }

    public static class Pre extends RenderPlayerEvent implements ICancellableEvent {
        public Pre(Player player, float partialTick, PoseStack poseStack) { super(player, partialTick, poseStack); }
    }
}
