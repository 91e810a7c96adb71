// Stand-in for Minecraft 1.20.1's Biomes (not the real one): biome keys the mod names (neutral ids where its code does not make them clear).
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Biomes {
    public static final ResourceKey<Biome> PLAINS = key("plains"); // the stand-in levels' default biome
    public static final ResourceKey<Biome> f_48207_ = key("f_48207_"), f_220595_ = key("f_220595_"), f_48203_ = key("f_48203_"),
            f_48159_ = key("f_48159_"), f_48194_ = key("f_48194_"), f_186753_ = key("f_186753_");

    private static ResourceKey<Biome> key(String path) { return ResourceKey.m_135785_(Registries.BIOME, new ResourceLocation("minecraft", path)); }
}
