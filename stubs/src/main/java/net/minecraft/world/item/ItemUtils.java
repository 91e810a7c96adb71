// Stand-in for Minecraft 1.20.1's ItemUtils (not the real game): trading one item of a hand stack for a filled result.
package net.minecraft.world.item;

import net.minecraft.world.entity.player.Player;

public class ItemUtils {
    // createFilledResult: uses one of the hand stack and gives the result. Returns what the hand holds afterwards:
    // the result if the hand ran out, else the hand stack (the result goes to the inventory, or is dropped if full).
    // Creative players keep their hand stack and get the result only if they do not hold one already.
    public static ItemStack m_41813_(ItemStack hand, Player player, ItemStack result) {
        boolean creative = player.m_7500_();
        if (creative) {
            if (!hasItem(player, result)) player.m_150109_().m_36054_(result);
            return hand;
        }
        hand.m_41774_(1);
        if (hand.m_41619_()) return result;
        if (!player.m_150109_().m_36054_(result)) player.m_36176_(result, false);
        return hand;
    }

    private static boolean hasItem(Player player, ItemStack stack) {
        net.minecraft.world.entity.player.Inventory inv = player.m_150109_();
        // Compares by item alone; the game's contains also requires matching tags.
        for (ItemStack s : inv.f_35974_) if (s.m_150930_(stack.m_41720_())) return true;
        return false;
    }
}
