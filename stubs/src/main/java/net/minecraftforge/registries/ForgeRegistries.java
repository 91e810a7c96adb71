// Stand-in for Forge 47's ForgeRegistries (not the real Forge): the game's registries (blocks, items, fluids, ...).
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.fluids.FluidType;

import java.util.function.Supplier;

/**
 * Only ten registries and, in Keys, two registry keys are present; Forge's class has a field for
 * each registry it wraps, such as block entity types and menu types, and a key in Keys for each.
 */
public class ForgeRegistries {
    // Creation order is also the order in which GameData posts the RegisterEvents.
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = make("minecraft", "sound_event");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = make("minecraft", "mob_effect");
    public static final IForgeRegistry<Potion> POTIONS = make("minecraft", "potion");
    public static final IForgeRegistry<Attribute> ATTRIBUTES = make("minecraft", "attribute");
    static final IForgeRegistry<FluidType> FLUID_TYPE_REGISTRY = make("forge", "fluid_type");
    public static final IForgeRegistry<Block> BLOCKS = make("minecraft", "block");
    public static final IForgeRegistry<Fluid> FLUIDS = make("minecraft", "fluid");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = make("minecraft", "entity_type");
    public static final IForgeRegistry<Item> ITEMS = make("minecraft", "item");
    static final IForgeRegistry<Codec<? extends BiomeModifier>> BIOME_MODIFIER_SERIALIZER_REGISTRY = make("forge", "biome_modifier_serializer");

    public static final Supplier<IForgeRegistry<FluidType>> FLUID_TYPES = () -> FLUID_TYPE_REGISTRY;
    public static final Supplier<IForgeRegistry<Codec<? extends BiomeModifier>>> BIOME_MODIFIER_SERIALIZERS = () -> BIOME_MODIFIER_SERIALIZER_REGISTRY;

    // Loads this class (and so creates its registries first); see RegistryManager.
    static void init() {
    }

    private static <V> IForgeRegistry<V> make(String namespace, String path) {
        return RegistryManager.getOrCreate(new ResourceLocation(namespace, path));
    }

    public static final class Keys {
        public static final ResourceKey<Registry<FluidType>> FLUID_TYPES = key("fluid_type");
        public static final ResourceKey<Registry<Codec<? extends BiomeModifier>>> BIOME_MODIFIER_SERIALIZERS = key("biome_modifier_serializer");

        private static <T> ResourceKey<Registry<T>> key(String path) {
            return ResourceKey.createRegistryKey(new ResourceLocation("forge", path));
        }
    }
}
