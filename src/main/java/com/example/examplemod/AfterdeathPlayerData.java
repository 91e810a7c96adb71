/*
 * Stores and reads all of a player's afterdeath state in one compound inside the player's
 * persistent data, and applies the side effects tied to changing it. Every accessor goes through
 * get, which creates the compound on first use, so absent keys read as zero, false or empty. State
 * changes such as setZombie, setInfection and cureToHuman also clear related keys, grant
 * advancements and call AfterdeathEvents and AfterdeathNetwork so the rest of the mod and the
 * clients see the new state. The two ClientSafe readers switch to a client-side cache when called
 * on a client level.
 */
package com.example.examplemod;

import com.example.examplemod.client.ClientPlayerStateCache;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

public final class AfterdeathPlayerData {
    /**
     * Key of the compound that holds every other key of this class inside the player's persistent
     * data.
     */
    private static final String ROOT = "afterdeath";
    private static final String ZOMBIE = "ZombiePlayer";
    /**
     * Level tick at which the player last turned zombie; getZombieAgeTicks subtracts it from the
     * current tick.
     */
    private static final String ZOMBIE_SINCE = "ZombieSince";
    private static final String PENDING_ZOMBIFICATION = "PendingZombification";
    private static final String INFECTION = "Infection";
    /**
     * Absolute tick until which a prepared cure stays valid; 0 means none.
     */
    private static final String CURE_PREPARED_UNTIL = "CurePreparedUntil";
    /**
     * Cooldown ends are stored as absolute ticks, so a stored 0 means the ability is ready.
     */
    private static final String BONE_HEAL_COOLDOWN_UNTIL = "BoneHealCooldownUntil";
    private static final String BODY_STEAL_COOLDOWN_UNTIL = "BodyStealCooldownUntil";
    private static final String DEATH_DIMENSION = "DeathDimension";
    private static final String DEATH_X = "DeathX";
    private static final String DEATH_Y = "DeathY";
    private static final String DEATH_Z = "DeathZ";
    private static final String DEATH_YAW = "DeathYaw";
    private static final String DEATH_PITCH = "DeathPitch";
    
    // Bound spawner
    private static final String BOUND_SPAWNER_DIM = "BoundSpawnerDimension";
    private static final String BOUND_SPAWNER_X = "BoundSpawnerX";
    private static final String BOUND_SPAWNER_Y = "BoundSpawnerY";
    private static final String BOUND_SPAWNER_Z = "BoundSpawnerZ";
    /**
     * The boolean flag, not the coordinate keys, decides whether a bound spawner exists, and the
     * cached spawn below follows the same rule.
     */
    private static final String HAS_BOUND_SPAWNER = "HasBoundSpawner";

    // Cached undead spawn point
    private static final String CACHED_SPAWN_DIM = "CachedSpawnDimension";
    private static final String CACHED_SPAWN_X = "CachedSpawnX";
    private static final String CACHED_SPAWN_Y = "CachedSpawnY";
    private static final String CACHED_SPAWN_Z = "CachedSpawnZ";
    private static final String HAS_CACHED_SPAWN = "HasCachedSpawn";

    private AfterdeathPlayerData() {
    }

    public static CompoundTag get(Player player) {
        CompoundTag persistent = player.getPersistentData();
        // A missing or wrongly typed root is replaced with an empty compound, so get never
        // returns null.
        if (!persistent.m_128425_(ROOT, Tag.TAG_COMPOUND)) {
            persistent.m_128365_(ROOT, new CompoundTag());
        }

        return persistent.m_128469_(ROOT);
    }

    /**
     * Does nothing when the original has no root compound, leaving the clone's data as it was;
     * otherwise the clone's root is replaced as a whole.
     */
    public static void copy(Player original, Player clone) {
        CompoundTag persistent = original.getPersistentData();
        if (persistent.m_128425_(ROOT, Tag.TAG_COMPOUND)) {
            clone.getPersistentData().m_128365_(ROOT, persistent.m_128469_(ROOT).m_6426_());
        }
    }

