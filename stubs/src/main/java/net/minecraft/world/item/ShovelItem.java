// Stand-in for Minecraft 1.20.1's ShovelItem (not the real game): a shovel.
package net.minecraft.world.item;

import net.minecraftforge.common.ToolActions;

public class ShovelItem extends TieredItem {
    public ShovelItem(Tier tier, float attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, ToolActions.DEFAULT_SHOVEL_ACTIONS, properties);
    }
}
