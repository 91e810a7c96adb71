/*
 * Posts Forge events, or puts entities into the shared test level, and asserts what the mod's
 * handlers changed. The cases cover ammunition for bone-stage players, arrow pickup and trident
 * loyalty, graveyard helmets, dig speed and harvest on infected blocks, blocks made by fluids,
 * break particles, sleep rules and pose-based sizes. Players come from TestHost.player, which
 * takes a name and a stage string such as "skeleton @ bogged", or null for a human. All tests
 * share one host and level, so each test works at its own coordinates.
 */
package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingGetProjectileEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.event.entity.player.SleepingTimeCheckEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import org.junit.jupiter.api.Test;
import standin.Host;

import java.util.List;
import java.util.Optional;

import static com.example.examplemod.TestHost.player;
import static org.junit.jupiter.api.Assertions.*;

// W4, W5, W7, W8: undead archery, infected blocks mined and made by fluids, sleep, hitboxes. Area: x -31..-24, z -31..-24.
class ArrowsMiningSleepSizeTest {
    private final Host host = TestHost.get();
    /**
     * The level used for every position, arrow, trident and zombie in this class.
     */
    private final ServerLevel level = host.server().m_129783_();

    // As a bow asks for ammunition: the arrows found in the inventory (or none) go through the event.
    private static ItemStack ammo(Player player, ItemStack weapon, ItemStack found) {
        // The event carries the weapon and whatever stack the inventory search found; an empty
        // found stack means the bow has no arrows. Handlers may replace the projectile stack, and
        // the value read after posting is what the bow would shoot.
        LivingGetProjectileEvent event = new LivingGetProjectileEvent(player, weapon, found);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getProjectileItemStack();
    }

    @Test
    void boneStagePlayerWithNoArrowsGetsATippedArrow() {
        // A bogged-stage player with no arrows gets a tipped arrow holding one specific potion. A
        // plain skeleton-stage player gets the same arrow item the stocked player carries below.
        ItemStack bow = new ItemStack(Items.f_42411_);
        ItemStack tipped = ammo(player("Bogman", "skeleton @ bogged"), bow, ItemStack.f_41583_);
        assertTrue(tipped.m_150930_(Items.f_42738_));
        assertSame(Potions.f_43584_, PotionUtils.m_43579_(tipped));
        assertTrue(ammo(player("Archer", "skeleton @ skeleton"), bow, ItemStack.f_41583_).m_150930_(Items.f_42412_));

        // A player who already has seven arrows gets back the same item as a different object.
        // Shooting therefore draws on the copy, not on the inventory's stack.
        ServerPlayer stocked = player("Quiver", "skeleton @ parched");
        ItemStack own = new ItemStack(Items.f_42412_, 7);
        stocked.m_150109_().m_36054_(own.m_41777_());
        ItemStack used = ammo(stocked, bow, own);
        assertTrue(used.m_150930_(Items.f_42412_));
        assertNotSame(own, used, "a copy, so the own arrows are not spent");

        // Zombie-stage players get nothing. Only bows count: the bogged player asking with the
        // trident item also comes back empty.
        assertTrue(ammo(player("Rotter", "zombie @ fresh"), bow, ItemStack.f_41583_).m_41619_());
        assertTrue(ammo(host.player("Bogman"), new ItemStack(Items.f_42713_), ItemStack.f_41583_).m_41619_(), "tridents are no bows");
    }

    @Test
    void freeArrowsCannotBePickedUpAndDrownedTridentsAreLoyal() {
        // Both arrows start with pickup ALLOWED and go through the same call. Only the arrow whose
        // owner is skeleton-stage ends up CREATIVE_ONLY, so only the human's arrow can still be
        // collected.
        ServerPlayer skeleton = player("Fletcher", "skeleton @ skeleton");
        ServerPlayer human = player("Bowman", null);
        Arrow free = new Arrow(level, skeleton);
        Arrow bought = new Arrow(level, human);
        for (Arrow arrow : List.of(free, bought)) {
            arrow.f_36705_ = AbstractArrow.Pickup.ALLOWED;
            level.m_7967_(arrow);
        }
        assertEquals(AbstractArrow.Pickup.CREATIVE_ONLY, free.f_36705_);
        assertEquals(AbstractArrow.Pickup.ALLOWED, bought.f_36705_);

        // Loyalty comes from Config.drownedTridentLoyalty only when the thrower is drowned-stage;
        // a zombie-stage thrower's trident stays at 0.
        ThrownTrident drowned = new ThrownTrident(level, player("Poseidon", "drowned @ fresh"), new ItemStack(Items.f_42713_));
        ThrownTrident zombie = new ThrownTrident(level, player("Landlubber", "zombie @ fresh"), new ItemStack(Items.f_42713_));
        level.m_7967_(drowned);
        level.m_7967_(zombie);
        assertEquals(Config.drownedTridentLoyalty, drowned.getLoyalty());
        assertEquals(0, zombie.getLoyalty());
    }

