package com.example.examplemod;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "afterdeath")
public final class AfterdeathEvents {

    private static final TagKey<EntityType<?>> INFECTION_SOURCES = TagKey.m_203882_(
            Registries.f_256939_,
            new ResourceLocation("afterdeath", "infection_sources")
    );

    /**
     * Last zombie stage seen per player UUID. The first call for a player only records a stage, so
     * joining or loading never counts as a stage change. Entries are never removed here.
     */
    private static final Map<UUID, AfterdeathStage.ZombieStage> PREVIOUS_ZOMBIE_STAGES =
            new ConcurrentHashMap<>();

    private static void handleGoldenAppleFinished(ServerPlayer player, ItemStack stack) {
        if (AfterdeathPlayerData.isZombie(player)) {
            // A zombie that cannot start the cure gets nothing. Zombie apples never fall through
            // to the infection-reduction branch below.
            if (!AfterdeathPlayerData.canStartGoldenAppleCure(player)) {
                return;
            }

            // With this option on, the apple only prepares the cure. The conversion back to human
            // happens elsewhere, so state effects are left in place here.
            if (Config.requireHeartOfLifeForCure) {
                AfterdeathPlayerData.prepareCure(player);
                return;
            }

            AfterdeathPlayerData.cureToHuman(player, true);
            removeStateEffects(player);
            return;
        }

        if (Config.enableInfection
                && AfterdeathPlayerData.getInfection(player) > 0) {

            // This apple item always removes a flat 100. Every other apple reaching this method
            // uses the configured reduction.
            int reduction = stack.m_150930_(Items.f_42437_)
                    ? 100
                    : Config.goldenAppleInfectionReduction;

            AfterdeathPlayerData.reduceInfection(player, reduction);
            AfterdeathAdvancements.grant(player, "fighting_it_off");
            applyStateMobEffects(player);
            AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        }
    }

    private static void tickLivingInfection(ServerPlayer player) {
        int infection = AfterdeathPlayerData.getInfection(player);

        // Immunity wipes any existing infection at once and clears the state effects. The sync
        // runs only if something actually changed.
        if (AfterdeathPlayerData.isInfectionImmune(player)) {
            if (infection > 0) {
                AfterdeathPlayerData.setInfection(player, 0);
                removeStateEffects(player);
                AfterdeathNetwork.syncStateToTrackingAndSelf(player);
            }
            return;
        }

        if (infection <= 0) {
            // When uninfected, stale state effects are cleared only every 100 ticks rather than
            // every tick.
            if (player.f_19797_ % 100 == 0) {
                removeStateEffects(player);
            }
            return;
        }

        // 300 is the transform threshold and is checked before any growth or decay. A player
        // already at or above it transforms this tick and skips the rest.
        if (infection >= 300) {
            transformLivingPlayerIntoZombie(player);
            return;
        }

        // Infection grows by 1 every 400 ticks. It is re-read and re-checked against 300 because
        // this single point can cross the threshold, for example 299 becoming 300.
        if (player.f_19797_ % 400 == 0) {
            AfterdeathPlayerData.addInfection(player, 1);

            infection = AfterdeathPlayerData.getInfection(player);
            if (infection >= 300) {
                transformLivingPlayerIntoZombie(player);
                return;
            }

            AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        }

        // Decay every 200 ticks runs on top of the +1 every 400 ticks. On ticks that are multiples
        // of 400 both fire, giving a net 0. Over 400 ticks the result is -2 + 1 = -1, so an unhit
        // player slowly recovers when decay is enabled.
        if (Config.infectionDecayOverTime && player.f_19797_ % 200 == 0) {
            AfterdeathPlayerData.reduceInfection(player, 1);
            infection = AfterdeathPlayerData.getInfection(player);

            AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        }

        // 201 is the same boundary as the top symptom tier. The effect has infinite duration and
        // is added only when missing.
        if (infection >= 201
                && !player.m_21023_(MobEffects.f_19608_)) {
            player.m_7292_(new MobEffectInstance(
                    MobEffects.f_19608_,
                    -1,
                    0,
                    false,
                    false,
                    false
            ));
        }

        if (infection >= 201) {
            playZombieSounds(player);
        }

        // The symptom effects last 180 ticks and are refreshed every 40 ticks, so they overlap and
        // never lapse while infected.
        if (player.f_19797_ % 40 == 0) {
            applyInfectionSymptoms(player);
            applyInfectionNausea(player, infection);
            applyStateMobEffects(player);
            AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        }
    }

