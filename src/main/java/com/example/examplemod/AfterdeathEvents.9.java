package com.example.examplemod;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.entity.monster.Zoglin;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "afterdeath")
public final class AfterdeathEvents {
    private static final UUID ZOMBIE_SPRINT_SPEED_MODIFIER_ID = UUID.fromString("2de4cb9d-17c9-48c9-a7fc-9a15f9b2ebd1");
    private static final Map<UUID, RetaliationTarget> RETALIATION_TARGETS = new ConcurrentHashMap<>();
    private static final Map<UUID, Boolean> SLIM_MODEL_CACHE = new ConcurrentHashMap<>();
    // True while the mod itself is healing a bone-stage player.
    private static final ThreadLocal<Boolean> BONE_HEALING = ThreadLocal.withInitial(() -> false);
    private static final Set<Item> RAW_ZOMBIE_FOODS = Set.of(
            Items.f_42579_, Items.f_42485_, Items.f_42658_, Items.f_42581_,
            Items.f_42697_, Items.f_42526_, Items.f_42527_, Items.f_42583_);
    private static final Set<Item> COOKED_ZOMBIE_PENALTY_FOODS = Set.of(
            Items.f_42580_, Items.f_42486_, Items.f_42659_, Items.f_42582_,
            Items.f_42698_, Items.f_42530_, Items.f_42531_);

    /**
     * Adds the sprint modifier only when it is missing, so calling this every tick never stacks
     * it. The stage is read when the modifier is added, so a later stage change keeps the old
     * bonus until the modifier is removed.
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
        // The config value is a percent applied as MULTIPLY_TOTAL; for example, 20 gives 0.2,
        // which is 1.2 times total movement speed.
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

    private static void adjustFoodForState(ServerPlayer player, ItemStack used) {
        FoodProperties food = used.getFoodProperties(player);
        if (food == null) {
            return;
        }

        FoodData foodData = player.m_36324_();
        if (AfterdeathPlayerData.isZombie(player)) {
            if (Config.zombiePrefersRawMeat && RAW_ZOMBIE_FOODS.contains(used.m_41720_())) {
                // Raw meat gives at least 2 food and 0.3 saturation modifier on top of the normal
                // eating; for example, a food worth 1 food is topped up with 2.
                foodData.m_38707_(Math.max(2, food.m_38744_()), Math.max(0.3F, food.m_38745_()));
                if (used.m_150930_(Items.f_42583_)) {
                    player.m_21195_(MobEffects.f_19612_);
                }
                return;
            }

            if (Config.zombieCookedFoodPenalty && COOKED_ZOMBIE_PENALTY_FOODS.contains(used.m_41720_())) {
                // Cooked food takes back its value minus 3, at least 0, plus half its saturation;
                // for example, food worth 8 with modifier 0.8 removes 5 food and 3.2 saturation.
                int cookedPenalty = Math.max(0, food.m_38744_() - 3);
                reduceFood(foodData, cookedPenalty, food.m_38744_() * food.m_38745_() * 0.5F);
                return;
            }

            if (used.m_150930_(Items.f_42675_)) {
                foodData.m_38707_(3, 0.3F);
                player.m_21195_(MobEffects.f_19614_);
            } else if (used.m_150930_(Items.f_42674_)) {
                reduceFood(foodData, 4, 0.3F);
            }
            return;
        }

        if (AfterdeathPlayerData.getInfection(player) >= 101 && Config.infectedFoodPenaltyPercent > 0) {
            // The penalty is rounded down but is at least 1 food; at 25 percent, a food worth 6
            // removes 1 food, because 6 times 25 divided by 100 rounds down to 1.
            int penalty = Math.max(1, food.m_38744_() * Config.infectedFoodPenaltyPercent / 100);
            reduceFood(foodData, penalty,
                    food.m_38744_() * food.m_38745_() * Config.infectedFoodPenaltyPercent / 100.0F);
        }
    }

    /**
     * Both values are clamped at zero so a penalty never drives food or saturation negative.
     */
    private static void reduceFood(FoodData foodData, int foodPenalty, float saturationPenalty) {
        foodData.m_38705_(Math.max(0, foodData.m_38702_() - foodPenalty));
        foodData.m_38717_(Math.max(0.0F, foodData.m_38722_() - saturationPenalty));
    }

    /**
     * Food and saturation are pinned at 20 and exhaustion at 0, so bone-stage players never get
     * hungry.
     */
    private static void lockBoneStageFood(ServerPlayer player) {
        FoodData foodData = player.m_36324_();
        foodData.m_38705_(20);
        foodData.m_38717_(20.0F);
        foodData.m_150378_(0.0F);
    }

