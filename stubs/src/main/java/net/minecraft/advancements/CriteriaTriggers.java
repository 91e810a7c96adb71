// Stand-in for Minecraft 1.20.1's CriteriaTriggers (not the real game): the advancement triggers the mod fires.
package net.minecraft.advancements;

public class CriteriaTriggers {
    public static final ItemUsedOnLocationTrigger f_10562_ = new ItemUsedOnLocationTrigger(); // item used on a block
}
