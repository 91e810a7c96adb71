/*
 * Adds gas zombie spawns to the monster spawn list of biomes that carry a given tag, during the
 * add phase only. Biomes whose id path names mushroom, ocean or river are left out. The record has
 * no fields, so its codec builds it from nothing.
 */
package com.example.examplemod;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.ModifiableBiomeInfo;

public record SpawnGasZombieBiomeModifier() implements BiomeModifier {
    public static final Codec<SpawnGasZombieBiomeModifier> CODEC = Codec.unit(SpawnGasZombieBiomeModifier::new);

    @Override
    public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
        // Other phases and biomes without the tag are skipped, so each qualifying biome gets the
        // entry once.
        if (phase == Phase.ADD && biome.m_203656_(BiomeTags.f_215817_)) {

            // A biome holder with no key gives a null id and is skipped.
            ResourceLocation id = biome.m_203543_().map(ResourceKey::m_135782_).orElse(null);
            if (id != null) {
                String path = id.m_135815_();

                // Matching is by substring, so paths such as deep_ocean or frozen_river are also
                // excluded.
                boolean isMushroom = path.contains("mushroom") || path.equals("mushroom_fields");
                boolean isOcean = path.contains("ocean");
                boolean isRiver = path.contains("river");

                if (!isMushroom && !isOcean && !isRiver) {
                    // Weight 15, groups of 1 to 2 gas zombies.
                    builder.getMobSpawnSettings().m_48376_(
                            MobCategory.MONSTER,
                            new MobSpawnSettings.SpawnerData(
                                    ExampleMod.GAS_ZOMBIE_ENTITY.get(),
                                    15,
                                    1,
                                    2
                            )
                    );
                }
            }
        }
    }

    @Override
    public Codec<? extends BiomeModifier> codec() {
        return ExampleMod.SPAWN_GAS_ZOMBIE_CODEC.get();
    }
}
