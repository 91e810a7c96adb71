// Stand-in for Minecraft 1.20.1's HoeItem (not the real game): a hoe.
package net.minecraft.world.item;

import net.minecraftforge.common.ToolActions;

public class HoeItem extends TieredItem {
    public HoeItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, ToolActions.DEFAULT_HOE_ACTIONS, properties);
    }
}
