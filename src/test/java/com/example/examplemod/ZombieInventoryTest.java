/*
 * Checks which inventory slots a zombie player may keep, and how a worn sack stores and restores
 * its extra slots. Most tests write straight into the inventory lists, run one host tick and read
 * the lists back, so a per-tick rule has to do the clearing. Pickups, menu closing and login are
 * driven by posting their Forge events, and the lock check on menu slots is called directly.
 */
package com.example.examplemod;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Host;

import static org.junit.jupiter.api.Assertions.*;

// Z2: a zombie player may use only its hand, the offhand and the slots an equipped sack opens.
class ZombieInventoryTest {
    private final Host host = TestHost.get();
    private final ServerLevel level = host.server().m_129783_();

    @AfterEach
    void reset() {
        Config.resetDefaults();
    }

    private ServerPlayer player(String name, String command) {
        return TestHost.player(name, command, 340.5, 300.5);
    }

    private static ItemStack sack() {
        return new ItemStack(ExampleMod.SACK.get());
    }

    @Test
    void lockedSlotsEmptyAndAWornSackOpensThree() {
        ServerPlayer zombie = player("Pockets", "zombie @ fresh");
        // Slots 2 and 9 each hold a stack, and the index f_35977_ is set to 5. One tick must empty
        // both slots and bring the index back to 0.
        zombie.m_150109_().f_35974_.set(2, new ItemStack(Items.f_42500_));
        zombie.m_150109_().f_35974_.set(9, new ItemStack(Items.f_42583_));
        zombie.m_150109_().f_35977_ = 5;
        host.tick();
        assertTrue(zombie.m_150109_().f_35974_.get(2).m_41619_());
        assertTrue(zombie.m_150109_().f_35974_.get(9).m_41619_());
        assertEquals(0, zombie.m_150109_().f_35977_);

        // The sack is worn and ticked in before the slots are filled. Slot 2 then survives and
        // slot 4 is cleared, which fits the three sack slots being 1 to 3, the ones the other
        // tests fill.
        zombie.m_8061_(EquipmentSlot.CHEST, sack());
        host.tick();
        zombie.m_150109_().f_35974_.set(2, new ItemStack(Items.f_42500_));
        zombie.m_150109_().f_35974_.set(4, new ItemStack(Items.f_42583_));
        host.tick();
        assertFalse(zombie.m_150109_().f_35974_.get(2).m_41619_());
        assertTrue(zombie.m_150109_().f_35974_.get(4).m_41619_());
    }

    @Test
    void takingTheSackOffStoresItsSlotsInIt() {
        ServerPlayer zombie = player("Packer", "zombie @ fresh");
        ItemStack sack = sack();
        zombie.m_8061_(EquipmentSlot.CHEST, sack);
        host.tick();
        zombie.m_150109_().f_35974_.set(3, new ItemStack(Items.f_42500_, 7));
        // The sack leaves the chest slot and is handed to f_36096_ through m_142503_, so it is off
        // the body during the tick that empties slot 3. Wearing it again must bring the 7 items
        // back to slot 3.
        zombie.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        zombie.f_36096_.m_142503_(sack);
        host.tick();
        assertTrue(zombie.m_150109_().f_35974_.get(3).m_41619_());
        zombie.f_36096_.m_142503_(ItemStack.f_41583_);
        zombie.m_8061_(EquipmentSlot.CHEST, sack);
        host.tick();
        assertEquals(7, zombie.m_150109_().f_35974_.get(3).m_41613_());
    }

    @Test
    void menuLocksOnlyTheRestrictedPlayersOwnStorage() {
        ServerPlayer zombie = player("Locked", "zombie @ fresh");
        ServerPlayer human = player("Unlocked", null);
        // Index 12 of the player menu's slot list is locked for the zombie. Indices 0 and 40 are
        // not, and neither is index 12 in a human's menu.
        Slot storage = zombie.f_36095_.f_38839_.get(12);
        assertTrue(AfterdeathInventoryLocks.isLockedPlayerInventorySlot(storage, zombie));
        assertFalse(AfterdeathInventoryLocks.isLockedPlayerInventorySlot(zombie.f_36095_.f_38839_.get(0), zombie));
        assertFalse(AfterdeathInventoryLocks.isLockedPlayerInventorySlot(zombie.f_36095_.f_38839_.get(40), zombie));
        assertFalse(AfterdeathInventoryLocks.isLockedPlayerInventorySlot(human.f_36095_.f_38839_.get(12), human));
        // The lock follows zombieCanUseOnlyHands as soon as the switch changes, with no tick
        // needed.
        Config.zombieCanUseOnlyHands = false;
        assertFalse(AfterdeathInventoryLocks.isLockedPlayerInventorySlot(storage, zombie));
    }

