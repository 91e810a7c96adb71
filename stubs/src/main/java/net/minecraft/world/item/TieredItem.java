// Stand-in for Minecraft 1.20.1's TieredItem (not the real game): a tool of a tier, with its attack damage and speed and the tool actions it can do.
package net.minecraft.world.item;

import java.util.Set;
import net.minecraftforge.common.ToolAction;

public class TieredItem extends Item {
    private final Tier tier;
    private final float attackDamage;
    private final float attackSpeed;
    private final Set<ToolAction> actions;

    public TieredItem(Tier tier, float attackDamage, float attackSpeed, Set<ToolAction> actions, Item.Properties properties) {
        super(properties.defaultDurability(tier.getUses()));
        this.tier = tier;
        this.attackDamage = attackDamage + tier.getAttackDamageBonus();
        this.attackSpeed = attackSpeed;
        this.actions = actions;
    }

    public Tier getTier() { return tier; }
    public float getAttackDamage() { return attackDamage; }
    public float getAttackSpeed() { return attackSpeed; }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction action) { return actions.contains(action); }
}