    private static void healBoneStagePlayer(ServerPlayer player, ItemStack stack, InteractionHand hand) {
        // No heal, cooldown, item use or sound happens when healing is disabled in config, when
        // the player cannot heal now, or while the bone-heal cooldown is running.
        if (Config.skeletonBoneHealAmount <= 0
                || !player.m_36325_()
                || !AfterdeathPlayerData.canBoneHeal(player)) {
            return;
        }

        // The flag stays set only for the duration of the heal call, so heal hooks on this thread
        // can tell mod healing apart from other healing; the finally block clears it even if
        // healing throws.
        BONE_HEALING.set(true);
        try {
            player.m_5634_(Config.skeletonBoneHealAmount);
        } finally {
            BONE_HEALING.set(false);
        }

        if (Config.skeletonBoneHealCooldownSeconds > 0) {
            AfterdeathPlayerData.startBoneHealCooldown(player);
        }

        // Creative-mode players keep the item; otherwise one is used, and an emptied stack is
        // replaced by the empty stack in that hand.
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
     * Heals 1 health under the same flag as bone healing, so the same heal hooks treat it as mod
     * healing.
     */
    private static void healWitherSkeletonFromWither(ServerPlayer player) {
        BONE_HEALING.set(true);
        try {
            player.m_5634_(1.0F);
        } finally {
            BONE_HEALING.set(false);
        }
    }

    private static void rememberRetaliation(Mob mob, ServerPlayer zombiePlayer) {
        if (mob instanceof WitherBoss || isPassiveSkeletonAlly(mob, zombiePlayer)) {
            RETALIATION_TARGETS.remove(mob.m_20148_());
            mob.m_6710_(null);
            return;
        }

        // A mob the player hit keeps the player as its target for 600 game ticks from now; the
        // WitherBoss and passive skeleton allies are excluded and have any stored entry and
        // current target cleared instead.
        long until = mob.m_9236_().m_46467_() + 600L;
        RETALIATION_TARGETS.put(mob.m_20148_(), new RetaliationTarget(zombiePlayer.m_20148_(), until));
        mob.m_6710_(zombiePlayer);
    }

    private static boolean isRetaliating(Mob mob, Player target) {
        // On the server, when the keep-inventory-style game rule checked here is on and the target
        // is dead, the stored retaliation is dropped so the mob stops treating the dead player as
        // a grudge target.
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
        // Entries expire lazily: an expired entry is only removed when this check runs for that
        // mob, so the map can hold stale entries for mobs that are never checked again.
        if (mob.m_9236_().m_46467_() > retaliation.untilGameTime()) {
            RETALIATION_TARGETS.remove(mob.m_20148_());
            return false;
        }
        // The grudge only applies to the stored player; a different zombie player near the same
        // mob is not affected.
        return retaliation.playerId().equals(target.m_20148_());
    }

    private static void forgivePlayerOnDeath(ServerPlayer player) {
        if (!player.m_284548_().m_46469_().m_46207_(GameRules.f_46126_)) {
            return;
        }

        // Removes every grudge held against this player, whatever mob holds it, before clearing
        // live targets within 64 blocks.
        RETALIATION_TARGETS.values().removeIf(retaliation -> retaliation.playerId().equals(player.m_20148_()));

        for (Mob mob : player.m_284548_().m_45976_(Mob.class, player.m_20191_().m_82400_(64.0D))) {
            // Targets are compared both by reference and by UUID, so a mob still holding a player
            // object from before a respawn also matches.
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
            // Neutral mobs also keep anger state apart from their target, so that is reset as
            // well, or they would resume attacking.
            if (mob instanceof NeutralMob neutralMob) {
                neutralMob.m_21662_();
                neutralMob.m_6925_(null);
            }
        }
    }

    private static void clearNearbyMobTargets(ServerPlayer zombiePlayer) {
        for (Mob mob : zombiePlayer.m_284548_().m_45976_(Mob.class,
                zombiePlayer.m_20191_().m_82400_(48.0D))) {
            boolean isTargeting = mob.m_5448_() == zombiePlayer
                    || (mob.m_5448_() != null && mob.m_5448_().m_20148_().equals(zombiePlayer.m_20148_()));
            // Only mobs that would now ignore the zombie player lose their target; the others,
            // including retaliating ones, keep attacking.
            if (isTargeting && shouldMobIgnoreZombiePlayer(mob, zombiePlayer)) {
                mob.m_6710_(null);
                if (mob.m_21188_() != null && mob.m_21188_().m_20148_().equals(zombiePlayer.m_20148_())) {
                    mob.m_6703_(null);
                }
            }
        }
    }

    /**
     * The order of checks sets the priority: the WitherBoss always ignores, Blazes only spare
     * wither-skeleton players, skeleton allies always ignore even when hit, and zombie-family mobs
     * spare bone-stage players unless retaliating. The config flags only apply after all of these.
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
                // A Blaze ignores a wither-skeleton player unless that player attacked it within
                // the retaliation window; every other stage is always a target for Blazes.
                return !isRetaliating(mob, target);
            }
            return false;
        }

        // Skeleton allies return before any retaliation check, so hitting one never makes it fight
        // back through this path.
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
        // Bone stages use the skeleton-player flag instead of the zombie-player flag.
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
     * Returns true when a mob should keep attacking in spite of the ignore config. Iron golems
     * split by skeleton or wither-skeleton stage, snow golems always attack, and other mobs only
     * attack the stages handled below.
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
                // Baby piglins never attack a wither-skeleton player, whatever the piglin config
                // says.
                if (mob instanceof Piglin piglin && piglin.m_6162_()) {
                    return false;
                }
                return Config.piglinsAttackWitherSkeletonPlayers;
            }
            return false;
        }
        if (mob instanceof Wolf wolf) {
            // Only untamed wolves go after skeleton-type players; tamed wolves fall through to
            // false.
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

    private static boolean isPassiveSkeletonAlly(Mob mob, Player zombiePlayer) {
        return AfterdeathPlayerData.isZombieClientSafe(zombiePlayer)
                && isSkeletonAllyMob(mob, AfterdeathStage.zombieStageClientSafe(zombiePlayer));
    }

    /**
     * SKELETON, BOGGED and PARCHED players are allied with plain skeletons and strays only, while
     * a WITHER_SKELETON player is allied with every AbstractSkeleton subtype.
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

    private static boolean isZombieFamilyMob(Mob mob) {
        return mob instanceof Zombie || mob instanceof ZombieVillager || mob instanceof GasZombie;
    }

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

    private static void panicNearbyVillagers(ServerPlayer zombiePlayer) {
        boolean avoid = Config.villagersAvoidZombiePlayers;
        if (AfterdeathStage.isWitherSkeletonStage(zombiePlayer)
                || AfterdeathStage.isSkeletonStage(zombiePlayer)) {
            avoid = Config.villagersAvoidSkeletonPlayers;
        }
        // Runs once every 20 player ticks; the avoid memory lasts 100 ticks, so villagers within
        // 12 blocks keep avoiding the player between refreshes.
        if (!avoid || zombiePlayer.f_19797_ % 20 != 0) {
            return;
        }

        for (Villager villager : zombiePlayer.m_284548_().m_45976_(Villager.class,
                zombiePlayer.m_20191_().m_82400_(12.0D))) {
            villager.m_6274_().m_21882_(MemoryModuleType.f_26323_, zombiePlayer, 100L);
        }
    }

    private static boolean isChestLike(Block block) {
        return block == Blocks.f_50087_
                || block == Blocks.f_50325_
                || block == Blocks.f_50618_
                || block == Blocks.f_50265_;
    }

    public static void setSlimModel(UUID playerId, boolean slim) {
        SLIM_MODEL_CACHE.put(playerId, slim);
    }

    private static boolean isSlimModel(ServerPlayer player) {
        return SLIM_MODEL_CACHE.getOrDefault(player.m_20148_(), false);
    }

    /**
     * Slim-model players get a higher pitch range, 1.4 to 1.6, against 0.9 to 1.1 for the other
     * model; players missing from the cache count as the non-slim model.
     */
    private static float zombiePitch(ServerPlayer player) {
        return isSlimModel(player)
                ? 1.4F + (player.m_217043_().m_188501_() * 0.2F)
                : 0.9F + (player.m_217043_().m_188501_() * 0.2F);
    }

    private static void playZombieSounds(ServerPlayer player) {
        // Ambient sound plays at most once every 400 ticks, and never while the player is in
        // spectator mode.
        if (player.f_19797_ % 400 != 0) {
            return;
        }
        if (!player.m_5833_()) {
            player.m_284548_()
                    .m_6269_(null, player, zombieAmbientSound(player), SoundSource.PLAYERS, 1.0F,
                            zombiePitch(player));
        }
    }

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

    private static SoundEvent zombieAmbientSound(ServerPlayer player) {
        AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
        // A null stage falls back to the plain zombie sound, because a switch on a null enum would
        // throw.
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

    // A mob keeps targeting this player until the given game time.
    private record RetaliationTarget(UUID playerId, long untilGameTime) {}
}
