// Stand-in for Minecraft 1.20.1's BiomeTags (not the real one): the biome tags the mod checks, members for the stand-in world's biomes.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public class BiomeTags {
    public static final TagKey<Biome> f_207603_ = create("is_ocean").add("minecraft:ocean", "minecraft:deep_ocean");
    public static final TagKey<Biome> f_207602_ = create("is_deep_ocean").add("minecraft:deep_ocean");
    public static final TagKey<Biome> f_207605_ = create("is_river").add("minecraft:river");
    public static final TagKey<Biome> f_215817_ = create("is_overworld").add("minecraft:plains", "minecraft:ocean",
            "minecraft:deep_ocean", "minecraft:river", "minecraft:swamp", "minecraft:desert", "minecraft:mushroom_fields");
    // Meaning not clear from the mod's use: neutral ids, no members.
    public static final TagKey<Biome> f_207589_ = create("f_207589_");
    public static final TagKey<Biome> f_207607_ = create("f_207607_");
    public static final TagKey<Biome> f_207614_ = create("f_207614_");

    private static TagKey<Biome> create(String name) {
        return TagKey.m_203882_(Registries.BIOME, new ResourceLocation("minecraft", name));
    }
}
