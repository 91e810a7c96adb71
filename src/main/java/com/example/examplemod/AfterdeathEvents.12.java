package com.example.examplemod;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.StructureTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.event.brewing.PlayerBrewedPotionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "afterdeath")
public final class AfterdeathEvents {

    /**
     * Scans the entities of the player's level for any Mob owned by 'player' and clears taming.
     * Optionally clears attack targets and plays a smoke/sound effect on each untamed mob.
     */
    public static void untameAllOwnedMobs(Player player,
                                          boolean playSmokeParticles,
                                          boolean clearTargets) {
        // Taming data lives on server-side entities, so the client side does nothing; past this
        // guard the level is known to be a ServerLevel and the cast is valid.
        if (player.m_9236_().m_5776_()) return;

        ServerLevel level = (ServerLevel) player.m_9236_();
        UUID uuid = player.m_20148_();

        for (Entity entity : level.m_8583_()) {
            if (!(entity instanceof Mob mob)) continue;

            // A mob counts as owned only when the tamed flag is true and an owner UUID is stored;
            // a flag without an owner, or another player's UUID, leaves the mob untouched.
            boolean tamed = mob.getPersistentData().m_128471_("UndeadTamed");
            if (!tamed) continue;

            boolean hasOwner = mob.getPersistentData().m_128403_("UndeadOwner");
            if (!hasOwner) continue;

            UUID owner = mob.getPersistentData().m_128342_("UndeadOwner");
            if (!owner.equals(uuid)) continue;

            // Clear taming data
            mob.getPersistentData().m_128379_("UndeadTamed", false);
            // The tamed flag is written as false and the owner key removed, so the mob no longer
            // matches any player's untame scan.
            mob.getPersistentData().m_128473_("UndeadOwner");

            if (clearTargets) {
                // Clearing the target stops a mob that was fighting for its owner from carrying on
                // with that attack after being untamed.
                mob.m_6710_(null);
            }

            if (playSmokeParticles) {
                // The smoke burst is centred one block above the mob's feet: five particles with a
                // 0.25 spread on each axis.
                level.m_8767_(ParticleTypes.f_123755_,
                        mob.m_20185_(), mob.m_20186_() + 1.0, mob.m_20189_(),
                        5, 0.25, 0.25, 0.25, 0.02);

                // A null player means the sound is sent to every nearby player, including the
                // owner.
                level.m_5594_(null, mob.m_20183_(),
                        SoundEvents.f_12189_, SoundSource.PLAYERS,
                        0.8f, 1.0f);
            }
        }
    }
    
    /**
     * Untame only Zombies owned by the player (for zombie stages).
     */
    public static void untameZombiesOwnedBy(Player player,
                                            boolean playSmokeParticles,
                                            boolean clearTargets) {
        if (player.m_9236_().m_5776_()) return;

        ServerLevel level = (ServerLevel) player.m_9236_();
        UUID uuid = player.m_20148_();

        for (Entity entity : level.m_8583_()) {
            // Same rules as untameAllOwnedMobs, limited to Zombie and its subclasses.
            if (!(entity instanceof Zombie zombie)) continue;

            boolean tamed = zombie.getPersistentData().m_128471_("UndeadTamed");
            if (!tamed) continue;

            boolean hasOwner = zombie.getPersistentData().m_128403_("UndeadOwner");
            if (!hasOwner) continue;

            UUID owner = zombie.getPersistentData().m_128342_("UndeadOwner");
            if (!owner.equals(uuid)) continue;

            // Clear taming data
            zombie.getPersistentData().m_128379_("UndeadTamed", false);
            zombie.getPersistentData().m_128473_("UndeadOwner");

            if (clearTargets) {
                zombie.m_6710_(null);
            }

            if (playSmokeParticles) {
                level.m_8767_(ParticleTypes.f_123755_,
                        zombie.m_20185_(), zombie.m_20186_() + 1.0, zombie.m_20189_(),
                        5, 0.25, 0.25, 0.25, 0.02);

                level.m_5594_(null, zombie.m_20183_(),
                        SoundEvents.f_12189_, SoundSource.PLAYERS,
                        0.8f, 1.0f);
            }
        }
    }
    
