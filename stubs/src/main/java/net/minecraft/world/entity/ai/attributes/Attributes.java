// Stand-in for Attributes (Minecraft 1.21.1): not the real code.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Attributes {
    /**
     * Only five attributes are registered here, far fewer than the game's full set.
     */
    public static final Holder<Attribute> ARMOR = register("generic.armor", 0, 0, 30);
    public static final Holder<Attribute> ATTACK_DAMAGE = register("generic.attack_damage", 2, 0, 2048);
    public static final Holder<Attribute> BLOCK_INTERACTION_RANGE = register("player.block_interaction_range", 4.5, 0, 64);
    public static final Holder<Attribute> MAX_HEALTH = register("generic.max_health", 20, 1, 1024);
    public static final Holder<Attribute> MOVEMENT_SPEED = register("generic.movement_speed", 0.7, 0, 1024);

    private static Holder<Attribute> register(String id, double defaultValue, double min, double max) {
        return Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE, ResourceLocation.withDefaultNamespace(id),
                new RangedAttribute("attribute.name." + id, defaultValue, min, max));
    }
}
