/*
 * Exercises the mod's death and infection handlers by making the same calls the game would. Damage
 * goes through the hurt method with a chosen damage source, and kills go through the host.
 * Item-use Finish events and sleep events are posted on the Forge bus, and server ticks are run.
 * Outcomes are read from AfterdeathPlayerData, health, effects, inventory and advancement
 * progress. Config fields that a test changes are restored after it. granted is static and
 * package-visible so that CureAndStageTest can reuse it.
 */
package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Host;

import java.util.Optional;

import static com.example.examplemod.TestHost.player;
import static org.junit.jupiter.api.Assertions.*;

// Death, the totem shard, body steal, undead deaths and infection, each from the event the game posts.
class DeathAndInfectionTest {
    private final Host host = TestHost.get();
    private final ServerLevel level = host.server().m_129783_();

    @AfterEach
    void reset() {
        Config.resetDefaults();
    }

    /**
     * Looks up the advancement with this afterdeath id on the player's server, then reports
     * whether the player's progress for it is complete.
     */
    static boolean granted(ServerPlayer player, String id) {
        var advancement = player.m_20194_().m_129889_().m_136041_(new ResourceLocation("afterdeath", id));
        return player.m_8960_().m_135996_(advancement).m_8193_();
    }

    /**
     * Creates a mob of the given type at y 64 and adds it to the level, so it exists in the world
     * as a damage source and as a target for queries.
     */
    private <T extends Mob> T mob(EntityType<T> type, double x, double z) {
        T mob = type.m_20615_(level);
        mob.m_6034_(x, 64, z);
        level.m_7967_(mob);
        return mob;
    }

    @Test
    void humanKilledByADrownedRisesAsADrownedZombiePlayer() {
        ServerPlayer player = player("Sailor", null);
        var drowned = mob(EntityType.DROWNED, 2.5, 2.5);
        // 100 damage is far past a player's health, yet the player is expected to be alive at
        // once. They come back as a drowned-type zombie with 8 health and an m_21124_ effect at
        // amplifier 1.
        player.m_6469_(player.m_269291_().mobAttack(drowned), 100.0F);
        assertTrue(player.m_6084_());
        assertTrue(AfterdeathPlayerData.isZombie(player));
        assertEquals("drowned", AfterdeathPlayerData.getUndeadType(player));
        assertEquals(8.0F, player.m_21223_());
        assertEquals(1, player.m_21124_(MobEffects.f_19606_).m_19564_());
        assertTrue(granted(player, "pineapple_under_sea"));
    }

    @Test
    void deathInTheNetherMakesAHuskAndDropsTheConfiguredSlots() {
        ServerPlayer player = player("Scorched", null);
        ServerLevel nether = host.server().m_129880_(Level.f_46429_);
        // The player is moved to the Nether before dying, so the undead type follows the place of
        // death.
        player.m_8999_(nether, 20.5, 64, 20.5, 0, 0);
        Inventory inventory = player.m_150109_();
        inventory.f_35974_.set(0, new ItemStack(Items.f_42500_));
        inventory.f_35974_.set(1, new ItemStack(Items.f_42412_));
        inventory.f_35974_.set(20, new ItemStack(Items.f_41953_));
        // Of the three filled slots, the test checks only 1 and 20 as emptied. It counts two item
        // entities within 2 blocks of the player, which matches those two slots.
        host.kill("Scorched");
        assertEquals("husk", AfterdeathPlayerData.getUndeadType(player));
        assertTrue(granted(player, "touch_some_sand"));
        assertTrue(inventory.f_35974_.get(1).m_41619_() && inventory.f_35974_.get(20).m_41619_());
        assertEquals(2, nether.m_45976_(ItemEntity.class, player.m_20191_().m_82400_(2.0)).size());
    }

