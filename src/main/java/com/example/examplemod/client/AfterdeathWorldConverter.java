/*
 * Restores a world to vanilla block ids, and can back the world up first. backupWorld copies the
 * world folder into a new, numbered folder under the game directory's backup folder.
 * convertToVanilla first counts the stored chunks in the overworld, Nether and End region files to
 * get a progress total. It then revisits each chunk, maps every section palette through the
 * infected-to-original id map, repacks the section's index array and writes back only the chunks
 * that changed, and finally empties each dimension's waterlogged marker position array. One
 * MutableResult collects the counts and feeds both the ProgressListener snapshots and the returned
 * Result.
 */
package com.example.examplemod.client;

import com.example.examplemod.ExampleMod;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.util.SimpleBitStorage;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.storage.RegionFile;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Turns an Afterdeath world back into vanilla by rewriting infected block ids to their originals
 * inside every region chunk of each dimension, then empties the waterlogged marker lists.
 */
public final class AfterdeathWorldConverter {

    /**
     * Key of the long array of marker positions in the marker file; clearMarkers takes its length
     * as the cleared count before replacing it with an empty array.
     */
    private static final String POSITIONS_KEY = "positions";

    /**
     * Blocks per chunk section, 16 on each axis, so every index array unpacked or packed here has
     * 4096 entries.
     */
    private static final int SECTION_SIZE = 16 * 16 * 16;

    // Each dimension's folder in the world: the overworld's is the world folder itself, the
    // Nether's DIM-1 and the End's DIM1.
    private static final String[] DIMENSION_FOLDERS = {"", "DIM-1", "DIM1"};

    private AfterdeathWorldConverter() {
    }

    public static Path backupRoot(Path gameDirectory) {
        return gameDirectory.resolve("backup");
    }

    /**
     * Returns the folder the copy went to, named after the world folder plus " - Afterdeath
     * backup" and numbered when that name is taken, so an earlier backup is never overwritten.
     */
    public static Path backupWorld(Path gameDirectory, Path worldDir) throws IOException {
        Path root = backupRoot(gameDirectory);
        Files.createDirectories(root);

        String baseName = worldDir.getFileName().toString() + " - Afterdeath backup";
        Path target = uniqueBackupPath(root, baseName);
        copyDirectory(worldDir, target);
        return target;
    }

    private static Path uniqueBackupPath(Path root, String baseName) {
        Path target = root.resolve(baseName);
        if (!Files.exists(target)) {
            return target;
        }
        // Taken names are retried as " (2)", " (3)" and so on, and the first free one wins; with
        // the plain name and " (2)" both present, " (3)" is chosen.
        for (int i = 2; i < Integer.MAX_VALUE; i++) {
            Path candidate = root.resolve(baseName + " (" + i + ")");
            if (!Files.exists(candidate)) {
                return candidate;
            }
        }
        throw new IllegalStateException("Unable to choose a unique Afterdeath backup folder");
    }

