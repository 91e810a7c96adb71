package com.example.examplemod;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;

/** Which menu slots a restricted undead player may not use. */
public final class AfterdeathInventoryLocks {
    private AfterdeathInventoryLocks() {
    }

    /**
     * A slot of the player's own main inventory (0-35) that is not a selectable hotbar slot.
     * Armour, offhand and every other container's slots stay open.
     */
    public static boolean isLockedPlayerInventorySlot(Slot slot, Player player) {
        int index = slot.getSlotIndex();
        // Armour and offhand slots belong to the same container but use indices from 36 up, so the
        // size check leaves them open.
        return slot.f_40218_ == player.m_150109_() && index < player.m_150109_().f_35974_.size()
                && AfterdeathSackHelper.isZombieRestricted(player)
                && !AfterdeathSackHelper.isSelectableHotbarSlot(player, index);
    }
}
