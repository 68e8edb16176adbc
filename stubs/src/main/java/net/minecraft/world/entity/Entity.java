// Stand-in for Entity (Minecraft 1.21.1): not the real code.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.commands.CommandSource;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.ScoreHolder;

public abstract class Entity implements CommandSource, ScoreHolder {
    private final EntityType<?> type;
    private final Level level;
    private final Set<String> tags = new HashSet<>();
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private RemovalReason removalReason;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    /**
     * Stores only the coordinates, while vanilla also moves the bounding box.
     */
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public BlockPos blockPosition() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public float getYRot() { return yRot; }
    /**
     * Stores any value, even NaN or infinity, which vanilla refuses and logs.
     */
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public Set<String> getTags() { return tags; }
    public boolean addTag(String tag) { return tags.size() < 1024 && tags.add(tag); }
    public boolean removeTag(String tag) { return tags.remove(tag); }
    public boolean isRemoved() { return removalReason != null; }
    public void remove(RemovalReason reason) { if (removalReason == null) removalReason = reason; }
    /**
     * Always the type's name, because there is no custom name here, unlike vanilla.
     */
    public Component getName() { return type.getDescription(); }
    @Override public String getScoreboardName() { return uuid.toString(); }
    @Override public void sendSystemMessage(Component message) { }

    public enum RemovalReason { KILLED }
}
