// Stand-in for Minecraft 1.20.1's Container (not the real game): numbered item slots.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_();                          // getContainerSize
    ItemStack m_8020_(int slot);            // getItem
    void m_6836_(int slot, ItemStack stack); // setItem
}