    /**
     * Untame only Skeletons owned by the player (for skeleton stages).
     */
    public static void untameSkeletonsOwnedBy(Player player,
                                              boolean playSmokeParticles,
                                              boolean clearTargets) {
        if (player.m_9236_().m_5776_()) return;

        ServerLevel level = (ServerLevel) player.m_9236_();
        UUID uuid = player.m_20148_();

        for (Entity entity : level.m_8583_()) {
            // Same rules as untameAllOwnedMobs, limited to AbstractSkeleton and its subclasses.
            if (!(entity instanceof AbstractSkeleton skeleton)) continue;

            boolean tamed = skeleton.getPersistentData().m_128471_("UndeadTamed");
            if (!tamed) continue;

            boolean hasOwner = skeleton.getPersistentData().m_128403_("UndeadOwner");
            if (!hasOwner) continue;

            UUID owner = skeleton.getPersistentData().m_128342_("UndeadOwner");
            if (!owner.equals(uuid)) continue;

            // Clear taming data
            skeleton.getPersistentData().m_128379_("UndeadTamed", false);
            skeleton.getPersistentData().m_128473_("UndeadOwner");

            if (clearTargets) {
                skeleton.m_6710_(null);
            }

            if (playSmokeParticles) {
                level.m_8767_(ParticleTypes.f_123755_,
                        skeleton.m_20185_(), skeleton.m_20186_() + 1.0, skeleton.m_20189_(),
                        5, 0.25, 0.25, 0.25, 0.02);

                level.m_5594_(null, skeleton.m_20183_(),
                        SoundEvents.f_12189_, SoundSource.PLAYERS,
                        0.8f, 1.0f);
            }
        }
    }
    
    /**
     * Helper to play horse buck/snort sound
     */
    private static void playHorseAngrySound(AbstractHorse horse, 
                                            SoundEvent sound) {
        if (horse.m_9236_().m_5776_()) return;
        
        horse.m_9236_().m_5594_(
            null, // null = play for all nearby players
            horse.m_20183_(),
            sound,
            SoundSource.NEUTRAL,
            1.0f,
            horse.m_9236_().f_46441_.m_188501_() * 0.1f + 0.9f  // Vary pitch slightly
        );
    }
    
    /**
     * Check if an item is a rusty tool.
     */
    private static boolean isRustyTool(ItemStack stack) {
        if (stack.m_41619_()) return false;
        Item item = stack.m_41720_();
        return item == ExampleMod.RUSTY_IRON_SWORD.get() ||
               item == ExampleMod.RUSTY_IRON_AXE.get() ||
               item == ExampleMod.RUSTY_IRON_PICKAXE.get() ||
               item == ExampleMod.RUSTY_IRON_SHOVEL.get() ||
               item == ExampleMod.RUSTY_IRON_HOE.get() ||
               item == ExampleMod.RUSTY_SHEARS.get();
    }
    
    /**
     * Check if a player has any infection potion item in their main inventory.
     */
    private static boolean hasAnyInfectionPotion(Player player) {
        // Only the main inventory list is scanned, so potions in armour or offhand slots are not
        // counted.
        for (ItemStack s : player.m_150109_().f_35974_) {
            if (s.m_41619_()) continue;
            // Only items that can carry a potion are checked
            if (s.m_150930_(Items.f_42589_) || s.m_150930_(Items.f_42736_) 
                    || s.m_150930_(Items.f_42739_) || s.m_150930_(Items.f_42738_)) {
                Potion p = PotionUtils.m_43579_(s);
                if (p == ExampleMod.INFECTIOUS_POTION.get() 
                        || p == ExampleMod.LONG_INFECTIOUS_POTION.get()
                        || p == ExampleMod.STRONG_INFECTIOUS_POTION.get()) {
                    return true;
                }
            }
        }
        return false;
    }

    
    /**
     * Check if player brewed an infection potion for the advancement.
     */
    @SubscribeEvent
    public static void onPlayerBrewedPotion(PlayerBrewedPotionEvent event) {
        // Only server players are granted advancements; the brewed stack is matched against all
        // three infectious potion variants.
        if (event.getEntity() instanceof ServerPlayer player) {
            ItemStack potion = event.getStack();
            Potion contents = PotionUtils.m_43579_(potion);
            if (contents == ExampleMod.INFECTIOUS_POTION.get() 
                    || contents == ExampleMod.LONG_INFECTIOUS_POTION.get()
                    || contents == ExampleMod.STRONG_INFECTIOUS_POTION.get()) {
                AfterdeathAdvancements.grant(player, "jesse_we_need_to_brew");
            }
        }
    }