    private static void copyDirectory(Path source, Path target) throws IOException {
        // Files.walk yields each directory before its contents, so a directory is created before
        // any file inside it is copied; try-with-resources closes the stream and releases its
        // directory handles.
        try (Stream<Path> paths = Files.walk(source)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path destination = target.resolve(source.relativize(path));
                if (Files.isDirectory(path)) {
                    Files.createDirectories(destination);
                } else {
                    Files.createDirectories(destination.getParent());
                    // COPY_ATTRIBUTES carries file attributes such as modification times over to
                    // the copy.
                    Files.copy(path, destination, StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
        }
    }

    public static Result convertToVanilla(Path worldDir) throws IOException {
        // Passes a listener that ignores every snapshot.
        return convertToVanilla(worldDir, ProgressListener.NONE);
    }

    public static Result convertToVanilla(Path worldDir, ProgressListener progressListener) throws IOException {
        Map<String, String> infectedToVanilla = infectedToVanillaIds();
        MutableResult result = new MutableResult();
        long startedAtMillis = System.currentTimeMillis();
        // This separate full pass lets the listener know the total before any chunk is converted,
        // at the cost of opening every region file twice.
        int totalChunks = countChunks(worldDir);
        publishProgress(progressListener, result, totalChunks, startedAtMillis);

        scanRegionFiles(worldDir, (region, chunkPos) -> {
            CompoundTag chunk = readChunk(region, chunkPos);
            // Chunks that can't be read count neither as scanned nor as unchanged.
            if (chunk == null) {
                return;
            }

            result.chunksScanned++;
            // The block counter is saved first so the chunk can be counted as unchanged when none
            // of its blocks were rewritten.
            int before = result.blocksConverted;
            // Only chunks with at least one rewritten block are written back; untouched chunks are
            // not rewritten.
            if (convertChunkToVanilla(chunk, chunkPos, infectedToVanilla, result)) {
                writeChunk(region, chunkPos, chunk);
            }
            if (result.blocksConverted == before) {
                result.chunksUnchanged++;
            }
            publishProgress(progressListener, result, totalChunks, startedAtMillis);
        });

        // Markers are cleared only after every chunk is converted, and the final snapshot then
        // carries the marker count.
        result.markersCleared = clearMarkers(worldDir);
        publishProgress(progressListener, result, totalChunks, startedAtMillis);
        return result.toResult();
    }

    /**
     * Infected water maps to vanilla water, then each registered infected block maps to its
     * original. A pair is skipped when either block has no registry key, and a registry pair with
     * the same infected id as the water entry replaces that entry.
     */
    private static Map<String, String> infectedToVanillaIds() {
        Map<String, String> ids = new HashMap<>();
        ids.put("afterdeath:infected_water", "minecraft:water");
        for (Map.Entry<Block, Block> entry : ExampleMod.INFECTED_TO_ORIGINAL_BLOCK.entrySet()) {
            var infectedId = ForgeRegistries.BLOCKS.getKey(entry.getKey());
            var originalId = ForgeRegistries.BLOCKS.getKey(entry.getValue());
            if (infectedId != null && originalId != null) {
                ids.put(infectedId.toString(), originalId.toString());
            }
        }
        return ids;
    }

    private static boolean convertChunkToVanilla(
            CompoundTag chunk,
            ChunkPos chunkPos,
            Map<String, String> infectedToVanilla,
            MutableResult result) {
        boolean changed = false;
        // When a chunk keeps its data inside a Level compound, the sections are read through that
        // compound; otherwise the root itself holds them.
        CompoundTag level = chunk.m_128425_("Level", Tag.TAG_COMPOUND)
                ? chunk.m_128469_("Level")
                : chunk;
        ListTag sections = level.m_128437_("sections", Tag.TAG_COMPOUND);

        for (int sectionIndex = 0; sectionIndex < sections.size(); sectionIndex++) {
            CompoundTag section = sections.m_128728_(sectionIndex);
            CompoundTag blockStates = section.m_128469_("block_states");
            // Sections with no palette list, or an empty one, have nothing to map and stay as
            // stored.
            if (!blockStates.m_128425_("palette", Tag.TAG_LIST)) {
                continue;
            }

            ListTag palette = blockStates.m_128437_("palette", Tag.TAG_COMPOUND);
            if (palette.isEmpty()) {
                continue;
            }

            // indexes holds one palette index per block of the section. oldPalette is a copy, so
            // the stored entries stay intact while the new palette is built.
            int[] indexes = unpackIndexes(blockStates, palette.size());
            List<CompoundTag> oldPalette = copyPalette(palette);
            ListTag newPalette = new ListTag();
            // Maps each state key to its slot in newPalette, so states that become equal after
            // conversion share one entry; two infected states that both map to minecraft:water
            // with the same properties collapse into one slot.
            Map<String, Integer> newPaletteIndexes = new LinkedHashMap<>();
            int[] newIndexes = new int[SECTION_SIZE];
            boolean sectionChanged = false;

            section.m_128445_("Y");
            for (int blockIndex = 0; blockIndex < SECTION_SIZE; blockIndex++) {
                int paletteIndex = indexes[blockIndex];
                // An index outside the old palette is read as entry 0 instead of throwing.
                if (paletteIndex < 0 || paletteIndex >= oldPalette.size()) {
                    paletteIndex = 0;
                }

                CompoundTag oldState = oldPalette.get(paletteIndex);
                CompoundTag newState = vanillaStateFor(oldState, infectedToVanilla);
                if (newState != oldState) {
                    sectionChanged = true;
                    changed = true;
                    // Counts blocks, not palette entries: one infected entry used by all 4096
                    // blocks of a section adds 4096.
                    result.blocksConverted++;
                }
                newIndexes[blockIndex] = paletteIndexFor(newState, newPalette, newPaletteIndexes);
            }

            // The new palette and indexes are stored only for changed sections, so unchanged
            // sections keep their original palette order and packing.
            if (sectionChanged) {
                blockStates.m_128365_("palette", newPalette);
                writePackedIndexes(blockStates, newIndexes, newPalette.size());
            }
        }

        return changed;
    }

    /**
     * Returns how many marker positions were removed from the dimensions' marker files; 0 when
     * none exists.
     */
    private static int clearMarkers(Path worldDir) throws IOException {
        int cleared = 0;
        for (String dimension : DIMENSION_FOLDERS) {
            // The empty overworld folder name resolves to the world folder itself, so the
            // overworld's marker file is worldDir/data/afterdeath_infected_waterlogged.dat.
            Path markerPath = markerDataPath(worldDir.resolve(dimension));
            if (!Files.isRegularFile(markerPath)) {
                continue;
            }

            CompoundTag root = NbtIo.m_128937_(markerPath.toFile());
            CompoundTag data = markerData(root);
            // The old array is read first so its length can be reported after the key is replaced
            // with an empty array and the whole file is rewritten.
            long[] positions = data.m_128467_(POSITIONS_KEY);
            data.m_128388_(POSITIONS_KEY, new long[0]);
            Files.createDirectories(markerPath.getParent());
            NbtIo.m_128944_(root, markerPath.toFile());
            cleared += positions.length;
        }
        return cleared;
    }

    /**
     * Chooses the compound that holds the positions: the nested data compound when there is one,
     * otherwise the root when it has positions, otherwise a new data compound attached to the root
     * so the empty array is written under data.
     */
    private static CompoundTag markerData(CompoundTag root) {
        if (root.m_128425_("data", Tag.TAG_COMPOUND)) {
            return root.m_128469_("data");
        }
        if (!root.m_128441_(POSITIONS_KEY)) {
            CompoundTag data = new CompoundTag();
            root.m_128365_("data", data);
            return data;
        }
        return root;
    }

    private static Path markerDataPath(Path worldDir) {
        return worldDir.resolve("data").resolve("afterdeath_infected_waterlogged.dat");
    }

    /**
     * Returns the same instance when Name has no mapping, and convertChunkToVanilla detects a
     * change by this identity; a mapped state is a copy with only Name replaced, so its Properties
     * are kept.
     */
    private static CompoundTag vanillaStateFor(CompoundTag state, Map<String, String> infectedToVanilla) {
        String vanillaId = infectedToVanilla.get(state.m_128461_("Name"));
        if (vanillaId == null) {
            return state;
        }

        CompoundTag next = state.m_6426_();
        next.m_128359_("Name", vanillaId);
        return next;
    }

    private static int paletteIndexFor(
            CompoundTag state,
            ListTag palette,
            Map<String, Integer> indexes) {
        // Returns the existing slot for an equal state, or else appends a copy and returns its
        // index, so slots are numbered 0, 1, 2 in order of first use.
        String key = stateKey(state);
        Integer existing = indexes.get(key);
        if (existing != null) {
            return existing;
        }

        int index = palette.size();
        indexes.put(key, index);
        palette.add(state.m_6426_());
        return index;
    }

    private static List<CompoundTag> copyPalette(ListTag palette) {
        List<CompoundTag> states = new ArrayList<>(palette.size());
        for (int i = 0; i < palette.size(); i++) {
            states.add(palette.m_128728_(i).m_6426_());
        }
        return states;
    }

    private static int[] unpackIndexes(CompoundTag blockStates, int paletteSize) {
        int[] indexes = new int[SECTION_SIZE];
        // A palette with 0 or 1 entries, or a section with no data array, gives all zeros, so
        // every block uses entry 0.
        if (paletteSize <= 1 || !blockStates.m_128425_("data", Tag.TAG_LONG_ARRAY)) {
            return indexes;
        }

        long[] data = blockStates.m_128467_("data");
        int bits = bitsForPalette(paletteSize);
        // If SimpleBitStorage throws on this array, the indexes are read instead as one continuous
        // bit stream in which values may straddle longs.
        try {
            SimpleBitStorage storage = new SimpleBitStorage(bits, SECTION_SIZE, data);
            for (int i = 0; i < SECTION_SIZE; i++) {
                indexes[i] = storage.m_13514_(i);
            }
            return indexes;
        } catch (RuntimeException ignored) {
            return unpackCompactIndexes(data, bits);
        }
    }

    /**
     * Reads index i starting at bit i*bits. With 5 bits, index 12 starts at bit 60, takes the top
     * 4 bits of data[0] and its fifth bit from the lowest bit of data[1]. Indexes past the end of
     * the array read as 0.
     */
    private static int[] unpackCompactIndexes(long[] data, int bits) {
        int[] indexes = new int[SECTION_SIZE];
        long mask = (1L << bits) - 1L;
        for (int i = 0; i < SECTION_SIZE; i++) {
            long bitIndex = (long) i * bits;
            int dataIndex = (int) (bitIndex >> 6);
            int bitOffset = (int) (bitIndex & 63L);
            if (dataIndex >= data.length) {
                indexes[i] = 0;
                continue;
            }

            long value = data[dataIndex] >>> bitOffset;
            int bitsInFirstLong = 64 - bitOffset;
            // The high part comes from the next long only when the value crosses the boundary and
            // that long exists; the mask then drops every bit above the width.
            if (bitsInFirstLong < bits && dataIndex + 1 < data.length) {
                value |= data[dataIndex + 1] << bitsInFirstLong;
            }
            indexes[i] = (int) (value & mask);
        }
        return indexes;
    }

    /**
     * A palette with 0 or 1 entries needs no data array, so any existing one is removed; larger
     * palettes are packed with the same width that bitsForPalette gives the reader.
     */
    private static void writePackedIndexes(CompoundTag blockStates, int[] indexes, int paletteSize) {
        if (paletteSize <= 1) {
            blockStates.m_128473_("data");
            return;
        }

        int bits = bitsForPalette(paletteSize);
        SimpleBitStorage storage = new SimpleBitStorage(bits, SECTION_SIZE);
        for (int i = 0; i < SECTION_SIZE; i++) {
            storage.m_13524_(i, indexes[i]);
        }
        blockStates.m_128388_("data", storage.m_13513_());
    }

    /**
     * Bits needed for the largest index, with a minimum of 4: size 2 gives 4, size 16 gives 4, and
     * size 17 gives 5 because index 16 needs 5 bits.
     */
    private static int bitsForPalette(int paletteSize) {
        return Math.max(4, 32 - Integer.numberOfLeadingZeros(Math.max(1, paletteSize - 1)));
    }

    /**
     * Builds Name followed by each property in sorted order, such as minecraft:water;level=0, so
     * equal states give equal keys whatever order their properties are stored in.
     */
    private static String stateKey(CompoundTag state) {
        StringBuilder key = new StringBuilder(state.m_128461_("Name"));
        if (state.m_128425_("Properties", Tag.TAG_COMPOUND)) {
            CompoundTag properties = state.m_128469_("Properties");
            Set<String> names = new TreeSet<>(properties.m_128431_());
            for (String name : names) {
                key.append(';').append(name).append('=').append(properties.m_128461_(name));
            }
        }
        return key.toString();
    }

    /**
     * Returns null when the region holds no chunk at this position or gives no stream; the caller
     * skips such chunks.
     */
    private static CompoundTag readChunk(RegionFile region, ChunkPos chunkPos) throws IOException {
        if (!region.m_63682_(chunkPos)) {
            return null;
        }
        try (DataInputStream input = region.m_63645_(chunkPos)) {
            return input == null ? null : NbtIo.m_128928_(input);
        }
    }

    private static void writeChunk(RegionFile region, ChunkPos chunkPos, CompoundTag chunk) throws IOException {
        try (DataOutputStream output = region.m_63678_(chunkPos)) {
            NbtIo.m_128941_(chunk, output);
        }
    }

    /**
     * Visits every stored chunk of every region file in name order, 32 by 32 per region. An
     * interrupt of the current thread, checked before each region and each chunk, stops the scan
     * with a RuntimeException that wraps an InterruptedException; chunks already written stay
     * converted.
     */
    private static void scanRegionFiles(Path worldDir, RegionVisitor visitor) throws IOException {
        for (Path regionPath : regionFiles(worldDir)) {
            if (Thread.currentThread().isInterrupted()) {
                throw new RuntimeException(new InterruptedException("World conversion cancelled."));
            }

            int[] regionCoords = parseRegionCoords(regionPath.getFileName().toString());
            if (regionCoords == null) {
                continue;
            }

            Path regionDir = regionPath.getParent();
            try (RegionFile region = new RegionFile(regionPath, regionDir, false)) {
                int regionX = regionCoords[0];
                int regionZ = regionCoords[1];
                for (int localX = 0; localX < 32; localX++) {
                    for (int localZ = 0; localZ < 32; localZ++) {
                        if (Thread.currentThread().isInterrupted()) {
                            throw new RuntimeException(new InterruptedException("World conversion cancelled."));
                        }

                        // A chunk coordinate is the region coordinate times 32 plus the local
                        // offset, so region -1 with local 0 gives chunk -32.
                        ChunkPos chunkPos = new ChunkPos(regionX * 32 + localX, regionZ * 32 + localZ);
                        if (region.m_63682_(chunkPos)) {
                            visitor.visit(region, chunkPos);
                        }
                    }
                }
                region.m_63637_();
            }
        }
    }

    /**
     * Applies the same filters as scanRegionFiles so the progress total matches the chunks the
     * scan visits; unlike the scan, it never checks for an interrupt.
     */
    private static int countChunks(Path worldDir) throws IOException {
        int chunks = 0;
        for (Path regionPath : regionFiles(worldDir)) {
            int[] regionCoords = parseRegionCoords(regionPath.getFileName().toString());
            if (regionCoords == null) {
                continue;
            }

            Path regionDir = regionPath.getParent();
            try (RegionFile region = new RegionFile(regionPath, regionDir, false)) {
                int regionX = regionCoords[0];
                int regionZ = regionCoords[1];
                for (int localX = 0; localX < 32; localX++) {
                    for (int localZ = 0; localZ < 32; localZ++) {
                        if (region.m_63682_(new ChunkPos(regionX * 32 + localX, regionZ * 32 + localZ))) {
                            chunks++;
                        }
                    }
                }
            }
        }
        return chunks;
    }

    /**
     * Gathers r.X.Z.mca files from each dimension's region folder and skips missing folders. The
     * sort uses the file name alone, so files with the same name from different dimensions end up
     * next to each other.
     */
    private static List<Path> regionFiles(Path worldDir) throws IOException {
        List<Path> regionFiles = new ArrayList<>();
        for (String dimension : DIMENSION_FOLDERS) {
            Path regionDir = worldDir.resolve(dimension).resolve("region");
            if (!Files.isDirectory(regionDir)) {
                continue;
            }

            try (DirectoryStream<Path> stream = Files.newDirectoryStream(regionDir, "r.*.*.mca")) {
                for (Path regionFile : stream) {
                    regionFiles.add(regionFile);
                }
            }
        }
        regionFiles.sort(Comparator.comparing(path -> path.getFileName().toString()));
        return regionFiles;
    }

    /**
     * Returns {x, z} for a name such as r.-1.2.mca, which gives -1 and 2; any other shape or a
     * non-numeric part gives null, and the file is skipped.
     */
    private static int[] parseRegionCoords(String fileName) {
        if (!fileName.startsWith("r.") || !fileName.endsWith(".mca")) {
            return null;
        }

        String[] parts = fileName.substring(2, fileName.length() - 4).split("\\.");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new int[] {Integer.parseInt(parts[0]), Integer.parseInt(parts[1])};
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    /**
     * Called by scanRegionFiles for each stored chunk; an IOException it throws stops the scan.
     */
    private interface RegionVisitor {
        void visit(RegionFile region, ChunkPos chunkPos) throws IOException;
    }

    /**
     * Builds a snapshot from the live counters and the time since the start; a null listener is
     * ignored.
     */
    private static void publishProgress(
            ProgressListener listener,
            MutableResult result,
            int totalChunks,
            long startedAtMillis) {
        if (listener != null) {
            listener.onProgress(new ProgressSnapshot(
                    totalChunks,
                    result.chunksScanned,
                    result.blocksConverted,
                    result.markersCleared,
                    System.currentTimeMillis() - startedAtMillis));
        }
    }

    public record Result(int chunksScanned, int chunksUnchanged, int blocksConverted, int markersCleared) {
    }

    /**
     * Gets a snapshot at the start, after each chunk that is read, and once more after the markers
     * are cleared, always on the thread running the conversion.
     */
    @FunctionalInterface
    public interface ProgressListener {
        ProgressListener NONE = snapshot -> {
        };

        void onProgress(ProgressSnapshot snapshot);
    }

    public record ProgressSnapshot(
            int totalChunks,
            int chunksScanned,
            int blocksConverted,
            int markersCleared,
            long elapsedMillis) {
        /**
         * Share of chunks scanned, limited to 0 to 1; a world with no chunks reports 1.0 so it
         * shows as finished.
         */
        public double fraction() {
            if (totalChunks <= 0) {
                return 1.0;
            }
            return Math.max(0.0, Math.min(1.0, (double) chunksScanned / (double) totalChunks));
        }

        /**
         * Estimates the remaining time from the average so far: 2000 ms for 100 of 400 chunks is
         * 20 ms per chunk, and 300 chunks left gives 6000 ms. Returns 0 before the first chunk and
         * once every chunk is scanned.
         */
        public long etaMillis() {
            if (chunksScanned <= 0 || totalChunks <= 0 || chunksScanned >= totalChunks) {
                return 0L;
            }
            double millisPerChunk = (double) elapsedMillis / (double) chunksScanned;
            return Math.max(0L, Math.round(millisPerChunk * (totalChunks - chunksScanned)));
        }
    }

    /**
     * Holds the counters that the scanning lambda updates, since a lambda can't assign captured
     * locals; toResult copies them into the public record.
     */
    private static final class MutableResult {
        private int chunksScanned;
        private int chunksUnchanged;
        private int blocksConverted;
        private int markersCleared;

        private Result toResult() {
            return new Result(
                    chunksScanned,
                    chunksUnchanged,
                    blocksConverted,
                    markersCleared);
        }
    }
}
