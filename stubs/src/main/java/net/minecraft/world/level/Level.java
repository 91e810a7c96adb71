// Stand-in for Minecraft 1.20.1's Level (not the real one): blocks by position, block entities, entities, time, weather, biomes, rules; sounds/particles/events recorded.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld")); // OVERWORLD
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "the_nether")); // NETHER
    public static final int MIN_Y = -64;
    private static final int RECORD_LIMIT = 512;

    public final boolean f_46443_; // isClientSide
    public final RandomSource f_46441_ = RandomSource.m_216327_(); // random
    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final GameRules gameRules = new GameRules();
    // Blocks per column (x, z): y -> state; air is not stored.
    private final Map<Long, TreeMap<Integer, BlockState>> columns = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    // Biomes per column (x, z), no vertical variation; unset columns have the default biome.
    private final Map<Long, Holder<Biome>> biomes = new HashMap<>();
    private Holder<Biome> defaultBiome = new Holder.Reference<>(Biomes.PLAINS, new Biome(0.8f));
    private long gameTime, dayTime;
    private boolean raining, thundering;
    private BlockPos sharedSpawn = new BlockPos(0, 64, 0);
    /** Blocks ticks waiting for their game time. */
    public final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    /** Positions that give out a redstone signal (set by the host or tests). */
    public final java.util.Set<BlockPos> signals = new java.util.HashSet<>();
    /** What the level played or showed (last few hundred of each). */
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<LevelEvent> levelEvents = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<EntityEvent> entityEvents = new ArrayList<>();

    public record ScheduledTick(BlockPos pos, Object type, long dueTime) {}
    public record PlayedSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public record LevelEvent(Player except, int type, BlockPos pos, int data) {}
    public record Particle(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}
    public record EntityEvent(Entity entity, byte event) {}

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.dimensionType = new DimensionType(dimension == f_46429_);
    }

    protected static <T> void record(List<T> list, T item) {
        list.add(item);
        // Keeps only the latest 512 entries; the game plays or sends these instead.
        if (list.size() > RECORD_LIMIT) list.remove(0);
    }

    private static long column(int x, int z) { return ((long) x << 32) | (z & 0xFFFFFFFFL); }

    // ─── Identity and rules ───────────────────────────────────────────────────
    public ResourceKey<Level> m_46472_() { return dimension; } // dimension
    @Override public DimensionType m_6042_() { return dimensionType; }
    @Override public boolean m_5776_() { return f_46443_; }
    public GameRules m_46469_() { return gameRules; } // getGameRules
    @Override public int m_5736_() { return 63; } // getSeaLevel (fixed)
    public BlockPos m_220360_() { return sharedSpawn; } // getSharedSpawnPos
    /**
     * The angle is dropped; the game keeps it as the spawn angle.
     */
    public void m_8733_(BlockPos pos, float angle) { sharedSpawn = pos; } // setDefaultSpawnPos

    // ─── Time and weather ─────────────────────────────────────────────────────
    @Override public long m_46467_() { return gameTime; }
    public long m_46468_() { return dayTime; } // getDayTime
    public void m_8615_(long time) { dayTime = time; } // setDayTime
    public void setGameTime(long time) { gameTime = time; }
    /** Day: the first half of each 24000-tick day. */
    public boolean m_46461_() { return Math.floorMod(dayTime, 24000L) < 12000L; } // isDay
    public boolean m_46462_() { return !m_46461_(); } // isNight
    public boolean m_46471_() { return raining; } // isRaining
    public boolean m_46470_() { return thundering; } // isThundering
    public void setWeather(boolean rain, boolean thunder) { raining = rain; thundering = thunder; }
    /**
     * Biome and temperature are not checked, unlike the game, where biomes without rain stay dry.
     */
    public boolean m_46758_(BlockPos pos) { return raining && m_45527_(pos); } // isRainingAt
    /** Advances game and day time by one tick. */
    protected void advanceTime() { gameTime++; dayTime++; }

    // ─── Blocks ───────────────────────────────────────────────────────────────
    @Override public BlockState m_8055_(BlockPos pos) {
        TreeMap<Integer, BlockState> col = columns.get(column(pos.m_123341_(), pos.m_123343_()));
        BlockState s = col == null ? null : col.get(pos.m_123342_());
        return s == null ? Blocks.AIR.m_49966_() : s;
    }

    @Override public FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }

    /** Stores the state (air clears); the block entity follows the block; on the server a changed state's block is told (onPlace). Flags are not used. */
    @Override public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // Always returns true and sends no neighbour updates, unlike the game, which returns false
        // for an unchanged state.
        BlockState old = m_8055_(pos);
        long key = column(pos.m_123341_(), pos.m_123343_());
        if (state.m_60795_()) {
            TreeMap<Integer, BlockState> col = columns.get(key);
            if (col != null) { col.remove(pos.m_123342_()); if (col.isEmpty()) columns.remove(key); }
        } else {
            columns.computeIfAbsent(key, k -> new TreeMap<>()).put(pos.m_123342_(), state);
        }
        if (old.m_60734_() != state.m_60734_()) {
            blockEntities.remove(pos);
            BlockEntity be = state.m_60734_().m_142194_(pos, state);
            if (be != null) m_151523_(be);
        }
        // The old block's onRemove is never called, unlike on a game server.
        if (!f_46443_ && old != state) state.m_60734_().m_6807_(state, this, pos, old, false);
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); } // setBlockAndUpdate

    /** Host helper: every stored (non-air) block, as a save writes them. */
    public void forEachBlock(java.util.function.BiConsumer<BlockPos, BlockState> action) {
        columns.forEach((key, col) -> col.forEach((y, state) -> action.accept(new BlockPos((int) (key >> 32), y, (int) key.longValue()), state)));
    }

    @Override public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
    public void m_151523_(BlockEntity be) { blockEntities.put(be.m_58899_(), be); } // setBlockEntity
    public Map<BlockPos, BlockEntity> blockEntities() { return Collections.unmodifiableMap(blockEntities); }

    /** Highest non-air block of the column plus one (the standing height), or the floor of the world. */
    @Override public int m_6924_(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored; in the game each type counts different blocks.
        TreeMap<Integer, BlockState> col = columns.get(column(x, z));
        return col == null ? MIN_Y : col.lastKey() + 1;
    }

    /** No non-air block above the position. */
    @Override public boolean m_45527_(BlockPos pos) {
        // Any block above hides the sky; the game goes by sky light, so glass does not.
        TreeMap<Integer, BlockState> col = columns.get(column(pos.m_123341_(), pos.m_123343_()));
        return col == null || col.higherKey(pos.m_123342_()) == null;
    }

    /** Plain light: sky light 15 where the sky is visible, else 0; no block light. */
    @Override public int m_45517_(LightLayer layer, BlockPos pos) { return layer == LightLayer.SKY && m_45527_(pos) ? 15 : 0; }

    /** Redstone: a signal at the position or next to it. */
    public boolean m_276867_(BlockPos pos) { // hasNeighborSignal
        // A signal at the position itself counts and block power is ignored, unlike the game.
        if (signals.contains(pos)) return true;
        for (Direction d : Direction.values()) if (signals.contains(pos.m_121945_(d))) return true;
        return false;
    }

    /** Host helper: turns a signal on or off and tells the blocks around it (neighbour update). */
    public void setSignal(BlockPos pos, boolean on) {
        if (on ? !signals.add(pos) : !signals.remove(pos)) return;
        Block source = m_8055_(pos).m_60734_();
        for (Direction d : Direction.values()) {
            BlockPos p = pos.m_121945_(d);
            BlockState s = m_8055_(p);
            s.m_60734_().m_6861_(s, this, p, source, pos, false);
        }
    }

    /** Walks the ray in small steps; the first non-air block (or source fluid for SOURCE_ONLY) is hit. */
    @Override public BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.m_45702_(), to = ctx.m_45693_(), d = to.m_82546_(from);
        // Block shapes, the block mode and the entity are ignored and the face is always UP,
        // unlike the game.
        int steps = Math.max(1, (int) Math.ceil(d.m_82553_() / 0.05));
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.m_82549_(d.m_82490_((double) i / steps));
            BlockPos bp = BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_);
            BlockState s = m_8055_(bp);
            FluidState fs = s.m_60819_();
            boolean fluidHit = ctx.fluid() == ClipContext.Fluid.ANY ? !fs.m_76178_() : ctx.fluid() == ClipContext.Fluid.SOURCE_ONLY && fs.m_76170_();
            boolean blockHit = !s.m_60795_() && fs.m_76178_();
            if (blockHit || fluidHit) return new BlockHitResult(p, Direction.UP, bp, false);
        }
        return BlockHitResult.m_82426_(to, Direction.UP, BlockPos.m_274561_(to.f_82479_, to.f_82480_, to.f_82481_));
    }

    // ─── Chunks (always present: no loading) ──────────────────────────────────
    @Override public boolean m_7232_(int chunkX, int chunkZ) { return true; }
    public boolean m_46749_(BlockPos pos) { return m_46805_(pos); } // hasChunkAt
    /**
     * A new chunk object each call, not the game's one loaded chunk.
     */
    public LevelChunk m_6325_(int chunkX, int chunkZ) { return new LevelChunk(this, new ChunkPos(chunkX, chunkZ)); } // getChunk
    @Override public ChunkAccess m_6522_(int chunkX, int chunkZ, ChunkStatus status, boolean load) { return m_6325_(chunkX, chunkZ); }

    // ─── Biomes ───────────────────────────────────────────────────────────────
    @Override public Holder<Biome> m_204166_(BlockPos pos) { return biomes.getOrDefault(column(pos.m_123341_(), pos.m_123343_()), defaultBiome); }
    public void setBiome(int x, int z, Holder<Biome> biome) { biomes.put(column(x, z), biome); }
    public void setDefaultBiome(Holder<Biome> biome) { defaultBiome = biome; }
    /** The columns with a biome set, as positions at y 64. */
    protected Map<BlockPos, Holder<Biome>> biomeColumns() {
        Map<BlockPos, Holder<Biome>> out = new LinkedHashMap<>();
        biomes.forEach((k, v) -> out.put(new BlockPos((int) (k >> 32), 64, (int) (long) k), v));
        return out;
    }
    protected Holder<Biome> defaultBiome() { return defaultBiome; }

    // ─── Ticks ────────────────────────────────────────────────────────────────
    @Override public void m_186460_(BlockPos pos, Block block, int delay) { scheduledTicks.add(new ScheduledTick(pos, block, gameTime + delay)); }
    /**
     * Queued even when a tick for the same position and type is waiting; the game drops such a
     * copy.
     */
    @Override public void m_186469_(BlockPos pos, Fluid fluid, int delay) { scheduledTicks.add(new ScheduledTick(pos, fluid, gameTime + delay)); }

    // ─── Entities ─────────────────────────────────────────────────────────────
    /** Sets the entity's level, posts EntityJoinLevelEvent and adds it unless the event was cancelled. */
    @Override public boolean m_7967_(Entity entity) {
        entity.setLevel(this);
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }
    public void removeEntity(Entity entity) { entities.remove(entity); }

    /** The entities in the level (removed ones dropped), as a copy. */
    public List<Entity> entities() {
        entities.removeIf(Entity::m_213877_);
        return new ArrayList<>(entities);
    }

    public List<? extends Player> m_6907_() { // players
        List<Player> out = new ArrayList<>();
        for (Entity e : entities()) if (e instanceof Player p) out.add(p);
        return out;
    }

    public Player m_46003_(UUID id) { // getPlayerByUUID
        for (Player p : m_6907_()) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) { // getEntitiesOfClass
        List<T> out = new ArrayList<>();
        for (Entity e : entities()) if (type.isInstance(e) && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); } // getEntitiesOfClass


    // ─── Sounds, particles, events (recorded) ─────────────────────────────────
    @Override public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { // playSound
        record(sounds, new PlayedSound(except, x, y, z, sound, source, volume, pitch));
    }
    public void m_6269_(Player except, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) { // playSound at entity
        m_6263_(except, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), sound, source, volume, pitch);
    }
    @Override public void m_5898_(Player except, int type, BlockPos pos, int data) { record(levelEvents, new LevelEvent(except, type, pos, data)); }
    @Override public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        record(particles, new Particle(particle, x, y, z, 1, dx, dy, dz, 0));
    }
    public void m_7605_(Entity entity, byte event) { record(entityEvents, new EntityEvent(entity, event)); } // broadcastEntityEvent

    @Override public String toString() { return getClass().getSimpleName() + "[" + dimension.m_135782_() + "]"; }
}
