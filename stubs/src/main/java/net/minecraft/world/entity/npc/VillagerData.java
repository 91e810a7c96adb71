// Stand-in for Minecraft 1.20.1's VillagerData (not the real one): biome type, profession and level ids.
package net.minecraft.world.entity.npc;

public record VillagerData(String type, String profession, int level) {
    public static final VillagerData DEFAULT = new VillagerData("minecraft:plains", "minecraft:none", 1);
}