    private static int infectionFromMob(LivingEntity attacker, Entity directEntity) {
        // Only hits where the attacker is also the direct entity count. Projectiles and indirect
        // damage never infect.
        if (!Config.enableInfection || directEntity != attacker) {
            return 0;
        }

        EntityType<?> type = attacker.m_6095_();

        if (type == EntityType.f_20554_) {
            return Config.caveSpidersCanInfect
                    ? Config.infectionFromCaveSpiderHit
                    : 0;
        }

        if (type == EntityType.f_20479_) {
            return Config.normalSpidersCanInfect
                    ? Config.infectionFromCaveSpiderHit
                    : 0;
        }

        if (type.m_204039_(INFECTION_SOURCES)) {
            return Config.vanillaZombiesCanInfect
                    ? Config.infectionFromVanillaZombieHit
                    : 0;
        }

        return 0;
    }

    /**
     * Zero or negative amounts, disabled infection and immune players are all ignored. In those
     * cases infection is never lowered or synced here.
     */
    private static void addInfection(ServerPlayer victim, int amount) {
        if (!Config.enableInfection
                || amount <= 0
                || AfterdeathPlayerData.isInfectionImmune(victim)) {
            return;
        }

        AfterdeathPlayerData.addInfection(victim, amount);

        int infection = AfterdeathPlayerData.getInfection(victim);

        // A single hit can push infection past 300, and then the transform replaces the symptom
        // step entirely.
        if (infection >= 300) {
            transformLivingPlayerIntoZombie(victim);
            return;
        }

        applyInfectionSymptoms(victim);
        applyStateMobEffects(victim);
        AfterdeathNetwork.syncStateToTrackingAndSelf(victim);
    }

    private static void applyInfectionSymptoms(ServerPlayer player) {
        int infection = AfterdeathPlayerData.getInfection(player);

        if (infection >= 201) {
            player.m_7292_(new MobEffectInstance(
                    MobEffects.f_19613_,
                    180,
                    1,
                    false,
                    true,
                    true
            ));

            player.m_7292_(new MobEffectInstance(
                    MobEffects.f_19597_,
                    180,
                    4,
                    false,
                    true,
                    true
            ));
        } else if (infection >= 101) {
            player.m_7292_(new MobEffectInstance(
                    MobEffects.f_19597_,
                    180,
                    2,
                    false,
                    true,
                    true
            ));
        } else if (infection > 0) {
            player.m_7292_(new MobEffectInstance(
                    MobEffects.f_19597_,
                    180,
                    0,
                    false,
                    true,
                    true
            ));
        }

        // This effect applies at any infection above 0. Its amplifier rises from 0 to 1 at 201.
        if (infection > 0) {
            player.m_7292_(new MobEffectInstance(
                    MobEffects.f_19612_,
                    180,
                    infection >= 201 ? 1 : 0,
                    false,
                    true,
                    true
            ));
        }
    }

    private static void applyInfectionNausea(ServerPlayer player, int infection) {
        if (!Config.infectedNauseaEnabled
                || infection < Config.infectedNauseaMinInfection) {
            return;
        }

        // An active effect is never restarted, so its duration runs out before a new one begins.
        if (player.m_21023_(MobEffects.f_19604_)) {
            return;
        }

        int intervalSeconds;
        // The tiers are checked from highest to lowest. The first matching bound wins: 75 and up,
        // then 50 and up, then anything else that passed the minimum.
        if (infection >= 75) {
            intervalSeconds = Config.infectedNauseaHighIntervalSeconds;
        } else if (infection >= 50) {
            intervalSeconds = Config.infectedNauseaMediumIntervalSeconds;
        } else {
            intervalSeconds = Config.infectedNauseaLowIntervalSeconds;
        }

        // The interval is clamped to at least 20 ticks, so a 0 or negative config value cannot
        // cause a modulo by zero. For example, 30 seconds gives 600 ticks. The effect starts only
        // in the first 40 ticks of each interval, which matches the 40-tick call period, so
        // roughly one call per interval lands inside that window.
        int intervalTicks = Math.max(20, intervalSeconds * 20);

        if (player.m_9236_().m_46467_() % intervalTicks < 40) {
            player.m_7292_(new MobEffectInstance(
                    MobEffects.f_19604_,
                    Config.infectedNauseaDurationSeconds * 20,
                    0,
                    false,
                    true,
                    true
            ));
        }
    }

