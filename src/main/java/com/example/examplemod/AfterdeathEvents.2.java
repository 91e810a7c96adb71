package com.example.examplemod;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.SleepingTimeCheckEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "afterdeath")
public final class AfterdeathEvents {
    private static final UUID DROWNED_WALK_SPEED_MODIFIER_ID = UUID.fromString("646db8a3-bbca-46a3-bb81-196dbd087920");
    private static final UUID DROWNED_SWIM_SPEED_MODIFIER_ID = UUID.fromString("73981bc8-b570-4f5b-9b43-269bfca26649");
    /**
     * Holds the zombie stage last recorded per player UUID. Respawn seeds it with the stage at the
     * moment of conversion.
     */
    private static final Map<UUID, AfterdeathStage.ZombieStage> PREVIOUS_ZOMBIE_STAGES = new ConcurrentHashMap<>();
    /**
     * Cleared on login, so a player's entry is rebuilt after each login instead of kept from an
     * earlier session.
     */
    private static final Map<UUID, Boolean> SLIM_MODEL_CACHE = new ConcurrentHashMap<>();
    // Set while the parched stage heals the player
    private static final ThreadLocal<Boolean> BONE_HEALING = ThreadLocal.withInitial(() -> false);

    @SubscribeEvent
    public static void onSleepingTimeCheck(SleepingTimeCheckEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Lets zombies and players at infection 101 or more sleep outside the normal sleeping
        // time.
        if (AfterdeathPlayerData.isZombie(player) || AfterdeathPlayerData.getInfection(player) >= 101) {
            event.setResult(Event.Result.ALLOW);
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Only deaths carry the afterdeath data across. Other clones, such as returning from the
        // End, are left alone.
        if (!event.isWasDeath()) {
            return;
        }
        AfterdeathPlayerData.copy(event.getOriginal(), event.getEntity());
        AfterdeathPlayerData.setPendingZombification(event.getEntity(), false);
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (player.m_284548_().m_46469_().m_46207_(GameRules.f_46126_)) {
            AfterdeathEvents.forgivePlayerOnDeath(player);
        }
        if (AfterdeathPlayerData.isPendingZombification(player)) {
            AfterdeathPlayerData.setZombie(player, true);
            AfterdeathPlayerData.setPendingZombification(player, false);
            // Records the starting stage right after conversion, so the next stage check compares
            // against the current stage and not a stale one.
            PREVIOUS_ZOMBIE_STAGES.put(player.m_20148_(), AfterdeathStage.zombieStage(player));
            AfterdeathPlayerData.applyTransformEffects(player, 3);
        }
        // The order matters here: inventory and state effects are fixed before dimensions are
        // refreshed and anything is synced, so clients receive the final state.
        AfterdeathEvents.clearNearbyMobTargets(player);
        AfterdeathEvents.enforceZombieInventory(player);
        AfterdeathSackHelper.syncLoginState(player);
        AfterdeathEvents.applyStateMobEffects(player);
        AfterdeathEvents.refreshPlayerDimensionsSafely(player);
        AfterdeathEvents.handleUndeadRespawnLocation(player);
        AfterdeathNetwork.syncAllStatesTo(player);
        AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        AfterdeathNetwork.syncServerConfigTo(player);
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Drops any cached model flag so it is looked up again for this session.
        SLIM_MODEL_CACHE.remove(player.m_20148_());
        AfterdeathSackHelper.syncLoginState(player);
        AfterdeathEvents.refreshPlayerDimensionsSafely(player);
        AfterdeathNetwork.syncAllStatesTo(player);
        AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        AfterdeathNetwork.syncServerConfigTo(player);
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (!(event.getEntity() instanceof ServerPlayer tracker)) {
            return;
        }
        // Only player targets carry afterdeath state. The tracker gets the target's state when the
        // target comes into view.
        if (event.getTarget() instanceof ServerPlayer target) {
            AfterdeathNetwork.syncStateTo(target, tracker);
        }
    }

    /**
     * Checks the three inventory lists in turn and ignores empty stacks. Returns true on the first
     * match.
     */
    private static boolean hasItem(Player player, Item item) {
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (!stack.m_41619_() && stack.m_150930_(item)) return true;
        }
        for (ItemStack stack : player.m_150109_().f_35975_) {
            if (!stack.m_41619_() && stack.m_150930_(item)) return true;
        }
        for (ItemStack stack : player.m_150109_().f_35976_) {
            if (!stack.m_41619_() && stack.m_150930_(item)) return true;
        }
        return false;
    }

