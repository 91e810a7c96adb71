package com.example.examplemod;
import com.mojang.datafixers.util.Pair;
import java.util.Locale;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "afterdeath")
public final class AfterdeathEvents {


    public record UndeadRespawnTarget(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
    }

    private static void handleUndeadRespawnLocation(ServerPlayer player) {

        UndeadRespawnTarget target = resolveUndeadRespawn(player);
        if (target == null) {
            return;
        }

        // Only a dimension change or a move of more than 2 blocks triggers a teleport; the 4.0
        // compared here is a squared distance, so 4.0 means 2 blocks.
        boolean changed = player.m_284548_() != target.level()
                || player.m_20275_(target.x(), target.y(), target.z()) > 4.0;
        if (changed) {
            player.m_8999_(target.level(), target.x(), target.y(), target.z(), target.yaw(), target.pitch());
        }
    }


    /**
     * Samples surface columns on an 8-block grid out to at least the configured radius; it returns
     * the first column that is standable and can see the sky, or null.
     */
    private static BlockPos findSafeNightSurface(ServerLevel level, BlockPos origin, int radius) {
        // 确保搜索半径不小于配置的最小值
        radius = Math.max(radius, Config.undeadNightSurfaceSearchRadius);
        // The 8-block step keeps the cost down: a radius of 64 gives 17 by 17, so 289 columns at
        // most, but spots between grid points are never tested.
        for (int dx = -radius; dx <= radius; dx += 8) {
            for (int dz = -radius; dz <= radius; dz += 8) {
                int x = origin.m_123341_() + dx;
                int z = origin.m_123343_() + dz;
                try {
                    // The chunk is forced to load first so that the heightmap read below sees
                    // generated terrain; a failed load is ignored and the column is still read.
                    level.m_6522_(x >> 4, z >> 4, ChunkStatus.f_62326_, true);
                } catch (Exception ignored) {
                }
                int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
                BlockPos surface = new BlockPos(x, y, z);
                if (isSafeStandable(level, surface) && level.m_45527_(surface)) {
                    return surface;
                }
            }
        }
        return null;
    }

