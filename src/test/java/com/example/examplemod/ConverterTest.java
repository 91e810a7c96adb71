/*
 * Builds a small world on disk in the game's format, with region files of chunk NBT holding
 * paletted block states and a marks data file of long positions. It then runs
 * AfterdeathWorldConverter on that world and decodes the chunks again for a block-by-block
 * comparison. section() packs palette entry i % size into block i with SimpleBitStorage at
 * bits(size), and sectionStates() unpacks with the same bit width. writeWorld, readChunk,
 * sectionStates and marks are package-visible so that ConverterTabTest can build and inspect
 * worlds the same way. Each test calls TestHost.get() before converting.
 */
package com.example.examplemod;

import com.example.examplemod.client.AfterdeathWorldConverter;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.util.SimpleBitStorage;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.storage.RegionFile;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

// The Converter tab's work on a world saved as the game would: backup, then infected ids back to their originals.
class ConverterTest {
    /**
     * Chunk x 0 falls in r.0.0 and chunk x -1 falls in r.-1.0, because -1 >> 5 is -1, so the two
     * chunks end up in separate region files.
     */
    static final ChunkPos INFECTED = new ChunkPos(0, 0), CLEAN = new ChunkPos(-1, 0);
    /**
     * Expected names come from this map, and a name it does not contain stays as it is.
     */
    private static final Map<String, String> ORIGINALS = Map.of(
            "afterdeath:infected_dirt", "minecraft:dirt", "afterdeath:infected_water", "minecraft:water");

    /**
     * JUnit gives each test its own empty game directory.
     */
    @TempDir Path gameDir;

    @Test
    void backupThenConvertTurnsInfectedDirtAndWaterBackAndEmptiesTheMarks() throws Exception {
        TestHost.get(); // the mod's blocks are registered
        Path world = writeWorld(gameDir, "World");
        // The clean region is kept as raw bytes, so a later check can prove it was not rewritten
        // at all.
        byte[] cleanRegion = Files.readAllBytes(world.resolve("region/r.-1.0.mca"));
        List<List<CompoundTag>> before = sectionStates(readChunk(world, INFECTED));

        // The backup is taken before conversion, and the checks further down expect it to still
        // hold the old states and all three marks.
        Path backup = AfterdeathWorldConverter.backupWorld(gameDir, world);
        List<AfterdeathWorldConverter.ProgressSnapshot> progress = new ArrayList<>();
        AfterdeathWorldConverter.Result result = AfterdeathWorldConverter.convertToVanilla(world, progress::add);

        List<List<CompoundTag>> after = sectionStates(readChunk(world, INFECTED));
        // The expected state is the old entry with only Name mapped through ORIGINALS, so
        // properties such as the water level must come through unchanged.
        for (int s = 0; s < before.size(); s++) {
            for (int i = 0; i < 4096; i++) {
                CompoundTag want = before.get(s).get(i).m_6426_();
                want.m_128359_("Name", ORIGINALS.getOrDefault(want.m_128461_("Name"), want.m_128461_("Name")));
                assertEquals(want, after.get(s).get(i), "section " + s + " block " + i);
            }
        }
        CompoundTag merged = readChunk(world, INFECTED).m_128437_("sections", Tag.TAG_COMPOUND).m_128728_(0).m_128469_("block_states");
        // Section -1 held 17 entries; once infected dirt becomes dirt, the two merge and 16
        // remain.
        assertEquals(16, merged.m_128437_("palette", Tag.TAG_COMPOUND).size(), "dirt and converted dirt share one entry");
        // The old 17 entries needed 5 bits, or 12 per long and 342 longs; 16 entries need bits(16)
        // = 4, or 16 per long and 4096 / 16 = 256 longs.
        assertEquals(256, merged.m_128467_("data").length, "re-packed at 4 bits");

        assertArrayEquals(cleanRegion, Files.readAllBytes(world.resolve("region/r.-1.0.mca")), "clean chunk left as stored");
        assertEquals(0, marks(world).length);
        // Every field matches the world as written: two chunks, three marks, and 241 + 2048
        // infected blocks, from index 2 of 17 getting 241 of the 4096 blocks and indexes 1 and 2
        // of 4 getting 1024 each.
        assertEquals(new AfterdeathWorldConverter.Result(2, 1, 241 + 2048, 3), result);
        // The progress callback's last snapshot must report a fraction of 1.0.
        assertEquals(1.0, progress.get(progress.size() - 1).fraction());

        assertEquals(gameDir.resolve("backup").resolve("World - Afterdeath backup"), backup);
        assertEquals(3, marks(backup).length);
        assertEquals(before, sectionStates(readChunk(backup, INFECTED)));
    }

