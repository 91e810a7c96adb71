/*
 * Checks how zombie and skeleton players change mob behaviour: targeting, conversion of the
 * villagers and horses they kill, infected water, taming with flesh, riding, trading and shearing.
 * Players join through TestHost with a console command such as zombie @ fresh. Mobs spawn on a
 * line at z 342.5, and each test uses its own x so tests do not find each other's entities.
 * Effects are checked by ticking single mobs or the host, or by posting Forge events directly, and
 * changed Config switches are put back after each test.
 */
package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import com.example.examplemod.mixin.IAbstractHorseAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Host;

import static org.junit.jupiter.api.Assertions.*;

// Z5 to Z9: goals, conversions, infected water, taming, riding, trading and shearing.
class UndeadMobsTest {
    private final Host host = TestHost.get();
    private final ServerLevel level = host.server().m_129783_();

    @AfterEach
    void reset() {
        // Tests flip static Config switches, so restoring defaults here keeps one test's setting
        // from leaking into the next on the shared server.
        Config.resetDefaults();
    }

    /**
     * Players stand at z 340.5, two blocks from where spawn puts mobs. The +0.5 puts them at the
     * centre of block column x.
     */
    private ServerPlayer player(String name, String command, double x) {
        return TestHost.player(name, command, x + 0.5, 340.5);
    }

    private <T extends Mob> T spawn(EntityType<T> type, double x) {
        T mob = type.m_20615_(level);
        mob.m_6034_(x + 0.5, 64, 342.5);
        level.m_7967_(mob);
        return mob;
    }

    /**
     * Posts only the Forge interact event, so every result comes from event handlers and not from
     * the mob's own interaction. The held stack goes into the main hand first, and the event is
     * returned so callers can read its cancellation and result.
     */
    private static PlayerInteractEvent.EntityInteract use(ServerPlayer player, Entity target, ItemStack held) {
        player.m_21008_(InteractionHand.MAIN_HAND, held);
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, target);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    /**
     * Searches x-1 to x+2, y 60 to 70 and z 338 to 346, which covers both the player and the mob
     * of one test's x. It fails unless exactly one entity of the type is there. For example, x 410
     * searches 409 to 412, so the spared villager at 414.5 stays out.
     */
    private <T extends Entity> T only(Class<T> type, double x) {
        var found = level.m_45976_(type, new net.minecraft.world.phys.AABB(x - 1, 60, 338, x + 2, 70, 346));
        assertEquals(1, found.size());
        return found.get(0);
    }

    @Test
    void ironGolemThatJoinsHuntsUndeadPlayers() {
        ServerPlayer zombie = player("GolemBait", "zombie @ fresh", 400);
        IronGolem golem = spawn(EntityType.IRON_GOLEM, 400);
        golem.m_8119_();
        assertSame(zombie, golem.m_5448_());
        // The target is cleared by hand first so the next tick must choose afresh, and with the
        // switch off it must choose nobody.
        Config.ironGolemsAttackZombiePlayers = false;
        golem.m_6710_(null);
        golem.m_8119_();
        assertNull(golem.m_5448_());
    }

    // A trader loaded from its save has the tags it was saved with, but none of its goals.
    @Test
    void wanderingTraderLoadedAgainStillAvoidsZombiePlayers() {
        WanderingTrader trader = EntityType.WANDERING_TRADER.m_20615_(level);
        // The tag is added before the trader is added to the level, so the AvoidEntityGoal checked
        // below can only come from joining the level.
        trader.m_20049_("afterdeath_avoid_zombie_player");
        level.m_7967_(trader);
        assertTrue(trader.f_21345_.getEntries().stream().anyMatch(e -> e.goal instanceof AvoidEntityGoal));
    }

    @Test
    void villagerKilledByZombiePlayerBecomesZombieVillager() {
        ServerPlayer zombie = player("Contagion", "zombie @ fresh", 410);
        Villager villager = spawn(EntityType.VILLAGER, 410);
        // 1000 damage leaves no doubt about the kill, so only the killer's kind decides whether a
        // zombie villager appears.
        villager.m_6469_(new DamageSource(DamageTypes.GENERIC, zombie), 1000.0F);
        assertTrue(villager.m_213877_());
        only(ZombieVillager.class, 410);

        Villager spared = spawn(EntityType.VILLAGER, 414);
        spared.m_6469_(new DamageSource(DamageTypes.GENERIC, player("Human", null, 414)), 1000.0F);
        // The same kill by a player who ran no command must leave no zombie villager in the box
        // around x 414.
        assertTrue(level.m_45976_(ZombieVillager.class, new net.minecraft.world.phys.AABB(413, 60, 338, 416, 70, 346)).isEmpty());
    }

