// Stand-in for Forge 47's MobSpawnSettingsBuilder (not the real Forge): a biome's mob spawn lists, editable by modifiers.
package net.minecraftforge.common.world;

import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.MobSpawnSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class MobSpawnSettingsBuilder {
    private final Map<MobCategory, List<MobSpawnSettings.SpawnerData>> spawners = new EnumMap<>(MobCategory.class);

    public MobSpawnSettingsBuilder() {
    }

    public MobSpawnSettingsBuilder(Map<MobCategory, List<MobSpawnSettings.SpawnerData>> spawners) {
        spawners.forEach((category, list) -> this.spawners.put(category, new ArrayList<>(list)));
    }

    // addSpawn: appends a spawn entry to the category's list.
    public MobSpawnSettingsBuilder m_48376_(MobCategory category, MobSpawnSettings.SpawnerData data) {
        spawners.computeIfAbsent(category, c -> new ArrayList<>()).add(data);
        return this;
    }

    public List<MobSpawnSettings.SpawnerData> getSpawner(MobCategory category) {
        return spawners.computeIfAbsent(category, c -> new ArrayList<>());
    }

    public Map<MobCategory, List<MobSpawnSettings.SpawnerData>> getSpawners() {
        return Collections.unmodifiableMap(spawners);
    }
}
