/*
 * Spreads infected water through a per-level queue of positions that are waiting to be converted.
 * scheduleAround seeds the six neighbors of a position; each seed is checked for eligibility,
 * bucketed by chunk and deduplicated. tick, called once per server level, runs a pass every N
 * calls, where N comes from the configured seconds times 20, and converts each queued position
 * that still qualifies. Enqueues requested during a pass go to a deferred list, which is flushed
 * into the queues once the pass ends. Vanilla water sources become the infected water block,
 * waterlogged blocks go through InfectedFluidHelper, and mapped terrain blocks become their
 * infected counterparts, keeping the properties both states share.
 */
package com.example.examplemod;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/**
 * Queued spread for infected-water conversion.
 * <ul>
 *   <li>Seeds the 6 neighbors of a newly placed infected water block.</li>
 *   <li>Once per spread interval, converts every queued position in each loaded chunk.</li>
 * </ul>
 */
public final class InfectedWaterSpreadQueue {

    /** Per-level queue state. */
    private static final Map<ServerLevel, LevelQueue> QUEUES = new WeakHashMap<>();

    private InfectedWaterSpreadQueue() {}

    // ─── Public API ────────────────────────────────────────────────────────────

    /**
     * Seed neighbors around a newly placed block.
     * The queue processes conversions over subsequent game ticks.
     */
    public static void scheduleAround(Level level, BlockPos sourcePos) {
        // Returns early unless level is a ServerLevel and m_5776_ is false; the source position
        // itself is never queued.
        if (level.m_5776_() || !(level instanceof ServerLevel serverLevel)) return;
        // Created lazily on the first seed, so tick and removeFromQueue do nothing for levels that
        // were never seeded.
        LevelQueue lq = QUEUES.computeIfAbsent(serverLevel, k -> new LevelQueue());
        for (Direction dir : Direction.values()) {
            lq.tryEnqueue(serverLevel, sourcePos.m_121945_(dir));
        }
    }

    /** Advances the spread queue of the given level. */
    public static void tick(ServerLevel level) {
        LevelQueue lq = QUEUES.get(level);
        if (lq != null) lq.tick(level);
    }

    /** Drops a position from the level's pending conversions. */
    public static void removeFromQueue(ServerLevel level, BlockPos pos) {
        LevelQueue lq = QUEUES.get(level);
        if (lq != null) lq.removePos(pos);
    }

    // ─── LevelQueue ────────────────────────────────────────────────────────────

    private static final class LevelQueue {
        /** Per-chunk FIFO queues. */
        private final Map<ChunkPos, ChunkQueue> chunkQueues = new HashMap<>();
        /** Deferred enqueues to avoid ConcurrentModificationException. */
        private final List<BlockPos> deferredEnqueues = new ArrayList<>();
        /**
         * Counts calls to tick, not world time, and starts at the first tick after the queue
         * exists.
         */
        private int tickCounter = 0;
        /**
         * True only during a pass; while it is set, tryEnqueue defers instead of touching
         * chunkQueues.
         */
        private boolean processing = false;

        private void tryEnqueue(ServerLevel level, BlockPos pos) {
            if (processing) {
                // Deferred positions get no checks here; they go through the loaded and
                // eligibility checks when flushed.
                deferredEnqueues.add(pos.m_7949_());
                return;
            }
            enqueueNow(level, pos);
        }

        private void enqueueNow(ServerLevel level, BlockPos pos) {
            // A position that fails either check is dropped, not kept for a later retry.
            if (!level.m_46805_(pos)) return;
            if (!isEligibleForConversion(level, pos)) return;

            // Bucketing by chunk lets tick discard a whole unloaded chunk's work in one step.
            ChunkPos cp = new ChunkPos(pos);
            ChunkQueue cq = chunkQueues.computeIfAbsent(cp, k -> new ChunkQueue());
            cq.tryEnqueue(pos);
        }

        private void removePos(BlockPos pos) {
            // List.remove removes only the first match, and the deferred list is not deduplicated,
            // so later copies of pos can remain.
            deferredEnqueues.remove(pos);
            ChunkPos cp = new ChunkPos(pos);
            ChunkQueue cq = chunkQueues.get(cp);
            if (cq != null) {
                cq.removePos(pos);
                // Empty buckets are removed so the map and the next pass's snapshot only hold
                // chunks with pending work.
                if (cq.isEmpty()) chunkQueues.remove(cp);
            }
        }

