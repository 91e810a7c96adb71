package com.example.examplemod;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingUseTotemEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Forge event handlers for Afterdeath.
 */
@Mod.EventBusSubscriber(modid = "afterdeath")
public final class AfterdeathEvents {

    private static final TagKey<net.minecraft.world.entity.EntityType<?>> INFECTION_SOURCES = TagKey.m_203882_(
            Registries.f_256939_,
            new ResourceLocation("afterdeath", "infection_sources")
    );
    private static final UUID ZOMBIE_SPRINT_SPEED_MODIFIER_ID = UUID.fromString("2de4cb9d-17c9-48c9-a7fc-9a15f9b2ebd1");
    private static final UUID DROWNED_WALK_SPEED_MODIFIER_ID = UUID.fromString("646db8a3-bbca-46a3-bb81-196dbd087920");
    private static final UUID DROWNED_SWIM_SPEED_MODIFIER_ID = UUID.fromString("73981bc8-b570-4f5b-9b43-269bfca26649");
    /**
     * These maps are keyed by player UUID and are concurrent so that access from more than one
     * thread does not corrupt them.
     */
    private static final Map<UUID, RetaliationTarget> RETALIATION_TARGETS = new ConcurrentHashMap<>();
    /**
     * Last known zombie stage per player, used to detect stage changes; clearCachedZombieStage
     * drops an entry.
     */
    private static final Map<UUID, AfterdeathStage.ZombieStage> PREVIOUS_ZOMBIE_STAGES = new ConcurrentHashMap<>();
    private static final Map<UUID, Boolean> SLIM_MODEL_CACHE = new ConcurrentHashMap<>();
    /**
     * Each thread starts with this flag false, so setting it during bone healing only affects the
     * thread that sets it.
     */
    private static final ThreadLocal<Boolean> BONE_HEALING = ThreadLocal.withInitial(() -> false);
    private static final float VANILLA_PLAYER_WIDTH = 0.6F;
    private static final float VANILLA_STANDING_HEIGHT = 1.8F;
    private static final float SKELETON_STANDING_HEIGHT = 1.99F;
    private static final float WITHER_SKELETON_STANDING_HEIGHT = 2.4F;
    private static final float SKELETON_STANDING_EYE_HEIGHT = 1.74F;
    private static final float WITHER_SKELETON_STANDING_EYE_HEIGHT = 2.1F;
    private static final EntityDimensions SKELETON_DIMENSIONS = EntityDimensions.m_20395_(VANILLA_PLAYER_WIDTH, SKELETON_STANDING_HEIGHT);
    private static final EntityDimensions WITHER_SKELETON_DIMENSIONS = EntityDimensions.m_20395_(
            VANILLA_PLAYER_WIDTH,
            WITHER_SKELETON_STANDING_HEIGHT
    );
    /**
     * Raw foods and their cooked counterparts are split into two groups, so the two lists have to
     * be changed together.
     */
    private static final Set<Item> RAW_ZOMBIE_FOODS = Set.of(
            Items.f_42579_,
            Items.f_42485_,
            Items.f_42658_,
            Items.f_42581_,
            Items.f_42697_,
            Items.f_42526_,
            Items.f_42527_,
            Items.f_42583_
    );
    private static final Set<Item> COOKED_ZOMBIE_PENALTY_FOODS = Set.of(
            Items.f_42580_,
            Items.f_42486_,
            Items.f_42659_,
            Items.f_42582_,
            Items.f_42698_,
            Items.f_42530_,
            Items.f_42531_
    );

    private AfterdeathEvents() {
    }

    public static void clearCachedZombieStage(UUID uuid) {
        PREVIOUS_ZOMBIE_STAGES.remove(uuid);
    }

    /**
     * All of the durability exemptions below require their config flag, a non-null undead player
     * of the matching stage or type, and the matching item, checked in that order; a null player
     * always gives false.
     */
    public static boolean shouldWitherSkeletonSwordIgnoreDamage(ItemStack stack, ServerPlayer player) {
        return Config.witherSkeletonInfiniteSwordDurability
                && player != null
                && AfterdeathPlayerData.isZombie(player)
                && AfterdeathStage.isWitherSkeletonStage(player)
                && stack.m_41720_() instanceof SwordItem;
    }

