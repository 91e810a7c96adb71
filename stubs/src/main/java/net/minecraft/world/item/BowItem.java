// Stand-in for Minecraft 1.20.1's BowItem (not the real game): a bow, an Item kind the mod tests with instanceof.
package net.minecraft.world.item;

public class BowItem extends Item {
    public BowItem(Item.Properties properties) { super(properties); }

    @Override
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.BOW; }
}
