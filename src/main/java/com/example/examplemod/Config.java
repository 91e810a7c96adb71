package com.example.examplemod;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "afterdeath", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class Config
{
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec SPEC;

    private static final ForgeConfigSpec.BooleanValue ENABLE_ZOMBIFICATION_ON_DEATH;
    private static final ForgeConfigSpec.BooleanValue ENABLE_UNDEAD_CUSTOM_RESPAWN;

    private static final ForgeConfigSpec.IntValue UNDEAD_CAVE_MIN_Y;
    private static final ForgeConfigSpec.IntValue UNDEAD_MINESHAFT_CHANCE_PERCENT;
    private static final ForgeConfigSpec.BooleanValue UNDEAD_AVOID_OCEAN_CAVES;
    private static final ForgeConfigSpec.IntValue UNDEAD_NIGHT_SURFACE_SEARCH_RADIUS;

    private static final ForgeConfigSpec.IntValue UNDEAD_BIOME_SEARCH_RADIUS;
    private static final ForgeConfigSpec.IntValue UNDEAD_FORTRESS_SEARCH_RADIUS;

    private static final ForgeConfigSpec.BooleanValue UNDEAD_SPAWNER_BINDING_ENABLED;

    private static final ForgeConfigSpec.BooleanValue RESPAWN_AT_DEATH_LOCATION;
    private static final ForgeConfigSpec.IntValue BLINDNESS_ON_TRANSFORM_SECONDS;
    private static final ForgeConfigSpec.IntValue BLINDNESS_ON_CURE_SECONDS;

    private static final ForgeConfigSpec.BooleanValue DROP_INVENTORY_ON_ZOMBIFICATION;
    private static final ForgeConfigSpec.BooleanValue DROP_HOTBAR_ON_ZOMBIFICATION;
    private static final ForgeConfigSpec.BooleanValue DROP_ARMOR_ON_ZOMBIFICATION;
    private static final ForgeConfigSpec.BooleanValue DROP_MAIN_HAND_ON_ZOMBIFICATION;
    private static final ForgeConfigSpec.BooleanValue DROP_OFFHAND_ON_ZOMBIFICATION;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_CAN_USE_ONLY_HANDS;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_CAN_OPEN_CHESTS;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_CAN_USE_CRAFTING_TABLE;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_CAN_SLEEP;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_BURNS_IN_SUNLIGHT;

    private static final ForgeConfigSpec.BooleanValue IRON_GOLEMS_ATTACK_ZOMBIE_PLAYERS;
    private static final ForgeConfigSpec.BooleanValue VILLAGERS_AVOID_ZOMBIE_PLAYERS;
    private static final ForgeConfigSpec.BooleanValue HOSTILE_MOBS_IGNORE_ZOMBIE_PLAYERS;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_HAS_NIGHT_VISION;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_NIGHT_VISION_ONLY_AT_NIGHT;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_CAN_SPRINT_IN_SUNLIGHT;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_CAN_SPRINT_AT_NIGHT;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_CAN_SPRINT_IN_RAIN;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_CAN_SPRINT_IN_CAVES;
    private static final ForgeConfigSpec.IntValue ZOMBIE_SPRINT_SPEED_BONUS_PERCENT;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_PREFERS_RAW_MEAT;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_COOKED_FOOD_PENALTY;
    private static final ForgeConfigSpec.IntValue INFECTED_FOOD_PENALTY_PERCENT;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_CAN_OPEN_DOORS;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_CAN_OPEN_TRAPDOORS;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_CAN_OPEN_FENCE_GATES;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_CAN_USE_BUTTONS_AND_LEVERS;
    private static final ForgeConfigSpec.IntValue ZOMBIE_DAMAGE_MULTIPLIER_PERCENT;
    private static final ForgeConfigSpec.IntValue ZOMBIE_HEALTH_MODIFIER;

    static
    {
        BUILDER.comment("Main Afterdeath mechanics").push("main");
        ENABLE_ZOMBIFICATION_ON_DEATH = BUILDER
            .comment("Living players become zombie players instead of passing through the normal death flow.")
            .define("enableZombificationOnDeath", true);
        ENABLE_UNDEAD_CUSTOM_RESPAWN = BUILDER
            .comment("Undead players respawn at bound mob spawners or type-specific structures.")
            .define("enableUndeadCustomRespawn", true);
        RESPAWN_AT_DEATH_LOCATION = BUILDER
            .comment("Legacy option kept for compatibility. It no longer applies to zombie-player deaths.")
            .define("respawnAtDeathLocation", true);
        BLINDNESS_ON_TRANSFORM_SECONDS = BUILDER
            .comment("Blindness duration after becoming a zombie player.")
            .defineInRange("blindnessOnTransformSeconds", 5, 0, 120);
        BLINDNESS_ON_CURE_SECONDS = BUILDER
            .comment("Blindness duration after returning to human form.")
            .defineInRange("blindnessOnCureSeconds", 5, 0, 120);
        DROP_INVENTORY_ON_ZOMBIFICATION = BUILDER
            .comment("Drop normal non-hotbar inventory slots when zombified.")
            .define("dropInventoryOnZombification", true);
        DROP_HOTBAR_ON_ZOMBIFICATION = BUILDER
            .comment("Drop hotbar slots when zombified, except the selected main-hand slot if configured separately.")
            .define("dropHotbarOnZombification", true);
        DROP_ARMOR_ON_ZOMBIFICATION = BUILDER
            .comment("Drop armor slots when zombified.")
            .define("dropArmorOnZombification", false);
        DROP_MAIN_HAND_ON_ZOMBIFICATION = BUILDER
            .comment("Drop the currently selected main-hand item when zombified.")
            .define("dropMainHandOnZombification", false);
        DROP_OFFHAND_ON_ZOMBIFICATION = BUILDER
            .comment("Drop the offhand item when zombified.")
            .define("dropOffhandOnZombification", false);
        ENABLE_BOGGED_STAGE = BUILDER
            .comment("Allows Bloated Drowned to transform into Bogged skeletons. If disabled, they become normal skeletons.")
            .define("enableBoggedStage", true);
        ENABLE_PARCHED_STAGE = BUILDER
            .comment("Allows Mummified Husks to transform into Parched skeletons. If disabled, they become normal skeletons.")
            .define("enableParchedStage", true);
        BUILDER.pop();

        BUILDER.comment("Undead player respawn").push("respawn");
        UNDEAD_CAVE_MIN_Y = BUILDER
            .comment("Minimum Y level for underground cave respawn.")
            .defineInRange("undeadCaveMinY", 40, -64, 64);
        UNDEAD_MINESHAFT_CHANCE_PERCENT = BUILDER
            .comment("Percentage chance to prioritize Mineshafts for underground respawn.")
            .defineInRange("undeadMineshaftChancePercent", 40, 0, 100);
        UNDEAD_AVOID_OCEAN_CAVES = BUILDER
            .comment("Prevent zombie and skeleton players from spawning in caves beneath oceans or rivers.")
            .define("undeadAvoidOceanCaves", true);
        UNDEAD_NIGHT_SURFACE_SEARCH_RADIUS = BUILDER
            .comment("Search radius in blocks for safe surface respawn under open night sky.")
            .defineInRange("undeadNightSurfaceSearchRadius", 128, 32, 512);
        UNDEAD_BIOME_SEARCH_RADIUS = BUILDER
            .comment("Search radius in blocks for biome-specific surface respawn (Husk, Bogged).")
            .defineInRange("undeadBiomeSearchRadius", 6400, 500, 10000);
        UNDEAD_FORTRESS_SEARCH_RADIUS = BUILDER
            .comment("Search radius in blocks for Nether Fortress respawn (Wither Skeleton).")
            .defineInRange("undeadFortressSearchRadius", 400, 100, 2000);
        UNDEAD_SPAWNER_BINDING_ENABLED = BUILDER
            .comment("Allow right-clicking mob spawners to set respawn point.")
            .define("undeadSpawnerBindingEnabled", true);
        BUILDER.pop();

        BUILDER.comment("Zombie player form").push("zombieForm");
        ZOMBIE_CAN_USE_ONLY_HANDS = BUILDER
            .comment("Zombie players can only use the selected main-hand slot, offhand and armor.")
            .define("zombieCanUseOnlyHands", true);
        ZOMBIE_CAN_OPEN_CHESTS = BUILDER
            .comment("Zombie players can open chests, barrels and ender chests.")
            .define("zombieCanOpenChests", true);
        ZOMBIE_CAN_USE_CRAFTING_TABLE = BUILDER
            .comment("Zombie players can use crafting tables.")
            .define("zombieCanUseCraftingTable", true);
        ZOMBIE_CAN_SLEEP = BUILDER
            .comment("Zombie players can sleep in beds.")
            .define("zombieCanSleep", false);
        ZOMBIE_BURNS_IN_SUNLIGHT = BUILDER
            .comment("Zombie players burn in direct sunlight unless protected by a valid helmet.")
            .define("zombieBurnsInSunlight", true);
        IRON_GOLEMS_ATTACK_ZOMBIE_PLAYERS = BUILDER
            .comment("Iron golems target nearby zombie players.")
            .define("ironGolemsAttackZombiePlayers", true);
        VILLAGERS_AVOID_ZOMBIE_PLAYERS = BUILDER
            .comment("Villagers panic when zombie players are close.")
            .define("villagersAvoidZombiePlayers", true);
        HOSTILE_MOBS_IGNORE_ZOMBIE_PLAYERS = BUILDER
            .comment("Most hostile mobs ignore zombie players until attacked.")
            .define("hostileMobsIgnoreZombiePlayers", true);
        ZOMBIE_HAS_NIGHT_VISION = BUILDER
            .comment("Zombie players receive hidden Night Vision.")
            .define("zombieHasNightVision", true);
        ZOMBIE_NIGHT_VISION_ONLY_AT_NIGHT = BUILDER
            .comment("Night Vision is only active at night when enabled.")
            .define("zombieNightVisionOnlyAtNight", false);
        ZOMBIE_CAN_SPRINT_IN_SUNLIGHT = BUILDER
            .comment("Zombie players can sprint in open daylight.")
            .define("zombieCanSprintInSunlight", false);
        ZOMBIE_CAN_SPRINT_AT_NIGHT = BUILDER
            .comment("Zombie players can sprint at night.")
            .define("zombieCanSprintAtNight", true);
        ZOMBIE_CAN_SPRINT_IN_RAIN = BUILDER
            .comment("Zombie players can sprint in rain or thunder.")
            .define("zombieCanSprintInRain", true);
        ZOMBIE_CAN_SPRINT_IN_CAVES = BUILDER
            .comment("Zombie players can sprint underground or away from sky light.")
            .define("zombieCanSprintInCaves", true);
        ZOMBIE_SPRINT_SPEED_BONUS_PERCENT = BUILDER
            .comment("Extra movement speed while a zombie player is allowed to sprint, in percent.")
            .defineInRange("zombieSprintSpeedBonusPercent", 15, 0, 100);
        ZOMBIE_PREFERS_RAW_MEAT = BUILDER
            .comment("Raw meat and rotten flesh feed zombie players better.")
            .define("zombiePrefersRawMeat", true);
        ZOMBIE_COOKED_FOOD_PENALTY = BUILDER
            .comment("Cooked food feeds zombie players worse.")
            .define("zombieCookedFoodPenalty", true);
        INFECTED_FOOD_PENALTY_PERCENT = BUILDER
            .comment("Food benefit penalty for heavily infected living players, in percent.")
            .defineInRange("infectedFoodPenaltyPercent", 50, 0, 100);
        ZOMBIE_CAN_OPEN_DOORS = BUILDER
            .comment("Zombie players can open normal doors.")
            .define("zombieCanOpenDoors", false);
        ZOMBIE_CAN_OPEN_TRAPDOORS = BUILDER
            .comment("Zombie players can open trapdoors.")
            .define("zombieCanOpenTrapdoors", false);
        ZOMBIE_CAN_OPEN_FENCE_GATES = BUILDER
            .comment("Zombie players can open fence gates.")
            .define("zombieCanOpenFenceGates", false);
        ZOMBIE_CAN_USE_BUTTONS_AND_LEVERS = BUILDER
            .comment("Zombie players can use buttons and levers.")
            .define("zombieCanUseButtonsAndLevers", true);
        ZOMBIE_DAMAGE_MULTIPLIER_PERCENT = BUILDER
            .comment("Zombie player melee damage modifier, in percent. 0 = normal, positive = more damage, negative = less.")
            .defineInRange("zombieDamageMultiplierPercent", 0, -50, 100);
        ZOMBIE_HEALTH_MODIFIER = BUILDER
            .comment("Zombie player max health modifier in half-hearts. 0 = normal (20), positive = more, negative = less.")
            .defineInRange("zombieHealthModifier", 0, -10, 10);
        ZOMBIE_STAGE_MODIFIERS = BUILDER
            .comment("Turn on/off (default on) debuffs from sun and falling and buffs for taking damage from players for rotten and old zombie forms.")
            .define("zombieStageModifiers", true);
        ENABLE_UNDEAD_COMMANDER = BUILDER
            .comment("Allows Wither Skeletons and Old Zombies to tame Skeletons and Zombies with bones and rotten flesh.")
            .define("enableUndeadCommander", true);
        UNDEAD_CAN_RIDE_NORMAL_HORSES = BUILDER
            .comment("Undead players can ride tamed normal horses.")
            .define("undeadCanRideNormalHorses", false);
        UNDEAD_FACTION_PACIFISM = BUILDER
            .comment("Whether zombies and skeletons are neutral to players of the same faction.")
            .define("undeadFactionPacifism", true);
        OLD_TIER_PACIFIC_TO_ALL_ZOMBIES = BUILDER
            .comment("Whether Old Tier undead players are neutral to all zombie variants.")
            .define("oldTierPacificToAllZombies", true);
        CROSS_VARIANT_ZOMBIES_NEUTRAL_AT_FRESH_ROTTING = BUILDER
            .comment("Whether different zombie variants are neutral to each other at fresh/rotting stages.")
            .define("crossVariantZombiesNeutralAtFreshRotting", true);
        BUILDER.pop();

        BUILDER.comment("Curing zombie players").push("cure");
        ENABLE_RITUAL_CURE = BUILDER
            .comment("Enable curing through weakness, golden apple and Heart of Life.")
            .define("enableRitualCure", true);
        REQUIRE_WEAKNESS_FOR_CURE = BUILDER
            .comment("A zombie player must have Weakness during the cure ritual.")
            .define("requireWeaknessForCure", true);
        REQUIRE_GOLDEN_APPLE_FOR_CURE = BUILDER
            .comment("A zombie player must eat a golden apple before using Heart of Life.")
            .define("requireGoldenAppleForCure", true);
        REQUIRE_HEART_OF_LIFE_FOR_CURE = BUILDER
            .comment("A zombie player must eat Heart of Life to finish the cure.")
            .define("requireHeartOfLifeForCure", true);
        CURE_PREPARATION_WINDOW_SECONDS = BUILDER
            .comment("Seconds after eating the golden apple during which Heart of Life can finish the cure.")
            .defineInRange("curePreparationWindowSeconds", 60, 1, 3600);
        ENABLE_FORCED_CURE = BUILDER
            .comment("Require Splash Potion of Holiness stun followed by Golden Apple/Rotten Flesh surgery to cure players.")
            .define("enableForcedCure", true);
        HOLY_WATER_STUN_DURATION_ZOMBIE = BUILDER
            .comment("Duration in ticks of the holiness stun effect on zombie players.")
            .defineInRange("holyWaterStunDurationZombie", 200, 20, 1200);
        HOLY_WATER_STUN_DURATION_SKELETON = BUILDER
            .comment("Duration in ticks of the holiness stun effect on skeleton players.")
            .defineInRange("holyWaterStunDurationSkeleton", 140, 20, 1200);
        BUILDER.pop();

        BUILDER.comment("PvP body stealing").push("pvpExchange");
        ENABLE_CURE_BY_KILLING_PLAYER = BUILDER
            .comment("Zombie-player kills can trigger the PvP exchange rules.")
            .define("enableCureByKillingPlayer", true);
        STEAL_BODY_IN_PVP = BUILDER
            .comment("Zombie players become human after killing a living player when PvP exchange is enabled.")
            .define("stealBodyInPvp", true);
        BODY_STEAL_COOLDOWN_SECONDS = BUILDER
            .comment("Cooldown between successful body steals for one player.")
            .defineInRange("bodyStealCooldownSeconds", 60, 0, 86400);
        VICTIM_BECOMES_ZOMBIE = BUILDER
            .comment("A victim killed by a zombie player becomes a zombie player instead of dying normally.")
            .define("victimBecomesZombie", true);
        BUILDER.pop();

        BUILDER.comment("Infection").push("infection");
        ENABLE_INFECTION = BUILDER
            .comment("Enable infection on living players.")
            .define("enableInfection", true);
        INFECTION_PER_ZOMBIE_PLAYER_HIT = BUILDER
            .comment("Infection gained from a zombie-player hit.")
            .defineInRange("infectionPerZombiePlayerHit", 15, 0, 100);
        GOLDEN_APPLE_INFECTION_REDUCTION = BUILDER
            .comment("Infection removed by eating a normal golden apple.")
            .defineInRange("goldenAppleInfectionReduction", 50, 0, 100);
        TOTEM_SHARD_INFECTION_REDUCTION = BUILDER
            .comment("Infection removed by eating one Totem Shard.")
            .defineInRange("totemShardInfectionReduction", 25, 0, 100);
        INFECTION_DECAY_OVER_TIME = BUILDER
            .comment("Infection slowly decays over time.")
            .define("infectionDecayOverTime", false);
        VANILLA_ZOMBIES_CAN_INFECT = BUILDER
            .comment("Vanilla zombie-like mobs in afterdeath:infection_sources can infect players.")
            .define("vanillaZombiesCanInfect", true);
        CAVE_SPIDERS_CAN_INFECT = BUILDER
            .comment("Cave spiders can infect players.")
            .define("caveSpidersCanInfect", true);
        NORMAL_SPIDERS_CAN_INFECT = BUILDER
            .comment("Normal spiders can infect players.")
            .define("normalSpidersCanInfect", false);
        INFECTION_FROM_VANILLA_ZOMBIE_HIT = BUILDER
            .comment("Infection gained from a vanilla zombie-like melee hit.")
            .defineInRange("infectionFromVanillaZombieHit", 10, 0, 100);
        INFECTION_FROM_CAVE_SPIDER_HIT = BUILDER
            .comment("Infection gained from a cave spider hit.")
            .defineInRange("infectionFromCaveSpiderHit", 20, 0, 100);
        INFECTED_NAUSEA_ENABLED = BUILDER
            .comment("Infected players periodically receive nausea symptoms.")
            .define("infectedNauseaEnabled", true);
        INFECTED_NAUSEA_MIN_INFECTION = BUILDER
            .comment("Minimum infection before nausea can happen.")
            .defineInRange("infectedNauseaMinInfection", 25, 0, 100);
        INFECTED_NAUSEA_DURATION_SECONDS = BUILDER
            .comment("Nausea duration for infection symptoms.")
            .defineInRange("infectedNauseaDurationSeconds", 10, 1, 120);
        INFECTED_NAUSEA_LOW_INTERVAL_SECONDS = BUILDER
            .comment("Nausea interval for 25-49 infection.")
            .defineInRange("infectedNauseaLowIntervalSeconds", 40, 1, 3600);
        INFECTED_NAUSEA_MEDIUM_INTERVAL_SECONDS = BUILDER
            .comment("Nausea interval for 50-74 infection.")
            .defineInRange("infectedNauseaMediumIntervalSeconds", 25, 1, 3600);
        INFECTED_NAUSEA_HIGH_INTERVAL_SECONDS = BUILDER
            .comment("Nausea interval for 75-100 infection.")
            .defineInRange("infectedNauseaHighIntervalSeconds", 20, 1, 3600);
        BUILDER.pop();

        BUILDER.comment("Totem Shard item").push("totemShard");
        TOTEM_SHARDS_FROM_ONE_TOTEM = BUILDER
            .comment("How many Totem Shards one Totem of Undying gives. The included data-pack recipe uses the default value of 4.")
            .defineInRange("totemShardsFromOneTotem", 4, 1, 64);
        TOTEM_SHARD_CAN_BE_EATEN = BUILDER
            .comment("Infected living players can eat Totem Shards.")
            .define("totemShardCanBeEaten", true);
        TOTEM_SHARD_GIVES_PROTECTION = BUILDER
            .comment("Totem Shards give temporary protection when eaten or triggered from a hand.")
            .define("totemShardGivesProtection", true);
        TOTEM_SHARD_PROTECTION_SECONDS = BUILDER
            .comment("Protection duration from Totem Shards.")
            .defineInRange("totemShardProtectionSeconds", 10, 0, 600);
        TOTEM_SHARD_PREVENTS_DEATH = BUILDER
            .comment("Totem Shards prevent death like a weak totem. Disabled by default by design.")
            .define("totemShardPreventsDeath", false);
        TOTEM_SHARD_WORKS_IN_MAIN_HAND = BUILDER
            .comment("Totem Shards can trigger from the main hand.")
            .define("totemShardWorksInMainHand", true);
        TOTEM_SHARD_WORKS_IN_OFFHAND = BUILDER
            .comment("Totem Shards can trigger from the offhand.")
            .define("totemShardWorksInOffhand", true);
        BUILDER.pop();

        BUILDER.comment("Visible state stages").push("stateStages");
        SHOW_STATE_MOB_EFFECTS = BUILDER
            .comment("Show informational mob effects for infection and zombie stages.")
            .define("showStateMobEffects", true);
        ZOMBIE_FRESH_STAGE_SECONDS = BUILDER
            .comment("Seconds before a zombie player leaves Fresh Zombie stage.")
            .defineInRange("zombieFreshStageSeconds", 600, 1, 86400);
        ZOMBIE_ROTTING_STAGE_SECONDS = BUILDER
            .comment("Seconds before a zombie player becomes Old Zombie stage.")
            .defineInRange("zombieRottingStageSeconds", 1800, 2, 172800);
        BUILDER.pop();

        BUILDER.comment("Undead variant options").push("variants");
        DROWNED_WALK_SPEED_PERCENT = BUILDER
            .comment("Walk speed percent for Drowned player form (e.g. 85 = 0.85x).")
            .defineInRange("drownedWalkSpeedPercent", 85, 10, 500);
        DROWNED_SWIM_SPEED_PERCENT = BUILDER
            .comment("Swim speed percent for Drowned player form (e.g. 150 = 1.50x).")
            .defineInRange("drownedSwimSpeedPercent", 150, 10, 1000);
        DROWNED_TRIDENT_LOYALTY = BUILDER
            .comment("Loyalty level applied to thrown tridents by Drowned players.")
            .defineInRange("drownedTridentLoyalty", 1, 0, 10);
        DROWNED_TRIDENT_INFINITE_DURABILITY = BUILDER
            .comment("Whether tridents have infinite durability for Drowned players.")
            .define("drownedTridentInfiniteDurability", true);
        DROWNED_OXYGEN_MULTIPLIER_PERCENT = BUILDER
            .comment("Oxygen usage multiplier underwater for Drowned players (e.g. 100 = 1.0x).")
            .defineInRange("drownedOxygenMultiplierPercent", 100, 0, 1000);
        HUSK_DROWN_SPEED_MULTIPLIER = BUILDER
            .comment("Oxygen usage multiplier underwater for Husk players (e.g. 3 = 3x faster).")
            .defineInRange("huskDrownSpeedMultiplier", 3, 1, 10);
        DROWNED_HIGHER_SUN_DAMAGE = BUILDER
            .comment("Whether Drowned players take increased damage from fire/sunlight.")
            .define("drownedHigherSunDamage", true);
        DROWNED_SUN_DAMAGE_MULTIPLIER_PERCENT = BUILDER
            .comment("Sun/fire damage multiplier for Drowned players (e.g. 150 = 1.5x).")
            .defineInRange("drownedSunDamageMultiplierPercent", 150, 100, 1000);
        HUSK_WEAK_IN_WATER = BUILDER
            .comment("Whether Husk players get Slowness I when in water/rain.")
            .define("huskWeakInWater", true);
        HUSK_MUMMIFIED_FIRE_REDUCTION = BUILDER
            .comment("Whether Mummified Husks take reduced fire damage.")
            .define("huskMummifiedFireReduction", true);
        HUSK_HUNGER_ON_HIT = BUILDER
            .comment("Whether Husk players apply Hunger to targets they hit.")
            .define("huskHungerOnHit", true);
        HUSK_HUNGER_DURATION_SECONDS = BUILDER
            .comment("Duration of Hunger effect applied by Husk players on hit, in seconds.")
            .defineInRange("huskHungerDurationSeconds", 10, 0, 300);
        BOGGED_SHEARABLE = BUILDER
            .comment("Whether Bogged players can be sheared to drop mushrooms.")
            .define("boggedShearable", true);
        BOGGED_MUSHROOM_REGROWTH_SECONDS = BUILDER
            .comment("Seconds before Bogged sheared mushrooms regrow.")
            .defineInRange("boggedMushroomRegrowthSeconds", 300, 10, 86400);
        BOGGED_INFINITE_ARROWS = BUILDER
            .comment("Whether Bogged players have infinite arrows.")
            .define("boggedInfiniteArrows", true);
        PARCHED_INFINITE_ARROWS = BUILDER
            .comment("Whether Parched players have infinite arrows.")
            .define("parchedInfiniteArrows", true);
        PARCHED_FIRE_REDUCTION = BUILDER
            .comment("Whether Parched players take reduced fire damage.")
            .define("parchedFireReduction", true);
        BOGGED_SHOOT_POISON_ARROWS = BUILDER
            .comment("Toggle whether Bogged players shoot poison arrows when their inventory has no arrows.")
            .define("boggedShootPoisonArrows", true);
        PARCHED_SHOOT_WEAKNESS_ARROWS = BUILDER
            .comment("Toggle whether Parched players shoot weakness arrows when their inventory has no arrows.")
            .define("parchedShootWeaknessArrows", true);
        DROWNED_FRESH_WALK_SPEED_PERCENT = BUILDER
            .comment("Walk speed percent for Drowned Fresh stage.")
            .defineInRange("drownedFreshWalkSpeedPercent", 85, 10, 500);
        DROWNED_ROTTING_WALK_SPEED_PERCENT = BUILDER
            .comment("Walk speed percent for Drowned Rotting stage.")
            .defineInRange("drownedRottingWalkSpeedPercent", 85, 10, 500);
        DROWNED_BLOATED_WALK_SPEED_PERCENT = BUILDER
            .comment("Walk speed percent for Drowned Bloated stage.")
            .defineInRange("drownedBloatedWalkSpeedPercent", 85, 10, 500);
        DROWNED_FRESH_SWIM_SPEED_PERCENT = BUILDER
            .comment("Swim speed percent for Drowned Fresh stage.")
            .defineInRange("drownedFreshSwimSpeedPercent", 120, 10, 1000);
        DROWNED_ROTTING_SWIM_SPEED_PERCENT = BUILDER
            .comment("Swim speed percent for Drowned Rotting stage.")
            .defineInRange("drownedRottingSwimSpeedPercent", 140, 10, 1000);
        DROWNED_BLOATED_SWIM_SPEED_PERCENT = BUILDER
            .comment("Swim speed percent for Drowned Bloated stage.")
            .defineInRange("drownedBloatedSwimSpeedPercent", 150, 10, 1000);

        BUILDER.pop();

        BUILDER.comment("Skeleton player form").push("skeletonForm");
        ENABLE_SKELETON_STAGES = BUILDER
            .comment("Old zombie players continue decaying into Skeleton and Wither Skeleton stages.")
            .define("enableSkeletonStages", true);
        SKELETON_BONE_HEAL_AMOUNT = BUILDER
            .comment("Health points restored by bone healing in Skeleton and Wither Skeleton stages. 2 = one heart.")
            .defineInRange("skeletonBoneHealAmount", 2, 0, 40);
        SKELETON_BONE_HEAL_COOLDOWN_SECONDS = BUILDER
            .comment("Cooldown in seconds between bone heals. 0 disables cooldown.")
            .defineInRange("skeletonBoneHealCooldownSeconds", 3, 0, 600);
        SKELETON_STAGE_MODIFIERS = BUILDER
            .comment("Skeleton and Wither Skeleton stage damage modifiers.")
            .define("skeletonStageModifiers", true);
        SKELETON_INFINITE_ARROWS = BUILDER
            .comment("Skeleton players can fire bows and crossbows with normal arrows without carrying or consuming arrows.")
            .define("skeletonInfiniteArrows", true);
        WITHER_SKELETON_INFINITE_ARROWS = BUILDER
            .comment("Wither Skeleton players can fire bows and crossbows with normal arrows without carrying or consuming arrows.")
            .define("witherSkeletonInfiniteArrows", true);
        SKELETON_INFINITE_RANGED_WEAPON_DURABILITY = BUILDER
            .comment("Skeleton and Wither Skeleton players do not damage bows or crossbows.")
            .define("skeletonInfiniteRangedWeaponDurability", true);
        WITHER_SKELETON_INFINITE_SWORD_DURABILITY = BUILDER
            .comment("Wither Skeleton players do not damage SwordItem weapons, including modded SwordItem weapons.")
            .define("witherSkeletonInfiniteSwordDurability", true);
        WITHER_SKELETON_SWORD_DAMAGE_BONUS_PERCENT = BUILDER
            .comment("Wither Skeleton sword melee damage modifier, in percent. 0 = normal, positive = more damage, negative = less.")
            .defineInRange("witherSkeletonSwordDamageBonusPercent", 0, -50, 100);
        WITHER_SKELETON_APPLIES_WITHER = BUILDER
            .comment("Damage caused by Wither Skeleton players applies the Wither effect.")
            .define("witherSkeletonAppliesWither", true);
        WITHER_SKELETON_WITHER_DURATION_SECONDS = BUILDER
            .comment("Wither effect duration from Wither Skeleton player damage.")
            .defineInRange("witherSkeletonWitherDurationSeconds", 10, 1, 60);
        SKELETON_SUN_BURNS = BUILDER
            .comment("Skeleton-stage players burn in direct sunlight unless protected by a valid helmet. Does not affect Wither Skeleton.")
            .define("skeletonSunBurns", true);
        WITHER_BOSS_IGNORES_WITHER_SKELETON_PLAYERS = BUILDER
            .comment("The Wither boss ignores Wither Skeleton players.")
            .define("witherBossIgnoresWitherSkeletonPlayers", false);
        WITHER_SKELETON_CAN_SPRINT_IN_SUNLIGHT = BUILDER
            .comment("Wither Skeleton players can sprint in open daylight.")
            .define("witherSkeletonCanSprintInSunlight", true);
        WITHER_SKELETON_SPIDER_RIDING = BUILDER
            .comment("Wither Skeleton players can ride spiders (not cave spiders).")
            .define("witherSkeletonSpiderRiding", false);
        SKELETON_CAVE_SPIDER_RIDING = BUILDER
            .comment("Skeleton players can ride cave spiders.")
            .define("skeletonCaveSpiderRiding", false);
        WITHER_SKELETON_CAVE_SPIDER_RIDING = BUILDER
            .comment("Wither Skeleton players can ride cave spiders.")
            .define("witherSkeletonCaveSpiderRiding", false);
        SKELETON_CAN_USE_ONLY_HANDS = BUILDER
            .comment("Skeleton and Wither Skeleton players can only use the selected main-hand slot, offhand and armor.")
            .define("skeletonCanUseOnlyHands", true);
        HOSTILE_MOBS_IGNORE_SKELETON_PLAYERS = BUILDER
            .comment("Most hostile mobs ignore skeleton and wither skeleton players until attacked.")
            .define("hostileMobsIgnoreSkeletonPlayers", true);
        SKELETON_HAS_NIGHT_VISION = BUILDER
            .comment("Skeleton and Wither Skeleton players receive hidden Night Vision.")
            .define("skeletonHasNightVision", true);
        SKELETON_NIGHT_VISION_ONLY_AT_NIGHT = BUILDER
            .comment("Night Vision is only active at night when enabled.")
            .define("skeletonNightVisionOnlyAtNight", false);
        IRON_GOLEMS_ATTACK_SKELETON_PLAYERS = BUILDER
            .comment("Iron golems target nearby skeleton and wither skeleton players.")
            .define("ironGolemsAttackSkeletonPlayers", true);
        PIGLINS_ATTACK_WITHER_SKELETON_PLAYERS = BUILDER
            .comment("Piglins and Piglin Brutes attack Wither Skeleton players on sight.")
            .define("piglinsAttackWitherSkeletonPlayers", true);
        WOLVES_ATTACK_SKELETON_PLAYERS = BUILDER
            .comment("Wild wolves attack Skeleton, Bogged and Parched players on sight.")
            .define("wolvesAttackSkeletonPlayers", true);
        AXOLOTLS_ATTACK_DROWNED_PLAYERS = BUILDER
            .comment("Axolotls attack Drowned players on sight.")
            .define("axolotlsAttackDrownedPlayers", true);
        VILLAGERS_AVOID_SKELETON_PLAYERS = BUILDER
            .comment("Villagers panic when skeleton and wither skeleton players are close.")
            .define("villagersAvoidSkeletonPlayers", true);
        SKELETON_CAN_SPRINT_IN_SUNLIGHT = BUILDER
            .comment("Skeleton and Wither Skeleton players can sprint in open daylight.")
            .define("skeletonCanSprintInSunlight", false);
        SKELETON_CAN_SPRINT_AT_NIGHT = BUILDER
            .comment("Skeleton and Wither Skeleton players can sprint at night.")
            .define("skeletonCanSprintAtNight", true);
        SKELETON_CAN_SPRINT_IN_RAIN = BUILDER
            .comment("Skeleton and Wither Skeleton players can sprint in rain or thunder.")
            .define("skeletonCanSprintInRain", true);
        SKELETON_CAN_SPRINT_IN_CAVES = BUILDER
            .comment("Skeleton and Wither Skeleton players can sprint underground or away from sky light.")
            .define("skeletonCanSprintInCaves", true);
        SKELETON_SPRINT_SPEED_BONUS_PERCENT = BUILDER
            .comment("Extra movement speed while a skeleton or wither skeleton player is allowed to sprint, in percent.")
            .defineInRange("skeletonSprintSpeedBonusPercent", 15, 0, 100);
        SKELETON_DAMAGE_MULTIPLIER_PERCENT = BUILDER
            .comment("Skeleton and Wither Skeleton player melee damage modifier, in percent. 0 = normal, positive = more damage, negative = less.")
            .defineInRange("skeletonDamageMultiplierPercent", 0, -50, 100);
        SKELETON_HEALTH_MODIFIER = BUILDER
            .comment("Skeleton and Wither Skeleton player max health modifier in half-hearts. 0 = normal (20), positive = more, negative = less.")
            .defineInRange("skeletonHealthModifier", 0, -10, 10);
        BUILDER.pop();

        BUILDER.comment("Skeleton & Wither Skeleton player interactions").push("skeletonInteractions");
        SKELETON_CAN_OPEN_DOORS = BUILDER
            .comment("Skeleton and Wither Skeleton players can open normal doors.")
            .define("skeletonCanOpenDoors", false);
        SKELETON_CAN_OPEN_TRAPDOORS = BUILDER
            .comment("Skeleton and Wither Skeleton players can open trapdoors.")
            .define("skeletonCanOpenTrapdoors", false);
        SKELETON_CAN_OPEN_FENCE_GATES = BUILDER
            .comment("Skeleton and Wither Skeleton players can open fence gates.")
            .define("skeletonCanOpenFenceGates", false);
        SKELETON_CAN_USE_BUTTONS_AND_LEVERS = BUILDER
            .comment("Skeleton and Wither Skeleton players can use buttons and levers.")
            .define("skeletonCanUseButtonsAndLevers", true);
        SKELETON_CAN_OPEN_CHESTS = BUILDER
            .comment("Skeleton and Wither Skeleton players can open chests, barrels and ender chests.")
            .define("skeletonCanOpenChests", true);
        SKELETON_CAN_USE_CRAFTING_TABLE = BUILDER
            .comment("Skeleton and Wither Skeleton players can use crafting tables.")
            .define("skeletonCanUseCraftingTable", true);
        SKELETON_CAN_SLEEP = BUILDER
            .comment("Skeleton and Wither Skeleton players can sleep in beds.")
            .define("skeletonCanSleep", false);

        BUILDER.pop();

        BUILDER.comment("Infected Blocks & Fluids").push("infectedDirt");
        ENABLE_INFECTED_DIRT = BUILDER
            .comment("Legacy master toggle kept for config compatibility.")
            .define("enableInfectedDirt", true);
        ZOMBIE_DIRT_CONVERSION = BUILDER
            .comment("Enable zombie player automatic block conversion (mined blocks and inventory pickup).")
            .define("zombieDirtConversion", false);
        HUMAN_INFECTED_DIRT_PENALTY = BUILDER
            .comment("Legacy toggle kept for config compatibility; use humanInfectedDirtInventoryInfection instead.")
            .define("humanInfectedDirtPenalty", true);
        ENABLE_INFECTED_WATER_BLOCK_SPREAD = BUILDER
            .comment("Infected water can convert adjacent solid blocks into infected variants.")
            .define("enableInfectedWaterBlockSpread", true);
        ENABLE_INFECTED_WATER_FLUID_SPREAD = BUILDER
            .comment("Infected water can convert adjacent vanilla water into infected water.")
            .define("enableInfectedWaterFluidSpread", true);
        ALLOW_WATER_TO_INFECT_RIVERS_AND_OCEANS = BUILDER
            .comment("Allow infected water to spread into and infect rivers and oceans. Warning: This can cause performance issues!")
            .define("allowWaterToInfectRiversAndOceans", false);
        INFECTED_DIRT_STEP_INFECTION = BUILDER
            .comment("Infection percentage gained per second while standing on infected blocks.")
            .defineInRange("infectedDirtStepInfection", 5, 0, 100);
        HUMAN_INFECTED_DIRT_INVENTORY_INFECTION = BUILDER
            .comment("Infection percentage gained per second while holding infected items.")
            .defineInRange("humanInfectedDirtInventoryInfection", 5, 0, 100);
        INFECTED_WATER_SWIM_INFECTION = BUILDER
            .comment("Infection percentage gained per second while swimming in infected water.")
            .defineInRange("infectedWaterSwimInfection", 5, 0, 100);
        ZOMBIE_REGEN_INTERVAL = BUILDER
            .comment("Ticks interval for zombie slow regeneration on infected blocks / in infected water. 0 disables regen.")
            .defineInRange("zombieRegenInterval", 40, 0, 600);
        INFECTED_SPREAD_PER_CHUNK_PER_SECOND = BUILDER
            .comment("Legacy compatibility option. Infected-water spread is now unlimited per batch; this value is ignored.")
            .defineInRange("infectedSpreadPerChunkPerSecond", 2, 0, 100);
        INFECTED_WATER_SPREAD_INTERVAL_SECONDS = BUILDER
            .comment("Seconds between infected-water spread batches. Values below 1.0 can be demanding on low-end PCs.")
            .defineInRange("infectedWaterSpreadIntervalSeconds", 1.0, 0.1, 60.0);
        BUILDER.pop();

        SPEC = BUILDER.build();

        SERVER_OPTION_KEYS = new String[] {
            "enableZombificationOnDeath", "enableUndeadCustomRespawn", "undeadCaveMinY",
            "undeadMineshaftChancePercent", "undeadAvoidOceanCaves", "undeadNightSurfaceSearchRadius",
            "undeadBiomeSearchRadius", "undeadFortressSearchRadius", "undeadSpawnerBindingEnabled",
            "enableBoggedStage", "enableParchedStage", "boggedShootPoisonArrows", "parchedShootWeaknessArrows",
            "drownedFreshWalkSpeedPercent", "drownedRottingWalkSpeedPercent", "drownedBloatedWalkSpeedPercent",
            "drownedFreshSwimSpeedPercent", "drownedRottingSwimSpeedPercent", "drownedBloatedSwimSpeedPercent",
            "respawnAtDeathLocation", "blindnessOnTransformSeconds", "blindnessOnCureSeconds",
            "dropInventoryOnZombification", "dropHotbarOnZombification", "dropArmorOnZombification",
            "dropMainHandOnZombification", "dropOffhandOnZombification", "zombieCanUseOnlyHands",
            "zombieCanOpenChests", "zombieCanUseCraftingTable", "zombieCanSleep",
            "zombieBurnsInSunlight", "ironGolemsAttackZombiePlayers", "villagersAvoidZombiePlayers",
            "hostileMobsIgnoreZombiePlayers", "zombieHasNightVision", "zombieNightVisionOnlyAtNight",
            "zombieCanSprintInSunlight", "zombieCanSprintAtNight", "zombieCanSprintInRain",
            "zombieCanSprintInCaves", "zombieSprintSpeedBonusPercent", "zombiePrefersRawMeat", "zombieCookedFoodPenalty",
            "infectedFoodPenaltyPercent", "zombieCanOpenDoors", "zombieCanOpenTrapdoors",
            "zombieCanOpenFenceGates", "zombieCanUseButtonsAndLevers",
            "zombieDamageMultiplierPercent", "zombieHealthModifier",
            "zombieStageModifiers", "enableRitualCure", "requireWeaknessForCure",
            "requireGoldenAppleForCure", "requireHeartOfLifeForCure", "curePreparationWindowSeconds",
            "enableCureByKillingPlayer", "stealBodyInPvp", "bodyStealCooldownSeconds", "victimBecomesZombie",
            "enableInfection", "infectionPerZombiePlayerHit", "goldenAppleInfectionReduction", "totemShardInfectionReduction",
            "infectionDecayOverTime", "vanillaZombiesCanInfect", "caveSpidersCanInfect",
            "normalSpidersCanInfect", "infectionFromVanillaZombieHit", "infectionFromCaveSpiderHit",
            "infectedNauseaEnabled", "infectedNauseaMinInfection", "infectedNauseaDurationSeconds",
            "infectedNauseaLowIntervalSeconds", "infectedNauseaMediumIntervalSeconds", "infectedNauseaHighIntervalSeconds",
            "totemShardsFromOneTotem", "totemShardCanBeEaten", "totemShardGivesProtection",
            "totemShardProtectionSeconds", "totemShardPreventsDeath", "totemShardWorksInMainHand",
            "totemShardWorksInOffhand", "showStateMobEffects", "zombieFreshStageSeconds",
            "zombieRottingStageSeconds", "enableSkeletonStages", "skeletonBoneHealAmount",
            "skeletonBoneHealCooldownSeconds", "skeletonStageModifiers", "skeletonInfiniteArrows", "witherSkeletonInfiniteArrows", "witherSkeletonCanSprintInSunlight",
            "witherSkeletonSpiderRiding", "skeletonCaveSpiderRiding", "witherSkeletonCaveSpiderRiding", "undeadCanRideNormalHorses", "skeletonInfiniteRangedWeaponDurability",
            "witherSkeletonInfiniteSwordDurability", "witherSkeletonSwordDamageBonusPercent",
            "witherSkeletonAppliesWither", "witherSkeletonWitherDurationSeconds", "skeletonSunBurns",
            "witherBossIgnoresWitherSkeletonPlayers", "skeletonCanUseOnlyHands",
            "hostileMobsIgnoreSkeletonPlayers", "skeletonHasNightVision", "skeletonNightVisionOnlyAtNight",
            "ironGolemsAttackSkeletonPlayers", "piglinsAttackWitherSkeletonPlayers", "wolvesAttackSkeletonPlayers", "axolotlsAttackDrownedPlayers", "villagersAvoidSkeletonPlayers",
            "skeletonCanOpenDoors", "skeletonCanOpenTrapdoors", "skeletonCanOpenFenceGates",
            "skeletonCanUseButtonsAndLevers", "skeletonCanOpenChests", "skeletonCanUseCraftingTable", "skeletonCanSleep",
            "skeletonCanSprintInSunlight", "skeletonCanSprintAtNight", "skeletonCanSprintInRain", "skeletonCanSprintInCaves", "skeletonSprintSpeedBonusPercent",
            "skeletonDamageMultiplierPercent", "skeletonHealthModifier",
            "enableInfectedDirt", "zombieDirtConversion", "humanInfectedDirtPenalty",
            "enableInfectedWaterBlockSpread", "enableInfectedWaterFluidSpread",
            "allowWaterToInfectRiversAndOceans", "infectedDirtStepInfection", "humanInfectedDirtInventoryInfection", "infectedWaterSwimInfection",
            "zombieRegenInterval", "infectedWaterSpreadIntervalSeconds",
            "drownedWalkSpeedPercent", "drownedSwimSpeedPercent", "drownedTridentLoyalty", "drownedTridentInfiniteDurability", "drownedOxygenMultiplierPercent",
            "drownedHigherSunDamage", "drownedSunDamageMultiplierPercent", "huskWeakInWater",
            "huskMummifiedFireReduction", "huskHungerOnHit", "huskHungerDurationSeconds", "boggedShearable", "boggedMushroomRegrowthSeconds",
            "undeadFactionPacifism", "oldTierPacificToAllZombies", "crossVariantZombiesNeutralAtFreshRotting",
            "parchedFireReduction", "boggedInfiniteArrows", "parchedInfiniteArrows"
        };

        SERVER_UI_SYNC_KEYS = new String[] {
            "enableZombificationOnDeath", "enableUndeadCustomRespawn",
            "respawnAtDeathLocation", "undeadCaveMinY", "undeadMineshaftChancePercent", "undeadAvoidOceanCaves",
            "undeadNightSurfaceSearchRadius", "undeadBiomeSearchRadius", "undeadFortressSearchRadius",
            "undeadSpawnerBindingEnabled", "dropInventoryOnZombification", "dropHotbarOnZombification",
            "dropArmorOnZombification", "dropMainHandOnZombification", "dropOffhandOnZombification",
            "zombieCanUseOnlyHands", "zombieBurnsInSunlight", "zombieCanSprintInSunlight", "zombieCanSprintAtNight",
            "zombieCanSprintInRain", "zombieCanSprintInCaves", "zombieSprintSpeedBonusPercent",
            "hostileMobsIgnoreZombiePlayers", "zombieHasNightVision", "zombieCanOpenDoors",
            "zombieCanOpenTrapdoors", "zombieCanOpenFenceGates", "enableCureByKillingPlayer", "stealBodyInPvp",
            "victimBecomesZombie", "enableInfection", "vanillaZombiesCanInfect", "caveSpidersCanInfect",
            "normalSpidersCanInfect", "infectedNauseaEnabled", "showStateMobEffects", "enableSkeletonStages",
            "skeletonBoneHealAmount", "skeletonBoneHealCooldownSeconds", "skeletonStageModifiers",
            "skeletonInfiniteArrows", "witherSkeletonInfiniteArrows", "witherSkeletonCanSprintInSunlight",
            "witherSkeletonSpiderRiding", "skeletonCaveSpiderRiding", "witherSkeletonCaveSpiderRiding",
            "undeadCanRideNormalHorses", "skeletonInfiniteRangedWeaponDurability",
            "witherSkeletonInfiniteSwordDurability", "witherSkeletonSwordDamageBonusPercent",
            "witherSkeletonAppliesWither", "witherSkeletonWitherDurationSeconds", "skeletonSunBurns",
            "witherBossIgnoresWitherSkeletonPlayers", "skeletonCanUseOnlyHands", "hostileMobsIgnoreSkeletonPlayers",
            "skeletonHasNightVision", "skeletonNightVisionOnlyAtNight", "ironGolemsAttackSkeletonPlayers",
            "piglinsAttackWitherSkeletonPlayers", "wolvesAttackSkeletonPlayers", "axolotlsAttackDrownedPlayers",
            "villagersAvoidSkeletonPlayers", "skeletonCanOpenDoors", "skeletonCanOpenTrapdoors",
            "skeletonCanOpenFenceGates", "skeletonCanUseButtonsAndLevers", "skeletonCanOpenChests",
            "skeletonCanUseCraftingTable", "skeletonCanSleep", "skeletonCanSprintInSunlight",
            "skeletonCanSprintAtNight", "skeletonCanSprintInRain", "skeletonCanSprintInCaves",
            "skeletonSprintSpeedBonusPercent", "skeletonDamageMultiplierPercent", "skeletonHealthModifier",
            "infectionPerZombiePlayerHit", "infectionFromVanillaZombieHit", "infectionFromCaveSpiderHit",
            "zombieSprintSpeedBonusPercent", "zombieDamageMultiplierPercent", "zombieHealthModifier",
            "zombieStageModifiers", "zombieCanOpenChests", "zombieCanUseCraftingTable", "zombieCanSleep",
            "zombieCanUseButtonsAndLevers", "zombiePrefersRawMeat", "zombieCookedFoodPenalty",
            "ironGolemsAttackZombiePlayers", "villagersAvoidZombiePlayers", "zombieNightVisionOnlyAtNight",
            "enableRitualCure", "requireWeaknessForCure", "requireGoldenAppleForCure", "totemShardCanBeEaten",
            "totemShardGivesProtection", "totemShardPreventsDeath", "enableInfectedDirt", "zombieDirtConversion",
            "humanInfectedDirtPenalty", "enableInfectedWaterBlockSpread", "enableInfectedWaterFluidSpread",
            "allowWaterToInfectRiversAndOceans", "infectedDirtStepInfection", "humanInfectedDirtInventoryInfection",
            "infectedWaterSwimInfection", "zombieRegenInterval", "infectedWaterSpreadIntervalSeconds",
            "enableForcedCure", "holyWaterStunDurationZombie", "holyWaterStunDurationSkeleton",
            "enableUndeadCommander", "severedArmDropChance", "severedPiglinArmDropChance",
            "severedPlayerArmDropChance", "severedGasArmDropChance", "drownedWalkSpeedPercent",
            "drownedSwimSpeedPercent", "drownedTridentLoyalty", "drownedTridentInfiniteDurability",
            "drownedOxygenMultiplierPercent", "drownedHigherSunDamage", "drownedSunDamageMultiplierPercent",
            "huskWeakInWater", "huskMummifiedFireReduction", "huskHungerOnHit", "huskHungerDurationSeconds",
            "boggedShearable", "boggedMushroomRegrowthSeconds"
        };

        cacheDefaultValues();
    }
}
