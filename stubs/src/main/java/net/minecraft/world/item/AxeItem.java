// Stand-in for Minecraft 1.20.1's AxeItem (not the real game): an axe (strips, scrapes, removes wax).
package net.minecraft.world.item;

import net.minecraftforge.common.ToolActions;

public class AxeItem extends TieredItem {
    public AxeItem(Tier tier, float attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, ToolActions.DEFAULT_AXE_ACTIONS, properties);
    }
}
