package com.example.examplemod;

import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The sack, worn in the chest slot, opens hotbar slots 1 to SACK_SLOTS to an undead player who
 * may otherwise use only slot 0 (the hand), the offhand and armour. While the slots are open the
 * sack's stored items sit in them; when the sack comes off, or the player stops being restricted,
 * they go back into the sack (tag SackItems).
 */
public final class AfterdeathSackHelper {
    /**
     * Hotbar slots 1 to 3 open with a sack; slot 0 is always open, so a sack gives four usable
     * hotbar slots.
     */
    public static final int SACK_SLOTS = 3;
    /** Player data flag: the sack slots currently hold a sack's items. */
    private static final String OPEN_KEY = "SackSlotsOpen";
    /**
     * The worn sack keeps its entries here, each with a "Slot" of 1 to SACK_SLOTS, while its slots
     * are closed.
     */
    private static final String ITEMS_KEY = "SackItems";
    /** Players whose chest slot changed to or from a sack; settled on the next tick. */
    private static final Set<ServerPlayer> PENDING = ConcurrentHashMap.newKeySet();

    private AfterdeathSackHelper() {
    }

    /** Undead players under the only-hands rule of their stage (skeleton or zombie). */
    public static boolean isZombieRestricted(Player player) {
        // Players who are not undead are never restricted. The stage picks which config flag
        // applies.
        if (!AfterdeathPlayerData.isZombieClientSafe(player)) return false;
        return AfterdeathStage.isBoneStageClientSafe(player) ? Config.skeletonCanUseOnlyHands : Config.zombieCanUseOnlyHands;
    }

    private static boolean isSack(ItemStack stack) {
        return !stack.m_41619_() && stack.m_150930_(ExampleMod.SACK.get());
    }

    private static boolean wearsSack(Player player) {
        return isSack(player.m_6844_(EquipmentSlot.CHEST));
    }

    /** For a restricted player: slot 0 always, slots 1 to SACK_SLOTS while a sack is worn. */
    public static boolean isSelectableHotbarSlot(Player player, int slot) {
        // Hotbar slots past SACK_SLOTS are never selectable for a restricted player, sack or not.
        return slot == 0 || (slot >= 1 && slot <= SACK_SLOTS && wearsSack(player));
    }