    private static void applyStateMobEffects(ServerPlayer player) {
        if (!Config.showStateMobEffects) {
            removeStateEffects(player);
            return;
        }

        // All state effects are removed first, so a stage or tier change never leaves the previous
        // effect alongside the new one.
        removeStateEffects(player);

        if (AfterdeathPlayerData.isZombie(player)) {
            AfterdeathStage.ZombieStage zombieStage =
                    AfterdeathStage.zombieStage(player);

            MobEffect stageEffect = switch (zombieStage) {
                case FRESH_ZOMBIE -> ExampleMod.FRESH_ZOMBIE.get();
                case ROTTING_ZOMBIE -> ExampleMod.ROTTING_ZOMBIE.get();
                case OLD_ZOMBIE -> ExampleMod.OLD_ZOMBIE.get();

                case FRESH_DROWNED -> ExampleMod.FRESH_DROWNED.get();
                case ROTTING_DROWNED -> ExampleMod.ROTTING_DROWNED.get();
                case BLOATED_DROWNED -> ExampleMod.BLOATED_DROWNED.get();

                case FRESH_HUSK -> ExampleMod.FRESH_HUSK.get();
                case ROTTING_HUSK -> ExampleMod.ROTTING_HUSK.get();
                case MUMMIFIED_HUSK -> ExampleMod.MUMMIFIED_HUSK.get();

                case SKELETON -> ExampleMod.SKELETON.get();
                case BOGGED -> ExampleMod.BOGGED.get();
                case PARCHED -> ExampleMod.PARCHED.get();
                case WITHER_SKELETON -> ExampleMod.WITHER_SKELETON.get();
            };

            // Final stages (no further transition) get an infinite effect
            int duration =
                    (zombieStage == AfterdeathStage.ZombieStage.WITHER_SKELETON
                            || ((zombieStage == AfterdeathStage.ZombieStage.OLD_ZOMBIE
                            || zombieStage == AfterdeathStage.ZombieStage.BLOATED_DROWNED
                            || zombieStage == AfterdeathStage.ZombieStage.MUMMIFIED_HUSK)
                            && !Config.enableSkeletonStages))
                            ? -1
                            : AfterdeathStage.ticksUntilNextZombieStage(player);

            player.m_7292_(new MobEffectInstance(
                    stageEffect,
                    duration,
                    0,
                    false,
                    false,
                    true
            ));

            return;
        }

        var stage =
                AfterdeathStage.infectionStage(AfterdeathPlayerData.getInfection(player));

        MobEffect infectionEffect = switch (stage) {
            case STAGE_I -> ExampleMod.INFECTION_I.get();
            case STAGE_II -> ExampleMod.INFECTION_II.get();
            case STAGE_III -> ExampleMod.INFECTION_III.get();
            // NONE maps to null, so an uninfected human ends up with no state effect at all.
            case NONE -> null;
        };

        if (infectionEffect != null) {
            player.m_7292_(new MobEffectInstance(
                    infectionEffect,
                    -1,
                    0,
                    false,
                    false,
                    true
            ));
        }
    }

    public static void removeStateEffects(ServerPlayer player) {
        player.m_21195_(ExampleMod.INFECTION_I.get());
        player.m_21195_(ExampleMod.INFECTION_II.get());
        player.m_21195_(ExampleMod.INFECTION_III.get());

        player.m_21195_(ExampleMod.ZOMBIE_PLAYER.get());
        player.m_21195_(ExampleMod.FRESH_ZOMBIE.get());
        player.m_21195_(ExampleMod.ROTTING_ZOMBIE.get());
        player.m_21195_(ExampleMod.OLD_ZOMBIE.get());
        player.m_21195_(ExampleMod.SKELETON.get());
        player.m_21195_(ExampleMod.WITHER_SKELETON.get());
        player.m_21195_(ExampleMod.FRESH_DROWNED.get());
        player.m_21195_(ExampleMod.ROTTING_DROWNED.get());
        player.m_21195_(ExampleMod.BLOATED_DROWNED.get());
        player.m_21195_(ExampleMod.FRESH_HUSK.get());
        player.m_21195_(ExampleMod.ROTTING_HUSK.get());
        player.m_21195_(ExampleMod.MUMMIFIED_HUSK.get());
        player.m_21195_(ExampleMod.BOGGED.get());
        player.m_21195_(ExampleMod.PARCHED.get());

        // These two effects are stripped only from a fully human, uninfected player. Zombies and
        // infected players keep them because other code grants them to those players.
        if (!AfterdeathPlayerData.isZombie(player)
                && AfterdeathPlayerData.getInfection(player) <= 0) {
            player.m_21195_(MobEffects.f_19611_);
            player.m_21195_(MobEffects.f_19608_);
        }
    }

