// Stand-in for Forge 47's ModifiableBiomeInfo (not the real Forge): a biome's original and modified info (here: its mob spawns).
package net.minecraftforge.common.world;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;

import java.util.List;
import java.util.Map;

public class ModifiableBiomeInfo {
    private final BiomeInfo originalBiomeInfo;
    private BiomeInfo modifiedBiomeInfo;

    public ModifiableBiomeInfo(BiomeInfo originalBiomeInfo) {
        this.originalBiomeInfo = originalBiomeInfo;
    }

    public BiomeInfo get() {
        return modifiedBiomeInfo != null ? modifiedBiomeInfo : originalBiomeInfo;
    }

    public BiomeInfo getOriginalBiomeInfo() { return originalBiomeInfo; }
    public BiomeInfo getModifiedBiomeInfo() { return modifiedBiomeInfo; }

    // Runs every modifier phase by phase over a copy of the original info.
    public void applyBiomeModifiers(Holder<Biome> biome, List<BiomeModifier> modifiers) {
        // Forge throws if the biome was already modified; this stub rebuilds from the original on
        // every call.
        BiomeInfo.Builder builder = BiomeInfo.Builder.copyOf(originalBiomeInfo);
        for (BiomeModifier.Phase phase : BiomeModifier.Phase.values()) {
            for (BiomeModifier modifier : modifiers) {
                modifier.modify(biome, phase, builder);
            }
        }
        modifiedBiomeInfo = builder.build();
    }

    // The stand-in's biome info holds only the spawn lists.
    public record BiomeInfo(Map<MobCategory, List<MobSpawnSettings.SpawnerData>> spawners) {
        public static class Builder {
            private final MobSpawnSettingsBuilder mobSpawnSettings;

            private Builder(MobSpawnSettingsBuilder mobSpawnSettings) {
                this.mobSpawnSettings = mobSpawnSettings;
            }

            public static Builder copyOf(BiomeInfo original) {
                return new Builder(new MobSpawnSettingsBuilder(original.spawners()));
            }

            public MobSpawnSettingsBuilder getMobSpawnSettings() {
                return mobSpawnSettings;
            }

            public BiomeInfo build() {
                Map<MobCategory, List<MobSpawnSettings.SpawnerData>> copy = new java.util.EnumMap<>(MobCategory.class);
                mobSpawnSettings.getSpawners().forEach((category, list) -> copy.put(category, List.copyOf(list)));
                return new BiomeInfo(Map.copyOf(copy));
            }
        }
    }
}