    /**
     * Resolved respawn location and facing for an undead player.
     */
    public record UndeadRespawnTarget(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
    }

    /**
     * Undead respawn: bound spawner > stage-specific structure > stage-specific surface > cave fallback.
     * Returns null if nothing suitable is found (and clears the bound spawner when it is unusable).
     */
    public static UndeadRespawnTarget resolveUndeadRespawn(ServerPlayer player) {
        if (!Config.enableUndeadCustomRespawn || !AfterdeathPlayerData.isZombie(player)) {
            return null;
        }

        MinecraftServer server = player.m_20194_();
        if (server == null) return null;

        AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
        String zombieType = AfterdeathPlayerData.getUndeadType(player);
        boolean isWither = AfterdeathStage.isWitherSkeletonStage(player);

        // Check if player has a bound spawner
        if (AfterdeathPlayerData.hasBoundSpawner(player)) {
            ResourceKey<Level> spawnerDim = AfterdeathPlayerData.getBoundSpawnerDimension(player);
            BlockPos spawnerPos = AfterdeathPlayerData.getBoundSpawnerPos(player);

            // A bound spawner is only honoured in the dimension the current stage respawns in: the
            // Nether for wither stages, the Overworld for all others; any other dimension falls
            // through to clearing the binding.
            boolean dimOk = (isWither && spawnerDim == Level.f_46429_) || (!isWither && spawnerDim == Level.f_46428_);
            if (dimOk && spawnerDim != null && spawnerPos != null) {
                ServerLevel targetLevel = server.m_129880_(spawnerDim);
                if (targetLevel != null) {
                    // Make sure the spawner's chunk is loaded before inspecting it
                    try {
                        // The block check below needs the spawner's chunk present, so it is
                        // requested at full status with loading forced; shifting by 4 turns block
                        // coordinates into chunk coordinates.
                        targetLevel.m_6522_(spawnerPos.m_123341_() >> 4, spawnerPos.m_123343_() >> 4, ChunkStatus.f_62326_, true);
                    } catch (Exception ignored) {
                        // Chunk load failed - the block check below handles it
                    }

                    if (targetLevel.m_8055_(spawnerPos).m_60713_(Blocks.f_50085_)) {
                        BlockPos safeSpot = findSafeAdjacentPosition(targetLevel, spawnerPos, 2);
                        if (safeSpot != null) {
                            // Spawn particle burst
                            targetLevel.m_8767_(ParticleTypes.f_123745_,
                                    spawnerPos.m_123341_() + 0.5, spawnerPos.m_123342_() + 0.5, spawnerPos.m_123343_() + 0.5,
                                    30, 0.4, 0.4, 0.4, 0.05);
                            targetLevel.m_8767_(ParticleTypes.f_123746_,
                                    spawnerPos.m_123341_() + 0.5, spawnerPos.m_123342_() + 0.5, spawnerPos.m_123343_() + 0.5,
                                    20, 0.3, 0.3, 0.3, 0.02);

                            // Play a sound at the spawner
                            targetLevel.m_5594_(null, spawnerPos, (SoundEvent) SoundEvents.f_12377_.m_203334_(), SoundSource.BLOCKS, 1.0f, 1.0f);

                            // The returned position is the block centre horizontally (+0.5) but
                            // the feet sit exactly at the block's Y, and the player's current yaw
                            // and pitch are kept so the view does not snap on respawn.
                            return new UndeadRespawnTarget(targetLevel, safeSpot.m_123341_() + 0.5, safeSpot.m_123342_(), safeSpot.m_123343_() + 0.5,
                                    player.m_146908_(), player.m_146909_());
                        }
                    }
                }
            }
            // Failed - clear and use fallback
            AfterdeathPlayerData.clearBoundSpawner(player);
            // The final true shows the message on the action bar rather than in chat.
            player.m_5661_(Component.m_237115_("message.afterdeath.spawner_obstructed"), true);
        }

        // Determine death location for fallback searches
        ResourceKey<Level> deathDim = AfterdeathPlayerData.getDeathDimension(player);
        BlockPos deathPos = AfterdeathPlayerData.getDeathPos(player);

        // The death position falls back first to the player's own stored position, then to the
        // Overworld's shared spawn, and only as a last resort to 0, 64, 0; a missing death
        // dimension is treated as the Overworld.
        if (deathPos == null) {
            deathPos = player.m_8961_();
        }
        if (deathPos == null) {
            ServerLevel overworld = server.m_129880_(Level.f_46428_);
            deathPos = overworld != null ? overworld.m_220360_() : new BlockPos(0, 64, 0);
        }
        if (deathDim == null) {
            deathDim = Level.f_46428_;
        }

        if (isWither) {
            // Wither skeleton stages always respawn in the Nether, preferably at a fortress.
            ServerLevel netherLevel = server.m_129880_(Level.f_46429_);
            if (netherLevel == null) return null;

            BlockPos netherOrigin;
            if (deathDim == Level.f_46428_) {
                // Overworld coordinates map to the Nether at one eighth scale, so a death at
                // x=800, z=-160 searches from x=100, z=-20; Y is fixed at 64 because the recorded
                // death height has no meaning in the other dimension.
                netherOrigin = new BlockPos(deathPos.m_123341_() / 8, 64, deathPos.m_123343_() / 8);
            } else if (deathDim == Level.f_46429_) {
                netherOrigin = deathPos;
            } else {
                netherOrigin = new BlockPos(0, 64, 0);
            }

            // Search for nether fortress
            TagKey<Structure> fortressTag = TagKey.m_203882_(Registries.f_256944_, new ResourceLocation("minecraft", "fortress"));
            // A tight 100-block search runs first so a nearby fortress is found cheaply; only if
            // that fails is the configured, possibly much larger, radius searched.
            BlockPos nearFort = findStructureSafe(netherLevel, fortressTag, netherOrigin, 100);
            if (nearFort == null) {
                nearFort = findStructureSafe(netherLevel, fortressTag, netherOrigin, Config.undeadFortressSearchRadius);
            }
            if (nearFort != null) {
                BlockPos safeSpot = findSafeNetherFortressWalkway(netherLevel, nearFort);
                if (safeSpot != null) {
                    return new UndeadRespawnTarget(netherLevel, safeSpot.m_123341_() + 0.5, safeSpot.m_123342_(), safeSpot.m_123343_() + 0.5,
                            player.m_146908_(), player.m_146909_());
                }
            }

            // Fallback: any safe spot in the Nether
            BlockPos safeNether = findSafeNetherSpot(netherLevel, netherOrigin);
            if (safeNether != null) {
                return new UndeadRespawnTarget(netherLevel, safeNether.m_123341_() + 0.5, safeNether.m_123342_(), safeNether.m_123343_() + 0.5,
                        player.m_146908_(), player.m_146909_());
            }
            return null;
        }

        // All other undead stages respawn in the Overworld
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        if (overworld == null) return null;

        BlockPos origin;
        if (deathDim == Level.f_46429_) {
            // The reverse mapping multiplies by eight, so a Nether death at x=100, z=-20 searches
            // the Overworld from x=800, z=-160 at Y 64.
            origin = new BlockPos(deathPos.m_123341_() * 8, 64, deathPos.m_123343_() * 8);
        } else {
            origin = deathPos;
        }

        if (stage == AfterdeathStage.ZombieStage.BOGGED) {
            // BOGGED stage: SWAMPS FIRST, then night-safe surface
            TagKey<Structure> swampHutTag = TagKey.m_203882_(Registries.f_256944_,
                    new ResourceLocation("minecraft", "swamp_hut"));
            BlockPos swampHut = findStructureSafe(overworld, swampHutTag, origin, 300);
            if (swampHut != null) {
                BlockPos safeHut = findSafeSurfaceInChunk(overworld, swampHut.m_123341_(), swampHut.m_123343_());
                if (safeHut != null) {
                    return new UndeadRespawnTarget(overworld, safeHut.m_123341_() + 0.5, safeHut.m_123342_(), safeHut.m_123343_() + 0.5,
                            player.m_146908_(), player.m_146909_());
                }
            }

            // Search for swamp biome surface
            BlockPos swampSurface = findBiomeSurface(overworld, true, origin, Config.undeadBiomeSearchRadius);
            if (swampSurface != null) {
                return new UndeadRespawnTarget(overworld, swampSurface.m_123341_() + 0.5, swampSurface.m_123342_(),
                        swampSurface.m_123343_() + 0.5, player.m_146908_(), player.m_146909_());
            }

            // Fallback to night-safe surface
            BlockPos safeSurf = findSafeNightSurface(overworld, origin, Config.undeadNightSurfaceSearchRadius);
            if (safeSurf != null) {
                return new UndeadRespawnTarget(overworld, safeSurf.m_123341_() + 0.5, safeSurf.m_123342_(), safeSurf.m_123343_() + 0.5,
                        player.m_146908_(), player.m_146909_());
            }
            return null;
        }

        // Drowned stages (and legacy)
        if ("drowned".equals(zombieType) || (stage == AfterdeathStage.ZombieStage.FRESH_DROWNED ||
                stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED ||
                stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED)) {
            // Drowned stages: the closest of three water structure kinds, then the ocean floor.
            TagKey<Structure> monTag = TagKey.m_203882_(Registries.f_256944_,
                    new ResourceLocation("minecraft", "monument"));
            // All three water structure searches run before choosing, so the closest of whatever
            // was found wins rather than the first kind that matched; any of them may be null.
            BlockPos bestMon = findStructureSafe(overworld, StructureTags.f_215893_, origin, 150);
            BlockPos bestShip = findStructureSafe(overworld, StructureTags.f_215891_, origin, 150);
            BlockPos bestMonReal = findStructureSafe(overworld, monTag, origin, 150);

            BlockPos bestStruct = pickClosest(origin, bestMon, bestShip, bestMonReal);

            if (bestStruct != null) {
                BlockPos safeWater = findSafeDeepWaterStructureSpot(overworld, bestStruct);
                if (safeWater != null) {
                    return new UndeadRespawnTarget(overworld, safeWater.m_123341_() + 0.5, safeWater.m_123342_(),
                            safeWater.m_123343_() + 0.5, player.m_146908_(), player.m_146909_());
                }
            }

            // Fallback: Ocean floor
            BlockPos oceanSurface = findNearestOceanFloor(overworld, origin);
            if (oceanSurface != null) {
                return new UndeadRespawnTarget(overworld, oceanSurface.m_123341_() + 0.5, oceanSurface.m_123342_(),
                        oceanSurface.m_123343_() + 0.5, player.m_146908_(), player.m_146909_());
            }
            return null;
        }

        // Husk stages: DESERT PYRAMIDS FIRST
        if ("husk".equals(zombieType) || stage == AfterdeathStage.ZombieStage.PARCHED ||
                stage == AfterdeathStage.ZombieStage.FRESH_HUSK || stage == AfterdeathStage.ZombieStage.ROTTING_HUSK ||
                stage == AfterdeathStage.ZombieStage.MUMMIFIED_HUSK) {
            // Search for desert pyramids FIRST
            TagKey<Structure> pyramidTag = TagKey.m_203882_(Registries.f_256944_,
                    new ResourceLocation("minecraft", "desert_pyramid"));
            BlockPos pyramid = findStructureSafe(overworld, pyramidTag, origin, 400);
            if (pyramid != null) {
                BlockPos safePyramid = findSafePyramidSpot(overworld, pyramid);
                if (safePyramid != null) {
                    return new UndeadRespawnTarget(overworld, safePyramid.m_123341_() + 0.5, safePyramid.m_123342_(),
                            safePyramid.m_123343_() + 0.5, player.m_146908_(), player.m_146909_());
                }
            }

            // Search for desert biome surface
            BlockPos desertSurface = findBiomeSurface(overworld, false, origin, Config.undeadBiomeSearchRadius);
            if (desertSurface != null) {
                return new UndeadRespawnTarget(overworld, desertSurface.m_123341_() + 0.5, desertSurface.m_123342_(),
                        desertSurface.m_123343_() + 0.5, player.m_146908_(), player.m_146909_());
            }

            // Fallback to night-safe surface
            BlockPos safeSurf = findSafeNightSurface(overworld, origin, Config.undeadNightSurfaceSearchRadius);
            if (safeSurf != null) {
                return new UndeadRespawnTarget(overworld, safeSurf.m_123341_() + 0.5, safeSurf.m_123342_(), safeSurf.m_123343_() + 0.5,
                        player.m_146908_(), player.m_146909_());
            }
        }

        // At night, prefer a safe surface spawn.
        if (overworld.m_46462_()) {
            BlockPos safeSurf = findSafeNightSurface(overworld, origin, Config.undeadNightSurfaceSearchRadius);
            if (safeSurf != null) {
                return new UndeadRespawnTarget(overworld, safeSurf.m_123341_() + 0.5, safeSurf.m_123342_(), safeSurf.m_123343_() + 0.5,
                        player.m_146908_(), player.m_146909_());
            }
        }

        // Reuse a previously cached underground spawn if it is still valid.
        if (AfterdeathPlayerData.hasCachedUndeadSpawn(player)) {
            ResourceKey<Level> cachedDim = AfterdeathPlayerData.getCachedUndeadSpawnDimension(player);
            BlockPos cachedPos = AfterdeathPlayerData.getCachedUndeadSpawnPos(player);
            // Accept the cached position only if it is in the Overworld, not below the configured minimum Y,
            // within 128 blocks, still standable and without any sky light.
            if (cachedDim == Level.f_46428_ && cachedPos != null
                    && cachedPos.m_123342_() >= Config.undeadCaveMinY
                    && cachedPos.m_123331_(origin) <= 128.0D * 128.0D
                    && isSafeStandableSurface(overworld, cachedPos)
                    && overworld.m_45517_(LightLayer.SKY, cachedPos) == 0) {
                return new UndeadRespawnTarget(overworld, cachedPos.m_123341_() + 0.5, cachedPos.m_123342_(), cachedPos.m_123343_() + 0.5,
                        player.m_146908_(), player.m_146909_());
            }
        }

        // A nearby spawner is the next anchor.
        BlockPos nearSpawner = findNearbySpawnerBlock(overworld, origin, 96);
        if (nearSpawner != null) {
            BlockPos safeSpawner = findSafeAdjacentPosition(overworld, nearSpawner, 2);
            if (safeSpawner != null) {
                return new UndeadRespawnTarget(overworld, safeSpawner.m_123341_() + 0.5, safeSpawner.m_123342_(),
                        safeSpawner.m_123343_() + 0.5, player.m_146908_(), player.m_146909_());
            }
        }

        // Underground fallback: mineshaft or dark cave, the order chosen at random per config chance.
        boolean preferMineshaft = overworld.f_46441_.m_188503_(100) < Config.undeadMineshaftChancePercent;
        if (preferMineshaft) {
            BlockPos mineshaft = findStructureSafe(overworld, StructureTags.f_215890_, origin, 120);
            if (mineshaft != null) {
                BlockPos spotInMineshaft = findSafeMineshaftCorridor(overworld, mineshaft, 32);
                if (spotInMineshaft != null) {
                    // Only underground results are cached, so later deaths can reuse the same cave
                    // or mineshaft spot through the check above.
                    AfterdeathPlayerData.setCachedUndeadSpawn(player, Level.f_46428_, spotInMineshaft);
                    return new UndeadRespawnTarget(overworld, spotInMineshaft.m_123341_() + 0.5, spotInMineshaft.m_123342_(),
                            spotInMineshaft.m_123343_() + 0.5, player.m_146908_(), player.m_146909_());
                }
            }
            BlockPos cavePos = findSafeShallowDarkCave(overworld, origin, 64);
            if (cavePos != null) {
                AfterdeathPlayerData.setCachedUndeadSpawn(player, Level.f_46428_, cavePos);
                return new UndeadRespawnTarget(overworld, cavePos.m_123341_() + 0.5, cavePos.m_123342_(), cavePos.m_123343_() + 0.5,
                        player.m_146908_(), player.m_146909_());
            }
        } else {
            BlockPos cavePos = findSafeShallowDarkCave(overworld, origin, 64);
            if (cavePos != null) {
                AfterdeathPlayerData.setCachedUndeadSpawn(player, Level.f_46428_, cavePos);
                return new UndeadRespawnTarget(overworld, cavePos.m_123341_() + 0.5, cavePos.m_123342_(), cavePos.m_123343_() + 0.5,
                        player.m_146908_(), player.m_146909_());
            }

            BlockPos mineshaft = findStructureSafe(overworld, StructureTags.f_215890_, origin, 120);
            if (mineshaft != null) {
                BlockPos spotInMineshaft = findSafeMineshaftCorridor(overworld, mineshaft, 32);
                if (spotInMineshaft != null) {
                    AfterdeathPlayerData.setCachedUndeadSpawn(player, Level.f_46428_, spotInMineshaft);
                    return new UndeadRespawnTarget(overworld, spotInMineshaft.m_123341_() + 0.5, spotInMineshaft.m_123342_(),
                            spotInMineshaft.m_123343_() + 0.5, player.m_146908_(), player.m_146909_());
                }
            }
        }

        return null;
    }

}
