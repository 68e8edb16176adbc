// Stand-in for DamageSource (Minecraft 1.21.1): not the real code; the damage type is just its message id.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(String msgId, Entity directEntity, Entity causingEntity) {
        this.msgId = msgId;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public String getMsgId() { return msgId; }
    public Entity getEntity() { return causingEntity; }
    public Entity getDirectEntity() { return directEntity; }
    @Override public String toString() { return "DamageSource (" + msgId + ")"; }
}