    /**
     * Searches shells around the center, the same layer first and then one step further up and
     * down each round; the center itself is skipped, so a null result means nothing nearby
     * qualified.
     */
    private static BlockPos findSafeAdjacentPosition(ServerLevel level, BlockPos center, int radius) {
        for (int dy = 0; dy <= radius; dy++) {
            // When dy is 0 there is only one layer to test, so a single pass avoids testing the
            // center layer three times.
            for (int dySign : (dy == 0 ? new int[]{0} : new int[]{0, -1, 1})) {
                // A sign of 0 after dy 0 maps to +dy, so each later round tests +dy, -dy, +dy in
                // that order, and the upward layer is tried twice.
                int testY = center.m_123342_() + dy * (dySign == 0 ? 1 : dySign);
                for (int dx = -radius; dx <= radius; dx++) {
                    for (int dz = -radius; dz <= radius; dz++) {
                        // The center is excluded only on its own layer; the column straight above
                        // or below it can still be returned.
                        if (dx == 0 && dz == 0 && dy == 0) continue;
                        BlockPos check = new BlockPos(center.m_123341_() + dx, testY, center.m_123343_() + dz);
                        if (isSafeStandable(level, check)) return check;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Looks for a standing spot on the fortress walkway blocks, scanning from Y 35 upward, and
     * falls back to the wider nether search when none passes.
     */
    private static BlockPos findSafeNetherFortressWalkway(ServerLevel level, BlockPos fortressPos) {
        // Force-load the area around the fortress before attempting to read blocks.
        for (int cx = (fortressPos.m_123341_() >> 4) - 2; cx <= (fortressPos.m_123341_() >> 4) + 2; cx++) {
            // This loads a 5 by 5 chunk square, about 80 blocks across, which covers the ±32 block
            // scan below.
            for (int cz = (fortressPos.m_123343_() >> 4) - 2; cz <= (fortressPos.m_123343_() >> 4) + 2; cz++) {
                try {
                    // getChunk with ChunkStatus.FULL and loadOrGenerate=true forces chunk load + generation if necessary
                    level.m_6522_(cx, cz, ChunkStatus.f_62326_, true);
                } catch (Exception ignored) {
                }
            }
        }

        // 1. Try to find nether brick walkway blocks between Y=35 and Y=95
        for (int dy = 35; dy <= 95; dy++) {
            // A 2-block step over ±32 gives 33 by 33 columns for each of the 61 layers, so the
            // scan is sparse but still large.
            for (int dx = -32; dx <= 32; dx += 2) {
                for (int dz = -32; dz <= 32; dz += 2) {
                    BlockPos floor = new BlockPos(fortressPos.m_123341_() + dx, dy, fortressPos.m_123343_() + dz);
                    BlockState floorState = level.m_8055_(floor);

                    // Check for nether bricks or similar walkway materials
                    boolean isNetherBrick = floorState.m_60713_(Blocks.f_50197_) ||
                            floorState.m_60713_(Blocks.f_50452_) ||
                            floorState.m_60713_(Blocks.f_50412_) ||
                            floorState.m_60713_(Blocks.f_50199_);

                    // A matching block must also be solid, so slabs or stairs that are not solid
                    // are not used as a floor.
                    if (isNetherBrick && floorState.m_280296_()) {
                        BlockPos stand = floor.m_7494_();
                        // The Wither check needs three clear blocks above the floor, not two.
                        if (isSafeStandableWither(level, stand)) {
                            return stand;
                        }
                    }
                }
            }
        }

        // 2. Fallback: use the broader dry spot finder
        return findSafeNetherSpot(level, fortressPos);
    }

    /**
     * Safe spawn spot for the Wither: solid floor (excluding hazardous blocks) + 2 empty blocks above.
     */
    private static BlockPos findSafeNetherSpot(ServerLevel level, BlockPos origin) {
        // 搜索半径256格，步长16，每个区块内再按4格步长采样
        for (int r = 0; r <= 256; r += 16) {
            for (int dx = -r; dx <= r; dx += 16) {
                for (int dz = -r; dz <= r; dz += 16) {
                    // Skips the inside of each ring, because those cells were already tested by
                    // smaller rings; ring 0 is only the origin cell.
                    if (r > 0 && Math.abs(dx) != r && Math.abs(dz) != r) continue;
                    
                    int chunkX = (origin.m_123341_() + dx) >> 4;
                    int chunkZ = (origin.m_123343_() + dz) >> 4;
                    try {
                        level.m_6522_(chunkX, chunkZ, ChunkStatus.f_62326_, true);
                    } catch (Exception ignored) {}
                    
                    // 在每个16x16的区块内，按4格步长搜索
                    for (int subX = -8; subX <= 8; subX += 4) {
                        for (int subZ = -8; subZ <= 8; subZ += 4) {
                            int x = origin.m_123341_() + dx + subX;
                            int z = origin.m_123343_() + dz + subZ;
                            // 从110向下搜索
                            for (int y = 110; y >= 35; y--) {
                                BlockPos floor = new BlockPos(x, y, z);
                                BlockState floorState = level.m_8055_(floor);
                                // The floor must be solid and must not be one of the three
                                // excluded hazard blocks before the space above is checked.
                                if (floorState.m_280296_() &&
                                        !floorState.m_60713_(Blocks.f_49991_) &&
                                        !floorState.m_60713_(Blocks.f_50450_) &&
                                        !floorState.m_60713_(Blocks.f_50083_)) {
                                    BlockPos stand = floor.m_7494_();
                                    if (isSafeStandableWither(level, stand)) {
                                        return stand;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Helper for Wither spawn safety: solid floor (not a hazardous block) + 3 non-solid blocks + no lava.
     */
    private static boolean isSafeStandableWither(ServerLevel level, BlockPos pos) {
        BlockState floor = level.m_8055_(pos.m_7495_());
        if (!floor.m_280296_() ||
                floor.m_60713_(Blocks.f_49991_) ||
                floor.m_60713_(Blocks.f_50450_) ||
                floor.m_60713_(Blocks.f_50083_) ||
                floor.m_60713_(Blocks.f_50128_)) {
            return false;
        }
        // Check body, head, and the one above to be safe
        BlockState b0 = level.m_8055_(pos);
        BlockState b1 = level.m_8055_(pos.m_7494_());
        BlockState b2 = level.m_8055_(pos.m_6630_(2));
        
        // Three clear blocks are checked because the Wither is taller than a player.
        if (b0.m_280296_() || b1.m_280296_() || b2.m_280296_()) return false;
        
        // Reject hazardous blocks in any of the three blocks
        if (b0.m_60713_(Blocks.f_49991_) || b1.m_60713_(Blocks.f_49991_) || b2.m_60713_(Blocks.f_49991_) ||
            b0.m_60713_(Blocks.f_50083_) || b1.m_60713_(Blocks.f_50083_) || b2.m_60713_(Blocks.f_50083_)) {
            return false;
        }

        // 禁止在岩浆里生成
        if (level.m_6425_(pos).m_205070_(FluidTags.f_13132_) || 
            level.m_6425_(pos.m_7494_()).m_205070_(FluidTags.f_13132_)) {
            return false;
        }
        return true;
    }

    /**
     * Looks in a ±24 grid around the structure for a floor under water, with water running
     * unbroken from the stand height up to sea level.
     */
    private static BlockPos findSafeDeepWaterStructureSpot(ServerLevel level, BlockPos structPos) {
        int seaLevel = level.m_5736_();
        // Scan a larger area around the structure to find a stable underwater pocket
        for (int dx = -24; dx <= 24; dx += 4) {
            for (int dz = -24; dz <= 24; dz += 4) {
                int x = structPos.m_123341_() + dx;
                int z = structPos.m_123343_() + dz;

                // Ensure we are actually in deep enough water at this column
                BlockPos surfaceWater = new BlockPos(x, seaLevel - 1, z);
                // Columns without water just below sea level are skipped, which leaves out dry
                // land and shallow inland pools.
                if (!level.m_6425_(surfaceWater).m_205070_(FluidTags.f_13131_)) continue;

                // The scan stops at Y 20, so deeper sea floors are never found.
                for (int y = seaLevel - 2; y >= 20; y--) {
                    BlockPos stand = new BlockPos(x, y, z);
                    BlockState floor = level.m_8055_(stand.m_7495_());

                    if (floor.m_280296_() && !floor.m_60713_(Blocks.f_50450_) && !floor.m_60713_(Blocks.f_49991_)) {
                        if (level.m_6425_(stand).m_205070_(FluidTags.f_13131_) &&
                                level.m_6425_(stand.m_7494_()).m_205070_(FluidTags.f_13131_)) {
                            boolean continuousWater = true;
                            for (int cy = stand.m_123342_(); cy <= seaLevel - 1; cy++) {
                                if (!level.m_6425_(new BlockPos(x, cy, z)).m_205070_(FluidTags.f_13131_)) {
                                    continuousWater = false;
                                    break;
                                }
                            }
                            if (continuousWater) return stand;
                        }
                        // The first solid floor ends this column even when it fails the water
                        // checks, because spots below it would be sealed off.
                        break;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Uses the biome locator first and scans around the ocean it finds; if that finds no floor or
     * throws, it falls back to a 16-block ring scan around the origin.
     */
    private static BlockPos findNearestOceanFloor(ServerLevel level, BlockPos origin) {
        try {
            // The arguments are a 3200-block radius with 32 horizontal and 64 vertical steps.
            Pair<BlockPos, Holder<Biome>> result = level.m_215069_(
                    holder -> holder.m_203656_(BiomeTags.f_207603_) ||
                            holder.m_203656_(BiomeTags.f_207602_),
                    origin, 3200, 32, 64);

            if (result != null && result.getFirst() != null) {
                BlockPos oceanCenter = result.getFirst();
                // Rings 8 blocks apart out to 64 around the ocean center; the inner cells are
                // tested again on each ring.
                for (int r = 0; r <= 64; r += 8) {
                    for (int dx = -r; dx <= r; dx += 8) {
                        for (int dz = -r; dz <= r; dz += 8) {
                            BlockPos floor = findSeafloorAt(level, oceanCenter.m_123341_() + dx, oceanCenter.m_123343_() + dz);
                            if (floor != null) return floor;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // The fallback starts at r = 16, so the origin column itself is never tested here, and
        // every ring again tests its inner cells.
        for (int r = 16; r <= 256; r += 16) {
            for (int dx = -r; dx <= r; dx += 16) {
                for (int dz = -r; dz <= r; dz += 16) {
                    BlockPos floor = findSeafloorAt(level, origin.m_123341_() + dx, origin.m_123343_() + dz);
                    if (floor != null) return floor;
                }
            }
        }
        return null;
    }

    /**
     * Same rules as the deep-water structure search: the first solid floor decides the column, and
     * null means that column has no usable floor.
     */
    private static BlockPos findSeafloorAt(ServerLevel level, int x, int z) {
        int seaLevel = level.m_5736_();
        BlockPos surfaceWater = new BlockPos(x, seaLevel - 1, z);
        if (!level.m_6425_(surfaceWater).m_205070_(FluidTags.f_13131_)) return null;
        for (int y = seaLevel - 2; y >= 20; y--) {
            BlockPos stand = new BlockPos(x, y, z);
            BlockState floor = level.m_8055_(stand.m_7495_());
            if (floor.m_280296_() && !floor.m_60713_(Blocks.f_50450_) && !floor.m_60713_(Blocks.f_49991_)) {
                if (level.m_6425_(stand).m_205070_(FluidTags.f_13131_) &&
                        level.m_6425_(stand.m_7494_()).m_205070_(FluidTags.f_13131_)) {
                    boolean continuousWater = true;
                    for (int cy = stand.m_123342_(); cy <= seaLevel - 1; cy++) {
                        if (!level.m_6425_(new BlockPos(x, cy, z)).m_205070_(FluidTags.f_13131_)) {
                            continuousWater = false;
                            break;
                        }
                    }
                    if (continuousWater) return stand;
                }
                break;
            }
        }
        return null;
    }

    /**
     * Checks two named biomes, then a tag, then a match on the biome key's path, so biomes added
     * by other mods with matching names are also accepted.
     */
    private static boolean isSwampBiome(Holder<Biome> holder) {
        if (holder.m_203565_(Biomes.f_48207_) || holder.m_203565_(Biomes.f_220595_)) {
            return true;
        }
        if (holder.m_203656_(BiomeTags.f_207589_)) {
            return true;
        }
        return holder.m_203543_().map(k -> {
            String path = k.m_135782_().m_135815_().toLowerCase(Locale.ROOT);
            // Substring matching is loose; any path that contains one of these words counts.
            return path.contains("swamp") || path.contains("marsh") || path.contains("bog") || path.contains("bayou") || path.contains("mangrove");
        }).orElse(false);
    }

    private static boolean isDesertOrBadlandsBiome(Holder<Biome> holder) {
        if (holder.m_203565_(Biomes.f_48203_) || holder.m_203565_(Biomes.f_48159_) ||
                holder.m_203565_(Biomes.f_48194_) || holder.m_203565_(Biomes.f_186753_)) {
            return true;
        }
        if (holder.m_203656_(BiomeTags.f_207607_) || holder.m_203656_(BiomeTags.f_207614_)) {
            return true;
        }
        return holder.m_203543_().map(k -> {
            String path = k.m_135782_().m_135815_().toLowerCase(Locale.ROOT);
            // "sand" matches any path that contains it, not only desert biomes.
            return path.contains("desert") || path.contains("badlands") || path.contains("mesa") || path.contains("dune") || path.contains("sand");
        }).orElse(false);
    }

    /**
     * Tries a cheap biome-sampling ring search out to 512 blocks first, then the biome locator
     * with the given radius.
     */
    private static BlockPos findBiomeSurface(ServerLevel level, boolean isSwamp, BlockPos origin, int radius) {
        Predicate<Holder<Biome>> predicate = isSwamp ? AfterdeathEvents::isSwampBiome : AfterdeathEvents::isDesertOrBadlandsBiome;

        // Sampled ring search (16-block step) up to 512 blocks.
        for (int r = 16; r <= 512; r += 16) {
            for (int dx = -r; dx <= r; dx += 16) {
                for (int dz = -r; dz <= r; dz += 16) {
                    // Only the edge of each ring is sampled, so every cell is tested once.
                    if (Math.abs(dx) != r && Math.abs(dz) != r) continue;

                    int x = origin.m_123341_() + dx;
                    int z = origin.m_123343_() + dz;

                    // The biome is read at Y 64, so a biome that is different only at other
                    // heights is not seen.
                    Holder<Biome> biome = level.m_204166_(new BlockPos(x, 64, z));
                    if (predicate.test(biome)) {
                        BlockPos safe = findSafeSurfaceInChunk(level, x, z);
                        if (safe != null) {
                            return safe;
                        }
                    }
                }
            }
        }

        // Fallback: standard radius search (possibly chunk-loading)
        try {
            // A throw here is treated the same as finding nothing.
            Pair<BlockPos, Holder<Biome>> result = level.m_215069_(predicate, origin, radius, 32, 64);
            if (result != null && result.getFirst() != null) {
                BlockPos center = result.getFirst();
                for (int r = 0; r <= 48; r += 8) {
                    for (int dx = -r; dx <= r; dx += 8) {
                        for (int dz = -r; dz <= r; dz += 8) {
                            BlockPos safe = findSafeSurfaceInChunk(level, center.m_123341_() + dx, center.m_123343_() + dz);
                            if (safe != null) {
                                return safe;
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Loads the chunk, then tests a 5 by 5 grid spaced 4 blocks apart around the target, at
     * heightmap height; the grid can reach into neighbouring chunks.
     */
    private static BlockPos findSafeSurfaceInChunk(ServerLevel level, int targetX, int targetZ) {
        // Ensure chunk is loaded
        try {
            level.m_6522_(targetX >> 4, targetZ >> 4, ChunkStatus.f_62326_, true);
        } catch (Exception ignored) {
        }

        // Try a small grid around the target to find a safe dry surface
        for (int dx = -8; dx <= 8; dx += 4) {
            for (int dz = -8; dz <= 8; dz += 4) {
                int x = targetX + dx;
                int z = targetZ + dz;
                int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
                BlockPos pos = new BlockPos(x, y, z);
                if (isSafeStandableSurface(level, pos)) {
                    return pos;
                }
            }
        }
        return null;
    }

    /**
     * Looks 10 blocks below to 5 above the structure Y, on a 2-block grid over ±10, for one of
     * three floor blocks, then falls back to the surface near the center.
     */
    private static BlockPos findSafePyramidSpot(ServerLevel level, BlockPos pyramidPos) {
        // Scan a 20x20 area around the structure
        for (int dy = -10; dy <= 5; dy++) {
            int y = pyramidPos.m_123342_() + dy;
            for (int dx = -10; dx <= 10; dx += 2) {
                for (int dz = -10; dz <= 10; dz += 2) {
                    BlockPos pos = new BlockPos(pyramidPos.m_123341_() + dx, y, pyramidPos.m_123343_() + dz);
                    BlockState floor = level.m_8055_(pos.m_7495_());
                    if (floor.m_60713_(Blocks.f_50062_) || floor.m_60713_(Blocks.f_50064_) || floor.m_60713_(Blocks.f_50471_)) {
                        if (isSafeStandableSurface(level, pos)) return pos;
                    }
                }
            }
        }
        // Fallback to near surface center if no matching floor found
        return findSafeSurfaceInChunk(level, pyramidPos.m_123341_(), pyramidPos.m_123343_());
    }

    /**
     * Scans nearby loaded chunks for an actual spawner block entity.
     * Scans chunks within (radius >> 4) + 1 distance, capped at 8.
     */
    private static BlockPos findNearbySpawnerBlock(ServerLevel level, BlockPos origin, int radius) {
        // radius is in blocks, convert to chunk radius with a cap
        int chunkRadius = Math.min(8, (radius >> 4) + 1);
        int originChunkX = origin.m_123341_() >> 4;
        int originChunkZ = origin.m_123343_() >> 4;

        for (int cx = originChunkX - chunkRadius; cx <= originChunkX + chunkRadius; cx++) {
            for (int cz = originChunkZ - chunkRadius; cz <= originChunkZ + chunkRadius; cz++) {
                // Only chunks that are already loaded are read, so this search never forces a
                // chunk to load or generate.
                if (!level.m_7232_(cx, cz)) continue;
                LevelChunk chunk = level.m_6325_(cx, cz);

                // Only iterate over block entities, not every block in the chunk.
                for (BlockEntity be : chunk.m_62954_().values()) {
                    if (be instanceof SpawnerBlockEntity) {
                        BlockPos spawnerPos = be.m_58899_();
                        // Spawners below the configured minimum Y are ignored; the first one found
                        // in iteration order is returned, not the nearest.
                        if (spawnerPos.m_123342_() >= Config.undeadCaveMinY) return spawnerPos;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Finds a safe horizontal corridor in or near the mineshaft structure.
     */
    private static BlockPos findSafeMineshaftCorridor(ServerLevel level, BlockPos mineshaftPos, int radius) {
        // 使用配置的最小Y值
        int minY = Config.undeadCaveMinY;

        // 向上搜索范围：从中心点向上搜索到中心点Y+16
        // 向下搜索范围：从中心点向下搜索到中心点Y-16
        for (int dy = -16; dy <= 16; dy++) {
            int y = mineshaftPos.m_123342_() + dy;
            // 跳过低于最小Y值的层
            if (y < minY) {
                continue;
            }
            for (int dx = -radius; dx <= radius; dx += 2) {
                for (int dz = -radius; dz <= radius; dz += 2) {
                    BlockPos floor = new BlockPos(mineshaftPos.m_123341_() + dx, y, mineshaftPos.m_123343_() + dz);
                    BlockState floorState = level.m_8055_(floor);

                    // Look for mineshaft-specific blocks
                    BlockPos stand = floor.m_7494_();
                    BlockState standState = level.m_8055_(stand);

                    boolean isMineshaftMaterial = floorState.m_60713_(Blocks.f_50705_) ||
                            floorState.m_60713_(Blocks.f_50745_) ||
                            floorState.m_60713_(Blocks.f_50132_) ||
                            floorState.m_60713_(Blocks.f_50483_) ||
                            standState.m_60713_(Blocks.f_50156_) ||
                            standState.m_60713_(Blocks.f_50033_) ||
                            standState.m_60713_(Blocks.f_50184_);

                    // A solid floor under a matching block in the standing space also counts, but
                    // the spot must still pass the surface check.
                    if ((isMineshaftMaterial || (floorState.m_280296_() && (standState.m_60713_(Blocks.f_50156_) || standState.m_60713_(Blocks.f_50033_)))) && isSafeStandableSurface(level, stand)) {
                        return stand;
                    }
                }
            }
        }
        // When no corridor matches, the general underground search is used around the same center.
        return findSafeUndergroundPosition(level, mineshaftPos, radius);
    }

    private static BlockPos findSafeUndergroundPosition(ServerLevel level, BlockPos origin, int radius) {
        // 使用配置的最小Y值
        int minY = Config.undeadCaveMinY;

        // Scan a 3D volume for a standable position.
        // 向上搜索范围：从中心点向上搜索到中心点Y+16
        // 向下搜索范围：从中心点向下搜索到中心点Y-16
        for (int dy = -16; dy <= 16; dy++) {
            int y = origin.m_123342_() + dy;
            // 跳过低于最小Y值的层
            if (y < minY) {
                continue;
            }
            for (int dx = -radius; dx <= radius; dx += 2) {
                for (int dz = -radius; dz <= radius; dz += 2) {
                    // The Y is computed above the same way, so the minimum Y check applies to this
                    // position too.
                    BlockPos pos = origin.m_7918_(dx, dy, dz);
                    if (isSafeStandableSurface(level, pos)) {
                        return pos;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Checks if a position is under ocean or water.
     */
    private static boolean isUnderOceanOrWater(ServerLevel level, int x, int z) {
        // Check biome for ocean/water biomes
        Holder<Biome> biome = level.m_204166_(new BlockPos(x, 64, z));
        if (biome.m_203656_(BiomeTags.f_207603_) ||
                biome.m_203656_(BiomeTags.f_207602_) ||
                biome.m_203656_(BiomeTags.f_207605_)) {
            return true;
        }

        // Also check if there's water at sea level
        int seaLevel = level.m_5736_();
        BlockPos checkWater = new BlockPos(x, seaLevel - 1, z);
        if (level.m_6425_(checkWater).m_205070_(FluidTags.f_13131_)) {
            return true;
        }

        // Check if there's water at the surface
        int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        // A height of 0 or less is treated as no surface.
        if (surfaceY > 0 && level.m_6425_(new BlockPos(x, surfaceY, z)).m_205070_(FluidTags.f_13131_)) {
            return true;
        }

        return false;
    }

    /**
     * Finds a "dark cave" position: no sky light, between Y=60 and the configured minimum Y.
     * Avoids positions under ocean/water if configured to do so.
     */
    private static BlockPos findSafeShallowDarkCave(ServerLevel level, BlockPos origin, int radius) {
        // 使用配置的最小Y值
        int minY = Config.undeadCaveMinY;
        for (int dx = -radius; dx <= radius; dx += 4) {
            for (int dz = -radius; dz <= radius; dz += 4) {
                int x = origin.m_123341_() + dx;
                int z = origin.m_123343_() + dz;

                // Skip ocean/water locations if configured
                if (Config.undeadAvoidOceanCaves && isUnderOceanOrWater(level, x, z)) {
                    continue;
                }

                // Scan Y levels from 60 down to minY to find caves.
                for (int y = 60; y >= minY; y--) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (isSafeStandableSurface(level, pos)) {
                        // Sky light = 0 (underground/dark)
                        if (level.m_45517_(LightLayer.SKY, pos) == 0) {
                            return pos;
                        }
                    }
                }
            }
        }
        return null;
    }

    private static BlockPos findStructureSafe(ServerLevel level, TagKey<Structure> tag, BlockPos origin, int radius) {
        try {
            return level.m_215011_(tag, origin, radius, false);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Requires a solid floor that is not a listed hazard, non-solid body and head blocks without
     * the excluded block, and no water in either.
     */
    private static boolean isSafeStandableSurface(ServerLevel level, BlockPos pos) {
        BlockState floor = level.m_8055_(pos.m_7495_());
        if (!floor.m_280296_() || floor.m_60713_(Blocks.f_49991_) || floor.m_60713_(Blocks.f_50450_) ||
                floor.m_60713_(Blocks.f_50083_) || floor.m_60713_(Blocks.f_50128_)) {
            return false;
        }
        BlockState body = level.m_8055_(pos);
        BlockState head = level.m_8055_(pos.m_7494_());
        if (body.m_280296_() || head.m_280296_() || body.m_60713_(Blocks.f_49991_) || head.m_60713_(Blocks.f_49991_)) {
            return false;
        }

        // 绝对禁止在水里生成（包含水和水坑冒的水泡）
        if (level.m_6425_(pos).m_205070_(FluidTags.f_13131_) || 
            level.m_6425_(pos.m_7494_()).m_205070_(FluidTags.f_13131_)) {
            return false;
        }
        return true;
    }

    private static boolean isSafeStandable(ServerLevel level, BlockPos pos) {
        return isSafeStandableSurface(level, pos);
    }

    /**
     * Returns the candidate nearest to the origin by squared distance, skipping nulls; on a tie
     * the earlier one wins, and null comes back when every candidate is null.
     */
    private static BlockPos pickClosest(BlockPos origin, BlockPos... candidates) {
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        for (BlockPos candidate : candidates) {
            if (candidate == null) {
                continue;
            }
            double dist = origin.m_123331_(candidate);
            if (dist < bestDist) {
                bestDist = dist;
                best = candidate;
            }
        }
        return best;
    }

    @SuppressWarnings("unused")
    private record RetaliationTarget(UUID playerId, long untilGameTime) {
    }
}
