package com.example.examplemod;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Per-level set of waterlogged positions whose water is infected. Saved as
 * data/afterdeath_infected_waterlogged.dat in the level's folder, {data:{positions:long[]}}
 * (gzip NBT, BlockPos longs), which the world converter also reads. The client keeps the marks
 * of the chunks the server sent it.
 */
public final class InfectedWaterloggedData {
    private static final String FILE_NAME = "afterdeath_infected_waterlogged.dat";
    private static final String POSITIONS_KEY = "positions";
    /** Delay of a water fluid tick. */
    private static final int FLUID_TICK_DELAY = 5;
    /**
     * The map is concurrent, but each level's positions set is a plain HashSet, so marks should
     * change only on that level's thread.
     */
    private static final Map<ServerLevel, InfectedWaterloggedData> LEVELS = new ConcurrentHashMap<>();
    /**
     * Client marks are not keyed by level: all dimensions share one set, which is only ever
     * cleared chunk by chunk.
     */
    private static final Set<Long> CLIENT_MARKS = ConcurrentHashMap.newKeySet();

    private final Set<Long> positions = new HashSet<>();
    private final File file;
    private boolean dirty;

    private InfectedWaterloggedData(File file) {
        this.file = file;
    }

    // ─── Lifecycle ─────────────────────────────────────────────────────────────

    public static void init(ServerLevel level) {
        // Replaces any data already held for the level with what the file holds.
        LEVELS.put(level, load(level));
    }

    public static void unload(ServerLevel level) {
        // It is removed before the save, so a later get() loads a fresh copy from disk.
        InfectedWaterloggedData data = LEVELS.remove(level);
        if (data != null) data.save();
    }

    public static InfectedWaterloggedData get(ServerLevel level) {
        // Loads on first use if the level is reached before init.
        return LEVELS.computeIfAbsent(level, InfectedWaterloggedData::load);
    }

    private static InfectedWaterloggedData load(ServerLevel level) {
        // A missing file gives an empty set. A file that cannot be read is reported and also
        // leaves the set empty, and the next change and save overwrite it.
        InfectedWaterloggedData data = new InfectedWaterloggedData(levelFolder(level).resolve("data").resolve(FILE_NAME).toFile());
        if (data.file.isFile()) {
            try {
                CompoundTag root = NbtIo.m_128937_(data.file);
                // Accepts both the {data:{positions}} layout and positions stored at the root.
                CompoundTag tag = root.m_128425_("data", Tag.TAG_COMPOUND) ? root.m_128469_("data") : root;
                // A missing key reads as an empty array, so the level has no marks.
                for (long p : tag.m_128467_(POSITIONS_KEY)) data.positions.add(p);
            } catch (IOException e) {
                System.err.println("[afterdeath] Could not read " + data.file + ": " + e);
            }
        }
        return data;
    }

    /** Writes the file when marks changed since the last save. */
    public void save() {
        // Data that never changed is not written, so a level without marks never creates the file.
        if (!dirty) return;
        CompoundTag data = new CompoundTag();
        data.m_128388_(POSITIONS_KEY, positions.stream().mapToLong(Long::longValue).toArray());
        CompoundTag root = new CompoundTag();
        root.m_128365_("data", data);
        try {
            // The data folder may not exist yet, for example in a new dimension.
            Files.createDirectories(file.toPath().getParent());
            NbtIo.m_128944_(root, file);
            // On failure dirty stays set, so the next save tries again.
            dirty = false;
        } catch (IOException e) {
            System.err.println("[afterdeath] Could not write " + file + ": " + e);
        }
    }

    /** The overworld's folder is the world folder; the Nether keeps DIM-1, other dimensions dimensions/<ns>/<path>. */
    private static Path levelFolder(ServerLevel level) {
        Path root = level.m_7654_().m_129843_(LevelResource.f_78182_);
        if (level.m_46472_() == Level.f_46428_) return root;
        if (level.m_46472_() == Level.f_46429_) return root.resolve("DIM-1");
        ResourceLocation id = level.m_46472_().m_135782_();
        // For example, a dimension mymod:caves is stored under dimensions/mymod/caves.
        return root.resolve("dimensions").resolve(id.m_135827_()).resolve(id.m_135815_());
    }

    // ─── Marks ─────────────────────────────────────────────────────────────────

    /** The marked positions (BlockPos longs) inside the chunk. */
    public long[] positionsForChunk(ChunkPos chunk) {
        // Scans every mark in the level, so the cost grows with the level's total marks, not with
        // the chunk's.
        return positions.stream().filter(p -> inChunk(p, chunk.f_45578_, chunk.f_45579_)).mapToLong(Long::longValue).toArray();
    }

    private static boolean inChunk(long packed, int chunkX, int chunkZ) {
        BlockPos pos = BlockPos.m_122022_(packed);
        // The shift rounds toward negative infinity, so x = -1 falls in chunk -1, not chunk 0.
        return pos.m_123341_() >> 4 == chunkX && pos.m_123343_() >> 4 == chunkZ;
    }

    /** Marks or unmarks a position; true when that changed anything. Players in the level get the chunk again. */
    public static boolean set(ServerLevel level, BlockPos pos, boolean marked) {
        InfectedWaterloggedData data = get(level);
        long packed = pos.m_121878_();
        // add and remove report whether the set changed, so marking twice neither dirties the data
        // nor resends the chunk.
        boolean changed = marked ? data.positions.add(packed) : data.positions.remove(packed);
        if (changed) {
            data.dirty = true;
            ChunkPos chunk = new ChunkPos(pos);
            // Every player in the level is sent the chunk, whether or not that player has it
            // loaded.
            for (ServerPlayer player : level.m_6907_()) {
                AfterdeathNetwork.syncInfectedWaterloggedChunk(player, level, chunk);
            }
        }
        return changed;
    }

    /** Works on both sides: the client answers from the chunks the server sent it. */
    public static boolean isMarked(Level level, BlockPos pos) {
        if (level instanceof ServerLevel serverLevel) {
            return get(serverLevel).positions.contains(pos.m_121878_());
        }
        // A client-side level uses the shared client set; any other level that is not a
        // ServerLevel gets false.
        return level.f_46443_ && CLIENT_MARKS.contains(pos.m_121878_());
    }

    /** Client side of the chunk message: replaces the marks of that chunk. */
    public static void applyClientChunk(int chunkX, int chunkZ, long[] marks) {
        // Clearing first lets an empty array remove all of the chunk's marks.
        CLIENT_MARKS.removeIf(p -> inChunk(p, chunkX, chunkZ));
        for (long p : marks) CLIENT_MARKS.add(p);
    }

    // ─── Fluid ticks ───────────────────────────────────────────────────────────

    /** Lets the infected water of a still-waterlogged marked block flow again. */
    public static void scheduleFluidTick(ServerLevel level, BlockPos pos) {
        // Skipped when the block no longer holds water, for example after it was broken.
        if (InfectedFluidHelper.isWaterlogged(level.m_8055_(pos))) {
            level.m_186469_(pos, ExampleMod.INFECTED_WATER.get(), FLUID_TICK_DELAY);
        }
    }

    /** The same for a chunk being loaded: only positions inside it, whose blocks the tick reads later. */
    public static void scheduleFluidTick(ServerLevel level, BlockPos pos, ChunkAccess chunk) {
        // Positions outside the loading chunk are ignored. The water check is left to the tick,
        // which reads the block later.
        if (chunk.m_7697_().equals(new ChunkPos(pos))) {
            level.m_186469_(pos, ExampleMod.INFECTED_WATER.get(), FLUID_TICK_DELAY);
        }
    }
}
