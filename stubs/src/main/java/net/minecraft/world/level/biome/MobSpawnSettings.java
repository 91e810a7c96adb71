// Stand-in for Minecraft 1.20.1's MobSpawnSettings (not the real one): holds the spawn entry type.
package net.minecraft.world.level.biome;

import net.minecraft.world.entity.EntityType;

public class MobSpawnSettings {
    /** One spawn entry: entity type, weight and group size. */
    public static class SpawnerData {
        public final EntityType<?> type;
        public final int weight, minCount, maxCount;

        public SpawnerData(EntityType<?> type, int weight, int minCount, int maxCount) {
            this.type = type; this.weight = weight; this.minCount = minCount; this.maxCount = maxCount;
        }

        @Override public String toString() { return type + "*(" + minCount + "-" + maxCount + "):" + weight; }
    }
}
