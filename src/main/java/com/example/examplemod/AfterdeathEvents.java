/*
 * Routes Forge events for the undead-player system to static helpers that read and write
 * per-player state through AfterdeathPlayerData and AfterdeathStage, then push changes to clients
 * through AfterdeathNetwork. Living players gather infection, and at 300 they turn into a zombie,
 * drowned or husk. Zombie stages then change the hitbox, damage taken, sprinting, sunlight, food,
 * inventory access, mounts and how mobs target the player. Shared state sits in static UUID-keyed
 * maps (last seen stage, mob retaliation windows, slim-model flags) and in thread-local guards for
 * permitted healing and nested break-speed queries. Operator commands and a layered respawn search
 * for undead players close the class.
 */
package com.example.examplemod;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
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
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.SleepingTimeCheckEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.Event;
import com.example.examplemod.mixin.IAbstractHorseAccessor;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ClientboundDamageEventPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.monster.Zoglin;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.EnderManAngerEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingGetProjectileEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.HoneycombItem;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.item.HorseArmorItem;
import net.minecraft.core.NonNullList;
import net.minecraft.network.protocol.game.ClientboundSetCarriedItemPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.core.Holder;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.ForgeMod;
import com.example.examplemod.compat.WorldEditCompatHolder;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import java.util.Locale;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.util.RandomSource;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.ModList;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraftforge.event.brewing.PlayerBrewedPotionEvent;
import com.mojang.datafixers.util.Pair;
import java.util.function.Predicate;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Forge event handlers for Afterdeath.
 */
@Mod.EventBusSubscriber(modid = "afterdeath")
public final class AfterdeathEvents {

    /**
     * Entity-type tag afterdeath:infection_sources. infectionFromMob uses it to decide which
     * non-spider mobs infect on a direct hit. onLivingHurt treats a mob whose type is in it as
     * hostile, so a zombie player hitting that mob records no retaliation window unless the player
     * is in a bone stage and the mob is zombie-family.
     */
    private static final TagKey<net.minecraft.world.entity.EntityType<?>> INFECTION_SOURCES = TagKey.m_203882_(
            Registries.f_256939_,
            new ResourceLocation("afterdeath", "infection_sources")
    );
    /**
     * Fixed modifier ids. Each modifier is looked up, replaced and removed by id on later ticks,
     * so the same id must be used every time; otherwise modifiers would pile up on the attribute
     * instead of replacing one another. The first id belongs to the sprint bonus, the other two to
     * the drowned walk and swim speed modifiers.
     */
    private static final UUID ZOMBIE_SPRINT_SPEED_MODIFIER_ID = UUID.fromString("2de4cb9d-17c9-48c9-a7fc-9a15f9b2ebd1");
    private static final UUID DROWNED_WALK_SPEED_MODIFIER_ID = UUID.fromString("646db8a3-bbca-46a3-bb81-196dbd087920");
    private static final UUID DROWNED_SWIM_SPEED_MODIFIER_ID = UUID.fromString("73981bc8-b570-4f5b-9b43-269bfca26649");
    /**
     * Maps a mob's UUID to the one player it may keep attacking and the time until which it may.
     * rememberRetaliation writes entries. isRetaliating reads them and deletes expired ones only
     * when asked. forgivePlayerOnDeath removes every entry that names a player. Entries can
     * therefore stay for mobs that are never checked again.
     */
    private static final Map<UUID, RetaliationTarget> RETALIATION_TARGETS = new ConcurrentHashMap<>();
    /**
     * Last zombie stage recorded per player. checkZombieStageTransition plays transition effects
     * only when a stored stage exists and differs from the current one, then stores the current
     * one. Code that changes a player's type directly does one of two things: it stores the new
     * stage here, so no effect plays for that change, or it clears the entry, so the next check
     * only records the stage.
     */
    private static final Map<UUID, AfterdeathStage.ZombieStage> PREVIOUS_ZOMBIE_STAGES = new ConcurrentHashMap<>();
    /**
     * Per-player slim-model flag. setSlimModel sets it and login clears it; zombiePitch reads it
     * and treats a missing entry as false.
     */
    private static final Map<UUID, Boolean> SLIM_MODEL_CACHE = new ConcurrentHashMap<>();
    /**
     * True only while this file performs a heal it permits. onLivingHeal cancels every other heal
     * of a bone-stage zombie, so each permitted heal sets this flag first and resets it in a
     * finally block. If the reset were skipped, every later heal on this thread would pass the
     * check.
     */
    private static final ThreadLocal<Boolean> BONE_HEALING = ThreadLocal.withInitial(() -> false);
    /**
     * Vanilla player width and standing height. The skeleton boxes keep this width and change only
     * the height and eye height.
     */
    private static final float VANILLA_PLAYER_WIDTH = 0.6F;
    private static final float VANILLA_STANDING_HEIGHT = 1.8F;
    /**
     * Standing heights and eye heights for the skeleton and wither skeleton stages. In each pair
     * the eye sits below the top of the box (1.74 of 1.99, 2.1 of 2.4).
     */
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
     * Items a zombie player eats at a bonus in adjustFoodForState when Config.zombiePrefersRawMeat
     * is on. One of them, Items.f_42583_, also clears the hunger effect there.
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
    /**
     * Items that take food away from a zombie player in adjustFoodForState when
     * Config.zombieCookedFoodPenalty is on; the raw set above is checked first.
     */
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

    /**
     * Forgets the stored stage for this UUID. The next checkZombieStageTransition then has no
     * previous stage to compare with, so it records the current stage without transition
     * particles, resizing, untaming or spawner checks.
     */
    public static void clearCachedZombieStage(UUID uuid) {
        PREVIOUS_ZOMBIE_STAGES.remove(uuid);
    }

    /**
     * Every condition must hold: the config switch, a non-null player, zombie state, the wither
     * skeleton stage and an item whose class is SwordItem. The null check comes before any player
     * data is read, so a null player yields false without touching data.
     */
    public static boolean shouldWitherSkeletonSwordIgnoreDamage(ItemStack stack, ServerPlayer player) {
        return Config.witherSkeletonInfiniteSwordDurability
                && player != null
                && AfterdeathPlayerData.isZombie(player)
                && AfterdeathStage.isWitherSkeletonStage(player)
                && stack.m_41720_() instanceof SwordItem;
    }

    /**
     * Same pattern for bows and crossbows, behind Config.skeletonInfiniteRangedWeaponDurability,
     * for any zombie that AfterdeathStage.isBoneStage accepts.
     */
    public static boolean shouldSkeletonRangedWeaponIgnoreDamage(ItemStack stack, ServerPlayer player) {
        return Config.skeletonInfiniteRangedWeaponDurability
                && player != null
                && AfterdeathPlayerData.isZombie(player)
                && AfterdeathStage.isBoneStage(player)
                && (stack.m_41720_() instanceof net.minecraft.world.item.BowItem
                || stack.m_41720_() instanceof net.minecraft.world.item.CrossbowItem);
    }

    /**
     * Applies when the undead type string is exactly "drowned" and the stack is Items.f_42713_.
     * The stage is not consulted, so every drowned age qualifies, and so does BOGGED, which
     * skeletonPlayer gives the drowned type.
     */
    public static boolean shouldDrownedTridentIgnoreDamage(ItemStack stack, ServerPlayer player) {
        return Config.drownedTridentInfiniteDurability
                && player != null
                && AfterdeathPlayerData.isZombie(player)
                && "drowned".equals(AfterdeathPlayerData.getUndeadType(player))
                && stack.m_150930_(Items.f_42713_);
    }

    /**
     * True when any one of the three exemptions above applies to this stack and player; each check
     * also repeats the null and zombie tests itself.
     */
    public static boolean shouldPlayerItemIgnoreDamage(ItemStack stack, ServerPlayer player) {
        return shouldWitherSkeletonSwordIgnoreDamage(stack, player)
                || shouldSkeletonRangedWeaponIgnoreDamage(stack, player)
                || shouldDrownedTridentIgnoreDamage(stack, player);
    }

