// Stand-in for EntityType (Minecraft 1.21.1): not the real code.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagFiles;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Creeper> CREEPER = register("creeper", Creeper::new);
    public static final EntityType<Skeleton> SKELETON = register("skeleton", Skeleton::new);
    public static final EntityType<Stray> STRAY = register("stray", Stray::new);
    public static final EntityType<WitherSkeleton> WITHER_SKELETON = register("wither_skeleton", WitherSkeleton::new);
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Zombie::new);
    public static final EntityType<Player> PLAYER = register("player", null);
    /**
     * Registered with no factory, so create gives null, while vanilla builds a pig.
     */
    public static final EntityType<Entity> PIG = register("pig", null); // the registry's default
    private final EntityFactory<T> factory;
    private String descriptionId;

    public EntityType(EntityFactory<T> factory) { this.factory = factory; }

    private static <T extends Entity> EntityType<T> register(String id, EntityFactory<T> factory) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("minecraft", id), new EntityType<>(factory));
    }

    public T create(Level level) { return factory == null ? null : factory.create(this, level); }

    /**
     * Reads tag JSON from the classpath rather than the bound registry tags that vanilla uses.
     */
    public boolean is(TagKey<EntityType<?>> tag) { return TagFiles.contains(tag, BuiltInRegistries.ENTITY_TYPE.getKey(this)); }

    public String getDescriptionId() {
        if (descriptionId == null) {
            ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
            descriptionId = "entity." + id.getNamespace() + "." + id.getPath().replace('/', '.');
        }
        return descriptionId;
    }

    public Component getDescription() { return Component.translatable(getDescriptionId()); }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
