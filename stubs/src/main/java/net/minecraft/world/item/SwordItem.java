// Stand-in for Minecraft 1.20.1's SwordItem (not the real game): a sword.
package net.minecraft.world.item;

import net.minecraftforge.common.ToolActions;

public class SwordItem extends TieredItem {
    public SwordItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, ToolActions.DEFAULT_SWORD_ACTIONS, properties);
    }
}
