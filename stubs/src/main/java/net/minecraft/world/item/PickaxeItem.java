// Stand-in for Minecraft 1.20.1's PickaxeItem (not the real game): a pickaxe.
package net.minecraft.world.item;

import net.minecraftforge.common.ToolActions;

public class PickaxeItem extends TieredItem {
    public PickaxeItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, ToolActions.DEFAULT_PICKAXE_ACTIONS, properties);
    }
}
