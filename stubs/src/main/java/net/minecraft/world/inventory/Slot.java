// Stand-in for Minecraft 1.20.1's Slot (not the real game): one slot of a menu, a view of a container index.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container f_40218_; // container
    private final int index;          // index in the container
    public int menuIndex;                // index in the menu, set by the menu

    public Slot(Container container, int index, int x, int y) {
        this.f_40218_ = container;
        this.index = index;
    }

    public int getSlotIndex() { return index; }
    public ItemStack m_7993_() { return f_40218_.m_8020_(index); } // getItem
    public boolean m_6657_() { return !m_7993_().m_41619_(); }     // hasItem
    /**
     * Unlike the game, set does not call setChanged afterwards.
     */
    public void m_5852_(ItemStack stack) { f_40218_.m_6836_(index, stack); } // set
}
