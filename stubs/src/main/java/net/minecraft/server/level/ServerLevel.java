// Stand-in for Minecraft 1.20.1's ServerLevel (not the real one): a server-side level of a MinecraftServer; runs scheduled ticks, records particles, finds structures and biomes.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.datafixers.util.Pair;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final StructureManager structureManager = new StructureManager();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        setDefaultBiome(server.biome("plains"));
    }

    @Override public MinecraftServer m_7654_() { return server; } // getServer
    public ServerChunkCache m_7726_() { return chunkSource; } // getChunkSource
    public StructureManager m_215010_() { return structureManager; } // structureManager

    @Override public List<ServerPlayer> m_6907_() { // players
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entities()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    public Iterable<Entity> m_8583_() { return entities(); } // getAllEntities

    /** One game tick of the level: time moves on and due block ticks run (fluids do not flow here). */
    public void tickTime() {
        advanceTime();
        List<ScheduledTick> due = new ArrayList<>();
        scheduledTicks.removeIf(t -> t.dueTime() <= m_46467_() && due.add(t));
        for (ScheduledTick t : due) {
            BlockState state = m_8055_(t.pos());
            if (t.type() instanceof Block b && state.m_60713_(b)) b.m_213897_(state, this, t.pos(), f_46441_);
        }
    }

    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { // sendParticles
        record(particles, new Particle(particle, x, y, z, count, dx, dy, dz, speed));
        // Returns the particle count, while the game returns how many players the particles were
        // sent to.
        return count;
    }

    /** The placed structure in the tag nearest to the origin within radius chunks (its centre), or null. */
    public BlockPos m_215011_(TagKey<Structure> tag, BlockPos origin, int radius, boolean skipKnown) { // findNearestMapStructure
        BlockPos best = null;
        double max = (radius * 16.0) * (radius * 16.0);
        for (StructureStart s : structureManager.starts) {
            if (!tag.contains(s.key().m_135782_())) continue;
            BlockPos c = s.center();
            double dx = c.m_123341_() - origin.m_123341_(), dz = c.m_123343_() - origin.m_123343_(), d = dx * dx + dz * dz;
            if (d <= max && (best == null || d < best.m_123331_(origin))) best = c;
        }
        return best;
    }

    /** The nearest column within radius whose biome matches (set columns, then the default biome at the origin), or null. */
    public Pair<BlockPos, Holder<Biome>> m_215069_(Predicate<Holder<Biome>> filter, BlockPos origin, int radius, int horizontalStep, int verticalStep) { // findClosestBiome3d
        // The step arguments are ignored and every set column is checked, while the game samples
        // positions that many blocks apart.
        Pair<BlockPos, Holder<Biome>> best = null;
        double bestD = (double) radius * radius;
        for (Map.Entry<BlockPos, Holder<Biome>> e : biomeColumns().entrySet()) {
            double dx = e.getKey().m_123341_() - origin.m_123341_(), dz = e.getKey().m_123343_() - origin.m_123343_(), d = dx * dx + dz * dz;
            if (d <= bestD && filter.test(e.getValue())) { bestD = d; best = Pair.of(new BlockPos(e.getKey().m_123341_(), origin.m_123342_(), e.getKey().m_123343_()), e.getValue()); }
        }
        if (best == null && filter.test(m_204166_(origin))) best = Pair.of(origin, m_204166_(origin));
        return best;
    }
}