    @SubscribeEvent
    public static void onLevelLoad(LevelEvent.Load event) {
        if (event.getLevel() instanceof ServerLevel level) {
            InfectedWaterloggedData.init(level);
        }
    }

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        if (event.getLevel() instanceof ServerLevel level) {
            InfectedWaterloggedData.unload(level);
        }
    }

    @SubscribeEvent
    public static void onLevelTick(net.minecraftforge.event.TickEvent.LevelTickEvent event) {
        // Runs once per level tick, at the END phase, and only on the server.
        if (event.phase != net.minecraftforge.event.TickEvent.Phase.END || event.level.m_5776_()) {
            return;
        }
        if (event.level instanceof ServerLevel serverLevel) {
            InfectedWaterSpreadQueue.tick(serverLevel);
        }
    }

    @SubscribeEvent
    public static void onChunkWatch(net.minecraftforge.event.level.ChunkWatchEvent.Watch event) {
        AfterdeathNetwork.syncInfectedWaterloggedChunk(event.getPlayer(), event.getLevel(), event.getPos());
        // After the chunk data is sent, every stored infected position in the chunk is given a
        // fluid tick, so the watched chunk resumes flowing.
        for (long packedPos : InfectedWaterloggedData.get(event.getLevel()).positionsForChunk(event.getPos())) {
            InfectedWaterloggedData.scheduleFluidTick(event.getLevel(), BlockPos.m_122022_(packedPos));
        }
    }

    @SubscribeEvent
    public static void onChunkLoad(net.minecraftforge.event.level.ChunkEvent.Load event) {
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            // The same rescheduling runs on chunk load, passing the chunk itself along with the
            // position.
            for (long packedPos : InfectedWaterloggedData.get(serverLevel).positionsForChunk(event.getChunk().m_7697_())) {
                InfectedWaterloggedData.scheduleFluidTick(serverLevel, BlockPos.m_122022_(packedPos), event.getChunk());
            }
        }
    }

    /**
     * Puts the weakness attack-damage modifier back only when the effect is active and the
     * modifier is missing. It reuses the effect's own amplifier, which undoes the parched stage's
     * stripping.
     */
    private static void restoreWeaknessModifier(ServerPlayer player) {
        if (player.m_21023_(MobEffects.f_19613_)) {
            net.minecraft.world.entity.ai.attributes.AttributeInstance attackDamageAttr = player.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_);
            if (attackDamageAttr != null) {
                net.minecraft.world.entity.ai.attributes.AttributeModifier templateModifier =
                        MobEffects.f_19613_.m_19485_().get(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_);
                if (templateModifier != null && !attackDamageAttr.m_22109_(templateModifier)) {
                    net.minecraft.world.effect.MobEffectInstance weaknessInstance = player.m_21124_(MobEffects.f_19613_);
                    if (weaknessInstance != null) {
                        MobEffects.f_19613_.m_6385_(player, player.m_21204_(), weaknessInstance.m_19564_());
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // tickPendingSwap runs exactly once per tick event on every path, including the early
        // returns for the START phase and the client side.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) {
            AfterdeathSackHelper.tickPendingSwap();
            return;
        }
        if (!(event.player instanceof ServerPlayer player)) {
            AfterdeathSackHelper.tickPendingSwap();
            return;
        }
        AfterdeathSackHelper.tickPendingSwap();

        // --- Advancement triggers ---
        if (player.f_19797_ % 20 == 0) {
            if (AfterdeathEvents.hasItem(player, (Item)ExampleMod.HEART_OF_LIFE.get())) {
                AfterdeathAdvancements.grant(player, "spark_of_life");
            }
            if (AfterdeathEvents.hasItem(player, (Item)ExampleMod.SACK.get())) {
                AfterdeathAdvancements.grant(player, "extra_pockets");
            }
            if (AfterdeathEvents.hasItem(player, (Item)ExampleMod.TOTEM_SHARD.get())) {
                AfterdeathAdvancements.grant(player, "shattered_immortality");
            }
            if (AfterdeathEvents.hasItem(player, (Item)ExampleMod.RUSTY_IRON_INGOT.get())) {
                AfterdeathAdvancements.grant(player, "rusty_but_trusty");
            }
            if (AfterdeathEvents.hasAnyInfectionPotion(player)) {
                AfterdeathAdvancements.grant(player, "jesse_we_need_to_brew");
            }

            // Counts only the armor list, so the count ranges from 0 to 4.
            int rustyArmorCount = 0;
            for (ItemStack armorStack : player.m_150109_().f_35975_) {
                if (armorStack.m_41619_()) continue;
                Item armorItem = armorStack.m_41720_();
                if (armorItem == ExampleMod.RUSTY_IRON_HELMET.get()
                        || armorItem == ExampleMod.RUSTY_IRON_CHESTPLATE.get()
                        || armorItem == ExampleMod.RUSTY_IRON_LEGGINGS.get()
                        || armorItem == ExampleMod.RUSTY_IRON_BOOTS.get()) {
                    ++rustyArmorCount;
                }
            }
            // Requires all four armor slots to hold rusty pieces.
            if (rustyArmorCount == 4) {
                AfterdeathAdvancements.grant(player, "tetanus_shot_required");
            }

            // This sits inside the 20-tick block, and 600 is a multiple of 20, so it fires every
            // 30 seconds. Each run adds 1 to 4 infection, one per rusty piece worn.
            if (player.f_19797_ % 600 == 0 && rustyArmorCount > 0
                    && !AfterdeathPlayerData.isZombie(player)
                    && !AfterdeathPlayerData.isInfectionImmune(player)) {
                AfterdeathPlayerData.addInfection(player, rustyArmorCount);
                AfterdeathNetwork.syncStateToTrackingAndSelf(player);
                // Granted only if the addition actually raised infection above zero.
                if (AfterdeathPlayerData.getInfection(player) > 0) {
                    AfterdeathAdvancements.grant(player, "patient_zero");
                }
            }
            AfterdeathEvents.tickInfectedDirtMechanics(player);
        }

        if (AfterdeathPlayerData.isZombie(player)) {
            // Spawner particles
            if (player.f_19797_ % 10 == 0 && AfterdeathPlayerData.hasBoundSpawner(player)) {
                ResourceKey<Level> spawnerDim = AfterdeathPlayerData.getBoundSpawnerDimension(player);
                if (player.m_9236_().m_46472_() == spawnerDim) {
                    BlockPos spawnerPos = AfterdeathPlayerData.getBoundSpawnerPos(player);
                    // 4096 is 64 squared, so particles show only within 64 blocks of the spawner's
                    // centre.
                    if (spawnerPos != null
                            && player.m_9236_().m_46749_(spawnerPos)
                            && player.m_20275_((double)spawnerPos.m_123341_() + 0.5, (double)spawnerPos.m_123342_() + 0.5, (double)spawnerPos.m_123343_() + 0.5) < 4096.0
                            && player.m_9236_().m_8055_(spawnerPos).m_60713_(Blocks.f_50085_)) {
                        ((ServerLevel)player.m_9236_()).m_8767_(ParticleTypes.f_123745_, (double)spawnerPos.m_123341_() + 0.5 + (player.m_217043_().m_188500_() - 0.5) * 0.6, (double)spawnerPos.m_123342_() + 0.5 + (player.m_217043_().m_188500_() - 0.5) * 0.6, (double)spawnerPos.m_123343_() + 0.5 + (player.m_217043_().m_188500_() - 0.5) * 0.6, 1, 0.0, 0.02, 0.0, 0.01);
                        // A one-in-three chance per pulse.
                        if (player.m_217043_().m_188503_(3) == 0) {
                            ((ServerLevel)player.m_9236_()).m_8767_(ParticleTypes.f_123746_, (double)spawnerPos.m_123341_() + 0.5, (double)spawnerPos.m_123342_() + 0.7, (double)spawnerPos.m_123343_() + 0.5, 1, 0.0, 0.03, 0.0, 0.01);
                        }
                    }
                }
            }

            AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);

            // PARCHED: passive healing while weakened
            if (stage == AfterdeathStage.ZombieStage.PARCHED) {
                // Heals 1.0 once per second, and only while weakness is active.
                if (player.m_21023_(MobEffects.f_19613_)) {
                    if (player.f_19797_ % 20 == 0) {
                        BONE_HEALING.set(true);
                        try {
                            player.m_5634_(1.0f);
                        } finally {
                            BONE_HEALING.set(false);
                        }
                    }
                }
                // Strip the weakness attack-damage modifier while parched
                if (player.m_21023_(MobEffects.f_19613_)) {
                    net.minecraft.world.entity.ai.attributes.AttributeInstance attackDamageAttr =
                            player.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_);
                    if (attackDamageAttr != null) {
                        net.minecraft.world.entity.ai.attributes.AttributeModifier templateModifier =
                                MobEffects.f_19613_.m_19485_().get(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_);
                        if (templateModifier != null && attackDamageAttr.m_22109_(templateModifier)) {
                            attackDamageAttr.m_22120_(templateModifier.m_22209_());
                        }
                    }
                }
            } else {
                restoreWeaknessModifier(player);
            }

            // Wither skeleton stage: extinguish fire
            if (AfterdeathStage.isWitherSkeletonStage(player)) {
                player.m_20095_();
            }

            // BONE stage: lock food, decay surgery
            if (AfterdeathStage.isBoneStage(player)) {
                AfterdeathEvents.lockBoneStageFood(player);
                AfterdeathEvents.tickSurgeryDecay(player);
            }

            // Passive cure — stop zombie processing once it succeeds
            if (AfterdeathEvents.tryPassiveCure(player)) return;

            // Enforce zombie inventory
            AfterdeathEvents.enforceZombieSelectedSlot(player);
            AfterdeathEvents.enforceZombieInventory(player);
            enforceZombieContainerMenu(player);

            // Sun burn
            AfterdeathEvents.burnInSunlight(player);

            // Night vision for zombies
            AfterdeathEvents.applyZombieNightVision(player);

            // Water breathing
            AfterdeathEvents.applyZombieWaterBreathing(player);

            // Sprint
            AfterdeathEvents.handleZombieSprinting(player);

            // Villager panic aura
            AfterdeathEvents.panicNearbyVillagers(player);

            // Sound effects
            AfterdeathEvents.playZombieSounds(player);

            // Drowning / drying
            AfterdeathEvents.tickDrowningAndDrying(player);

            // Drowned speed modifiers
            AfterdeathEvents.updateDrownedSpeedModifiers(player);

            // Stage transitions, effects, mob clearing, and tracking (every 2 seconds)
            if (player.f_19797_ % 40 == 0) {
                AfterdeathEvents.checkZombieStageTransition(player);
                AfterdeathEvents.applyStateMobEffects(player);
                AfterdeathEvents.clearNearbyMobTargets(player);
                AfterdeathNetwork.syncStateToTrackingAndSelf(player);
            }
        } else {
            // Remove zombie sprint modifier if converted back
            AfterdeathEvents.removeZombieSprintModifier(player);

            // Remove drowned modifiers when converted back
            net.minecraft.world.entity.ai.attributes.AttributeInstance walkSpeed =
                    player.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_);
            net.minecraft.world.entity.ai.attributes.AttributeInstance swimSpeed =
                    player.m_21051_((net.minecraft.world.entity.ai.attributes.Attribute) net.minecraftforge.common.ForgeMod.SWIM_SPEED.get());
            // Removal is by fixed UUID, which is why the drowned modifier IDs are constants.
            if (walkSpeed != null && walkSpeed.m_22111_(DROWNED_WALK_SPEED_MODIFIER_ID) != null) {
                walkSpeed.m_22120_(DROWNED_WALK_SPEED_MODIFIER_ID);
            }
            if (swimSpeed != null && swimSpeed.m_22111_(DROWNED_SWIM_SPEED_MODIFIER_ID) != null) {
                swimSpeed.m_22120_(DROWNED_SWIM_SPEED_MODIFIER_ID);
            }

            // Living infection
            tickLivingInfection(player);

            // Restore weakness modifier for living players with the effect
            restoreWeaknessModifier(player);
        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) {
            return; // Client-side
        }

        if (entity instanceof Axolotl axolotl) {
            // Baby and playing-dead axolotls are excluded. Creative and spectator players, and
            // non-zombies, are never chosen.
            if (Config.axolotlsAttackDrownedPlayers && !axolotl.m_6162_() && !axolotl.m_149175_()) {
                Player nearest = null;
                // 256 is 16 squared. Because the comparison is strict, a player exactly 16 blocks
                // away is not picked.
                double minDist = 256.0; // 16 blocks squared
                for (Player p : axolotl.m_9236_().m_45976_(Player.class, axolotl.m_20191_().m_82400_(16.0))) {
                    if (p.m_7500_() || p.m_5833_() || !AfterdeathPlayerData.isZombie(p)) continue;
                    AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(p);
                    // Only the three drowned stages attract axolotls.
                    if (stage == AfterdeathStage.ZombieStage.FRESH_DROWNED || stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED || stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED) {
                        double dist = axolotl.m_20280_(p);
                        if (dist < minDist) {
                            minDist = dist;
                            nearest = p;
                        }
                    }
                }
                // Retargets only when there is no target, the target is dead, or a closer drowned
                // player is not the current target. This avoids resetting the same target every
                // tick.
                if (nearest != null && (axolotl.m_5448_() == null || !axolotl.m_5448_().m_6084_() || axolotl.m_5448_() != nearest)) {
                    axolotl.m_6710_(nearest);
                }
            }
        }

        boolean isCreativeOrSpectator = false;
        boolean isUndeadOrExempt = false;

        if (entity instanceof Player player) {
            if (player.m_7500_() || player.m_5833_()) {
                isCreativeOrSpectator = true;
            }
            if (AfterdeathPlayerData.isZombie(player)) {
                isUndeadOrExempt = true;
            }
        }
        // Undead mobs, both bosses and GasZombie are immune to the infection effects and to
        // conversion.
        if (entity.m_6336_() == net.minecraft.world.entity.MobType.f_21641_ ||
            entity instanceof net.minecraft.world.entity.boss.enderdragon.EnderDragon ||
            entity instanceof net.minecraft.world.entity.boss.wither.WitherBoss ||
            entity instanceof GasZombie) {
            isUndeadOrExempt = true;
        }

        boolean inWater = InfectedFluidHelper.isInInfectedWater(entity);
        BlockPos feetPos = entity.m_20183_();
        BlockPos standOnPos = entity.m_20097_();
        boolean standingOnInfected = AfterdeathEvents.isInfectedBlock(entity.m_9236_().m_8055_(feetPos).m_60734_()) ||
                                     AfterdeathEvents.isInfectedBlock(entity.m_9236_().m_8055_(standOnPos).m_60734_());

        // Infected water and blocks poison and hurt living entities
        if (!isCreativeOrSpectator && !isUndeadOrExempt) {
            if (inWater) {
                // Water is harsher than blocks: amplifier 2 instead of 0. Both effects last 100
                // ticks, about 5 seconds, and are reapplied every tick while exposed.
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 2));
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 100, 0));
                // 1 damage per second. Particles appear only if the hurt actually landed.
                if (entity.f_19797_ % 20 == 0) {
                    boolean hurt = entity.m_6469_(entity.m_269291_().m_269425_(), 1.0f);
                    if (hurt && entity.m_9236_() instanceof ServerLevel serverLevel) {
                        for (int i = 0; i < 6; ++i) {
                            double rx = entity.m_20185_() + (entity.m_217043_().m_188500_() - 0.5) * entity.m_20205_();
                            double ry = entity.m_20186_() + entity.m_217043_().m_188500_() * entity.m_20206_();
                            double rz = entity.m_20189_() + (entity.m_217043_().m_188500_() - 0.5) * entity.m_20205_();
                            // Six particles spread across the entity's width and height. A count
                            // of 0 makes the offsets act as motion.
                            serverLevel.m_8767_(ParticleTypes.f_123811_, rx, ry, rz, 0, 0.05, 0.3, 0.05, 1.0);
                        }
                    }
                }
            } else if (standingOnInfected) {
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 0));
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 100, 0));
                // Infected blocks deal 1 damage every 3 seconds instead of every second.
                if (entity.f_19797_ % 60 == 0) {
                    entity.m_6469_(entity.m_269291_().m_269425_(), 1.0f);
                }
            }
        }

        // Zombie submerged conversion
        if (entity instanceof Zombie zombie) {
            // Drowned zombies are excluded, along with zombies already converting.
            if (!(zombie instanceof net.minecraft.world.entity.monster.Drowned) && !isCreativeOrSpectator && !zombie.m_34329_()) {
                if (InfectedFluidHelper.isEyeInInfectedWater(zombie)) {
                    // The counter lives in persistent data and resets as soon as the eyes leave
                    // the water. From 300 ticks (15 seconds) onward, conversion is invoked on
                    // every further submerged tick.
                    int subTicks = zombie.getPersistentData().m_128451_("InfectedSubmergedTicks") + 1;
                    zombie.getPersistentData().m_128405_("InfectedSubmergedTicks", subTicks);
                    if (subTicks >= 300) {
                        ((com.example.examplemod.mixin.IZombieAccessor)zombie).afterdeath$invokeStartUnderWaterConversion(300);
                    }
                } else {
                    zombie.getPersistentData().m_128405_("InfectedSubmergedTicks", 0);
                }
            }
        }

        // Count ticks spent in infection and convert after 300
        if (!isCreativeOrSpectator && !isUndeadOrExempt) {
            // Exposure must be continuous: any tick out of infected water or off infected blocks
            // resets the count.
            if (!inWater && !standingOnInfected) {
                entity.getPersistentData().m_128405_("InfectedConversionTime", 0);
            } else {
                int convTicks = entity.getPersistentData().m_128451_("InfectedConversionTime") + 1;
                entity.getPersistentData().m_128405_("InfectedConversionTime", convTicks);
                // At 300 ticks (15 seconds) conversion is triggered. The counter is not reset
                // here, so this fires on every later exposed tick if the entity survives.
                if (convTicks >= 300) {
                    AfterdeathEvents.performEnvironmentalConversion(entity);
                }
            }
        }
    }
}
