/*
 * Checks infected water through world state. InfectedWaterloggedData marks are saved with the
 * world, sent per chunk to a joining player on the afterdeath:main channel, and turned back into
 * scheduled fluid ticks on join and chunk load. The spread of bucket-placed infected water is
 * measured tick by tick with ticksUntil, and the fluid type's Nether and drowning rules are called
 * directly. Spread settings are server options reset after each test.
 */
package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.network.NetworkRegistry;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Host;

import java.util.Arrays;
import java.util.stream.LongStream;

import static org.junit.jupiter.api.Assertions.*;

// W9–W11: infected-waterlogged marks, the spread of placed infected water, the fluid type.
class InfectedWaterTest {
    private final Host host = TestHost.get();
    private final ServerLevel level = host.server().m_129783_();

    @AfterEach
    void reset() {
        Config.resetDefaults();
    }

    /**
     * Empties the rusty bucket at pos with no player and no hit result, so only the bucket's own
     * placement logic runs.
     */
    private void emptyBucket(ServerLevel in, BlockPos pos) {
        ((BucketItem) ExampleMod.INFECTED_WATER_RUSTY_BUCKET.get()).m_142073_(null, in, pos, null);
    }

    private boolean is(BlockPos pos, Block block) {
        return level.m_8055_(pos).m_60713_(block);
    }

    /**
     * Ticks the host one step at a time and returns the 1-based tick on which pos first holds
     * block, or -1 if it never does within max. For example, a change on the 40th tick returns 40.
     */
    private int ticksUntil(BlockPos pos, Block block, int max) {
        for (int t = 1; t <= max; t++) {
            host.tick();
            if (is(pos, block)) return t;
        }
        return -1;
    }