    /**
     * Fires on both logical sides, so the state is read through the ClientSafe variants. The event
     * is left untouched for non-players, living players and zombie stages other than the four
     * skeleton ones, so they keep the size the game computed.
     */
    @SubscribeEvent
    public static void onEntitySize(EntityEvent.Size event) {
        /*
         * Pose-specific skeleton bounding boxes. The width stays at the vanilla player width;
         * only the height and eye height change per pose.
         */
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        if (!AfterdeathPlayerData.isZombieClientSafe(player)) {
            return;
        }

        AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStageClientSafe(player);
        Pose pose = event.getPose();
        // Wither skeleton branch: standing and any pose not listed use a 0.6 by 2.4 box with eyes
        // at 2.1.
        if (stage == AfterdeathStage.ZombieStage.WITHER_SKELETON) {
            switch (pose) {
                case STANDING -> {
                    event.setNewSize(EntityDimensions.m_20395_(VANILLA_PLAYER_WIDTH, WITHER_SKELETON_STANDING_HEIGHT), true);
                    event.setNewEyeHeight(WITHER_SKELETON_STANDING_EYE_HEIGHT);
                }
                // Crouching wither skeletons drop to the vanilla standing height of 1.8 with eyes
                // at 1.55 and keep the 0.6 width.
                case CROUCHING -> {
                    // Keep the horizontal AABB width and only reduce vertical height.
                    event.setNewSize(EntityDimensions.m_20395_(VANILLA_PLAYER_WIDTH, VANILLA_STANDING_HEIGHT), true);
                    event.setNewEyeHeight(1.55F);
                }
                case SWIMMING, FALL_FLYING, SPIN_ATTACK -> {
                    // Keep pose-driven hitbox semantics used by vanilla pose systems.
                    event.setNewSize(EntityDimensions.m_20395_(VANILLA_PLAYER_WIDTH, 0.6F), true);
                    event.setNewEyeHeight(0.4F);
                }
                // Sleeping shrinks to a 0.2 box with eyes at 0.2. It is built with
                // EntityDimensions.m_20398_ rather than the m_20395_ used for the other poses.
                case SLEEPING -> {
                    event.setNewSize(EntityDimensions.m_20398_(0.2F, 0.2F), true);
                    event.setNewEyeHeight(0.2F);
                }
                default -> {
                    event.setNewSize(EntityDimensions.m_20395_(VANILLA_PLAYER_WIDTH, WITHER_SKELETON_STANDING_HEIGHT), true);
                    event.setNewEyeHeight(WITHER_SKELETON_STANDING_EYE_HEIGHT);
                }
            }
            return;
        }

        // Only SKELETON, BOGGED and PARCHED continue. Zombie, drowned and husk stages return here
        // with the default size.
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
                // Crouching scales the standing values by the vanilla crouch ratio 1.5 / 1.8.
                // Height is 1.99 × 1.5 / 1.8 ≈ 1.658 and eye height is 1.74 × 1.5 / 1.8 = 1.45.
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
            // Any pose not named above falls back to the standing skeleton box and eye height.
            default -> {
                event.setNewSize(EntityDimensions.m_20395_(VANILLA_PLAYER_WIDTH, SKELETON_STANDING_HEIGHT), true);
                event.setNewEyeHeight(SKELETON_STANDING_EYE_HEIGHT);
            }
        }
    }

    /**
     * A dimension change gets a full resync: this player's state goes to trackers and self, every
     * player's state goes to this player, and the server config is sent. A size refresh follows so
     * onEntitySize applies the stage's box in the new level.
     */
    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        AfterdeathNetwork.syncAllStatesTo(player);
        AfterdeathNetwork.syncServerConfigTo(player);
        refreshPlayerDimensionsSafely(player);
    }

    /**
     * Client-side counterpart of the server size refreshes. When the local player entity joins a
     * level its dimensions are recalculated, so the stage-based sizes from onEntitySize also apply
     * on the client. Server-side joins return at once.
     */
    @SubscribeEvent
    public static void onEntityJoinLevelForSize(EntityJoinLevelEvent event) {
        if (!event.getLevel().f_46443_) {
            return;
        }
        if (event.getEntity() instanceof LocalPlayer localPlayer) {
            localPlayer.m_6210_();
        }
    }

    /**
     * Null-tolerant wrapper around the player's dimension refresh. Callers use it after every
     * change that can alter the stage, because onEntitySize applies a new box only when sizes are
     * recalculated.
     */
    public static void refreshPlayerDimensionsSafely(Player player) {
        if (player == null) {
            return;
        }
        player.m_6210_();
    }

    private static EntityDimensions stageDimensionsForPose(AfterdeathStage.ZombieStage stage, Pose pose) {
        EntityDimensions standingDimensions = stage == AfterdeathStage.ZombieStage.WITHER_SKELETON
                ? WITHER_SKELETON_DIMENSIONS
                : SKELETON_DIMENSIONS;
        return EntityDimensions.m_20395_(
                standingDimensions.f_20377_,
                stageHeightForPose(stage, pose)
        );
    }

    private static float stageEyeHeight(AfterdeathStage.ZombieStage stage, Pose pose) {
        float standingHeight = stage == AfterdeathStage.ZombieStage.WITHER_SKELETON
                ? WITHER_SKELETON_STANDING_HEIGHT
                : SKELETON_STANDING_HEIGHT;
        float standingEyeHeight = stage == AfterdeathStage.ZombieStage.WITHER_SKELETON
                ? WITHER_SKELETON_STANDING_EYE_HEIGHT
                : SKELETON_STANDING_EYE_HEIGHT;
        return standingEyeHeight * stageHeightForPose(stage, pose) / standingHeight;
    }

    private static float stageHeightForPose(AfterdeathStage.ZombieStage stage, Pose pose) {
        if (stage == AfterdeathStage.ZombieStage.WITHER_SKELETON && pose == Pose.CROUCHING) {
            return 2.0F;
        }
        float standingHeight = stage == AfterdeathStage.ZombieStage.WITHER_SKELETON
                ? WITHER_SKELETON_STANDING_HEIGHT
                : SKELETON_STANDING_HEIGHT;
        return standingHeight * vanillaPlayerHeight(pose) / VANILLA_STANDING_HEIGHT;
    }

    private static float dimensionScale(float current, float vanilla) {
        if (vanilla <= 0.0F) {
            return 1.0F;
        }
        float scale = current / vanilla;
        return Float.isFinite(scale) && scale > 0.0F ? scale : 1.0F;
    }

    private static float vanillaPlayerHeight(Pose pose) {
        return switch (pose) {
            case CROUCHING -> 1.5F;
            case SWIMMING, FALL_FLYING, SPIN_ATTACK, SLEEPING -> 0.6F;
            default -> VANILLA_STANDING_HEIGHT;
        };
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDeath(LivingDeathEvent event) {
        /*
         * Infection Shard protection is checked before any transformation that cancels the death event.
         */
        DamageSource source = event.getSource();
        // Runs for every dying entity. When a thrown trident does the kill and its owner is a
        // drowned-type zombie player other than the victim, that owner gets an advancement before
        // any player-specific handling below.
        if (source.m_7640_() instanceof ThrownTrident trident
                && trident.m_19749_() instanceof ServerPlayer killer
                && killer != event.getEntity()
                && AfterdeathPlayerData.isZombie(killer)
                && "drowned".equals(AfterdeathPlayerData.getUndeadType(killer))) {
            AfterdeathAdvancements.grant(killer, "aquaman");
        }

        // Player deaths pass through fixed steps in order: shard protection, body steal, the death
        // sound, then either the zombie branch or the conversion of a living player. A step that
        // cancels or settles the death returns, so later steps never see it.
        if (event.getEntity() instanceof ServerPlayer victim) {
            if (tryPreventDeathWithShard(victim, event)) {
                return;
            }

            // The attacker passed in is the source's m_7639_ entity. VICTIM_STAYS_HUMAN ends
            // processing here, so the vanilla death goes ahead with no conversion and no
            // forgiveness pass. The other outcomes continue.
            BodyStealOutcome bodyStealOutcome = tryBodySteal(victim, event.getSource().m_7639_());
            if (bodyStealOutcome == BodyStealOutcome.VICTIM_STAYS_HUMAN) {
                return;
            }

            // The sound is chosen from the victim's current state. It plays even when a later step
            // cancels the death and converts the player. Players who are not zombies and are below
            // infection 201 get no sound here.
            playZombieDeathSound(victim);

            if (AfterdeathPlayerData.isZombie(victim)) {
                if (tryPreventDeathWithShard(victim, event)) {
                    return;
                }
                String type = AfterdeathPlayerData.getUndeadType(victim);
                boolean isBone = AfterdeathStage.isBoneStage(victim);

                // Only non-bone zombies killed by damage type DamageTypes.f_268722_ are converted
                // instead of killed. A husk becomes a plain zombie when Config.huskWeakInWater is
                // on; a plain zombie becomes a drowned. A drowned, or a husk with that switch off,
                // dies normally. Each conversion sets health to 8, stores the new stage so the
                // periodic check plays no second effect, applies transform effects and syncs.
                if (!isBone && event.getSource().m_276093_(DamageTypes.f_268722_)) {
                    if ("husk".equals(type) && Config.huskWeakInWater) {
                        event.setCanceled(true);
                        AfterdeathPlayerData.setUndeadType(victim, "zombie");
                        victim.m_21153_(8.0F);
                        PREVIOUS_ZOMBIE_STAGES.put(victim.m_20148_(), AfterdeathStage.zombieStage(victim));
                        AfterdeathPlayerData.applyTransformEffects(victim, 3);
                        AfterdeathNetwork.syncStateToTrackingAndSelf(victim);
                        return;
                    }
                    if ("zombie".equals(type)) {
                        event.setCanceled(true);
                        AfterdeathPlayerData.setUndeadType(victim, "drowned");
                        // WasDrowned stays in player data. Together with an earlier WasHusk it
                        // marks the husk to zombie to drowned path that earns tide_turner.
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
                // Other zombie deaths go ahead. The death location is stored, and
                // resolveUndeadRespawn uses it as the search origin. Nearby mobs stop targeting
                // the player when the game rule checked in forgivePlayerOnDeath is on.
                AfterdeathPlayerData.markDeathLocation(victim);
                forgivePlayerOnDeath(victim);
                return;
            }

            // A living player converts instead of dying only when not immune and either death
            // zombification is enabled or the body steal forced it. Example: with
            // Config.enableZombificationOnDeath off and no body steal, the player takes the
            // forgive path and dies normally.
            boolean canTransform = !AfterdeathPlayerData.isZombie(victim)
                    && !AfterdeathPlayerData.isInfectionImmune(victim)
                    && (Config.enableZombificationOnDeath || bodyStealOutcome == BodyStealOutcome.VICTIM_BECOMES_ZOMBIE);
            if (!canTransform) {
                forgivePlayerOnDeath(victim);
                return;
            }

            // Cancelling keeps the same player entity alive. transformLivingPlayerIntoZombie then
            // drops items, picks the undead type from the killer and surroundings, and resets
            // health.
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
        if (AfterdeathPlayerData.isZombie(player)) {
            // Undead players cannot benefit from Totem of Undying resurrection.
            event.setCanceled(true);
        }
    }

    /**
     * Runs at HIGHEST so the cancel lands before normal-priority death listeners. The villager
     * converts only on the server and only when the source's m_7639_ entity is a zombie
     * ServerPlayer; any other killer leaves the death alone.
     */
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

            // The cancel happens before the replacement is created. If EntityType.m_20615_ returns
            // null, the villager is left alive with its death cancelled.
            event.setCanceled(true); // Prevent villager from actually dying

            ZombieVillager zombieVillager = EntityType.f_20530_.m_20615_(villager.m_9236_());
            if (zombieVillager == null) {
                return;
            }
            // The replacement takes the villager's coordinates and both rotation angles before the
            // other data is copied.
            zombieVillager.m_7678_(villager.m_20185_(), villager.m_20186_(), villager.m_20189_(), villager.m_146908_(), villager.m_146909_());

            // Keeping important data
            zombieVillager.m_34375_(villager.m_7141_()); // Profession
            zombieVillager.m_6863_(villager.m_6162_());  // Babyhood
            if (villager.m_8077_()) {                    // Custom name
                zombieVillager.m_6593_(villager.m_7770_());
                zombieVillager.m_20340_(villager.m_20151_());
            }

            zombieVillager.m_21557_(villager.m_21525_());

            // The new entity is added before the villager is removed, and only then does the
            // killer get the contagious advancement.
            villager.m_9236_().m_7967_(zombieVillager);
            villager.m_146870_();
            AfterdeathAdvancements.grant(player, "contagious");
        }
    }

    /**
     * Same conversion as for villagers, but a wandering trader has no profession to carry over;
     * position, rotation, custom name and the m_21557_ value are copied.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onWanderingTraderKilledByZombie(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof WanderingTrader)) {
            return;
        }

        WanderingTrader trader = (WanderingTrader) event.getEntity();
        if (trader.m_9236_().f_46443_) return;

        // Only convert to zombie if it's a player in zombie form
        Entity killer = event.getSource().m_7639_();
        if (killer instanceof ServerPlayer player) {
            if (!AfterdeathPlayerData.isZombie(player)) {
                return;
            }

            // As with villagers, a null from m_20615_ leaves the trader alive after this cancel.
            event.setCanceled(true); // Prevent the trader from dying

            ZombieVillager zombieVillager = EntityType.f_20530_.m_20615_(trader.m_9236_());
            if (zombieVillager == null) {
                return;
            }
            zombieVillager.m_7678_(trader.m_20185_(), trader.m_20186_(), trader.m_20189_(), trader.m_146908_(), trader.m_146909_());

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

    /**
     * Converts horses killed by a zombie player. Bone or wither skeleton stages turn both plain
     * horses and zombie horses into EntityType.f_20525_. Other zombie stages turn only plain
     * horses into EntityType.f_20502_, and a zombie horse they kill dies normally.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onHorseKilledByZombie(LivingDeathEvent event) {
        net.minecraft.world.entity.LivingEntity victim = event.getEntity();
        if (!(victim instanceof net.minecraft.world.entity.animal.horse.Horse) && !(victim instanceof net.minecraft.world.entity.animal.horse.ZombieHorse)) return;

        net.minecraft.world.entity.animal.horse.AbstractHorse oldHorse = (net.minecraft.world.entity.animal.horse.AbstractHorse) victim;
        if (oldHorse.m_9236_().f_46443_) return;

        Entity killer = event.getSource().m_7639_();
        if (killer instanceof ServerPlayer player && AfterdeathPlayerData.isZombie(player)) {
            boolean convertToSkeleton = AfterdeathStage.isBoneStage(player)
                    || AfterdeathStage.isWitherSkeletonStage(player);
            // A zombie horse killed by a non-skeleton zombie returns before the cancel, so that
            // death is left untouched.
            if (oldHorse instanceof net.minecraft.world.entity.animal.horse.ZombieHorse && !convertToSkeleton) return;
            event.setCanceled(true);

            net.minecraft.world.entity.animal.horse.AbstractHorse newHorse;
            if (convertToSkeleton) {
                newHorse = net.minecraft.world.entity.EntityType.f_20525_.m_20615_(oldHorse.m_9236_());
            } else {
                newHorse = net.minecraft.world.entity.EntityType.f_20502_.m_20615_(oldHorse.m_9236_());
            }

            if (newHorse == null) return;

            newHorse.m_7678_(oldHorse.m_20185_(), oldHorse.m_20186_(), oldHorse.m_20189_(), oldHorse.m_146908_(), oldHorse.m_146909_());
            newHorse.m_6863_(oldHorse.m_6162_());
            // The taming flag read by m_30614_ is carried over, so a tamed horse stays tamed after
            // the conversion.
            newHorse.m_30651_(oldHorse.m_30614_());

            if (oldHorse.m_8077_()) {
                newHorse.m_6593_(oldHorse.m_7770_());
                newHorse.m_20340_(oldHorse.m_20151_());
            }

            newHorse.m_21557_(oldHorse.m_21525_());

            // Copy the inventory (through the accessor)
            net.minecraft.world.SimpleContainer oldInv = ((com.example.examplemod.mixin.IAbstractHorseAccessor) oldHorse).afterdeath$getInventory();
            net.minecraft.world.SimpleContainer newInv = ((com.example.examplemod.mixin.IAbstractHorseAccessor) newHorse).afterdeath$getInventory();
            // Slots 0 and 1 of the horse container are copied, as copies, into the new horse's
            // container; slot 1 is the armor slot read by the thorns check. The new horse is then
            // handed the container through m_5757_. No other slots are copied.
            if (oldInv != null && newInv != null) {
                newInv.m_6836_(0, oldInv.m_8020_(0).m_41777_());
                newInv.m_6836_(1, oldInv.m_8020_(1).m_41777_());
                newHorse.m_5757_(newInv);
            }

            oldHorse.m_9236_().m_7967_(newHorse);
            oldHorse.m_146870_();

            AfterdeathAdvancements.grant(player, "contagious");
        }
    }

    /**
     * Piglin counterpart of the villager conversion. A server-side piglin killed by a zombie
     * player becomes an EntityType.f_20531_ entity with the same position, rotation, baby state
     * and custom name.
     */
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

            ZombifiedPiglin zombifiedPiglin = EntityType.f_20531_.m_20615_(piglin.m_9236_());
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

    /**
     * Zombies, and living players at infection 101 or more, cannot sleep: the result OTHER_PROBLEM
     * refuses the bed. The 101 threshold is also where applyInfectionSymptoms enters its middle
     * tier.
     */
    @SubscribeEvent
    public static void onPlayerTrySleep(PlayerSleepInBedEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().f_46443_) return;

        if (AfterdeathPlayerData.isZombie(player) || AfterdeathPlayerData.getInfection(player) >= 101) {
            event.setResult(Player.BedSleepingProblem.OTHER_PROBLEM);
        }
    }

    /**
     * Result of tryBodySteal. NONE means no PvP rule applied. VICTIM_BECOMES_ZOMBIE converts the
     * victim even with death zombification off. VICTIM_STAYS_HUMAN makes onLivingDeath stop, so
     * the death proceeds.
     */
    private enum BodyStealOutcome {
        NONE,
        VICTIM_BECOMES_ZOMBIE,
        VICTIM_STAYS_HUMAN
    }

    /**
     * Player the mob may keep targeting, and the last game time, inclusive, at which isRetaliating
     * still allows it.
     */
    private record RetaliationTarget(UUID playerId, long untilGameTime) {
    }

    /**
     * For the same players refused a bed above, the sleeping-time check is forced to ALLOW.
     */
    @SubscribeEvent
    public static void onSleepingTimeCheck(SleepingTimeCheckEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (AfterdeathPlayerData.isZombie(player) || AfterdeathPlayerData.getInfection(player) >= 101) {
            event.setResult(Event.Result.ALLOW);
        }
    }

    /**
     * Only for clones made by a death. All mod player data moves to the new entity, then the
     * pending-zombification flag is cleared on the copy.
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        if (!event.isWasDeath()) {
            return;
        }
        AfterdeathPlayerData.copy(event.getOriginal(), event.getEntity());
        AfterdeathPlayerData.setPendingZombification(event.getEntity(), false);
    }

    /**
     * Respawn settles the state first, then trims the inventory, then applies effects, size and
     * the respawn location. Clients are synced last so they receive the final state. The teleport
     * in handleUndeadRespawnLocation comes after the size refresh.
     */
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // When game rule GameRules.f_46126_ is on, mob grudges against this player are dropped;
        // forgivePlayerOnDeath checks the same rule again itself.
        if (player.m_284548_().m_46469_().m_46207_(GameRules.f_46126_)) {
            AfterdeathEvents.forgivePlayerOnDeath(player);
        }
        // A pending zombification completes here. The flag becomes zombie state, the stage is
        // stored so no second transition effect plays, and transform effects are applied.
        if (AfterdeathPlayerData.isPendingZombification(player)) {
            AfterdeathPlayerData.setZombie(player, true);
            AfterdeathPlayerData.setPendingZombification(player, false);
            PREVIOUS_ZOMBIE_STAGES.put(player.m_20148_(), AfterdeathStage.zombieStage(player));
            AfterdeathPlayerData.applyTransformEffects(player, 3);
        }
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

    /**
     * The slim-model flag is cleared on login and stays false until setSlimModel is called again.
     * Sack state, size, all player states and the server config are then sent.
     */
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        SLIM_MODEL_CACHE.remove(player.m_20148_());
        AfterdeathSackHelper.syncLoginState(player);
        AfterdeathEvents.refreshPlayerDimensionsSafely(player);
        AfterdeathNetwork.syncAllStatesTo(player);
        AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        AfterdeathNetwork.syncServerConfigTo(player);
    }

    /**
     * When a player starts tracking another player, only the tracked player's state is sent to the
     * tracker. Non-player targets carry no state of this kind.
     */
    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (!(event.getEntity() instanceof ServerPlayer tracker)) {
            return;
        }
        if (event.getTarget() instanceof ServerPlayer target) {
            AfterdeathNetwork.syncStateTo(target, tracker);
        }
    }

    /**
     * Looks through the three inventory lists f_35974_, f_35975_ and f_35976_, the lists
     * dropInventoryForZombification treats as main, armor and offhand. Returns true at the first
     * non-empty stack of the item.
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

    /**
     * Infected-waterlogged data is set up for each server level when it loads and released again
     * in onLevelUnload below.
     */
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

    /**
     * Advances the infected-water spread queue once per server level tick, in the END phase only;
     * client levels and the START phase are skipped.
     */
    @SubscribeEvent
    public static void onLevelTick(net.minecraftforge.event.TickEvent.LevelTickEvent event) {
        if (event.phase != net.minecraftforge.event.TickEvent.Phase.END || event.level.m_5776_()) {
            return;
        }
        if (event.level instanceof ServerLevel serverLevel) {
            InfectedWaterSpreadQueue.tick(serverLevel);
        }
    }

    /**
     * When a player starts watching a chunk, that chunk's infected-waterlogged marks are sent to
     * the player and each marked position gets a fluid tick scheduled, so spreading from it
     * continues.
     */
    @SubscribeEvent
    public static void onChunkWatch(net.minecraftforge.event.level.ChunkWatchEvent.Watch event) {
        AfterdeathNetwork.syncInfectedWaterloggedChunk(event.getPlayer(), event.getLevel(), event.getPos());
        for (long packedPos : InfectedWaterloggedData.get(event.getLevel()).positionsForChunk(event.getPos())) {
            InfectedWaterloggedData.scheduleFluidTick(event.getLevel(), BlockPos.m_122022_(packedPos));
        }
    }

    /**
     * On a server chunk load every marked position in the chunk gets a fluid tick. Unlike the
     * watch handler above, the chunk itself is passed along.
     */
    @SubscribeEvent
    public static void onChunkLoad(net.minecraftforge.event.level.ChunkEvent.Load event) {
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            for (long packedPos : InfectedWaterloggedData.get(serverLevel).positionsForChunk(event.getChunk().m_7697_())) {
                InfectedWaterloggedData.scheduleFluidTick(serverLevel, BlockPos.m_122022_(packedPos), event.getChunk());
            }
        }
    }

    /**
     * Reverse of the PARCHED stripping in onPlayerTick. When the player has the weakness effect
     * but the effect's own attack-damage modifier is missing from the attribute, the effect's
     * attribute application m_6385_ runs again with the current amplifier. It is called every tick
     * for living players and non-PARCHED zombies, so the modifier returns on the first tick after
     * PARCHED ends.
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

    /**
     * AfterdeathSackHelper.tickPendingSwap runs on every call, in both phases and on both sides,
     * before any early return. Everything else below runs only for server players in the END
     * phase.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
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
            // Once every 20 ticks by the player's own tick count: item advancements, rusty armor
            // infection and infected ground checks.
            if (AfterdeathEvents.hasItem(player, ExampleMod.HEART_OF_LIFE.get())) {
                AfterdeathAdvancements.grant(player, "spark_of_life");
            }
            if (AfterdeathEvents.hasItem(player, ExampleMod.SACK.get())) {
                AfterdeathAdvancements.grant(player, "extra_pockets");
            }
            if (AfterdeathEvents.hasItem(player, ExampleMod.TOTEM_SHARD.get())) {
                AfterdeathAdvancements.grant(player, "shattered_immortality");
            }
            if (AfterdeathEvents.hasItem(player, ExampleMod.RUSTY_IRON_INGOT.get())) {
                AfterdeathAdvancements.grant(player, "rusty_but_trusty");
            }
            if (AfterdeathEvents.hasAnyInfectionPotion(player)) {
                AfterdeathAdvancements.grant(player, "jesse_we_need_to_brew");
            }

            // Counts the rusty iron pieces worn; all four earn tetanus_shot_required.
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
            if (rustyArmorCount == 4) {
                AfterdeathAdvancements.grant(player, "tetanus_shot_required");
            }

            // Every 600 ticks each worn rusty piece adds one infection to a living, non-immune
            // player. 600 is a multiple of 20, so this nested check can match. Example: a full set
            // adds 4 per period, which alone, ignoring decay and other sources, reaches 300 after
            // 75 periods.
            if (player.f_19797_ % 600 == 0 && rustyArmorCount > 0
                    && !AfterdeathPlayerData.isZombie(player)
                    && !AfterdeathPlayerData.isInfectionImmune(player)) {
                AfterdeathPlayerData.addInfection(player, rustyArmorCount);
                AfterdeathNetwork.syncStateToTrackingAndSelf(player);
                if (AfterdeathPlayerData.getInfection(player) > 0) {
                    AfterdeathAdvancements.grant(player, "patient_zero");
                }
            }
            // tickInfectedDirtMechanics runs only on these 20-tick beats, so its own tick-modulo
            // checks are evaluated only on multiples of 20.
            AfterdeathEvents.tickInfectedDirtMechanics(player);
        }

        if (AfterdeathPlayerData.isZombie(player)) {
            // Spawner particles
            if (player.f_19797_ % 10 == 0 && AfterdeathPlayerData.hasBoundSpawner(player)) {
                // Every 10 ticks particles mark the bound spawner, provided that it is in the
                // player's current dimension, passes m_46749_, lies within 64 blocks (4096 is 64
                // squared) and is still the spawner block. A second particle type appears on about
                // one in three of those beats.
                ResourceKey<Level> spawnerDim = AfterdeathPlayerData.getBoundSpawnerDimension(player);
                if (player.m_9236_().m_46472_() == spawnerDim) {
                    BlockPos spawnerPos = AfterdeathPlayerData.getBoundSpawnerPos(player);
                    if (spawnerPos != null
                            && player.m_9236_().m_46749_(spawnerPos)
                            && player.m_20275_(spawnerPos.m_123341_() + 0.5, spawnerPos.m_123342_() + 0.5, spawnerPos.m_123343_() + 0.5) < 4096.0
                            && player.m_9236_().m_8055_(spawnerPos).m_60713_(Blocks.f_50085_)) {
                        ((ServerLevel)player.m_9236_()).m_8767_(ParticleTypes.f_123745_, spawnerPos.m_123341_() + 0.5 + (player.m_217043_().m_188500_() - 0.5) * 0.6, spawnerPos.m_123342_() + 0.5 + (player.m_217043_().m_188500_() - 0.5) * 0.6, spawnerPos.m_123343_() + 0.5 + (player.m_217043_().m_188500_() - 0.5) * 0.6, 1, 0.0, 0.02, 0.0, 0.01);
                        if (player.m_217043_().m_188503_(3) == 0) {
                            ((ServerLevel)player.m_9236_()).m_8767_(ParticleTypes.f_123746_, spawnerPos.m_123341_() + 0.5, spawnerPos.m_123342_() + 0.7, spawnerPos.m_123343_() + 0.5, 1, 0.0, 0.03, 0.0, 0.01);
                        }
                    }
                }
            }

            AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);

            // PARCHED: passive healing while weakened
            if (stage == AfterdeathStage.ZombieStage.PARCHED) {
                // PARCHED zombies heal 1 every 20 ticks while weakness lasts. The heal goes
                // through the BONE_HEALING flag so onLivingHeal lets it through for this bone
                // stage.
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
                    // While PARCHED, the effect's attack-damage modifier is removed by id each
                    // tick, so weakness does not lower their attack; restoreWeaknessModifier puts
                    // it back in every other state.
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
                // Bone stages get their food pinned every tick, and surgery progress decays when
                // idle.
                AfterdeathEvents.lockBoneStageFood(player);
                AfterdeathEvents.tickSurgeryDecay(player);
            }

            // Passive cure — stop zombie processing once it succeeds
            if (AfterdeathEvents.tryPassiveCure(player)) return;

            // Enforce zombie inventory
            AfterdeathEvents.enforceZombieSelectedSlot(player);
            // Runs after enforceZombieSelectedSlot, so an item moved into slot 0 is already in an
            // allowed slot before disallowed slots are dropped. None of this runs on a tick where
            // tryPassiveCure succeeded, because that call returns first.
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
                // Every 40 ticks: stage transition, stage effects, target clearing and a sync, in
                // that order so the effects and the sync reflect a stage that has just changed.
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
                    player.m_21051_(net.minecraftforge.common.ForgeMod.SWIM_SPEED.get());
            // Back in human form, any sprint and drowned speed modifiers left from the zombie
            // state are removed, matching the else branch of updateDrownedSpeedModifiers.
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

    /**
     * Runs for every living entity on the server each tick: axolotl hunting, infected water and
     * ground damage, the zombie submerged conversion and the infection conversion counter.
     */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) {
            return; // Client-side
        }

        // With Config.axolotlsAttackDrownedPlayers on, an adult axolotl for which m_149175_ is
        // false picks the nearest drowned-stage zombie player within a box grown by 16. Creative
        // and spectator players are skipped, and the squared distance must be below 256 to count.
        if (entity instanceof Axolotl axolotl) {
            if (Config.axolotlsAttackDrownedPlayers && !axolotl.m_6162_() && !axolotl.m_149175_()) {
                Player nearest = null;
                double minDist = 256.0; // 16 blocks squared
                for (Player p : axolotl.m_9236_().m_45976_(Player.class, axolotl.m_20191_().m_82400_(16.0))) {
                    if (p.m_7500_() || p.m_5833_() || !AfterdeathPlayerData.isZombie(p)) continue;
                    AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(p);
                    if (stage == AfterdeathStage.ZombieStage.FRESH_DROWNED || stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED || stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED) {
                        double dist = axolotl.m_20280_(p);
                        if (dist < minDist) {
                            minDist = dist;
                            nearest = p;
                        }
                    }
                }
                // The target is set only when there is none, the current one fails m_6084_, or a
                // different entity is targeted, so a held target is not reset every tick.
                if (nearest != null && (axolotl.m_5448_() == null || !axolotl.m_5448_().m_6084_() || axolotl.m_5448_() != nearest)) {
                    axolotl.m_6710_(nearest);
                }
            }
        }

        // Exempt from infected water and ground: creative and spectator players, zombie players,
        // entities whose mob type is f_21641_, the ender dragon, the wither and GasZombie.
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
        if (entity.m_6336_() == net.minecraft.world.entity.MobType.f_21641_ ||
            entity instanceof net.minecraft.world.entity.boss.enderdragon.EnderDragon ||
            entity instanceof net.minecraft.world.entity.boss.wither.WitherBoss ||
            entity instanceof GasZombie) {
            isUndeadOrExempt = true;
        }

        // Ground contact counts when the block at the feet or the block stood on is one of the
        // infected block classes from isInfectedBlock.
        boolean inWater = InfectedFluidHelper.isInInfectedWater(entity);
        BlockPos feetPos = entity.m_20183_();
        BlockPos standOnPos = entity.m_20097_();
        boolean standingOnInfected = AfterdeathEvents.isInfectedBlock(entity.m_9236_().m_8055_(feetPos).m_60734_()) ||
                                     AfterdeathEvents.isInfectedBlock(entity.m_9236_().m_8055_(standOnPos).m_60734_());

        // Infected water and blocks poison and hurt living entities
        if (!isCreativeOrSpectator && !isUndeadOrExempt) {
            // Water is harsher than ground. Both apply 100-tick effects refreshed every tick, but
            // water uses poison at amplifier 2 and deals 1 damage every 20 ticks, while ground
            // uses amplifier 0 and deals 1 damage every 60 ticks. Water wins when both apply.
            if (inWater) {
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 2));
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 100, 0));
                if (entity.f_19797_ % 20 == 0) {
                    boolean hurt = entity.m_6469_(entity.m_269291_().m_269425_(), 1.0f);
                    // The six particles spawn only when m_6469_ reports that the damage was dealt,
                    // so hits that do not land show nothing.
                    if (hurt && entity.m_9236_() instanceof ServerLevel serverLevel) {
                        for (int i = 0; i < 6; ++i) {
                            double rx = entity.m_20185_() + (entity.m_217043_().m_188500_() - 0.5) * entity.m_20205_();
                            double ry = entity.m_20186_() + entity.m_217043_().m_188500_() * entity.m_20206_();
                            double rz = entity.m_20189_() + (entity.m_217043_().m_188500_() - 0.5) * entity.m_20205_();
                            serverLevel.m_8767_(ParticleTypes.f_123811_, rx, ry, rz, 0, 0.05, 0.3, 0.05, 1.0);
                        }
                    }
                }
            } else if (standingOnInfected) {
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 0));
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 100, 0));
                if (entity.f_19797_ % 60 == 0) {
                    entity.m_6469_(entity.m_269291_().m_269425_(), 1.0f);
                }
            }
        }

        // Zombie submerged conversion
        if (entity instanceof Zombie zombie) {
            // Vanilla zombies other than drowned, with m_34329_ false, count consecutive ticks
            // with their eyes in infected water in persistent data. From 300 ticks on, the
            // underwater conversion is started with 300 on every tick. Leaving the water resets
            // the count to 0.
            if (!(zombie instanceof net.minecraft.world.entity.monster.Drowned) && !isCreativeOrSpectator && !zombie.m_34329_()) {
                if (InfectedFluidHelper.isEyeInInfectedWater(zombie)) {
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
            // Non-exempt entities count consecutive ticks in infected water or on infected ground,
            // and any tick without contact resets the count. From 300 ticks (15 seconds)
            // performEnvironmentalConversion is tried each tick, and it acts only on villagers,
            // piglins, hoglins and horses.
            if (!inWater && !standingOnInfected) {
                entity.getPersistentData().m_128405_("InfectedConversionTime", 0);
            } else {
                int convTicks = entity.getPersistentData().m_128451_("InfectedConversionTime") + 1;
                entity.getPersistentData().m_128405_("InfectedConversionTime", convTicks);
                if (convTicks >= 300) {
                    AfterdeathEvents.performEnvironmentalConversion(entity);
                }
            }
        }
    }

    /**
     * Replaces a villager, piglin, hoglin or horse with its zombified type, copying position,
     * rotation, baby state, custom name and the m_21557_ value; other entities pass through
     * unchanged. The original is removed only after its replacement was created and added, and a
     * sound or level event marks the change.
     */
    private static void performEnvironmentalConversion(LivingEntity entity) {
        Level level = entity.m_9236_();
        if (entity instanceof Villager villager) {
            ZombieVillager zombieVillager = EntityType.f_20530_.m_20615_(level);
            if (zombieVillager != null) {
                zombieVillager.m_7678_(villager.m_20185_(), villager.m_20186_(), villager.m_20189_(), villager.m_146908_(), villager.m_146909_());
                zombieVillager.m_34375_(villager.m_7141_());
                zombieVillager.m_6863_(villager.m_6162_());
                if (villager.m_8077_()) {
                    zombieVillager.m_6593_(villager.m_7770_());
                    zombieVillager.m_20340_(villager.m_20151_());
                }
                zombieVillager.m_21557_(villager.m_21525_());
                level.m_7967_(zombieVillager);
                villager.m_146870_();
                level.m_5898_(null, 1026, villager.m_20183_(), 0);
            }
        } else if (entity instanceof Piglin piglin) {
            ZombifiedPiglin zombifiedPiglin = EntityType.f_20531_.m_20615_(level);
            if (zombifiedPiglin != null) {
                zombifiedPiglin.m_7678_(piglin.m_20185_(), piglin.m_20186_(), piglin.m_20189_(), piglin.m_146908_(), piglin.m_146909_());
                zombifiedPiglin.m_6863_(piglin.m_6162_());
                if (piglin.m_8077_()) {
                    zombifiedPiglin.m_6593_(piglin.m_7770_());
                    zombifiedPiglin.m_20340_(piglin.m_20151_());
                }
                zombifiedPiglin.m_21557_(piglin.m_21525_());
                level.m_7967_(zombifiedPiglin);
                piglin.m_146870_();
                level.m_5594_(null, piglin.m_20183_(), SoundEvents.f_12610_, SoundSource.HOSTILE, 1.0F, 1.0F);
            }
        } else if (entity instanceof Hoglin hoglin) {
            Zoglin zoglin = EntityType.f_20500_.m_20615_(level);
            if (zoglin != null) {
                zoglin.m_7678_(hoglin.m_20185_(), hoglin.m_20186_(), hoglin.m_20189_(), hoglin.m_146908_(), hoglin.m_146909_());
                zoglin.m_6863_(hoglin.m_6162_());
                if (hoglin.m_8077_()) {
                    zoglin.m_6593_(hoglin.m_7770_());
                    zoglin.m_20340_(hoglin.m_20151_());
                }
                zoglin.m_21557_(hoglin.m_21525_());
                level.m_7967_(zoglin);
                hoglin.m_146870_();
                level.m_5594_(null, hoglin.m_20183_(), SoundEvents.f_12592_, SoundSource.HOSTILE, 1.0F, 1.0F);
            }
        } else if (entity instanceof Horse horse) {
            ZombieHorse zombieHorse = EntityType.f_20502_.m_20615_(level);
            if (zombieHorse != null) {
                zombieHorse.m_7678_(horse.m_20185_(), horse.m_20186_(), horse.m_20189_(), horse.m_146908_(), horse.m_146909_());
                zombieHorse.m_6863_(horse.m_6162_());
                // Horses keep their taming flag and the first two container slots, as in
                // onHorseKilledByZombie.
                zombieHorse.m_30651_(horse.m_30614_());
                if (horse.m_8077_()) {
                    zombieHorse.m_6593_(horse.m_7770_());
                    zombieHorse.m_20340_(horse.m_20151_());
                }
                zombieHorse.m_21557_(horse.m_21525_());
                
                // Transfer inventory
                SimpleContainer oldInv = ((IAbstractHorseAccessor) horse).afterdeath$getInventory();
                SimpleContainer newInv = ((IAbstractHorseAccessor) zombieHorse).afterdeath$getInventory();
                if (oldInv != null && newInv != null) {
                    newInv.m_6836_(0, oldInv.m_8020_(0).m_41777_());
                    newInv.m_6836_(1, oldInv.m_8020_(1).m_41777_());
                    zombieHorse.m_5757_(newInv);
                }

                level.m_7967_(zombieHorse);
                horse.m_146870_();
                level.m_5594_(null, horse.m_20183_(), SoundEvents.f_12606_, SoundSource.NEUTRAL, 1.0F, 1.0F);
            }
        }
    }

    /**
     * Opening any container drops whatever the player's locked inventory slots hold, as seen
     * through that menu.
     */
    @SubscribeEvent
    public static void onContainerOpen(PlayerContainerEvent.Open event) {
        if (event.getEntity() instanceof ServerPlayer player) enforceZombieContainerMenu(player);
    }

    /**
     * On close, the carried stack is first placed by moveIntoActiveSlots or dropped. Locked menu
     * slots and disallowed inventory slots are dropped next, then the extra sack slots are synced.
     */
    @SubscribeEvent
    public static void onContainerClose(PlayerContainerEvent.Close event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            flushZombieCarriedStack(player);
            enforceZombieContainerMenu(player);
            enforceZombieInventory(player);
            AfterdeathSackHelper.syncExtraSlots(player);
        }
    }

    /**
     * Only chest-slot changes on players reach the sack helper. Equipping the sack grants
     * extra_pockets on the server.
     */
    @SubscribeEvent
    public static void onLivingEquipmentChange(LivingEquipmentChangeEvent event) {
        if (event.getSlot() == EquipmentSlot.CHEST && event.getEntity() instanceof Player player) {
            AfterdeathSackHelper.onSackEquippedChanged(player, event.getFrom(), event.getTo());

            if (!event.getTo().m_41619_() && event.getTo().m_150930_(ExampleMod.SACK.get()) && player instanceof ServerPlayer sp) {
                AfterdeathAdvancements.grant(sp, "extra_pockets");
            }
        }
    }

    /**
     * A zombie for whom m_5833_ is true cannot toss items: the toss is cancelled and the stack
     * goes back into the inventory through m_36054_.
     */
    @SubscribeEvent
    public static void onItemToss(ItemTossEvent event) {
        if (event.getPlayer() instanceof ServerPlayer player && AfterdeathPlayerData.isZombie(player) && player.m_5833_()) {
            event.setCanceled(true);
            player.m_150109_().m_36054_(event.getEntity().m_32055_());
        }
    }

    /**
     * Pickup for zombie-restricted players is done by hand on the server. A copy of the stack is
     * offered to the allowed slots, the vanilla pickup is always cancelled, and only the amount
     * moved is credited. Example: 16 items with room for 10 credits 10 and leaves 6 on the ground
     * entity. With no room nothing changes.
     */
    @SubscribeEvent
    public static void onItemPickup(EntityItemPickupEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().f_46443_ || !AfterdeathSackHelper.isZombieRestricted(player)) return;

        ItemEntity itemEntity = event.getItem();
        ItemStack remaining = itemEntity.m_32055_().m_41777_();
        int before = remaining.m_41613_();
        AfterdeathSackHelper.moveIntoActiveSlots(player, remaining, true);
        int moved = before - remaining.m_41613_();

        // The pickup is handled here instead of by the vanilla logic.
        event.setCanceled(true);
        if (moved <= 0) return;

        // m_7938_ receives the moved count, and advancements are granted only when something was
        // actually taken.
        player.m_7938_(itemEntity, moved);
        if (player instanceof ServerPlayer sp) {
            if (itemEntity.m_32055_().m_150930_(ExampleMod.TOTEM_SHARD.get())) {
                AfterdeathAdvancements.grant(sp, "shattered_immortality");
            } else if (itemEntity.m_32055_().m_150930_(ExampleMod.HEART_OF_LIFE.get())) {
                AfterdeathAdvancements.grant(sp, "spark_of_life");
            }
        }
        // An emptied copy means everything was taken, so the ground entity is removed; otherwise
        // it keeps the leftover copy.
        if (remaining.m_41619_()) itemEntity.m_146870_();
        else itemEntity.m_32045_(remaining);
    }

    /**
     * Crafting the heart of life or the totem shard grants the same advancements as holding or
     * picking them up.
     */
    @SubscribeEvent
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            if (event.getCrafting().m_150930_(ExampleMod.HEART_OF_LIFE.get())) {
                AfterdeathAdvancements.grant(sp, "spark_of_life");
            } else if (event.getCrafting().m_150930_(ExampleMod.TOTEM_SHARD.get())) {
                AfterdeathAdvancements.grant(sp, "shattered_immortality");
            }
        }
    }

    /**
     * Set while the vanilla counterpart's dig speed or harvest check is computed. Those queries
     * can fire BreakSpeed and HarvestCheck again, and the guard makes the nested events return at
     * once instead of recursing.
     */
    private static final ThreadLocal<Boolean> RECURSION_GUARD = ThreadLocal.withInitial(() -> false);

    /**
     * Infected blocks mine at the speed of their vanilla counterpart. Separately, players with the
     * zombie water bonus mine 5 times faster underwater, and 25 times faster when also off the
     * ground.
     */
    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        if (RECURSION_GUARD.get()) return;

        Player player = event.getEntity();
        BlockState state = event.getState();
        Block block = state.m_60734_();

        // The vanilla speed replaces whatever earlier listeners set; the water bonus below then
        // multiplies this value.
        if (ExampleMod.INFECTED_TO_ORIGINAL_BLOCK.containsKey(block)) {
            RECURSION_GUARD.set(true);
            try {
                BlockState vanillaState = InfectedBlockHelper.getVanillaState(state);
                float speed = player.getDigSpeed(vanillaState, event.getPosition().orElse(null));
                event.setNewSpeed(speed);
            } finally {
                RECURSION_GUARD.set(false);
            }
        }

        // The server reads mod data: zombie, or infection of 201 or more. The client lacks that
        // data and instead checks that the player has both effects, f_19608_ and f_19611_.
        boolean modWaterBreathing;
        if (!player.m_9236_().f_46443_) {
            modWaterBreathing = AfterdeathPlayerData.isZombie(player)
                    || AfterdeathPlayerData.getInfection(player) >= 201;
        } else {
            modWaterBreathing = player.m_21023_(MobEffects.f_19608_)
                    && player.m_21023_(MobEffects.f_19611_);
        }

        if (modWaterBreathing && player.m_5842_()) {
            // Example: a base speed of 2.0 underwater becomes 10.0, or 50.0 when the player is
            // also off the ground.
            float newSpeed = event.getNewSpeed() * 5.0F;
            if (!player.m_20096_()) newSpeed *= 5.0F;
            event.setNewSpeed(newSpeed);
        }
    }

    /**
     * Infected blocks are harvestable exactly when their vanilla counterpart would be, using the
     * same guard against nested events.
     */
    @SubscribeEvent
    public static void onHarvestCheck(PlayerEvent.HarvestCheck event) {
        if (RECURSION_GUARD.get()) return;
        BlockState state = event.getTargetBlock();
        if (ExampleMod.INFECTED_TO_ORIGINAL_BLOCK.containsKey(state.m_60734_())) {
            RECURSION_GUARD.set(true);
            try {
                BlockState vanillaState = InfectedBlockHelper.getVanillaState(state);
                event.setCanHarvest(event.getEntity().m_36298_(vanillaState));
            } finally {
                RECURSION_GUARD.set(false);
            }
        }
    }

    /**
     * When fluid interaction places a block that has an infected counterpart, the counterpart is
     * placed instead if infected water, still or flowing, is at the position, at the liquid
     * position or in any of the six neighbours. getMatchingState carries the block's properties
     * over.
     */
    @SubscribeEvent
    public static void onFluidPlaceBlock(BlockEvent.FluidPlaceBlockEvent event) {
        BlockState placed = event.getNewState();
        Block infectedBlock = ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(placed.m_60734_());
        if (infectedBlock != null) {
            LevelAccessor level = event.getLevel();
            BlockPos pos = event.getPos();
            BlockPos liquidPos = event.getLiquidPos();
            
            // Check if the block is adjacent to infected water
            boolean nearInfectedWater = level.m_6425_(pos).m_192917_(ExampleMod.INFECTED_WATER.get()) ||
                                     level.m_6425_(pos).m_192917_(ExampleMod.FLOWING_INFECTED_WATER.get()) ||
                                     level.m_6425_(liquidPos).m_192917_(ExampleMod.INFECTED_WATER.get()) ||
                                     level.m_6425_(liquidPos).m_192917_(ExampleMod.FLOWING_INFECTED_WATER.get());

            if (!nearInfectedWater) {
                 for (Direction dir : Direction.values()) {
                     BlockPos adj = pos.m_121945_(dir);
                     if (level.m_6425_(adj).m_192917_(ExampleMod.INFECTED_WATER.get()) || level.m_6425_(adj).m_192917_(ExampleMod.FLOWING_INFECTED_WATER.get())) {
                         nearInfectedWater = true; break;
                     }
                 }
            }

            if (nearInfectedWater) event.setNewState(InfectedBlockHelper.getMatchingState(placed, infectedBlock));
        }
    }

    /**
     * Breaking an infected block on the server only adds 14 particles at its centre; the break and
     * its drops are left alone.
     */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            BlockState state = event.getState();
            if (!isInfectedBlock(state.m_60734_())) return;

            BlockPos pos = event.getPos();
            serverLevel.m_8767_(ParticleTypes.f_123755_,
                pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                14, 0.35, 0.35, 0.35, 0.01);
        }
    }

    /**
     * Checks run in order and the first match decides: BOGGED poison healing, magma cube immunity,
     * snowball knockback, then the wither skeleton immunities. Each cancel stops the attack before
     * any damage is dealt.
     */
    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        // A BOGGED zombie that has the poison effect takes no damage of type DamageTypes.f_268515_
        // and heals 1 instead, through the BONE_HEALING flag.
        if (event.getEntity() instanceof ServerPlayer poisonPlayer
                && AfterdeathPlayerData.isZombie(poisonPlayer)
                && AfterdeathStage.zombieStage(poisonPlayer) == AfterdeathStage.ZombieStage.BOGGED
                && event.getSource().m_276093_(DamageTypes.f_268515_)
                && poisonPlayer.m_21023_(MobEffects.f_19614_)) {
            event.setCanceled(true);
            BONE_HEALING.set(true);
            try {
                poisonPlayer.m_5634_(1.0F);
            } finally {
                BONE_HEALING.set(false);
            }
            return;
        }
        // Magma cubes harm a zombie player only if they target that player or the player last hurt
        // them; hits from any other magma cube are cancelled.
        if (event.getEntity() instanceof ServerPlayer victimPlayer
                && AfterdeathPlayerData.isZombie(victimPlayer)
                && event.getSource().m_7639_() instanceof MagmaCube magmaCube) {
            if (magmaCube.m_5448_() != victimPlayer && magmaCube.m_21188_() != victimPlayer) {
                event.setCanceled(true);
                return;
            }
        }

        if (!(event.getEntity() instanceof ServerPlayer)) return;
        ServerPlayer serverPlayer = (ServerPlayer) event.getEntity();

        if (AfterdeathPlayerData.isZombie(serverPlayer)) {
            // Snowballs deal no damage to zombies but knock them back with strength 0.4 away from
            // the snowball. A motion packet and a damage-event packet follow so the hit looks
            // real.
            if (event.getSource().m_7640_() instanceof Snowball snowball) {
                double dx = snowball.m_20185_() - serverPlayer.m_20185_();
                double dz = snowball.m_20189_() - serverPlayer.m_20189_();
                
                // Handle head-on hit
                while (dx * dx + dz * dz < 0.0001) {
                    // New tiny random offsets are drawn until the squared horizontal distance
                    // reaches 0.0001, so the knockback never gets a zero direction.
                    dx = (Math.random() - Math.random()) * 0.01;
                    dz = (Math.random() - Math.random()) * 0.01;
                }

                serverPlayer.m_147240_(0.4, dx, dz);
                // The motion packet carries the new velocity to the player's own client, which
                // would not see the server-side knockback otherwise.
                serverPlayer.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(serverPlayer));
                
                // Send damage event to make it look like a hit
                DamageSource source = snowball.m_269291_().m_269390_(snowball, snowball.m_19749_());
                ClientboundDamageEventPacket damagePacket = new ClientboundDamageEventPacket(serverPlayer, source);
                ((ServerLevel) serverPlayer.m_9236_()).m_7726_().m_8394_(serverPlayer, damagePacket);
                playZombieHurtSound(serverPlayer);
                
                event.setCanceled(true);
                return;
            }

            // Wither skeleton players are immune to damage type DamageTypes.f_268493_, which heals
            // them 1 instead, and to every source in tag DamageTypeTags.f_268745_.
            if (AfterdeathStage.isWitherSkeletonStage(serverPlayer)) {
                if (event.getSource().m_276093_(DamageTypes.f_268493_)) {
                    event.setCanceled(true);
                    healWitherSkeletonFromWither(serverPlayer);
                    return;
                }

                if (event.getSource().m_269533_(DamageTypeTags.f_268745_)) {
                    event.setCanceled(true);
                    return;
                }
            }
        }
    }

    /**
     * Adjustments run in order and multiply: husk hunger, shard protection and hurt sound, zombie
     * stage modifiers, skeleton stage modifiers, rusty tools, rusty armor thorns, then
     * attacker-side effects. A zombie player attacker returns before the mob-origin infection at
     * the end.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getSource().m_7639_() instanceof ServerPlayer attacker) {
            if (AfterdeathPlayerData.isZombie(attacker)) {
                String attackerType = AfterdeathPlayerData.getUndeadType(attacker);
                // Husk-origin hunger on hit
                if ("husk".equals(attackerType)
                        && Config.huskHungerOnHit
                        && event.getSource().m_7640_() == attacker) {
                    event.getEntity().m_7292_(
                            new MobEffectInstance(MobEffects.f_19612_, Config.huskHungerDurationSeconds * 20, 0));
                    AfterdeathAdvancements.grant(attacker, "pharaoh_curse");
                }
                if (AfterdeathStage.zombieStage(attacker) == AfterdeathStage.ZombieStage.PARCHED) {
                }
            }
        }
        // Zombie player hurt sounds and stage modifiers
        if (event.getEntity() instanceof ServerPlayer player) {
            triggerShardProtectionFromHands(player, event);
            // Zombie player hurt sounds (skip on fatal hits)
            float amount = event.getAmount();
            float newHealth = player.m_21223_() - amount;
            if (newHealth > 0F) {
                playZombieHurtSound(player);
            }
            // Global stage modifiers (fire & melee) - configurable
            if (Config.zombieStageModifiers && AfterdeathPlayerData.isZombie(player)) {
                AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
                
                // Rotting tier: -25% melee, +25% projectile and fire; old tier: -50% melee, +50% projectile and fire
                boolean isRottingTier = stage == AfterdeathStage.ZombieStage.ROTTING_ZOMBIE
                        || stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED
                        || stage == AfterdeathStage.ZombieStage.ROTTING_HUSK;
                boolean isOldTier = stage == AfterdeathStage.ZombieStage.OLD_ZOMBIE
                        || stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED
                        || stage == AfterdeathStage.ZombieStage.MUMMIFIED_HUSK;
                
                if (isRottingTier) {
                    if (event.getSource().m_7639_() instanceof LivingEntity && event.getSource().m_7640_() == event.getSource().m_7639_()) {
                        // Melee reduction
                        event.setAmount(event.getAmount() * 0.75f);
                    } else if (event.getSource().m_269533_(DamageTypeTags.f_268549_)) {
                        // Projectile increase
                        event.setAmount(event.getAmount() * 1.25f);
                    } else if (event.getSource().m_269533_(DamageTypeTags.f_268745_)) {
                        // Increase fire damage to +25%
                        event.setAmount(event.getAmount() * 1.25f);
                    }
                } else if (isOldTier) {
                    if (event.getSource().m_7639_() instanceof LivingEntity && event.getSource().m_7640_() == event.getSource().m_7639_()) {
                        // Melee reduction
                        event.setAmount(event.getAmount() * 0.5f);
                    } else if (event.getSource().m_269533_(DamageTypeTags.f_268549_)) {
                        // Projectile increase
                        event.setAmount(event.getAmount() * 1.5f);
                    } else if (event.getSource().m_269533_(DamageTypeTags.f_268745_)) {
                        // Increase fire damage to +50%
                        event.setAmount(event.getAmount() * 1.5f);
                    }
                }
                
                // Drowned fire damage: Fresh (+25%), Rotting (+50%), Bloated (+100%)
                if (Config.drownedHigherSunDamage) {
                    // Stacks with the tier multiplier above. Example: ROTTING_DROWNED with
                    // Config.drownedSunDamageMultiplierPercent at 100 takes 8 fire as 8 × 1.25 =
                    // 10, then 10 × 1.0 × 1.5 = 15.
                    if (stage == AfterdeathStage.ZombieStage.FRESH_DROWNED
                            || stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED
                            || stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED) {
                        if (event.getSource().m_269533_(DamageTypeTags.f_268745_)) {
                            // Apply configured base multiplier
                            float multiplier = Config.drownedSunDamageMultiplierPercent / 100.0f;
                            // Apply tier-specific multiplier
                            float stageMultiplier = 1.0f;
                            if (stage == AfterdeathStage.ZombieStage.FRESH_DROWNED) {
                                stageMultiplier = 1.25f; // +25% fire damage
                            } else if (stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED) {
                                stageMultiplier = 1.50f; // +50% fire damage
                            } else if (stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED) {
                                stageMultiplier = 2.00f; // +100% fire damage
                            }
                            event.setAmount(event.getAmount() * multiplier * stageMultiplier);
                        }
                    }
                }
                
                // Mummified Husk / Parched - sun/fire damage reduction
                if ((stage == AfterdeathStage.ZombieStage.MUMMIFIED_HUSK && Config.huskMummifiedFireReduction)
                        || (stage == AfterdeathStage.ZombieStage.PARCHED && Config.parchedFireReduction)) {
                    // Fire damage drops to a quarter, after the tier multiplier, for
                    // MUMMIFIED_HUSK and PARCHED when their switches are on. Example: 8 fire on a
                    // mummified husk becomes 12, then 3.
                    if (event.getSource().m_269533_(DamageTypeTags.f_268745_)) {
                        event.setAmount(event.getAmount() * 0.25f);
                    }
                }
            }
            
            // Global stage modifiers (projectile & melee) - configurable
            if (Config.skeletonStageModifiers && AfterdeathPlayerData.isZombie(player)) {
                // Separate switch, applied after the zombie modifiers, so PARCHED can get both.
                // Example: with both switches and Config.parchedFireReduction on, 8 fire becomes 2
                // and then 3.5.
                AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
                
                // Skeleton family (Skeleton, Bogged, Parched): +25% melee, +75% projectile and fire
                if (stage == AfterdeathStage.ZombieStage.SKELETON
                        || stage == AfterdeathStage.ZombieStage.BOGGED
                        || stage == AfterdeathStage.ZombieStage.PARCHED) {
                    if (event.getSource().m_7639_() instanceof LivingEntity && event.getSource().m_7640_() == event.getSource().m_7639_()) {
                        event.setAmount(event.getAmount() * 1.25f); // +25% melee damage
                    } else if (event.getSource().m_269533_(DamageTypeTags.f_268549_)) {
                        event.setAmount(event.getAmount() * 1.75f); // +75% projectile damage
                    } else if (event.getSource().m_269533_(DamageTypeTags.f_268745_)) {
                        event.setAmount(event.getAmount() * 1.75f); // +75% fire damage
                    }
                } 
                // Wither Skeleton - melee takes reduced damage, projectiles take increased damage
                else if (stage == AfterdeathStage.ZombieStage.WITHER_SKELETON) {
                    if (event.getSource().m_7639_() instanceof LivingEntity && event.getSource().m_7640_() == event.getSource().m_7639_()) {
                        event.setAmount(event.getAmount() * 0.25f); // -75% melee damage
                    } else if (event.getSource().m_269533_(DamageTypeTags.f_268549_)) {
                        event.setAmount(event.getAmount() * 1.75f); // +75% projectile damage
                    }
                }
            }
        }
        
        // Rusty iron tools - spread infection to players, poison to mobs
        Entity attackerEntity = event.getSource().m_7639_();
        // The check uses the main hand of the source's attacker, so a rusty tool held while
        // shooting counts too. Non-zombie, non-immune player victims gain 3 infection; any other
        // victim gets poison for 60 ticks.
        if (attackerEntity instanceof LivingEntity livingAttacker) {
            ItemStack mainHand = livingAttacker.m_21205_();
            if (!mainHand.m_41619_()) {
                Item item = mainHand.m_41720_();
                // Check if attacking with rusty iron unique items
                if (item == ExampleMod.RUSTY_IRON_SWORD.get()
                        || item == ExampleMod.RUSTY_IRON_PICKAXE.get()
                        || item == ExampleMod.RUSTY_IRON_AXE.get()
                        || item == ExampleMod.RUSTY_IRON_SHOVEL.get()
                        || item == ExampleMod.RUSTY_IRON_HOE.get()) {
                    LivingEntity target = event.getEntity();
                    if (target instanceof ServerPlayer victimPlayer) {
                        // Player victim - check zombie status and infection immunity
                        if (!AfterdeathPlayerData.isZombie(victimPlayer)
                                && !AfterdeathPlayerData.isInfectionImmune(victimPlayer)) {
                            addInfection(victimPlayer, 3);
                        }
                    } else {
                        // Mob victim - apply poison
                        target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 60, 0));
                    }
                }
            }
        }
        
        // Thorns when the victim wears rusty iron armor and mobs/players hit the wearer
        LivingEntity victim = event.getEntity();
        // Thorns use the direct entity, so a projectile's shooter is never hit back, and sources
        // of type DamageTypes.f_268440_ are skipped. Horses are checked for rusty horse armor in
        // container slot 1; other victims count when they wear any rusty armor piece.
        Entity directAttacker = event.getSource().m_7640_();
        if (directAttacker instanceof LivingEntity livingDirectAttacker && livingDirectAttacker != victim
                && !event.getSource().m_276093_(DamageTypes.f_268440_)) {
            // Check if victim is wearing rusty iron armor or has rusty iron horse armor
            boolean hasRustyArmor = false;
            
            // Check horse armor for AbstractHorse entities
            if (victim instanceof AbstractHorse horse) {
                SimpleContainer inv = ((IAbstractHorseAccessor) horse).afterdeath$getInventory();
                if (inv != null) {
                    ItemStack armor = inv.m_8020_(1); // Slot 1 is horse armor slot
                    if (armor.m_41720_() == ExampleMod.RUSTY_IRON_HORSE_ARMOR.get()) {
                        hasRustyArmor = true;
                    }
                }
            } else {
                // Check armor slots
                int rustyArmorCount = 0;
                for (ItemStack armorStack : victim.m_6168_()) {
                    if (!armorStack.m_41619_()) {
                        Item armorItem = armorStack.m_41720_();
                        if (armorItem == ExampleMod.RUSTY_IRON_HELMET.get()
                                || armorItem == ExampleMod.RUSTY_IRON_CHESTPLATE.get()
                                || armorItem == ExampleMod.RUSTY_IRON_LEGGINGS.get()
                                || armorItem == ExampleMod.RUSTY_IRON_BOOTS.get()) {
                            rustyArmorCount++;
                        }
                    }
                }
                // Any single piece is enough
                hasRustyArmor = rustyArmorCount > 0;
            }
            
            // Deal thorns damage if wearing rusty armor
            if (hasRustyArmor) {
                float thornsDamage = 1.0F + victim.m_217043_().m_188501_(); // 1-2 damage
                livingDirectAttacker.m_6469_(victim.m_269291_().m_269374_(victim), thornsDamage);
                
                // Player attacker - check zombie status and infection immunity
                if (livingDirectAttacker instanceof ServerPlayer attackerPlayer) {
                    // Living, non-immune players who strike rusty armor gain 4 infection; mobs are
                    // poisoned for 60 ticks instead.
                    if (!AfterdeathPlayerData.isZombie(attackerPlayer)
                            && !AfterdeathPlayerData.isInfectionImmune(attackerPlayer)) {
                        addInfection(attackerPlayer, 4);
                    }
                } else {
                    // Mob attacker - apply poison
                    livingDirectAttacker.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 60, 0));
                }
            }
        }
        
        // Unified hit effects for attacker when entities are hurt
        Entity sourceAttacker = event.getSource().m_7639_();
        // Effects caused by a zombie player attacker. This block always returns at its end, so
        // hits by zombie players never reach the mob-origin infection below.
        if (sourceAttacker instanceof ServerPlayer zombieAttacker) {
            if (AfterdeathPlayerData.isZombie(zombieAttacker)) {
                AfterdeathStage.ZombieStage attackerStage = AfterdeathStage.zombieStage(zombieAttacker);
                
                // Husk family hunger on hit: Fresh Husk, Rotting Husk, Mummified Husk (configurable)
                if (Config.huskHungerOnHit
                        && (attackerStage == AfterdeathStage.ZombieStage.FRESH_HUSK
                        || attackerStage == AfterdeathStage.ZombieStage.ROTTING_HUSK
                        || attackerStage == AfterdeathStage.ZombieStage.MUMMIFIED_HUSK)) {
                    if (event.getSource().m_7640_() == zombieAttacker) {
                        event.getEntity().m_7292_(
                                new MobEffectInstance(MobEffects.f_19612_, Config.huskHungerDurationSeconds * 20, 0));
                    }
                }
                
                // Wither Skeleton family - stronger melee and wither effect
                if (attackerStage == AfterdeathStage.ZombieStage.WITHER_SKELETON) {
                    // Increased melee damage with swords
                    if (Config.witherSkeletonSwordDamageBonusPercent != 0
                            && event.getSource().m_7640_() == zombieAttacker) {
                        // Check if holding a sword
                        if (zombieAttacker.m_21205_().m_41720_() instanceof SwordItem) {
                            // Example: with Config.witherSkeletonSwordDamageBonusPercent at 50 a
                            // sword hit of 8 becomes 12; negative values shrink it instead.
                            event.setAmount(event.getAmount() * (1.0f + (Config.witherSkeletonSwordDamageBonusPercent / 100.0f)));
                        }
                    }
                    // Apply wither to hit targets
                    if (Config.witherSkeletonAppliesWither
                            && event.getSource().m_7639_() == zombieAttacker
                            && event.getSource().m_7640_() == zombieAttacker) {
                        // Wither lasts the configured seconds, at least 1, converted to ticks (×
                        // 20), and applies only to direct hits.
                        event.getEntity().m_7292_(
                                new MobEffectInstance(
                                        MobEffects.f_19615_,
                                        Math.max(1, Config.witherSkeletonWitherDurationSeconds) * 20,
                                        0,
                                        false,
                                        true,
                                        true));
                    }
                }
                
                // Set target on fire if the zombie player is burning
                if (zombieAttacker.m_6060_()) {
                    // A burning zombie attacker passes 4 to the target's m_20254_.
                    event.getEntity().m_20254_(4);
                }
                
                // Remember retaliation for mobs hit by this zombie player
                if (event.getEntity() instanceof Mob hurtMob) {
                    // Don't set retaliation if the attacker is in Creative mode
                    boolean isCreativeOrSpectator = zombieAttacker.m_7500_();
                    boolean isHostile = hurtMob.m_6095_().m_204039_(INFECTION_SOURCES);
                    boolean isBoneStage = isBoneStage(attackerStage);
                    boolean isZombieFamilyTarget = isZombieFamilyMob(hurtMob);
                    // Apply retaliation to non-hostile mobs and zombie family mobs (for bone stages)
                    if (!isCreativeOrSpectator && (!isHostile || (isBoneStage && isZombieFamilyTarget))) {
                        // Retaliation is recorded for mobs outside the infection-source tag, and
                        // for zombie-family mobs hit by a bone-stage player, unless the attacker
                        // passes m_7500_. rememberRetaliation itself refuses the wither and
                        // skeleton allies.
                        rememberRetaliation(hurtMob, zombieAttacker);
                    }
                }
                
                // Apply infection on zombie-player hit to non-zombie players
                if (event.getEntity() instanceof ServerPlayer victimPlayer) {
                    // Zombie hits add Config.infectionPerZombiePlayerHit to living victims;
                    // addInfection checks the infection switch, a positive amount and immunity.
                    boolean victimIsZombie = AfterdeathPlayerData.isZombie(victimPlayer);
                    if (!victimIsZombie) {
                        addInfection(victimPlayer, Config.infectionPerZombiePlayerHit);
                    }
                }
                return;
            }
        }
        // Mob-origin infection if a non-zombie mob/projectile hits a player
        if (sourceAttacker instanceof LivingEntity livingSourceAttacker) {
            // Mob-origin infection for living victims. infectionFromMob returns 0 unless the mob
            // struck directly.
            if (event.getEntity() instanceof ServerPlayer victimPlayer && !AfterdeathPlayerData.isZombie(victimPlayer)) {
                int infection = infectionFromMob(livingSourceAttacker, event.getSource().m_7640_());
                addInfection(victimPlayer, infection);
            }
        }
    }
    
    /**
     * Two parts. First, tamed undead mobs are limited to targets that serve their owner. Then mobs
     * aiming at zombie or heavily infected players are stopped according to the ignore rules.
     */
    @SubscribeEvent
    public static void onLivingChangeTarget(LivingChangeTargetEvent event) {
        // Prevent tamed mobs from targeting owner, tamed mobs, or allies of owner
        if (event.getEntity() instanceof Mob mob && mob.getPersistentData().m_128471_("UndeadTamed")) {
            LivingEntity newTarget = event.getNewTarget();
            
            // Prevent targeting tamed mobs (same team)
            if (newTarget != null && newTarget.getPersistentData().m_128471_("UndeadTamed")) {
                event.setCanceled(true);
                return;
            }
            
            // With an owner on record, the owner is never a valid target. If the owner is loaded
            // as a player in this level, only the owner's last attacker (m_21188_), the owner's
            // last victim (m_21214_) or whoever last hurt the mob may be targeted; otherwise only
            // the last of these. A null target passes.
            if (newTarget != null && mob.getPersistentData().m_128403_("UndeadOwner")) {
                UUID ownerUuid = mob.getPersistentData().m_128342_("UndeadOwner");
                
                // Prevent targeting the owner directly
                if (newTarget.m_20148_().equals(ownerUuid)) {
                    event.setCanceled(true);
                    return;
                }
                
                // Prevent targeting allies of the owner
                Player owner = mob.m_9236_().m_46003_(ownerUuid);
                if (owner != null) {
                    boolean isValid = false;
                    
                    // Can target the owner's last attacker or the owner's last victim
                    if (newTarget == owner.m_21188_() || newTarget == owner.m_21214_()) {
                        isValid = true;
                    }
                    
                    // Allow self-preservation (targeting whoever last hurt the mob)
                    if (newTarget == mob.m_21188_()) {
                        isValid = true;
                    }
                    
                    if (!isValid) {
                        event.setCanceled(true);
                        return;
                    }
                } else {
                    // If owner is null (e.g. logged out/dead), only allow self-preservation
                    if (newTarget != mob.m_21188_()) {
                        event.setCanceled(true);
                        return;
                    }
                }
            } else if (newTarget != null) {
                // No owner, only allow self-preservation
                if (newTarget != mob.m_21188_()) {
                    event.setCanceled(true);
                    return;
                }
            }
        }

        // Player targets go through the same rules shouldMobIgnoreZombiePlayer applies during
        // periodic clearing. Cancelling also sets the new target to null.
        if (event.getNewTarget() instanceof ServerPlayer target) {
            if (event.getEntity() instanceof Mob targetingMob) {
                // Check if mob should ignore zombie players (tamed, loyal, or specific mob types)
                if (shouldMobIgnoreZombiePlayer(targetingMob, target)) {
                    event.setNewTarget(null);
                    event.setCanceled(true);
                    return;
                }
                
                // Living players at 201 infection or more are also left alone while
                // Config.hostileMobsIgnoreZombiePlayers is on, except by always-targeting mobs and
                // by mobs retaliating against them.
                int currentInfection = AfterdeathPlayerData.getInfection(target);
                boolean isInfected = currentInfection >= 201;
                boolean isZombieForm = AfterdeathPlayerData.isZombie(target);
                
                // If player is infected but not zombie yet, ignore by hostile mobs unless config allows
                if (isInfected && !isZombieForm && Config.hostileMobsIgnoreZombiePlayers) {
                    // Only exempt specific entity types
                    if (shouldAlwaysTargetPlayer(targetingMob, target)) {
                        return;
                    }
                    // Allow targeting if this mob retaliated (was damaged by this player)
                    if (isRetaliating(targetingMob, target)) {
                        return;
                    }
                    // Otherwise, prevent targeting infected players (benign but infectious state)
                    event.setNewTarget(null);
                    event.setCanceled(true);
                }
            }
        }
    }
    
    /**
     * Prevent projectiles from hitting tamed mobs or their owners
     */
    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        Projectile projectile = event.getProjectile();
        if (projectile.m_9236_().m_5776_()) return;
        
        Entity shooter = projectile.m_19749_();
        // Only projectiles whose shooter is a tamed undead mob are filtered; every other
        // projectile hits normally.
        if (!(shooter instanceof Mob mob) || !mob.getPersistentData().m_128471_("UndeadTamed")) {
            return;
        }
        
        // Check what was hit
        if (!(event.getRayTraceResult() instanceof EntityHitResult entityHitResult)) {
            return;
        }
        
        Entity hitEntity = entityHitResult.m_82443_();
        
        // Prevent hitting the owner
        if (mob.getPersistentData().m_128403_("UndeadOwner")) {
            UUID ownerUuid = mob.getPersistentData().m_128342_("UndeadOwner");
            if (hitEntity.m_20148_().equals(ownerUuid)) {
                event.setCanceled(true);
                return;
            }
        }
        
        // Prevent hitting other tamed mobs
        if (hitEntity.getPersistentData().m_128471_("UndeadTamed")) {
            event.setCanceled(true);
            return;
        }
    }
    
    /**
     * Bone-stage zombies never anger endermen; the event is cancelled for them.
     */
    @SubscribeEvent
    public static void onEnderManAnger(EnderManAngerEvent event) {
        if (event.getPlayer() instanceof ServerPlayer player) {
            if (AfterdeathPlayerData.isZombie(player) && AfterdeathStage.isBoneStage(player)) {
                event.setCanceled(true);
            }
        }
    }
    
    @SubscribeEvent
    public static void onLivingHeal(LivingHealEvent event) {
        // Bone Regeneration: allow only internal healing via Bone Regeneration (custom flag)
        if (event.getEntity() instanceof ServerPlayer player) {
            if (AfterdeathPlayerData.isZombie(player) && AfterdeathStage.isBoneStage(player) && !BONE_HEALING.get()) {
                // Block natural regen, potion healing, and instant health
                event.setCanceled(true);
            }
        }
    }

    /**
     * True when none of the inventory container's slots, counted by m_6643_, holds an ArrowItem.
     * Used to decide whether a real arrow can be spent.
     */
    private static boolean hasNoArrowsInInventory(Player player) {
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (!stack.m_41619_() && stack.m_41720_() instanceof ArrowItem) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * For bows and crossbows (Items.f_42411_, Items.f_42717_), zombies with infinite bone arrows
     * always get a projectile. Real arrows in the inventory are used as a copy; otherwise the
     * stage picks the free arrow. onEntityJoinLevel makes arrows from these players creative-only
     * pickups.
     */
    @SubscribeEvent
    public static void onGetProjectile(LivingGetProjectileEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (!AfterdeathPlayerData.isZombie(player)) return;

        // Only apply to bow and crossbow
        Item weapon = event.getProjectileWeaponItemStack().m_41720_();
        if (weapon != Items.f_42411_ && weapon != Items.f_42717_) return;

        ItemStack projectile = event.getProjectileItemStack();
        // Players without infinite bone arrows keep whatever projectile the game chose.
        if (hasInfiniteBoneArrows(player)) {
            // Use regular arrows if available, otherwise use stage-based arrows
            if (!projectile.m_41619_() && projectile.m_41720_() instanceof ArrowItem && !hasNoArrowsInInventory(player)) {
                // Player has regular arrows in the inventory: use a copy of them
                event.setProjectileItemStack(projectile.m_41777_());
            } else {
                // No regular arrows: use stage-based arrows
                AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
                if (stage == AfterdeathStage.ZombieStage.BOGGED) {
                    // Bogged: poisonous tipped arrows
                    ItemStack tippedArrow = new ItemStack(Items.f_42738_);
                    PotionUtils.m_43549_(tippedArrow, Potions.f_43584_); // Poison
                    event.setProjectileItemStack(tippedArrow);
                } else if (stage == AfterdeathStage.ZombieStage.PARCHED) {
                    // Parched: weak tipped arrows
                    ItemStack tippedArrow = new ItemStack(Items.f_42738_);
                    PotionUtils.m_43549_(tippedArrow, Potions.f_43593_); // Weakness
                    event.setProjectileItemStack(tippedArrow);
                } else {
                    // Other stages: plain arrows
                    event.setProjectileItemStack(new ItemStack(Items.f_42412_));
                }
            }
        }
    }
    
    /**
     * Bone-stage zombies cannot start eating any edible item; onRightClickItem also refuses the
     * use itself.
     */
    @SubscribeEvent
    public static void onItemUseStart(LivingEntityUseItemEvent.Start event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            if (AfterdeathPlayerData.isZombie(player) && AfterdeathStage.isBoneStage(player)) {
                if (event.getItem().m_41720_().m_41472_()) {
                    event.setCanceled(true);
                }
            }
        }
    }
    
    /**
     * Golden apple effects run before the food adjustment, so a cure from the apple changes which
     * branch adjustFoodForState takes for that same meal.
     */
    @SubscribeEvent
    public static void onItemUseFinish(LivingEntityUseItemEvent.Finish event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            ItemStack used = event.getItem();
            // Apply golden apple effects
            if (used.m_150930_(Items.f_42436_)
                    || used.m_150930_(Items.f_42437_)) {
                handleGoldenAppleFinished(player, used);
            }
            // Apply food penalties/bonuses
            if (used.m_41720_().m_41472_()) {
                adjustFoodForState(player, used);
            }
        }
    }

    /**
     * A glass bottle aimed at infected water fills with the short infectious potion. The ray trace
     * uses the player's block reach and stops at fluid sources (SOURCE_ONLY), so a still infected
     * water source under the crosshair counts.
     */
    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();
        if (stack.m_150930_(Items.f_42590_)) {
            Level level = player.m_9236_();
            double reach = player.getBlockReach();
            Vec3 eyePos = player.m_146892_();
            Vec3 viewVector = eyePos.m_82549_(player.m_20252_(1.0F).m_82490_(reach));
            BlockHitResult hitResult = level.m_45547_(new ClipContext(eyePos, viewVector, ClipContext.Block.OUTLINE, ClipContext.Fluid.SOURCE_ONLY, player));
            if (hitResult.m_6662_() == HitResult.Type.BLOCK) {
                BlockPos pos = hitResult.m_82425_();
                BlockState state = level.m_8055_(pos);
                if (state.m_60713_(ExampleMod.INFECTED_WATER_BLOCK.get()) || 
                    level.m_6425_(pos).m_192917_(ExampleMod.INFECTED_WATER.get())) {
                    level.m_6263_(player, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11770_, SoundSource.NEUTRAL, 1.0F, 1.0F);
                    ItemStack result = PotionUtils.m_43549_(
                        new ItemStack(Items.f_42589_), ExampleMod.SHORT_INFECTIOUS_POTION.get()
                    );
                    ItemStack filledStack = ItemUtils.m_41813_(stack, player, result);
                    player.m_21008_(event.getHand(), filledStack);
                    player.m_36246_(Stats.f_12982_.m_12902_(Items.f_42590_));
                    event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
                    event.setCanceled(true);
                    return;
                }
            }
        }
        // Bone-stage zombies fail every edible use and can use a bone (Items.f_42500_) to heal.
        // The heal runs only on the server, while both sides report the same result.
        boolean isNormalZombie = AfterdeathPlayerData.isZombie(player);
        boolean isBone = AfterdeathStage.isBoneStage(player);
        if (isNormalZombie && isBone) {
            if (stack.m_41720_().m_41472_()) {
                event.setCancellationResult(InteractionResult.FAIL);
                event.setCanceled(true);
                return;
            }
            if (!stack.m_150930_(Items.f_42500_)) {
                return;
            }
            if (!player.m_9236_().f_46443_ && player instanceof ServerPlayer sp) {
                healBoneStagePlayer(sp, stack, event.getHand());
            }
            event.setCancellationResult(InteractionResult.m_19078_(player.m_9236_().f_46443_));
            event.setCanceled(true);
            return;
        }
    }

    /**
     * Turns a plain arrow, spectral arrow or tipped arrow without an infectious potion that lies
     * in infected water into an infectious tipped arrow. Runs on the server in the
     * {@link net.minecraftforge.event.TickEvent.Phase#END} phase and replaces the item entity's stack.
     */
    @SubscribeEvent
    public static void onInfectedWaterArrowDipping(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.level.m_5776_()) return;
        if (!(event.level instanceof ServerLevel level)) return;
        // Only every 10 game ticks, over every entity the level returns from m_8583_, so a
        // conversion can trail the arrow entering water by up to 9 ticks.
        if ((level.m_46467_() % 10L) != 0L) return;
        for (Entity entity : level.m_8583_()) {
            if (!(entity instanceof ItemEntity itemEntity) || !itemEntity.m_6084_()) continue;
            ItemStack stack = itemEntity.m_32055_();
            if (!isTransformableArrow(stack)) continue;
            if (!isInInfectedWater(level, itemEntity.m_20183_())) continue;

            // Replaced in place with an infectious tipped arrow, keeping the stack count.
            ItemStack converted = new ItemStack(Items.f_42738_, stack.m_41613_());
            PotionUtils.m_43549_(converted, ExampleMod.SHORT_INFECTIOUS_POTION.get());
            itemEntity.m_32045_(converted);
            level.m_5594_(null, itemEntity.m_20183_(), SoundEvents.f_11937_,
                SoundSource.BLOCKS, 0.5F, 1.0F + level.f_46441_.m_188501_() * 0.4F);
            for (int i = 0; i < 4; i++) {
                level.m_8767_(ParticleTypes.f_123762_,
                    itemEntity.m_20185_() + level.f_46441_.m_188500_(),
                    itemEntity.m_20186_() + 0.8 + level.f_46441_.m_188500_() * 0.2,
                    itemEntity.m_20189_() + level.f_46441_.m_188500_(),
                    1, 0, 0, 0, 0);
            }
        }
    }

    /** Whether the stack is an arrow without an infectious potion yet, so one to convert. */
    private static boolean isTransformableArrow(ItemStack stack) {
        // Plain and spectral arrows always convert.
        if (stack.m_150930_(Items.f_42412_) || stack.m_150930_(Items.f_42737_)) return true;
        // Tipped arrows that already carry one of the four infectious potions are skipped.
        // Otherwise every scan would convert the same arrow again and replay the sound and
        // particles.
        if (stack.m_150930_(Items.f_42738_)) {
            Potion potion = PotionUtils.m_43579_(stack);
            return potion != ExampleMod.SHORT_INFECTIOUS_POTION.get()
                    && potion != ExampleMod.INFECTIOUS_POTION.get()
                    && potion != ExampleMod.LONG_INFECTIOUS_POTION.get()
                    && potion != ExampleMod.STRONG_INFECTIOUS_POTION.get();
        }
        return false;
    }

    /** True if the position holds the infected water block or the {@link ExampleMod#INFECTED_WATER} fluid. */
    private static boolean isInInfectedWater(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return state.m_60713_(ExampleMod.INFECTED_WATER_BLOCK.get())
            || level.m_6425_(pos).m_192917_(ExampleMod.INFECTED_WATER.get());
    }

    /**
     * Checks in order: spawner binding, bottle filling, bucket filling, waxing and scraping of
     * infected blocks, then the undead block-use limits. The first match cancels the event with
     * its result and returns.
     */
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockState state = level.m_8055_(pos);
        Block block = state.m_60734_();

        // An undead player right-clicking a spawner binds their respawn point to it.
        if (block == Blocks.f_50085_
                && AfterdeathPlayerData.isZombie(player)
                && Config.enableUndeadCustomRespawn
                && Config.undeadSpawnerBindingEnabled) {
            // Wither skeleton stages may bind only in the Nether (Level.f_46429_), other undead
            // only in the Overworld (Level.f_46428_); resolveUndeadRespawn and
            // checkZombieStageTransition apply the same pairing. The message goes out from the
            // server only; the cancel happens on both sides.
            boolean isWither = AfterdeathStage.isWitherSkeletonStage(player);
            if (isWither && level.m_46472_() != Level.f_46429_) {
                if (!level.f_46443_) {
                    player.m_5661_(
                        Component.m_237115_("message.afterdeath.spawner_nether_only"), true);
                }
                event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
                event.setCanceled(true);
                return;
            }
            if (!isWither && level.m_46472_() != Level.f_46428_) {
                if (!level.f_46443_) {
                    player.m_5661_(
                        Component.m_237115_("message.afterdeath.spawner_overworld_only"), true);
                }
                event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
                event.setCanceled(true);
                return;
            }
            // Binding, sound and particles happen only on the server; the arm swing and cancel run
            // on both sides so the client shows the same result.
            if (!level.f_46443_ && player instanceof ServerPlayer sp) {
                AfterdeathPlayerData.setBoundSpawner(sp, level.m_46472_(), pos);
                level.m_5594_(null, pos, SoundEvents.f_12326_, SoundSource.BLOCKS, 1.0F, 1.0F);
                if (level instanceof ServerLevel sl) {
                    sl.m_8767_(ParticleTypes.f_123745_,
                        pos.m_123341_() + 0.5, pos.m_123342_() + 0.8, pos.m_123343_() + 0.5,
                        15, 0.3, 0.3, 0.3, 0.05);
                    sl.m_8767_(ParticleTypes.f_123746_,
                        pos.m_123341_() + 0.5, pos.m_123342_() + 0.8, pos.m_123343_() + 0.5,
                        8, 0.2, 0.2, 0.2, 0.02);
                }
                player.m_5661_(
                    Component.m_237115_("message.afterdeath.spawner_bound"), true);
            }
            // Swing the arm.
            player.m_21011_(event.getHand(), true);
            event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
            event.setCanceled(true);
            return;
        }

        // An empty glass bottle collects infected water.
        if (stack.m_150930_(Items.f_42590_)
                && (state.m_60713_(ExampleMod.INFECTED_WATER_BLOCK.get())
                || (InfectedFluidHelper.isWaterlogged(state) && InfectedWaterloggedData.isMarked(level, pos)))) {
            // Works on an infected water block, or on a waterlogged block marked in
            // InfectedWaterloggedData.
            level.m_6263_(player, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11770_, SoundSource.NEUTRAL, 1.0F, 1.0F);
            ItemStack result = PotionUtils.m_43549_(
                new ItemStack(Items.f_42589_), ExampleMod.SHORT_INFECTIOUS_POTION.get());
            ItemStack filledStack = ItemUtils.m_41813_(stack, player, result);
            player.m_21008_(event.getHand(), filledStack);
            player.m_36246_(Stats.f_12982_.m_12902_(Items.f_42590_));
            event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
            event.setCanceled(true);
            return;
        }

        // An empty bucket collects infected water from a marked waterlogged block.
        if (stack.m_150930_(Items.f_42446_)
                && InfectedWaterloggedData.isMarked(level, pos)
                && InfectedFluidHelper.isWaterlogged(state)) {
            // On the server the block's f_61362_ property is cleared and the mark removed.
            // Survival players lose one bucket: the filled rusty bucket replaces it in hand when
            // the stack is now empty, otherwise goes into the inventory, or is dropped when that
            // fails. Creative players keep their bucket and receive nothing.
            if (!level.f_46443_) {
                if (state.m_61138_(BlockStateProperties.f_61362_)) {
                    level.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61362_, false), 3);
                }
                if (level instanceof ServerLevel sl) {
                    InfectedWaterloggedData.set(sl, pos, false);
                }
                if (!player.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                    ItemStack filledBucket = new ItemStack(ExampleMod.INFECTED_WATER_RUSTY_BUCKET.get());
                    if (stack.m_41619_()) {
                        player.m_21008_(event.getHand(), filledBucket);
                    } else if (!player.m_150109_().m_36054_(filledBucket)) {
                        player.m_36176_(filledBucket, false);
                    }
                }
            }
            level.m_5594_(player, pos, SoundEvents.f_11781_, SoundSource.BLOCKS, 1.0F, 1.0F);
            player.m_6674_(event.getHand());
            event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
            event.setCanceled(true);
            return;
        }

        // Waxing, unwaxing and scraping of infected blocks.
        Block originalBlock = null;
        // Infected blocks map to their original block so vanilla tables can be used. Honeycomb
        // looks the original up in HoneycombItem.f_150863_; an axe scrape first in
        // HoneycombItem.f_150864_, then in WeatheringCopper.m_154890_. Each result maps back to
        // its infected form through ORIGINAL_TO_INFECTED_BLOCK, and a missing mapping at any step
        // leaves the event alone.
        if (block instanceof InfectedGenericBlock igb) originalBlock = igb.getOriginalBlock();
        else if (block instanceof InfectedSlabBlock isb) originalBlock = isb.getOriginalBlock();
        else if (block instanceof InfectedStairBlock ist) originalBlock = ist.getOriginalBlock();
        else if (block instanceof InfectedRotatedPillarBlock irp) originalBlock = irp.getOriginalBlock();
        else if (block instanceof InfectedWallBlock iwb) originalBlock = iwb.getOriginalBlock();
        else if (block instanceof InfectedFenceBlock ifb) originalBlock = ifb.getOriginalBlock();

        if (originalBlock != null) {
            // Example: infected X maps to original X, whose waxed form W maps to infected W, which
            // then replaces the block with matching properties.
            if (stack.m_150930_(Items.f_42784_)) {
                Block waxedOriginal = HoneycombItem.f_150863_.get().get(originalBlock);
                if (waxedOriginal != null) {
                    Block waxedInfected = ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(waxedOriginal);
                    if (waxedInfected != null) {
                        if (!level.f_46443_) {
                            BlockState newState = InfectedBlockHelper.getMatchingState(state, waxedInfected);
                            level.m_46597_(pos, newState);
                            if (player instanceof ServerPlayer sp) CriteriaTriggers.f_10562_.m_285767_(sp, pos, stack);
                        }
                        level.m_5594_(player, pos, SoundEvents.f_144178_, SoundSource.BLOCKS, 1.0F, 1.0F);
                        level.m_5898_(null, 3003, pos, 0);
                        // Honeycomb is used up unless the player passes m_7500_. It is taken on
                        // both sides, while the block changes only on the server.
                        if (!player.m_7500_()) stack.m_41774_(1);
                        player.m_6674_(event.getHand());
                        event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
                        event.setCanceled(true);
                        return;
                    }
                }
            } else if (stack.canPerformAction(net.minecraftforge.common.ToolActions.AXE_SCRAPE)) {
                Block unwaxedOriginal = HoneycombItem.f_150864_.get().get(originalBlock);
                if (unwaxedOriginal != null) {
                    Block unwaxedInfected = ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(unwaxedOriginal);
                    if (unwaxedInfected != null) {
                        if (!level.f_46443_) {
                            BlockState newState = InfectedBlockHelper.getMatchingState(state, unwaxedInfected);
                            level.m_46597_(pos, newState);
                            stack.m_41622_(1, player, p -> p.m_21190_(event.getHand()));
                            if (player instanceof ServerPlayer sp) CriteriaTriggers.f_10562_.m_285767_(sp, pos, stack);
                        }
                        level.m_5594_(player, pos, SoundEvents.f_144060_, SoundSource.BLOCKS, 1.0F, 1.0F);
                        level.m_5898_(null, 3004, pos, 0);
                        player.m_6674_(event.getHand());
                        event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
                        event.setCanceled(true);
                        return;
                    }
                }

                // When there is no unwaxed form, the axe moves the original back one weathering
                // step and maps that step back to its infected block.
                java.util.Optional<Block> previousOriginalOpt = WeatheringCopper.m_154890_(originalBlock);
                if (previousOriginalOpt.isPresent()) {
                    Block previousOriginal = previousOriginalOpt.get();
                    Block previousInfected = ExampleMod.ORIGINAL_TO_INFECTED_BLOCK.get(previousOriginal);
                    if (previousInfected != null) {
                        if (!level.f_46443_) {
                            BlockState newState = InfectedBlockHelper.getMatchingState(state, previousInfected);
                            level.m_46597_(pos, newState);
                            stack.m_41622_(1, player, p -> p.m_21190_(event.getHand()));
                            if (player instanceof ServerPlayer sp) CriteriaTriggers.f_10562_.m_285767_(sp, pos, stack);
                        }
                        level.m_5594_(player, pos, SoundEvents.f_144059_, SoundSource.BLOCKS, 1.0F, 1.0F);
                        level.m_5898_(null, 3005, pos, 0);
                        player.m_6674_(event.getHand());
                        event.setCancellationResult(InteractionResult.m_19078_(level.f_46443_));
                        event.setCanceled(true);
                        return;
                    }
                }
            }
        }

        // Block-use limits for undead players, including the skeleton and wither skeleton stages.
        // Only this player is blocked; other players' interactions are never affected.
        if (!AfterdeathPlayerData.isZombieClientSafe(player)) return;
        // Creative zombies are never limited. The limits apply only to this player's own clicks,
        // and the stage decides which set of switches is read.
        if (player.m_7500_()) return;

        // Sneaking with an item in the main hand is not blocked, keeping vanilla behaviour.
        if (player.m_6144_() && !player.m_21205_().m_41619_()) {
            return;
        }

        // Each block kind maps to one switch, and the first match blocks; the rest are not
        // checked. A blocked use fails and is cancelled for this player only.
        boolean blocked = false;
        // The limits configured for the player's undead stage apply.
        if (AfterdeathStage.isWitherSkeletonStageClientSafe(player) || AfterdeathStage.isSkeletonStageClientSafe(player)) {
            // Skeletons: the Config.skeletonCan* settings.
            if (!Config.skeletonCanSleep && block instanceof BedBlock) {
                blocked = true;
            } else if (!Config.skeletonCanOpenChests && isChestLike(block)) {
                blocked = true;
            } else if (!Config.skeletonCanUseCraftingTable && block == Blocks.f_50091_) {
                blocked = true;
            } else if (!Config.skeletonCanOpenDoors && block instanceof DoorBlock) {
                blocked = true;
            } else if (!Config.skeletonCanOpenTrapdoors && block instanceof TrapDoorBlock) {
                blocked = true;
            } else if (!Config.skeletonCanOpenFenceGates && block instanceof FenceGateBlock) {
                blocked = true;
            } else if (!Config.skeletonCanUseButtonsAndLevers
                    && (block instanceof ButtonBlock || block instanceof LeverBlock)) {
                blocked = true;
            }
        } else {
            // Zombies: the Config.zombieCan* settings.
            if (!Config.zombieCanSleep && block instanceof BedBlock) {
                blocked = true;
            } else if (!Config.zombieCanOpenChests && isChestLike(block)) {
                blocked = true;
            } else if (!Config.zombieCanUseCraftingTable && block == Blocks.f_50091_) {
                blocked = true;
            } else if (!Config.zombieCanOpenDoors && block instanceof DoorBlock) {
                blocked = true;
            } else if (!Config.zombieCanOpenTrapdoors && block instanceof TrapDoorBlock) {
                blocked = true;
            } else if (!Config.zombieCanOpenFenceGates && block instanceof FenceGateBlock) {
                blocked = true;
            } else if (!Config.zombieCanUseButtonsAndLevers
                    && (block instanceof ButtonBlock || block instanceof LeverBlock)) {
                blocked = true;
            }
        }

        if (blocked) {
            event.setCancellationResult(InteractionResult.FAIL);
            event.setCanceled(true);
        }
    }
    /**
     * Handlers in order: villager lock, forced cure and surgery, bogged shearing, undead taming,
     * zombie and skeleton horse handling, spider riding. Each match cancels with its result and
     * returns; unmatched interactions fall through to the game.
     */
    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {

        Player player = event.getEntity();
        Entity target = event.getTarget();
        ItemStack stack = event.getItemStack();
        Level level = player.m_9236_();

        // Undead Villager Interaction Lock
        // If the player interacting is undead, block all interactions with villagers
        if (AfterdeathPlayerData.isZombie(player) && target instanceof AbstractVillager) {
            event.setCancellationResult(InteractionResult.FAIL);
            event.setCanceled(true);
            return;
        }

        // Forced Cure Feature
        // Check if forced curing is enabled in the config
        if (Config.enableForcedCure
                // Ensure we are on the server side (not running on the client)
                && !player.m_9236_().m_5776_()
                // Verify that the entity the player is interacting with is another player
                && target instanceof Player targetPlayer
                // Check if the target player is currently a zombie
                && AfterdeathPlayerData.isZombie(targetPlayer)) {

            // Retrieve the game tick count at which the target's stun effect from the
            // "Holiness" mechanic will expire
            long stunTime = targetPlayer.getPersistentData().m_128454_("HolinessStunnedUntil");

            // Check if the stun is still active (current tick < stun expiration tick)
            if (stunTime > level.m_46467_()
                    // Ensure the interacting player themselves is NOT a zombie
                    && !AfterdeathPlayerData.isZombie(player)) {

                // Retrieve the current zombie stage of the target player
                AfterdeathStage.ZombieStage targetStage = AfterdeathStage.zombieStage(targetPlayer);

                // Condition for curing a player that is neither in a bone stage nor in the
                // wither skeleton stage
                // Requires holding a Golden Apple
                if (!AfterdeathStage.isBoneStage(targetPlayer)
                        && !AfterdeathStage.isWitherSkeletonStage(targetPlayer)
                        && stack.m_150930_(Items.f_42436_)) {

                    // If in survival/adventure mode, consume the golden apple
                    if (!player.m_150110_().f_35937_)
                        stack.m_41774_(1);

                    // Convert the target player back to a normal human
                    AfterdeathPlayerData.cureToHuman((ServerPlayer) targetPlayer, true);

                    // Give the cured player short strong regeneration and long absorption
                    targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100, 1));
                    targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 2400, 0));

                    // Grant the cure-related advancement to the acting player
                    AfterdeathAdvancements.grant((ServerPlayer) player, "field_surgeon");

                    // Remove the Holiness stun state immediately upon curing
                    targetPlayer.getPersistentData().m_128473_("HolinessStunnedUntil");

                    event.setCancellationResult(InteractionResult.SUCCESS);
                    event.setCanceled(true);
                    return;
                }

                // Condition for regression surgery
                // Handles lowering the zombie stage if holding Rotten Flesh
                if ((targetStage == AfterdeathStage.ZombieStage.SKELETON
                        || targetStage == AfterdeathStage.ZombieStage.BOGGED
                        || targetStage == AfterdeathStage.ZombieStage.PARCHED
                        || targetStage == AfterdeathStage.ZombieStage.WITHER_SKELETON)
                        && stack.m_150930_(Items.f_42583_)) {

                    // Consume rotten flesh in survival/adventure mode
                    if (!player.m_150110_().f_35937_)
                        stack.m_41774_(1);

                    // Increment and store the amount of surgery rotten flesh applied
                    int count = AfterdeathPlayerData.getSurgeryRottenFleshCount(targetPlayer);
                    // The dose is capped at 24. tickSurgeryDecay removes one every 40 idle ticks
                    // counted from LastSurgeryInteraction, so the 24 items must arrive faster than
                    // that for the regression to happen.
                    count = Math.min(24, count + 1);
                    AfterdeathPlayerData.setSurgeryRottenFleshCount(targetPlayer, count);
                    targetPlayer.getPersistentData().m_128356_("LastSurgeryInteraction", level.m_46467_());

                    // Play a random surgery sound effect to the surrounding area
                    SoundEvent sound = getRandomSurgerySound(level.f_46441_);
                    level.m_5594_(null, targetPlayer.m_20183_(), sound, SoundSource.PLAYERS, 1.0F, 1.0F);

                    // Trigger stage regression once the full dose of surgery (24 items) is reached
                    if (count >= 24) {
                        // At 24 the count resets and the stage regresses: BOGGED becomes drowned,
                        // PARCHED becomes husk, and SKELETON and WITHER_SKELETON become plain
                        // zombie. The wither flag and the age are cleared too, so the player
                        // restarts at age 0 of that type.
                        AfterdeathPlayerData.setSurgeryRottenFleshCount(targetPlayer, 0);

                        // Downgrade the zombie stage according to the high-level stage mapping
                        if (targetStage == AfterdeathStage.ZombieStage.BOGGED) {
                            AfterdeathPlayerData.setUndeadType(targetPlayer, "drowned");
                        } else if (targetStage == AfterdeathStage.ZombieStage.PARCHED) {
                            AfterdeathPlayerData.setUndeadType(targetPlayer, "husk");
                        } else {
                            AfterdeathPlayerData.setUndeadType(targetPlayer, "zombie");
                        }

                        // Remove the wither skeleton state if present
                        AfterdeathPlayerData.get(targetPlayer).m_128379_("IsWitherSkeleton", false);

                        // Reset the aging timer and un-tame reanimated skeletons controlled by this
                        // player
                        AfterdeathPlayerData.setZombieAgeTicks(targetPlayer, 0L);
                        // Tamed skeletons are released because the player leaves the bone stages.
                        // The cleared stage cache makes the next stage check record the new stage
                        // without transition effects.
                        untameSkeletonsOwnedBy(targetPlayer, false, true);
                        clearCachedZombieStage(targetPlayer.m_20148_());

                        // Refresh player collision box dimensions to match the new stage
                        refreshPlayerDimensionsSafely((ServerPlayer) targetPlayer);

                        // Apply a fresh stun state after the regression
                        int freshStun = 200;
                        // A fresh 200-tick stun follows. The stun timestamp and three effects
                        // share that length, so another surgery or cure can start right away.
                        targetPlayer.getPersistentData().m_128356_("HolinessStunnedUntil",
                                level.m_46467_() + freshStun);
                        targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19619_, freshStun, 0, false, false,
                                true));
                        targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19613_, freshStun, 3, false,
                                false, true));
                        targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19597_, freshStun, 3, false,
                                false, true));

                        // Play a notification sound
                        level.m_5594_(null, targetPlayer.m_20183_(), SoundEvents.f_12616_,
                                SoundSource.PLAYERS, 1.0F, 1.0F);
                    }

                    // Force a synchronization of the updated state to other clients
                    AfterdeathNetwork.syncStateToTrackingAndSelf((ServerPlayer) targetPlayer);
                    event.setCancellationResult(InteractionResult.SUCCESS);
                    event.setCanceled(true);
                    return;
                }
            }
        }

        // Special Case: Bogged Shearing Feature
        if (Config.enableForcedCure
                && target instanceof Player targetPlayer
                && (AfterdeathPlayerData.isZombie(targetPlayer)
                        && AfterdeathStage.zombieStage(targetPlayer) == AfterdeathStage.ZombieStage.BOGGED
                        // Requires shears or rusty shears on a bogged player that is not sheared yet
                        && (stack.m_150930_(Items.f_42574_) || stack.m_41720_() == ExampleMod.RUSTY_SHEARS.get())
                        && !AfterdeathPlayerData.isSheared(targetPlayer)

                        && Config.boggedShearable)) {

            // Execute on the logical server side
            if (!level.m_5776_()) {

                // Flag the player entity as sheared and start its wet-tick regrowth counter
                AfterdeathPlayerData.setSheared(targetPlayer, true);
                // Time zero starts the regrowth counter, which tickDrowningAndDrying advances only
                // on wet ticks. Shearing needs forced cure and Config.boggedShearable, a BOGGED
                // zombie not yet sheared, and vanilla or rusty shears; no stun is required.
                AfterdeathPlayerData.setShearedTime(targetPlayer, 0L);

                // Drop two mushrooms (one brown and one red) at the player's position
                Containers.m_18992_(level, targetPlayer.m_20185_(), targetPlayer.m_20186_() + 1.0,
                        targetPlayer.m_20189_(), new ItemStack(Items.f_41953_));
                Containers.m_18992_(level, targetPlayer.m_20185_(), targetPlayer.m_20186_() + 1.0,
                        targetPlayer.m_20189_(), new ItemStack(Items.f_41952_));

                // Decrement the shears durability for survival or adventure mode players
                if (!player.m_150110_().f_35937_) {
                    // Players outside creative lose one durability on the shears.
                    stack.m_41622_(1, player, (p) -> {
                        p.m_21190_(event.getHand());
                    });
                }
                level.m_5594_(null, targetPlayer.m_20183_(), SoundEvents.f_12344_,
                        SoundSource.PLAYERS, 1.0F, 1.0F);

                // Synchronize the updated sheared state to clients
                AfterdeathNetwork.syncStateToTrackingAndSelf((ServerPlayer) targetPlayer);
            }

            event.setCancellationResult(InteractionResult.m_19078_(level.m_5776_()));
            event.setCanceled(true);
            return;
        }

        // Army of the Dead Feature
        if (Config.enableUndeadCommander
                // Ensure this logic only runs on the server side
                && !player.m_9236_().m_5776_()
                // Verify the player interacting is currently an undead
                && AfterdeathPlayerData.isZombie(player)) {

            // Get the current stage of the interacting player
            AfterdeathStage.ZombieStage actorStage = AfterdeathStage.zombieStage(player);

            // Undead Skeleton Taming Logic (Wither Skeleton Stage)
            // Player holds a Bone and is interacting with a skeleton
            if (actorStage == AfterdeathStage.ZombieStage.WITHER_SKELETON
                    && target instanceof AbstractSkeleton skeleton
                    && stack.m_150930_(Items.f_42500_)) {

                // Taming runs on the server only, for zombie players. A wither skeleton player
                // tames skeletons with bones; old-tier players tame zombies with rotten flesh. The
                // item is spent on every attempt against an untamed mob, while clicking an already
                // tamed mob costs nothing but still succeeds.
                boolean alreadyTamed = skeleton.getPersistentData().m_128471_("UndeadTamed");

                if (!alreadyTamed) {
                    // Consume the bone item if not in creative mode
                    if (!player.m_150110_().f_35937_) {
                        stack.m_41774_(1);
                    }

                    // Wither skeletons (25%) have poorer taming chances compared to regular
                    // skeletons (80%)
                    double chance = (skeleton instanceof WitherSkeleton) ? 0.25 : 0.80;
                    // m_188500_ draws a double below 1, so a chance of 0.80 succeeds for draws
                    // under 0.80.
                    if (level.f_46441_.m_188500_() < chance) {

                        // Set the tamed state and link it to the commander's UUID
                        skeleton.getPersistentData().m_128379_("UndeadTamed", true);
                        skeleton.getPersistentData().m_128362_("UndeadOwner", player.m_20148_());

                        // Display taming success particles and play success sound
                        ((ServerLevel) level).m_8767_(ParticleTypes.f_123750_, skeleton.m_20185_(),
                                skeleton.m_20186_() + 1.0,
                                skeleton.m_20189_(), 7, 0.25, 0.25, 0.25, 0.05);
                        level.m_5594_(null, skeleton.m_20183_(), getTameAmbientSound(skeleton),
                                SoundSource.PLAYERS, 1.0F, 1.5F);
                        // After each success the whole level is counted for the army advancement.
                        checkArmyOfTheDeadAdvancement((ServerPlayer) player, level);
                    } else {
                        // Display taming failure particles if taming fails
                        ((ServerLevel) level).m_8767_(ParticleTypes.f_123762_, skeleton.m_20185_(),
                                skeleton.m_20186_() + 1.0,
                                skeleton.m_20189_(), 7, 0.25, 0.25, 0.25, 0.02);
                    }
                }

                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
                return;
            }

            // Undead Zombie Taming Logic (Old Zombie, Bloated Drowned, Mummified Husk
            // stages)
            boolean canTameZombies = (actorStage == AfterdeathStage.ZombieStage.OLD_ZOMBIE
                    || actorStage == AfterdeathStage.ZombieStage.BLOATED_DROWNED
                    || actorStage == AfterdeathStage.ZombieStage.MUMMIFIED_HUSK);

            // Any Zombie subclass qualifies here, drowned, husks and zombified piglins included;
            // the chance line below sets their rates.
            if (canTameZombies && target instanceof Zombie zombie && stack.m_150930_(Items.f_42583_)) {

                boolean alreadyTamed = zombie.getPersistentData().m_128471_("UndeadTamed");

                if (!alreadyTamed) {
                    // Consume the rotten flesh item if not in creative mode
                    if (!player.m_150110_().f_35937_)
                        stack.m_41774_(1);

                    // Zombified Piglins (40%), Gas Zombies (25%), and other zombies (75%) have
                    // varying taming success rates
                    double chance = (zombie instanceof ZombifiedPiglin) ? 0.40
                            : zombie instanceof GasZombie ? 0.25 : 0.75;
                    if (level.f_46441_.m_188500_() < chance) {

                        // Set the tamed state and link it to the commander's UUID
                        zombie.getPersistentData().m_128379_("UndeadTamed", true);
                        zombie.getPersistentData().m_128362_("UndeadOwner", player.m_20148_());

                        // Display taming success particles and play success sound
                        ((ServerLevel) level).m_8767_(ParticleTypes.f_123750_, zombie.m_20185_(),
                                zombie.m_20186_() + 1.0,
                                zombie.m_20189_(), 7, 0.25, 0.25, 0.25, 0.05);
                        level.m_5594_(null, zombie.m_20183_(), getTameAmbientSound(zombie),
                                SoundSource.PLAYERS, 1.0F, 1.5F);
                        checkArmyOfTheDeadAdvancement((ServerPlayer) player, level);
                    } else {
                        // Display taming failure particles if taming fails
                        ((ServerLevel) level).m_8767_(ParticleTypes.f_123762_, zombie.m_20185_(),
                                zombie.m_20186_() + 1.0,
                                zombie.m_20189_(), 7, 0.25, 0.25, 0.25, 0.02);
                    }
                }

                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
                return;
            }
        }

        // Undead Horse Interactions (Reanimation, Equipping Armor, and Equipping Saddle)
        if (target instanceof ZombieHorse zombieHorse) {

            // Leave this item to the vanilla interaction
            if (stack.m_150930_(Items.f_42655_)) {
                return;
            }

            // Block off-hand interactions
            if (event.getHand() == InteractionHand.OFF_HAND) {
                event.setCancellationResult(InteractionResult.PASS);
                event.setCanceled(true);
                return;
            }

            // Zombie horses are for zombie players outside the bone stages. Untamed horses tame
            // only with rotten flesh, at 50% on the server. Tamed horses accept armor, a saddle or
            // a rider.
            boolean isZombie = AfterdeathPlayerData.isZombieClientSafe(player);
            boolean isBone = AfterdeathStage.isBoneStageClientSafe(player);

            // Living players and bone-stage zombies get the angry sound and a failure, whatever
            // they hold.
            if (!isZombie || isBone) {
                playHorseAngrySound(zombieHorse, SoundEvents.f_12605_);
                event.setCancellationResult(InteractionResult.FAIL);
                event.setCanceled(true);
                return;
            }

            // If the zombie horse is not tamed yet, player can reanimate it
            if (!zombieHorse.m_30614_()) {

                // Feed it a Rotten Flesh to attempt reanimation/taming
                if (stack.m_150930_(Items.f_42583_)) {
                    if (!player.m_150110_().f_35937_)
                        stack.m_41774_(1);

                    if (!level.m_5776_()) {
                        // 50% chance for horses
                        if (level.f_46441_.m_188500_() < 0.5) {
                            // Success: tame the horse and assign the owner
                            zombieHorse.m_30651_(true);
                            zombieHorse.m_30586_(player.m_20148_());
                            // Show success particles and sound
                            ((ServerLevel) level).m_8767_(ParticleTypes.f_123750_, zombieHorse.m_20185_(),
                                    zombieHorse.m_20186_() + 1.0, zombieHorse.m_20189_(), 7, 0.25, 0.25, 0.25, 0.05);
                            level.m_5594_(null, zombieHorse.m_20183_(), SoundEvents.f_11976_,
                                    SoundSource.PLAYERS, 1.0F, 1.0F);
                        } else {
                            // Failure: play the angry sound
                            playHorseAngrySound(zombieHorse, SoundEvents.f_12605_);
                        }
                    }
                    event.setCancellationResult(InteractionResult.SUCCESS);
                    event.setCanceled(true);
                    return;
                }

                // In any other case (like using a saddle or leather to tame), prevent
                // automatic taming
                playHorseAngrySound(zombieHorse, SoundEvents.f_12605_);
                event.setCancellationResult(InteractionResult.FAIL);
                event.setCanceled(true);
                return;
            }

            // Since it is already reanimated horse (tamed):
            // Allow equipping horse armor if the horse slot is empty
            if (stack.m_41720_() instanceof HorseArmorItem
                    && ((IAbstractHorseAccessor) zombieHorse).afterdeath$getInventory().m_8020_(1).m_41619_()) {
                // Armor goes in only when container slot 1 is empty. A copy of one item is placed
                // there, and the player's stack shrinks by one outside creative.
                if (!level.m_5776_()) {
                    ItemStack newArmor = stack.m_41777_();
                    newArmor.m_41764_(1);
                    ((IAbstractHorseAccessor) zombieHorse).afterdeath$getInventory().m_6836_(1, newArmor);
                    zombieHorse.m_5757_(((IAbstractHorseAccessor) zombieHorse).afterdeath$getInventory());
                    if (!player.m_150110_().f_35937_) {
                        stack.m_41774_(1);
                    }
                    level.m_5594_(null, zombieHorse.m_20183_(), SoundEvents.f_11973_, SoundSource.PLAYERS,
                            1.0F, 1.0F);
                }
                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
                return;
            }

            // Allow equipping saddle if the horse is not saddled yet
            if (stack.m_150930_(Items.f_42450_) && !zombieHorse.m_6254_()) {
                // Saddling happens only on an unsaddled horse. The item is taken on both sides,
                // and m_5853_ runs on the server.
                if (!player.m_150110_().f_35937_)
                    stack.m_41774_(1);
                if (!level.m_5776_())
                    zombieHorse.m_5853_(SoundSource.PLAYERS);
                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
                return;
            }

            // Allow mounting when not sneaking and no saddle, armor, or rotten flesh is in hand
            if (!player.m_36341_()
                    && !stack.m_150930_(Items.f_42450_)
                    && !stack.m_150930_(Items.f_42583_)
                    && !(stack.m_41720_() instanceof HorseArmorItem)) {
                // A plain right-click with none of the handled items mounts a saddled horse on the
                // server; an unsaddled one refuses with the angry sound.
                if (!zombieHorse.m_6254_()) {
                    playHorseAngrySound(zombieHorse, SoundEvents.f_12605_);
                    event.setCancellationResult(InteractionResult.FAIL);
                    event.setCanceled(true);
                    return;
                }
                // Mount the horse if it is saddled
                if (!level.m_5776_())
                    player.m_20329_(zombieHorse);
                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
                return;
            }
        }

        // Undead Skeleton Horse Interactions (Reanimation, Equipping Armor, and
        // Equipping Saddle)
        if (target instanceof SkeletonHorse skeletonHorse) {

            // Leave this item to the vanilla interaction
            if (stack.m_150930_(Items.f_42655_)) {
                return;
            }

            // Block off-hand interactions
            if (event.getHand() == InteractionHand.OFF_HAND) {
                event.setCancellationResult(InteractionResult.PASS);
                event.setCanceled(true);
                return;
            }

            // Skeleton horses mirror the zombie horse rules, but they require a bone-stage zombie
            // and are tamed with bones.
            boolean isZombie = AfterdeathPlayerData.isZombieClientSafe(player);
            boolean isBone = AfterdeathStage.isBoneStageClientSafe(player);

            if (!isZombie || !isBone) {
                playHorseAngrySound(skeletonHorse, SoundEvents.f_12425_);
                event.setCancellationResult(InteractionResult.FAIL);
                event.setCanceled(true);
                return;
            }

            // If the skeleton horse is not tamed yet, player can reanimate it
            if (!skeletonHorse.m_30614_()) {

                // Feed it a Bone to attempt reanimation/taming
                if (stack.m_150930_(Items.f_42500_)) {
                    if (!player.m_150110_().f_35937_)
                        stack.m_41774_(1);

                    if (!level.m_5776_()) {
                        // 50% chance for horses
                        if (level.f_46441_.m_188500_() < 0.5) {
                            // Success: tame the horse and assign the owner
                            skeletonHorse.m_30651_(true);
                            skeletonHorse.m_30586_(player.m_20148_());
                            // Show success particles and sound
                            ((ServerLevel) level).m_8767_(ParticleTypes.f_123750_, skeletonHorse.m_20185_(),
                                    skeletonHorse.m_20186_() + 1.0, skeletonHorse.m_20189_(), 7, 0.25, 0.25, 0.25, 0.05);
                            level.m_5594_(null, skeletonHorse.m_20183_(), SoundEvents.f_11976_,
                                    SoundSource.PLAYERS, 1.0F, 1.0F);
                        } else {
                            // Failure: play the angry sound
                            playHorseAngrySound(skeletonHorse, SoundEvents.f_12425_);
                        }
                    }
                    event.setCancellationResult(InteractionResult.SUCCESS);
                    event.setCanceled(true);
                    return;
                }

                // In any other case (like using a saddle or leather to tame), prevent
                // automatic taming
                playHorseAngrySound(skeletonHorse, SoundEvents.f_12425_);
                event.setCancellationResult(InteractionResult.FAIL);
                event.setCanceled(true);
                return;
            }

            // Since it is already reanimated horse (tamed):
            // Allow equipping horse armor if the horse slot is empty
            if (stack.m_41720_() instanceof HorseArmorItem
                    && ((IAbstractHorseAccessor) skeletonHorse).afterdeath$getInventory().m_8020_(1).m_41619_()) {
                if (!level.m_5776_()) {
                    ItemStack newArmor = stack.m_41777_();
                    newArmor.m_41764_(1);
                    ((IAbstractHorseAccessor) skeletonHorse).afterdeath$getInventory().m_6836_(1, newArmor);
                    skeletonHorse.m_5757_(((IAbstractHorseAccessor) skeletonHorse).afterdeath$getInventory());
                    if (!player.m_150110_().f_35937_) {
                        stack.m_41774_(1);
                    }
                    level.m_5594_(null, skeletonHorse.m_20183_(), SoundEvents.f_11973_, SoundSource.PLAYERS,
                            1.0F, 1.0F);
                }
                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
                return;
            }

            // Allow equipping saddle if the horse is not saddled yet
            if (stack.m_150930_(Items.f_42450_) && !skeletonHorse.m_6254_()) {
                if (!player.m_150110_().f_35937_)
                    stack.m_41774_(1);
                if (!level.m_5776_())
                    skeletonHorse.m_5853_(SoundSource.PLAYERS);
                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
                return;
            }

            // Allow mounting when not sneaking and no saddle, armor, or bone is in hand
            if (!player.m_36341_()
                    && !stack.m_150930_(Items.f_42450_)
                    && !stack.m_150930_(Items.f_42500_)
                    && !(stack.m_41720_() instanceof HorseArmorItem)) {
                if (!skeletonHorse.m_6254_()) {
                    playHorseAngrySound(skeletonHorse, SoundEvents.f_12425_);
                    event.setCancellationResult(InteractionResult.FAIL);
                    event.setCanceled(true);
                    return;
                }
                // Mount the horse if it is saddled
                if (!level.m_5776_())
                    player.m_20329_(skeletonHorse);
                event.setCancellationResult(InteractionResult.SUCCESS);
                event.setCanceled(true);
                return;
            }
        }

        // Undead Spider Riding (bone stages)
        if (target instanceof Spider spider) {
            // Bone-stage zombies ride spiders. Non-wither stages always ride regular spiders and
            // ride cave spiders with Config.skeletonCaveSpiderRiding; wither skeletons need
            // Config.witherSkeletonSpiderRiding or Config.witherSkeletonCaveSpiderRiding.
            // Disallowed cases fall through without cancelling.
            boolean isZombie = AfterdeathPlayerData.isZombieClientSafe(player);
            boolean isBone = AfterdeathStage.isBoneStageClientSafe(player);
            boolean isWither = AfterdeathStage.isWitherSkeletonStageClientSafe(player);

            // Only apply spider riding if the player is a zombie in a bone stage
            if (isZombie && isBone) {
                if (spider instanceof CaveSpider) {
                    // Requires the matching config toggle to be enabled for cave spiders
                    if (isWither) {
                        if (Config.witherSkeletonCaveSpiderRiding) {
                            if (!level.m_5776_())
                                player.m_20329_(spider);
                            event.setCancellationResult(InteractionResult.SUCCESS);
                            event.setCanceled(true);
                            return;
                        }
                    } else if (Config.skeletonCaveSpiderRiding) {
                        if (!level.m_5776_())
                            player.m_20329_(spider);
                        event.setCancellationResult(InteractionResult.SUCCESS);
                        event.setCanceled(true);
                        return;
                    }
                } else {
                    // Non-wither bone stages can always ride regular spiders
                    if (!isWither) {
                        if (!level.m_5776_())
                            player.m_20329_(spider);
                        event.setCancellationResult(InteractionResult.SUCCESS);
                        event.setCanceled(true);
                        return;
                    } else {
                        // The wither skeleton stage requires the wither spider riding config toggle
                        if (Config.witherSkeletonSpiderRiding) {
                            if (!level.m_5776_())
                                player.m_20329_(spider);
                            event.setCancellationResult(InteractionResult.SUCCESS);
                            event.setCanceled(true);
                            return;
                        }
                    }
                }
            }
        }
    }
    /**
     * The mount checks mirror the interaction rules, so mounting by any path respects them.
     * Dismounting and non-player riders are not checked.
     */
    @SubscribeEvent
    public static void onEntityMount(EntityMountEvent event) {
        if (!event.isMounting() || !(event.getEntityMounting() instanceof Player player)) {
            return;
        }
        Entity mount = event.getEntityBeingMounted();
        if (mount instanceof ZombieHorse zombieHorse) {
            boolean zombie = AfterdeathPlayerData.isZombieClientSafe(player);
            boolean bone = AfterdeathStage.isBoneStageClientSafe(player);
            // Zombie horses need a zombie player who is not yet in the bone stage. Skeleton
            // horses, below, need the bone stage. In both cases the horse must also pass
            // m_30614_().
            if (!zombie || bone || !zombieHorse.m_30614_()) {
                event.setCanceled(true);
            }
        } else if (mount instanceof SkeletonHorse skeletonHorse) {
            boolean zombie = AfterdeathPlayerData.isZombieClientSafe(player);
            boolean bone = AfterdeathStage.isBoneStageClientSafe(player);
            if (!zombie || !bone || !skeletonHorse.m_30614_()) {
                event.setCanceled(true);
            }
        } else if (mount instanceof Spider spider) {
            // Spiders need a bone-stage zombie. Cave spiders then need the stage's cave spider
            // switch; regular spiders need the wither switch only for wither skeletons.
            boolean zombie = AfterdeathPlayerData.isZombieClientSafe(player);
            boolean bone = AfterdeathStage.isBoneStageClientSafe(player);
            boolean wither = AfterdeathStage.isWitherSkeletonStageClientSafe(player);
            if (spider instanceof CaveSpider) {
                if (!zombie || !bone) {
                    event.setCanceled(true);
                } else if (wither ? !Config.witherSkeletonCaveSpiderRiding : !Config.skeletonCaveSpiderRiding) {
                    event.setCanceled(true);
                }
            } else {
                if (!zombie || !bone) {
                    event.setCanceled(true);
                } else if (wither && !Config.witherSkeletonSpiderRiding) {
                    event.setCanceled(true);
                }
            }
        } else if (mount instanceof Horse && AfterdeathPlayerData.isZombieClientSafe(player) && !Config.undeadCanRideNormalHorses) {
            event.setCanceled(true);
        }
    }

    /**
     * Structure key used to test whether a joining zombie stands inside a graveyard.
     */
    private static final ResourceKey<Structure> GRAVEYARD_STRUCTURE_KEY = ResourceKey.m_135785_(
            Registries.f_256944_, new ResourceLocation("afterdeath", "graveyard"));
    /**
     * Candidate helmets for bare-headed graveyard zombies; each is equally likely.
     */
    private static final Item[] GRAVEYARD_HELMETS = new Item[] {
            Items.f_42407_,
            Items.f_42464_,
            Items.f_42468_,
            Items.f_42476_
    };
    /**
     * Weak-keyed set: a trader leaves it once nothing else refers to it, so unloaded traders are
     * not held in memory by this set.
     */
    private static final Set<WanderingTrader> TRADERS_WITH_AVOID_GOAL = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Server side only. Adjusts arrows and tridents from undead players, adds commander and
     * targeting goals to mobs as they join, and gives helmets to graveyard zombies.
     */
    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_) {
            return;
        }
        // Arrows shot by players with infinite bone arrows are set to CREATIVE_ONLY pickup, so
        // survival players cannot collect the free arrows.
        if (event.getEntity() instanceof AbstractArrow arrow) {
            if (arrow.m_19749_() instanceof Player owner && hasInfiniteBoneArrows(owner)) {
                arrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
            }
        }
        // Tridents thrown by drowned-type zombie players get Config.drownedTridentLoyalty, cast to
        // byte, written into the entity's synced data. If neither field name is found, the
        // exceptions are swallowed and the trident keeps its own value.
        if (event.getEntity() instanceof ThrownTrident trident
                && trident.m_19749_() instanceof ServerPlayer owner
                && AfterdeathPlayerData.isZombie(owner)
                && "drowned".equals(AfterdeathPlayerData.getUndeadType(owner))
                && Config.drownedTridentLoyalty > 0) {
            try {
                // The loyalty accessor is private; look it up reflectively by its mapped name first.
                var field = ThrownTrident.class.getDeclaredField("ID_LOYALTY");
                field.setAccessible(true);
                @SuppressWarnings("unchecked")
                EntityDataAccessor<Byte> idLoyalty = (EntityDataAccessor<Byte>) field.get(null);
                trident.m_20088_().m_135381_(idLoyalty, (byte) Config.drownedTridentLoyalty);
            } catch (Exception e) {
                // Fall back to the SRG field name.
                try {
                    var field = ThrownTrident.class.getDeclaredField("f_37558_");
                    field.setAccessible(true);
                    @SuppressWarnings("unchecked")
                    EntityDataAccessor<Byte> idLoyalty = (EntityDataAccessor<Byte>) field.get(null);
                    trident.m_20088_().m_135381_(idLoyalty, (byte) Config.drownedTridentLoyalty);
                } catch (Exception ignored) {}
            }
        }

        // Undead mob ordering + targeting behavior.
        if (!event.getLevel().m_5776_() && event.getEntity() instanceof Mob mob) {
            if (mob instanceof Zombie || mob instanceof AbstractSkeleton) {
                // These mobs are cast to PathfinderMob without a check. The cast relies on Zombie
                // and AbstractSkeleton being pathfinder mobs. The target goals below run
                // ahead of the vanilla ones given the same or a later priority.
                mob.f_21345_.m_25352_(2, new UndeadCommanderGoals.FollowOwnerGoal((PathfinderMob) mob, 1.25D, 6.0F, 2.0F));
                mob.f_21346_.m_25352_(1, new UndeadCommanderGoals.TamedMobHurtByTargetGoal((PathfinderMob) mob));
                mob.f_21346_.m_25352_(2, new UndeadCommanderGoals.OwnerHurtByTargetGoal((PathfinderMob) mob));
                mob.f_21346_.m_25352_(3, new UndeadCommanderGoals.OwnerHurtTargetGoal((PathfinderMob) mob));
            }
        }

        // NPC/mob aggro against zombie afterdeath players.
        if (event.getEntity() instanceof IronGolem golem) {
            // Iron golems get an extra player target goal at priority 3. Its predicate accepts
            // zombie players only and follows the golem switch for skeleton or zombie forms.
            golem.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(golem, Player.class, 10, true, false, (LivingEntity entity) -> {
                if (!(entity instanceof Player player) || !AfterdeathPlayerData.isZombie(player)) {
                    return false;
                }
                if (AfterdeathStage.isWitherSkeletonStage(player) || AfterdeathStage.isSkeletonStage(player)) {
                    return Config.ironGolemsAttackSkeletonPlayers;
                }
                return Config.ironGolemsAttackZombiePlayers;
            }));
        }
        // Snow golems target every zombie player; no config switch applies.
        if (event.getEntity() instanceof SnowGolem golem) {
            golem.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(golem, Player.class, 10, true, false, (LivingEntity entity) ->
                    entity instanceof Player player && AfterdeathPlayerData.isZombie(player)));
        }
        if (event.getEntity() instanceof AbstractPiglin piglin) {
            // Baby piglins run away from wither-skeleton players instead of attacking them. Adults
            // target them in the else branch. Both depend on the same config flag.
            if (piglin instanceof Piglin baby && baby.m_6162_()) {
                piglin.f_21345_.m_25352_(1, new AvoidEntityGoal<>(piglin, Player.class, 16.0F, 1.0D, 1.2D, (LivingEntity entity)
                        -> entity instanceof Player player
                        && AfterdeathPlayerData.isZombie(player)
                        && AfterdeathStage.isWitherSkeletonStage(player)
                        && Config.piglinsAttackWitherSkeletonPlayers));
            } else {
                piglin.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(piglin, Player.class, 10, true, false, (LivingEntity entity) ->
                        entity instanceof Player player
                                && AfterdeathPlayerData.isZombie(player)
                                && AfterdeathStage.isWitherSkeletonStage(player)
                                && Config.piglinsAttackWitherSkeletonPlayers));
            }
        }
        // Wolves for which m_21824_ is false target SKELETON, BOGGED and PARCHED players when
        // Config.wolvesAttackSkeletonPlayers is on.
        if (event.getEntity() instanceof Wolf wolf) {
            wolf.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(wolf, Player.class, 10, false, false, (LivingEntity entity) -> {
                if (wolf.m_21824_()) {
                    return false;
                }
                if (!(entity instanceof Player player) || !AfterdeathPlayerData.isZombie(player)) {
                    return false;
                }
                AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
                boolean bone = stage == AfterdeathStage.ZombieStage.SKELETON
                        || stage == AfterdeathStage.ZombieStage.BOGGED
                        || stage == AfterdeathStage.ZombieStage.PARCHED;
                return bone && Config.wolvesAttackSkeletonPlayers;
            }));
        }
        // Axolotls get a target goal with the same rules as the manual search in onLivingTick.
        if (event.getEntity() instanceof Axolotl axolotl) {
            axolotl.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(axolotl, Player.class, 10, false, false, (LivingEntity entity) -> {
                if (!(entity instanceof Player player)) {
                    return false;
                }
                if (player.m_7500_() || player.m_5833_()) {
                    return false;
                }
                if (axolotl.m_6162_() || axolotl.m_149175_()) {
                    return false;
                }
                if (!AfterdeathPlayerData.isZombie(player)) {
                    return false;
                }
                AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
                boolean drowned = stage == AfterdeathStage.ZombieStage.FRESH_DROWNED
                        || stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED
                        || stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED;
                return drowned && Config.axolotlsAttackDrownedPlayers;
            }));
        }
        if (event.getEntity() instanceof WanderingTrader trader) {
            // Goals are not saved with the entity, so the guard is kept in memory only: a trader
            // loaded again gets the goal again, and one trader never gets two. The other mobs above
            // get no such guard and receive their goals again each time they join the level.
            if (TRADERS_WITH_AVOID_GOAL.add(trader)) {
                trader.f_21345_.m_25352_(1, new AvoidEntityGoal<>(trader, Player.class, 12.0F, 0.8D, 1.0D, (LivingEntity entity) -> {
                    if (!(entity instanceof Player player) || !AfterdeathPlayerData.isZombie(player)) {
                        return false;
                    }
                    if (AfterdeathStage.isWitherSkeletonStage(player) || AfterdeathStage.isSkeletonStage(player)) {
                        return Config.villagersAvoidSkeletonPlayers;
                    }
                    return Config.villagersAvoidZombiePlayers;
                }));
            }
        }

        if (!(event.getEntity() instanceof Zombie zombie)) {
            return;
        }
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) {
            return;
        }

        BlockPos pos = zombie.m_20183_();
        // The structure check runs only for server-side zombies that passed every earlier branch.
        // This includes subclasses of Zombie, which also get the commander goals above.
        boolean inGraveyard = serverLevel.m_215010_().m_220488_(pos, GRAVEYARD_STRUCTURE_KEY).m_73603_();
        if (!inGraveyard) {
            return;
        }

        // Only bare-headed graveyard zombies get a random helmet; existing headgear is kept.
        if (!zombie.m_6844_(EquipmentSlot.HEAD).m_41619_()) {
            return;
        }

        // m_188503_ takes the array length as its bound, so each of the four helmets is equally
        // likely.
        Item chosen = GRAVEYARD_HELMETS[zombie.m_217043_().m_188503_(GRAVEYARD_HELMETS.length)];
        zombie.m_8061_(EquipmentSlot.HEAD, new ItemStack(chosen));
        zombie.m_21409_(EquipmentSlot.HEAD, 0.0F);
    }

    /**
     * Config values are cached once before the server starts.
     */
    @SubscribeEvent
    public static void onServerAboutToStart(ServerAboutToStartEvent event) {
        Config.cacheValues();
    }

    /**
     * Conversion without a killer or damage source, so the undead type comes only from the
     * player's surroundings.
     */
    private static void transformLivingPlayerIntoZombie(ServerPlayer player) {
        transformLivingPlayerIntoZombie(player, null, null);
    }

    /**
     * Passive cure only when the ritual cure is on and neither a golden apple nor a heart of life
     * is required; with Config.requireWeaknessForCure the player must also have weakness. Example:
     * ritual on, both requirements off, weakness not required: the zombie is cured on its first
     * tick.
     */
    private static boolean tryPassiveCure(ServerPlayer player) {
        if (!Config.enableRitualCure
                || Config.requireGoldenAppleForCure
                || Config.requireHeartOfLifeForCure) {
            return false;
        }
        if (Config.requireWeaknessForCure && !player.m_21023_(MobEffects.f_19613_)) {
            return false;
        }
        AfterdeathPlayerData.cureToHuman(player, true);
        removeStateEffects(player);
        return true;
    }

    /**
     * A non-zombie holding a usable shard survives a lethal event. One shard is spent, health is
     * set to 1, protection is applied, sound and an entity event play, the advancement is granted
     * and the death is cancelled.
     */
    private static boolean tryPreventDeathWithShard(ServerPlayer player, LivingDeathEvent event) {
        if (!Config.totemShardPreventsDeath || AfterdeathPlayerData.isZombie(player)) {
            return false;
        }

        ItemStack shard = findUsableShard(player);
        if (shard.m_41619_()) {
            return false;
        }

        shard.m_41774_(1);
        // Setting health to 1 and cancelling the death below leaves the player alive. Stack
        // shrink happens first, so a one-item shard stack is used up.
        player.m_21153_(1.0F);
        AfterdeathPlayerData.applyShardProtection(player);

        player.m_284548_().m_6269_(null, player, SoundEvents.f_12513_, SoundSource.PLAYERS, 0.5F, 1.2F);
        player.m_9236_().m_7605_(player, (byte) 35);
        AfterdeathAdvancements.grant(player, "not_today");
        event.setCanceled(true);
        return true;
    }

    /**
     * Checks in order: feature on, a different player killer, victim not immune, killer a zombie
     * and victim not. Without Config.stealBodyInPvp the outcome comes from
     * Config.victimBecomesZombie alone and the killer stays undead. With it, a killer off cooldown
     * is cured, given 50 infection when infection is enabled, and put on cooldown before the same
     * outcome returns.
     */
    private static BodyStealOutcome tryBodySteal(ServerPlayer victim, Entity attacker) {
        if (!Config.enableCureByKillingPlayer) {
            return BodyStealOutcome.NONE;
        }
        if (!(attacker instanceof ServerPlayer killer) || killer == victim) {
            return BodyStealOutcome.NONE;
        }
        if (AfterdeathPlayerData.isInfectionImmune(victim)) {
            return BodyStealOutcome.NONE;
        }
        if (!AfterdeathPlayerData.isZombie(killer) || AfterdeathPlayerData.isZombie(victim)) {
            return BodyStealOutcome.NONE;
        }
        if (!Config.stealBodyInPvp) {
            return Config.victimBecomesZombie ? BodyStealOutcome.VICTIM_BECOMES_ZOMBIE : BodyStealOutcome.VICTIM_STAYS_HUMAN;
        }
        if (!AfterdeathPlayerData.canBodySteal(killer)) {
            return BodyStealOutcome.NONE;
        }

        AfterdeathPlayerData.cureToHuman(killer, true);
        if (Config.enableInfection) {
            AfterdeathPlayerData.setInfection(killer, 50);
        }
        AfterdeathAdvancements.grant(killer, "a_soul_for_a_soul");
        AfterdeathPlayerData.startBodyStealCooldown(killer);
        AfterdeathNetwork.syncStateToTrackingAndSelf(killer);

        return Config.victimBecomesZombie ? BodyStealOutcome.VICTIM_BECOMES_ZOMBIE : BodyStealOutcome.VICTIM_STAYS_HUMAN;
    }

    /**
     * Equipped sack slots are saved and cleared before any slot is dropped. Main-inventory slots
     * follow three switches: the selected slot, other hotbar slots below Inventory.m_36059_, and
     * the rest. Armor and offhand lists each drop entirely under their own switch.
     */
    private static void dropInventoryForZombification(ServerPlayer player) {
        AfterdeathSackHelper.saveAndClearEquippedSackSlots(player);
        Inventory inventory = player.m_150109_();
        int selectedSlot = inventory.f_35977_;

        for (int i = 0; i < inventory.f_35974_.size(); i++) {
            ItemStack stack = inventory.f_35974_.get(i);
            if (stack.m_41619_()) {
                continue;
            }

            boolean isSelected = i == selectedSlot;
            boolean isHotbar = i < Inventory.m_36059_();
            boolean shouldDrop;
            if (isSelected) {
                shouldDrop = Config.dropMainHandOnZombification;
            } else if (isHotbar) {
                shouldDrop = Config.dropHotbarOnZombification;
            } else {
                shouldDrop = Config.dropInventoryOnZombification;
            }

            if (shouldDrop) {
                dropSlot(player, inventory.f_35974_, i);
            }
        }

        if (Config.dropArmorOnZombification) {
            // Let an equipped sack prepare before the armor slots are dropped.
            AfterdeathSackHelper.beforeDroppingEquippedSack(player);
            for (int i = 0; i < inventory.f_35975_.size(); i++) {
                dropSlot(player, inventory.f_35975_, i);
            }
        }

        if (Config.dropOffhandOnZombification) {
            for (int i = 0; i < inventory.f_35976_.size(); i++) {
                dropSlot(player, inventory.f_35976_, i);
            }
        }

        // m_6596_ runs once after every slot change above.
        inventory.m_6596_();
    }

    /**
     * Keeps a restricted zombie's selection on an allowed hotbar slot. In creative it only
     * switches to slot 0. Otherwise: with both slot 0 and the selection occupied, the selected
     * stack drops; with slot 0 empty, the selected stack moves there; with an empty selection it
     * just switches. The client is told slot 0 and the menu broadcasts.
     */
    private static void enforceZombieSelectedSlot(ServerPlayer player) {
        if (player.m_5833_() || !AfterdeathSackHelper.isZombieRestricted(player)) {
            return;
        }
        Inventory inventory = player.m_150109_();
        if (AfterdeathSackHelper.isSelectableHotbarSlot(player, inventory.f_35977_)) {
            return;
        }
        if (player.m_7500_()) {
            inventory.f_35977_ = 0;
            player.f_8906_.m_9829_(new ClientboundSetCarriedItemPacket(0));
        } else {
            if (!inventory.f_35974_.get(0).m_41619_() && !inventory.f_35974_.get(inventory.f_35977_).m_41619_()) {
                // Both slots occupied: drop the currently selected non-zombie hotbar slot to avoid deleting items.
                dropSlot(player, inventory.f_35974_, inventory.f_35977_);
            } else if (inventory.f_35974_.get(0).m_41619_() && !inventory.f_35974_.get(inventory.f_35977_).m_41619_()) {
                // If zombie slot is empty, preserve whatever was selected by moving it into slot 0.
                inventory.f_35974_.set(0, inventory.f_35974_.get(inventory.f_35977_).m_41777_());
                inventory.f_35974_.set(inventory.f_35977_, ItemStack.f_41583_);
            }
            inventory.f_35977_ = 0;
            player.f_8906_.m_9829_(new ClientboundSetCarriedItemPacket(0));
            player.f_36095_.m_38946_();
        }
    }

    /**
     * Drops every main-inventory slot the sack helper marks as not selectable; armor and offhand
     * are left alone.
     */
    private static void enforceZombieInventory(ServerPlayer player) {
        if (player.m_5833_() || !AfterdeathSackHelper.isZombieRestricted(player)) {
            return;
        }
        Inventory inventory = player.m_150109_();
        for (int i = 0; i < inventory.f_35974_.size(); i++) {
            if (!AfterdeathSackHelper.isSelectableHotbarSlot(player, i)) {
                dropSlot(player, inventory.f_35974_, i);
            }
        }
    }

    /**
     * For each slot of the open menu that maps to a locked player inventory slot, any stack is
     * dropped at the player's position and the slot emptied.
     */
    private static void enforceZombieContainerMenu(ServerPlayer player) {
        if (player.m_5833_() || !AfterdeathSackHelper.isZombieRestricted(player)) {
            return;
        }
        AbstractContainerMenu menu = player.f_36096_;
        if (menu == null) {
            return;
        }
        for (Slot slot : menu.f_38839_) {
            if (!AfterdeathInventoryLocks.isLockedPlayerInventorySlot(slot, player)) {
                continue;
            }
            if (!slot.m_6657_()) {
                continue;
            }
            Containers.m_18992_(player.m_9236_(), player.m_20185_(), player.m_20186_() + 0.5D, player.m_20189_(), slot.m_7993_().m_41777_());
            slot.m_5852_(ItemStack.f_41583_);
        }
    }

    /**
     * The stack on the cursor is moved into allowed slots, what does not fit drops at the player,
     * and the cursor is emptied either way.
     */
    private static void flushZombieCarriedStack(ServerPlayer player) {
        if (player.m_5833_() || !AfterdeathSackHelper.isZombieRestricted(player)) {
            return;
        }
        AbstractContainerMenu menu = player.f_36096_;
        if (menu == null || menu.m_142621_().m_41619_()) {
            return;
        }
        ItemStack carried = menu.m_142621_().m_41777_();
        AfterdeathSackHelper.moveIntoActiveSlots(player, carried, true);
        if (!carried.m_41619_()) {
            Containers.m_18992_(player.m_9236_(), player.m_20185_(), player.m_20186_() + 0.5D, player.m_20189_(), carried);
        }
        menu.m_142503_(ItemStack.f_41583_);
        menu.m_38946_();
    }

    /**
     * Drops a copy half a block above the player's feet and empties the slot; empty slots are
     * skipped.
     */
    private static void dropSlot(Player player, NonNullList<ItemStack> slots, int index) {
        ItemStack stack = slots.get(index);
        if (stack.m_41619_()) {
            return;
        }
        Containers.m_18992_(player.m_9236_(), player.m_20185_(), player.m_20186_() + 0.5D, player.m_20189_(), stack.m_41777_());
        slots.set(index, ItemStack.f_41583_);
    }

    /**
     * With Config.totemShardGivesProtection on, every hit with a positive amount on a non-zombie
     * holding a usable shard spends one shard and cuts the damage by a quarter. Example: 8 becomes
     * 6. If the remaining hit is lethal, tryPreventDeathWithShard may spend another shard.
     */
    private static void triggerShardProtectionFromHands(ServerPlayer player, LivingHurtEvent event) {
        if (!Config.totemShardGivesProtection || AfterdeathPlayerData.isZombie(player) || event.getAmount() <= 0.0F) {
            return;
        }

        ItemStack shard = findUsableShard(player);
        if (shard.m_41619_()) {
            return;
        }

        shard.m_41774_(1);
        AfterdeathPlayerData.applyShardProtection(player);
        // Mitigate 25% of the damage and keep the remaining 75%.
        event.setAmount(event.getAmount() * 0.75F);

        AfterdeathAdvancements.grant(player, "not_today");
        player.m_284548_().m_6269_(null, player, SoundEvents.f_12513_, SoundSource.PLAYERS, 0.5F, 1.2F);
    }

    /**
     * The offhand is checked before the main hand, each only when its switch is on. Returns the
     * live stack, so shrinking it changes the inventory, or the empty stack when none applies.
     */
    private static ItemStack findUsableShard(Player player) {
        if (Config.totemShardWorksInOffhand) {
            ItemStack offhand = player.m_21120_(InteractionHand.OFF_HAND);
            if (offhand.m_150930_(ExampleMod.TOTEM_SHARD.get())) {
                return offhand;
            }
        }
        if (Config.totemShardWorksInMainHand) {
            ItemStack mainHand = player.m_21120_(InteractionHand.MAIN_HAND);
            if (mainHand.m_150930_(ExampleMod.TOTEM_SHARD.get())) {
                return mainHand;
            }
        }
        return ItemStack.f_41583_;
    }

    /**
     * Zombies: once a cure can start, the heart of life requirement turns the apple into a
     * prepared cure; otherwise the cure is immediate. Living players with infection lose 100 for
     * Items.f_42437_, or Config.goldenAppleInfectionReduction for the other apple.
     */
    private static void handleGoldenAppleFinished(ServerPlayer player, ItemStack stack) {
        if (AfterdeathPlayerData.isZombie(player)) {
            if (!AfterdeathPlayerData.canStartGoldenAppleCure(player)) {
                return;
            }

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

            int reduction = stack.m_150930_(Items.f_42437_)
                    ? 100
                    : Config.goldenAppleInfectionReduction;

            AfterdeathPlayerData.reduceInfection(player, reduction);
            AfterdeathAdvancements.grant(player, "fighting_it_off");
            applyStateMobEffects(player);
            AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        }
    }

    /**
     * Immune players are reset to 0, and at 300 or more the player converts. Infection rises by 1
     * every 400 ticks and, with decay on, falls by 1 every 200 ticks, a net change of -1 per 400
     * ticks. Symptoms, nausea and stage effects refresh every 40 ticks.
     */
    private static void tickLivingInfection(ServerPlayer player) {
        int infection = AfterdeathPlayerData.getInfection(player);

        if (AfterdeathPlayerData.isInfectionImmune(player)) {
            if (infection > 0) {
                AfterdeathPlayerData.setInfection(player, 0);
                removeStateEffects(player);
                AfterdeathNetwork.syncStateToTrackingAndSelf(player);
            }
            return;
        }

        // At zero, leftover state effects are removed every 100 ticks.
        if (infection <= 0) {
            if (player.f_19797_ % 100 == 0) {
                removeStateEffects(player);
            }
            return;
        }

        if (infection >= 300) {
            transformLivingPlayerIntoZombie(player);
            return;
        }

        // A tick that is a multiple of 400 is also a multiple of 200, so both the rise and the
        // decay run on it.
        if (player.f_19797_ % 400 == 0) {
            AfterdeathPlayerData.addInfection(player, 1);

            infection = AfterdeathPlayerData.getInfection(player);
            if (infection >= 300) {
                transformLivingPlayerIntoZombie(player);
                return;
            }

            AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        }

        if (Config.infectionDecayOverTime && player.f_19797_ % 200 == 0) {
            AfterdeathPlayerData.reduceInfection(player, 1);
            infection = AfterdeathPlayerData.getInfection(player);

            AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        }

        // From 201, the player gains infinite water breathing without particles or icon, and
        // zombie ambient sounds start.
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

        if (player.f_19797_ % 40 == 0) {
            applyInfectionSymptoms(player);
            applyInfectionNausea(player, infection);
            applyStateMobEffects(player);
            AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        }
    }

    /**
     * Infection from a mob's direct hit; projectiles and other indirect hits give 0. Cave spiders
     * and regular spiders each have their own switch, and both use
     * Config.infectionFromCaveSpiderHit. Tagged types use the vanilla zombie value.
     */
    private static int infectionFromMob(LivingEntity attacker, Entity directEntity) {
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
     * Adds infection when it is enabled, the amount is positive and the victim is not immune.
     * Reaching 300 converts at once and skips symptoms; otherwise symptoms and stage effects
     * refresh and clients sync.
     */
    private static void addInfection(ServerPlayer victim, int amount) {
        if (!Config.enableInfection
                || amount <= 0
                || AfterdeathPlayerData.isInfectionImmune(victim)) {
            return;
        }

        AfterdeathPlayerData.addInfection(victim, amount);

        int infection = AfterdeathPlayerData.getInfection(victim);

        if (infection >= 300) {
            transformLivingPlayerIntoZombie(victim);
            return;
        }

        applyInfectionSymptoms(victim);
        applyStateMobEffects(victim);
        AfterdeathNetwork.syncStateToTrackingAndSelf(victim);
    }

    /**
     * Effects last 180 ticks, longer than the 40-tick refresh, so they never lapse while the
     * player is infected. Tiers: above 0, effect f_19597_ at amplifier 0; from 101, amplifier 2;
     * from 201, amplifier 4 plus weakness at 1. Hunger applies above 0, at amplifier 1 from 201.
     */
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

    /**
     * The interval is chosen by tiers at 50 and 75 infection, and nausea applies when game time
     * modulo the interval is below 40. Calls come every 40 ticks, so about once per interval.
     * Example: 30 seconds is 600 ticks; 0 seconds becomes 20 ticks, which every check hits.
     */
    private static void applyInfectionNausea(ServerPlayer player, int infection) {
        if (!Config.infectedNauseaEnabled
                || infection < Config.infectedNauseaMinInfection) {
            return;
        }

        if (player.m_21023_(MobEffects.f_19604_)) {
            return;
        }

        int intervalSeconds;
        if (infection >= 75) {
            intervalSeconds = Config.infectedNauseaHighIntervalSeconds;
        } else if (infection >= 50) {
            intervalSeconds = Config.infectedNauseaMediumIntervalSeconds;
        } else {
            intervalSeconds = Config.infectedNauseaLowIntervalSeconds;
        }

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

    /**
     * Stage effects are rebuilt from scratch: every state effect is removed, then one chosen by
     * state is added. Zombies get their stage effect, and living players get the infinite
     * infection effect for their stage or none.
     */
    private static void applyStateMobEffects(ServerPlayer player) {
        if (!Config.showStateMobEffects) {
            removeStateEffects(player);
            return;
        }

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

            // The effect lasts until the next stage. WITHER_SKELETON, and the old tiers when
            // skeleton stages are off, have no next stage and get -1, an infinite effect.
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

    /**
     * Removes every state effect the mod grants: the three infection effects, ZOMBIE_PLAYER and
     * every stage effect.
     */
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
        // infected players keep them because other code grants them to those players. Only the
        // infinite (-1) effects the mod grants are removed, so a potion's timed effect survives.
        if (!AfterdeathPlayerData.isZombie(player)
                && AfterdeathPlayerData.getInfection(player) <= 0) {
            var nightVision = player.m_21124_(MobEffects.f_19611_);
            if (nightVision != null && nightVision.m_19557_() == -1) player.m_21195_(MobEffects.f_19611_);
            var waterBreathing = player.m_21124_(MobEffects.f_19608_);
            if (waterBreathing != null && waterBreathing.m_19557_() == -1) player.m_21195_(MobEffects.f_19608_);
        }
    }

    /**
     * Husks and wither skeletons never burn. SKELETON and BOGGED follow Config.skeletonSunBurns,
     * every other stage Config.zombieBurnsInSunlight. Any helmet other than Items.f_42464_
     * protects. Burning applies every 20 ticks in daylight under open sky while m_20071_ is false.
     */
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
        if (!helmet.m_41619_() && !helmet.m_150930_(Items.f_42464_)) {
            return;
        }

        if (level.m_46461_()
                && level.m_45527_(player.m_20183_())
                && !player.m_20071_()
                && player.f_19797_ % 20 == 0) {

            // Each burn passes 8 to m_20254_ and grants sun_allergy.
            player.m_20254_(8);
            AfterdeathAdvancements.grant(player, "sun_allergy");
        }
    }

    /**
     * Skeleton and wither skeleton stages read the skeleton switches, others the zombie ones. When
     * off, or by day with the night-only switch, only infinite night vision is removed, so potion
     * night vision stays.
     */
    private static void applyZombieNightVision(ServerPlayer player) {
        boolean hasNV = Config.zombieHasNightVision;
        boolean onlyAtNight = Config.zombieNightVisionOnlyAtNight;

        if (AfterdeathStage.isWitherSkeletonStage(player)
                || AfterdeathStage.isSkeletonStage(player)) {
            hasNV = Config.skeletonHasNightVision;
            onlyAtNight = Config.skeletonNightVisionOnlyAtNight;
        }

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

    /**
     * Drowned-type and bone-stage zombies keep infinite water breathing. Other zombies lose any
     * water breathing, timed potion effects included.
     */
    private static void applyZombieWaterBreathing(ServerPlayer player) {
        String type = AfterdeathPlayerData.getUndeadType(player);
        boolean isBone = AfterdeathStage.isBoneStage(player);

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

    /**
     * Called every 40 ticks. On a change from a known stage: particles (5 for old tiers and the
     * wither skeleton, 4 otherwise), a size refresh, untaming of the family left, clearing of a
     * spawner bound in the wrong dimension, inventory enforcement and a sync. The stage
     * advancement is granted on every call.
     */
    public static void checkZombieStageTransition(ServerPlayer player) {
        AfterdeathStage.ZombieStage current = AfterdeathStage.zombieStage(player);
        AfterdeathStage.ZombieStage previous = PREVIOUS_ZOMBIE_STAGES.get(player.m_20148_());

        if (previous != null && previous != current) {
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

            // Entering a skeleton stage releases tamed zombies; leaving one releases tamed
            // skeletons.
            if (currentIsSkeleton && !previousIsSkeleton) {
                untameZombiesOwnedBy(player, false, true);
            } else if (!currentIsSkeleton && previousIsSkeleton) {
                untameSkeletonsOwnedBy(player, false, true);
            }

            if (AfterdeathPlayerData.hasBoundSpawner(player)) {
                ResourceKey<Level> boundDim = AfterdeathPlayerData.getBoundSpawnerDimension(player);
                boolean isWither = current == AfterdeathStage.ZombieStage.WITHER_SKELETON;

                if ((isWither && boundDim != Level.f_46429_)
                        || (!isWither && boundDim != Level.f_46428_)) {
                    AfterdeathPlayerData.clearBoundSpawner(player);
                }
            }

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

        PREVIOUS_ZOMBIE_STAGES.put(player.m_20148_(), current);
    }

    /**
     * Disallowed sprinting is switched off and its modifier removed. Allowed sprinting adds the
     * modifier only while the player is sprinting.
     */
    private static void handleZombieSprinting(ServerPlayer player) {
        if (player.m_7500_() || player.m_5833_()) {
            return;
        }

        boolean allowed = canZombieSprint(player);

        if (!allowed) {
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

    /**
     * Drowned stages and BOGGED always sprint in water or infected water. Otherwise sky light of 4
     * or more counts as open sky, and daylight counts only without rain or thunder. Checks run:
     * open daylight, no open sky, rain, then night. SKELETON and WITHER_SKELETON read skeleton
     * switches (the wither one only for daylight); all others read zombie ones.
     */
    private static boolean canZombieSprint(ServerPlayer player) {
        AfterdeathStage.ZombieStage stage =
                AfterdeathStage.zombieStage(player);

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

        boolean underOpenSky = skyLight >= 4;
        boolean rainOrThunder =
                level.m_46471_() || level.m_46470_();
        boolean openDaylight =
                level.m_46461_()
                        && underOpenSky
                        && !rainOrThunder;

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

    /**
     * Added once; a present modifier is kept even if the stage changed. MULTIPLY_TOTAL with
     * percent / 100: 30 gives 0.3, so speed becomes × 1.3.
     */
    private static void ensureZombieSprintModifier(ServerPlayer player) {
        AttributeInstance movement = player.m_21051_(Attributes.f_22279_);
        if (movement == null || movement.m_22111_(ZOMBIE_SPRINT_SPEED_MODIFIER_ID) != null) {
            return;
        }

        AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
        double speedBonusPercent = stage == AfterdeathStage.ZombieStage.SKELETON
                || stage == AfterdeathStage.ZombieStage.WITHER_SKELETON
                ? Config.skeletonSprintSpeedBonusPercent
                : Config.zombieSprintSpeedBonusPercent;
        double amount = speedBonusPercent / 100.0D;

        movement.m_22118_(new AttributeModifier(
                ZOMBIE_SPRINT_SPEED_MODIFIER_ID,
                "Afterdeath zombie sprint",
                amount,
                AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    private static void removeZombieSprintModifier(ServerPlayer player) {
        AttributeInstance movement = player.m_21051_(Attributes.f_22279_);
        if (movement != null && movement.m_22111_(ZOMBIE_SPRINT_SPEED_MODIFIER_ID) != null) {
            movement.m_22120_(ZOMBIE_SPRINT_SPEED_MODIFIER_ID);
        }
    }

    /**
     * Runs when eating finishes. Zombies: preferred raw foods add at least 2 food and 0.3
     * saturation on top; penalised cooked foods remove nutrition minus 3 and half the saturation
     * value. Example: nutrition 8 with modifier 0.8 removes 5 food and 3.2 saturation. Living
     * players at infection 101 or more lose a percentage.
     */
    private static void adjustFoodForState(ServerPlayer player, ItemStack used) {
        FoodProperties food = used.getFoodProperties(player);
        if (food == null) {
            return;
        }

        FoodData foodData = player.m_36324_();
        if (AfterdeathPlayerData.isZombie(player)) {
            if (Config.zombiePrefersRawMeat && RAW_ZOMBIE_FOODS.contains(used.m_41720_())) {
                foodData.m_38707_(Math.max(2, food.m_38744_()), Math.max(0.3F, food.m_38745_()));
                if (used.m_150930_(Items.f_42583_)) {
                    player.m_21195_(MobEffects.f_19612_);
                }
                return;
            }

            if (Config.zombieCookedFoodPenalty && COOKED_ZOMBIE_PENALTY_FOODS.contains(used.m_41720_())) {
                int cookedPenalty = Math.max(0, food.m_38744_() - 3);
                reduceFood(foodData, cookedPenalty, food.m_38744_() * food.m_38745_() * 0.5F);
                return;
            }

            // Two more items are handled: Items.f_42675_ adds food and removes poison,
            // Items.f_42674_ removes 4 food and 0.3 saturation.
            if (used.m_150930_(Items.f_42675_)) {
                foodData.m_38707_(3, 0.3F);
                player.m_21195_(MobEffects.f_19614_);
            } else if (used.m_150930_(Items.f_42674_)) {
                reduceFood(foodData, 4, 0.3F);
            }
            return;
        }

        // Example: at 50% with nutrition 6 and modifier 0.6, 3 food and 1.8 saturation are
        // removed; at least 1 food always goes.
        if (AfterdeathPlayerData.getInfection(player) >= 101 && Config.infectedFoodPenaltyPercent > 0) {
            int penalty = Math.max(1, food.m_38744_() * Config.infectedFoodPenaltyPercent / 100);
            reduceFood(foodData, penalty,
                    food.m_38744_() * food.m_38745_() * Config.infectedFoodPenaltyPercent / 100.0F);
        }
    }

    /**
     * Both values are clamped at zero.
     */
    private static void reduceFood(FoodData foodData, int foodPenalty, float saturationPenalty) {
        foodData.m_38705_(Math.max(0, foodData.m_38702_() - foodPenalty));
        foodData.m_38717_(Math.max(0.0F, foodData.m_38722_() - saturationPenalty));
    }

    /**
     * Called every tick in bone stages: food and saturation are pinned at 20, and m_150378_ is set
     * to 0.
     */
    private static void lockBoneStageFood(ServerPlayer player) {
        FoodData foodData = player.m_36324_();
        foodData.m_38705_(20);
        foodData.m_38717_(20.0F);
        foodData.m_150378_(0.0F);
    }

    /**
     * Needs a positive heal amount, m_36325_ true and no heal cooldown. Heals through
     * BONE_HEALING, starts the cooldown when configured, and spends one bone outside creative.
     */
    private static void healBoneStagePlayer(ServerPlayer player, ItemStack stack, InteractionHand hand) {
        if (Config.skeletonBoneHealAmount <= 0
                || !player.m_36325_()
                || !AfterdeathPlayerData.canBoneHeal(player)) {
            return;
        }

        BONE_HEALING.set(true);
        try {
            player.m_5634_(Config.skeletonBoneHealAmount);
        } finally {
            BONE_HEALING.set(false);
        }

        if (Config.skeletonBoneHealCooldownSeconds > 0) {
            AfterdeathPlayerData.startBoneHealCooldown(player);
        }

        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
            if (stack.m_41619_()) {
                player.m_21008_(hand, ItemStack.f_41583_);
            }
        }
        player.m_284548_().m_6269_(null, player, SoundEvents.f_12381_, SoundSource.PLAYERS, 1.0F, 1.0F);
        player.m_21011_(hand, true);
    }

    /**
     * A heal of 1 flagged through BONE_HEALING, so onLivingHeal allows it in the wither skeleton
     * stage.
     */
    private static void healWitherSkeletonFromWither(ServerPlayer player) {
        BONE_HEALING.set(true);
        try {
            player.m_5634_(1.0F);
        } finally {
            BONE_HEALING.set(false);
        }
    }

    /**
     * Wither bosses and skeleton allies are never set to retaliate: their entry is removed and
     * their target cleared. Any other mob may keep attacking this player for 600 game ticks and
     * targets them at once.
     */
    private static void rememberRetaliation(Mob mob, ServerPlayer zombiePlayer) {
        if (mob instanceof WitherBoss || isPassiveSkeletonAlly(mob, zombiePlayer)) {
            RETALIATION_TARGETS.remove(mob.m_20148_());
            mob.m_6710_(null);
            return;
        }

        long until = mob.m_9236_().m_46467_() + 600L;
        RETALIATION_TARGETS.put(mob.m_20148_(), new RetaliationTarget(zombiePlayer.m_20148_(), until));
        mob.m_6710_(zombiePlayer);
    }

    /**
     * With the game rule on and m_21224_ true for the target, the entry is dropped. Expired
     * entries are removed when checked, and the window includes untilGameTime itself.
     */
    private static boolean isRetaliating(Mob mob, Player target) {
        if (!mob.m_9236_().m_5776_() && target instanceof ServerPlayer serverPlayer
                && serverPlayer.m_284548_().m_46469_().m_46207_(GameRules.f_46126_)
                && target.m_21224_()) {
            RETALIATION_TARGETS.remove(mob.m_20148_());
            return false;
        }

        RetaliationTarget retaliation = RETALIATION_TARGETS.get(mob.m_20148_());
        if (retaliation == null) {
            return false;
        }
        if (mob.m_9236_().m_46467_() > retaliation.untilGameTime()) {
            RETALIATION_TARGETS.remove(mob.m_20148_());
            return false;
        }
        return retaliation.playerId().equals(target.m_20148_());
    }

    /**
     * Only with game rule GameRules.f_46126_ on. Removes every retaliation entry for the player;
     * within 64 blocks it also clears mob targets, m_21188_ and m_21214_ references to the player,
     * and neutral-mob state through m_21662_ and m_6925_.
     */
    private static void forgivePlayerOnDeath(ServerPlayer player) {
        if (!player.m_284548_().m_46469_().m_46207_(GameRules.f_46126_)) {
            return;
        }

        RETALIATION_TARGETS.values().removeIf(retaliation -> retaliation.playerId().equals(player.m_20148_()));

        for (Mob mob : player.m_284548_().m_45976_(Mob.class, player.m_20191_().m_82400_(64.0D))) {
            boolean isTargeting = mob.m_5448_() == player
                    || (mob.m_5448_() != null && mob.m_5448_().m_20148_().equals(player.m_20148_()));
            if (isTargeting) {
                mob.m_6710_(null);
            }
            if (mob.m_21188_() != null && mob.m_21188_().m_20148_().equals(player.m_20148_())) {
                mob.m_6703_(null);
            }
            if (mob.m_21214_() != null && mob.m_21214_().m_20148_().equals(player.m_20148_())) {
                mob.m_21335_(null);
            }
            if (mob instanceof NeutralMob neutralMob) {
                neutralMob.m_21662_();
                neutralMob.m_6925_(null);
            }
        }
    }

    /**
     * For zombie players every 40 ticks: mobs within 48 blocks that target the player drop the
     * target, and the m_21188_ reference, when the ignore rules say so.
     */
    private static void clearNearbyMobTargets(ServerPlayer zombiePlayer) {
        for (Mob mob : zombiePlayer.m_284548_().m_45976_(Mob.class,
                zombiePlayer.m_20191_().m_82400_(48.0D))) {
            boolean isTargeting = mob.m_5448_() == zombiePlayer
                    || (mob.m_5448_() != null && mob.m_5448_().m_20148_().equals(zombiePlayer.m_20148_()));
            if (isTargeting && shouldMobIgnoreZombiePlayer(mob, zombiePlayer)) {
                mob.m_6710_(null);
                if (mob.m_21188_() != null && mob.m_21188_().m_20148_().equals(zombiePlayer.m_20148_())) {
                    mob.m_6703_(null);
                }
            }
        }
    }

    /**
     * Rules in order. Not a zombie: attack. Wither boss: ignore. Blaze: ignore wither skeletons
     * unless retaliating. Skeleton allies: ignore. Zombie-family mobs: ignore bone stages unless
     * retaliating. Then faction pacifism. Last, the form's config switch, unless the mob always
     * targets or is retaliating.
     */
    public static boolean shouldMobIgnoreZombiePlayer(Mob mob, Player target) {
        if (!AfterdeathPlayerData.isZombieClientSafe(target)) {
            return false;
        }

        if (mob instanceof WitherBoss) {
            return true;
        }

        AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStageClientSafe(target);

        if (mob instanceof Blaze) {
            if (stage == AfterdeathStage.ZombieStage.WITHER_SKELETON) {
                return !isRetaliating(mob, target);
            }
            return false;
        }

        if (isSkeletonAllyMob(mob, stage)) {
            return true;
        }

        if (isBoneStage(stage) && isZombieFamilyMob(mob)) {
            return !isRetaliating(mob, target);
        }

        if (shouldZombieIgnorePlayer(mob, target, stage)) {
            return true;
        }

        boolean configIgnore = Config.hostileMobsIgnoreZombiePlayers;
        if (stage == AfterdeathStage.ZombieStage.WITHER_SKELETON
                || stage == AfterdeathStage.ZombieStage.SKELETON
                || stage == AfterdeathStage.ZombieStage.BOGGED
                || stage == AfterdeathStage.ZombieStage.PARCHED) {
            configIgnore = Config.hostileMobsIgnoreSkeletonPlayers;
        }
        return configIgnore
                && !shouldAlwaysTargetPlayer(mob, target)
                && !isRetaliating(mob, target);
    }

    /**
     * Mobs that attack despite the ignore switches: iron golems per config, snow golems always,
     * non-baby piglins against wither skeletons per config, wolves with m_21824_ false against
     * SKELETON, BOGGED and PARCHED per config, axolotls against drowned stages per config, zoglins
     * and endermen always.
     */
    private static boolean shouldAlwaysTargetPlayer(Mob mob, Player target) {
        if (mob instanceof IronGolem) {
            if (AfterdeathStage.isWitherSkeletonStage(target) || AfterdeathStage.isSkeletonStage(target)) {
                return Config.ironGolemsAttackSkeletonPlayers;
            }
            return Config.ironGolemsAttackZombiePlayers;
        }
        if (mob instanceof SnowGolem) {
            return true;
        }
        if (mob instanceof WitherBoss) {
            return false;
        }
        AfterdeathStage.ZombieStage passiveTargetStage = AfterdeathStage.zombieStageClientSafe(target);
        if (mob instanceof AbstractPiglin) {
            if (passiveTargetStage == AfterdeathStage.ZombieStage.WITHER_SKELETON) {
                if (mob instanceof Piglin piglin && piglin.m_6162_()) {
                    return false;
                }
                return Config.piglinsAttackWitherSkeletonPlayers;
            }
            return false;
        }
        if (mob instanceof Wolf wolf) {
            if (!wolf.m_21824_()
                    && (passiveTargetStage == AfterdeathStage.ZombieStage.SKELETON
                    || passiveTargetStage == AfterdeathStage.ZombieStage.BOGGED
                    || passiveTargetStage == AfterdeathStage.ZombieStage.PARCHED)) {
                return Config.wolvesAttackSkeletonPlayers;
            }
            return false;
        }
        if (mob instanceof Axolotl) {
            if (passiveTargetStage == AfterdeathStage.ZombieStage.FRESH_DROWNED
                    || passiveTargetStage == AfterdeathStage.ZombieStage.ROTTING_DROWNED
                    || passiveTargetStage == AfterdeathStage.ZombieStage.BLOATED_DROWNED) {
                return Config.axolotlsAttackDrownedPlayers;
            }
            return false;
        }
        if (mob instanceof ZombifiedPiglin) {
            return false;
        }
        return mob instanceof Zoglin || mob instanceof EnderMan;
    }

    /**
     * True when the mob is an ally of the zombie player's skeleton form; used to refuse
     * retaliation.
     */
    private static boolean isPassiveSkeletonAlly(Mob mob, Player zombiePlayer) {
        return AfterdeathPlayerData.isZombieClientSafe(zombiePlayer)
                && isSkeletonAllyMob(mob, AfterdeathStage.zombieStageClientSafe(zombiePlayer));
    }

    /**
     * SKELETON, BOGGED and PARCHED are allied with Skeleton and Stray only; wither skeletons are
     * allied with every AbstractSkeleton.
     */
    private static boolean isSkeletonAllyMob(Mob mob, AfterdeathStage.ZombieStage stage) {
        if (stage == AfterdeathStage.ZombieStage.SKELETON
                || stage == AfterdeathStage.ZombieStage.BOGGED
                || stage == AfterdeathStage.ZombieStage.PARCHED) {
            return mob instanceof Skeleton || mob instanceof Stray;
        }
        if (stage == AfterdeathStage.ZombieStage.WITHER_SKELETON) {
            return mob instanceof AbstractSkeleton;
        }
        return false;
    }

    /**
     * Zombie-family means Zombie and its subclasses, ZombieVillager and GasZombie.
     */
    private static boolean isZombieFamilyMob(Mob mob) {
        return mob instanceof Zombie || mob instanceof ZombieVillager || mob instanceof GasZombie;
    }

    /**
     * Takes a stage directly and matches the same four skeleton stages used in
     * checkZombieStageTransition.
     */
    private static boolean isBoneStage(AfterdeathStage.ZombieStage stage) {
        return stage == AfterdeathStage.ZombieStage.SKELETON
                || stage == AfterdeathStage.ZombieStage.BOGGED
                || stage == AfterdeathStage.ZombieStage.PARCHED
                || stage == AfterdeathStage.ZombieStage.WITHER_SKELETON;
    }

    public static boolean hasInfiniteBoneArrows(Player player) {
        return AfterdeathStage.hasInfiniteBoneArrows(player);
    }

    private static boolean shouldAlwaysTargetZombiePlayer(Mob mob) {
        if (mob instanceof IronGolem) {
            return Config.ironGolemsAttackZombiePlayers;
        }
        if (mob instanceof SnowGolem) {
            return true;
        }
        if (mob instanceof ZombifiedPiglin) {
            return false;
        }
        return mob instanceof Zoglin || mob instanceof EnderMan;
    }

    /**
     * Every 20 ticks, villagers within 12 blocks get memory MemoryModuleType.f_26323_ set to this
     * player for 100 ticks, when the avoid switch for the player's form is on.
     */
    private static void panicNearbyVillagers(ServerPlayer zombiePlayer) {
        boolean avoid = Config.villagersAvoidZombiePlayers;
        if (AfterdeathStage.isWitherSkeletonStage(zombiePlayer)
                || AfterdeathStage.isSkeletonStage(zombiePlayer)) {
            avoid = Config.villagersAvoidSkeletonPlayers;
        }
        if (!avoid || zombiePlayer.f_19797_ % 20 != 0) {
            return;
        }

        for (Villager villager : zombiePlayer.m_284548_().m_45976_(Villager.class,
                zombiePlayer.m_20191_().m_82400_(12.0D))) {
            villager.m_6274_().m_21882_(MemoryModuleType.f_26323_, zombiePlayer, 100L);
        }
    }

    /**
     * These four blocks count as chest-like for the block-use limits.
     */
    private static boolean isChestLike(Block block) {
        return block == Blocks.f_50087_
                || block == Blocks.f_50325_
                || block == Blocks.f_50618_
                || block == Blocks.f_50265_;
    }

    /**
     * Stores the reported slim-model flag that zombiePitch reads for sound pitch.
     */
    public static void setSlimModel(UUID playerId, boolean slim) {
        SLIM_MODEL_CACHE.put(playerId, slim);
    }

    private static boolean isSlimModel(ServerPlayer player) {
        return SLIM_MODEL_CACHE.getOrDefault(player.m_20148_(), false);
    }

    /**
     * Slim players sound higher: 1.4 to 1.6 instead of 0.9 to 1.1.
     */
    private static float zombiePitch(ServerPlayer player) {
        return isSlimModel(player)
                ? 1.4F + (player.m_217043_().m_188501_() * 0.2F)
                : 0.9F + (player.m_217043_().m_188501_() * 0.2F);
    }

    /**
     * Every 400 ticks by the player's tick count, unless m_5833_ is true; used for zombies and for
     * living players at 201 infection or more.
     */
    private static void playZombieSounds(ServerPlayer player) {
        if (player.f_19797_ % 400 != 0) {
            return;
        }
        if (!player.m_5833_()) {
            player.m_284548_()
                    .m_6269_(null, player, zombieAmbientSound(player), SoundSource.PLAYERS, 1.0F,
                            zombiePitch(player));
        }
    }

    /**
     * Zombies use their stage sound. Living players at 201 or more get one of two vanilla sounds,
     * depending on m_20069_.
     */
    private static void playZombieHurtSound(ServerPlayer player) {
        if (AfterdeathPlayerData.isZombie(player)) {
            player.m_284548_().m_6269_(null, player, zombieHurtSound(player), SoundSource.PLAYERS, 1.0F,
                    zombiePitch(player));
        } else if (AfterdeathPlayerData.getInfection(player) >= 201) {
            player.m_284548_().m_6269_(null, player,
                    player.m_20069_() ? SoundEvents.f_11819_ : SoundEvents.f_12608_,
                    SoundSource.PLAYERS, 1.0F, zombiePitch(player));
        }
    }

    private static void playZombieDeathSound(ServerPlayer player) {
        if (AfterdeathPlayerData.isZombie(player)) {
            player.m_284548_().m_6269_(null, player, zombieDeathSound(player), SoundSource.PLAYERS, 1.0F,
                    zombiePitch(player));
        } else if (AfterdeathPlayerData.getInfection(player) >= 201) {
            player.m_284548_().m_6269_(null, player,
                    player.m_20069_() ? SoundEvents.f_11817_ : SoundEvents.f_12603_,
                    SoundSource.PLAYERS, 1.0F, zombiePitch(player));
        }
    }

    /**
     * A null stage yields the default, and stages not listed, the zombie tier, reach the same
     * default through the default branch.
     */
    private static SoundEvent zombieAmbientSound(ServerPlayer player) {
        AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
        if (stage == null) {
            return SoundEvents.f_12598_;
        }

        return switch (stage) {
            case FRESH_HUSK, ROTTING_HUSK, MUMMIFIED_HUSK -> SoundEvents.f_12043_;
            case FRESH_DROWNED, ROTTING_DROWNED, BLOATED_DROWNED -> SoundEvents.f_11815_;
            case SKELETON -> SoundEvents.f_12423_;
            case BOGGED -> ExampleMod.BOGGED_AMBIENT.get();
            case PARCHED -> ExampleMod.PARCHED_AMBIENT.get();
            case WITHER_SKELETON -> SoundEvents.f_12559_;
            default -> SoundEvents.f_12598_;
        };
    }

    private static SoundEvent zombieHurtSound(ServerPlayer player) {
        AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
        if (stage == null) {
            return SoundEvents.f_12608_;
        }

        return switch (stage) {
            case FRESH_HUSK, ROTTING_HUSK, MUMMIFIED_HUSK -> SoundEvents.f_12046_;
            case FRESH_DROWNED, ROTTING_DROWNED, BLOATED_DROWNED -> SoundEvents.f_11819_;
            case SKELETON -> SoundEvents.f_12381_;
            case BOGGED -> ExampleMod.BOGGED_HURT.get();
            case PARCHED -> ExampleMod.PARCHED_HURT.get();
            case WITHER_SKELETON -> SoundEvents.f_12561_;
            default -> SoundEvents.f_12608_;
        };
    }

    private static SoundEvent zombieDeathSound(ServerPlayer player) {
        AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
        if (stage == null) return SoundEvents.f_12603_;
        return switch (stage) {
            case FRESH_DROWNED, ROTTING_DROWNED, BLOATED_DROWNED -> SoundEvents.f_11817_;
            case FRESH_HUSK, ROTTING_HUSK, MUMMIFIED_HUSK -> SoundEvents.f_12045_;
            case SKELETON -> SoundEvents.f_12424_;
            case BOGGED -> ExampleMod.BOGGED_DEATH.get();
            case PARCHED -> ExampleMod.PARCHED_DEATH.get();
            case WITHER_SKELETON -> SoundEvents.f_12560_;
            default -> SoundEvents.f_12603_;
        };
    }

    /**
     * True for every infected block class, the falling and wet sponge kinds included.
     */
    public static boolean isInfectedBlock(Block b) {
        return b instanceof InfectedGenericBlock
                || b instanceof InfectedFallingBlock
                || b instanceof InfectedSlabBlock
                || b instanceof InfectedStairBlock
                || b instanceof InfectedRotatedPillarBlock
                || b instanceof InfectedWallBlock
                || b instanceof InfectedFenceBlock
                || b instanceof WetInfectedSpongeBlock;
    }

    /**
     * Infected items are the rusty infected-water bucket, the wet infected sponge item, and any
     * BlockItem that places an infected block.
     */
    public static boolean isInfectedItem(ItemStack stack) {
        if (stack.m_41619_()) return false;
        Item item = stack.m_41720_();

        if (item == ExampleMod.INFECTED_WATER_RUSTY_BUCKET.get() || item == ExampleMod.WET_INFECTED_SPONGE_ITEM.get()) {
            return true;
        }

        if (item instanceof BlockItem bi) {
            return isInfectedBlock(bi.m_40614_());
        }
        return false;
    }

    /**
     * Checks the fluid at the feet block and at the eye block; still and flowing infected water
     * both count.
     */
    public static boolean isInInfectedWater(Player player) {
        Fluid fluidFoot = player.m_9236_().m_6425_(player.m_20183_()).m_76152_();
        Fluid fluidEye = player.m_9236_().m_6425_(new BlockPos(player.m_146903_(), (int)player.m_20188_(), player.m_146907_())).m_76152_();

        return fluidFoot == ExampleMod.INFECTED_WATER.get() || fluidFoot == ExampleMod.FLOWING_INFECTED_WATER.get() ||
                fluidEye == ExampleMod.INFECTED_WATER.get() || fluidEye == ExampleMod.FLOWING_INFECTED_WATER.get();
    }

    /**
     * Called every 20 ticks. Immune players are cleared. Zombies on infected ground or water heal
     * 1 when their tick count is a multiple of Config.zombieRegenInterval, so an interval of 30
     * heals every 60 ticks. Living players gain the step and swim amounts.
     */
    private static void tickInfectedDirtMechanics(ServerPlayer player) {
        // An immune player has any old infection cleared and gains no new one.
        if (AfterdeathPlayerData.isInfectionImmune(player)) {
            if (AfterdeathPlayerData.getInfection(player) > 0) {
                AfterdeathPlayerData.setInfection(player, 0);
                removeStateEffects(player); // Remove all state effects
                AfterdeathNetwork.syncStateToTrackingAndSelf(player);
            }
            return;
        }

        Level level = player.m_9236_();
        BlockPos feetPos = player.m_20183_();
        BlockPos standOnPos = player.m_20097_();

        boolean standingOnInfected = isInfectedBlock(level.m_8055_(feetPos).m_60734_()) ||
                isInfectedBlock(level.m_8055_(standOnPos).m_60734_());
        boolean inInfectedWater = isInInfectedWater(player);

        if (standingOnInfected || inInfectedWater) {
            if (AfterdeathPlayerData.isZombie(player)) {
                if (Config.zombieRegenInterval > 0 && player.f_19797_ % Config.zombieRegenInterval == 0) {
                    player.m_5634_(1.0f);
                }
            } else {
                if (standingOnInfected && Config.infectedDirtStepInfection > 0) {
                    addInfection(player, Config.infectedDirtStepInfection);
                }
                if (inInfectedWater && Config.infectedWaterSwimInfection > 0) {
                    addInfection(player, Config.infectedWaterSwimInfection);
                }
            }
        }

        // =================================================================================
        // INFECTION FROM INFECTED ITEMS
        // =================================================================================
        if (!AfterdeathPlayerData.isZombie(player) && Config.humanInfectedDirtInventoryInfection > 0) {
            // Living players holding an infected item in either hand gain the configured amount.
            // Carrying one elsewhere instead costs 2 damage of type m_269425_ and 1 infection.
            boolean holdingInfected = isInfectedItem(player.m_21205_()) || isInfectedItem(player.m_21206_());

            if (holdingInfected) {
                addInfection(player, Config.humanInfectedDirtInventoryInfection);
            } else if (hasInfectedItemInInventory(player)) {
                // Carrying an infected item in the inventory deals 2 damage.
                player.m_6469_(player.m_269291_().m_269425_(), 2.0f);
                addInfection(player, 1);
            }
        }
    }

    private static boolean hasInfectedItemInInventory(Player player) {
        Inventory inv = player.m_150109_();
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack stack = inv.m_8020_(i);
            if (isInfectedItem(stack)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Immune players are reset instead. Otherwise the death location is stored and items dropped.
     * Type: drowned for a Drowned or drowned-player killer, husk for a Husk or husk-player killer,
     * then drowned on m_5842_, m_20069_ or damage type DamageTypes.f_268722_, then husk in hot dry
     * biomes, else zombie.
     */
    private static void transformLivingPlayerIntoZombie(ServerPlayer player, Entity killer, DamageSource source) {
        if (AfterdeathPlayerData.isInfectionImmune(player)) {
            AfterdeathPlayerData.setPendingZombification(player, false);
            AfterdeathPlayerData.setInfection(player, 0);
            removeStateEffects(player);
            AfterdeathNetwork.syncStateToTrackingAndSelf(player);
            return;
        }

        AfterdeathPlayerData.markDeathLocation(player);
        dropInventoryForZombification(player);
        AfterdeathPlayerData.setPendingZombification(player, false);

        String type = "zombie";
        if (killer instanceof Drowned ||
                (killer instanceof Player killerPlayer && AfterdeathPlayerData.isZombie(killerPlayer) && "drowned".equals(AfterdeathPlayerData.getUndeadType(killerPlayer)))) {
            type = "drowned";
            if (killer instanceof ServerPlayer sp) {
                AfterdeathAdvancements.grant(sp, "davy_jones");
            }
        } else if (killer instanceof Husk ||
                (killer instanceof Player killerPlayer && AfterdeathPlayerData.isZombie(killerPlayer) && "husk".equals(AfterdeathPlayerData.getUndeadType(killerPlayer)))) {
            type = "husk";
        } else if (player.m_5842_() || player.m_20069_() ||
                (source != null && source.m_276093_(DamageTypes.f_268722_))) {
            type = "drowned";
        } else if (isHotDryBiome(player.m_9236_(), player.m_20183_())) {
            type = "husk";
        }

        AfterdeathPlayerData.setZombie(player, true);
        AfterdeathPlayerData.setUndeadType(player, type);
        AfterdeathPlayerData.setInfection(player, 0);
        player.m_20095_();
        // Health becomes at most 8 and at least 1, bounded by the value from m_21233_: 20 gives 8,
        // 6 gives 6, 0.5 gives 1.
        player.m_21153_(Math.max(1.0f, Math.min(player.m_21233_(), 8.0f)));
        player.m_7292_(new MobEffectInstance(
                MobEffects.f_19606_, 100, 1, false, false, true));
        if ("drowned".equals(type)) {
            AfterdeathAdvancements.grant(player, "pineapple_under_sea");
        } else if ("husk".equals(type)) {
            AfterdeathAdvancements.grant(player, "touch_some_sand");
        } else {
            AfterdeathAdvancements.grant(player, "afterdeath");
        }
        // The cache is seeded with the new stage before attributes are applied.
        PREVIOUS_ZOMBIE_STAGES.put(player.m_20148_(), AfterdeathStage.zombieStage(player));
        AfterdeathPlayerData.applyTransformEffects(player, 3); // Transformation effects
        AfterdeathSackHelper.syncLoginState(player);
        enforceZombieInventory(player);
        applyStateMobEffects(player);
        player.f_36095_.m_38946_();
        AfterdeathNetwork.syncStateToTrackingAndSelf(player);
    }

    /**
     * A biome counts as hot and dry when its temperature value is above 0.85, or whenever the
     * level is the Nether.
     */
    private static boolean isHotDryBiome(Level level, BlockPos pos) {
        Holder<Biome> biome = level.m_204166_(pos);
        // High temperature (desert, badlands, etc.) or the Nether.
        return biome.m_203334_().m_47554_() > 0.85f || level.m_46472_() == Level.f_46429_;
    }

    // Caches the hot/dry biome check in persistent data to avoid querying it every tick.
    private static boolean isCachedHotDryBiome(ServerPlayer player) {
        // Refreshed every 20 ticks; between refreshes the stored value is read, and a player with
        // no stored value reads false.
        if (player.f_19797_ % 20 == 0) {
            player.getPersistentData().m_128379_("afterdeath.HotDryCached",
                    isHotDryBiome(player.m_9236_(), player.m_20183_()));
        }
        return player.getPersistentData().m_128471_("afterdeath.HotDryCached");
    }

    /**
     * Per tick for zombies. Bone stages in the Nether count toward the wither skeleton stage, and
     * sheared BOGGED players regrow while wet. Zombie and drowned types then move their drying
     * progress, and drowned and husk types take penalties.
     */
    private static void tickDrowningAndDrying(ServerPlayer player) {
        String type = AfterdeathPlayerData.getUndeadType(player);

        if (AfterdeathStage.isBoneStage(player)) {
            // --- WITHER SKELETON LOGIC ---
            if (player.m_9236_().m_46472_() == Level.f_46429_) {
                if (!AfterdeathStage.isWitherSkeletonStage(player)) {
                    long netherTime = AfterdeathPlayerData.getNetherTimeTicks(player);
                    netherTime++;
                    // 36000 ticks is 30 minutes at 20 ticks a second. The count is not reset on
                    // leaving the Nether.
                    if (netherTime >= 36000) {
                        AfterdeathPlayerData.get(player).m_128379_("IsWitherSkeleton", true);
                        AfterdeathAdvancements.grant(player, "withered");
                        clearCachedZombieStage(player.m_20148_());
                        refreshPlayerDimensionsSafely(player);
                    } else {
                        AfterdeathPlayerData.setNetherTimeTicks(player, netherTime);
                    }
                }
            }

            // --- BOGGED LOGIC ---
            if (AfterdeathStage.zombieStage(player) == AfterdeathStage.ZombieStage.BOGGED) {
                // Wetness is sampled every 20 ticks: a biome path containing swamp or mangrove,
                // m_20069_, or three block kinds at or below the feet. The regrowth counter
                // advances only on wet ticks and, at Config.boggedMushroomRegrowthSeconds × 20,
                // clears the sheared state.
                if (AfterdeathPlayerData.isSheared(player)) {
                    if (player.f_19797_ % 20 == 0) {
                        boolean inSwampOrMangrove = false;
                        Holder<Biome> biomeHolder = player.m_9236_().m_204166_(player.m_20183_());
                        if (biomeHolder.m_203543_().isPresent()) {
                            String path = biomeHolder.m_203543_().get().m_135782_().m_135815_();
                            if (path.contains("swamp") || path.contains("mangrove")) {
                                inSwampOrMangrove = true;
                            }
                        }
                        BlockState stateAt = player.m_9236_().m_8055_(player.m_20183_());
                        BlockState stateBelow = player.m_9236_().m_8055_(player.m_20183_().m_7495_());
                        boolean inMudOrWater = player.m_20069_() || stateAt.m_60713_(Blocks.f_49990_) || stateBelow.m_60713_(Blocks.f_49990_) ||
                                stateBelow.m_60713_(Blocks.f_220864_) || stateBelow.m_60713_(Blocks.f_220834_);

                        player.getPersistentData().m_128379_("afterdeath.BoggedWet", inSwampOrMangrove || inMudOrWater);
                    }

                    if (player.getPersistentData().m_128471_("afterdeath.BoggedWet")) {
                        long timer = AfterdeathPlayerData.getShearedTime(player);
                        timer++;
                        if (timer >= Config.boggedMushroomRegrowthSeconds * 20L) {
                            AfterdeathPlayerData.setSheared(player, false);
                            AfterdeathPlayerData.setShearedTime(player, 0);
                        } else {
                            AfterdeathPlayerData.setShearedTime(player, timer);
                        }
                    }
                }
            }
        }

        // --- ZOMBIE DRYING LOGIC ---
        if ("zombie".equals(type) && !AfterdeathStage.isBoneStage(player)) {
            // Zombie types dry into husks in hot dry biomes: progress rises by 1 every 6 ticks up
            // to 100, so 600 ticks. m_20071_ or a cooler biome lowers it by 1 per tick, and
            // creative or spectator resets it.
            if (player.m_7500_() || player.m_5833_()) {
                if (AfterdeathPlayerData.getDryingProgress(player) > 0) {
                    AfterdeathPlayerData.setDryingProgress(player, 0);
                }
            } else if (player.m_20071_()) {
                int prog = AfterdeathPlayerData.getDryingProgress(player);
                if (prog > 0) {
                    AfterdeathPlayerData.setDryingProgress(player, prog - 1);
                }
            } else {
                // The hot/dry biome check is cached and refreshed every 20 ticks instead of every tick.
                boolean hotDry = isCachedHotDryBiome(player);
                if (hotDry) {
                    int prog = AfterdeathPlayerData.getDryingProgress(player);
                    if (prog < 100) {
                        int dryRate = 6; // Husk transformation rate
                        if (player.f_19797_ % dryRate == 0) {
                            prog++;
                            AfterdeathPlayerData.setDryingProgress(player, prog);
                            if (prog >= 100) {
                                AfterdeathPlayerData.setUndeadType(player, "husk");
                                AfterdeathPlayerData.get(player).m_128379_("WasHusk", true);
                                AfterdeathAdvancements.grant(player, "touch_some_sand");
                                AfterdeathPlayerData.setDryingProgress(player, 0);
                                clearCachedZombieStage(player.m_20148_());
                                PREVIOUS_ZOMBIE_STAGES.put(player.m_20148_(), AfterdeathStage.zombieStage(player));
                                removeStateEffects(player);
                                applyStateMobEffects(player);
                                AfterdeathPlayerData.applyTransformEffects(player, 3);
                                AfterdeathNetwork.syncStateToTrackingAndSelf(player);
                            }
                        }
                    }
                } else {
                    int prog = AfterdeathPlayerData.getDryingProgress(player);
                    if (prog > 0) {
                        AfterdeathPlayerData.setDryingProgress(player, prog - 1);
                    }
                }
            }
        } else if ("drowned".equals(type) && !AfterdeathStage.isBoneStage(player)) {
            // Drowned types dry into plain zombies whenever m_20071_ is false: progress rises by 1
            // every 10 ticks, so 1000 ticks.
            if (player.m_7500_() || player.m_5833_()) {
                if (AfterdeathPlayerData.getDryingProgress(player) > 0) {
                    AfterdeathPlayerData.setDryingProgress(player, 0);
                }
            } else if (player.m_20071_()) {
                int prog = AfterdeathPlayerData.getDryingProgress(player);
                if (prog > 0) {
                    AfterdeathPlayerData.setDryingProgress(player, prog - 1);
                }
            } else {
                int prog = AfterdeathPlayerData.getDryingProgress(player);
                if (prog < 100) {
                    int dryRate = 10;
                    if (player.f_19797_ % dryRate == 0) {
                        prog++;
                        AfterdeathPlayerData.setDryingProgress(player, prog);
                        if (prog >= 100) {
                            AfterdeathPlayerData.setUndeadType(player, "zombie");
                            AfterdeathPlayerData.setDryingProgress(player, 0);
                            clearCachedZombieStage(player.m_20148_());
                            PREVIOUS_ZOMBIE_STAGES.put(player.m_20148_(), AfterdeathStage.zombieStage(player));
                            removeStateEffects(player);
                            applyStateMobEffects(player);
                            AfterdeathPlayerData.applyTransformEffects(player, 3);
                            AfterdeathNetwork.syncStateToTrackingAndSelf(player);
                        }
                    }
                }
            }
        } else {
            if (AfterdeathPlayerData.getDryingProgress(player) > 0) {
                AfterdeathPlayerData.setDryingProgress(player, 0);
            }
        }

        // --- UNDEAD PENALTIES ---
        if ("drowned".equals(type)) {
            // Drowned types more than 200 ticks out of water get two effects for 80 ticks,
            // refreshed each tick. Husks weak in water get f_19597_ at amplifier 1 in water and 0
            // in rain, and lose extra air underwater.
            if (player.m_20071_()) {
                player.getPersistentData().m_128405_("DrownedOutOfWaterTicks", 0);
            } else {
                int ticks = player.getPersistentData().m_128451_("DrownedOutOfWaterTicks");
                player.getPersistentData().m_128405_("DrownedOutOfWaterTicks", ++ticks);
                if (ticks > 200) {
                    if (!player.m_7500_() && !player.m_5833_()) {
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 0, false, false, true));
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 80, 1, false, false, true));
                    }
                }
            }
        } else if ("husk".equals(type)) {
            if (Config.huskWeakInWater && !player.m_7500_() && !player.m_5833_()) {
                if (player.m_20069_()) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 1, false, false, true));
                } else if (player.m_9236_().m_46758_(player.m_20183_())) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 80, 0, false, false, true));
                }
            }
            if (player.m_204029_(FluidTags.f_13131_) && !player.m_7500_() && !player.m_5833_()) {
                // Example: a multiplier of 3 removes 2 extra air per tick on top of normal loss,
                // never going below 0.
                int extraDecrease = Config.huskDrownSpeedMultiplier - 1;
                if (extraDecrease > 0) {
                    int air = player.m_20146_();
                    if (air > 0) {
                        player.m_20301_(Math.max(0, air - extraDecrease));
                    }
                }
            }
        }
    }

    /**
     * Drowned types carry walk and swim modifiers from stage percents: 80 becomes -0.2, so speed ×
     * 0.8. A modifier is replaced only when its amount differs. All other types lose both
     * modifiers.
     */
    private static void updateDrownedSpeedModifiers(ServerPlayer player) {
        String type = AfterdeathPlayerData.getUndeadType(player);
        if ("drowned".equals(type)) {
            // Speed by drowned stage (fresh/rotting/bloated).
            AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
            double walkPct = Config.drownedWalkSpeedPercent;
            double swimPct = Config.drownedSwimSpeedPercent;

            if (stage == AfterdeathStage.ZombieStage.FRESH_DROWNED) {
                walkPct = Config.drownedFreshWalkSpeedPercent;
                swimPct = Config.drownedFreshSwimSpeedPercent;
            } else if (stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED) {
                walkPct = Config.drownedRottingWalkSpeedPercent;
                swimPct = Config.drownedRottingSwimSpeedPercent;
            } else if (stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED) {
                walkPct = Config.drownedBloatedWalkSpeedPercent;
                swimPct = Config.drownedBloatedSwimSpeedPercent;
            }

            AttributeInstance walkSpeed = player.m_21051_(Attributes.f_22279_);
            if (walkSpeed != null) {
                AttributeModifier current = walkSpeed.m_22111_(DROWNED_WALK_SPEED_MODIFIER_ID);
                double walkMultiplier = (walkPct / 100.0) - 1.0;
                if (current == null || current.m_22218_() != walkMultiplier) {
                    if (current != null) walkSpeed.m_22120_(DROWNED_WALK_SPEED_MODIFIER_ID);
                    walkSpeed.m_22118_(new AttributeModifier(DROWNED_WALK_SPEED_MODIFIER_ID, "Drowned walk speed modifier", walkMultiplier, AttributeModifier.Operation.MULTIPLY_TOTAL));
                }
            }

            AttributeInstance swimSpeed = player.m_21051_(ForgeMod.SWIM_SPEED.get());
            if (swimSpeed != null) {
                AttributeModifier current = swimSpeed.m_22111_(DROWNED_SWIM_SPEED_MODIFIER_ID);
                double swimMultiplier = (swimPct / 100.0) - 1.0;
                if (current == null || current.m_22218_() != swimMultiplier) {
                    if (current != null) swimSpeed.m_22120_(DROWNED_SWIM_SPEED_MODIFIER_ID);
                    swimSpeed.m_22118_(new AttributeModifier(DROWNED_SWIM_SPEED_MODIFIER_ID, "Drowned swim speed modifier", swimMultiplier, AttributeModifier.Operation.MULTIPLY_TOTAL));
                }
            }
        } else {
            AttributeInstance walkSpeed = player.m_21051_(Attributes.f_22279_);
            if (walkSpeed != null && walkSpeed.m_22111_(DROWNED_WALK_SPEED_MODIFIER_ID) != null)
                walkSpeed.m_22120_(DROWNED_WALK_SPEED_MODIFIER_ID);
            AttributeInstance swimSpeed = player.m_21051_(ForgeMod.SWIM_SPEED.get());
            if (swimSpeed != null && swimSpeed.m_22111_(DROWNED_SWIM_SPEED_MODIFIER_ID) != null)
                swimSpeed.m_22120_(DROWNED_SWIM_SPEED_MODIFIER_ID);
        }
    }

    /**
     * Faction pacifism. Drowned, Husk and ZombifiedPiglin are Zombie subclasses, hence the extra
     * exclusions. Old tiers are ignored by every kind with Config.oldTierPacificToAllZombies, else
     * only by their own kind. Fresh and rotting players are ignored by their own kind, or by every
     * kind with the cross-variant switch. Retaliating mobs still attack, and bone stages get
     * false.
     */
    private static boolean shouldZombieIgnorePlayer(Mob mob, Player target, AfterdeathStage.ZombieStage stage) {
        if (!Config.undeadFactionPacifism) return false;
        boolean isZombieMob = mob instanceof Zombie || mob instanceof ZombieVillager || mob instanceof GasZombie;
        boolean isDrownedMob = mob instanceof Drowned;
        boolean isHuskMob = mob instanceof Husk;
        boolean isZombifiedPiglin = mob instanceof ZombifiedPiglin;
        
        if (!isZombieMob && !isDrownedMob && !isHuskMob && !isZombifiedPiglin) return false;

        boolean isOldTier = (stage == AfterdeathStage.ZombieStage.OLD_ZOMBIE || stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED || stage == AfterdeathStage.ZombieStage.MUMMIFIED_HUSK);
        
        if (isOldTier) {
            if (Config.oldTierPacificToAllZombies) return !isRetaliating(mob, target);
            if (stage == AfterdeathStage.ZombieStage.OLD_ZOMBIE && isZombieMob && !isDrownedMob && !isHuskMob) return !isRetaliating(mob, target);
            if (stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED && isDrownedMob) return !isRetaliating(mob, target);
            if (stage == AfterdeathStage.ZombieStage.MUMMIFIED_HUSK && isHuskMob) return !isRetaliating(mob, target);
            return false;
        }

        boolean isZombiePlayer = (stage == AfterdeathStage.ZombieStage.FRESH_ZOMBIE || stage == AfterdeathStage.ZombieStage.ROTTING_ZOMBIE);
        boolean isDrownedPlayer = (stage == AfterdeathStage.ZombieStage.FRESH_DROWNED || stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED);
        boolean isHuskPlayer = (stage == AfterdeathStage.ZombieStage.FRESH_HUSK || stage == AfterdeathStage.ZombieStage.ROTTING_HUSK);

        if (isZombiePlayer) {
            if (isZombieMob && !isDrownedMob && !isHuskMob) return !isRetaliating(mob, target);
            if (Config.crossVariantZombiesNeutralAtFreshRotting) return !isRetaliating(mob, target);
        } else if (isDrownedPlayer) {
            if (isDrownedMob) return !isRetaliating(mob, target);
            if (Config.crossVariantZombiesNeutralAtFreshRotting) return !isRetaliating(mob, target);
        } else if (isHuskPlayer) {
            if (isHuskMob) return !isRetaliating(mob, target);
            if (Config.crossVariantZombiesNeutralAtFreshRotting) return !isRetaliating(mob, target);
        }
        return false;
    }

    /**
     * Registers six commands at permission level 2. A compatibility hook registers further
     * commands only when ModList reports the named mod loaded.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        if (ModList.get().isLoaded("worldedit")) {
            WorldEditCompatHolder.register(dispatcher);
        }

        dispatcher.register(Commands.m_82127_("infect")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("stage", StringArgumentType.word())
                                .suggests((context, builder) -> {
                                    builder.suggest("stage_i");
                                    builder.suggest("stage_ii");
                                    builder.suggest("stage_iii");
                                    return builder.buildFuture();
                                })
                                .executes(context -> infectPlayer(context, EntityArgument.m_91474_(context, "player"), StringArgumentType.getString(context, "stage")))
                        )));

        dispatcher.register(Commands.m_82127_("zombie")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("stage", StringArgumentType.word())
                                .suggests((context, builder) -> {
                                    builder.suggest("fresh");
                                    builder.suggest("rotting");
                                    builder.suggest("old");
                                    return builder.buildFuture();
                                })
                                .executes(context -> zombiePlayer(context, EntityArgument.m_91474_(context, "player"), StringArgumentType.getString(context, "stage")))
                        )));

        dispatcher.register(Commands.m_82127_("drowned")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("stage", StringArgumentType.word())
                                .suggests((context, builder) -> {
                                    builder.suggest("fresh");
                                    builder.suggest("rotting");
                                    builder.suggest("bloated");
                                    return builder.buildFuture();
                                })
                                .executes(context -> drownedPlayer(context, EntityArgument.m_91474_(context, "player"), StringArgumentType.getString(context, "stage")))
                        )));

        dispatcher.register(Commands.m_82127_("husk")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("stage", StringArgumentType.word())
                                .suggests((context, builder) -> {
                                    builder.suggest("fresh");
                                    builder.suggest("rotting");
                                    builder.suggest("mummified");
                                    return builder.buildFuture();
                                })
                                .executes(context -> huskPlayer(context, EntityArgument.m_91474_(context, "player"), StringArgumentType.getString(context, "stage")))
                        )));

        dispatcher.register(Commands.m_82127_("skeleton")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("stage", StringArgumentType.word())
                                .suggests((context, builder) -> {
                                    builder.suggest("skeleton");
                                    builder.suggest("bogged");
                                    builder.suggest("parched");
                                    builder.suggest("wither_skeleton");
                                    return builder.buildFuture();
                                })
                                .executes(context -> skeletonPlayer(context, EntityArgument.m_91474_(context, "player"), StringArgumentType.getString(context, "stage")))
                        )));

        dispatcher.register(Commands.m_82127_("cure")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .executes(context -> curePlayer(context, EntityArgument.m_91474_(context, "player")))));
    }

    /**
     * Stage names set fixed infection: stage_i 50, stage_ii 150, stage_iii 250, one inside each
     * symptom tier. The player is made living first.
     */
    private static int infectPlayer(CommandContext<CommandSourceStack> context, ServerPlayer player, String stageName) {
        int pct;
        switch (stageName.toLowerCase(Locale.ROOT)) {
            case "stage_i": pct = 50; break;
            case "stage_ii": pct = 150; break;
            case "stage_iii": pct = 250; break;
            default:
                context.getSource().m_81352_(Component.m_237113_("Unknown infection stage: " + stageName));
                return 0;
        }
        AfterdeathPlayerData.setZombie(player, false);
        AfterdeathPlayerData.setInfection(player, pct);
        removeStateEffects(player);
        applyStateMobEffects(player);
        AfterdeathSackHelper.syncLoginState(player);
        AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        context.getSource().m_288197_(() -> Component.m_237110_("commands.afterdeath.infect.success", player.m_5446_(), stageName), true);
        return 1;
    }

    /**
     * fresh starts at age 0, rotting at Config.zombieFreshStageSeconds × 20 ticks, old at
     * Config.zombieRottingStageSeconds × 20. Example: 600 seconds is 12000 ticks. A spawner bound
     * outside the Overworld is cleared.
     */
    private static int zombiePlayer(CommandContext<CommandSourceStack> context, ServerPlayer player, String stageName) {
        long ageTicks;
        switch (stageName.toLowerCase(Locale.ROOT)) {
            case "fresh": ageTicks = 0L; break;
            case "rotting": ageTicks = Config.zombieFreshStageSeconds * 20L; break;
            case "old": ageTicks = Config.zombieRottingStageSeconds * 20L; break;
            default:
                context.getSource().m_81352_(Component.m_237113_("Unknown zombie stage: " + stageName));
                return 0;
        }
        AfterdeathPlayerData.setZombie(player, true);
        AfterdeathPlayerData.setUndeadType(player, "zombie");
        AfterdeathPlayerData.get(player).m_128379_("IsWitherSkeleton", false);
        AfterdeathPlayerData.setZombieAgeTicks(player, ageTicks);
        untameSkeletonsOwnedBy(player, false, true);
        AfterdeathPlayerData.setInfection(player, 0);
        if (AfterdeathPlayerData.hasBoundSpawner(player) && AfterdeathPlayerData.getBoundSpawnerDimension(player) != Level.f_46428_) AfterdeathPlayerData.clearBoundSpawner(player);
        clearCachedZombieStage(player.m_20148_());
        PREVIOUS_ZOMBIE_STAGES.put(player.m_20148_(), AfterdeathStage.zombieStage(player));
        removeStateEffects(player);
        applyStateMobEffects(player);
        enforceZombieInventory(player);
        enforceZombieContainerMenu(player);
        AfterdeathPlayerData.applyTransformEffects(player, 3);
        AfterdeathSackHelper.syncLoginState(player);
        AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        context.getSource().m_288197_(() -> Component.m_237110_("commands.afterdeath.zombie.success", player.m_5446_(), stageName), true);
        return 1;
    }

    private static int drownedPlayer(CommandContext<CommandSourceStack> context, ServerPlayer player, String stageName) {
        long ageTicks;
        switch (stageName.toLowerCase(Locale.ROOT)) {
            case "fresh": ageTicks = 0L; break;
            case "rotting": ageTicks = Config.zombieFreshStageSeconds * 20L; break;
            case "bloated": ageTicks = Config.zombieRottingStageSeconds * 20L; break;
            default:
                context.getSource().m_81352_(Component.m_237113_("Unknown drowned stage: " + stageName));
                return 0;
        }
        AfterdeathPlayerData.setZombie(player, true);
        AfterdeathPlayerData.setUndeadType(player, "drowned");
        AfterdeathPlayerData.get(player).m_128379_("WasDrowned", true);
        AfterdeathPlayerData.get(player).m_128379_("IsWitherSkeleton", false);
        AfterdeathPlayerData.setZombieAgeTicks(player, ageTicks);
        untameSkeletonsOwnedBy(player, false, true);
        AfterdeathPlayerData.setInfection(player, 0);
        if (AfterdeathPlayerData.hasBoundSpawner(player) && AfterdeathPlayerData.getBoundSpawnerDimension(player) != Level.f_46428_) AfterdeathPlayerData.clearBoundSpawner(player);
        clearCachedZombieStage(player.m_20148_());
        PREVIOUS_ZOMBIE_STAGES.put(player.m_20148_(), AfterdeathStage.zombieStage(player));
        refreshPlayerDimensionsSafely(player);
        removeStateEffects(player);
        applyStateMobEffects(player);
        enforceZombieInventory(player);
        enforceZombieContainerMenu(player);
        AfterdeathPlayerData.applyTransformEffects(player, 3);
        AfterdeathSackHelper.syncLoginState(player);
        AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        context.getSource().m_288197_(() -> Component.m_237110_("commands.afterdeath.drowned.success", player.m_5446_(), stageName), true);
        return 1;
    }

    private static int huskPlayer(CommandContext<CommandSourceStack> context, ServerPlayer player, String stageName) {
        long ageTicks;
        switch (stageName.toLowerCase(Locale.ROOT)) {
            case "fresh": ageTicks = 0L; break;
            case "rotting": ageTicks = Config.zombieFreshStageSeconds * 20L; break;
            case "mummified": ageTicks = Config.zombieRottingStageSeconds * 20L; break;
            default:
                context.getSource().m_81352_(Component.m_237113_("Unknown husk stage: " + stageName));
                return 0;
        }
        AfterdeathPlayerData.setZombie(player, true);
        AfterdeathPlayerData.setUndeadType(player, "husk");
        AfterdeathPlayerData.get(player).m_128379_("WasHusk", true);
        AfterdeathPlayerData.get(player).m_128379_("IsWitherSkeleton", false);
        AfterdeathPlayerData.setZombieAgeTicks(player, ageTicks);
        untameSkeletonsOwnedBy(player, false, true);
        AfterdeathPlayerData.setInfection(player, 0);
        if (AfterdeathPlayerData.hasBoundSpawner(player) && AfterdeathPlayerData.getBoundSpawnerDimension(player) != Level.f_46428_) AfterdeathPlayerData.clearBoundSpawner(player);
        clearCachedZombieStage(player.m_20148_());
        PREVIOUS_ZOMBIE_STAGES.put(player.m_20148_(), AfterdeathStage.zombieStage(player));
        refreshPlayerDimensionsSafely(player);
        removeStateEffects(player);
        applyStateMobEffects(player);
        enforceZombieInventory(player);
        enforceZombieContainerMenu(player);
        AfterdeathPlayerData.applyTransformEffects(player, 3);
        AfterdeathSackHelper.syncLoginState(player);
        AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        context.getSource().m_288197_(() -> Component.m_237110_("commands.afterdeath.husk.success", player.m_5446_(), stageName), true);
        return 1;
    }

    /**
     * The age starts at the skeleton stage threshold, and the form comes from the type and the
     * wither flag: bogged from drowned, parched from husk, wither with 36000 Nether ticks. Tamed
     * zombies are released.
     */
    private static int skeletonPlayer(CommandContext<CommandSourceStack> context, ServerPlayer player, String stageName) {
        long ageTicks = AfterdeathStage.skeletonStageStartTicks();
        String type = "zombie";
        boolean isWither = false;
        long netherTicks = 0L;

        switch (stageName.toLowerCase(Locale.ROOT)) {
            case "skeleton": type = "zombie"; isWither = false; break;
            case "bogged": type = "drowned"; isWither = false; AfterdeathPlayerData.get(player).m_128379_("WasDrowned", true); break;
            case "parched": type = "husk"; isWither = false; AfterdeathPlayerData.get(player).m_128379_("WasHusk", true); break;
            case "wither_skeleton": type = "zombie"; isWither = true; netherTicks = 36000L; break;
            default:
                context.getSource().m_81352_(Component.m_237113_("Unknown skeleton stage: " + stageName));
                return 0;
        }

        AfterdeathPlayerData.setZombie(player, true);
        AfterdeathPlayerData.setUndeadType(player, type);
        AfterdeathPlayerData.get(player).m_128379_("IsWitherSkeleton", isWither);
        AfterdeathPlayerData.setNetherTimeTicks(player, netherTicks);
        AfterdeathPlayerData.setZombieAgeTicks(player, ageTicks);
        untameZombiesOwnedBy(player, false, true);
        AfterdeathPlayerData.setInfection(player, 0);
        // Wither skeletons keep only a Nether spawner binding, other skeletons only an Overworld one
        if (AfterdeathPlayerData.hasBoundSpawner(player)) {
            ResourceKey<Level> boundDim = AfterdeathPlayerData.getBoundSpawnerDimension(player);
            if (isWither && boundDim != Level.f_46429_) AfterdeathPlayerData.clearBoundSpawner(player);
            else if (!isWither && boundDim != Level.f_46428_) AfterdeathPlayerData.clearBoundSpawner(player);
        }
        clearCachedZombieStage(player.m_20148_());
        PREVIOUS_ZOMBIE_STAGES.put(player.m_20148_(), AfterdeathStage.zombieStage(player));
        refreshPlayerDimensionsSafely(player);
        removeStateEffects(player);
        applyStateMobEffects(player);
        enforceZombieInventory(player);
        enforceZombieContainerMenu(player);
        AfterdeathPlayerData.applyTransformEffects(player, 3);
        AfterdeathSackHelper.syncLoginState(player);
        AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        context.getSource().m_288197_(() -> Component.m_237110_("commands.afterdeath.skeleton.success", player.m_5446_(), stageName), true);
        return 1;
    }

    /**
     * Cures the player and strips the state effects whatever the current state.
     */
    private static int curePlayer(CommandContext<CommandSourceStack> context, ServerPlayer player) {
        AfterdeathPlayerData.cureToHuman(player, true);
        removeStateEffects(player);
        context.getSource().m_288197_(() -> Component.m_237110_("commands.afterdeath.cure.success", player.m_5446_()), true);
        return 1;
    }

    /**
     * With forced cure on, one dose is removed every 40 idle ticks and the timestamp moves to now,
     * so a full 24 decays in 960 ticks.
     */
    private static void tickSurgeryDecay(ServerPlayer player) {
        if (!Config.enableForcedCure) return;
        int count = AfterdeathPlayerData.getSurgeryRottenFleshCount(player);
        if (count <= 0) return;
        long gameTime = player.m_9236_().m_46467_();
        long lastInteraction = player.getPersistentData().m_128454_("LastSurgeryInteraction");
        long idleTicks = gameTime - lastInteraction;
        // After 40 idle ticks the surgery progress drops by one step
        if (idleTicks >= 40L) {
            int newCount = Math.max(0, count - 1);
            AfterdeathPlayerData.setSurgeryRottenFleshCount(player, newCount);
            player.getPersistentData().m_128356_("LastSurgeryInteraction", gameTime);
            AfterdeathNetwork.syncStateToTrackingAndSelf(player);
        }
    }

    private static SoundEvent getRandomSurgerySound(RandomSource random) {
        return switch (random.m_188503_(4)) {
            case 0 -> ExampleMod.SURGERY_1.get();
            case 1 -> ExampleMod.SURGERY_2.get();
            case 2 -> ExampleMod.SURGERY_3.get();
            default -> ExampleMod.SURGERY_4.get();
        };
    }

    /**
     * Counts every tamed mob in the level owned by this player; 5 or more earns army_of_the_dead.
     */
    private static void checkArmyOfTheDeadAdvancement(ServerPlayer player, Level level) {
        int countOwned = 0;
        UUID uuid = player.m_20148_();
        for (Entity entity : ((ServerLevel) level).m_8583_()) {
            if (entity instanceof Mob mob) {
                if (mob.getPersistentData().m_128471_("UndeadTamed") && mob.getPersistentData().m_128403_("UndeadOwner") && mob.getPersistentData().m_128342_("UndeadOwner").equals(uuid)) {
                    countOwned++;
                }
            }
        }
        if (countOwned >= 5) AfterdeathAdvancements.grant(player, "army_of_the_dead");
    }

    /**
     * Ordered most specific first, so subclasses match before Skeleton and Zombie.
     */
    private static SoundEvent getTameAmbientSound(Mob mob) {
        if (mob instanceof WitherSkeleton) return SoundEvents.f_12559_;
        if (mob instanceof Stray) return SoundEvents.f_12451_;
        if (mob instanceof Skeleton) return SoundEvents.f_12423_;
        if (mob instanceof Husk) return SoundEvents.f_12043_;
        if (mob instanceof Drowned) return SoundEvents.f_11815_;
        if (mob instanceof ZombifiedPiglin) return SoundEvents.f_12610_;
        if (mob instanceof ZombieVillager) return SoundEvents.f_12615_;
        if (mob instanceof GasZombie) return SoundEvents.f_12598_;
        if (mob instanceof Zombie) return SoundEvents.f_12598_;
        return SoundEvents.f_12598_;
    }

    /**
     * Scans the entities of the player's level for any Mob owned by 'player' and clears taming.
     * Optionally clears attack targets and plays a smoke/sound effect on each untamed mob.
     */
    public static void untameAllOwnedMobs(Player player,
                                          boolean playSmokeParticles,
                                          boolean clearTargets) {
        if (player.m_9236_().m_5776_()) return;

        ServerLevel level = (ServerLevel) player.m_9236_();
        UUID uuid = player.m_20148_();

        for (Entity entity : level.m_8583_()) {
            if (!(entity instanceof Mob mob)) continue;

            // A mob qualifies only when tamed and owned by this player; untaming sets the flag
            // false and removes the owner.
            boolean tamed = mob.getPersistentData().m_128471_("UndeadTamed");
            if (!tamed) continue;

            boolean hasOwner = mob.getPersistentData().m_128403_("UndeadOwner");
            if (!hasOwner) continue;

            UUID owner = mob.getPersistentData().m_128342_("UndeadOwner");
            if (!owner.equals(uuid)) continue;

            // Clear taming data
            mob.getPersistentData().m_128379_("UndeadTamed", false);
            mob.getPersistentData().m_128473_("UndeadOwner");

            if (clearTargets) {
                mob.m_6710_(null);
            }

            if (playSmokeParticles) {
                level.m_8767_(ParticleTypes.f_123755_,
                        mob.m_20185_(), mob.m_20186_() + 1.0, mob.m_20189_(),
                        5, 0.25, 0.25, 0.25, 0.02);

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
            // Only Zombie instances, drowned and husks included, are released; skeletons keep
            // their owner.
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
            // Only AbstractSkeleton instances are released; zombies keep their owner.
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
        // Server only, with pitch between 0.9 and 1.0.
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
        // Scans only the main inventory list, for four potion-carrying item types holding one of
        // three infectious potions.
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
        // Brewing one of the three infectious potions grants the brewing advancement.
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
            // A bound spawner wins when its dimension fits the stage, the block is still a
            // spawner, and a standable spot lies within 2 blocks. Any failure clears the binding
            // and tells the player before the fallbacks run.
            ResourceKey<Level> spawnerDim = AfterdeathPlayerData.getBoundSpawnerDimension(player);
            BlockPos spawnerPos = AfterdeathPlayerData.getBoundSpawnerPos(player);

            boolean dimOk = (isWither && spawnerDim == Level.f_46429_) || (!isWither && spawnerDim == Level.f_46428_);
            if (dimOk && spawnerDim != null && spawnerPos != null) {
                ServerLevel targetLevel = server.m_129880_(spawnerDim);
                if (targetLevel != null) {
                    // Make sure the spawner's chunk is loaded before inspecting it
                    try {
                        // Chunk coordinates are block coordinates shifted right by 4, which
                        // divides by 16 rounding down.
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
                            targetLevel.m_5594_(null, spawnerPos, SoundEvents.f_12377_.m_203334_(), SoundSource.BLOCKS, 1.0f, 1.0f);

                            // Adding 0.5 to x and z centres the player on the block.
                            return new UndeadRespawnTarget(targetLevel, safeSpot.m_123341_() + 0.5, safeSpot.m_123342_(), safeSpot.m_123343_() + 0.5,
                                    player.m_146908_(), player.m_146909_());
                        }
                    }
                }
            }
            // Failed - clear and use fallback
            AfterdeathPlayerData.clearBoundSpawner(player);
            player.m_5661_(Component.m_237115_("message.afterdeath.spawner_obstructed"), true);
        }

        // Determine death location for fallback searches
        ResourceKey<Level> deathDim = AfterdeathPlayerData.getDeathDimension(player);
        BlockPos deathPos = AfterdeathPlayerData.getDeathPos(player);

        // The origin falls back from the stored death position to m_8961_, then to the Overworld's
        // m_220360_, then to (0, 64, 0); the dimension defaults to the Overworld.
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
            // Overworld coordinates divide by 8 for the Nether, so x 800 becomes 100. Integer
            // division rounds toward zero, and y is fixed at 64.
            if (deathDim == Level.f_46428_) {
                netherOrigin = new BlockPos(deathPos.m_123341_() / 8, 64, deathPos.m_123343_() / 8);
            } else if (deathDim == Level.f_46429_) {
                netherOrigin = deathPos;
            } else {
                netherOrigin = new BlockPos(0, 64, 0);
            }

            // Search for nether fortress
            TagKey<Structure> fortressTag = TagKey.m_203882_(Registries.f_256944_, new ResourceLocation("minecraft", "fortress"));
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

    private static void handleUndeadRespawnLocation(ServerPlayer player) {

        UndeadRespawnTarget target = resolveUndeadRespawn(player);
        if (target == null) {
            return;
        }

        boolean changed = player.m_284548_() != target.level()
                || player.m_20275_(target.x(), target.y(), target.z()) > 4.0;
        if (changed) {
            player.m_8999_(target.level(), target.x(), target.y(), target.z(), target.yaw(), target.pitch());
        }
    }


    private static BlockPos findSafeNightSurface(ServerLevel level, BlockPos origin, int radius) {
        // The search radius is at least the configured minimum.
        radius = Math.max(radius, Config.undeadNightSurfaceSearchRadius);
        for (int dx = -radius; dx <= radius; dx += 8) {
            for (int dz = -radius; dz <= radius; dz += 8) {
                int x = origin.m_123341_() + dx;
                int z = origin.m_123343_() + dz;
                try {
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

    private static BlockPos findSafeAdjacentPosition(ServerLevel level, BlockPos center, int radius) {
        for (int dy = 0; dy <= radius; dy++) {
            for (int dySign : (dy == 0 ? new int[]{0} : new int[]{0, -1, 1})) {
                int testY = center.m_123342_() + dy * (dySign == 0 ? 1 : dySign);
                for (int dx = -radius; dx <= radius; dx++) {
                    for (int dz = -radius; dz <= radius; dz++) {
                        if (dx == 0 && dz == 0 && dy == 0) continue;
                        BlockPos check = new BlockPos(center.m_123341_() + dx, testY, center.m_123343_() + dz);
                        if (isSafeStandable(level, check)) return check;
                    }
                }
            }
        }
        return null;
    }

    private static BlockPos findSafeNetherFortressWalkway(ServerLevel level, BlockPos fortressPos) {
        // Force-load the area around the fortress before attempting to read blocks.
        for (int cx = (fortressPos.m_123341_() >> 4) - 2; cx <= (fortressPos.m_123341_() >> 4) + 2; cx++) {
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
            for (int dx = -32; dx <= 32; dx += 2) {
                for (int dz = -32; dz <= 32; dz += 2) {
                    BlockPos floor = new BlockPos(fortressPos.m_123341_() + dx, dy, fortressPos.m_123343_() + dz);
                    BlockState floorState = level.m_8055_(floor);

                    // Check for nether bricks or similar walkway materials
                    boolean isNetherBrick = floorState.m_60713_(Blocks.f_50197_) ||
                            floorState.m_60713_(Blocks.f_50452_) ||
                            floorState.m_60713_(Blocks.f_50412_) ||
                            floorState.m_60713_(Blocks.f_50199_);

                    if (isNetherBrick && floorState.m_280296_()) {
                        BlockPos stand = floor.m_7494_();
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
        // Searches out to 256 blocks in 16-block steps, sampling each cell on a 4-block grid.
        for (int r = 0; r <= 256; r += 16) {
            for (int dx = -r; dx <= r; dx += 16) {
                for (int dz = -r; dz <= r; dz += 16) {
                    if (r > 0 && Math.abs(dx) != r && Math.abs(dz) != r) continue;
                    
                    int chunkX = (origin.m_123341_() + dx) >> 4;
                    int chunkZ = (origin.m_123343_() + dz) >> 4;
                    try {
                        level.m_6522_(chunkX, chunkZ, ChunkStatus.f_62326_, true);
                    } catch (Exception ignored) {}
                    
                    // Within each 16x16 cell, samples every 4 blocks.
                    for (int subX = -8; subX <= 8; subX += 4) {
                        for (int subZ = -8; subZ <= 8; subZ += 4) {
                            int x = origin.m_123341_() + dx + subX;
                            int z = origin.m_123343_() + dz + subZ;
                            // Searches down from Y 110.
                            for (int y = 110; y >= 35; y--) {
                                BlockPos floor = new BlockPos(x, y, z);
                                BlockState floorState = level.m_8055_(floor);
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
        BlockState body = level.m_8055_(pos);
        BlockState head = level.m_8055_(pos.m_7494_());
        BlockState aboveHead = level.m_8055_(pos.m_6630_(2));
        
        if (body.m_280296_() || head.m_280296_() || aboveHead.m_280296_()) return false;
        
        // Reject hazardous blocks in any of the three blocks
        if (body.m_60713_(Blocks.f_49991_) || head.m_60713_(Blocks.f_49991_) || aboveHead.m_60713_(Blocks.f_49991_) ||
            body.m_60713_(Blocks.f_50083_) || head.m_60713_(Blocks.f_50083_) || aboveHead.m_60713_(Blocks.f_50083_)) {
            return false;
        }

        // No spawning in lava.
        if (level.m_6425_(pos).m_205070_(FluidTags.f_13132_) || 
            level.m_6425_(pos.m_7494_()).m_205070_(FluidTags.f_13132_)) {
            return false;
        }
        return true;
    }

    private static BlockPos findSafeDeepWaterStructureSpot(ServerLevel level, BlockPos structPos) {
        int seaLevel = level.m_5736_();
        // Scan a larger area around the structure to find a stable underwater pocket
        for (int dx = -24; dx <= 24; dx += 4) {
            for (int dz = -24; dz <= 24; dz += 4) {
                int x = structPos.m_123341_() + dx;
                int z = structPos.m_123343_() + dz;

                // Ensure we are actually in deep enough water at this column
                BlockPos surfaceWater = new BlockPos(x, seaLevel - 1, z);
                if (!level.m_6425_(surfaceWater).m_205070_(FluidTags.f_13131_)) continue;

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
            }
        }
        return null;
    }

    private static BlockPos findNearestOceanFloor(ServerLevel level, BlockPos origin) {
        try {
            Pair<BlockPos, Holder<Biome>> result = level.m_215069_(
                    holder -> holder.m_203656_(BiomeTags.f_207603_) ||
                            holder.m_203656_(BiomeTags.f_207602_),
                    origin, 3200, 32, 64);

            if (result != null && result.getFirst() != null) {
                BlockPos oceanCenter = result.getFirst();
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

    private static boolean isSwampBiome(Holder<Biome> holder) {
        if (holder.m_203565_(Biomes.f_48207_) || holder.m_203565_(Biomes.f_220595_)) {
            return true;
        }
        if (holder.m_203656_(BiomeTags.f_207589_)) {
            return true;
        }
        return holder.m_203543_().map(k -> {
            String path = k.m_135782_().m_135815_().toLowerCase(Locale.ROOT);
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
            return path.contains("desert") || path.contains("badlands") || path.contains("mesa") || path.contains("dune") || path.contains("sand");
        }).orElse(false);
    }

    private static BlockPos findBiomeSurface(ServerLevel level, boolean isSwamp, BlockPos origin, int radius) {
        Predicate<Holder<Biome>> predicate = isSwamp ? AfterdeathEvents::isSwampBiome : AfterdeathEvents::isDesertOrBadlandsBiome;

        // Sampled ring search (16-block step) up to 512 blocks.
        for (int r = 16; r <= 512; r += 16) {
            for (int dx = -r; dx <= r; dx += 16) {
                for (int dz = -r; dz <= r; dz += 16) {
                    if (Math.abs(dx) != r && Math.abs(dz) != r) continue;

                    int x = origin.m_123341_() + dx;
                    int z = origin.m_123343_() + dz;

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
                if (!level.m_7232_(cx, cz)) continue;
                LevelChunk chunk = level.m_6325_(cx, cz);

                // Only iterate over block entities, not every block in the chunk.
                for (BlockEntity be : chunk.m_62954_().values()) {
                    if (be instanceof SpawnerBlockEntity) {
                        BlockPos spawnerPos = be.m_58899_();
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
        // Uses the configured minimum Y.
        int minY = Config.undeadCaveMinY;

        // Searches from 16 blocks below the center up to 16 above it.
        for (int dy = -16; dy <= 16; dy++) {
            int y = mineshaftPos.m_123342_() + dy;
            // Skips layers below the minimum Y.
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

                    if ((isMineshaftMaterial || (floorState.m_280296_() && (standState.m_60713_(Blocks.f_50156_) || standState.m_60713_(Blocks.f_50033_)))) && isSafeStandableSurface(level, stand)) {
                        return stand;
                    }
                }
            }
        }
        return findSafeUndergroundPosition(level, mineshaftPos, radius);
    }

    private static BlockPos findSafeUndergroundPosition(ServerLevel level, BlockPos origin, int radius) {
        // Uses the configured minimum Y.
        int minY = Config.undeadCaveMinY;

        // Scan a 3D volume for a standable position.
        // Searches from 16 blocks below the center up to 16 above it.
        for (int dy = -16; dy <= 16; dy++) {
            int y = origin.m_123342_() + dy;
            // Skips layers below the minimum Y.
            if (y < minY) {
                continue;
            }
            for (int dx = -radius; dx <= radius; dx += 2) {
                for (int dz = -radius; dz <= radius; dz += 2) {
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
        // Uses the configured minimum Y.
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

        // Never spawns in water, bubble columns included.
        if (level.m_6425_(pos).m_205070_(FluidTags.f_13131_) || 
            level.m_6425_(pos.m_7494_()).m_205070_(FluidTags.f_13131_)) {
            return false;
        }
        return true;
    }

    private static boolean isSafeStandable(ServerLevel level, BlockPos pos) {
        return isSafeStandableSurface(level, pos);
    }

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
}