        private void tick(ServerLevel level) {
            tickCounter++;
            // Recomputed on every call, so config changes apply at once. For example, 2.5 s gives
            // ceil(50.0) = 50 ticks and 0.01 s gives ceil(0.2) = 1; zero or negative values are
            // raised to 1, so the modulo never divides by zero.
            int interval = Math.max(1, (int) Math.ceil(
                    Config.infectedWaterSpreadIntervalSeconds * 20.0));
            if (tickCounter % interval != 0) return;

            // Conversions change blocks, which can lead to new enqueues during the loop; the flag
            // routes those into deferredEnqueues instead of chunkQueues.
            processing = true;
            try {
                // Snapshot chunk list since entries are removed while iterating.
                List<ChunkPos> chunks = new ArrayList<>(chunkQueues.keySet());
                for (ChunkPos cp : chunks) {
                    ChunkQueue cq = chunkQueues.get(cp);
                    if (cq == null) continue;
                    // Only process chunks that are currently loaded.
                    if (!level.m_7232_(cp.f_45578_, cp.f_45579_)) {
                        // The bucket is dropped entirely, so its pending positions are not resumed
                        // when the chunk loads again.
                        chunkQueues.remove(cp);
                        continue;
                    }
                    // Drains every pending position of this chunk in one pass, not a limited
                    // batch.
                    cq.processBatch(level);
                    if (cq.isEmpty()) chunkQueues.remove(cp);
                }
            } finally {
                processing = false;
                // Runs in finally, so the flag is reset and deferred work is queued even if a
                // conversion throws; those positions are converted on the next interval.
                flushDeferredEnqueues(level);
            }
        }

        private void flushDeferredEnqueues(ServerLevel level) {
            while (!deferredEnqueues.isEmpty()) {
                // The list is copied and cleared before re-adding, and the loop exits once the
                // list stays empty.
                List<BlockPos> pending = new ArrayList<>(deferredEnqueues);
                deferredEnqueues.clear();
                for (BlockPos pos : pending) {
                    enqueueNow(level, pos);
                }
            }
        }
    }

    // ─── ChunkQueue ────────────────────────────────────────────────────────────

    private static final class ChunkQueue {
        /**
         * Keeps FIFO order; pendingSet mirrors it for constant-time duplicate checks, and every
         * add and remove updates both.
         */
        private final Queue<BlockPos> pending = new ArrayDeque<>();
        private final Set<BlockPos> pendingSet = new HashSet<>();

        private void tryEnqueue(BlockPos pos) {
            // A position already waiting is ignored; once it is polled, it can be queued again.
            if (pendingSet.add(pos)) {
                pending.offer(pos);
            }
        }

        private void removePos(BlockPos pos) {
            // ArrayDeque.remove scans linearly and removes the first match, which is the only one
            // because pendingSet blocks duplicates.
            if (pendingSet.remove(pos)) pending.remove(pos);
        }

        private void processBatch(ServerLevel level) {
            while (!pending.isEmpty()) {
                BlockPos pos = pending.poll();
                pendingSet.remove(pos);
                if (pos == null) continue;
                if (!level.m_46805_(pos)) continue;
                // Eligibility is checked again because the block may have changed since it was
                // queued.
                if (isEligibleForConversion(level, pos)) {
                    applyConversion(level, pos);
                }
            }
        }

        private boolean isEmpty() {
            return pending.isEmpty();
        }
    }

    // ─── Conversion logic ──────────────────────────────────────────────────────

    /**
     * Eligible for conversion: natural terrain blocks with an infected version, vanilla water sources,
     * or vanilla-waterlogged blocks.
     */
    private static boolean isEligibleForConversion(ServerLevel level, BlockPos pos) {
        // Exclusions come first, so blocks that are already infected are never queued again; the
        // remaining branches mirror those in applyConversion.
        BlockState bs = level.m_8055_(pos);
        Block block = bs.m_60734_();

        // Already infected water block - skip
        if (block == ExampleMod.INFECTED_WATER_BLOCK.get()) return false;
        // Already an infected terrain block - skip
        if (ExampleMod.INFECTED_TO_ORIGINAL_BLOCK.containsKey(block)) return false;

        // Vanilla water: only sources are converted
        if (bs.m_60713_(Blocks.f_49990_)) {
            // The fluid-spread toggle gates both the water and the waterlogged cases; the
            // block-spread toggle gates only terrain.
            if (!Config.enableInfectedWaterFluidSpread) return false;
            if (isProtectedNaturalWater(level, pos)) return false;
            FluidState fs = bs.m_60819_();
            // Only vanilla water sources pass; flowing water is never queued.
            return isVanillaWaterSource(fs);
        }

        // Blocks waterlogged with vanilla water
        if (bs.m_61138_(BlockStateProperties.f_61362_) && bs.m_61143_(BlockStateProperties.f_61362_)) {
            if (!Config.enableInfectedWaterFluidSpread) return false;
            if (isProtectedNaturalWater(level, pos)) return false;
            return InfectedFluidHelper.canConvertVanillaWaterlogged(level, pos, bs);
        }

        // Natural terrain block - check if an infected version exists
        if (!Config.enableInfectedWaterBlockSpread) return false;
        // Any block with an entry in ORIGINAL_TO_INFECTED_BLOCK qualifies, whatever its state.
        return ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.containsKey(block);
    }