    @Test
    void marksAreSavedWithTheWorldLoadedAgainOnJoinAndSentWithTheChunksAround() throws Exception {
        // pos lies in chunk (1, -2), since 25 >> 4 = 1 and -25 >> 4 = -2. elsewhere lies in chunk
        // (51, 50), since 817 >> 4 = 51 and 801 >> 4 = 50.
        BlockPos pos = new BlockPos(25, 70, -25), elsewhere = new BlockPos(817, 70, 801);
        // Puts a trapdoor at pos with property f_57517_ set to true before marking it.
        level.m_7731_(pos, ExampleMod.RUSTY_IRON_TRAPDOOR.get().m_49966_().m_61124_(TrapDoorBlock.f_57517_, true), 3);
        InfectedWaterloggedData.set(level, pos, true);
        InfectedWaterloggedData.set(level, elsewhere, true);

        host.saveWorld();
        long[] saved = ConverterTest.marks(host.worldDir());
        // The marks read from the saved world must include elsewhere's packed position from
        // m_121878_.
        assertTrue(LongStream.of(saved).anyMatch(p -> p == elsewhere.m_121878_()), Arrays.toString(saved));
        // Clears ticks and sent messages, so only what the join produces is counted below.
        level.scheduledTicks.clear();
        var channel = NetworkRegistry.getChannels().get(new ResourceLocation("afterdeath", "main"));
        channel.clearSent();
        host.join("MarkWatcher");
        assertTrue(InfectedWaterloggedData.isMarked(level, elsewhere));
        // The message for chunk (1, -2) must carry exactly pos, and the join must schedule exactly
        // one INFECTED_WATER tick there.
        var msg = channel.getSent().stream().map(s -> s.message()).filter(m -> m instanceof AfterdeathNetwork.WaterloggedMsg w
                && w.chunkX() == 1 && w.chunkZ() == -2).map(m -> (AfterdeathNetwork.WaterloggedMsg) m).findFirst().orElseThrow();
        assertArrayEquals(new long[] {pos.m_121878_()}, msg.positions());
        assertEquals(1, level.scheduledTicks.stream().filter(t -> t.pos().equals(pos) && t.type() == ExampleMod.INFECTED_WATER.get()).count());

        level.scheduledTicks.clear();
        // Loading chunk (51, 50) must schedule the tick at elsewhere that the join did not.
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(level.m_6325_(51, 50), level, false));
        assertEquals(1, level.scheduledTicks.stream().filter(t -> t.pos().equals(elsewhere)).count());
        // set returns true only when a mark changes. The non-short-circuit & makes sure both marks
        // are cleared, and clearing pos again then returns false.
        assertTrue(InfectedWaterloggedData.set(level, pos, false) & InfectedWaterloggedData.set(level, elsewhere, false));
        assertFalse(InfectedWaterloggedData.set(level, pos, false));
        host.leave("MarkWatcher");
    }

    @Test
    void placedInfectedWaterInfectsStillWaterAndTerrainOneIntervalAtATime() {
        Config.setServerOption("infectedWaterSpreadIntervalSeconds", 20);
        // near and far are one and two blocks below the source, and dirt is one block above it.
        BlockPos source = new BlockPos(810, 120, 810), near = source.m_7495_(), far = near.m_7495_(), dirt = source.m_7494_();
        level.m_7731_(near, Blocks.f_49990_.m_49966_(), 3);
        level.m_7731_(far, Blocks.f_49990_.m_49966_(), 3);
        level.m_7731_(dirt, Blocks.DIRT.m_49966_(), 3);
        emptyBucket(level, source);
        assertTrue(is(source, ExampleMod.INFECTED_WATER_BLOCK.get()));

        int first = ticksUntil(near, ExampleMod.INFECTED_WATER_BLOCK.get(), 40);
        assertTrue(first > 0, "the neighbour turns within one interval");
        assertTrue(is(dirt, ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(Blocks.DIRT)));
        assertTrue(is(far, Blocks.f_49990_));
        // Counting starts again after the first change, so far must turn exactly 40 ticks after
        // near does.
        assertEquals(40, ticksUntil(far, ExampleMod.INFECTED_WATER_BLOCK.get(), 40), "the next ring one interval later");
    }

    @Test
    void riverAndOceanWaterStayCleanUnlessTheOptionAllowsIt() {
        Config.setServerOption("infectedWaterSpreadIntervalSeconds", 20);
        // Water blocks 2 apart at x 820, 822 and 824 get the biomes river, ocean and river.
        String[] biomes = {"river", "ocean", "river"};
        BlockPos[] water = new BlockPos[3];
        for (int i = 0; i < 3; i++) {
            water[i] = new BlockPos(820 + 2 * i, 120, 810);
            level.setBiome(water[i].m_123341_(), 810, host.server().biome(biomes[i]));
            level.m_7731_(water[i], Blocks.f_49990_.m_49966_(), 3);
        }
        emptyBucket(level, water[0].m_7494_());
        emptyBucket(level, water[1].m_7494_());
        // With the option off, neither the river nor the ocean water changes within these 40
        // ticks.
        assertEquals(-1, ticksUntil(water[0], ExampleMod.INFECTED_WATER_BLOCK.get(), 40));
        assertTrue(is(water[1], Blocks.f_49990_));

        // With the option set to 1, the second river block turns within 40 ticks.
        Config.setServerOption("allowWaterToInfectRiversAndOceans", 1);
        emptyBucket(level, water[2].m_7494_());
        assertTrue(ticksUntil(water[2], ExampleMod.INFECTED_WATER_BLOCK.get(), 40) > 0);
    }

    @Test
    void infectedWaterVaporisesInTheNetherAndKeepsItsWaterRules() {
        ServerLevel nether = host.server().m_129880_(Level.f_46429_);
        BlockPos pos = new BlockPos(830, 70, 830);
        // Emptying in the Nether leaves air at pos, and the last sound played must be
        // SoundEvents.f_11937_.
        emptyBucket(nether, pos);
        assertTrue(nether.m_8055_(pos).m_60795_());
        assertSame(SoundEvents.f_11937_, nether.sounds.get(nether.sounds.size() - 1).sound());

        InfectedWaterFluidType type = (InfectedWaterFluidType) ExampleMod.INFECTED_WATER_TYPE.get();
        // canDrownIn is false for a zombie and true for an f_20479_ mob.
        assertFalse(type.canDrownIn(EntityType.ZOMBIE.m_20615_(level)));
        assertTrue(type.canDrownIn(EntityType.f_20479_.m_20615_(level)));
    }
}
