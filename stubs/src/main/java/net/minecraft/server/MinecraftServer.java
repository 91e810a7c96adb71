// Stand-in for Minecraft 1.20.1's MinecraftServer (not the real one): levels by dimension, biomes, players, command dispatcher, advancements, tick count.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    /** The world's biomes (overworld ones and the nether's), by path, with their base temperatures. */
    private final Map<String, Holder<Biome>> biomes = new LinkedHashMap<>();
    /** The players on the server. */
    public final List<ServerPlayer> players = new ArrayList<>();
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final Path worldDir;
    private int tickCount;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        // Only these eight biomes exist here, with fixed temperatures; the game reads its biomes
        // from the registry.
        Map<String, Float> temperatures = Map.of("plains", 0.8F, "desert", 2.0F, "swamp", 0.8F, "river", 0.5F, "ocean", 0.5F,
                "deep_ocean", 0.5F, "mushroom_fields", 0.9F, "nether_wastes", 2.0F);
        temperatures.keySet().stream().sorted().forEach(path -> biomes.put(path,
                new Holder.Reference<>(ResourceKey.m_135785_(Registries.BIOME, new ResourceLocation("minecraft", path)), new Biome(temperatures.get(path)))));
    }

    /** The biome with this path ("plains"), or null. */
    public Holder<Biome> biome(String path) { return biomes.get(path); }
    public Collection<Holder<Biome>> biomes() { return biomes.values(); }

    public Path m_129843_(LevelResource resource) { return worldDir.resolve(resource.m_78187_()).normalize(); } // getWorldPath

    /** Creates and keeps a level for the dimension. */
    public ServerLevel addLevel(ResourceKey<Level> dimension) {
        ServerLevel level = new ServerLevel(this, dimension);
        levels.put(dimension, level);
        return level;
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) { return levels.get(dimension); } // getLevel
    /**
     * Null until an overworld level is added; the game's server always has one.
     */
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); } // overworld
    public Iterable<ServerLevel> m_129785_() { return levels.values(); } // getAllLevels
    public ServerAdvancementManager m_129889_() { return advancements; } // getAdvancements
    public int m_129921_() { return tickCount; } // getTickCount
    public void countTick() { tickCount++; }

    public ServerPlayer playerByName(String name) {
        for (ServerPlayer p : players) if (p.m_7755_().getString().equals(name)) return p;
        return null;
    }

    /** A command source for the server console (permission level 4). */
    public CommandSourceStack m_129893_() { return new CommandSourceStack(null, m_129783_(), this, 4, this::playerByName); } // createCommandSourceStack
}