    @Test
    void theNethersRegionFilesAndMarksAreConvertedToo() throws Exception {
        TestHost.get();
        Path world = Files.createDirectories(gameDir.resolve("saves").resolve("World"));
        // The world written as Nether becomes World/DIM-1, so its region and data folders sit
        // under DIM-1 and the converter must find them there.
        Files.move(writeWorld(gameDir, "Nether"), world.resolve("DIM-1"));
        assertEquals(new AfterdeathWorldConverter.Result(2, 1, 241 + 2048, 3), AfterdeathWorldConverter.convertToVanilla(world));
        assertEquals(0, marks(world.resolve("DIM-1")).length);
    }

    @Test
    void stopBetweenChunksLeavesTheRestAndTheMarksAsTheyWere() throws Exception {
        TestHost.get();
        Path world = writeWorld(gameDir, "World");
        byte[] infectedRegion = Files.readAllBytes(world.resolve("region/r.0.0.mca"));
        try {
            RuntimeException e = assertThrows(RuntimeException.class, () -> AfterdeathWorldConverter.convertToVanilla(world,
                    p -> { if (p.chunksScanned() == 1) Thread.currentThread().interrupt(); }));
            assertInstanceOf(InterruptedException.class, e.getCause());
        } finally {
            // Clears the interrupt flag whatever happens, so it cannot carry over into later code
            // on this thread.
            Thread.interrupted();
        }
        // The stop must leave the infected chunk's region file byte-identical and all three marks
        // in place.
        assertArrayEquals(infectedRegion, Files.readAllBytes(world.resolve("region/r.0.0.mca")));
        assertEquals(3, marks(world).length);
    }

    // A world under saves/ as the game saves it: r.0.0 holds the infected chunk, r.-1.0 a clean one, plus the marks file.
    static Path writeWorld(Path gameDir, String name) throws Exception {
        Path world = gameDir.resolve("saves").resolve(name);
        Files.createDirectories(world.resolve("region"));
        Files.createDirectories(world.resolve("data"));
        // Stone, dirt, infected dirt and fillers 3 to 16 make 17 entries, one more than 4 bits can
        // index, so this section is packed at 5 bits.
        List<CompoundTag> mixed = new ArrayList<>(List.of(state("minecraft:stone", null), state("minecraft:dirt", null),
                state("afterdeath:infected_dirt", null)));
        for (int i = 3; i < 17; i++) mixed.add(state("minecraft:filler_" + i, null));
        // Section 0 has 4 entries, with infected water at levels 0 and 5 as entries 1 and 2;
        // section 1 has a single air entry, so no data array is written for it.
        writeChunk(world, INFECTED, section(-1, mixed), section(0, List.of(state("minecraft:air", null),
                state("afterdeath:infected_water", "0"), state("afterdeath:infected_water", "5"), state("minecraft:oak_log", null))),
                section(1, List.of(state("minecraft:air", null))));
        writeChunk(world, CLEAN, section(0, List.of(state("minecraft:stone", null), state("minecraft:dirt", null))));
        CompoundTag data = new CompoundTag(), root = new CompoundTag();
        // The three positions are the marks that conversion must empty and that the backup and a
        // stop must keep.
        data.m_128388_("positions", new long[] {1L, 2L, 3L});
        root.m_128365_("data", data);
        NbtIo.m_128944_(root, world.resolve("data/afterdeath_infected_waterlogged.dat").toFile());
        return world;
    }

    private static CompoundTag state(String name, String level) {
        CompoundTag state = new CompoundTag();
        state.m_128359_("Name", name);
        CompoundTag properties = new CompoundTag();
        properties.m_128359_(level == null ? "axis" : "level", level == null ? "y" : level);
        // Names ending in stone or dirt get no Properties, and that includes infected dirt, so it
        // matches plain dirt once renamed; every other state gets level, or axis=y when no level
        // is given.
        if (!name.endsWith("stone") && !name.endsWith("dirt")) state.m_128365_("Properties", properties);
        return state;
    }

