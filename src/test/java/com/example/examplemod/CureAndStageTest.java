/*
 * Drives the mod's cure and ageing rules from the outside. Each test makes players through
 * TestHost.player, using a type-and-stage string or null. It then posts Forge events, calls an
 * item's use method directly, or advances server ticks. Results are read back from
 * AfterdeathPlayerData, AfterdeathStage and advancement progress. Config is static, so any test
 * that changes it relies on the reset after each test. The granted check is imported from
 * DeathAndInfectionTest, so both classes judge advancements the same way.
 */
package com.example.examplemod;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Host;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import static com.example.examplemod.TestHost.player;
import static com.example.examplemod.DeathAndInfectionTest.granted;
import static org.junit.jupiter.api.Assertions.*;

// Cures (apple, Heart of Life, passive, holy water and surgery), stage ageing and the advancements.
class CureAndStageTest {
    private final Host host = TestHost.get();
    /**
     * The server level that mobs are spawned into and whose m_46467_ value the stun check compares
     * against.
     */
    private final ServerLevel level = host.server().m_129783_();

    /**
     * Tests assign Config fields directly, so defaults are put back after every test; without this
     * a later test would run under a changed cure rule.
     */
    @AfterEach
    void reset() {
        Config.resetDefaults();
    }

    /**
     * Posts the Finish event that the game sends when an item's use completes, so the mod's eating
     * handlers run without any real eating. The 0 is the remaining use duration, and the result
     * stack is ItemStack.f_41583_.
     */
    private static void eat(ServerPlayer player, ItemStack food) {
        MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(player, food, 0, ItemStack.f_41583_));
    }

    /**
     * Applies the effect that the cure steps check for: 6000 ticks (5 minutes at 20 ticks per
     * second) at amplifier 0. That outlasts every tick loop in this class, the longest being 40
     * ticks.
     */
    private static void weaken(ServerPlayer player) {
        player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 6000, 0));
    }

    /**
     * Puts the stack in the doctor's main hand, then posts the entity-interact event aimed at the
     * patient. The same stack object stays in the hand, so a caller can read its count afterwards
     * to see how much was used.
     */
    private static void treat(ServerPlayer doctor, ServerPlayer patient, ItemStack stack) {
        doctor.m_21008_(InteractionHand.MAIN_HAND, stack);
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(doctor, InteractionHand.MAIN_HAND, patient));
    }

    @Test
    void goldenAppleUnderWeaknessPreparesAndTheHeartOfLifeCompletesTheCure() {
        ServerPlayer player = player("Penitent", "zombie @ fresh");
        // Eaten without the effect, the item does not prepare a cure.
        eat(player, new ItemStack(Items.f_42436_));
        assertFalse(AfterdeathPlayerData.isCurePrepared(player));
        weaken(player);
        // With the effect active, the same item prepares the cure but leaves the player a zombie,
        // because by default the Heart of Life is still needed.
        eat(player, new ItemStack(Items.f_42436_));
        assertTrue(AfterdeathPlayerData.isZombie(player));
        assertTrue(AfterdeathPlayerData.isCurePrepared(player));

        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ExampleMod.HEART_OF_LIFE.get()));
        // Calls the held item's use method directly, so the Heart of Life's own logic finishes the
        // cure; the hand is then expected to be empty.
        player.m_21205_().m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        assertFalse(AfterdeathPlayerData.isZombie(player));
        assertTrue(player.m_21205_().m_41619_());
        assertTrue(granted(player, "a_second_chance"));
    }

    @Test
    void heartOfLifeWithoutAPreparedCureDoesNothing() {
        ServerPlayer player = player("Impatient", "zombie @ fresh");
        // The effect alone prepares nothing: with no eating step, the heart neither cures nor is
        // consumed, and its count stays 1.
        weaken(player);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ExampleMod.HEART_OF_LIFE.get()));
        player.m_21205_().m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        assertTrue(AfterdeathPlayerData.isZombie(player));
        assertEquals(1, player.m_21205_().m_41613_());
    }

    @Test
    void appleAloneCuresWhenNoHeartIsRequiredAndNoItemMeansAPassiveCure() {
        // With the heart no longer required, eating under the effect cures at once.
        Config.requireHeartOfLifeForCure = false;
        ServerPlayer eater = player("AppleCured", "zombie @ fresh");
        weaken(eater);
        eat(eater, new ItemStack(Items.f_42436_));
        assertFalse(AfterdeathPlayerData.isZombie(eater));

        // With both requirements off (the heart flag is still false here), one server tick under
        // the effect is enough for a passive cure.
        Config.requireGoldenAppleForCure = false;
        ServerPlayer waiter = player("Patient", "zombie @ fresh");
        weaken(waiter);
        host.tick();
        assertFalse(AfterdeathPlayerData.isZombie(waiter));
    }

    @Test
    void holyWaterStunsAZombiePlayerAndAGoldenAppleCuresIt() {
        ServerPlayer priest = player("Priest", null);
        priest.m_6034_(-15.5, 64, -8.5);
        ServerPlayer target = player("Sinner", "zombie @ rotting");
        // The target stands 3 blocks from the priest along z.
        target.m_6034_(-15.5, 64, -5.5);
        priest.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ExampleMod.HOLY_WATER.get()));
        priest.m_21205_().m_41720_().m_7203_(level, priest, InteractionHand.MAIN_HAND);
        assertTrue(priest.m_21205_().m_41619_());
        // Ticks until the stun tag appears, up to 20 times, and stops on that very tick, so the
        // stun end can be compared with the current m_46467_ value without extra ticks in between.
        for (int i = 0; i < 20 && !target.getPersistentData().m_128441_("HolinessStunnedUntil"); i++) {
            host.tick();
        }
        long until = target.getPersistentData().m_128454_("HolinessStunnedUntil");
        assertEquals(level.m_46467_() + Config.holyWaterStunDurationZombie, until);

        // Once the target is stunned, treating it with the item cures it, and the advancement goes
        // to the one who treated, not to the patient.
        treat(priest, target, new ItemStack(Items.f_42436_));
        assertFalse(AfterdeathPlayerData.isZombie(target));
        assertTrue(granted(priest, "field_surgeon"));
    }

    @Test
    void stunnedBoneStagePlayerRegressesAfter24RottenFleshAndUnfinishedSurgeryDecays() {
        ServerPlayer surgeon = player("Surgeon", null);
        ServerPlayer patient = player("Bony", "skeleton @ skeleton");
        // The stun is written straight into the persistent tag, 1000 ahead, so the patient stays
        // stunned through every tick below without holy water.
        patient.getPersistentData().m_128356_("HolinessStunnedUntil", level.m_46467_() + 1000);
        ItemStack flesh = new ItemStack(Items.f_42583_, 64);
        treat(surgeon, patient, flesh);
        assertEquals(1, AfterdeathPlayerData.getSurgeryRottenFleshCount(patient));
        // After 40 idle ticks the unfinished surgery decays from 1 back to 0.
        for (int i = 0; i < 40; i++) {
            host.tick();
        }
        assertEquals(0, AfterdeathPlayerData.getSurgeryRottenFleshCount(patient));

        // A further 24 treatments finish the surgery. With the earlier one, 25 flesh have been
        // taken from the 64-stack, leaving 39, and the skeleton patient becomes a zombie.
        for (int i = 0; i < 24; i++) {
            treat(surgeon, patient, flesh);
        }
        assertEquals(39, flesh.m_41613_());
        assertFalse(AfterdeathStage.isBoneStage(patient));
        assertEquals("zombie", AfterdeathPlayerData.getUndeadType(patient));
    }

    @Test
    void ageingPastTheFreshStageGivesTheRottingEffectAndAdvancement() {
        ServerPlayer player = player("Ager", "zombie @ fresh");
        // Age is set one tick short of the end of the fresh stage, which is seconds times 20. For
        // a 600-second stage that is 11999 ticks, so the ticks below cross into rotting.
        AfterdeathPlayerData.setZombieAgeTicks(player, Config.zombieFreshStageSeconds * 20L - 1);
        assertTrue(player.m_21023_(ExampleMod.FRESH_ZOMBIE.get()));
        for (int i = 0; i < 40; i++) {
            host.tick();
        }
        assertSame(AfterdeathStage.ZombieStage.ROTTING_ZOMBIE, AfterdeathStage.zombieStage(player));
        assertTrue(player.m_21023_(ExampleMod.ROTTING_ZOMBIE.get()));
        assertFalse(player.m_21023_(ExampleMod.FRESH_ZOMBIE.get()));
        assertTrue(granted(player, "rotting_away"));
    }

    @Test
    void becomingBonesUntamesZombiesAndTheNetherMakesAWitherSkeleton() {
        // The pet counts as this player's through the UndeadTamed flag and the UndeadOwner id
        // taken from m_20148_.
        ServerPlayer player = player("Lich", "zombie @ old");
        Zombie pet = EntityType.ZOMBIE.m_20615_(level);
        pet.m_6034_(14.5, 64, 14.5);
        level.m_7967_(pet);
        pet.getPersistentData().m_128379_("UndeadTamed", true);
        pet.getPersistentData().m_128362_("UndeadOwner", player.m_20148_());
        // Setting the age to the skeleton start is enough on its own: the stage change, the
        // untaming and the advancement are all checked before any tick runs.
        AfterdeathPlayerData.setZombieAgeTicks(player, AfterdeathStage.skeletonStageStartTicks());
        assertSame(AfterdeathStage.ZombieStage.SKELETON, AfterdeathStage.zombieStage(player));
        assertFalse(pet.getPersistentData().m_128471_("UndeadTamed"));
        assertTrue(granted(player, "bare_bones"));

        player.m_8999_(host.server().m_129880_(Level.f_46429_), 0.5, 64, 0.5, 0, 0);
        // The Nether time is set one below 36000 ticks (30 minutes), so the single tick that
        // follows is expected to make a wither skeleton.
        AfterdeathPlayerData.setNetherTimeTicks(player, 35999);
        host.tick();
        assertTrue(AfterdeathStage.isWitherSkeletonStage(player));
        assertTrue(granted(player, "withered"));
    }

    @Test
    void everyAdvancementIdHasItsDataAndCanBeGranted() throws IllegalAccessException {
        ServerPlayer player = player("Achiever", null);
        int ids = 0;
        // Collects every public static String field of AfterdeathAdvancements as an advancement id
        // in the afterdeath namespace. Each one must be loaded on the server and must become
        // complete once granted.
        for (Field field : AfterdeathAdvancements.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                String id = (String) field.get(null);
                assertNotNull(host.server().m_129889_().m_136041_(new ResourceLocation("afterdeath", id)), id);
                AfterdeathAdvancements.grant(player, id);
                assertTrue(granted(player, id), id);
                ids++;
            }
        }
        // Any String constant added to or removed from AfterdeathAdvancements changes this count,
        // so the 38 must follow it.
        assertEquals(38, ids);
    }
}
