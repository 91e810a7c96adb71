// Stand-in for Minecraft 1.20.1's InventoryMenu (not the real game): the player's own menu, one slot per inventory index.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Container inventory) {
        // Menu index equals container index here; the game's menu puts crafting slots first.
        for (int i = 0; i < inventory.m_6643_(); i++) addSlot(new Slot(inventory, i, 0, 0));
    }
}
