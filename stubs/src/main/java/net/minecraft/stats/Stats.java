// Stand-in for Minecraft 1.20.1's Stats (not the real game): the stat types the mod awards.
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public class Stats {
    public static final StatType<Item> f_12982_ = new StatType<>("minecraft:used"); // an item was used
}
