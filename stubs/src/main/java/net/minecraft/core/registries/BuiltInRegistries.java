// Stand-in for BuiltInRegistries (Minecraft 1.21.1): not the real code.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedMappedRegistry;
import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Holds only eight registries besides the root, whereas Minecraft's BuiltInRegistries declares
 * many more, such as fluids and block entity types.
 */
public final class BuiltInRegistries {
    private static final MappedRegistry<Registry<?>> ROOT = new MappedRegistry<>(ResourceKey.createRegistryKey(Registries.ROOT_REGISTRY_NAME));
    public static final Registry<? extends Registry<?>> REGISTRY = ROOT;
    public static final DefaultedRegistry<Block> BLOCK = add(Registries.BLOCK, new DefaultedMappedRegistry<>("air", Registries.BLOCK));
    public static final DefaultedRegistry<Item> ITEM = add(Registries.ITEM, new DefaultedMappedRegistry<>("air", Registries.ITEM));
    public static final DefaultedRegistry<EntityType<?>> ENTITY_TYPE = add(Registries.ENTITY_TYPE, new DefaultedMappedRegistry<>("pig", Registries.ENTITY_TYPE));
    public static final Registry<Attribute> ATTRIBUTE = add(Registries.ATTRIBUTE, new MappedRegistry<>(Registries.ATTRIBUTE));
    public static final Registry<MobEffect> MOB_EFFECT = add(Registries.MOB_EFFECT, new MappedRegistry<>(Registries.MOB_EFFECT));
    public static final Registry<SoundEvent> SOUND_EVENT = add(Registries.SOUND_EVENT, new MappedRegistry<>(Registries.SOUND_EVENT));
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = add(Registries.PARTICLE_TYPE, new MappedRegistry<>(Registries.PARTICLE_TYPE));
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = add(Registries.CREATIVE_MODE_TAB, new MappedRegistry<>(Registries.CREATIVE_MODE_TAB));

    private BuiltInRegistries() {}

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T, R extends Registry<T>> R add(ResourceKey<Registry<T>> key, R registry) {
        ROOT.register((ResourceKey) key, registry);
        return registry;
    }
}
