// Stand-in for Minecraft 1.20.1's CrossbowItem (not the real game): a crossbow, an Item kind the mod tests with instanceof.
package net.minecraft.world.item;

public class CrossbowItem extends Item {
    public CrossbowItem(Item.Properties properties) { super(properties); }
}