    @Test
    void graveyardZombiesGetAHelmetThatNeverDrops() {
        // The graveyard start spans x and z -31..-27. A zombie at x -29.5 is inside it and one at
        // x -25.5 is outside; both stand at z -29.5.
        ResourceKey<net.minecraft.world.level.levelgen.structure.Structure> graveyard =
                ResourceKey.m_135785_(Registries.f_256944_, new ResourceLocation("afterdeath", "graveyard"));
        StructureStart start = new StructureStart(graveyard, new BlockPos(-31, 60, -31), new BlockPos(-27, 70, -27));
        level.m_215010_().add(start);
        Zombie inside = spawnZombie(-29.5);
        Zombie outside = spawnZombie(-25.5);
        // The assertions still hold after removal because each zombie's helmet is already set by
        // the time the start is taken out.
        level.m_215010_().starts.remove(start); // no graveyard left for other tests' respawn searches
        // The inside zombie must wear one of four helmet items and have a head drop chance of 0,
        // so killing it never yields the helmet.
        assertTrue(List.of(Items.f_42407_, Items.f_42464_, Items.f_42468_, Items.f_42476_).contains(inside.m_6844_(EquipmentSlot.HEAD).m_41720_()));
        assertEquals(0.0F, inside.getDropChance(EquipmentSlot.HEAD));
        assertTrue(outside.m_6844_(EquipmentSlot.HEAD).m_41619_());
    }

    /**
     * Every zombie gets y 64 and z -29.5, so only the x argument decides whether it is inside the
     * graveyard.
     */
    private Zombie spawnZombie(double x) {
        Zombie zombie = EntityType.ZOMBIE.m_20615_(level);
        zombie.m_6034_(x, 64, -29.5);
        level.m_7967_(zombie);
        return zombie;
    }