    public static boolean shouldSkeletonRangedWeaponIgnoreDamage(ItemStack stack, ServerPlayer player) {
        return Config.skeletonInfiniteRangedWeaponDurability
                && player != null
                && AfterdeathPlayerData.isZombie(player)
                && AfterdeathStage.isBoneStage(player)
                && (stack.m_41720_() instanceof net.minecraft.world.item.BowItem
                || stack.m_41720_() instanceof net.minecraft.world.item.CrossbowItem);
    }

    public static boolean shouldDrownedTridentIgnoreDamage(ItemStack stack, ServerPlayer player) {
        return Config.drownedTridentInfiniteDurability
                && player != null
                && AfterdeathPlayerData.isZombie(player)
                && "drowned".equals(AfterdeathPlayerData.getUndeadType(player))
                && stack.m_150930_(Items.f_42713_);
    }

    /**
     * The item ignores damage if any single rule applies.
     */
    public static boolean shouldPlayerItemIgnoreDamage(ItemStack stack, ServerPlayer player) {
        return shouldWitherSkeletonSwordIgnoreDamage(stack, player)
                || shouldSkeletonRangedWeaponIgnoreDamage(stack, player)
                || shouldDrownedTridentIgnoreDamage(stack, player);
    }

    @SubscribeEvent
    public static void onEntitySize(EntityEvent.Size event) {
        /*
         * Pose-specific skeleton bounding boxes. The width stays at the vanilla player width;
         * only the height and eye height change per pose.
         */
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        // The client-safe lookups are used because this size event fires on both logical sides;
        // non-undead players leave the event untouched.
        if (!AfterdeathPlayerData.isZombieClientSafe(player)) {
            return;
        }

        AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStageClientSafe(player);
        Pose pose = event.getPose();
        if (stage == AfterdeathStage.ZombieStage.WITHER_SKELETON) {
            switch (pose) {
                case STANDING -> {
                    event.setNewSize(EntityDimensions.m_20395_(VANILLA_PLAYER_WIDTH, WITHER_SKELETON_STANDING_HEIGHT), true);
                    event.setNewEyeHeight(WITHER_SKELETON_STANDING_EYE_HEIGHT);
                }
                // Wither skeleton crouching uses fixed numbers instead of the ratio, so a
                // crouching wither skeleton is 1.8 tall with eyes at 1.55, the same height as a
                // standing vanilla player.
                case CROUCHING -> {
                    // Keep the horizontal AABB width and only reduce vertical height.
                    event.setNewSize(EntityDimensions.m_20395_(VANILLA_PLAYER_WIDTH, 1.8F), true);
                    event.setNewEyeHeight(1.55F);
                }
                case SWIMMING, FALL_FLYING, SPIN_ATTACK -> {
                    // Keep pose-driven hitbox semantics used by vanilla pose systems.
                    event.setNewSize(EntityDimensions.m_20395_(VANILLA_PLAYER_WIDTH, 0.6F), true);
                    event.setNewEyeHeight(0.4F);
                }
                case SLEEPING -> {
                    // Sleeping uses the fixed-size factory, unlike the other poses, and a 0.2 by
                    // 0.2 box with eyes at 0.2.
                    event.setNewSize(EntityDimensions.m_20398_(0.2F, 0.2F), true);
                    event.setNewEyeHeight(0.2F);
                }
                // Poses without their own case (such as dying or long jumping) fall back to the
                // standing wither skeleton size, so they never keep the vanilla player box.
                default -> {
                    event.setNewSize(EntityDimensions.m_20395_(VANILLA_PLAYER_WIDTH, WITHER_SKELETON_STANDING_HEIGHT), true);
                    event.setNewEyeHeight(WITHER_SKELETON_STANDING_EYE_HEIGHT);
                }
            }
            return;
        }

        // Only the three plain skeleton variants reach the pose switch below; every other zombie
        // stage keeps the size the event already carries.
        if (stage != AfterdeathStage.ZombieStage.SKELETON
                && stage != AfterdeathStage.ZombieStage.BOGGED
                && stage != AfterdeathStage.ZombieStage.PARCHED) {
            return;
        }

        switch (pose) {
            case STANDING -> {
                event.setNewSize(EntityDimensions.m_20395_(VANILLA_PLAYER_WIDTH, SKELETON_STANDING_HEIGHT), true);
                event.setNewEyeHeight(SKELETON_STANDING_EYE_HEIGHT);
            }
            case CROUCHING -> {
                // Skeleton crouch height scales the skeleton standing height by the vanilla
                // crouch-to-stand ratio: 1.99 * 1.5 / 1.8 is about 1.658, and the eye height 1.74
                // * 1.5 / 1.8 is 1.45.
                float crouchingHeight = SKELETON_STANDING_HEIGHT * 1.5F / VANILLA_STANDING_HEIGHT;
                float crouchingEyeHeight = SKELETON_STANDING_EYE_HEIGHT * 1.5F / VANILLA_STANDING_HEIGHT;
                event.setNewSize(EntityDimensions.m_20395_(VANILLA_PLAYER_WIDTH, crouchingHeight), true);
                event.setNewEyeHeight(crouchingEyeHeight);
            }
            case SWIMMING, FALL_FLYING, SPIN_ATTACK -> {
                // Keep pose-driven hitbox semantics used by vanilla pose systems.
                event.setNewSize(EntityDimensions.m_20395_(VANILLA_PLAYER_WIDTH, 0.6F), true);
                event.setNewEyeHeight(0.4F);
            }
            case SLEEPING -> {
                event.setNewSize(EntityDimensions.m_20398_(0.2F, 0.2F), true);
                event.setNewEyeHeight(0.2F);
            }
            default -> {
                event.setNewSize(EntityDimensions.m_20395_(VANILLA_PLAYER_WIDTH, SKELETON_STANDING_HEIGHT), true);
                event.setNewEyeHeight(SKELETON_STANDING_EYE_HEIGHT);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // After a dimension change the player's own state is sent to itself and to trackers, every
        // other player's state is sent to this player, and then the server config, because the
        // client has just loaded a new level.
        AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        AfterdeathNetwork.syncAllStatesTo(player);
        AfterdeathNetwork.syncServerConfigTo(player);
        refreshPlayerDimensionsSafely(player);
    }

    @SubscribeEvent
    public static void onEntityJoinLevelForSize(EntityJoinLevelEvent event) {
        // Only runs on the client side, so that the local player's box is recomputed from the
        // synced stage as soon as it joins.
        if (!event.getLevel().f_46443_) {
            return;
        }
        if (event.getEntity() instanceof LocalPlayer localPlayer) {
            localPlayer.m_6210_();
        }
    }

    /**
     * A null player is ignored; otherwise the player's dimensions are recomputed, which fires the
     * size event above again.
     */
    public static void refreshPlayerDimensionsSafely(Player player) {
        if (player == null) {
            return;
        }
        player.m_6210_();
    }

    /**
     * Width always comes from the stage's standing dimensions, which both use the vanilla player
     * width of 0.6.
     */
    private static EntityDimensions stageDimensionsForPose(AfterdeathStage.ZombieStage stage, Pose pose) {
        EntityDimensions standingDimensions = stage == AfterdeathStage.ZombieStage.WITHER_SKELETON
                ? WITHER_SKELETON_DIMENSIONS
                : SKELETON_DIMENSIONS;
        return EntityDimensions.m_20395_(
                standingDimensions.f_20377_,
                stageHeightForPose(stage, pose)
        );
    }

    /**
     * The eye height keeps the same ratio to the box height as when standing, for example a
     * crouching wither skeleton gets 2.1 * 2.0 / 2.4 = 1.75.
     */
    private static float stageEyeHeight(AfterdeathStage.ZombieStage stage, Pose pose) {
        float standingHeight = stage == AfterdeathStage.ZombieStage.WITHER_SKELETON
                ? WITHER_SKELETON_STANDING_HEIGHT
                : SKELETON_STANDING_HEIGHT;
        float standingEyeHeight = stage == AfterdeathStage.ZombieStage.WITHER_SKELETON
                ? WITHER_SKELETON_STANDING_EYE_HEIGHT
                : SKELETON_STANDING_EYE_HEIGHT;
        return standingEyeHeight * stageHeightForPose(stage, pose) / standingHeight;
    }

    /**
     * Wither skeleton crouching is pinned at 2.0; every other stage and pose scales the stage
     * standing height by the vanilla height ratio, for example a skeleton swimming gets 1.99 * 0.6
     * / 1.8, about 0.663.
     */
    private static float stageHeightForPose(AfterdeathStage.ZombieStage stage, Pose pose) {
        if (stage == AfterdeathStage.ZombieStage.WITHER_SKELETON && pose == Pose.CROUCHING) {
            return 2.0F;
        }
        float standingHeight = stage == AfterdeathStage.ZombieStage.WITHER_SKELETON
                ? WITHER_SKELETON_STANDING_HEIGHT
                : SKELETON_STANDING_HEIGHT;
        return standingHeight * vanillaPlayerHeight(pose) / VANILLA_STANDING_HEIGHT;
    }

    /**
     * Returns 1 whenever the ratio cannot be used: a vanilla value of zero or below, or a result
     * that is NaN, infinite or not positive. For example, 1.99 / 1.8 is about 1.106.
     */
    private static float dimensionScale(float current, float vanilla) {
        if (vanilla <= 0.0F) {
            return 1.0F;
        }
        float scale = current / vanilla;
        return Float.isFinite(scale) && scale > 0.0F ? scale : 1.0F;
    }

    /**
     * Vanilla player heights by pose; sleeping is grouped with the 0.6 poses here, although
     * onEntitySize uses a 0.2 box for sleeping.
     */
    private static float vanillaPlayerHeight(Pose pose) {
        return switch (pose) {
            case CROUCHING -> 1.5F;
            case SWIMMING, FALL_FLYING, SPIN_ATTACK, SLEEPING -> 0.6F;
            default -> VANILLA_STANDING_HEIGHT;
        };
    }

    /**
     * Runs at HIGHEST priority so the shard check and the transformations below can cancel the
     * death before lower-priority listeners act on it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDeath(LivingDeathEvent event) {
        /*
         * Infection Shard protection is checked before any transformation that cancels the death event.
         */
        DamageSource source = event.getSource();
        // The trident advancement only needs the killing blow to come from a thrown trident owned
        // by a drowned-type undead player other than the victim; it is granted even if the death
        // is cancelled later.
        if (source.m_7640_() instanceof ThrownTrident trident
                && trident.m_19749_() instanceof ServerPlayer killer
                && killer != event.getEntity()
                && AfterdeathPlayerData.isZombie(killer)
                && "drowned".equals(AfterdeathPlayerData.getUndeadType(killer))) {
            AfterdeathAdvancements.grant(killer, "aquaman");
        }

        if (event.getEntity() instanceof ServerPlayer victim) {
            // A shard that prevents the death ends handling here, so no body steal, sound or
            // transformation follows.
            if (tryPreventDeathWithShard(victim, event)) {
                return;
            }

            BodyStealOutcome bodyStealOutcome = tryBodySteal(victim, event.getSource().m_7639_());
            // When the victim stays human after a body steal, the death runs normally and is
            // neither cancelled nor forgiven here.
            if (bodyStealOutcome == BodyStealOutcome.VICTIM_STAYS_HUMAN) {
                return;
            }

            playZombieDeathSound(victim);

            if (AfterdeathPlayerData.isZombie(victim)) {
                // The shard check runs again for victims who are undead at this point, including
                // anyone a body steal has just turned.
                if (tryPreventDeathWithShard(victim, event)) {
                    return;
                }
                String type = AfterdeathPlayerData.getUndeadType(victim);
                boolean isBone = AfterdeathStage.isBoneStage(victim);

                // Water-death conversions apply only to non-bone stages: a husk becomes a zombie
                // when husks are set weak in water, and a zombie becomes drowned. Both cancel the
                // death and restore 8 health.
                if (!isBone && event.getSource().m_276093_(DamageTypes.f_268722_)) {
                    if ("husk".equals(type) && Config.huskWeakInWater) {
                        event.setCanceled(true);
                        AfterdeathPlayerData.setUndeadType(victim, "zombie");
                        victim.m_21153_(8.0F);
                        // The stage is cached after the type changes, so later stage comparisons
                        // start from the new form rather than reporting a change.
                        PREVIOUS_ZOMBIE_STAGES.put(victim.m_20148_(), AfterdeathStage.zombieStage(victim));
                        AfterdeathPlayerData.applyTransformEffects(victim, 3);
                        AfterdeathNetwork.syncStateToTrackingAndSelf(victim);
                        return;
                    }
                    if ("zombie".equals(type)) {
                        event.setCanceled(true);
                        AfterdeathPlayerData.setUndeadType(victim, "drowned");
                        // WasDrowned is kept so later code can tell this player went through the
                        // drowned form; together with an earlier WasHusk flag it grants the
                        // tide_turner advancement.
                        AfterdeathPlayerData.get(victim).m_128379_("WasDrowned", true);
                        if (AfterdeathPlayerData.get(victim).m_128471_("WasHusk")) {
                            AfterdeathAdvancements.grant(victim, "tide_turner");
                        }
                        victim.m_21153_(8.0F);
                        PREVIOUS_ZOMBIE_STAGES.put(victim.m_20148_(), AfterdeathStage.zombieStage(victim));
                        AfterdeathPlayerData.applyTransformEffects(victim, 3);
                        AfterdeathAdvancements.grant(victim, "pineapple_under_sea");
                        AfterdeathNetwork.syncStateToTrackingAndSelf(victim);
                        return;
                    }
                }
                // Undead players who die any other way really die; their death location is
                // recorded for later use.
                AfterdeathPlayerData.markDeathLocation(victim);
                forgivePlayerOnDeath(victim);
                return;
            }

            // Immune players never transform. Others transform when zombification on death is
            // enabled, or when the body steal says so even if it is disabled.
            boolean canTransform = !AfterdeathPlayerData.isZombie(victim)
                    && !AfterdeathPlayerData.isInfectionImmune(victim)
                    && (Config.enableZombificationOnDeath || bodyStealOutcome == BodyStealOutcome.VICTIM_BECOMES_ZOMBIE);
            if (!canTransform) {
                forgivePlayerOnDeath(victim);
                return;
            }

            // Cancelling keeps the player alive so they can be turned into a zombie in place
            // instead of respawning.
            event.setCanceled(true);
            transformLivingPlayerIntoZombie(victim, event.getSource().m_7639_(), event.getSource());
            forgivePlayerOnDeath(victim);
            return;
        }
    }

    @SubscribeEvent
    public static void onLivingUseTotem(LivingUseTotemEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Cancelling the totem event stops the totem from reviving undead players, so they die as
        // usual.
        if (AfterdeathPlayerData.isZombie(player)) {
            // Undead players cannot benefit from Totem of Undying resurrection.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onVillagerKilledByZombie(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Villager)) {
            return;
        }

        Villager villager = (Villager) event.getEntity();
        if (villager.m_9236_().f_46443_) return;

        // We only trigger conversion if it's a player in zombie form
        Entity killer = event.getSource().m_7639_();
        if (killer instanceof ServerPlayer player) {
            if (!AfterdeathPlayerData.isZombie(player)) {
                return;
            }

            // The villager's death is cancelled, then it is discarded, so it drops no loot and no
            // vanilla death handling runs. If creating the zombie villager fails, the villager
            // stays alive with its death cancelled.
            event.setCanceled(true); // Prevent villager from actually dying

            ZombieVillager zombieVillager = (ZombieVillager) EntityType.f_20530_.m_20615_(villager.m_9236_());
            if (zombieVillager == null) {
                return;
            }
            zombieVillager.m_7678_(villager.m_20185_(), villager.m_20186_(), villager.m_20189_(), villager.m_146908_(), villager.m_146909_());

            // Keeping important data
            zombieVillager.m_34375_(villager.m_7141_()); // Profession
            zombieVillager.m_6863_(villager.m_6162_());  // Babyhood
            if (villager.m_8077_()) {                    // Custom name
                zombieVillager.m_6593_(villager.m_7770_());
                zombieVillager.m_20340_(villager.m_20151_());
            }

            // The persistence flag is copied so a villager that could not despawn still cannot
            // despawn after conversion.
            zombieVillager.m_21557_(villager.m_21525_());

            villager.m_9236_().m_7967_(zombieVillager);
            // The new mob is added before the old one is removed, so the converted entity always
            // exists first.
            villager.m_146870_();
            AfterdeathAdvancements.grant(player, "contagious");
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onWanderingTraderKilledByZombie(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof WanderingTrader)) {
            return;
        }

        WanderingTrader trader = (WanderingTrader) event.getEntity();
        if (trader.m_9236_().f_46443_) return;

        // Only convert to zombie if it's a player in zombie form
        Entity killer = event.getSource().m_7639_();
        // Conversion only happens when the responsible entity is an undead player; other killers
        // leave the death alone.
        if (killer instanceof ServerPlayer player) {
            if (!AfterdeathPlayerData.isZombie(player)) {
                return;
            }

            event.setCanceled(true); // Prevent the trader from dying

            ZombieVillager zombieVillager = (ZombieVillager) EntityType.f_20530_.m_20615_(trader.m_9236_());
            if (zombieVillager == null) {
                return;
            }
            zombieVillager.m_7678_(trader.m_20185_(), trader.m_20186_(), trader.m_20189_(), trader.m_146908_(), trader.m_146909_());

            // Wandering traders have no profession to copy, so only the name, its visibility and
            // persistence carry over.
            if (trader.m_8077_()) {
                zombieVillager.m_6593_(trader.m_7770_());
                zombieVillager.m_20340_(trader.m_20151_());
            }

            zombieVillager.m_21557_(trader.m_21525_());

            trader.m_9236_().m_7967_(zombieVillager);
            trader.m_146870_();

            AfterdeathAdvancements.grant(player, "contagious");
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onHorseKilledByZombie(LivingDeathEvent event) {
        net.minecraft.world.entity.LivingEntity victim = event.getEntity();
        // Horses and zombie horses both qualify: bone-stage and wither skeleton players make
        // skeleton horses, and other undead players make zombie horses. A zombie horse killed by a
        // non-skeleton player dies normally.
        if (!(victim instanceof net.minecraft.world.entity.animal.horse.Horse) && !(victim instanceof net.minecraft.world.entity.animal.horse.ZombieHorse)) return;

        net.minecraft.world.entity.animal.horse.AbstractHorse oldHorse = (net.minecraft.world.entity.animal.horse.AbstractHorse) victim;
        if (oldHorse.m_9236_().f_46443_) return;

        Entity killer = event.getSource().m_7639_();
        if (killer instanceof ServerPlayer player && AfterdeathPlayerData.isZombie(player)) {
            boolean convertToSkeleton = AfterdeathStage.isBoneStage(player)
                    || AfterdeathStage.isWitherSkeletonStage(player);
            if (oldHorse instanceof net.minecraft.world.entity.animal.horse.ZombieHorse && !convertToSkeleton) return;
            event.setCanceled(true);

            net.minecraft.world.entity.animal.horse.AbstractHorse newHorse;
            if (convertToSkeleton) {
                newHorse = (net.minecraft.world.entity.animal.horse.AbstractHorse) net.minecraft.world.entity.EntityType.f_20525_.m_20615_(oldHorse.m_9236_());
            } else {
                newHorse = (net.minecraft.world.entity.animal.horse.AbstractHorse) net.minecraft.world.entity.EntityType.f_20502_.m_20615_(oldHorse.m_9236_());
            }

            if (newHorse == null) return;

            newHorse.m_7678_(oldHorse.m_20185_(), oldHorse.m_20186_(), oldHorse.m_20189_(), oldHorse.m_146908_(), oldHorse.m_146909_());
            newHorse.m_6863_(oldHorse.m_6162_());
            // The tamed state is copied so ownership-dependent behaviour carries over.
            newHorse.m_30651_(oldHorse.m_30614_());

            if (oldHorse.m_8077_()) {
                newHorse.m_6593_(oldHorse.m_7770_());
                newHorse.m_20340_(oldHorse.m_20151_());
            }

            newHorse.m_21557_(oldHorse.m_21525_());

            // Copiar inventario (usando accessor)
            net.minecraft.world.SimpleContainer oldInv = ((com.example.examplemod.mixin.IAbstractHorseAccessor) oldHorse).afterdeath$getInventory();
            net.minecraft.world.SimpleContainer newInv = ((com.example.examplemod.mixin.IAbstractHorseAccessor) newHorse).afterdeath$getInventory();
            if (oldInv != null && newInv != null) {
                // Only slots 0 and 1 are copied (saddle and armor). They are copied as item
                // copies, so the two horses never share an ItemStack; after that the new horse is
                // told its container changed so the equipment takes effect.
                newInv.m_6836_(0, oldInv.m_8020_(0).m_41777_());
                newInv.m_6836_(1, oldInv.m_8020_(1).m_41777_());
                newHorse.m_5757_(newInv);
            }

            oldHorse.m_9236_().m_7967_(newHorse);
            oldHorse.m_146870_();

            AfterdeathAdvancements.grant(player, "contagious");
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPiglinKilledByZombie(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Piglin)) {
            return;
        }

        Piglin piglin = (Piglin) event.getEntity();
        if (piglin.m_9236_().f_46443_) return;

        // We only trigger conversion if it's a player in zombie form
        Entity killer = event.getSource().m_7639_();
        if (killer instanceof ServerPlayer player) {
            if (!AfterdeathPlayerData.isZombie(player)) {
                return;
            }

            event.setCanceled(true); // Prevent piglin from actually dying

            ZombifiedPiglin zombifiedPiglin = (ZombifiedPiglin) EntityType.f_20531_.m_20615_(piglin.m_9236_());
            if (zombifiedPiglin == null) {
                return;
            }
            zombifiedPiglin.m_7678_(piglin.m_20185_(), piglin.m_20186_(), piglin.m_20189_(), piglin.m_146908_(), piglin.m_146909_());

            // Keeping important data
            zombifiedPiglin.m_6863_(piglin.m_6162_());  // Babyhood
            if (piglin.m_8077_()) {                    // Custom name
                zombifiedPiglin.m_6593_(piglin.m_7770_());
                zombifiedPiglin.m_20340_(piglin.m_20151_());
            }

            zombifiedPiglin.m_21557_(piglin.m_21525_());

            piglin.m_9236_().m_7967_(zombifiedPiglin);
            piglin.m_146870_();
            AfterdeathAdvancements.grant(player, "contagious");
        }
    }

    @SubscribeEvent
    public static void onPlayerTrySleep(PlayerSleepInBedEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().f_46443_) return;

        // Undead players, and players with infection at 101 or higher, cannot sleep; the check
        // runs only on the server.
        if (AfterdeathPlayerData.isZombie(player) || AfterdeathPlayerData.getInfection(player) >= 101) {
            event.setResult(Player.BedSleepingProblem.OTHER_PROBLEM);
        }
    }

    /**
     * Result of a body-steal attempt: no effect, or whether the dying player is forced to become a
     * zombie or stays human.
     */
    private enum BodyStealOutcome {
        NONE,
        VICTIM_BECOMES_ZOMBIE,
        VICTIM_STAYS_HUMAN
    }

    /**
     * A retaliation target is a player id together with the game time up to which it stays valid.
     */
    private record RetaliationTarget(UUID playerId, long untilGameTime) {
    }

}