    @Test
    void horseKilledByZombiePlayerRisesAsZombieHorse() {
        ServerPlayer zombie = player("Horseman", "zombie @ fresh", 420);
        Horse horse = spawn(EntityType.HORSE, 420);
        horse.m_30651_(true);
        horse.m_6469_(new DamageSource(DamageTypes.GENERIC, zombie), 1000.0F);
        assertTrue(only(ZombieHorse.class, 420).m_30614_());
    }

    @Test
    void villagerInInfectedWaterTurnsSkeletonIsSparedAndSubmergedZombieStartsDrowning() {
        Villager villager = spawn(EntityType.VILLAGER, 430);
        Zombie zombie = spawn(EntityType.ZOMBIE, 432);
        Skeleton skeleton = spawn(EntityType.SKELETON, 434);
        // Fills y 64 to 66 at x 430, 432 and 434, making a three-block column of infected water
        // over each of the three mobs.
        for (int y = 64; y < 67; y++) {
            for (int x = 430; x <= 434; x += 2) {
                level.m_7731_(new BlockPos(x, y, 342), ExampleMod.INFECTED_WATER_BLOCK.get().m_49966_(), 3);
            }
        }
        villager.m_21153_(1000.0F);
        // 300 ticks, fifteen seconds, is the window in which all three outcomes must already have
        // happened.
        for (int i = 0; i < 300; i++) host.tick();
        assertTrue(villager.m_213877_());
        only(ZombieVillager.class, 430);
        assertTrue(zombie.m_34329_());
        // The two values must still be equal after the soak, which is how the test holds that the
        // skeleton is spared.
        assertEquals(skeleton.m_21233_(), skeleton.m_21223_());
    }

    @Test
    void oldZombiePlayerTamesAZombieThatFollowsAndDefends() {
        ServerPlayer owner = player("Necro", "zombie @ old", 440);
        Zombie zombie = spawn(EntityType.ZOMBIE, 440);
        ItemStack flesh = new ItemStack(Items.f_42583_, 64);
        // Feeding repeats until the persistent UndeadTamed flag is set, at most 40 times, and
        // every try must return SUCCESS, so taming may take any number of tries up to that cap.
        for (int i = 0; i < 40 && !zombie.getPersistentData().m_128471_("UndeadTamed"); i++) {
            assertEquals(InteractionResult.SUCCESS, use(owner, zombie, flesh).getCancellationResult());
        }
        assertTrue(zombie.getPersistentData().m_128471_("UndeadTamed"));
        // The owner is stored under UndeadOwner as the player's m_20148_ value. This is the same
        // key the skeleton and combat tests write by hand.
        assertEquals(owner.m_20148_(), zombie.getPersistentData().m_128342_("UndeadOwner"));

        // The owner moves 20 blocks away, from 440.5 to 460.5, before one zombie tick, and the
        // zombie's m_21573_ must then aim at the owner.
        owner.m_6034_(460.5, 64, 340.5);
        zombie.m_8119_();
        assertSame(owner, zombie.m_21573_().getTargetEntity());

        ServerPlayer foe = player("Attacker", null, 462);
        // One point of damage from the foe is enough for the next zombie tick to take the foe as
        // target.
        owner.m_6469_(new DamageSource(DamageTypes.GENERIC, foe), 1.0F);
        zombie.m_8119_();
        assertSame(foe, zombie.m_5448_());
    }

    @Test
    void tamedSkeletonAttacksWhomItsOwnerHurts() {
        ServerPlayer owner = player("Warlord", "skeleton @ wither_skeleton", 450);
        Skeleton skeleton = spawn(EntityType.SKELETON, 450);
        // Taming is written straight into persistent data, so this test checks only the defend
        // rule and not the feeding.
        skeleton.getPersistentData().m_128379_("UndeadTamed", true);
        skeleton.getPersistentData().m_128362_("UndeadOwner", owner.m_20148_());
        Villager villager = spawn(EntityType.VILLAGER, 452);
        skeleton.m_8119_();
        // The villager is ignored until the owner hurts it, and only then becomes the skeleton's
        // target.
        assertNull(skeleton.m_5448_());
        villager.m_6469_(new DamageSource(DamageTypes.GENERIC, owner), 1.0F);
        skeleton.m_8119_();
        assertSame(villager, skeleton.m_5448_());
    }