    @Test
    void infectedBlockMinesAndHarvestsLikeItsOriginal() {
        // An infected stone state is compared against plain stone. Bare hands fail the harvest
        // check; with the rusty pickaxe, the dig speed equals stone's and is above 1, and the
        // harvest check passes.
        ServerPlayer miner = player("Miner", null);
        miner.m_6853_(true);
        BlockState stone = Blocks.STONE.m_49966_();
        BlockState infected = ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(Blocks.STONE).m_49966_();
        assertFalse(miner.m_36298_(infected), "bare hands get nothing from stone");
        miner.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ExampleMod.RUSTY_IRON_PICKAXE.get()));
        assertEquals(miner.getDigSpeed(stone, null), miner.getDigSpeed(infected, null));
        assertTrue(miner.getDigSpeed(infected, null) > 1.0F);
        assertTrue(miner.m_36298_(infected));
    }

    @Test
    void undeadMineUnderwaterWithoutThePenalty() {
        // Places the same block in a 2 by 3 patch: x -31..-30, y 64..66 at z -24. Both players
        // stand inside it, since x -30.5 floors to -31, x -29.5 floors to -30 and z -23.5 floors
        // to -24.
        for (int x = -31; x <= -30; x++) {
            for (int y = 64; y <= 66; y++) {
                level.m_7731_(new BlockPos(x, y, -24), Blocks.f_49990_.m_49966_(), 3);
            }
        }
        ServerPlayer diver = player("DeepDigger", "drowned @ fresh");
        ServerPlayer human = player("Snorkel", null);
        diver.m_6034_(-30.5, 64, -23.5);
        human.m_6034_(-29.5, 64, -23.5);
        BlockState dirt = Blocks.DIRT.m_49966_();
        // For dirt with no tool, the drowned-stage diver gets the full 1. The human gets 1/25 =
        // 0.04, the vanilla penalty of two divisions by 5 that the diver skips.
        assertEquals(1.0F, diver.getDigSpeed(dirt, null), 1e-6);
        assertEquals(1.0F / 25.0F, human.getDigSpeed(dirt, null), 1e-6);
    }

    @Test
    void fluidMadeBlocksBesideInfectedWaterAreInfected() {
        // Infected water sits at (-26, 64, -26), and a block formed beside it becomes infected
        // cobblestone. A block formed far away at (-24, 70, -24) stays plain cobblestone.
        BlockPos water = new BlockPos(-26, 64, -26);
        level.m_7731_(water, ExampleMod.INFECTED_WATER_BLOCK.get().m_49966_(), 3);
        assertEquals(ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(Blocks.COBBLESTONE), fluidPlaces(water.m_7494_(), new BlockPos(-26, 66, -26)));
        assertEquals(Blocks.COBBLESTONE, fluidPlaces(new BlockPos(-24, 70, -24), new BlockPos(-24, 71, -24)));
    }

    private Object fluidPlaces(BlockPos pos, BlockPos liquid) {
        // Offers plain cobblestone as the state the fluid would place, and returns the block the
        // handlers left in the event.
        BlockEvent.FluidPlaceBlockEvent event = new BlockEvent.FluidPlaceBlockEvent(level, pos, liquid, Blocks.COBBLESTONE.m_49966_());
        MinecraftForge.EVENT_BUS.post(event);
        return event.getNewState().m_60734_();
    }

    @Test
    void breakingAnInfectedBlockSendsParticles() {
        ServerPlayer breaker = player("Breaker", null);
        BlockPos pos = new BlockPos(-24, 64, -31);
        // The shared level keeps particles from earlier calls, so the list is emptied before
        // counting.
        level.particles.clear();
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, Blocks.STONE.m_49966_(), breaker));
        // Breaking plain stone adds nothing. Breaking infected dirt adds exactly one entry: a
        // burst of 14 particles of a single type.
        assertTrue(level.particles.isEmpty());
        BlockState infected = ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(Blocks.DIRT).m_49966_();
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, infected, breaker));
        assertEquals(1, level.particles.size());
        assertSame(ParticleTypes.f_123755_, level.particles.get(0).type());
        assertEquals(14, level.particles.get(0).count());
    }

    @Test
    void zombiePlayersCannotSleepButNeedNoNight() {
        // Both the zombie-stage player and the player in infection stage II are refused with
        // OTHER_PROBLEM. The human's status stays null, meaning no handler objected.
        ServerPlayer zombie = player("Insomniac", "zombie @ fresh");
        ServerPlayer feverish = player("Feverish", "infect @ stage_ii");
        ServerPlayer human = player("Sleepyhead", null);
        assertEquals(Player.BedSleepingProblem.OTHER_PROBLEM, sleep(zombie));
        assertEquals(Player.BedSleepingProblem.OTHER_PROBLEM, sleep(feverish));
        assertNull(sleep(human));

        // ALLOW from the time check means a zombie player does not wait for night; DEFAULT leaves
        // the vanilla time rule to the human.
        assertEquals(Event.Result.ALLOW, sleepTime(zombie));
        assertEquals(Event.Result.DEFAULT, sleepTime(human));
    }

    private static Player.BedSleepingProblem sleep(Player player) {
        // The player's own current block position serves as the bed position; no bed block is
        // needed for the handlers to answer.
        PlayerSleepInBedEvent event = new PlayerSleepInBedEvent(player, Optional.of(player.m_20183_()));
        MinecraftForge.EVENT_BUS.post(event);
        return event.getResultStatus();
    }

    private static Event.Result sleepTime(Player player) {
        SleepingTimeCheckEvent event = new SleepingTimeCheckEvent(player, Optional.of(player.m_20183_()));
        MinecraftForge.EVENT_BUS.post(event);
        return event.getResult();
    }

    @Test
    void skeletonStageSizeFollowsThePose() {
        ServerPlayer skeleton = player("Rattle", "skeleton @ skeleton");
        skeleton.m_20124_(Pose.STANDING);
        assertEquals(0.6F, skeleton.m_20205_());
        assertEquals(1.99F, skeleton.m_20206_());
        assertEquals(1.74F, skeleton.m_20192_());
        skeleton.m_20124_(Pose.CROUCHING);
        assertEquals(1.99F * 1.5F / 1.8F, skeleton.m_20206_(), 1e-5);
        assertEquals(1.45F, skeleton.m_20192_(), 1e-5);

        // A wither-skeleton stage stands taller, at 2.4 with eyes at 2.1. A zombie-stage player
        // keeps exactly the height of a human.
        ServerPlayer wither = player("Ashen", "skeleton @ wither_skeleton");
        wither.m_20124_(Pose.STANDING);
        assertEquals(2.4F, wither.m_20206_());
        assertEquals(2.1F, wither.m_20192_());

        ServerPlayer zombie = player("Shambler", "zombie @ fresh");
        zombie.m_20124_(Pose.STANDING);
        assertEquals(player("Upright", null).m_20206_(), zombie.m_20206_());
    }
}