    @Test
    void pickupGoesIntoTheHandAndOffhandOnly() {
        ServerPlayer zombie = player("Grabber", "zombie @ fresh");
        // The hand slot already holds 60, so of the 10 picked up, 4 fill it to 64 and 6 go to the
        // offhand. No other main slot may receive any.
        zombie.m_150109_().f_35974_.set(0, new ItemStack(Items.f_42500_, 60));
        ItemEntity bones = new ItemEntity(level, 340.5, 64, 300.5, new ItemStack(Items.f_42500_, 10));
        level.m_7967_(bones);
        // post returns true because the event is cancelled, yet the items still move, so the
        // handler splits the stack itself and the item entity must report m_213877_ true.
        assertTrue(MinecraftForge.EVENT_BUS.post(new EntityItemPickupEvent(zombie, bones)));
        assertEquals(64, zombie.m_150109_().f_35974_.get(0).m_41613_());
        assertEquals(6, zombie.m_150109_().f_35976_.get(0).m_41613_());
        assertTrue(bones.m_213877_());
        for (int i = 1; i < 36; i++) assertTrue(zombie.m_150109_().f_35974_.get(i).m_41619_());
    }

    @Test
    void closingAMenuPutsTheCursorStackInHandAndDropsTheRest() {
        ServerPlayer zombie = player("Juggler", "zombie @ fresh");
        // Moving away from the spot the other tests here share keeps the drop count below to this
        // test's items.
        zombie.m_6034_(350.5, 64, 310.5);
        zombie.m_150109_().f_35974_.set(0, new ItemStack(Items.f_42500_, 60));
        zombie.m_150109_().f_35976_.set(0, new ItemStack(Items.f_42583_));
        // With the hand at 60 and the offhand taken by another item, the 10 carried items split
        // into 4 for the hand and 6 that must land nearby as item entities.
        zombie.f_36096_.m_142503_(new ItemStack(Items.f_42500_, 10));
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Close(zombie, zombie.f_36096_));
        assertEquals(64, zombie.m_150109_().f_35974_.get(0).m_41613_());
        assertTrue(zombie.f_36096_.m_142621_().m_41619_());
        assertEquals(6, level.m_45976_(ItemEntity.class, zombie.m_20191_().m_82400_(2)).stream()
                .mapToInt(e -> e.m_32055_().m_41720_() == Items.f_42500_ ? e.m_32055_().m_41613_() : 0).sum());
    }

    @Test
    void sackSlotsAreSavedOnZombificationAndRestoredAtLogin() {
        ServerPlayer player = player("Hoarder", null);
        player.m_8061_(EquipmentSlot.CHEST, sack());
        player.m_150109_().f_35974_.set(1, new ItemStack(Items.f_42583_, 5));
        player.m_150109_().f_35974_.set(5, new ItemStack(Items.f_42500_));
        // Dying as a zombie must keep slot 1, one of the sack's slots, at 5 but empty slot 5,
        // which lies beyond them.
        host.kill("Hoarder");
        assertTrue(AfterdeathPlayerData.isZombie(player));
        assertEquals(5, player.m_150109_().f_35974_.get(1).m_41613_());
        assertTrue(player.m_150109_().f_35974_.get(5).m_41619_());

        ItemStack worn = player.m_6844_(EquipmentSlot.CHEST);
        // Saving and clearing empties slot 1. The login event must then refill it with 5 and leave
        // the same sack stack in the chest slot.
        AfterdeathSackHelper.saveAndClearEquippedSackSlots(player);
        assertTrue(player.m_150109_().f_35974_.get(1).m_41619_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertEquals(5, player.m_150109_().f_35974_.get(1).m_41613_());
        assertSame(worn, player.m_6844_(EquipmentSlot.CHEST));
    }
}