    /**
     * Moves as much of the stack as fits into the selectable hotbar slots (and the offhand),
     * filling matching stacks first, then empty slots; the stack shrinks by what moved.
     */
    public static void moveIntoActiveSlots(Player player, ItemStack stack, boolean includeOffhand) {
        Inventory inventory = player.m_150109_();
        // Two passes, so matching stacks anywhere are topped up before an empty slot is taken.
        // Example: 10 items, slot 2 holding 60 of 64 and slot 1 empty: 4 go to slot 2, then 6 to
        // slot 1.
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i <= Inventory.m_36059_() && !stack.m_41619_(); i++) {
                // The loop's last index stands for the offhand, after the hotbar indices.
                boolean offhand = i == Inventory.m_36059_();
                if (offhand ? !includeOffhand : !isSelectableHotbarSlot(player, i)) continue;
                NonNullList<ItemStack> list = offhand ? inventory.f_35976_ : inventory.f_35974_;
                int index = offhand ? 0 : i;
                ItemStack slot = list.get(index);
                // Tags must match as well; two stacks without tags count as equal.
                if (pass == 0 && !slot.m_41619_() && slot.m_150930_(stack.m_41720_())
                        && Objects.equals(slot.m_41783_(), stack.m_41783_())) {
                    int moved = Math.min(stack.m_41613_(), slot.m_41741_() - slot.m_41613_());
                    // A full slot is skipped, and the next one is tried.
                    if (moved <= 0) continue;
                    slot.m_41764_(slot.m_41613_() + moved);
                    stack.m_41774_(moved);
                } else if (pass == 1 && slot.m_41619_()) {
                    // The whole remainder goes to the first empty slot. A copy is stored because
                    // the caller's stack is set to zero next.
                    list.set(index, stack.m_41777_());
                    stack.m_41764_(0);
                }
            }
        }
        inventory.m_6596_();
    }

    // ─── Opening and closing the sack slots ────────────────────────────────────

    public static void onSackEquippedChanged(Player player, ItemStack from, ItemStack to) {
        // Only server players are queued; changes seen on the client side are ignored.
        if (player instanceof ServerPlayer sp && (isSack(from) || isSack(to))) {
            PENDING.add(sp);
        }
    }

    /** Settles the players whose sack changed, outside the equipment update that reported it. */
    public static void tickPendingSwap() {
        // The concurrent set allows removing while iterating. A player added during the loop may
        // be settled now or on the next tick.
        for (ServerPlayer player : PENDING) {
            PENDING.remove(player);
            syncLoginState(player);
        }
    }

    /** Opens or closes the sack slots to match the player's current state and chest slot. */
    public static void syncLoginState(ServerPlayer player) {
        // The stored flag, not the chest slot, says whether the slots hold sack items. That is
        // what lets a removed sack still be closed.
        boolean open = AfterdeathPlayerData.get(player).m_128471_(OPEN_KEY);
        boolean shouldOpen = wearsSack(player) && isZombieRestricted(player);
        // Only a change of state moves items. When the flag already matches, the inventory is just
        // sent again.
        if (open && !shouldOpen) {
            close(player);
        } else if (!open && shouldOpen) {
            open(player, player.m_6844_(EquipmentSlot.CHEST));
        }
        syncExtraSlots(player);
    }

    /** Sends the inventory, sack slots included, to the client. */
    public static void syncExtraSlots(ServerPlayer player) {
        player.f_36095_.m_38946_();
    }

    /**
     * Puts the sack slots' items into the worn sack before the player's state changes: open slots
     * of an undead player, or a living player's hotbar slots 1 to SACK_SLOTS on zombification.
     */
    public static void saveAndClearEquippedSackSlots(ServerPlayer player) {
        // With the flag off but a sack worn, close still runs. That puts a living player's hotbar
        // slots 1 to SACK_SLOTS into the sack.
        if (AfterdeathPlayerData.get(player).m_128471_(OPEN_KEY) || wearsSack(player)) {
            close(player);
        }
    }

    /** The worn sack is about to be dropped: it takes its items along. */
    public static void beforeDroppingEquippedSack(ServerPlayer player) {
        saveAndClearEquippedSackSlots(player);
    }

    /** Stored items go into their empty slots; those whose slot is taken stay in the sack. */
    private static void open(ServerPlayer player, ItemStack sack) {
        NonNullList<ItemStack> items = player.m_150109_().f_35974_;
        ListTag stored = sack.m_41784_().m_128437_(ITEMS_KEY, Tag.TAG_COMPOUND);
        ListTag kept = new ListTag();
        for (int i = 0; i < stored.size(); i++) {
            CompoundTag entry = stored.m_128728_(i);
            int slot = entry.m_128451_("Slot");
            // An entry whose slot is outside 1 to SACK_SLOTS, or already taken, stays in the sack
            // rather than overwriting an item.
            if (slot >= 1 && slot <= SACK_SLOTS && items.get(slot).m_41619_()) {
                items.set(slot, ItemStack.m_41712_(entry));
            } else {
                kept.add(entry);
            }
        }
        // The sack's list is replaced by what stayed, so loaded items are not stored twice.
        sack.m_41784_().m_128365_(ITEMS_KEY, kept);
        // The flag is set even when nothing was loaded, so a later close still runs.
        AfterdeathPlayerData.get(player).m_128379_(OPEN_KEY, true);
        player.m_150109_().m_6596_();
    }

    /**
     * Empties the sack slots into the worn sack, else the sack on the cursor or in the inventory
     * that holds nothing; with no sack found the items are dropped.
     */
    private static void close(ServerPlayer player) {
        ItemStack sack = findSack(player);
        // stored is null only when no sack was found; the items are then dropped one by one.
        ListTag stored = sack == null ? null : sack.m_41784_().m_128437_(ITEMS_KEY, Tag.TAG_COMPOUND);
        NonNullList<ItemStack> items = player.m_150109_().f_35974_;
        for (int slot = 1; slot <= SACK_SLOTS; slot++) {
            ItemStack stack = items.get(slot);
            if (stack.m_41619_()) continue;
            items.set(slot, ItemStack.f_41583_);
            if (stored != null) {
                CompoundTag entry = stack.m_41739_(new CompoundTag());
                entry.m_128405_("Slot", slot);
                stored.add(entry);
            } else {
                player.m_36176_(stack, false);
            }
        }
        // New entries are appended after any left by open. A slot number can then appear twice;
        // open fills the slot from the first and keeps the other.
        if (sack != null) sack.m_41784_().m_128365_(ITEMS_KEY, stored);
        AfterdeathPlayerData.get(player).m_128379_(OPEN_KEY, false);
        player.m_150109_().m_6596_();
    }

    private static ItemStack findSack(ServerPlayer player) {
        if (wearsSack(player)) return player.m_6844_(EquipmentSlot.CHEST);
        // The cursor comes before the inventory. A sack found off the body must hold nothing, so
        // these items never join another sack's stored set.
        if (player.f_36096_ != null && isEmptySack(player.f_36096_.m_142621_())) return player.f_36096_.m_142621_();
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (isEmptySack(stack)) return stack;
        }
        return null;
    }

    private static boolean isEmptySack(ItemStack stack) {
        // A sack with no tag, or with no stored entries, counts as empty.
        return isSack(stack) && (stack.m_41783_() == null || stack.m_41783_().m_128437_(ITEMS_KEY, Tag.TAG_COMPOUND).isEmpty());
    }
}
