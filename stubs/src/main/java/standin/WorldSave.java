// Stand-in for the game's chunk saving (not the real game): each level's stored blocks into Anvil region files.
package standin;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.SimpleBitStorage;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.chunk.storage.RegionFile;
import net.minecraftforge.registries.ForgeRegistries;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

final class WorldSave {
    private WorldSave() {
    }

    // The overworld saves to <world>/region, the nether to <world>/DIM-1/region; a chunk is
    // {xPos, zPos, sections: [{Y, block_states: {palette, data}}]}, with a section for each 16 blocks of height that hold any.
    static void save(Path worldDir, Iterable<ServerLevel> levels) {
        for (ServerLevel level : levels) {
            // Only the nether is given its own DIM-1 folder here, and every other level, the End
            // included, saves to the overworld's region folder, unlike the game, which saves the
            // End under DIM1/region.
            Path folder = (level.m_46472_() == Level.f_46429_ ? worldDir.resolve("DIM-1") : worldDir).resolve("region");
            Map<ChunkPos, TreeMap<Integer, BlockState[]>> chunks = new HashMap<>();
            level.forEachBlock((pos, state) -> chunks.computeIfAbsent(new ChunkPos(pos), c -> new TreeMap<>())
                    .computeIfAbsent(pos.m_123342_() >> 4, y -> new BlockState[4096])[index(pos)] = state);
            try {
                Files.createDirectories(folder);
                for (Map.Entry<ChunkPos, TreeMap<Integer, BlockState[]>> chunk : chunks.entrySet()) {
                    write(folder, chunk.getKey(), chunk.getValue());
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot save " + worldDir, e);
            }
        }
    }

    private static int index(BlockPos pos) {
        return (pos.m_123342_() & 15) << 8 | (pos.m_123343_() & 15) << 4 | pos.m_123341_() & 15;
    }

    private static void write(Path folder, ChunkPos pos, TreeMap<Integer, BlockState[]> sections) throws IOException {
        ListTag list = new ListTag();
        sections.forEach((y, blocks) -> list.add(section(y, blocks)));
        // The chunk holds only its position and block sections, while the game's own chunks also
        // store a DataVersion, a yPos, a Status, biomes, light, heightmaps and block entities;
        // none of these is written here.
        CompoundTag chunk = new CompoundTag();
        chunk.m_128405_("xPos", pos.f_45578_);
        chunk.m_128405_("zPos", pos.f_45579_);
        chunk.m_128365_("sections", list);
        Path file = folder.resolve("r." + (pos.f_45578_ >> 5) + "." + (pos.f_45579_ >> 5) + ".mca");
        try (RegionFile region = new RegionFile(file, folder, false); DataOutputStream out = region.m_63678_(pos)) {
            NbtIo.m_128941_(chunk, out);
        }
    }

    // The palette in order of first use (air first); the indexes packed at max(4, bits for the palette) bits.
    private static CompoundTag section(int y, BlockState[] blocks) {
        List<BlockState> palette = new ArrayList<>(List.of(Blocks.AIR.m_49966_()));
        int[] indexes = new int[blocks.length];
        for (int i = 0; i < blocks.length; i++) {
            BlockState state = blocks[i] == null ? palette.get(0) : blocks[i];
            if (!palette.contains(state)) {
                palette.add(state);
            }
            indexes[i] = palette.indexOf(state);
        }
        ListTag paletteTag = new ListTag();
        palette.forEach(state -> paletteTag.add(stateTag(state)));
        CompoundTag blockStates = new CompoundTag();
        blockStates.m_128365_("palette", paletteTag);
        if (palette.size() > 1) {
            SimpleBitStorage storage = new SimpleBitStorage(Math.max(4, 32 - Integer.numberOfLeadingZeros(palette.size() - 1)), blocks.length);
            for (int i = 0; i < indexes.length; i++) {
                storage.m_13524_(i, indexes[i]);
            }
            blockStates.m_128388_("data", storage.m_13513_());
        }
        CompoundTag section = new CompoundTag();
        section.m_128405_("Y", y);
        section.m_128365_("block_states", blockStates);
        return section;
    }

    private static CompoundTag stateTag(BlockState state) {
        CompoundTag tag = new CompoundTag();
        // A block no registry names (one a test made) saves as air.
        tag.m_128359_("Name", Objects.toString(ForgeRegistries.BLOCKS.getKey(state.m_60734_()), "minecraft:air"));
        if (!state.m_61147_().isEmpty()) {
            CompoundTag properties = new CompoundTag();
            for (Property<?> property : state.m_61147_()) {
                Object value = state.m_61143_(property);
                properties.m_128359_(property.m_61708_(), value instanceof Enum<?> e ? e.name().toLowerCase(Locale.ROOT) : String.valueOf(value));
            }
            tag.m_128365_("Properties", properties);
        }
        return tag;
    }
}