    private static void burnInSunlight(ServerPlayer player) {
        Level level = player.m_9236_();
        String type = AfterdeathPlayerData.getUndeadType(player);

        if ("husk".equals(type)) {
            return;
        }

        AfterdeathStage.ZombieStage zombieStage = AfterdeathStage.zombieStage(player);
        if (zombieStage == AfterdeathStage.ZombieStage.WITHER_SKELETON) {
            return;
        }

        // The ternary binds after the ||, so both SKELETON and BOGGED use the skeleton sun
        // setting. Every other non-wither stage, including PARCHED, uses the zombie setting.
        boolean burns =
                zombieStage == AfterdeathStage.ZombieStage.SKELETON
                        || zombieStage == AfterdeathStage.ZombieStage.BOGGED
                        ? Config.skeletonSunBurns
                        : Config.zombieBurnsInSunlight;
        if (!burns
                || player.m_7500_()
                || player.m_5833_()
                || player.m_5825_()) {
            return;
        }

        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        // Only an empty head slot or this one item lets sunlight burn. Any other headgear fully
        // shields the player.
        if (!helmet.m_41619_() && !helmet.m_150930_(Items.f_42464_)) {
            return;
        }

        // Fire is reapplied at most once per 20 ticks. It needs day, a clear view of the sky from
        // the player's position, and the second entity condition to be false.
        if (level.m_46461_()
                && level.m_45527_(player.m_20183_())
                && !player.m_20071_()
                && player.f_19797_ % 20 == 0) {

            player.m_20254_(8);
            AfterdeathAdvancements.grant(player, "sun_allergy");
        }
    }

    private static void applyZombieNightVision(ServerPlayer player) {
        boolean hasNV = Config.zombieHasNightVision;
        boolean onlyAtNight = Config.zombieNightVisionOnlyAtNight;

        // Both skeleton stage checks switch to the skeleton night-vision settings. All other
        // stages use the zombie settings.
        if (AfterdeathStage.isWitherSkeletonStage(player)
                || AfterdeathStage.isSkeletonStage(player)) {
            hasNV = Config.skeletonHasNightVision;
            onlyAtNight = Config.skeletonNightVisionOnlyAtNight;
        }

        // Only an infinite (-1) effect is removed, so night vision with a finite duration from
        // another source survives.
        if (!hasNV) {
            if (player.m_21023_(MobEffects.f_19611_)) {
                var eff = player.m_21124_(MobEffects.f_19611_);
                if (eff != null && eff.m_19557_() == -1)
                    player.m_21195_(MobEffects.f_19611_);
            }
            return;
        }

        if (onlyAtNight && player.m_9236_().m_46461_()) {
            if (player.m_21023_(MobEffects.f_19611_)) {
                var eff = player.m_21124_(MobEffects.f_19611_);
                if (eff != null && eff.m_19557_() == -1)
                    player.m_21195_(MobEffects.f_19611_);
            }
            return;
        }

        if (!player.m_21023_(MobEffects.f_19611_)) {
            player.m_7292_(new MobEffectInstance(
                    MobEffects.f_19611_,
                    -1,
                    0,
                    false,
                    false,
                    false
            ));
        }
    }

    private static void applyZombieWaterBreathing(ServerPlayer player) {
        String type = AfterdeathPlayerData.getUndeadType(player);
        boolean isBone = AfterdeathStage.isBoneStage(player);

        // Drowned players and bone stages keep an infinite effect. Everyone else loses it,
        // whatever its source.
        if ("drowned".equals(type) || isBone) {
            if (!player.m_21023_(MobEffects.f_19608_)) {
                player.m_7292_(new MobEffectInstance(
                        MobEffects.f_19608_,
                        -1,
                        0,
                        false,
                        false,
                        false
                ));
            }
        } else if (player.m_21023_(MobEffects.f_19608_)) {
            player.m_21195_(MobEffects.f_19608_);
        }
    }

