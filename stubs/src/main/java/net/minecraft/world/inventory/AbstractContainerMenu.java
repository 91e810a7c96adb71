// Stand-in for Minecraft 1.20.1's AbstractContainerMenu (not the real game): a menu's slots and the stack on the cursor.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>(); // slots
    private ItemStack carried = ItemStack.f_41583_;
    private int broadcasts;

    protected Slot addSlot(Slot slot) {
        slot.menuIndex = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    public ItemStack m_142621_() { return carried; } // getCarried
    public void m_142503_(ItemStack stack) { carried = stack == null ? ItemStack.f_41583_ : stack; } // setCarried

    // broadcastChanges: the stand-in's menus are read directly by the client, so there is nothing to send;
    // only counted.
    public void m_38946_() { broadcasts++; }
    public int getBroadcastCount() { return broadcasts; }
}