    @Test
    void zombiePlayerReanimatesSaddlesArmoursAndRidesAZombieHorse() {
        ServerPlayer rider = player("Jockey", "zombie @ fresh", 456);
        ZombieHorse horse = spawn(EntityType.f_20502_, 456);
        ItemStack flesh = new ItemStack(Items.f_42583_, 64);
        // Flesh is fed until m_30614_ reports true, at most 40 times. Then saddle, armour and an
        // empty hand are used in that order, each on the horse the earlier steps prepared.
        for (int i = 0; i < 40 && !horse.m_30614_(); i++) use(rider, horse, flesh);
        assertTrue(horse.m_30614_());
        use(rider, horse, new ItemStack(Items.f_42450_));
        assertTrue(horse.m_6254_());
        use(rider, horse, new ItemStack(ExampleMod.RUSTY_IRON_HORSE_ARMOR.get()));
        // Slot 1 of the horse's container is read through the mixin accessor and must no longer be
        // empty.
        assertFalse(((IAbstractHorseAccessor) horse).afterdeath$getInventory().m_8020_(1).m_41619_());
        use(rider, horse, ItemStack.f_41583_);
        assertSame(horse, rider.m_20202_());
    }

    @Test
    void freshZombiePlayerCannotTameAndHumansCannotRideZombieHorses() {
        ServerPlayer fresh = player("Novice", "zombie @ fresh", 470);
        Zombie zombie = spawn(EntityType.ZOMBIE, 470);
        ItemStack flesh = new ItemStack(Items.f_42583_, 8);
        // All 8 flesh must remain and the flag must stay unset, so a fresh zombie player is
        // refused before anything is used up.
        use(fresh, zombie, flesh);
        assertEquals(8, flesh.m_41613_());
        assertFalse(zombie.getPersistentData().m_128471_("UndeadTamed"));

        ZombieHorse horse = spawn(EntityType.f_20502_, 472);
        horse.m_30651_(true);
        // The same horse refuses a player who ran no command but accepts the fresh zombie player,
        // while a spider refuses a zombie player.
        assertFalse(player("Walker", null, 472).m_20329_(horse));
        assertTrue(fresh.m_20329_(horse));
        Spider spider = spawn(EntityType.f_20479_, 474);
        assertFalse(player("Climber", "zombie @ fresh", 474).m_20329_(spider));
    }

    @Test
    void undeadCannotTradeWithVillagers() {
        ServerPlayer zombie = player("Shunned", "zombie @ fresh", 480);
        Villager villager = spawn(EntityType.VILLAGER, 480);
        PlayerInteractEvent.EntityInteract event = use(zombie, villager, ItemStack.f_41583_);
        assertTrue(event.isCanceled());
        assertEquals(InteractionResult.FAIL, event.getCancellationResult());
        // The same empty-hand use by a player who ran no command must not be cancelled.
        assertFalse(use(player("Customer", null, 480), villager, ItemStack.f_41583_).isCanceled());
    }

    @Test
    void shearingABoggedPlayerTakesItsMushroomsUntilTheyRegrow() {
        ServerPlayer bogged = player("Shroomy", "skeleton @ bogged", 490);
        ServerPlayer shearer = player("Barber", null, 490);
        level.m_7731_(new BlockPos(490, 64, 340), net.minecraft.world.level.block.Blocks.f_49990_.m_49966_(), 3);
        long time = level.m_46467_();
        level.setGameTime(1_000_000L); // a world well past its first day
        use(shearer, bogged, new ItemStack(Items.f_42574_));
        // The game time is moved ahead only around the shear call and put back right after, so the
        // regrowth ticks below count from the real time.
        level.setGameTime(time);
        assertTrue(AfterdeathPlayerData.isSheared(bogged));
        // The shear must drop exactly two item entities within 3 blocks of the bogged player's
        // box.
        assertEquals(2, level.m_45976_(ItemEntity.class, bogged.m_20191_().m_82400_(3)).size());
        // Two seconds under the default regrowth setting must leave the player sheared. With
        // regrowth set to 1 second, the next 40 ticks must end it.
        for (int i = 0; i < 40; i++) host.tick();
        assertTrue(AfterdeathPlayerData.isSheared(bogged));
        Config.boggedMushroomRegrowthSeconds = 1;
        for (int i = 0; i < 40; i++) host.tick();
        assertFalse(AfterdeathPlayerData.isSheared(bogged));
    }
}