    public static void checkZombieStageTransition(ServerPlayer player) {
        AfterdeathStage.ZombieStage current = AfterdeathStage.zombieStage(player);
        AfterdeathStage.ZombieStage previous = PREVIOUS_ZOMBIE_STAGES.get(player.m_20148_());

        // A null previous value means this is the first observation, so no particles, untaming or
        // spawner checks run. They fire only when a recorded stage differs from the current one.
        if (previous != null && previous != current) {
            // Final stages use particle type 5 and all intermediate stages use 4. The switch has
            // no default, so a new stage must be added here.
            int particleType =
                    switch (current) {
                        case ROTTING_ZOMBIE,
                                ROTTING_DROWNED,
                                ROTTING_HUSK,
                                FRESH_ZOMBIE,
                                FRESH_DROWNED,
                                FRESH_HUSK,
                                SKELETON,
                                BOGGED,
                                PARCHED -> 4;
                        case OLD_ZOMBIE,
                                BLOATED_DROWNED,
                                MUMMIFIED_HUSK,
                                WITHER_SKELETON -> 5;
                    };

            AfterdeathPlayerData.applyTransformEffects(player, particleType);
            refreshPlayerDimensionsSafely(player);

            boolean currentIsSkeleton =
                    current == AfterdeathStage.ZombieStage.SKELETON
                            || current == AfterdeathStage.ZombieStage.BOGGED
                            || current == AfterdeathStage.ZombieStage.PARCHED
                            || current == AfterdeathStage.ZombieStage.WITHER_SKELETON;

            boolean previousIsSkeleton =
                    previous == AfterdeathStage.ZombieStage.SKELETON
                            || previous == AfterdeathStage.ZombieStage.BOGGED
                            || previous == AfterdeathStage.ZombieStage.PARCHED
                            || previous == AfterdeathStage.ZombieStage.WITHER_SKELETON;

            // Crossing the skeleton boundary in either direction untames the followers of the kind
            // the player no longer is. A move within zombies or within skeletons untames nothing.
            if (currentIsSkeleton && !previousIsSkeleton) {
                untameZombiesOwnedBy(player, false, true);
            } else if (!currentIsSkeleton && previousIsSkeleton) {
                untameSkeletonsOwnedBy(player, false, true);
            }

            if (AfterdeathPlayerData.hasBoundSpawner(player)) {
                ResourceKey<Level> boundDim = AfterdeathPlayerData.getBoundSpawnerDimension(player);
                boolean isWither = current == AfterdeathStage.ZombieStage.WITHER_SKELETON;

                // A bound spawner must stay in the dimension that matches the new stage: one
                // dimension for a wither skeleton, the other for every other stage. Otherwise the
                // binding is cleared.
                if ((isWither && boundDim != Level.f_46429_)
                        || (!isWither && boundDim != Level.f_46428_)) {
                    AfterdeathPlayerData.clearBoundSpawner(player);
                }
            }

            // Inventory and the open menu are re-checked after every stage change, because the new
            // stage can allow different items.
            enforceZombieInventory(player);
            enforceZombieContainerMenu(player);

            AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        }

        if (current == AfterdeathStage.ZombieStage.FRESH_ZOMBIE) {
            AfterdeathAdvancements.grant(player, "fresh_meat");
        } else if (current == AfterdeathStage.ZombieStage.FRESH_DROWNED) {
            AfterdeathAdvancements.grant(player, "fresh_drowned_stage");
        } else if (current == AfterdeathStage.ZombieStage.FRESH_HUSK) {
            AfterdeathAdvancements.grant(player, "fresh_husk_stage");
        } else if (current == AfterdeathStage.ZombieStage.ROTTING_ZOMBIE) {
            AfterdeathAdvancements.grant(player, "rotting_away");
        } else if (current == AfterdeathStage.ZombieStage.ROTTING_DROWNED) {
            AfterdeathAdvancements.grant(player, "rotting_drowned_stage");
        } else if (current == AfterdeathStage.ZombieStage.ROTTING_HUSK) {
            AfterdeathAdvancements.grant(player, "rotting_husk_stage");
        } else if (current == AfterdeathStage.ZombieStage.OLD_ZOMBIE) {
            AfterdeathAdvancements.grant(player, "ancient_corpse");
        } else if (current == AfterdeathStage.ZombieStage.BLOATED_DROWNED) {
            AfterdeathAdvancements.grant(player, "bloated_drowned_stage");
        } else if (current == AfterdeathStage.ZombieStage.MUMMIFIED_HUSK) {
            AfterdeathAdvancements.grant(player, "mummified_husk_stage");
        } else if (current == AfterdeathStage.ZombieStage.SKELETON) {
            AfterdeathAdvancements.grant(player, "bare_bones");
        } else if (current == AfterdeathStage.ZombieStage.BOGGED) {
            AfterdeathAdvancements.grant(player, "bogged_2nite");
        } else if (current == AfterdeathStage.ZombieStage.PARCHED) {
            AfterdeathAdvancements.grant(player, "dry_bones");
        } else if (current == AfterdeathStage.ZombieStage.WITHER_SKELETON) {
            AfterdeathAdvancements.grant(player, "withered");
        }

        // This is stored after the comparison so the next call compares against this tick's stage.
        PREVIOUS_ZOMBIE_STAGES.put(player.m_20148_(), current);
    }