    private static void applyConversion(ServerLevel level, BlockPos pos) {
        BlockState bs = level.m_8055_(pos);
        Block block = bs.m_60734_();

        // Vanilla water: replace with the infected water block.
        if (bs.m_60713_(Blocks.f_49990_)) {
            if (!Config.enableInfectedWaterFluidSpread) return;
            if (isProtectedNaturalWater(level, pos)) return;
            // Replaced with the infected water block's default state; unlike the other branches,
            // this one spawns no particles.
            level.m_7731_(pos, ExampleMod.INFECTED_WATER_BLOCK.get().m_49966_(), 3);
            return;
        }

        if (bs.m_61138_(BlockStateProperties.f_61362_) && bs.m_61143_(BlockStateProperties.f_61362_)) {
            // The checks run in the opposite order to the water branch, but both must pass either
            // way.
            if (isProtectedNaturalWater(level, pos)) return;
            if (!Config.enableInfectedWaterFluidSpread) return;
            // Particles appear only when the helper reports that it placed the infected
            // waterlogged state.
            if (InfectedFluidHelper.tryPlaceInfectedWaterlogged(level, pos, bs,
                    ExampleMod.INFECTED_WATER.get().m_76068_(false))) {
                level.m_8767_(ParticleTypes.f_123811_,
                        pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                        5, 0.2, 0.2, 0.2, 0.0);
            }
            return;
        }

        if (!Config.enableInfectedWaterBlockSpread) return;
        Block infected = ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(block);
        // Without a mapping the block is left unchanged.
        if (infected == null) return;

        // Door two-half copy
        if (block instanceof DoorBlock) {
            DoubleBlockHalf half = bs.m_61143_(BlockStateProperties.f_61401_);
            // The partner position depends on the half: one neighbor for LOWER, the other for
            // UPPER.
            BlockPos otherPos = (half == DoubleBlockHalf.LOWER) ? pos.m_7494_() : pos.m_7495_();
            BlockState other = level.m_8055_(otherPos);
            // Both halves convert together only when the partner is the same door block; otherwise
            // execution falls through and only this half is converted.
            if (other.m_60713_(block)) {
                BlockState newThis = copyBlockProperties(bs, infected.m_49966_());
                BlockState newOther = copyBlockProperties(other, infected.m_49966_());
                level.m_7731_(pos, newThis, 3);
                level.m_7731_(otherPos, newOther, 3);
                level.m_8767_(ParticleTypes.f_123811_,
                        pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 5, 0.2, 0.2, 0.2, 0.0);
                level.m_8767_(ParticleTypes.f_123811_,
                        otherPos.m_123341_() + 0.5, otherPos.m_123342_() + 0.5, otherPos.m_123343_() + 0.5, 5, 0.2, 0.2, 0.2, 0.0);
                return;
            }
        }

        // The default path: every property that both states share is carried over onto the
        // infected block's default state.
        BlockState newState = copyBlockProperties(bs, infected.m_49966_());
        level.m_7731_(pos, newState, 3);
        level.m_8767_(ParticleTypes.f_123811_,
                pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 5, 0.2, 0.2, 0.2, 0.0);
    }

    private static BlockState copyBlockProperties(BlockState from, BlockState base) {
        BlockState result = base;
        // Properties the target lacks are skipped, so copyProperty is only ever called with a
        // property the result has.
        for (Property<?> prop : from.m_61147_()) {
            if (result.m_61138_(prop)) {
                result = copyProperty(from, result, prop);
            }
        }
        return result;
    }

    /**
     * The generic method binds the value type T, so the property and its value match in the
     * m_61124_ call; a wildcard Property<?> could not be passed directly.
     */
    private static <T extends Comparable<T>> BlockState copyProperty(BlockState from, BlockState to,
                                                                      Property<T> prop) {
        return to.m_61124_(prop, from.m_61143_(prop));
    }

    private static boolean isVanillaWaterSource(FluidState fs) {
        // All four conditions must hold; either infected fluid is rejected even if the other
        // checks pass.
        return fs.m_76170_()
                && fs.m_192917_(Fluids.f_76193_)
                && !fs.m_192917_(ExampleMod.INFECTED_WATER.get())
                && !fs.m_192917_(ExampleMod.FLOWING_INFECTED_WATER.get());
    }

    /**
     * When {@link Config#allowWaterToInfectRiversAndOceans} is {@code false}, water that is part of the natural
     * river/ocean family is not converted. Water in other biomes is still converted.
     */
    public static boolean isProtectedNaturalWater(LevelReader level, BlockPos pos) {
        // When the config allows rivers and oceans, nothing is protected; otherwise the biome at
        // pos is checked against two tags, and either one matching protects it.
        if (Config.allowWaterToInfectRiversAndOceans) return false;
        return level.m_204166_(pos).m_203656_(BiomeTags.f_207603_) || level.m_204166_(pos).m_203656_(BiomeTags.f_207605_);
    }
}