    public static boolean isZombie(Player player) {
        return get(player).m_128471_(ZOMBIE);
    }

    public static boolean isZombieClientSafe(Player player) {
        // On a client level the tag isn't read: the answer comes from ClientPlayerStateCache keyed
        // by the player's id, and DistExecutor runs that lookup only on the client distribution.
        if (player.m_9236_().m_5776_()) {
            return DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> ClientPlayerStateCache.isZombie(player.m_20148_()));
        }

        return isZombie(player);
    }

    public static void setZombie(Player player, boolean zombie) {
        CompoundTag data = get(player);
        // The old value is read first so the reset below runs only on a false-to-true change;
        // calling setZombie(true) on an existing zombie keeps its ZombieSince and subtype fields.
        boolean wasZombie = data.m_128471_(ZOMBIE);
        
        data.m_128379_(ZOMBIE, zombie);
        
        if (zombie && !wasZombie) {
            // Player just became zombie - store the transformation time
            data.m_128356_(ZOMBIE_SINCE, player.m_9236_().m_46467_());
            // Reset undead-subtype state for the new transformation
            data.m_128359_("UndeadType", "zombie");
            data.m_128379_("IsWitherSkeleton", false);
            data.m_128405_("DryingProgress", 0);
            data.m_128356_("NetherTimeTicks", 0L);
            data.m_128379_("Sheared", false);
            data.m_128356_("ShearedTime", 0L);
            // Clear the per-player stage cache so a previous cycle's stage doesn't bleed through.
            AfterdeathEvents.clearCachedZombieStage(player.m_20148_());
            // The tag is fully updated before the stage cache is cleared and dimensions are
            // refreshed, so both calls see the new zombie state.
            AfterdeathEvents.refreshPlayerDimensionsSafely(player);
        }
        
        // Turning zombie off clears every field whatever the old value was, so setZombie(false) on
        // a human is also a full reset. The empty UndeadType written here still reads back as
        // zombie through getUndeadType.
        if (!zombie) {
            data.m_128379_(PENDING_ZOMBIFICATION, false);
            data.m_128356_(CURE_PREPARED_UNTIL, 0L);
            data.m_128356_(BONE_HEAL_COOLDOWN_UNTIL, 0L);
            data.m_128356_(ZOMBIE_SINCE, 0L);
            // Clear ALL undead-subtype state so that a future re-zombification starts fresh
            data.m_128359_("UndeadType", "");
            data.m_128379_("IsWitherSkeleton", false);
            data.m_128405_("DryingProgress", 0);
            data.m_128356_("NetherTimeTicks", 0L);
            data.m_128379_("Sheared", false);
            data.m_128356_("ShearedTime", 0L);
            // Clear the per-player stage cache so a finished cycle leaves no residue.
            AfterdeathEvents.clearCachedZombieStage(player.m_20148_());
            AfterdeathEvents.refreshPlayerDimensionsSafely(player);
        }
    }

    /**
     * Returns the age of the zombie state in ticks.
     */
    public static long getZombieAgeTicks(Player player) {
        if (!isZombie(player)) {
            return 0L;
        }
        // A zombie without a recorded start reports age 0 instead of the whole level time.
        if (!get(player).m_128441_(ZOMBIE_SINCE)) {
            return 0L;
        }
        long since = get(player).m_128454_(ZOMBIE_SINCE);
        // For example, ZombieSince 1000 at tick 1600 gives 600; if the level's tick is ever below
        // the stored one, the result is clamped to 0.
        return Math.max(0L, player.m_9236_().m_46467_() - since);
    }

    /**
     * Sets the zombie age by shifting the stored transformation time,
     * turning the player into a zombie first if needed.
     */
    public static void setZombieAgeTicks(Player player, long ageTicks) {
        // A fresh setZombie records the current tick, which the next statement overwrites, so the
        // requested age wins. At tick 5000 with ageTicks 1200 the start becomes 3800 and
        // getZombieAgeTicks returns 1200; a negative age counts as 0.
        if (!isZombie(player)) {
            setZombie(player, true);
        }
        get(player).m_128356_(ZOMBIE_SINCE, player.m_9236_().m_46467_() - Math.max(0L, ageTicks));
        AfterdeathEvents.refreshPlayerDimensionsSafely(player);
        // Only server players get their stage transition checked at once.
        if (player instanceof ServerPlayer serverPlayer) {
            AfterdeathEvents.checkZombieStageTransition(serverPlayer);
        }
    }

    public static boolean isPendingZombification(Player player) {
        return get(player).m_128471_(PENDING_ZOMBIFICATION);
    }

    public static void setPendingZombification(Player player, boolean pending) {
        get(player).m_128379_(PENDING_ZOMBIFICATION, pending);
    }

    public static int getInfection(Player player) {
        return get(player).m_128451_(INFECTION);
    }

    public static int getInfectionClientSafe(Player player) {
        if (player.m_9236_().m_5776_()) {
            return DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> ClientPlayerStateCache.getInfection(player.m_20148_()));
        }

        return getInfection(player);
    }

    /**
     * Creative- and spectator-mode players are immune to infection: they can never
     * accumulate it and it is force-reset if it ever reaches them.
     */
    public static boolean isInfectionImmune(Player player) {
        return player.m_7500_() || player.m_5833_();
    }

    public static void setInfection(Player player, int infection) {
        int oldInfection = get(player).m_128451_(INFECTION);
        int newInfection = clampInfection(infection);
        // Immune players can be set to 0 but never above it, so this guard holds even for callers
        // that bypass addInfection.
        if (newInfection > 0 && isInfectionImmune(player)) {
            newInfection = 0;
        }
        get(player).m_128405_(INFECTION, newInfection);

        // Threshold checks compare the old value with the new clamped value, so each particle
        // burst fires only when a boundary is crossed upward. For example, 90 plus 20 gives 110,
        // which sends particles and grants FEELING_UNWELL; going from 110 to 150 later sends
        // nothing new.
        if (player instanceof ServerPlayer sp) {
            // Trigger particle effects when crossing thresholds
            if (oldInfection == 0 && newInfection > 0) {
                AfterdeathAdvancements.grant(sp, AfterdeathAdvancements.PATIENT_ZERO);
                AfterdeathNetwork.sendParticlesToTrackingAndSelf(sp, 0);
            }
            if (oldInfection < 101 && newInfection >= 101) {
                AfterdeathNetwork.sendParticlesToTrackingAndSelf(sp, 0);
            }
            if (newInfection >= 101) {
                AfterdeathAdvancements.grant(sp, AfterdeathAdvancements.FEELING_UNWELL);
            }
            if (oldInfection < 201 && newInfection >= 201) {
                AfterdeathNetwork.sendParticlesToTrackingAndSelf(sp, 0);
            }
            if (newInfection >= 201) {
                AfterdeathAdvancements.grant(sp, AfterdeathAdvancements.LOSING_CONTROL);
            }
        }
    }

    public static void addInfection(Player player, int amount) {
        // Non-positive amounts are ignored, so this only ever raises infection, and setInfection
        // caps the sum at 300.
        if (amount <= 0 || isInfectionImmune(player)) {
            return;
        }

        setInfection(player, getInfection(player) + amount);
    }

    public static void reduceInfection(Player player, int amount) {
        // Reduction isn't blocked for immune players, and the clamp floors the result at 0, so
        // reducing 50 by 80 stores 0.
        if (amount <= 0) {
            return;
        }

        setInfection(player, getInfection(player) - amount);
    }

    public static void prepareCure(ServerPlayer player) {
        // Seconds become ticks at 20 per second: a 30 second window started at tick 1000 ends at
        // tick 1600.
        long until = player.m_9236_().m_46467_() + Config.curePreparationWindowSeconds * 20L;
        get(player).m_128356_(CURE_PREPARED_UNTIL, until);
    }

    public static boolean isCurePrepared(ServerPlayer player) {
        long until = get(player).m_128454_(CURE_PREPARED_UNTIL);
        // The window ends exclusively and a cleared 0 counts as expired. Even inside the window,
        // the required effect is checked again when the config demands it.
        if (until <= player.m_9236_().m_46467_()) {
            return false;
        }

        return !Config.requireWeaknessForCure || player.m_21023_(MobEffects.f_19613_);
    }

    public static boolean canStartGoldenAppleCure(ServerPlayer player) {
        if (!Config.enableRitualCure || !isZombie(player)) {
            return false;
        }

        return !Config.requireWeaknessForCure || player.m_21023_(MobEffects.f_19613_);
    }

    public static boolean canFinishHeartCure(ServerPlayer player) {
        if (!Config.enableRitualCure || !isZombie(player)) {
            return false;
        }

        if (Config.requireWeaknessForCure && !player.m_21023_(MobEffects.f_19613_)) {
            return false;
        }

        // When a golden apple is required, the heart cure can finish only inside the window opened
        // by prepareCure.
        return !Config.requireGoldenAppleForCure || isCurePrepared(player);
    }

    public static void cureToHuman(ServerPlayer player, boolean playCureEffects) {
        // Sack slots are saved and cleared while the player is still a zombie, and syncLoginState
        // runs only after every field below is reset.
        AfterdeathSackHelper.saveAndClearEquippedSackSlots(player);
        setZombie(player, false);
        get(player).m_128356_(CURE_PREPARED_UNTIL, 0L);
        // Infection is reset after the zombie flag; setting 0 grants nothing and sends no
        // particles because every threshold check needs a positive new value.
        setInfection(player, 0);
        // Clear undead type data on cure
        get(player).m_128473_("UndeadType");
        get(player).m_128473_("IsWitherSkeleton");
        get(player).m_128473_("ZombieAgeTicks");
        get(player).m_128473_("WasHusk");
        get(player).m_128473_("WasDrowned");
        // Clear bound spawner
        clearBoundSpawner(player);
        // Clear cached undead-spawn override
        clearCachedUndeadSpawn(player);
        // setZombie(false) doesn't touch the surgery count, so the cure clears it explicitly.
        setSurgeryRottenFleshCount(player, 0);
        AfterdeathSackHelper.syncLoginState(player);
        AfterdeathAdvancements.grant(player, AfterdeathAdvancements.A_SECOND_CHANCE);
        AfterdeathEvents.untameAllOwnedMobs(player, false, true);
        // Blindness, sound and particles play only when requested; state effects are removed and
        // the state is synced in both cases.
        if (playCureEffects) {
            applyBlindness(player, Config.blindnessOnCureSeconds);
            player.m_284548_().m_6269_(null, player, SoundEvents.f_12644_, SoundSource.PLAYERS, 1.0F, 1.0F);
            AfterdeathNetwork.sendParticlesToTrackingAndSelf(player, 2);
        }
        AfterdeathEvents.removeStateEffects(player);
        // The sync runs last so the player and tracking clients receive the state after every
        // field above is cleared.
        AfterdeathNetwork.syncStateToTrackingAndSelf(player);
    }

    // Records where the player died.
    public static void markDeathLocation(ServerPlayer player) {
        CompoundTag data = get(player);
        // The dimension is kept as its id string, which getDeathDimension and
        // teleportToDeathLocation parse back.
        data.m_128359_(DEATH_DIMENSION, player.m_9236_().m_46472_().m_135782_().toString());
        data.m_128347_(DEATH_X, player.m_20185_());
        data.m_128347_(DEATH_Y, player.m_20186_());
        data.m_128347_(DEATH_Z, player.m_20189_());
        data.m_128350_(DEATH_YAW, player.m_146908_());
        data.m_128350_(DEATH_PITCH, player.m_146909_());
    }

    public static ResourceKey<Level> getDeathDimension(Player player) {
        CompoundTag data = get(player);
        // No recorded dimension means null.
        if (!data.m_128425_(DEATH_DIMENSION, Tag.TAG_STRING)) {
            return null;
        }

        try {
            // A stored id that fails to parse gives null, the same as no record at all.
            return ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.parse(data.m_128461_(DEATH_DIMENSION)));
        } catch (Exception ignored) {
            return null;
        }
    }

    public static BlockPos getDeathPos(Player player) {
        CompoundTag data = get(player);
        // Only X is checked, so Y and Z read 0 if they were absent.
        if (!data.m_128425_(DEATH_X, Tag.TAG_DOUBLE)) {
            return null;
        }

        // Coordinates are floored before the cast so negative values round down: a stored X of
        // -0.5 becomes block -1, not 0.
        return new BlockPos(
            (int) Math.floor(data.m_128459_(DEATH_X)),
            (int) Math.floor(data.m_128459_(DEATH_Y)),
            (int) Math.floor(data.m_128459_(DEATH_Z))
        );
    }

    public static boolean teleportToDeathLocation(ServerPlayer player) {
        CompoundTag data = get(player);
        // Returns false without teleporting when no death was recorded.
        if (!data.m_128425_(DEATH_DIMENSION, Tag.TAG_STRING)) {
            return false;
        }

        try {
            ResourceKey<Level> dimension = ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.parse(data.m_128461_(DEATH_DIMENSION)));
            // A dimension that this server has no level for aborts with false.
            ServerLevel level = player.f_8924_.m_129880_(dimension);
            if (level == null) {
                return false;
            }

            // Coordinates and rotation missing from the tag read as 0.
            double x = data.m_128459_(DEATH_X);
            double y = data.m_128459_(DEATH_Y);
            double z = data.m_128459_(DEATH_Z);
            float yaw = data.m_128457_(DEATH_YAW);
            float pitch = data.m_128457_(DEATH_PITCH);
            player.m_8999_(level, x, y, z, yaw, pitch);
            return true;
        } catch (RuntimeException ignored) {
            return false;
        }
    }

    public static void applyTransformEffects(ServerPlayer player, int particleType) {
        applyBlindness(player, Config.blindnessOnTransformSeconds);
        player.m_284548_().m_6269_(null, player, SoundEvents.f_12644_, SoundSource.PLAYERS, 1.0F, 1.0F);
        AfterdeathNetwork.sendParticlesToTrackingAndSelf(player, particleType);
    }

    public static void applyShardProtection(Player player) {
        if (!Config.totemShardGivesProtection) {
            return;
        }

        // For 10 configured seconds the first effect lasts 200 ticks and the second 400, both at
        // amplifier 0 with particles and icon shown.
        int ticks = Config.totemShardProtectionSeconds * 20;
        // A zero or negative configured duration applies neither effect.
        if (ticks <= 0) {
            return;
        }

        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, ticks, 0, false, true, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, ticks * 2, 0, false, true, true));
    }

    public static long getBoneHealCooldownUntil(Player player) {
        return get(player).m_128454_(BONE_HEAL_COOLDOWN_UNTIL);
    }

    public static boolean canBoneHeal(Player player) {
        // Ready once the current tick reaches the stored end; a cooldown that was never started
        // reads 0 and is always ready.
        return player.m_9236_().m_46467_() >= getBoneHealCooldownUntil(player);
    }

    public static void startBoneHealCooldown(Player player) {
        // Uses the same seconds-to-ticks conversion as prepareCure and measures from the current
        // tick, replacing any cooldown still running instead of extending it.
        long until = player.m_9236_().m_46467_() + Config.skeletonBoneHealCooldownSeconds * 20L;
        get(player).m_128356_(BONE_HEAL_COOLDOWN_UNTIL, until);
    }

    public static long getBodyStealCooldownUntil(Player player) {
        return get(player).m_128454_(BODY_STEAL_COOLDOWN_UNTIL);
    }

    public static boolean canBodySteal(ServerPlayer player) {
        return player.m_9236_().m_46467_() >= getBodyStealCooldownUntil(player);
    }

    public static void startBodyStealCooldown(ServerPlayer player) {
        long until = player.m_9236_().m_46467_() + Config.bodyStealCooldownSeconds * 20L;
        get(player).m_128356_(BODY_STEAL_COOLDOWN_UNTIL, until);
    }

    public static int getSurgeryRottenFleshCount(Player player) {
        return get(player).m_128451_("SurgeryRottenFleshCount");
    }

    public static void setSurgeryRottenFleshCount(Player player, int count) {
        get(player).m_128405_("SurgeryRottenFleshCount", count);
    }

    // Undead type system helpers
    public static String getUndeadType(Player player) {
        String type = get(player).m_128461_("UndeadType");
        // An absent or empty type reads as zombie, which covers both fresh players and the empty
        // value written by setZombie(false).
        return type.isEmpty() ? "zombie" : type;
    }

    public static void setUndeadType(Player player, String type) {
        get(player).m_128359_("UndeadType", type);
    }

    public static int getDryingProgress(Player player) {
        return get(player).m_128451_("DryingProgress");
    }

    /**
     * Progress is clamped to 0..100, so 150 stores 100 and -5 stores 0.
     */
    public static void setDryingProgress(Player player, int progress) {
        get(player).m_128405_("DryingProgress", Math.max(0, Math.min(100, progress)));
    }

    public static long getNetherTimeTicks(Player player) {
        return get(player).m_128454_("NetherTimeTicks");
    }

    public static void setNetherTimeTicks(Player player, long ticks) {
        get(player).m_128356_("NetherTimeTicks", ticks);
    }

    public static boolean isSheared(Player player) {
        return get(player).m_128471_("Sheared");
    }

    public static void setSheared(Player player, boolean sheared) {
        get(player).m_128379_("Sheared", sheared);
    }

    public static long getShearedTime(Player player) {
        return get(player).m_128454_("ShearedTime");
    }

    public static void setShearedTime(Player player, long time) {
        get(player).m_128356_("ShearedTime", time);
    }

    // Method to check if player has a bound spawner
    public static boolean hasBoundSpawner(Player player) {
        return get(player).m_128471_(HAS_BOUND_SPAWNER);
    }

    // Method to set bound spawner
    public static void setBoundSpawner(Player player, ResourceKey<Level> dim, BlockPos pos) {
        CompoundTag data = get(player);
        data.m_128379_(HAS_BOUND_SPAWNER, true);
        data.m_128359_(BOUND_SPAWNER_DIM, dim.m_135782_().toString());
        data.m_128405_(BOUND_SPAWNER_X, pos.m_123341_());
        data.m_128405_(BOUND_SPAWNER_Y, pos.m_123342_());
        data.m_128405_(BOUND_SPAWNER_Z, pos.m_123343_());
    }

    // Method to get bound spawner position
    public static BlockPos getBoundSpawnerPos(Player player) {
        CompoundTag data = get(player);
        // Only the flag is checked; a coordinate missing despite the flag reads as 0.
        if (!data.m_128471_(HAS_BOUND_SPAWNER)) {
            return null;
        }
        return new BlockPos(
            data.m_128451_(BOUND_SPAWNER_X),
            data.m_128451_(BOUND_SPAWNER_Y),
            data.m_128451_(BOUND_SPAWNER_Z)
        );
    }

    // Method to get bound spawner dimension
    public static ResourceKey<Level> getBoundSpawnerDimension(Player player) {
        CompoundTag data = get(player);
        // A set flag with no dimension string returns null. A string that fails to parse instead
        // falls back to Level.f_46428_, unlike getDeathDimension, which returns null.
        if (!data.m_128471_(HAS_BOUND_SPAWNER) || !data.m_128425_(BOUND_SPAWNER_DIM, Tag.TAG_STRING)) {
            return null;
        }

        try {
            return ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.parse(data.m_128461_(BOUND_SPAWNER_DIM)));
        } catch (Exception ignored) {
            return Level.f_46428_;
        }
    }

    // Method to clear bound spawner
    public static void clearBoundSpawner(Player player) {
        // Removing all five keys, flag included, makes hasBoundSpawner false and both getters
        // return null.
        CompoundTag data = get(player);
        data.m_128473_(HAS_BOUND_SPAWNER);
        data.m_128473_(BOUND_SPAWNER_DIM);
        data.m_128473_(BOUND_SPAWNER_X);
        data.m_128473_(BOUND_SPAWNER_Y);
        data.m_128473_(BOUND_SPAWNER_Z);
    }

    // Cached undead-spawn accessors.
    public static boolean hasCachedUndeadSpawn(Player player) {
        return get(player).m_128471_(HAS_CACHED_SPAWN);
    }

    public static void setCachedUndeadSpawn(Player player, ResourceKey<Level> dim, BlockPos pos) {
        CompoundTag data = get(player);
        data.m_128379_(HAS_CACHED_SPAWN, true);
        data.m_128359_(CACHED_SPAWN_DIM, dim.m_135782_().toString());
        data.m_128405_(CACHED_SPAWN_X, pos.m_123341_());
        data.m_128405_(CACHED_SPAWN_Y, pos.m_123342_());
        data.m_128405_(CACHED_SPAWN_Z, pos.m_123343_());
    }

    public static BlockPos getCachedUndeadSpawnPos(Player player) {
        CompoundTag data = get(player);
        if (!data.m_128471_(HAS_CACHED_SPAWN)) {
            return null;
        }
        return new BlockPos(data.m_128451_(CACHED_SPAWN_X), data.m_128451_(CACHED_SPAWN_Y), data.m_128451_(CACHED_SPAWN_Z));
    }

    public static ResourceKey<Level> getCachedUndeadSpawnDimension(Player player) {
        CompoundTag data = get(player);
        // Follows the bound spawner rules: null without the flag or dimension string, and
        // Level.f_46428_ when the string fails to parse.
        if (!data.m_128471_(HAS_CACHED_SPAWN) || !data.m_128425_(CACHED_SPAWN_DIM, Tag.TAG_STRING)) {
            return null;
        }
        try {
            return ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.parse(data.m_128461_(CACHED_SPAWN_DIM)));
        } catch (Exception ignored) {
            return Level.f_46428_;
        }
    }

    public static void clearCachedUndeadSpawn(Player player) {
        CompoundTag data = get(player);
        data.m_128473_(HAS_CACHED_SPAWN);
        data.m_128473_(CACHED_SPAWN_DIM);
        data.m_128473_(CACHED_SPAWN_X);
        data.m_128473_(CACHED_SPAWN_Y);
        data.m_128473_(CACHED_SPAWN_Z);
    }

    private static int clampInfection(int infection) {
        // Infection is kept within 0..300: 350 stores 300 and -5 stores 0.
        return Math.max(0, Math.min(300, infection));
    }

    private static void applyBlindness(ServerPlayer player, int seconds) {
        // Non-positive durations skip both effects.
        if (seconds <= 0) {
            return;
        }

        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, seconds * 20, 0, false, false, false));
        // The second effect lasts a fixed 200 ticks whatever seconds is; both effects hide their
        // particles and icon.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 200, 0, false, false, false));
    }
}