    private static void handleZombieSprinting(ServerPlayer player) {
        if (player.m_7500_() || player.m_5833_()) {
            return;
        }

        boolean allowed = canZombieSprint(player);

        if (!allowed) {
            // A player who is sprinting where it is not allowed is stopped, and the speed modifier
            // is dropped either way.
            if (player.m_20142_()) {
                player.m_6858_(false);
            }
            removeZombieSprintModifier(player);
            return;
        }

        if (player.m_20142_()) {
            ensureZombieSprintModifier(player);
        } else {
            removeZombieSprintModifier(player);
        }
    }

    private static boolean canZombieSprint(ServerPlayer player) {
        AfterdeathStage.ZombieStage stage =
                AfterdeathStage.zombieStage(player);

        // Drowned stages and BOGGED may always sprint while in water or infected water, ignoring
        // all light rules below.
        if ((stage == AfterdeathStage.ZombieStage.FRESH_DROWNED
                || stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED
                || stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED
                || stage == AfterdeathStage.ZombieStage.BOGGED)
                && (player.m_20069_() || isInInfectedWater(player))) {
            return true;
        }

        var level = player.m_9236_();
        BlockPos pos = player.m_20183_();

        int skyLight = level.m_45517_(LightLayer.SKY, pos);

        // A sky light of 4 or more counts as open sky. Lower values are treated as caves.
        boolean underOpenSky = skyLight >= 4;
        boolean rainOrThunder =
                level.m_46471_() || level.m_46470_();
        boolean openDaylight =
                level.m_46461_()
                        && underOpenSky
                        && !rainOrThunder;

        // Wither skeletons have their own sunlight setting but share the skeleton settings for
        // caves, rain and night.
        if (stage == AfterdeathStage.ZombieStage.WITHER_SKELETON) {
            if (openDaylight) {
                return Config.witherSkeletonCanSprintInSunlight;
            }

            if (!underOpenSky) {
                return Config.skeletonCanSprintInCaves;
            }

            if (rainOrThunder) {
                return Config.skeletonCanSprintInRain;
            }

            return Config.skeletonCanSprintAtNight;
        }

        // PARCHED and BOGGED are not matched here, so outside the water case above they fall
        // through to the zombie sprint settings.
        if (stage == AfterdeathStage.ZombieStage.SKELETON) {
            if (openDaylight) {
                return Config.skeletonCanSprintInSunlight;
            }

            if (!underOpenSky) {
                return Config.skeletonCanSprintInCaves;
            }

            if (rainOrThunder) {
                return Config.skeletonCanSprintInRain;
            }

            return Config.skeletonCanSprintAtNight;
        }

        if (openDaylight) {
            return Config.zombieCanSprintInSunlight;
        }

        if (!underOpenSky) {
            return Config.zombieCanSprintInCaves;
        }

        if (rainOrThunder) {
            return Config.zombieCanSprintInRain;
        }

        return Config.zombieCanSprintAtNight;
    }

}