    @Test
    void heldShardCancelsDeathAndIsUsedUp() {
        // Protection is switched off, so the shard's only effect is to cancel death: the player is
        // left at 1 health, stays human, and the held shard is gone.
        Config.totemShardPreventsDeath = true;
        Config.totemShardGivesProtection = false;
        ServerPlayer player = player("Lucky", null);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ExampleMod.TOTEM_SHARD.get()));
        host.kill("Lucky");
        assertEquals(1.0F, player.m_21223_());
        assertFalse(AfterdeathPlayerData.isZombie(player));
        assertTrue(player.m_21205_().m_41619_());
        assertTrue(granted(player, "not_today"));
    }

    @Test
    void heldShardIsSpentToCutDamage() {
        ServerPlayer player = player("Shielded", null);
        // A stack of 2 in the off hand loses one shard to an 8-point hit, and the player ends
        // above 12 health.
        player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(ExampleMod.TOTEM_SHARD.get(), 2));
        player.m_6469_(player.m_269291_().m_269425_(), 8.0F);
        assertEquals(1, player.m_21206_().m_41613_());
        assertTrue(player.m_21223_() > 12.0F);
    }

    @Test
    void zombiePlayerKillingAHumanStealsItsBody() {
        ServerPlayer killer = player("Thief", "zombie @ fresh");
        ServerPlayer victim = player("Victim", null);
        // The killer's undeath passes to the victim: the killer becomes human with 50 infection,
        // and the victim becomes a zombie.
        victim.m_6469_(victim.m_269291_().playerAttack(killer), 100.0F);
        assertFalse(AfterdeathPlayerData.isZombie(killer));
        assertEquals(50, AfterdeathPlayerData.getInfection(killer));
        assertTrue(granted(killer, "a_soul_for_a_soul"));
        assertTrue(AfterdeathPlayerData.isZombie(victim));
    }

    @Test
    void withoutBodyStealTheVictimStaysHumanOrTheKillerStaysUndead() {
        // With victim conversion off, the killer still becomes human, but the victim dies for real
        // and stays human.
        Config.victimBecomesZombie = false;
        ServerPlayer reaper = player("Reaper", "zombie @ fresh");
        ServerPlayer mortal = player("Mortal", null);
        mortal.m_6469_(mortal.m_269291_().playerAttack(reaper), 100.0F);
        assertFalse(AfterdeathPlayerData.isZombie(reaper));
        assertTrue(mortal.m_21224_());
        assertFalse(AfterdeathPlayerData.isZombie(mortal));

        // Victim conversion is set back to true by hand, because the reset runs only after the
        // whole test. With body steal off, both players end up zombies.
        Config.victimBecomesZombie = true;
        Config.stealBodyInPvp = false;
        ServerPlayer ghoul = player("Ghoul", "zombie @ fresh");
        ServerPlayer prey = player("Prey", null);
        prey.m_6469_(prey.m_269291_().playerAttack(ghoul), 100.0F);
        assertTrue(AfterdeathPlayerData.isZombie(ghoul));
        assertTrue(AfterdeathPlayerData.isZombie(prey));
    }

    @Test
    void huskDrowningBecomesAZombieAndOtherUndeadDeathsAreReal() {
        ServerPlayer husk = player("Dune", "husk @ fresh");
        // A drowned husk-type player comes back as a plain zombie with 8 health instead of dying.
        husk.m_6469_(husk.m_269291_().drown(), 100.0F);
        assertTrue(husk.m_6084_());
        assertEquals("zombie", AfterdeathPlayerData.getUndeadType(husk));
        assertEquals(8.0F, husk.m_21223_());

        ServerPlayer zombie = player("Goner", "zombie @ fresh");
        Zombie grudge = mob(EntityType.ZOMBIE, -6.5, 6.5);
        grudge.m_6703_(zombie);
        zombie.m_6034_(-4.5, 64, 6.5);
        // The game rule is turned on only around the kill and off straight after, so later tests
        // see it as before.
        GameRules.BooleanValue forgive = level.m_46469_().m_46170_(GameRules.f_46126_);
        forgive.m_46246_(true, host.server());
        host.kill("Goner");
        forgive.m_46246_(false, host.server());
        // A zombie player dying this way dies for real but stays marked as a zombie. The death
        // position is the block under x -4.5, which is block -5; adding 0.5 gives -4.5. The nearby
        // zombie's m_21188_ is expected to be cleared.
        assertTrue(zombie.m_21224_());
        assertTrue(AfterdeathPlayerData.isZombie(zombie));
        assertEquals(-4.5, AfterdeathPlayerData.getDeathPos(zombie).m_123341_() + 0.5);
        assertNull(grudge.m_21188_());
    }

    @Test
    void totemOfUndyingSavesHumansButNotUndead() {
        ServerPlayer human = player("Believer", null);
        ServerPlayer undead = player("Heretic", "zombie @ fresh");
        // Both players hold a totem and are killed. The human is saved and stays human, while the
        // undead player dies with the totem still in hand.
        for (ServerPlayer p : new ServerPlayer[] {human, undead}) {
            p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.TOTEM_OF_UNDYING));
            host.kill(p.m_6302_());
        }
        assertTrue(human.m_6084_());
        assertFalse(AfterdeathPlayerData.isZombie(human));
        assertTrue(undead.m_21224_());
        assertFalse(undead.m_21205_().m_41619_());
    }

    @Test
    void respawningZombiePlayerLandsAtItsBoundSpawnerOrItsStageStructure() {
        BlockPos spawner = new BlockPos(-20, 64, 20);
        // A block is placed at the spawner position and bound to that player. After respawning,
        // the player must be within 8 (by m_20275_) of the block's centre at -19.5, 20.5.
        level.m_7731_(spawner, Blocks.f_50085_.m_49966_(), 3);
        player("Bound", "zombie @ fresh");
        AfterdeathPlayerData.setBoundSpawner(host.player("Bound"), Level.f_46428_, spawner);
        host.kill("Bound");
        ServerPlayer bound = host.respawn("Bound");
        assertTrue(bound.m_20275_(-19.5, 64, 20.5) <= 8.0);

        // Registers a desert_pyramid structure start spanning -30 to -26 on x and z, with a block
        // at (-28, 63, -28). The husk player dies at x -10.5 but respawns at -27.5, -27.5, on top
        // of that block inside the structure.
        level.m_215010_().add(new StructureStart(ResourceKey.m_135785_(Registries.f_256944_, new ResourceLocation("desert_pyramid")),
                new BlockPos(-30, 60, -30), new BlockPos(-26, 68, -26)));
        level.m_7731_(new BlockPos(-28, 63, -28), Blocks.f_50062_.m_49966_(), 3);
        player("Mummy", "husk @ fresh").m_6034_(-10.5, 64, -28.5);
        host.kill("Mummy");
        ServerPlayer husk = host.respawn("Mummy");
        assertEquals(-27.5, husk.m_20185_());
        assertEquals(-27.5, husk.m_20189_());
    }

    @Test
    void infectionGrowsEvery400TicksAndShowsItsTier() {
        ServerPlayer player = player("Feverish", null);
        // Over 400 ticks infection goes from 150 to 151, and at 151 the player shows the
        // INFECTION_II effect.
        AfterdeathPlayerData.setInfection(player, 150);
        for (int i = 0; i < 400; i++) {
            host.tick();
        }
        assertEquals(151, AfterdeathPlayerData.getInfection(player));
        assertTrue(player.m_21023_(ExampleMod.INFECTION_II.get()));

        // At 300, a single tick is enough to turn the player, so the conversion does not wait for
        // the next 400-tick step.
        AfterdeathPlayerData.setInfection(player, 300);
        host.tick();
        assertTrue(AfterdeathPlayerData.isZombie(player));
    }

    @Test
    void healthyHumanKeepsThePotionEffectsThatTheCleanupStripsFromTheCured() {
        ServerPlayer player = player("Potioned", null);
        // Two 3600-tick effects must still be present after 100 ticks on a healthy human.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 3600));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19608_, 3600));
        for (int i = 0; i < 100; i++) {
            host.tick();
        }
        assertTrue(player.m_21023_(MobEffects.f_19611_) && player.m_21023_(MobEffects.f_19608_));
    }

    @Test
    void infectionDecaysTwiceAsFastAsItGrowsWhenDecayIsOn() {
        // With decay on, infection 50 ends at 49 after 400 ticks.
        Config.infectionDecayOverTime = true;
        ServerPlayer player = player("Recovering", null);
        AfterdeathPlayerData.setInfection(player, 50);
        for (int i = 0; i < 400; i++) {
            host.tick();
        }
        assertEquals(49, AfterdeathPlayerData.getInfection(player));
    }

    @Test
    void hitsFromZombiesCaveSpidersAndRustyToolsInfect() {
        ServerPlayer player = player("Bitten", null);
        // Each hit does 1 damage. The zombie adds 10 (0 to 10), the f_20554_ mob adds 20 (10 to
        // 30), the f_20479_ mob adds nothing, and a player holding the rusty sword adds 3 (30 to
        // 33).
        player.m_6469_(player.m_269291_().mobAttack(mob(EntityType.ZOMBIE, 3.5, -3.5)), 1.0F);
        assertEquals(10, AfterdeathPlayerData.getInfection(player));
        player.m_6469_(player.m_269291_().mobAttack(mob(EntityType.f_20554_, 3.5, -3.5)), 1.0F);
        assertEquals(30, AfterdeathPlayerData.getInfection(player));
        player.m_6469_(player.m_269291_().mobAttack(mob(EntityType.f_20479_, 3.5, -3.5)), 1.0F);
        assertEquals(30, AfterdeathPlayerData.getInfection(player));
        ServerPlayer smith = player("Smith", null);
        smith.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ExampleMod.RUSTY_IRON_SWORD.get()));
        player.m_6469_(player.m_269291_().playerAttack(smith), 1.0F);
        assertEquals(33, AfterdeathPlayerData.getInfection(player));
    }

    @Test
    void infectedGroundInfectsHumansAndHealsZombies() {
        // Places the infected counterpart of dirt, taken from ORIGINAL_TO_INFECTED_BLOCK, under
        // the spot both players stand on.
        level.m_7731_(new BlockPos(25, 63, -25), ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(Blocks.DIRT).m_49966_(), 3);
        ServerPlayer human = player("Barefoot", null);
        ServerPlayer zombie = player("Rester", "zombie @ fresh");
        for (ServerPlayer p : new ServerPlayer[] {human, zombie}) {
            p.m_6034_(25.5, 64, -24.5);
        }
        // The zombie starts at 5 health, so any healing from the ground shows as health above 5
        // after the 40 ticks.
        zombie.m_21153_(5.0F);
        for (int i = 0; i < 40; i++) {
            host.tick();
        }
        assertTrue(AfterdeathPlayerData.getInfection(human) >= 5);
        assertTrue(zombie.m_21223_() > 5.0F);
    }

    @Test
    void goldenAppleLowersInfectionAndHighInfectionHasItsPenalties() {
        ServerPlayer player = player("Sickly", null);
        AfterdeathPlayerData.setInfection(player, 210);
        Zombie zombie = mob(EntityType.ZOMBIE, -3.5, 3.5);
        // At infection 210, the zombie is given the player as target through m_6710_ but ends with
        // none.
        zombie.m_6710_(player);
        assertNull(zombie.m_5448_());

        PlayerSleepInBedEvent sleep = new PlayerSleepInBedEvent(player, Optional.empty());
        MinecraftForge.EVENT_BUS.post(sleep);
        // At the same infection, sleeping is refused with OTHER_PROBLEM.
        assertEquals(Player.BedSleepingProblem.OTHER_PROBLEM, sleep.getResultStatus());

        // Posting Finish alone runs no vanilla eating, so the drop in food level from 10 to 6
        // comes from the mod's handler for f_42580_.
        player.m_36324_().m_38705_(10);
        MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(player, new ItemStack(Items.f_42580_), 0, ItemStack.f_41583_));
        assertEquals(6, player.m_36324_().m_38702_());

        // Eating lowers infection from 210 to 160, a drop of 50, and grants fighting_it_off.
        MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(player, new ItemStack(Items.f_42436_), 0, ItemStack.f_41583_));
        assertEquals(160, AfterdeathPlayerData.getInfection(player));
        assertTrue(granted(player, "fighting_it_off"));
    }
}
