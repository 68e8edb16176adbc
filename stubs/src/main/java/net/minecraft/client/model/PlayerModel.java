// Stand-in for PlayerModel (Minecraft 1.21.1 / NeoForge 21.1): not the real code; the kneel mixin's target.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public PlayerModel(ModelPart root, boolean slim) { super(root); }
}
