/*
 * Checks how players made undead by a server command behave as the host ticks. Each test makes
 * players through undead, changes the level or a player, runs a fixed number of ticks, then
 * asserts on player state, AfterdeathPlayerData or a nearby villager. Players, the placed block
 * and the villager each get their own x, from 300 to 324.
 */
package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Host;

import static org.junit.jupiter.api.Assertions.*;

// Z1: the per-tick rules of zombie and skeleton players, driven by the host's player tick.
class ZombieLifeTest {
    private final Host host = TestHost.get();
    private final ServerLevel level = host.server().m_129783_();

    @AfterEach
    void reset() {
        // JUnit calls this after every test, passing or failing.
        Config.resetDefaults();
    }

    /**
     * Every @ in the command becomes the name, and the command runs before m_6034_:
     * undead("SunBare", "zombie @ fresh", 300) runs "zombie SunBare fresh", then passes 300.5, 64,
     * 300.5.
     */
    private ServerPlayer undead(String name, String command, double x) {
        ServerPlayer player = host.join(name);
        host.command(host.server().m_129893_(), command.replace("@", name));
        player.m_6034_(x + 0.5, 64, 300.5);
        return player;
    }

    private void ticks(int n) {
        for (int i = 0; i < n; i++) host.tick();
    }

    @Test
    void zombieBurnsInDaylightUnlessHelmeted() {
        // The two players differ only in the item set in capped's head slot.
        ServerPlayer bare = undead("SunBare", "zombie @ fresh", 300);
        ServerPlayer capped = undead("SunCapped", "zombie @ fresh", 302);
        capped.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42407_));
        level.m_8615_(1000);
        ticks(20);
        assertTrue(bare.m_6060_());
        assertFalse(capped.m_6060_());
    }

    @Test
    void huskAndNightDoNotBurn() {
        ServerPlayer husk = undead("SunHusk", "husk @ fresh", 304);
        ServerPlayer night = undead("SunNight", "zombie @ fresh", 306);
        level.m_8615_(1000);
        ticks(20);
        assertFalse(husk.m_6060_());
        // Only night's state after the second level change and 20 more ticks is asserted.
        night.m_20095_();
        level.m_8615_(14000);
        ticks(20);
        assertFalse(night.m_6060_());
    }

    @Test
    void nightVisionAndWaterBreathingByStage() {
        ServerPlayer drowned = undead("Breather", "drowned @ fresh", 308);
        ServerPlayer zombie = undead("Seer", "zombie @ fresh", 310);
        level.m_8615_(14000);
        // The players differ only in the type word of their command.
        ticks(2);
        assertTrue(zombie.m_21023_(MobEffects.f_19611_));
        assertTrue(drowned.m_21023_(MobEffects.f_19608_));
        assertFalse(zombie.m_21023_(MobEffects.f_19608_));
    }

    @Test
    void drownedDriesIntoZombieOutOfWaterOnly() {
        ServerPlayer dry = undead("Drying", "drowned @ fresh", 312);
        ServerPlayer wet = undead("Soaked", "drowned @ fresh", 314);
        // This block, at Soaked's x 314 and z 300, is all that separates Soaked from Drying at x
        // 312.
        level.m_7731_(new BlockPos(314, 64, 300), Blocks.f_49990_.m_49966_(), 3);
        AfterdeathPlayerData.setDryingProgress(dry, 99);
        AfterdeathPlayerData.setDryingProgress(wet, 99);
        ticks(10);
        assertEquals("zombie", AfterdeathPlayerData.getUndeadType(dry));
        assertEquals("drowned", AfterdeathPlayerData.getUndeadType(wet));
    }

    @Test
    void boneStageNeverHungersAndWitherSkeletonsDoNotBurn() {
        ServerPlayer bones = undead("Hollow", "skeleton @ skeleton", 316);
        ServerPlayer wither = undead("Charred", "skeleton @ wither_skeleton", 318);
        // One tick is all the test allows between setting 3 and expecting 20.
        bones.m_36324_().m_38705_(3);
        wither.m_20254_(5);
        ticks(1);
        assertEquals(20, bones.m_36324_().m_38702_());
        assertFalse(wither.m_6060_());
    }

    @Test
    void zombieCannotSprintInDaylightButMayAtNight() {
        ServerPlayer runner = undead("Runner", "zombie @ fresh", 320);
        level.m_8615_(1000);
        // The call is made again before the second phase, as the first phase must end with
        // m_20142_ false.
        runner.m_6858_(true);
        ticks(1);
        assertFalse(runner.m_20142_());
        level.m_8615_(14000);
        runner.m_6858_(true);
        ticks(1);
        assertTrue(runner.m_20142_());
    }

    @Test
    void villagersNearAZombiePlayerPanic() {
        ServerPlayer zombie = undead("Scary", "zombie @ fresh", 322);
        // The villager stands two blocks along x from Scary; assertSame needs that very player
        // object in its memory, and orElse(null) makes an empty memory fail.
        Villager villager = EntityType.VILLAGER.m_20615_(level);
        villager.m_6034_(324.5, 64, 300.5);
        level.m_7967_(villager);
        ticks(20);
        assertSame(zombie, villager.m_6274_().m_21874_(MemoryModuleType.f_26323_).orElse(null));
    }
}
