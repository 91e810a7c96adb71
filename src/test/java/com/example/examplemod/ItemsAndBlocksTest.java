/*
 * Exercises the mod's handlers for item use, eating, infected water with bottles, buckets and
 * arrows, spawner binding, door use and copper waxing. It posts Forge events straight to the bus
 * and reads the outcome from the event's cancellation state and from changed stacks, blocks and
 * player data. Players come from TestHost.player with a name and a stage command, where null means
 * a human. Config fields changed by a test are put back by Config.resetDefaults after each test.
 * The level and host are shared, so each test uses its own coordinates and player names.
 */
package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.core.Direction;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Host;

import static com.example.examplemod.TestHost.player;
import static org.junit.jupiter.api.Assertions.*;

// W1-W3: item use, infected water with bottles, buckets and arrows, block use. Area: x -31..-24, z 24..31.
class ItemsAndBlocksTest {
    private final Host host = TestHost.get();
    private final ServerLevel level = host.server().m_129783_();

    @AfterEach
    void reset() {
        // Config holds static fields (skeletonCanOpenDoors is changed below), so resetting after
        // every test keeps one test's setting from leaking into the next.
        Config.resetDefaults();
    }

    /**
     * Returns the very stack placed in the hand. Count assertions on it therefore expect handlers
     * to shrink that stack in place rather than swap in a new one.
     */
    private static ItemStack hold(ServerPlayer player, Item item, int count) {
        ItemStack stack = new ItemStack(item, count);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    /**
     * The event is returned so callers can read isCanceled and getCancellationResult after the
     * handlers have run.
     */
    private static PlayerInteractEvent.RightClickItem useItem(ServerPlayer player) {
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    private static PlayerInteractEvent.RightClickBlock useBlock(ServerPlayer player, BlockPos pos) {
        // The hit is placed at the top centre of the block, one unit above its base, on the UP
        // face.
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5), Direction.UP, pos, false);
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos, hit);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    // As the game eats: Start may refuse; otherwise the food is added, then Finish is posted.
    private static boolean eat(ServerPlayer player, Item item) {
        ItemStack stack = new ItemStack(item);
        // Forge's post returns true when the event was cancelled, so a refused Start leaves the
        // food unapplied and sends no Finish.
        if (MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(player, stack, 32))) {
            return false;
        }
        FoodProperties food = stack.getFoodProperties(player);
        // The food's two values are added to the player's food data before Finish, so Finish
        // handlers see the state after eating and can take food back or add more.
        player.m_36324_().m_38707_(food.m_38744_(), food.m_38745_());
        // Finish carries a remaining duration of 0 and an empty result stack.
        MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(player, stack, 0, ItemStack.f_41583_));
        return true;
    }

    @Test
    void boneStageCannotEatAndIsHealedByABone() {
        ServerPlayer bones = player("Gnawer", "skeleton @ skeleton");
        // For a bone-stage player, using f_42580_ is refused with FAIL, and eating it is refused
        // at Start.
        hold(bones, Items.f_42580_, 1);
        PlayerInteractEvent.RightClickItem refused = useItem(bones);
        assertTrue(refused.isCanceled());
        assertEquals(InteractionResult.FAIL, refused.getCancellationResult());
        assertFalse(eat(bones, Items.f_42579_));

        // The value starts at 10 so that healing can be seen. One use of a stack of 3 f_42500_
        // goes from 10 to 12 and leaves 2 in the stack.
        bones.m_21153_(10.0F);
        ItemStack bone = hold(bones, Items.f_42500_, 3);
        assertTrue(useItem(bones).isCanceled());
        assertEquals(12.0F, bones.m_21223_());
        assertEquals(2, bone.m_41613_());
        // An immediate second use changes neither the value nor the stack count.
        useItem(bones);
        assertEquals(12.0F, bones.m_21223_(), "the bone-heal cooldown holds the second bone");
        assertEquals(2, bone.m_41613_());
    }

    @Test
    void zombieDietRewardsRawMeatAndPenalisesCookedMeat() {
        ServerPlayer zombie = player("Muncher", "zombie @ fresh");
        // Food level 5 with saturation 0 is the baseline. Cooked f_42580_ gives 5 + 8 = 13, then 5
        // is taken back for 8. Raw f_42579_ gives 8 + 2 = 10, plus 2 more for 12.
        zombie.m_36324_().m_38705_(5);
        zombie.m_36324_().m_38717_(0.0F);
        assertTrue(eat(zombie, Items.f_42580_));
        assertEquals(8, zombie.m_36324_().m_38702_(), "cooked 8 eaten, 5 taken back");
        eat(zombie, Items.f_42579_);
        assertEquals(12, zombie.m_36324_().m_38702_(), "raw 2 eaten and 2 more given");

        // A human eating the same cooked food keeps the full amount: 5 + 8 = 13, with no penalty.
        ServerPlayer human = player("Gourmet", null);
        human.m_36324_().m_38705_(5);
        eat(human, Items.f_42580_);
        assertEquals(13, human.m_36324_().m_38702_());
    }

    @Test
    void glassBottleOnInfectedWaterGivesInfectiousPotion() {
        BlockPos water = new BlockPos(-30, 64, 30);
        level.m_7731_(water, ExampleMod.INFECTED_WATER_BLOCK.get().m_49966_(), 3);
        ServerPlayer player = player("Bottler", null);
        // The player stands one block to the east of the water at y 65, and pitch 90 aims down at
        // it.
        player.m_6034_(-29.5, 65, 30.5);
        player.m_146926_(90.0F);
        hold(player, Items.f_42590_, 2);
        assertTrue(useItem(player).isCanceled());
        // The potion is searched for in the inventory list f_35974_ rather than the hand, because
        // the hand still holds the rest of the bottles: 2 before use, 1 after.
        ItemStack potion = player.m_150109_().f_35974_.stream().filter(s -> s.m_150930_(Items.f_42589_)).findFirst().orElseThrow();
        assertSame(ExampleMod.SHORT_INFECTIOUS_POTION.get(), PotionUtils.m_43579_(potion));
        assertEquals(1, player.m_21205_().m_41613_());

        hold(player, Items.f_42590_, 1);
        // With a single bottle and pitch -90, no water is hit, so the event stays uncancelled.
        player.m_146926_(-90.0F);
        assertFalse(useItem(player).isCanceled(), "looking up at the sky fills nothing");
    }

    @Test
    void bucketTakesInfectedWaterOutOfAMarkedWaterloggedBlock() {
        BlockPos pos = new BlockPos(-30, 64, 28);
        // The trapdoor is waterlogged through property f_61362_ and also marked in
        // InfectedWaterloggedData. The mark is what makes its water count as infected.
        level.m_7731_(pos, Blocks.IRON_TRAPDOOR.m_49966_().m_61124_(BlockStateProperties.f_61362_, true), 3);
        InfectedWaterloggedData.set(level, pos, true);
        ServerPlayer player = player("Bucketeer", null);
        hold(player, Items.f_42446_, 1);
        // One use must do three things: give the rusty infected-water bucket, clear the
        // waterlogged property, and remove the mark, so the block can't be emptied twice.
        assertTrue(useBlock(player, pos).isCanceled());
        assertTrue(player.m_21205_().m_150930_(ExampleMod.INFECTED_WATER_RUSTY_BUCKET.get()));
        assertFalse(level.m_8055_(pos).m_61143_(BlockStateProperties.f_61362_));
        assertFalse(InfectedWaterloggedData.isMarked(level, pos));
    }

    @Test
    void arrowsLeftInInfectedWaterBecomeInfectiousArrows() {
        BlockPos water = new BlockPos(-28, 64, 30);
        level.m_7731_(water, ExampleMod.INFECTED_WATER_BLOCK.get().m_49966_(), 3);
        // The plain arrows and the potion arrow sit at x -27.5, inside water block -28. The dry
        // stack at -26.5 is in column -27, outside the water.
        ItemEntity arrows = new ItemEntity(level, -27.5, 64, 30.5, new ItemStack(Items.f_42412_, 5));
        ItemStack potionArrow = PotionUtils.m_43549_(new ItemStack(Items.f_42738_), ExampleMod.INFECTIOUS_POTION.get());
        ItemEntity infectious = new ItemEntity(level, -27.5, 64, 30.5, potionArrow);
        ItemEntity dry = new ItemEntity(level, -26.5, 64, 30.5, new ItemStack(Items.f_42412_, 5));
        for (ItemEntity item : new ItemEntity[] {arrows, infectious, dry}) {
            level.m_7967_(item);
        }
        // Ten ticks give the item entities time to be processed while lying in the water.
        for (int i = 0; i < 10; i++) {
            host.tick();
        }
        // The plain stack turns into f_42738_ with the short infectious potion, and its count of 5
        // is kept.
        assertTrue(arrows.m_32055_().m_150930_(Items.f_42738_));
        assertEquals(5, arrows.m_32055_().m_41613_());
        assertSame(ExampleMod.SHORT_INFECTIOUS_POTION.get(), PotionUtils.m_43579_(arrows.m_32055_()));
        assertSame(ExampleMod.INFECTIOUS_POTION.get(), PotionUtils.m_43579_(infectious.m_32055_()), "already infectious: kept");
        assertTrue(dry.m_32055_().m_150930_(Items.f_42412_));
    }

    @Test
    void usingASpawnerBindsAZombiePlayerWithItsMessage() {
        BlockPos spawner = new BlockPos(-25, 64, 24);
        level.m_7731_(spawner, Blocks.f_50085_.m_49966_(), 3);
        ServerPlayer zombie = player("Binder", "zombie @ fresh");
        // A zombie player's use binds the spawner position and sends spawner_bound. A
        // wither-skeleton stage is still cancelled but nothing is bound, and it gets the
        // nether-only message. A human's use is left alone.
        assertTrue(useBlock(zombie, spawner).isCanceled());
        assertEquals(spawner, AfterdeathPlayerData.getBoundSpawnerPos(zombie));
        assertEquals("message.afterdeath.spawner_bound", lastMessageKey(zombie));

        ServerPlayer wither = player("Netherless", "skeleton @ wither_skeleton");
        assertTrue(useBlock(wither, spawner).isCanceled());
        assertNull(AfterdeathPlayerData.getBoundSpawnerPos(wither));
        assertEquals("message.afterdeath.spawner_nether_only", lastMessageKey(wither));

        assertFalse(useBlock(player("Spawnling", null), spawner).isCanceled());
    }

    private static String lastMessageKey(ServerPlayer player) {
        // Only the last message sent is checked, cast to MutableComponent to read its translation
        // key. A player with no messages makes get(-1) throw.
        return ((MutableComponent) player.messages.get(player.messages.size() - 1)).getKey();
    }

    @Test
    void skeletonPlayerCannotOpenADoorWhenTheOptionIsOff() {
        BlockPos door = new BlockPos(-27, 64, 24);
        level.m_7731_(door, Blocks.IRON_DOOR.m_49966_(), 3);
        ServerPlayer skeleton = player("Knocker", "skeleton @ skeleton");
        // With the default option the skeleton is refused with FAIL, while a human using the same
        // door is not cancelled.
        PlayerInteractEvent.RightClickBlock refused = useBlock(skeleton, door);
        assertTrue(refused.isCanceled());
        assertEquals(InteractionResult.FAIL, refused.getCancellationResult());
        assertFalse(useBlock(player("Doorman", null), door).isCanceled());

        Config.skeletonCanOpenDoors = true;
        assertFalse(useBlock(skeleton, door).isCanceled());
        // The creative flag is set before the option is switched back off, so the final check
        // shows the flag alone lets the skeleton through.
        skeleton.m_150110_().f_35937_ = true;
        Config.skeletonCanOpenDoors = false;
        assertFalse(useBlock(skeleton, door).isCanceled(), "creative players are never limited");
    }

    @Test
    void honeycombWaxesAndAnAxeUnwaxesAndScrapesInfectedCopper() {
        BlockPos pos = new BlockPos(-29, 64, 24);
        Block infectedExposed = ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(Blocks.EXPOSED_COPPER);
        level.m_7731_(pos, infectedExposed.m_49966_(), 3);
        ServerPlayer player = player("Coppersmith", null);
        // Two f_42784_ turn the infected exposed copper into the infected form of waxed exposed
        // copper, using one of the two.
        ItemStack honeycomb = hold(player, Items.f_42784_, 2);
        assertTrue(useBlock(player, pos).isCanceled());
        assertSame(ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(Blocks.WAXED_EXPOSED_COPPER), block(pos));
        assertEquals(1, honeycomb.m_41613_());

        // With the rusty iron axe, the first use removes the wax (back to infectedExposed) and the
        // second scrapes to the infected copper block. A third use then finds nothing and is not
        // cancelled.
        hold(player, ExampleMod.RUSTY_IRON_AXE.get(), 1);
        useBlock(player, pos);
        assertSame(infectedExposed, block(pos));
        useBlock(player, pos);
        assertSame(ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(Blocks.COPPER_BLOCK), block(pos));
        assertFalse(useBlock(player, pos).isCanceled(), "nothing left to scrape");
    }

    private Block block(BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return state.m_60734_();
    }
}
