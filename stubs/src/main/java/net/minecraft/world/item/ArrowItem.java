// Stand-in for Minecraft 1.20.1's ArrowItem (not the real game): an arrow kind, an Item kind the mod tests with instanceof.
package net.minecraft.world.item;

public class ArrowItem extends Item {
    public ArrowItem(Item.Properties properties) { super(properties); }
}
