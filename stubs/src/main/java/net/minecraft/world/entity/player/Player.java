// Stand-in for Player (Minecraft 1.21.1): not the real code.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Scoreboard;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    public int experienceLevel;

    public Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        setUUID(gameProfile.getId());
        setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        setYRot(yRot);
        getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(1.0);
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.1);
    }

    public GameProfile getGameProfile() { return gameProfile; }
    public Inventory getInventory() { return inventory; }
    public Scoreboard getScoreboard() { return level().getScoreboard(); }
    @Override public Component getName() { return Component.literal(gameProfile.getName()); }
    @Override public String getScoreboardName() { return gameProfile.getName(); }
    public ItemStack getMainHandItem() { return inventory.getSelected(); }

    /**
     * Only the level changes; the game also resets progress and total experience at zero and may
     * play a level-up sound on reaching a multiple of five.
     */
    public void giveExperienceLevels(int levels) {
        experienceLevel += levels;
        if (experienceLevel < 0) experienceLevel = 0;
    }

    /**
     * Prints to standard output; in the game the server player sends the message to the client.
     */
    public void displayClientMessage(Component message, boolean actionBar) {
        System.out.println("[" + (actionBar ? "actionbar " : "chat ") + gameProfile.getName() + "] " + message.getString());
    }

    @Override public void sendSystemMessage(Component message) { displayClientMessage(message, false); }
}