    // Block i holds palette entry i % size, packed as the game packs it.
    private static CompoundTag section(int y, List<CompoundTag> palette) {
        CompoundTag section = new CompoundTag(), blockStates = new CompoundTag();
        ListTag list = new ListTag();
        palette.forEach(state -> list.add(state));
        blockStates.m_128365_("palette", list);
        // A single-entry palette needs no data array, and sectionStates reads a missing array as
        // entry 0 for every block.
        if (palette.size() > 1) {
            SimpleBitStorage storage = new SimpleBitStorage(bits(palette.size()), 4096);
            for (int i = 0; i < 4096; i++) storage.m_13524_(i, i % palette.size());
            blockStates.m_128388_("data", storage.m_13513_());
        }
        section.m_128405_("Y", y);
        section.m_128365_("block_states", blockStates);
        return section;
    }

    private static int bits(int paletteSize) {
        // Returns the bits needed to index the palette, never fewer than 4: a size of 17 gives 32
        // - 27 = 5, and a size of 4 gives 2, which is raised to 4.
        return Math.max(4, 32 - Integer.numberOfLeadingZeros(paletteSize - 1));
    }

    static List<List<CompoundTag>> sectionStates(CompoundTag chunk) {
        List<List<CompoundTag>> sections = new ArrayList<>();
        ListTag list = chunk.m_128437_("sections", Tag.TAG_COMPOUND);
        for (int s = 0; s < list.size(); s++) {
            CompoundTag blockStates = list.m_128728_(s).m_128469_("block_states");
            ListTag palette = blockStates.m_128437_("palette", Tag.TAG_COMPOUND);
            // The bit width is derived from the palette size exactly as section() derived it, so
            // the same long array unpacks back to the same indexes.
            SimpleBitStorage storage = palette.size() > 1 ? new SimpleBitStorage(bits(palette.size()), 4096, blockStates.m_128467_("data")) : null;
            List<CompoundTag> states = new ArrayList<>();
            // Each of the 4096 blocks is given the palette tag at its index, which yields one list
            // per section that can be compared directly.
            for (int i = 0; i < 4096; i++) states.add(palette.m_128728_(storage == null ? 0 : storage.m_13514_(i)));
            sections.add(states);
        }
        return sections;
    }

    private static void writeChunk(Path world, ChunkPos pos, CompoundTag... sections) throws Exception {
        CompoundTag chunk = new CompoundTag();
        chunk.m_128405_("xPos", pos.f_45578_);
        chunk.m_128405_("zPos", pos.f_45579_);
        ListTag list = new ListTag();
        list.addAll(List.of(sections));
        chunk.m_128365_("sections", list);
        // Each region file covers 32 by 32 chunks, so the shift by 5 picks the file name, for
        // example r.-1.0 for chunk x -1.
        Path file = world.resolve("region/r." + (pos.f_45578_ >> 5) + "." + (pos.f_45579_ >> 5) + ".mca");
        // Resources close in reverse order, so the chunk stream is closed before its region file.
        try (RegionFile region = new RegionFile(file, file.getParent(), false); DataOutputStream out = region.m_63678_(pos)) {
            NbtIo.m_128941_(chunk, out);
        }
    }

    static CompoundTag readChunk(Path world, ChunkPos pos) throws Exception {
        Path file = world.resolve("region/r." + (pos.f_45578_ >> 5) + "." + (pos.f_45579_ >> 5) + ".mca");
        // The file name is built the same way as in writeChunk, so each chunk is read back from
        // the region it was written to.
        try (RegionFile region = new RegionFile(file, file.getParent(), false); DataInputStream in = region.m_63645_(pos)) {
            return NbtIo.m_128928_(in);
        }
    }

    static long[] marks(Path world) throws Exception {
        // The positions array sits inside the data compound, the same layout writeWorld uses.
        return NbtIo.m_128937_(world.resolve("data/afterdeath_infected_waterlogged.dat").toFile()).m_128469_("data").m_128467_("positions");
    }
}
