/*
 * Declares the server gameplay options as a Forge config spec split into TOML sections, and copies
 * every value into public static mirror fields that can be read without touching the spec. The
 * static block builds the spec, fills the two key tables and seeds the mirror fields from
 * defaults, so readers see sensible values before any file loads. After that, onConfigEvent copies
 * the loaded file values in through cacheValues. On top sits a string-keyed integer API:
 * getServerOption, setServerOption, getDefaultServerOption and getServerOptionTomlPath each switch
 * on an option's TOML name, with booleans carried as 1 or 0 and the single decimal option carried
 * in tenths of a second. Writes reach the spec only while it is loaded, and
 * applySyncedServerOptions writes the mirror fields alone, so fields and file can differ until the
 * next cacheValues call.
 */
package com.example.examplemod;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = "afterdeath", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class Config
{
    /**
     * Initialised before the static block runs, because static initialisers execute in source
     * order and the block calls comment, push, define, pop and build on it. It is touched only
     * inside that block.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * The built spec. onConfigEvent compares against it by identity, and its isLoaded() state is
     * the gate that decides whether set, setServerOption and resetDefaults write stored config
     * values or only the mirror fields.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * The private ConfigValue handles from here down are the spec's entries. Each is final and so
     * assigned exactly once in the static block; code reads them through get() once the config is
     * loaded or through getDefault() at any time, and the public mirror fields further down hold
     * copies of their values.
     */
    private static final ForgeConfigSpec.BooleanValue ENABLE_ZOMBIFICATION_ON_DEATH;
    private static final ForgeConfigSpec.BooleanValue ENABLE_UNDEAD_CUSTOM_RESPAWN;

    /**
     * Int handles carry their allowed range from defineInRange. Those bounds exist only in the
     * builder calls below; setServerOption passes ints to the handles without checking them
     * itself.
     */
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
    private static final ForgeConfigSpec.BooleanValue ENABLE_BOGGED_STAGE;
    private static final ForgeConfigSpec.BooleanValue ENABLE_PARCHED_STAGE;
    private static final ForgeConfigSpec.BooleanValue ENABLE_UNDEAD_COMMANDER;
    private static final ForgeConfigSpec.BooleanValue REQUIRE_HEART_OF_LIFE_FOR_CURE;
    private static final ForgeConfigSpec.IntValue CURE_PREPARATION_WINDOW_SECONDS;
    private static final ForgeConfigSpec.BooleanValue ENABLE_FORCED_CURE;
    private static final ForgeConfigSpec.IntValue HOLY_WATER_STUN_DURATION_ZOMBIE;
    private static final ForgeConfigSpec.IntValue HOLY_WATER_STUN_DURATION_SKELETON;
    private static final ForgeConfigSpec.BooleanValue ENABLE_CURE_BY_KILLING_PLAYER;
    private static final ForgeConfigSpec.BooleanValue STEAL_BODY_IN_PVP;
    private static final ForgeConfigSpec.IntValue BODY_STEAL_COOLDOWN_SECONDS;
    private static final ForgeConfigSpec.BooleanValue VICTIM_BECOMES_ZOMBIE;
    private static final ForgeConfigSpec.BooleanValue ENABLE_INFECTION;
    private static final ForgeConfigSpec.IntValue INFECTION_PER_ZOMBIE_PLAYER_HIT;
    private static final ForgeConfigSpec.IntValue GOLDEN_APPLE_INFECTION_REDUCTION;
    private static final ForgeConfigSpec.IntValue TOTEM_SHARD_INFECTION_REDUCTION;
    private static final ForgeConfigSpec.BooleanValue INFECTION_DECAY_OVER_TIME;
    private static final ForgeConfigSpec.BooleanValue VANILLA_ZOMBIES_CAN_INFECT;
    private static final ForgeConfigSpec.BooleanValue CAVE_SPIDERS_CAN_INFECT;
    private static final ForgeConfigSpec.BooleanValue NORMAL_SPIDERS_CAN_INFECT;
    private static final ForgeConfigSpec.IntValue INFECTION_FROM_VANILLA_ZOMBIE_HIT;
    private static final ForgeConfigSpec.IntValue INFECTION_FROM_CAVE_SPIDER_HIT;
    private static final ForgeConfigSpec.BooleanValue INFECTED_NAUSEA_ENABLED;
    private static final ForgeConfigSpec.IntValue INFECTED_NAUSEA_MIN_INFECTION;
    private static final ForgeConfigSpec.IntValue INFECTED_NAUSEA_DURATION_SECONDS;
    private static final ForgeConfigSpec.IntValue INFECTED_NAUSEA_LOW_INTERVAL_SECONDS;
    private static final ForgeConfigSpec.IntValue INFECTED_NAUSEA_MEDIUM_INTERVAL_SECONDS;
    private static final ForgeConfigSpec.IntValue INFECTED_NAUSEA_HIGH_INTERVAL_SECONDS;
    private static final ForgeConfigSpec.IntValue TOTEM_SHARDS_FROM_ONE_TOTEM;
    private static final ForgeConfigSpec.BooleanValue TOTEM_SHARD_CAN_BE_EATEN;
    private static final ForgeConfigSpec.BooleanValue TOTEM_SHARD_GIVES_PROTECTION;
    private static final ForgeConfigSpec.IntValue TOTEM_SHARD_PROTECTION_SECONDS;
    private static final ForgeConfigSpec.BooleanValue TOTEM_SHARD_PREVENTS_DEATH;
    private static final ForgeConfigSpec.BooleanValue TOTEM_SHARD_WORKS_IN_MAIN_HAND;
    private static final ForgeConfigSpec.BooleanValue TOTEM_SHARD_WORKS_IN_OFFHAND;
    private static final ForgeConfigSpec.BooleanValue SHOW_STATE_MOB_EFFECTS;
    private static final ForgeConfigSpec.IntValue ZOMBIE_FRESH_STAGE_SECONDS;
    private static final ForgeConfigSpec.IntValue ZOMBIE_ROTTING_STAGE_SECONDS;
    private static final ForgeConfigSpec.IntValue DROWNED_WALK_SPEED_PERCENT;
    private static final ForgeConfigSpec.IntValue DROWNED_SWIM_SPEED_PERCENT;
    private static final ForgeConfigSpec.IntValue DROWNED_TRIDENT_LOYALTY;
    private static final ForgeConfigSpec.BooleanValue DROWNED_TRIDENT_INFINITE_DURABILITY;
    private static final ForgeConfigSpec.IntValue DROWNED_OXYGEN_MULTIPLIER_PERCENT;
    private static final ForgeConfigSpec.IntValue HUSK_DROWN_SPEED_MULTIPLIER;
    private static final ForgeConfigSpec.BooleanValue DROWNED_HIGHER_SUN_DAMAGE;
    private static final ForgeConfigSpec.IntValue DROWNED_SUN_DAMAGE_MULTIPLIER_PERCENT;
    private static final ForgeConfigSpec.BooleanValue HUSK_WEAK_IN_WATER;
    private static final ForgeConfigSpec.BooleanValue HUSK_MUMMIFIED_FIRE_REDUCTION;
    private static final ForgeConfigSpec.BooleanValue HUSK_HUNGER_ON_HIT;
    private static final ForgeConfigSpec.IntValue HUSK_HUNGER_DURATION_SECONDS;
    private static final ForgeConfigSpec.BooleanValue BOGGED_SHEARABLE;
    private static final ForgeConfigSpec.IntValue BOGGED_MUSHROOM_REGROWTH_SECONDS;
    private static final ForgeConfigSpec.BooleanValue BOGGED_INFINITE_ARROWS;
    private static final ForgeConfigSpec.BooleanValue PARCHED_INFINITE_ARROWS;
    private static final ForgeConfigSpec.BooleanValue PARCHED_FIRE_REDUCTION;
    private static final ForgeConfigSpec.BooleanValue BOGGED_SHOOT_POISON_ARROWS;
    private static final ForgeConfigSpec.BooleanValue PARCHED_SHOOT_WEAKNESS_ARROWS;
    private static final ForgeConfigSpec.IntValue DROWNED_FRESH_WALK_SPEED_PERCENT;
    private static final ForgeConfigSpec.IntValue DROWNED_ROTTING_WALK_SPEED_PERCENT;
    private static final ForgeConfigSpec.IntValue DROWNED_BLOATED_WALK_SPEED_PERCENT;
    private static final ForgeConfigSpec.IntValue DROWNED_FRESH_SWIM_SPEED_PERCENT;
    private static final ForgeConfigSpec.IntValue DROWNED_ROTTING_SWIM_SPEED_PERCENT;
    private static final ForgeConfigSpec.IntValue DROWNED_BLOATED_SWIM_SPEED_PERCENT;
    private static final ForgeConfigSpec.BooleanValue ENABLE_SKELETON_STAGES;
    private static final ForgeConfigSpec.IntValue SKELETON_BONE_HEAL_AMOUNT;
    private static final ForgeConfigSpec.IntValue SKELETON_BONE_HEAL_COOLDOWN_SECONDS;
    private static final ForgeConfigSpec.BooleanValue SKELETON_STAGE_MODIFIERS;
    private static final ForgeConfigSpec.BooleanValue SKELETON_INFINITE_ARROWS;
    private static final ForgeConfigSpec.BooleanValue WITHER_SKELETON_INFINITE_ARROWS;
    private static final ForgeConfigSpec.BooleanValue SKELETON_INFINITE_RANGED_WEAPON_DURABILITY;
    private static final ForgeConfigSpec.BooleanValue WITHER_SKELETON_INFINITE_SWORD_DURABILITY;
    private static final ForgeConfigSpec.IntValue WITHER_SKELETON_SWORD_DAMAGE_BONUS_PERCENT;
    private static final ForgeConfigSpec.BooleanValue WITHER_SKELETON_APPLIES_WITHER;
    private static final ForgeConfigSpec.IntValue WITHER_SKELETON_WITHER_DURATION_SECONDS;
    private static final ForgeConfigSpec.BooleanValue SKELETON_SUN_BURNS;
    private static final ForgeConfigSpec.BooleanValue WITHER_BOSS_IGNORES_WITHER_SKELETON_PLAYERS;
    private static final ForgeConfigSpec.BooleanValue WITHER_SKELETON_CAN_SPRINT_IN_SUNLIGHT;
    private static final ForgeConfigSpec.BooleanValue WITHER_SKELETON_SPIDER_RIDING;
    private static final ForgeConfigSpec.BooleanValue SKELETON_CAVE_SPIDER_RIDING;
    private static final ForgeConfigSpec.BooleanValue WITHER_SKELETON_CAVE_SPIDER_RIDING;
    private static final ForgeConfigSpec.BooleanValue SKELETON_CAN_USE_ONLY_HANDS;
    private static final ForgeConfigSpec.BooleanValue HOSTILE_MOBS_IGNORE_SKELETON_PLAYERS;
    private static final ForgeConfigSpec.BooleanValue SKELETON_HAS_NIGHT_VISION;
    private static final ForgeConfigSpec.BooleanValue SKELETON_NIGHT_VISION_ONLY_AT_NIGHT;
    private static final ForgeConfigSpec.BooleanValue IRON_GOLEMS_ATTACK_SKELETON_PLAYERS;
    private static final ForgeConfigSpec.BooleanValue PIGLINS_ATTACK_WITHER_SKELETON_PLAYERS;
    private static final ForgeConfigSpec.BooleanValue WOLVES_ATTACK_SKELETON_PLAYERS;
    private static final ForgeConfigSpec.BooleanValue AXOLOTLS_ATTACK_DROWNED_PLAYERS;
    private static final ForgeConfigSpec.BooleanValue VILLAGERS_AVOID_SKELETON_PLAYERS;
    private static final ForgeConfigSpec.BooleanValue SKELETON_CAN_SPRINT_IN_SUNLIGHT;
    private static final ForgeConfigSpec.BooleanValue SKELETON_CAN_SPRINT_AT_NIGHT;
    private static final ForgeConfigSpec.BooleanValue SKELETON_CAN_SPRINT_IN_RAIN;
    private static final ForgeConfigSpec.BooleanValue SKELETON_CAN_SPRINT_IN_CAVES;
    private static final ForgeConfigSpec.IntValue SKELETON_SPRINT_SPEED_BONUS_PERCENT;
    private static final ForgeConfigSpec.IntValue SKELETON_DAMAGE_MULTIPLIER_PERCENT;
    private static final ForgeConfigSpec.IntValue SKELETON_HEALTH_MODIFIER;
    private static final ForgeConfigSpec.BooleanValue SKELETON_CAN_OPEN_DOORS;
    private static final ForgeConfigSpec.BooleanValue SKELETON_CAN_OPEN_TRAPDOORS;
    private static final ForgeConfigSpec.BooleanValue SKELETON_CAN_OPEN_FENCE_GATES;
    private static final ForgeConfigSpec.BooleanValue SKELETON_CAN_USE_BUTTONS_AND_LEVERS;
    private static final ForgeConfigSpec.BooleanValue SKELETON_CAN_OPEN_CHESTS;
    private static final ForgeConfigSpec.BooleanValue SKELETON_CAN_USE_CRAFTING_TABLE;
    private static final ForgeConfigSpec.BooleanValue SKELETON_CAN_SLEEP;
    private static final ForgeConfigSpec.BooleanValue ENABLE_INFECTED_DIRT;
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_DIRT_CONVERSION;
    private static final ForgeConfigSpec.BooleanValue HUMAN_INFECTED_DIRT_PENALTY;
    private static final ForgeConfigSpec.BooleanValue ENABLE_INFECTED_WATER_BLOCK_SPREAD;
    private static final ForgeConfigSpec.BooleanValue ENABLE_INFECTED_WATER_FLUID_SPREAD;
    private static final ForgeConfigSpec.BooleanValue ALLOW_WATER_TO_INFECT_RIVERS_AND_OCEANS;
    private static final ForgeConfigSpec.IntValue INFECTED_DIRT_STEP_INFECTION;
    private static final ForgeConfigSpec.IntValue HUMAN_INFECTED_DIRT_INVENTORY_INFECTION;
    private static final ForgeConfigSpec.IntValue INFECTED_WATER_SWIM_INFECTION;
    private static final ForgeConfigSpec.IntValue ZOMBIE_REGEN_INTERVAL;
    private static final ForgeConfigSpec.IntValue INFECTED_SPREAD_PER_CHUNK_PER_SECOND;
    /**
     * The only DoubleValue in the spec. Everything that moves options as ints converts it through
     * secondsToTenths and tenthsToSeconds, and isServerOptionTenths flags its key so callers know
     * which int is in tenths.
     */
    private static final ForgeConfigSpec.DoubleValue INFECTED_WATER_SPREAD_INTERVAL_SECONDS;

    /**
     * Runs once when the class initialises. The order of steps matters: sections are pushed and
     * popped in balanced pairs, SPEC is built only after the last pop, the two key tables are
     * filled next, and cacheDefaultValues runs last because it reads handles that must already
     * have been assigned.
     */
    static
    {
        // push opens the TOML table main; every define until the matching pop lands inside it, so
        // its keys live at main.<name>, the prefix that getServerOptionTomlPath has to reproduce
        // by hand for each key here.
        BUILDER.comment("Main Afterdeath mechanics").push("main");
        // Defaults to true. Like every boolean in this spec, the int API reports it as 1 for true
        // and 0 for false, and setServerOption and cacheServerOption treat any nonzero int as
        // true.
        ENABLE_ZOMBIFICATION_ON_DEATH = BUILDER
            .comment("Living players become zombie players instead of passing through the normal death flow.")
            .define("enableZombificationOnDeath", true);
        // Defaults to true; read and written by the key enableUndeadCustomRespawn and mirrored
        // into the public field of the same name.
        ENABLE_UNDEAD_CUSTOM_RESPAWN = BUILDER
            .comment("Undead players respawn at bound mob spawners or type-specific structures.")
            .define("enableUndeadCustomRespawn", true);
        // Defaults to true. It is still defined, cached, settable and synced by key like the other
        // flags, so removing it would mean editing the key tables, every switch below and both
        // cache methods.
        RESPAWN_AT_DEATH_LOCATION = BUILDER
            .comment("Legacy option kept for compatibility. It no longer applies to zombie-player deaths.")
            .define("respawnAtDeathLocation", true);
        // Range 0..120, default 5, stored as whole seconds. Zero is a permitted value at the
        // bottom of the range.
        BLINDNESS_ON_TRANSFORM_SECONDS = BUILDER
            .comment("Blindness duration after becoming a zombie player.")
            .defineInRange("blindnessOnTransformSeconds", 5, 0, 120);
        // Same range and default as the transform duration, 0..120 and 5; the two are independent
        // entries with separate keys and mirror fields.
        BLINDNESS_ON_CURE_SECONDS = BUILDER
            .comment("Blindness duration after returning to human form.")
            .defineInRange("blindnessOnCureSeconds", 5, 0, 120);
        // Defaults to true. The five drop flags from here through the offhand entry are separate
        // booleans, each with its own key, mirror field and case in every switch.
        DROP_INVENTORY_ON_ZOMBIFICATION = BUILDER
            .comment("Drop normal non-hotbar inventory slots when zombified.")
            .define("dropInventoryOnZombification", true);
        // Defaults to true; of the five drop flags only this one and the inventory flag default
        // on, while armor, main hand and offhand default off.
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
        // Defaults to true. It is defined inside main rather than variants, which is why
        // getServerOptionTomlPath has a separate case that maps it and enableParchedStage to main.
        ENABLE_BOGGED_STAGE = BUILDER
            .comment("Allows Bloated Drowned to transform into Bogged skeletons. If disabled, they become normal skeletons.")
            .define("enableBoggedStage", true);
        ENABLE_PARCHED_STAGE = BUILDER
            .comment("Allows Mummified Husks to transform into Parched skeletons. If disabled, they become normal skeletons.")
            .define("enableParchedStage", true);
        // Closes main. A define placed after this and before the next push would sit at the root
        // of the TOML file instead of inside a section.
        BUILDER.pop();

        // Opens respawn; all seven entries up to the next pop map to respawn.<name> in
        // getServerOptionTomlPath.
        BUILDER.comment("Undead player respawn").push("respawn");
        // Range -64..64, default 40. It is a signed block Y, so negative values are valid and pass
        // through the int API with no offset or encoding.
        UNDEAD_CAVE_MIN_Y = BUILDER
            .comment("Minimum Y level for underground cave respawn.")
            .defineInRange("undeadCaveMinY", 40, -64, 64);
        // Range 0..100, default 40, held as a plain integer percentage.
        UNDEAD_MINESHAFT_CHANCE_PERCENT = BUILDER
            .comment("Percentage chance to prioritize Mineshafts for underground respawn.")
            .defineInRange("undeadMineshaftChancePercent", 40, 0, 100);
        // Defaults to true; one of only two booleans among the seven respawn entries, the other
        // being spawner binding.
        UNDEAD_AVOID_OCEAN_CAVES = BUILDER
            .comment("Prevent zombie and skeleton players from spawning in caves beneath oceans or rivers.")
            .define("undeadAvoidOceanCaves", true);
        // Range 32..512 blocks, default 128.
        UNDEAD_NIGHT_SURFACE_SEARCH_RADIUS = BUILDER
            .comment("Search radius in blocks for safe surface respawn under open night sky.")
            .defineInRange("undeadNightSurfaceSearchRadius", 128, 32, 512);
        // Range 500..10000 blocks, default 6400, far wider than the night-surface radius above;
        // the int API carries it unscaled.
        UNDEAD_BIOME_SEARCH_RADIUS = BUILDER
            .comment("Search radius in blocks for biome-specific surface respawn (Husk, Bogged).")
            .defineInRange("undeadBiomeSearchRadius", 6400, 500, 10000);
        // Range 100..2000 blocks, default 400.
        UNDEAD_FORTRESS_SEARCH_RADIUS = BUILDER
            .comment("Search radius in blocks for Nether Fortress respawn (Wither Skeleton).")
            .defineInRange("undeadFortressSearchRadius", 400, 100, 2000);
        // Defaults to true; mapped to respawn.undeadSpawnerBindingEnabled like the other respawn
        // keys.
        UNDEAD_SPAWNER_BINDING_ENABLED = BUILDER
            .comment("Allow right-clicking mob spawners to set respawn point.")
            .define("undeadSpawnerBindingEnabled", true);
        // Closes respawn.
        BUILDER.pop();

        // Opens zombieForm. Besides the zombie flags it also holds the commander toggle, horse
        // riding and the three faction-neutrality flags defined at the end of the section, and
        // getServerOptionTomlPath maps those to zombieForm as well.
        BUILDER.comment("Zombie player form").push("zombieForm");
        // Defaults to true, the same default as the skeleton counterpart skeletonCanUseOnlyHands.
        ZOMBIE_CAN_USE_ONLY_HANDS = BUILDER
            .comment("Zombie players can only use the selected main-hand slot, offhand and armor.")
            .define("zombieCanUseOnlyHands", true);
        // Defaults to true for chests and crafting tables, while sleeping defaults to false; the
        // skeleton interaction flags later in the file use the same defaults pairwise.
        ZOMBIE_CAN_OPEN_CHESTS = BUILDER
            .comment("Zombie players can open chests, barrels and ender chests.")
            .define("zombieCanOpenChests", true);
        ZOMBIE_CAN_USE_CRAFTING_TABLE = BUILDER
            .comment("Zombie players can use crafting tables.")
            .define("zombieCanUseCraftingTable", true);
        ZOMBIE_CAN_SLEEP = BUILDER
            .comment("Zombie players can sleep in beds.")
            .define("zombieCanSleep", false);
        // Defaults to true; its skeleton counterpart is skeletonSunBurns, a separate key with its
        // own default.
        ZOMBIE_BURNS_IN_SUNLIGHT = BUILDER
            .comment("Zombie players burn in direct sunlight unless protected by a valid helmet.")
            .define("zombieBurnsInSunlight", true);
        // The iron golem, villager and hostile-mob flags for zombie players all default to true,
        // matching their skeleton counterparts in skeletonForm.
        IRON_GOLEMS_ATTACK_ZOMBIE_PLAYERS = BUILDER
            .comment("Iron golems target nearby zombie players.")
            .define("ironGolemsAttackZombiePlayers", true);
        VILLAGERS_AVOID_ZOMBIE_PLAYERS = BUILDER
            .comment("Villagers panic when zombie players are close.")
            .define("villagersAvoidZombiePlayers", true);
        HOSTILE_MOBS_IGNORE_ZOMBIE_PLAYERS = BUILDER
            .comment("Most hostile mobs ignore zombie players until attacked.")
            .define("hostileMobsIgnoreZombiePlayers", true);
        // Defaults to true, and the night-only limit that follows defaults to false, so by default
        // the two flags together do not tie night vision to time of day.
        ZOMBIE_HAS_NIGHT_VISION = BUILDER
            .comment("Zombie players receive hidden Night Vision.")
            .define("zombieHasNightVision", true);
        ZOMBIE_NIGHT_VISION_ONLY_AT_NIGHT = BUILDER
            .comment("Night Vision is only active at night when enabled.")
            .define("zombieNightVisionOnlyAtNight", false);
        // The four sprint conditions default to false for sunlight and true for night, rain and
        // caves; each is an independent flag with its own key, and the skeleton form repeats the
        // same four with the same defaults.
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
        // Range 0..100 percent, default 15; the skeleton sprint bonus has the same range and
        // default.
        ZOMBIE_SPRINT_SPEED_BONUS_PERCENT = BUILDER
            .comment("Extra movement speed while a zombie player is allowed to sprint, in percent.")
            .defineInRange("zombieSprintSpeedBonusPercent", 15, 0, 100);
        // Both diet flags default to true and are separate keys, so one can be switched off
        // without the other.
        ZOMBIE_PREFERS_RAW_MEAT = BUILDER
            .comment("Raw meat and rotten flesh feed zombie players better.")
            .define("zombiePrefersRawMeat", true);
        ZOMBIE_COOKED_FOOD_PENALTY = BUILDER
            .comment("Cooked food feeds zombie players worse.")
            .define("zombieCookedFoodPenalty", true);
        // Range 0..100, default 50. Although it concerns living players it is defined inside
        // zombieForm, and getServerOptionTomlPath maps it to zombieForm too.
        INFECTED_FOOD_PENALTY_PERCENT = BUILDER
            .comment("Food benefit penalty for heavily infected living players, in percent.")
            .defineInRange("infectedFoodPenaltyPercent", 50, 0, 100);
        // The four door-like flags default to false for doors, trapdoors and fence gates and true
        // for buttons and levers.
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
        // Range -50..100, default 0, so the negative side reaches only half as far as the positive
        // side; the skeleton and wither skeleton sword modifiers use the same range.
        ZOMBIE_DAMAGE_MULTIPLIER_PERCENT = BUILDER
            .comment("Zombie player melee damage modifier, in percent. 0 = normal, positive = more damage, negative = less.")
            .defineInRange("zombieDamageMultiplierPercent", 0, -50, 100);
        // Range -10..10 half-hearts, default 0; the skeleton health modifier has the same range
        // and default.
        ZOMBIE_HEALTH_MODIFIER = BUILDER
            .comment("Zombie player max health modifier in half-hearts. 0 = normal (20), positive = more, negative = less.")
            .defineInRange("zombieHealthModifier", 0, -10, 10);
        // Assigned here although the field is declared after the static block. Java allows
        // assigning a static final by its simple name before its declaration; only reading it
        // there would be an illegal forward reference. The same applies to the other late-declared
        // handles in this section and in the cure section.
        ZOMBIE_STAGE_MODIFIERS = BUILDER
            .comment("Turn on/off (default on) debuffs from sun and falling and buffs for taking damage from players for rotten and old zombie forms.")
            .define("zombieStageModifiers", true);
        // Defaults to true and is mapped to zombieForm.enableUndeadCommander by its own case in
        // getServerOptionTomlPath.
        ENABLE_UNDEAD_COMMANDER = BUILDER
            .comment("Allows Wither Skeletons and Old Zombies to tame Skeletons and Zombies with bones and rotten flesh.")
            .define("enableUndeadCommander", true);
        // Defaults to false, unlike the three faction-neutrality flags after it, which all default
        // to true.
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
        // Closes zombieForm.
        BUILDER.pop();

        // Opens cure. The forced-cure entries defined later in this section also map to
        // cure.<name>, through their own case in getServerOptionTomlPath.
        BUILDER.comment("Curing zombie players").push("cure");
        // The ritual master flag and its three requirement flags all default to true; each is a
        // separate key, so one requirement can be dropped while the ritual stays enabled.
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
        // Range 1..3600 seconds, default 60; the lower bound of 1 keeps the window above zero.
        CURE_PREPARATION_WINDOW_SECONDS = BUILDER
            .comment("Seconds after eating the golden apple during which Heart of Life can finish the cure.")
            .defineInRange("curePreparationWindowSeconds", 60, 1, 3600);
        // Defaults to true; it and the two stun durations that follow belong to the same cure
        // section as the ritual entries.
        ENABLE_FORCED_CURE = BUILDER
            .comment("Require Splash Potion of Holiness stun followed by Golden Apple/Rotten Flesh surgery to cure players.")
            .define("enableForcedCure", true);
        // Range 20..1200 ticks, default 200, which is 10 seconds at Minecraft's 20 ticks per
        // second. Unlike most durations here it is measured in ticks, not seconds.
        HOLY_WATER_STUN_DURATION_ZOMBIE = BUILDER
            .comment("Duration in ticks of the holiness stun effect on zombie players.")
            .defineInRange("holyWaterStunDurationZombie", 200, 20, 1200);
        // Default 140 ticks, 7 seconds at 20 ticks per second, with the same 20..1200 range as the
        // zombie stun.
        HOLY_WATER_STUN_DURATION_SKELETON = BUILDER
            .comment("Duration in ticks of the holiness stun effect on skeleton players.")
            .defineInRange("holyWaterStunDurationSkeleton", 140, 20, 1200);
        // Closes cure.
        BUILDER.pop();

        // Opens pvpExchange; its four entries are three booleans defaulting to true and one
        // cooldown, all mapped to pvpExchange.<name>.
        BUILDER.comment("PvP body stealing").push("pvpExchange");
        ENABLE_CURE_BY_KILLING_PLAYER = BUILDER
            .comment("Zombie-player kills can trigger the PvP exchange rules.")
            .define("enableCureByKillingPlayer", true);
        STEAL_BODY_IN_PVP = BUILDER
            .comment("Zombie players become human after killing a living player when PvP exchange is enabled.")
            .define("stealBodyInPvp", true);
        // Range 0..86400 seconds, default 60; the upper bound is one day and zero is allowed.
        BODY_STEAL_COOLDOWN_SECONDS = BUILDER
            .comment("Cooldown between successful body steals for one player.")
            .defineInRange("bodyStealCooldownSeconds", 60, 0, 86400);
        VICTIM_BECOMES_ZOMBIE = BUILDER
            .comment("A victim killed by a zombie player becomes a zombie player instead of dying normally.")
            .define("victimBecomesZombie", true);
        // Closes pvpExchange.
        BUILDER.pop();

        // Opens infection; every infection amount and reduction in this section shares the 0..100
        // scale.
        BUILDER.comment("Infection").push("infection");
        // Master flag, default true. The per-source amounts below are separate ints, so switching
        // this off leaves their stored values unchanged.
        ENABLE_INFECTION = BUILDER
            .comment("Enable infection on living players.")
            .define("enableInfection", true);
        // Range 0..100, default 15.
        INFECTION_PER_ZOMBIE_PLAYER_HIT = BUILDER
            .comment("Infection gained from a zombie-player hit.")
            .defineInRange("infectionPerZombiePlayerHit", 15, 0, 100);
        // Range 0..100, default 50; against the default of 15 per zombie-player hit, one golden
        // apple offsets three hits (3 x 15 = 45) with 5 to spare.
        GOLDEN_APPLE_INFECTION_REDUCTION = BUILDER
            .comment("Infection removed by eating a normal golden apple.")
            .defineInRange("goldenAppleInfectionReduction", 50, 0, 100);
        // Range 0..100, default 25, half the golden apple's default of 50.
        TOTEM_SHARD_INFECTION_REDUCTION = BUILDER
            .comment("Infection removed by eating one Totem Shard.")
            .defineInRange("totemShardInfectionReduction", 25, 0, 100);
        // Defaults to false; with normal-spider infection it is one of only two infection flags
        // off by default.
        INFECTION_DECAY_OVER_TIME = BUILDER
            .comment("Infection slowly decays over time.")
            .define("infectionDecayOverTime", false);
        // Defaults to true, as do the cave spider and nausea flags; the normal spider flag after
        // it defaults to false.
        VANILLA_ZOMBIES_CAN_INFECT = BUILDER
            .comment("Vanilla zombie-like mobs in afterdeath:infection_sources can infect players.")
            .define("vanillaZombiesCanInfect", true);
        CAVE_SPIDERS_CAN_INFECT = BUILDER
            .comment("Cave spiders can infect players.")
            .define("caveSpidersCanInfect", true);
        NORMAL_SPIDERS_CAN_INFECT = BUILDER
            .comment("Normal spiders can infect players.")
            .define("normalSpidersCanInfect", false);
        // Range 0..100, default 10.
        INFECTION_FROM_VANILLA_ZOMBIE_HIT = BUILDER
            .comment("Infection gained from a vanilla zombie-like melee hit.")
            .defineInRange("infectionFromVanillaZombieHit", 10, 0, 100);
        // Range 0..100, default 20, twice the vanilla zombie default of 10.
        INFECTION_FROM_CAVE_SPIDER_HIT = BUILDER
            .comment("Infection gained from a cave spider hit.")
            .defineInRange("infectionFromCaveSpiderHit", 20, 0, 100);
        INFECTED_NAUSEA_ENABLED = BUILDER
            .comment("Infected players periodically receive nausea symptoms.")
            .define("infectedNauseaEnabled", true);
        // Range 0..100, default 25, which matches the lower edge of the low-interval band named in
        // the interval entries below.
        INFECTED_NAUSEA_MIN_INFECTION = BUILDER
            .comment("Minimum infection before nausea can happen.")
            .defineInRange("infectedNauseaMinInfection", 25, 0, 100);
        // Range 1..120 seconds, default 10.
        INFECTED_NAUSEA_DURATION_SECONDS = BUILDER
            .comment("Nausea duration for infection symptoms.")
            .defineInRange("infectedNauseaDurationSeconds", 10, 1, 120);
        // Range 1..3600 seconds for each of the three intervals; the defaults step down from 40 to
        // 25 to 20 across the low, medium and high bands.
        INFECTED_NAUSEA_LOW_INTERVAL_SECONDS = BUILDER
            .comment("Nausea interval for 25-49 infection.")
            .defineInRange("infectedNauseaLowIntervalSeconds", 40, 1, 3600);
        INFECTED_NAUSEA_MEDIUM_INTERVAL_SECONDS = BUILDER
            .comment("Nausea interval for 50-74 infection.")
            .defineInRange("infectedNauseaMediumIntervalSeconds", 25, 1, 3600);
        INFECTED_NAUSEA_HIGH_INTERVAL_SECONDS = BUILDER
            .comment("Nausea interval for 75-100 infection.")
            .defineInRange("infectedNauseaHighIntervalSeconds", 20, 1, 3600);
        // Closes infection.
        BUILDER.pop();

        // Opens totemShard; its seven entries map to totemShard.<name>.
        BUILDER.comment("Totem Shard item").push("totemShard");
        // Range 1..64, default 4.
        TOTEM_SHARDS_FROM_ONE_TOTEM = BUILDER
            .comment("How many Totem Shards one Totem of Undying gives. The included data-pack recipe uses the default value of 4.")
            .defineInRange("totemShardsFromOneTotem", 4, 1, 64);
        // Of the five totem shard booleans, only totemShardPreventsDeath defaults to false;
        // eating, protection and both hand flags default to true.
        TOTEM_SHARD_CAN_BE_EATEN = BUILDER
            .comment("Infected living players can eat Totem Shards.")
            .define("totemShardCanBeEaten", true);
        TOTEM_SHARD_GIVES_PROTECTION = BUILDER
            .comment("Totem Shards give temporary protection when eaten or triggered from a hand.")
            .define("totemShardGivesProtection", true);
        // Range 0..600 seconds, default 10; zero is allowed.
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
        // Closes totemShard.
        BUILDER.pop();

        // Opens stateStages, which holds the effect flag and the two stage timers.
        BUILDER.comment("Visible state stages").push("stateStages");
        // Defaults to true.
        SHOW_STATE_MOB_EFFECTS = BUILDER
            .comment("Show informational mob effects for infection and zombie stages.")
            .define("showStateMobEffects", true);
        // Range 1..86400 seconds, default 600, which is ten minutes.
        ZOMBIE_FRESH_STAGE_SECONDS = BUILDER
            .comment("Seconds before a zombie player leaves Fresh Zombie stage.")
            .defineInRange("zombieFreshStageSeconds", 600, 1, 86400);
        // Range 2..172800 seconds, default 1800, which is thirty minutes. Its minimum of 2 sits
        // one above the fresh minimum, and cacheValues further raises the cached value to at least
        // zombieFreshStageSeconds + 1.
        ZOMBIE_ROTTING_STAGE_SECONDS = BUILDER
            .comment("Seconds before a zombie player becomes Old Zombie stage.")
            .defineInRange("zombieRottingStageSeconds", 1800, 2, 172800);
        // Closes stateStages.
        BUILDER.pop();

        // Opens variants; the drowned, husk, bogged and parched entries up to the next pop map to
        // variants.<name>.
        BUILDER.comment("Undead variant options").push("variants");
        // Range 10..500 percent, default 85.
        DROWNED_WALK_SPEED_PERCENT = BUILDER
            .comment("Walk speed percent for Drowned player form (e.g. 85 = 0.85x).")
            .defineInRange("drownedWalkSpeedPercent", 85, 10, 500);
        // Range 10..1000 percent, default 150; the swim range reaches twice as high as the walk
        // range.
        DROWNED_SWIM_SPEED_PERCENT = BUILDER
            .comment("Swim speed percent for Drowned player form (e.g. 150 = 1.50x).")
            .defineInRange("drownedSwimSpeedPercent", 150, 10, 1000);
        // Range 0..10, default 1.
        DROWNED_TRIDENT_LOYALTY = BUILDER
            .comment("Loyalty level applied to thrown tridents by Drowned players.")
            .defineInRange("drownedTridentLoyalty", 1, 0, 10);
        // Defaults to true. Trident loyalty and trident durability are separate keys, one int and
        // one boolean.
        DROWNED_TRIDENT_INFINITE_DURABILITY = BUILDER
            .comment("Whether tridents have infinite durability for Drowned players.")
            .define("drownedTridentInfiniteDurability", true);
        // Range 0..1000 percent, default 100; zero is permitted.
        DROWNED_OXYGEN_MULTIPLIER_PERCENT = BUILDER
            .comment("Oxygen usage multiplier underwater for Drowned players (e.g. 100 = 1.0x).")
            .defineInRange("drownedOxygenMultiplierPercent", 100, 0, 1000);
        // Range 1..10 as a whole-number multiplier, not a percent, default 3.
        HUSK_DROWN_SPEED_MULTIPLIER = BUILDER
            .comment("Oxygen usage multiplier underwater for Husk players (e.g. 3 = 3x faster).")
            .defineInRange("huskDrownSpeedMultiplier", 3, 1, 10);
        // Defaults to true; the multiplier that follows keeps its stored value whether or not this
        // flag is on.
        DROWNED_HIGHER_SUN_DAMAGE = BUILDER
            .comment("Whether Drowned players take increased damage from fire/sunlight.")
            .define("drownedHigherSunDamage", true);
        // Range 100..1000 percent, default 150; the floor of 100 keeps it at 1.0x or above on the
        // scale its own comment uses.
        DROWNED_SUN_DAMAGE_MULTIPLIER_PERCENT = BUILDER
            .comment("Sun/fire damage multiplier for Drowned players (e.g. 150 = 1.5x).")
            .defineInRange("drownedSunDamageMultiplierPercent", 150, 100, 1000);
        // The three husk flags from here all default to true.
        HUSK_WEAK_IN_WATER = BUILDER
            .comment("Whether Husk players get Slowness I when in water/rain.")
            .define("huskWeakInWater", true);
        HUSK_MUMMIFIED_FIRE_REDUCTION = BUILDER
            .comment("Whether Mummified Husks take reduced fire damage.")
            .define("huskMummifiedFireReduction", true);
        HUSK_HUNGER_ON_HIT = BUILDER
            .comment("Whether Husk players apply Hunger to targets they hit.")
            .define("huskHungerOnHit", true);
        // Range 0..300 seconds, default 10; zero is allowed.
        HUSK_HUNGER_DURATION_SECONDS = BUILDER
            .comment("Duration of Hunger effect applied by Husk players on hit, in seconds.")
            .defineInRange("huskHungerDurationSeconds", 10, 0, 300);
        // Defaults to true; the regrowth time that follows is a separate duration and is stored
        // independently.
        BOGGED_SHEARABLE = BUILDER
            .comment("Whether Bogged players can be sheared to drop mushrooms.")
            .define("boggedShearable", true);
        // Range 10..86400 seconds, default 300, which is five minutes.
        BOGGED_MUSHROOM_REGROWTH_SECONDS = BUILDER
            .comment("Seconds before Bogged sheared mushrooms regrow.")
            .defineInRange("boggedMushroomRegrowthSeconds", 300, 10, 86400);
        // The bogged and parched arrow, fire and effect-arrow flags from here all default to true,
        // each with its own key.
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
        // The six per-stage speed entries default to 85 walk for every stage and to 120, 140 and
        // 150 swim for fresh, rotting and bloated; walk ranges are 10..500 and swim ranges
        // 10..1000, the same as the general drowned speeds.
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

        // Closes variants.
        BUILDER.pop();

        // Opens skeletonForm; most skeleton keys map to skeletonForm.<name>, except the
        // interaction flags defined in the next section.
        BUILDER.comment("Skeleton player form").push("skeletonForm");
        // Defaults to true.
        ENABLE_SKELETON_STAGES = BUILDER
            .comment("Old zombie players continue decaying into Skeleton and Wither Skeleton stages.")
            .define("enableSkeletonStages", true);
        // Range 0..40 health points, default 2.
        SKELETON_BONE_HEAL_AMOUNT = BUILDER
            .comment("Health points restored by bone healing in Skeleton and Wither Skeleton stages. 2 = one heart.")
            .defineInRange("skeletonBoneHealAmount", 2, 0, 40);
        // Range 0..600 seconds, default 3.
        SKELETON_BONE_HEAL_COOLDOWN_SECONDS = BUILDER
            .comment("Cooldown in seconds between bone heals. 0 disables cooldown.")
            .defineInRange("skeletonBoneHealCooldownSeconds", 3, 0, 600);
        // The modifier, infinite-arrow and durability flags from here all default to true.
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
        // Range -50..100 percent, default 0, the same shape as the general zombie and skeleton
        // damage modifiers.
        WITHER_SKELETON_SWORD_DAMAGE_BONUS_PERCENT = BUILDER
            .comment("Wither Skeleton sword melee damage modifier, in percent. 0 = normal, positive = more damage, negative = less.")
            .defineInRange("witherSkeletonSwordDamageBonusPercent", 0, -50, 100);
        // Defaults to true; its duration entry follows with range 1..60.
        WITHER_SKELETON_APPLIES_WITHER = BUILDER
            .comment("Damage caused by Wither Skeleton players applies the Wither effect.")
            .define("witherSkeletonAppliesWither", true);
        // Range 1..60 seconds, default 10.
        WITHER_SKELETON_WITHER_DURATION_SECONDS = BUILDER
            .comment("Wither effect duration from Wither Skeleton player damage.")
            .defineInRange("witherSkeletonWitherDurationSeconds", 10, 1, 60);
        // Defaults to true.
        SKELETON_SUN_BURNS = BUILDER
            .comment("Skeleton-stage players burn in direct sunlight unless protected by a valid helmet. Does not affect Wither Skeleton.")
            .define("skeletonSunBurns", true);
        // Defaults to false, like the three spider-riding flags that follow.
        WITHER_BOSS_IGNORES_WITHER_SKELETON_PLAYERS = BUILDER
            .comment("The Wither boss ignores Wither Skeleton players.")
            .define("witherBossIgnoresWitherSkeletonPlayers", false);
        // Defaults to true, while the general skeleton sunlight sprint flag defaults to false; the
        // two are separate keys.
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
        // Defaults to true, matching zombieCanUseOnlyHands.
        SKELETON_CAN_USE_ONLY_HANDS = BUILDER
            .comment("Skeleton and Wither Skeleton players can only use the selected main-hand slot, offhand and armor.")
            .define("skeletonCanUseOnlyHands", true);
        HOSTILE_MOBS_IGNORE_SKELETON_PLAYERS = BUILDER
            .comment("Most hostile mobs ignore skeleton and wither skeleton players until attacked.")
            .define("hostileMobsIgnoreSkeletonPlayers", true);
        // Defaults to true, and the night-only limit after it defaults to false, the same pair of
        // defaults as the zombie form.
        SKELETON_HAS_NIGHT_VISION = BUILDER
            .comment("Skeleton and Wither Skeleton players receive hidden Night Vision.")
            .define("skeletonHasNightVision", true);
        SKELETON_NIGHT_VISION_ONLY_AT_NIGHT = BUILDER
            .comment("Night Vision is only active at night when enabled.")
            .define("skeletonNightVisionOnlyAtNight", false);
        // The golem, piglin, wolf, axolotl and villager reaction flags all default to true.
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
        // The four skeleton sprint conditions default to false for sunlight and true for night,
        // rain and caves, the same as the zombie form.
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
        // Range 0..100 percent, default 15, the same as the zombie sprint bonus.
        SKELETON_SPRINT_SPEED_BONUS_PERCENT = BUILDER
            .comment("Extra movement speed while a skeleton or wither skeleton player is allowed to sprint, in percent.")
            .defineInRange("skeletonSprintSpeedBonusPercent", 15, 0, 100);
        // Range -50..100, default 0, the same as zombieDamageMultiplierPercent.
        SKELETON_DAMAGE_MULTIPLIER_PERCENT = BUILDER
            .comment("Skeleton and Wither Skeleton player melee damage modifier, in percent. 0 = normal, positive = more damage, negative = less.")
            .defineInRange("skeletonDamageMultiplierPercent", 0, -50, 100);
        // Range -10..10 half-hearts, default 0.
        SKELETON_HEALTH_MODIFIER = BUILDER
            .comment("Skeleton and Wither Skeleton player max health modifier in half-hearts. 0 = normal (20), positive = more, negative = less.")
            .defineInRange("skeletonHealthModifier", 0, -10, 10);
        // Closes skeletonForm.
        BUILDER.pop();

        // Opens skeletonInteractions; only the seven interaction flags that follow map to this
        // section, while all other skeleton keys map to skeletonForm.
        BUILDER.comment("Skeleton & Wither Skeleton player interactions").push("skeletonInteractions");
        // Doors, trapdoors, fence gates and sleep default to false; buttons, chests and crafting
        // tables default to true, matching the zombie interaction defaults.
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

        // Closes skeletonInteractions.
        BUILDER.pop();

        // Opens a section named infectedDirt even though it also holds the infected-water
        // settings, so every key here, water ones included, lives at infectedDirt.<name>.
        BUILDER.comment("Infected Blocks & Fluids").push("infectedDirt");
        // Defaults to true.
        ENABLE_INFECTED_DIRT = BUILDER
            .comment("Legacy master toggle kept for config compatibility.")
            .define("enableInfectedDirt", true);
        // Defaults to false; apart from the rivers-and-oceans toggle it is the only flag in this
        // section that is off by default.
        ZOMBIE_DIRT_CONVERSION = BUILDER
            .comment("Enable zombie player automatic block conversion (mined blocks and inventory pickup).")
            .define("zombieDirtConversion", false);
        HUMAN_INFECTED_DIRT_PENALTY = BUILDER
            .comment("Legacy toggle kept for config compatibility; use humanInfectedDirtInventoryInfection instead.")
            .define("humanInfectedDirtPenalty", true);
        // Block spread and fluid spread are separate toggles, both defaulting to true; how often
        // spreading runs comes from the interval entry at the end of this section.
        ENABLE_INFECTED_WATER_BLOCK_SPREAD = BUILDER
            .comment("Infected water can convert adjacent solid blocks into infected variants.")
            .define("enableInfectedWaterBlockSpread", true);
        ENABLE_INFECTED_WATER_FLUID_SPREAD = BUILDER
            .comment("Infected water can convert adjacent vanilla water into infected water.")
            .define("enableInfectedWaterFluidSpread", true);
        ALLOW_WATER_TO_INFECT_RIVERS_AND_OCEANS = BUILDER
            .comment("Allow infected water to spread into and infect rivers and oceans. Warning: This can cause performance issues!")
            .define("allowWaterToInfectRiversAndOceans", false);
        // Range 0..100 per second, default 5; the three per-second infection rates share this
        // range and default.
        INFECTED_DIRT_STEP_INFECTION = BUILDER
            .comment("Infection percentage gained per second while standing on infected blocks.")
            .defineInRange("infectedDirtStepInfection", 5, 0, 100);
        HUMAN_INFECTED_DIRT_INVENTORY_INFECTION = BUILDER
            .comment("Infection percentage gained per second while holding infected items.")
            .defineInRange("humanInfectedDirtInventoryInfection", 5, 0, 100);
        INFECTED_WATER_SWIM_INFECTION = BUILDER
            .comment("Infection percentage gained per second while swimming in infected water.")
            .defineInRange("infectedWaterSwimInfection", 5, 0, 100);
        // Range 0..600 ticks, default 40, which is 2 seconds at 20 ticks per second.
        ZOMBIE_REGEN_INTERVAL = BUILDER
            .comment("Ticks interval for zombie slow regeneration on infected blocks / in infected water. 0 disables regen.")
            .defineInRange("zombieRegenInterval", 40, 0, 600);
        // Range 0..100, default 2. It is still cached, returned by getServerOption and accepted by
        // setServerOption under its key.
        INFECTED_SPREAD_PER_CHUNK_PER_SECOND = BUILDER
            .comment("Legacy compatibility option. Infected-water spread is now unlimited per batch; this value is ignored.")
            .defineInRange("infectedSpreadPerChunkPerSecond", 2, 0, 100);
        // Range 0.1..60.0 seconds, default 1.0. Through the int API it travels as tenths, so 1.0
        // becomes 10, and the bounds become 1 and 600, exactly the clamp that secondsToTenths and
        // tenthsToSeconds apply.
        INFECTED_WATER_SPREAD_INTERVAL_SECONDS = BUILDER
            .comment("Seconds between infected-water spread batches. Values below 1.0 can be demanding on low-end PCs.")
            .defineInRange("infectedWaterSpreadIntervalSeconds", 1.0, 0.1, 60.0);
        // Closes the last section; every push now has its pop, which has to hold before build().
        BUILDER.pop();

        // Turns the entries defined above into the spec. From here the handles can answer
        // getDefault(); get() reflects file contents only once the config is loaded.
        SPEC = BUILDER.build();

        // The set of TOML names that isServerOptionKey accepts. Order does not matter here because
        // that method only scans for membership; a name has to appear here for isServerOptionKey
        // to report it.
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

        // Ordered list that fixes the layout of collectServerUiSyncValues: index i of that array
        // holds getServerOption(SERVER_UI_SYNC_KEYS[i]). Values must be applied against this same
        // order, so reordering or inserting entries changes what every index means on both ends. A
        // name with no case in getServerOption is collected as 0.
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

        // Seeds the mirror fields with defaults. It must follow build() because it reads the
        // handles, and because it runs before any file loads, early readers see default values
        // instead of Java's false and 0.
        cacheDefaultValues();
    }
    /**
     * Assigned inside the static block above, which is legal because the assignment uses the
     * simple name; reading either array before this declaration inside the block would not
     * compile.
     */
    public static final String[] SERVER_OPTION_KEYS;
    public static final String[] SERVER_UI_SYNC_KEYS;

    /**
     * Private so the class can't be instantiated; all access is through static members.
     */
    private Config() {
    }

    /**
     * Writes key/value pairs into the mirror fields only, through cacheServerOption; the spec and
     * the file are never touched, so a later cacheValues call replaces these values with the
     * spec's. Pairs match by index, keys[i] with values[i], and unknown keys fall into
     * cacheServerOption's empty default. The tenths key is decoded on the way in, so a received 10
     * for infectedWaterSpreadIntervalSeconds becomes 1.0 seconds.
     */
    public static void applySyncedServerOptions(String[] keys, int[] values) {
        // Null arrays or arrays of different lengths are ignored entirely rather than applied in
        // part, so keys and values can't end up misaligned. A null entry inside keys would still
        // reach the string switch and throw.
        if (keys == null || values == null || keys.length != values.length) {
            return;
        }
        // Pairs are applied in array order; if a key appears twice, the later value wins.
        for (int i = 0; i < keys.length; i++) {
            cacheServerOption(keys[i], values[i]);
        }
    }

    /**
     * Builds one int per SERVER_UI_SYNC_KEYS entry in the same order, reading the mirror fields
     * through getServerOption rather than the spec. Booleans come out as 1 or 0, the spread
     * interval as tenths (1.0 seconds gives 10), and names with no getServerOption case as 0. A
     * new array is allocated on each call.
     */
    public static int[] collectServerUiSyncValues() {
        int[] values = new int[SERVER_UI_SYNC_KEYS.length];
        for (int i = 0; i < SERVER_UI_SYNC_KEYS.length; i++) {
            values[i] = getServerOption(SERVER_UI_SYNC_KEYS[i]);
        }
        return values;
    }

    /**
     * Linear scan of SERVER_OPTION_KEYS with exact, case-sensitive equals. Because equals is
     * called on the table entry, a null key just returns false instead of throwing.
     */
    public static boolean isServerOptionKey(String key) {
        for (String optionKey : SERVER_OPTION_KEYS) {
            if (optionKey.equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports whether a key's int value is a 0/1 flag. The list is kept by hand rather than
     * derived from the ConfigValue types, so a new boolean option has to be added here too;
     * unknown and numeric keys reach default and give false. A null key throws
     * NullPointerException, as any switch on a String does.
     */
    public static boolean isServerOptionBoolean(String key) {
        switch (key) {
            case "enableZombificationOnDeath":
            case "enableUndeadCustomRespawn":
            case "respawnAtDeathLocation":
            case "undeadAvoidOceanCaves":
            case "undeadSpawnerBindingEnabled":
            case "dropInventoryOnZombification":
            case "dropHotbarOnZombification":
            case "dropArmorOnZombification":
            case "dropMainHandOnZombification":
            case "dropOffhandOnZombification":
            case "zombieCanUseOnlyHands":
            case "zombieCanOpenChests":
            case "zombieCanUseCraftingTable":
            case "zombieCanSleep":
            case "zombieBurnsInSunlight":
            case "ironGolemsAttackZombiePlayers":
            case "villagersAvoidZombiePlayers":
            case "hostileMobsIgnoreZombiePlayers":
            case "zombieHasNightVision":
            case "zombieNightVisionOnlyAtNight":
            case "zombieCanSprintInSunlight":
            case "zombieCanSprintAtNight":
            case "zombieCanSprintInRain":
            case "zombieCanSprintInCaves":
            case "zombiePrefersRawMeat":
            case "zombieCookedFoodPenalty":
            case "zombieCanOpenDoors":
            case "zombieCanOpenTrapdoors":
            case "zombieCanOpenFenceGates":
            case "zombieCanUseButtonsAndLevers":
            case "zombieStageModifiers":
            case "enableRitualCure":
            case "requireWeaknessForCure":
            case "requireGoldenAppleForCure":
            case "requireHeartOfLifeForCure":
            case "enableCureByKillingPlayer":
            case "stealBodyInPvp":
            case "victimBecomesZombie":
            case "enableInfection":
            case "infectionDecayOverTime":
            case "vanillaZombiesCanInfect":
            case "caveSpidersCanInfect":
            case "normalSpidersCanInfect":
            case "infectedNauseaEnabled":
            case "totemShardCanBeEaten":
            case "totemShardGivesProtection":
            case "totemShardPreventsDeath":
            case "totemShardWorksInMainHand":
            case "totemShardWorksInOffhand":
            case "showStateMobEffects":
            case "enableSkeletonStages":
            case "skeletonStageModifiers":
            case "skeletonInfiniteArrows":
            case "witherSkeletonInfiniteArrows":
            case "witherSkeletonCanSprintInSunlight":
            case "witherSkeletonSpiderRiding":
            case "skeletonCaveSpiderRiding":
            case "witherSkeletonCaveSpiderRiding":
            case "undeadCanRideNormalHorses":
            case "skeletonInfiniteRangedWeaponDurability":
            case "witherSkeletonInfiniteSwordDurability":
            case "witherSkeletonAppliesWither":
            case "skeletonSunBurns":
            case "witherBossIgnoresWitherSkeletonPlayers":
            case "skeletonCanUseOnlyHands":
            case "hostileMobsIgnoreSkeletonPlayers":
            case "skeletonHasNightVision":
            case "skeletonNightVisionOnlyAtNight":
            case "ironGolemsAttackSkeletonPlayers":
            case "piglinsAttackWitherSkeletonPlayers":
            case "wolvesAttackSkeletonPlayers":
            case "axolotlsAttackDrownedPlayers":
            case "villagersAvoidSkeletonPlayers":
            case "skeletonCanOpenDoors":
            case "skeletonCanOpenTrapdoors":
            case "skeletonCanOpenFenceGates":
            case "skeletonCanUseButtonsAndLevers":
            case "skeletonCanOpenChests":
            case "skeletonCanUseCraftingTable":
            case "skeletonCanSleep":
            case "witherSkeletonCanUseOnlyHands":
            case "hostileMobsIgnoreWitherSkeletonPlayers":
            case "witherSkeletonHasNightVision":
            case "witherSkeletonNightVisionOnlyAtNight":
            case "ironGolemsAttackWitherSkeletonPlayers":
            case "villagersAvoidWitherSkeletonPlayers":
            case "witherSkeletonCanOpenDoors":
            case "witherSkeletonCanOpenTrapdoors":
            case "witherSkeletonCanOpenFenceGates":
            case "witherSkeletonCanUseButtonsAndLevers":
            case "witherSkeletonCanOpenChests":
            case "witherSkeletonCanUseCraftingTable":
            case "witherSkeletonCanSleep":
            case "enableInfectedDirt":
            case "zombieDirtConversion":
            case "humanInfectedDirtPenalty":
            case "enableInfectedWaterBlockSpread":
            case "enableInfectedWaterFluidSpread":
            case "allowWaterToInfectRiversAndOceans":
            case "drownedTridentInfiniteDurability":
            case "drownedHigherSunDamage":
            case "huskWeakInWater":
            case "huskMummifiedFireReduction":
            case "huskHungerOnHit":
            case "boggedShearable":
            case "enableBoggedStage":
            case "enableParchedStage":
            case "boggedShootPoisonArrows":
            case "parchedShootWeaknessArrows":
            case "skeletonCanSprintInSunlight":
            case "skeletonCanSprintAtNight":
            case "skeletonCanSprintInRain":
            case "skeletonCanSprintInCaves":
            case "undeadFactionPacifism":
            case "oldTierPacificToAllZombies":
            case "crossVariantZombiesNeutralAtFreshRotting":
            case "parchedFireReduction":
            case "boggedInfiniteArrows":
            case "parchedInfiniteArrows":
                // Every case label above falls through to this single return.
                return true;
            default:
                return false;
        }
    }
    /**
     * These late-declared handles are assigned in the static block, which Java permits because the
     * assignments use the simple name; their position would only matter if code in the block tried
     * to read them before this point.
     */
    private static final ForgeConfigSpec.BooleanValue ZOMBIE_STAGE_MODIFIERS;
    private static final ForgeConfigSpec.BooleanValue UNDEAD_CAN_RIDE_NORMAL_HORSES;
    private static final ForgeConfigSpec.BooleanValue UNDEAD_FACTION_PACIFISM;
    private static final ForgeConfigSpec.BooleanValue OLD_TIER_PACIFIC_TO_ALL_ZOMBIES;
    private static final ForgeConfigSpec.BooleanValue CROSS_VARIANT_ZOMBIES_NEUTRAL_AT_FRESH_ROTTING;
    private static final ForgeConfigSpec.BooleanValue ENABLE_RITUAL_CURE;
    private static final ForgeConfigSpec.BooleanValue REQUIRE_WEAKNESS_FOR_CURE;
    private static final ForgeConfigSpec.BooleanValue REQUIRE_GOLDEN_APPLE_FOR_CURE;

    /**
     * Returns a key's built-in default in the same int encoding that getServerOption uses. It
     * reads getDefault(), so it works whether or not the spec is loaded. Each arm yields a boxed
     * Boolean or Integer, which optionValueToInt turns into 1 or 0 or the number itself. Unknown
     * keys give 0, which looks the same as a real false or zero default.
     */
    public static int getDefaultServerOption(String key) {
        // The switch expression mixes Boolean, Integer and int arms and is passed as an Object, so
        // int results are boxed before optionValueToInt inspects them.
        return optionValueToInt(switch (key) {
            case "enableZombificationOnDeath" -> ENABLE_ZOMBIFICATION_ON_DEATH.getDefault();
            case "enableUndeadCustomRespawn" -> ENABLE_UNDEAD_CUSTOM_RESPAWN.getDefault();
            case "respawnAtDeathLocation" -> RESPAWN_AT_DEATH_LOCATION.getDefault();
            case "undeadCaveMinY" -> UNDEAD_CAVE_MIN_Y.getDefault();
            case "undeadMineshaftChancePercent" -> UNDEAD_MINESHAFT_CHANCE_PERCENT.getDefault();
            case "undeadAvoidOceanCaves" -> UNDEAD_AVOID_OCEAN_CAVES.getDefault();
            case "undeadNightSurfaceSearchRadius" -> UNDEAD_NIGHT_SURFACE_SEARCH_RADIUS.getDefault();
            case "undeadBiomeSearchRadius" -> UNDEAD_BIOME_SEARCH_RADIUS.getDefault();
            case "undeadFortressSearchRadius" -> UNDEAD_FORTRESS_SEARCH_RADIUS.getDefault();
            case "undeadSpawnerBindingEnabled" -> UNDEAD_SPAWNER_BINDING_ENABLED.getDefault();
            case "blindnessOnTransformSeconds" -> BLINDNESS_ON_TRANSFORM_SECONDS.getDefault();
            case "blindnessOnCureSeconds" -> BLINDNESS_ON_CURE_SECONDS.getDefault();
            case "dropInventoryOnZombification" -> DROP_INVENTORY_ON_ZOMBIFICATION.getDefault();
            case "dropHotbarOnZombification" -> DROP_HOTBAR_ON_ZOMBIFICATION.getDefault();
            case "dropArmorOnZombification" -> DROP_ARMOR_ON_ZOMBIFICATION.getDefault();
            case "dropMainHandOnZombification" -> DROP_MAIN_HAND_ON_ZOMBIFICATION.getDefault();
            case "dropOffhandOnZombification" -> DROP_OFFHAND_ON_ZOMBIFICATION.getDefault();
            case "zombieCanUseOnlyHands" -> ZOMBIE_CAN_USE_ONLY_HANDS.getDefault();
            case "zombieCanOpenChests" -> ZOMBIE_CAN_OPEN_CHESTS.getDefault();
            case "zombieCanUseCraftingTable" -> ZOMBIE_CAN_USE_CRAFTING_TABLE.getDefault();
            case "zombieCanSleep" -> ZOMBIE_CAN_SLEEP.getDefault();
            case "zombieBurnsInSunlight" -> ZOMBIE_BURNS_IN_SUNLIGHT.getDefault();
            case "ironGolemsAttackZombiePlayers" -> IRON_GOLEMS_ATTACK_ZOMBIE_PLAYERS.getDefault();
            case "villagersAvoidZombiePlayers" -> VILLAGERS_AVOID_ZOMBIE_PLAYERS.getDefault();
            case "hostileMobsIgnoreZombiePlayers" -> HOSTILE_MOBS_IGNORE_ZOMBIE_PLAYERS.getDefault();
            case "zombieHasNightVision" -> ZOMBIE_HAS_NIGHT_VISION.getDefault();
            case "zombieNightVisionOnlyAtNight" -> ZOMBIE_NIGHT_VISION_ONLY_AT_NIGHT.getDefault();
            case "zombieCanSprintInSunlight" -> ZOMBIE_CAN_SPRINT_IN_SUNLIGHT.getDefault();
            case "zombieCanSprintAtNight" -> ZOMBIE_CAN_SPRINT_AT_NIGHT.getDefault();
            case "zombieCanSprintInRain" -> ZOMBIE_CAN_SPRINT_IN_RAIN.getDefault();
            case "zombieCanSprintInCaves" -> ZOMBIE_CAN_SPRINT_IN_CAVES.getDefault();
            case "zombieSprintSpeedBonusPercent" -> ZOMBIE_SPRINT_SPEED_BONUS_PERCENT.getDefault();
            case "zombiePrefersRawMeat" -> ZOMBIE_PREFERS_RAW_MEAT.getDefault();
            case "zombieCookedFoodPenalty" -> ZOMBIE_COOKED_FOOD_PENALTY.getDefault();
            case "infectedFoodPenaltyPercent" -> INFECTED_FOOD_PENALTY_PERCENT.getDefault();
            case "zombieCanOpenDoors" -> ZOMBIE_CAN_OPEN_DOORS.getDefault();
            case "zombieCanOpenTrapdoors" -> ZOMBIE_CAN_OPEN_TRAPDOORS.getDefault();
            case "zombieCanOpenFenceGates" -> ZOMBIE_CAN_OPEN_FENCE_GATES.getDefault();
            case "zombieCanUseButtonsAndLevers" -> ZOMBIE_CAN_USE_BUTTONS_AND_LEVERS.getDefault();
            case "zombieDamageMultiplierPercent" -> ZOMBIE_DAMAGE_MULTIPLIER_PERCENT.getDefault();
            case "zombieHealthModifier" -> ZOMBIE_HEALTH_MODIFIER.getDefault();
            case "zombieStageModifiers" -> ZOMBIE_STAGE_MODIFIERS.getDefault();
            case "enableRitualCure" -> ENABLE_RITUAL_CURE.getDefault();
            case "requireWeaknessForCure" -> REQUIRE_WEAKNESS_FOR_CURE.getDefault();
            case "requireGoldenAppleForCure" -> REQUIRE_GOLDEN_APPLE_FOR_CURE.getDefault();
            case "requireHeartOfLifeForCure" -> REQUIRE_HEART_OF_LIFE_FOR_CURE.getDefault();
            case "curePreparationWindowSeconds" -> CURE_PREPARATION_WINDOW_SECONDS.getDefault();
            case "enableCureByKillingPlayer" -> ENABLE_CURE_BY_KILLING_PLAYER.getDefault();
            case "stealBodyInPvp" -> STEAL_BODY_IN_PVP.getDefault();
            case "bodyStealCooldownSeconds" -> BODY_STEAL_COOLDOWN_SECONDS.getDefault();
            case "victimBecomesZombie" -> VICTIM_BECOMES_ZOMBIE.getDefault();
            case "enableInfection" -> ENABLE_INFECTION.getDefault();
            case "infectionPerZombiePlayerHit" -> INFECTION_PER_ZOMBIE_PLAYER_HIT.getDefault();
            case "goldenAppleInfectionReduction" -> GOLDEN_APPLE_INFECTION_REDUCTION.getDefault();
            case "totemShardInfectionReduction" -> TOTEM_SHARD_INFECTION_REDUCTION.getDefault();
            case "infectionDecayOverTime" -> INFECTION_DECAY_OVER_TIME.getDefault();
            case "vanillaZombiesCanInfect" -> VANILLA_ZOMBIES_CAN_INFECT.getDefault();
            case "caveSpidersCanInfect" -> CAVE_SPIDERS_CAN_INFECT.getDefault();
            case "normalSpidersCanInfect" -> NORMAL_SPIDERS_CAN_INFECT.getDefault();
            case "infectionFromVanillaZombieHit" -> INFECTION_FROM_VANILLA_ZOMBIE_HIT.getDefault();
            case "infectionFromCaveSpiderHit" -> INFECTION_FROM_CAVE_SPIDER_HIT.getDefault();
            case "infectedNauseaEnabled" -> INFECTED_NAUSEA_ENABLED.getDefault();
            case "infectedNauseaMinInfection" -> INFECTED_NAUSEA_MIN_INFECTION.getDefault();
            case "infectedNauseaDurationSeconds" -> INFECTED_NAUSEA_DURATION_SECONDS.getDefault();
            case "infectedNauseaLowIntervalSeconds" -> INFECTED_NAUSEA_LOW_INTERVAL_SECONDS.getDefault();
            case "infectedNauseaMediumIntervalSeconds" -> INFECTED_NAUSEA_MEDIUM_INTERVAL_SECONDS.getDefault();
            case "infectedNauseaHighIntervalSeconds" -> INFECTED_NAUSEA_HIGH_INTERVAL_SECONDS.getDefault();
            case "totemShardsFromOneTotem" -> TOTEM_SHARDS_FROM_ONE_TOTEM.getDefault();
            case "totemShardCanBeEaten" -> TOTEM_SHARD_CAN_BE_EATEN.getDefault();
            case "totemShardGivesProtection" -> TOTEM_SHARD_GIVES_PROTECTION.getDefault();
            case "totemShardProtectionSeconds" -> TOTEM_SHARD_PROTECTION_SECONDS.getDefault();
            case "totemShardPreventsDeath" -> TOTEM_SHARD_PREVENTS_DEATH.getDefault();
            case "totemShardWorksInMainHand" -> TOTEM_SHARD_WORKS_IN_MAIN_HAND.getDefault();
            case "totemShardWorksInOffhand" -> TOTEM_SHARD_WORKS_IN_OFFHAND.getDefault();
            case "showStateMobEffects" -> SHOW_STATE_MOB_EFFECTS.getDefault();
            case "zombieFreshStageSeconds" -> ZOMBIE_FRESH_STAGE_SECONDS.getDefault();
            case "zombieRottingStageSeconds" -> ZOMBIE_ROTTING_STAGE_SECONDS.getDefault();
            case "enableSkeletonStages" -> ENABLE_SKELETON_STAGES.getDefault();
            case "skeletonBoneHealAmount" -> SKELETON_BONE_HEAL_AMOUNT.getDefault();
            case "skeletonBoneHealCooldownSeconds" -> SKELETON_BONE_HEAL_COOLDOWN_SECONDS.getDefault();
            case "skeletonStageModifiers" -> SKELETON_STAGE_MODIFIERS.getDefault();
            case "skeletonInfiniteArrows" -> SKELETON_INFINITE_ARROWS.getDefault();
            case "witherSkeletonInfiniteArrows" -> WITHER_SKELETON_INFINITE_ARROWS.getDefault();
            case "witherSkeletonCanSprintInSunlight" -> WITHER_SKELETON_CAN_SPRINT_IN_SUNLIGHT.getDefault();
            case "witherSkeletonSpiderRiding" -> WITHER_SKELETON_SPIDER_RIDING.getDefault();
            case "skeletonCaveSpiderRiding" -> SKELETON_CAVE_SPIDER_RIDING.getDefault();
            case "witherSkeletonCaveSpiderRiding" -> WITHER_SKELETON_CAVE_SPIDER_RIDING.getDefault();
            case "undeadCanRideNormalHorses" -> UNDEAD_CAN_RIDE_NORMAL_HORSES.getDefault();
            case "skeletonInfiniteRangedWeaponDurability" -> SKELETON_INFINITE_RANGED_WEAPON_DURABILITY.getDefault();
            case "witherSkeletonInfiniteSwordDurability" -> WITHER_SKELETON_INFINITE_SWORD_DURABILITY.getDefault();
            case "witherSkeletonSwordDamageBonusPercent" -> WITHER_SKELETON_SWORD_DAMAGE_BONUS_PERCENT.getDefault();
            case "witherSkeletonAppliesWither" -> WITHER_SKELETON_APPLIES_WITHER.getDefault();
            case "witherSkeletonWitherDurationSeconds" -> WITHER_SKELETON_WITHER_DURATION_SECONDS.getDefault();
            case "skeletonSunBurns" -> SKELETON_SUN_BURNS.getDefault();
            case "witherBossIgnoresWitherSkeletonPlayers" -> WITHER_BOSS_IGNORES_WITHER_SKELETON_PLAYERS.getDefault();
            case "skeletonCanUseOnlyHands" -> SKELETON_CAN_USE_ONLY_HANDS.getDefault();
            case "hostileMobsIgnoreSkeletonPlayers" -> HOSTILE_MOBS_IGNORE_SKELETON_PLAYERS.getDefault();
            case "skeletonHasNightVision" -> SKELETON_HAS_NIGHT_VISION.getDefault();
            case "skeletonNightVisionOnlyAtNight" -> SKELETON_NIGHT_VISION_ONLY_AT_NIGHT.getDefault();
            case "ironGolemsAttackSkeletonPlayers" -> IRON_GOLEMS_ATTACK_SKELETON_PLAYERS.getDefault();
            case "piglinsAttackWitherSkeletonPlayers" -> PIGLINS_ATTACK_WITHER_SKELETON_PLAYERS.getDefault();
            case "wolvesAttackSkeletonPlayers" -> WOLVES_ATTACK_SKELETON_PLAYERS.getDefault();
            case "axolotlsAttackDrownedPlayers" -> AXOLOTLS_ATTACK_DROWNED_PLAYERS.getDefault();
            case "villagersAvoidSkeletonPlayers" -> VILLAGERS_AVOID_SKELETON_PLAYERS.getDefault();
            case "skeletonCanOpenDoors" -> SKELETON_CAN_OPEN_DOORS.getDefault();
            case "skeletonCanOpenTrapdoors" -> SKELETON_CAN_OPEN_TRAPDOORS.getDefault();
            case "skeletonCanOpenFenceGates" -> SKELETON_CAN_OPEN_FENCE_GATES.getDefault();
            case "skeletonCanUseButtonsAndLevers" -> SKELETON_CAN_USE_BUTTONS_AND_LEVERS.getDefault();
            case "skeletonCanOpenChests" -> SKELETON_CAN_OPEN_CHESTS.getDefault();
            case "skeletonCanUseCraftingTable" -> SKELETON_CAN_USE_CRAFTING_TABLE.getDefault();
            case "skeletonCanSleep" -> SKELETON_CAN_SLEEP.getDefault();
            case "skeletonCanSprintInSunlight" -> SKELETON_CAN_SPRINT_IN_SUNLIGHT.getDefault();
            case "skeletonCanSprintAtNight" -> SKELETON_CAN_SPRINT_AT_NIGHT.getDefault();
            case "skeletonCanSprintInRain" -> SKELETON_CAN_SPRINT_IN_RAIN.getDefault();
            case "skeletonCanSprintInCaves" -> SKELETON_CAN_SPRINT_IN_CAVES.getDefault();
            case "skeletonSprintSpeedBonusPercent" -> SKELETON_SPRINT_SPEED_BONUS_PERCENT.getDefault();
            case "skeletonDamageMultiplierPercent" -> SKELETON_DAMAGE_MULTIPLIER_PERCENT.getDefault();
            case "skeletonHealthModifier" -> SKELETON_HEALTH_MODIFIER.getDefault();
            case "enableInfectedDirt" -> ENABLE_INFECTED_DIRT.getDefault();
            case "zombieDirtConversion" -> ZOMBIE_DIRT_CONVERSION.getDefault();
            case "humanInfectedDirtPenalty" -> HUMAN_INFECTED_DIRT_PENALTY.getDefault();
            case "enableInfectedWaterBlockSpread" -> ENABLE_INFECTED_WATER_BLOCK_SPREAD.getDefault();
            case "enableInfectedWaterFluidSpread" -> ENABLE_INFECTED_WATER_FLUID_SPREAD.getDefault();
            case "allowWaterToInfectRiversAndOceans" -> ALLOW_WATER_TO_INFECT_RIVERS_AND_OCEANS.getDefault();
            case "infectedDirtStepInfection" -> INFECTED_DIRT_STEP_INFECTION.getDefault();
            case "humanInfectedDirtInventoryInfection" -> HUMAN_INFECTED_DIRT_INVENTORY_INFECTION.getDefault();
            case "infectedWaterSwimInfection" -> INFECTED_WATER_SWIM_INFECTION.getDefault();
            case "zombieRegenInterval" -> ZOMBIE_REGEN_INTERVAL.getDefault();
            case "infectedSpreadPerChunkPerSecond" -> INFECTED_SPREAD_PER_CHUNK_PER_SECOND.getDefault();
            // Converted before boxing, so optionValueToInt sees an Integer and the 1.0 default
            // comes out as 10; a raw Double would reach n.intValue() and be truncated to 1.
            case "infectedWaterSpreadIntervalSeconds" -> secondsToTenths(INFECTED_WATER_SPREAD_INTERVAL_SECONDS.getDefault());
            case "drownedWalkSpeedPercent" -> DROWNED_WALK_SPEED_PERCENT.getDefault();
            case "drownedSwimSpeedPercent" -> DROWNED_SWIM_SPEED_PERCENT.getDefault();
            case "drownedTridentLoyalty" -> DROWNED_TRIDENT_LOYALTY.getDefault();
            case "drownedTridentInfiniteDurability" -> DROWNED_TRIDENT_INFINITE_DURABILITY.getDefault();
            case "drownedOxygenMultiplierPercent" -> DROWNED_OXYGEN_MULTIPLIER_PERCENT.getDefault();
            case "drownedHigherSunDamage" -> DROWNED_HIGHER_SUN_DAMAGE.getDefault();
            case "drownedSunDamageMultiplierPercent" -> DROWNED_SUN_DAMAGE_MULTIPLIER_PERCENT.getDefault();
            case "huskWeakInWater" -> HUSK_WEAK_IN_WATER.getDefault();
            case "huskMummifiedFireReduction" -> HUSK_MUMMIFIED_FIRE_REDUCTION.getDefault();
            case "huskHungerOnHit" -> HUSK_HUNGER_ON_HIT.getDefault();
            case "huskHungerDurationSeconds" -> HUSK_HUNGER_DURATION_SECONDS.getDefault();
            case "boggedShearable" -> BOGGED_SHEARABLE.getDefault();
            case "boggedMushroomRegrowthSeconds" -> BOGGED_MUSHROOM_REGROWTH_SECONDS.getDefault();
            case "undeadFactionPacifism" -> UNDEAD_FACTION_PACIFISM.getDefault();
            case "oldTierPacificToAllZombies" -> OLD_TIER_PACIFIC_TO_ALL_ZOMBIES.getDefault();
            case "crossVariantZombiesNeutralAtFreshRotting" -> CROSS_VARIANT_ZOMBIES_NEUTRAL_AT_FRESH_ROTTING.getDefault();
            case "parchedFireReduction" -> PARCHED_FIRE_REDUCTION.getDefault();
            case "boggedInfiniteArrows" -> BOGGED_INFINITE_ARROWS.getDefault();
            case "parchedInfiniteArrows" -> PARCHED_INFINITE_ARROWS.getDefault();
            case "enableBoggedStage" -> ENABLE_BOGGED_STAGE.getDefault();
            case "enableParchedStage" -> ENABLE_PARCHED_STAGE.getDefault();
            case "boggedShootPoisonArrows" -> BOGGED_SHOOT_POISON_ARROWS.getDefault();
            case "parchedShootWeaknessArrows" -> PARCHED_SHOOT_WEAKNESS_ARROWS.getDefault();
            case "drownedFreshWalkSpeedPercent" -> DROWNED_FRESH_WALK_SPEED_PERCENT.getDefault();
            case "drownedRottingWalkSpeedPercent" -> DROWNED_ROTTING_WALK_SPEED_PERCENT.getDefault();
            case "drownedBloatedWalkSpeedPercent" -> DROWNED_BLOATED_WALK_SPEED_PERCENT.getDefault();
            case "drownedFreshSwimSpeedPercent" -> DROWNED_FRESH_SWIM_SPEED_PERCENT.getDefault();
            case "drownedRottingSwimSpeedPercent" -> DROWNED_ROTTING_SWIM_SPEED_PERCENT.getDefault();
            case "drownedBloatedSwimSpeedPercent" -> DROWNED_BLOATED_SWIM_SPEED_PERCENT.getDefault();
            // Unknown keys yield 0, which optionValueToInt passes through unchanged.
            default -> 0;
        });
    }
    /**
     * Builds a key's dotted path inside the TOML file by prefixing the section it was pushed into
     * in the static block. For example, undeadCaveMinY gives respawn.undeadCaveMinY and
     * enableBoggedStage gives main.enableBoggedStage. The prefixes are written out by hand, so
     * moving a define into a different push section also means changing its case here.
     */
    public static String getServerOptionTomlPath(String key) {
        return switch (key) {
            // Keys defined between push("main") and its pop, apart from the two stage toggles
            // handled further down.
            case "enableZombificationOnDeath", "enableUndeadCustomRespawn", "respawnAtDeathLocation",
                    "blindnessOnTransformSeconds",
                    "blindnessOnCureSeconds", "dropInventoryOnZombification", "dropHotbarOnZombification",
                    "dropArmorOnZombification", "dropMainHandOnZombification", "dropOffhandOnZombification" ->
                    "main." + key;
            // The seven respawn keys.
            case "undeadCaveMinY", "undeadMineshaftChancePercent", "undeadAvoidOceanCaves",
                    "undeadNightSurfaceSearchRadius", "undeadBiomeSearchRadius", "undeadFortressSearchRadius",
                    "undeadSpawnerBindingEnabled" ->
                    "respawn." + key;
            // Includes infectedFoodPenaltyPercent and the horse and faction flags, all of which
            // are defined inside the zombieForm push.
            case "zombieCanUseOnlyHands", "zombieCanOpenChests", "zombieCanUseCraftingTable",
                    "zombieCanSleep", "zombieBurnsInSunlight", "ironGolemsAttackZombiePlayers",
                    "villagersAvoidZombiePlayers", "hostileMobsIgnoreZombiePlayers",
                    "zombieHasNightVision", "zombieNightVisionOnlyAtNight",
                    "zombieCanSprintInSunlight", "zombieCanSprintAtNight",
                    "zombieCanSprintInRain", "zombieCanSprintInCaves", "zombieSprintSpeedBonusPercent",
                    "zombiePrefersRawMeat", "zombieCookedFoodPenalty", "infectedFoodPenaltyPercent", "zombieCanOpenDoors", "zombieCanOpenTrapdoors",
                    "zombieCanOpenFenceGates", "zombieCanUseButtonsAndLevers",
                    "zombieDamageMultiplierPercent", "zombieHealthModifier", "zombieStageModifiers",
                    "undeadCanRideNormalHorses", "undeadFactionPacifism", "oldTierPacificToAllZombies",
                    "crossVariantZombiesNeutralAtFreshRotting" ->
                    "zombieForm." + key;
            // Every entry from the variants push, including the per-stage drowned speeds and the
            // bogged and parched flags.
            case "drownedWalkSpeedPercent", "drownedSwimSpeedPercent", "drownedTridentLoyalty",
                    "drownedTridentInfiniteDurability", "drownedOxygenMultiplierPercent",
                    "drownedHigherSunDamage", "drownedSunDamageMultiplierPercent",
                    "huskWeakInWater", "huskMummifiedFireReduction", "huskHungerOnHit", "huskHungerDurationSeconds",
                    "boggedShearable", "boggedMushroomRegrowthSeconds", "boggedShootPoisonArrows", "parchedShootWeaknessArrows",
                    "drownedFreshWalkSpeedPercent", "drownedRottingWalkSpeedPercent", "drownedBloatedWalkSpeedPercent",
                    "drownedFreshSwimSpeedPercent", "drownedRottingSwimSpeedPercent", "drownedBloatedSwimSpeedPercent",
                    "parchedFireReduction", "boggedInfiniteArrows", "parchedInfiniteArrows" ->
                    "variants." + key;
            // A second main case for the two stage toggles defined in main. Java rejects duplicate
            // case labels, so each key can appear in only one case across the whole switch.
            case "enableBoggedStage", "enableParchedStage" -> "main." + key;
            // Ritual cure keys; the forced-cure keys from the same cure push get their own case
            // further down.
            case "enableRitualCure", "requireWeaknessForCure", "requireGoldenAppleForCure",
                    "requireHeartOfLifeForCure", "curePreparationWindowSeconds" ->
                    "cure." + key;
            case "enableCureByKillingPlayer", "stealBodyInPvp",
                    "bodyStealCooldownSeconds", "victimBecomesZombie" ->
                    "pvpExchange." + key;
            // Every key from the infection push.
            case "enableInfection", "infectionPerZombiePlayerHit", "goldenAppleInfectionReduction",
                    "totemShardInfectionReduction", "infectionDecayOverTime", "vanillaZombiesCanInfect",
                    "caveSpidersCanInfect", "normalSpidersCanInfect",
                    "infectionFromVanillaZombieHit", "infectionFromCaveSpiderHit",
                    "infectedNauseaEnabled", "infectedNauseaMinInfection", "infectedNauseaDurationSeconds",
                    "infectedNauseaLowIntervalSeconds", "infectedNauseaMediumIntervalSeconds",
                    "infectedNauseaHighIntervalSeconds" ->
                    "infection." + key;
            case "totemShardsFromOneTotem", "totemShardCanBeEaten", "totemShardGivesProtection",
                    "totemShardProtectionSeconds", "totemShardPreventsDeath", "totemShardWorksInMainHand",
                    "totemShardWorksInOffhand" ->
                    "totemShard." + key;
            // The three stateStages keys.
            case "showStateMobEffects", "zombieFreshStageSeconds", "zombieRottingStageSeconds" -> "stateStages." + key;
            // The skeleton keys are spread over three case groups that all return the skeletonForm
            // prefix; only the interaction group in between maps elsewhere.
            case "enableSkeletonStages", "skeletonBoneHealAmount", "skeletonBoneHealCooldownSeconds",
                    "skeletonStageModifiers", "skeletonInfiniteArrows", "witherSkeletonInfiniteArrows",
                    "witherSkeletonCanSprintInSunlight",
                    "witherSkeletonSpiderRiding", "skeletonCaveSpiderRiding",
                    "witherSkeletonCaveSpiderRiding",
                    "skeletonInfiniteRangedWeaponDurability",
                    "witherSkeletonInfiniteSwordDurability",
                    "witherSkeletonSwordDamageBonusPercent", "witherSkeletonAppliesWither",
                    "witherSkeletonWitherDurationSeconds", "skeletonSunBurns",
                    "witherBossIgnoresWitherSkeletonPlayers" ->
                    "skeletonForm." + key;
            case "skeletonCanUseOnlyHands", "hostileMobsIgnoreSkeletonPlayers",
                    "skeletonHasNightVision", "skeletonNightVisionOnlyAtNight", "ironGolemsAttackSkeletonPlayers",
                    "piglinsAttackWitherSkeletonPlayers", "wolvesAttackSkeletonPlayers",
                    "axolotlsAttackDrownedPlayers", "villagersAvoidSkeletonPlayers" ->
                    "skeletonForm." + key;
            // The seven flags defined under the skeletonInteractions push.
            case "skeletonCanOpenDoors", "skeletonCanOpenTrapdoors", "skeletonCanOpenFenceGates",
                    "skeletonCanUseButtonsAndLevers", "skeletonCanOpenChests", "skeletonCanUseCraftingTable",
                    "skeletonCanSleep" ->
                    "skeletonInteractions." + key;
            case "skeletonCanSprintInSunlight", "skeletonCanSprintAtNight", "skeletonCanSprintInRain",
                    "skeletonCanSprintInCaves", "skeletonSprintSpeedBonusPercent", "skeletonDamageMultiplierPercent", "skeletonHealthModifier" ->
                    "skeletonForm." + key;
            // Every infected block and water key, each defined under the infectedDirt push.
            case "enableInfectedDirt", "zombieDirtConversion", "humanInfectedDirtPenalty",
                    "enableInfectedWaterBlockSpread", "enableInfectedWaterFluidSpread",
                    "allowWaterToInfectRiversAndOceans", "infectedDirtStepInfection",
                    "humanInfectedDirtInventoryInfection", "infectedWaterSwimInfection", "zombieRegenInterval",
                    "infectedSpreadPerChunkPerSecond", "infectedWaterSpreadIntervalSeconds" ->
                    "infectedDirt." + key;
            // Forced-cure keys share the cure prefix with the ritual keys because they were
            // defined in the same cure push.
            case "enableForcedCure", "holyWaterStunDurationZombie", "holyWaterStunDurationSkeleton" ->
                    "cure." + key;
            // The commander toggle was defined inside zombieForm.
            case "enableUndeadCommander" -> "zombieForm." + key;
            // Maps these four names to the pvpExchange section.
            case "severedArmDropChance", "severedPiglinArmDropChance", "severedPlayerArmDropChance",
                    "severedGasArmDropChance" ->
                    "pvpExchange." + key;
            // Unmatched keys come back as the bare key with no section prefix, which points at a
            // root-level entry.
            default -> key;
        };
    }

    /**
     * Shared converter for getDefaultServerOption. A Boolean becomes 1 or 0, any Number is
     * truncated by intValue() (2.9 would give 2), and anything else, null included, gives 0.
     * instanceof is false for null, so a null value falls through to the final return.
     */
    private static int optionValueToInt(Object value) {
        if (value instanceof Boolean b) {
            return b ? 1 : 0;
        }
        if (value instanceof Number n) {
            return n.intValue();
        }
        return 0;
    }

    /**
     * True only for the spread interval, the one option whose int form is in tenths of a second;
     * every other int option travels in its own unit.
     */
    public static boolean isServerOptionTenths(String key) {
        return "infectedWaterSpreadIntervalSeconds".equals(key);
    }

    /**
     * Encodes seconds as tenths for the int API: round(seconds x 10), clamped to 1..600. For
     * example, 1.0 gives 10; 0.25 gives round(2.5) = 3; 0.04 gives 0, which clamps to 1; and 75.0
     * gives 750, which clamps to 600. The clamp matches the 0.1..60.0 range of the config entry.
     */
    public static int secondsToTenths(double seconds) {
        return Math.max(1, Math.min(600, (int) Math.round(seconds * 10.0)));
    }

    /**
     * Inverse of secondsToTenths: clamps the int to 1..600 first, then divides by 10.0 so the
     * result is a double. For example, 15 gives 1.5, 0 clamps to 1 and gives 0.1, and 1000 clamps
     * to 600 and gives 60.0. A round trip of 0.25 through both methods yields 0.3, because the
     * tenths step loses anything finer than 0.1.
     */
    public static double tenthsToSeconds(int tenths) {
        return Math.max(1, Math.min(600, tenths)) / 10.0;
    }

    /**
     * Applies one keyed int to the spec when it is loaded and to the mirror field, then re-reads
     * every mirror field from the spec. Returns false without changing anything for a key with no
     * case, and true otherwise. This method does no range checks: ints go straight to set(),
     * booleans become value != 0, and the spread interval is decoded from tenths.
     */
    public static boolean setServerOption(String key, int value) {
        switch (key) {
            // Boolean keys map any nonzero int to true, so 1, 2 and -1 all enable the flag.
            case "enableZombificationOnDeath" -> set(ENABLE_ZOMBIFICATION_ON_DEATH, value != 0);
            case "enableUndeadCustomRespawn" -> set(ENABLE_UNDEAD_CUSTOM_RESPAWN, value != 0);
            // Int keys pass the raw value on; a negative value such as -20 is meaningful here and
            // lies inside the -64..64 range.
            case "undeadCaveMinY" -> set(UNDEAD_CAVE_MIN_Y, value);
            case "undeadMineshaftChancePercent" -> set(UNDEAD_MINESHAFT_CHANCE_PERCENT, value);
            case "undeadAvoidOceanCaves" -> set(UNDEAD_AVOID_OCEAN_CAVES, value != 0);
            case "undeadNightSurfaceSearchRadius" -> set(UNDEAD_NIGHT_SURFACE_SEARCH_RADIUS, value);
            case "undeadBiomeSearchRadius" -> set(UNDEAD_BIOME_SEARCH_RADIUS, value);
            case "undeadFortressSearchRadius" -> set(UNDEAD_FORTRESS_SEARCH_RADIUS, value);
            case "undeadSpawnerBindingEnabled" -> set(UNDEAD_SPAWNER_BINDING_ENABLED, value != 0);
            case "dropInventoryOnZombification" -> set(DROP_INVENTORY_ON_ZOMBIFICATION, value != 0);
            case "dropHotbarOnZombification" -> set(DROP_HOTBAR_ON_ZOMBIFICATION, value != 0);
            case "dropArmorOnZombification" -> set(DROP_ARMOR_ON_ZOMBIFICATION, value != 0);
            case "dropMainHandOnZombification" -> set(DROP_MAIN_HAND_ON_ZOMBIFICATION, value != 0);
            case "dropOffhandOnZombification" -> set(DROP_OFFHAND_ON_ZOMBIFICATION, value != 0);
            case "zombieCanUseOnlyHands" -> set(ZOMBIE_CAN_USE_ONLY_HANDS, value != 0);
            case "zombieBurnsInSunlight" -> set(ZOMBIE_BURNS_IN_SUNLIGHT, value != 0);
            case "zombieCanSprintInSunlight" -> set(ZOMBIE_CAN_SPRINT_IN_SUNLIGHT, value != 0);
            case "zombieCanSprintAtNight" -> set(ZOMBIE_CAN_SPRINT_AT_NIGHT, value != 0);
            case "zombieCanSprintInRain" -> set(ZOMBIE_CAN_SPRINT_IN_RAIN, value != 0);
            case "zombieCanSprintInCaves" -> set(ZOMBIE_CAN_SPRINT_IN_CAVES, value != 0);
            case "hostileMobsIgnoreZombiePlayers" -> set(HOSTILE_MOBS_IGNORE_ZOMBIE_PLAYERS, value != 0);
            case "zombieHasNightVision" -> set(ZOMBIE_HAS_NIGHT_VISION, value != 0);
            case "zombieCanOpenDoors" -> set(ZOMBIE_CAN_OPEN_DOORS, value != 0);
            case "zombieCanOpenTrapdoors" -> set(ZOMBIE_CAN_OPEN_TRAPDOORS, value != 0);
            case "zombieCanOpenFenceGates" -> set(ZOMBIE_CAN_OPEN_FENCE_GATES, value != 0);
            case "enableCureByKillingPlayer" -> set(ENABLE_CURE_BY_KILLING_PLAYER, value != 0);
            case "stealBodyInPvp" -> set(STEAL_BODY_IN_PVP, value != 0);
            case "victimBecomesZombie" -> set(VICTIM_BECOMES_ZOMBIE, value != 0);
            case "enableInfection" -> set(ENABLE_INFECTION, value != 0);
            case "vanillaZombiesCanInfect" -> set(VANILLA_ZOMBIES_CAN_INFECT, value != 0);
            case "caveSpidersCanInfect" -> set(CAVE_SPIDERS_CAN_INFECT, value != 0);
            case "normalSpidersCanInfect" -> set(NORMAL_SPIDERS_CAN_INFECT, value != 0);
            case "infectedNauseaEnabled" -> set(INFECTED_NAUSEA_ENABLED, value != 0);
            case "showStateMobEffects" -> set(SHOW_STATE_MOB_EFFECTS, value != 0);
            case "enableSkeletonStages" -> set(ENABLE_SKELETON_STAGES, value != 0);
            case "skeletonStageModifiers" -> set(SKELETON_STAGE_MODIFIERS, value != 0);
            case "skeletonInfiniteArrows" -> set(SKELETON_INFINITE_ARROWS, value != 0);
            case "witherSkeletonInfiniteArrows" -> set(WITHER_SKELETON_INFINITE_ARROWS, value != 0);
            case "witherSkeletonCanSprintInSunlight" -> set(WITHER_SKELETON_CAN_SPRINT_IN_SUNLIGHT, value != 0);
            case "skeletonInfiniteRangedWeaponDurability" -> set(SKELETON_INFINITE_RANGED_WEAPON_DURABILITY, value != 0);
            case "witherSkeletonInfiniteSwordDurability" -> set(WITHER_SKELETON_INFINITE_SWORD_DURABILITY, value != 0);
            case "witherSkeletonAppliesWither" -> set(WITHER_SKELETON_APPLIES_WITHER, value != 0);
            case "skeletonSunBurns" -> set(SKELETON_SUN_BURNS, value != 0);
            case "witherBossIgnoresWitherSkeletonPlayers" -> set(WITHER_BOSS_IGNORES_WITHER_SKELETON_PLAYERS, value != 0);
            case "skeletonCanUseOnlyHands" -> set(SKELETON_CAN_USE_ONLY_HANDS, value != 0);
            case "hostileMobsIgnoreSkeletonPlayers" -> set(HOSTILE_MOBS_IGNORE_SKELETON_PLAYERS, value != 0);
            case "skeletonHasNightVision" -> set(SKELETON_HAS_NIGHT_VISION, value != 0);
            case "skeletonNightVisionOnlyAtNight" -> set(SKELETON_NIGHT_VISION_ONLY_AT_NIGHT, value != 0);
            case "ironGolemsAttackSkeletonPlayers" -> set(IRON_GOLEMS_ATTACK_SKELETON_PLAYERS, value != 0);
            case "piglinsAttackWitherSkeletonPlayers" -> set(PIGLINS_ATTACK_WITHER_SKELETON_PLAYERS, value != 0);
            case "wolvesAttackSkeletonPlayers" -> set(WOLVES_ATTACK_SKELETON_PLAYERS, value != 0);
            case "axolotlsAttackDrownedPlayers" -> set(AXOLOTLS_ATTACK_DROWNED_PLAYERS, value != 0);
            case "villagersAvoidSkeletonPlayers" -> set(VILLAGERS_AVOID_SKELETON_PLAYERS, value != 0);
            case "skeletonCanOpenDoors" -> set(SKELETON_CAN_OPEN_DOORS, value != 0);
            case "skeletonCanOpenTrapdoors" -> set(SKELETON_CAN_OPEN_TRAPDOORS, value != 0);
            case "skeletonCanOpenFenceGates" -> set(SKELETON_CAN_OPEN_FENCE_GATES, value != 0);
            case "skeletonCanUseButtonsAndLevers" -> set(SKELETON_CAN_USE_BUTTONS_AND_LEVERS, value != 0);
            case "skeletonCanOpenChests" -> set(SKELETON_CAN_OPEN_CHESTS, value != 0);
            case "skeletonCanUseCraftingTable" -> set(SKELETON_CAN_USE_CRAFTING_TABLE, value != 0);
            case "skeletonCanSleep" -> set(SKELETON_CAN_SLEEP, value != 0);
            case "skeletonCanSprintInSunlight" -> set(SKELETON_CAN_SPRINT_IN_SUNLIGHT, value != 0);
            case "skeletonCanSprintAtNight" -> set(SKELETON_CAN_SPRINT_AT_NIGHT, value != 0);
            case "skeletonCanSprintInRain" -> set(SKELETON_CAN_SPRINT_IN_RAIN, value != 0);
            case "skeletonCanSprintInCaves" -> set(SKELETON_CAN_SPRINT_IN_CAVES, value != 0);
            case "skeletonSprintSpeedBonusPercent" -> set(SKELETON_SPRINT_SPEED_BONUS_PERCENT, value);
            case "skeletonDamageMultiplierPercent" -> set(SKELETON_DAMAGE_MULTIPLIER_PERCENT, value);
            case "skeletonHealthModifier" -> set(SKELETON_HEALTH_MODIFIER, value);
            case "infectionPerZombiePlayerHit" -> set(INFECTION_PER_ZOMBIE_PLAYER_HIT, value);
            case "infectionFromVanillaZombieHit" -> set(INFECTION_FROM_VANILLA_ZOMBIE_HIT, value);
            case "infectionFromCaveSpiderHit" -> set(INFECTION_FROM_CAVE_SPIDER_HIT, value);
            case "zombieSprintSpeedBonusPercent" -> set(ZOMBIE_SPRINT_SPEED_BONUS_PERCENT, value);
            case "zombieDamageMultiplierPercent" -> set(ZOMBIE_DAMAGE_MULTIPLIER_PERCENT, value);
            case "zombieHealthModifier" -> set(ZOMBIE_HEALTH_MODIFIER, value);
            case "skeletonBoneHealAmount" -> set(SKELETON_BONE_HEAL_AMOUNT, value);
            case "skeletonBoneHealCooldownSeconds" -> set(SKELETON_BONE_HEAL_COOLDOWN_SECONDS, value);
            case "witherSkeletonSwordDamageBonusPercent" -> set(WITHER_SKELETON_SWORD_DAMAGE_BONUS_PERCENT, value);
            case "witherSkeletonWitherDurationSeconds" -> set(WITHER_SKELETON_WITHER_DURATION_SECONDS, value);
            case "zombieCanOpenChests" -> set(ZOMBIE_CAN_OPEN_CHESTS, value != 0);
            case "zombieCanUseCraftingTable" -> set(ZOMBIE_CAN_USE_CRAFTING_TABLE, value != 0);
            case "zombieCanSleep" -> set(ZOMBIE_CAN_SLEEP, value != 0);
            case "zombieCanUseButtonsAndLevers" -> set(ZOMBIE_CAN_USE_BUTTONS_AND_LEVERS, value != 0);
            case "zombiePrefersRawMeat" -> set(ZOMBIE_PREFERS_RAW_MEAT, value != 0);
            case "zombieCookedFoodPenalty" -> set(ZOMBIE_COOKED_FOOD_PENALTY, value != 0);
            case "ironGolemsAttackZombiePlayers" -> set(IRON_GOLEMS_ATTACK_ZOMBIE_PLAYERS, value != 0);
            case "villagersAvoidZombiePlayers" -> set(VILLAGERS_AVOID_ZOMBIE_PLAYERS, value != 0);
            case "zombieNightVisionOnlyAtNight" -> set(ZOMBIE_NIGHT_VISION_ONLY_AT_NIGHT, value != 0);
            case "enableRitualCure" -> set(ENABLE_RITUAL_CURE, value != 0);
            case "requireWeaknessForCure" -> set(REQUIRE_WEAKNESS_FOR_CURE, value != 0);
            case "requireGoldenAppleForCure" -> set(REQUIRE_GOLDEN_APPLE_FOR_CURE, value != 0);
            case "totemShardCanBeEaten" -> set(TOTEM_SHARD_CAN_BE_EATEN, value != 0);
            case "totemShardGivesProtection" -> set(TOTEM_SHARD_GIVES_PROTECTION, value != 0);
            case "totemShardPreventsDeath" -> set(TOTEM_SHARD_PREVENTS_DEATH, value != 0);
            case "enableInfectedDirt" -> set(ENABLE_INFECTED_DIRT, value != 0);
            case "zombieDirtConversion" -> set(ZOMBIE_DIRT_CONVERSION, value != 0);
            case "humanInfectedDirtPenalty" -> set(HUMAN_INFECTED_DIRT_PENALTY, value != 0);
            case "enableInfectedWaterBlockSpread" -> set(ENABLE_INFECTED_WATER_BLOCK_SPREAD, value != 0);
            case "enableInfectedWaterFluidSpread" -> set(ENABLE_INFECTED_WATER_FLUID_SPREAD, value != 0);
            case "allowWaterToInfectRiversAndOceans" -> set(ALLOW_WATER_TO_INFECT_RIVERS_AND_OCEANS, value != 0);
            case "infectedDirtStepInfection" -> set(INFECTED_DIRT_STEP_INFECTION, value);
            case "humanInfectedDirtInventoryInfection" -> set(HUMAN_INFECTED_DIRT_INVENTORY_INFECTION, value);
            case "infectedWaterSwimInfection" -> set(INFECTED_WATER_SWIM_INFECTION, value);
            case "zombieRegenInterval" -> set(ZOMBIE_REGEN_INTERVAL, value);
            case "infectedSpreadPerChunkPerSecond" -> set(INFECTED_SPREAD_PER_CHUNK_PER_SECOND, value);
            // value arrives in tenths of a second
            case "infectedWaterSpreadIntervalSeconds" -> set(INFECTED_WATER_SPREAD_INTERVAL_SECONDS, tenthsToSeconds(value));
            case "enableForcedCure" -> set(ENABLE_FORCED_CURE, value != 0);
            case "holyWaterStunDurationZombie" -> set(HOLY_WATER_STUN_DURATION_ZOMBIE, value);
            case "holyWaterStunDurationSkeleton" -> set(HOLY_WATER_STUN_DURATION_SKELETON, value);
            case "enableUndeadCommander" -> set(ENABLE_UNDEAD_COMMANDER, value != 0);
            case "undeadCanRideNormalHorses" -> set(UNDEAD_CAN_RIDE_NORMAL_HORSES, value != 0);
            case "drownedWalkSpeedPercent" -> set(DROWNED_WALK_SPEED_PERCENT, value);
            case "drownedSwimSpeedPercent" -> set(DROWNED_SWIM_SPEED_PERCENT, value);
            case "drownedTridentLoyalty" -> set(DROWNED_TRIDENT_LOYALTY, value);
            case "drownedTridentInfiniteDurability" -> set(DROWNED_TRIDENT_INFINITE_DURABILITY, value != 0);
            case "drownedOxygenMultiplierPercent" -> set(DROWNED_OXYGEN_MULTIPLIER_PERCENT, value);
            // Accepted and cached like the other ints; its value is a plain multiplier, not a
            // percent.
            case "huskDrownSpeedMultiplier" -> set(HUSK_DROWN_SPEED_MULTIPLIER, value);
            case "drownedHigherSunDamage" -> set(DROWNED_HIGHER_SUN_DAMAGE, value != 0);
            case "drownedSunDamageMultiplierPercent" -> set(DROWNED_SUN_DAMAGE_MULTIPLIER_PERCENT, value);
            case "huskWeakInWater" -> set(HUSK_WEAK_IN_WATER, value != 0);
            case "huskMummifiedFireReduction" -> set(HUSK_MUMMIFIED_FIRE_REDUCTION, value != 0);
            case "huskHungerOnHit" -> set(HUSK_HUNGER_ON_HIT, value != 0);
            case "huskHungerDurationSeconds" -> set(HUSK_HUNGER_DURATION_SECONDS, value);
            case "boggedShearable" -> set(BOGGED_SHEARABLE, value != 0);
            case "boggedMushroomRegrowthSeconds" -> set(BOGGED_MUSHROOM_REGROWTH_SECONDS, value);
            case "undeadFactionPacifism" -> set(UNDEAD_FACTION_PACIFISM, value != 0);
            case "oldTierPacificToAllZombies" -> set(OLD_TIER_PACIFIC_TO_ALL_ZOMBIES, value != 0);
            case "crossVariantZombiesNeutralAtFreshRotting" -> set(CROSS_VARIANT_ZOMBIES_NEUTRAL_AT_FRESH_ROTTING, value != 0);
            case "parchedFireReduction" -> set(PARCHED_FIRE_REDUCTION, value != 0);
            case "boggedInfiniteArrows" -> set(BOGGED_INFINITE_ARROWS, value != 0);
            case "parchedInfiniteArrows" -> set(PARCHED_INFINITE_ARROWS, value != 0);
            case "enableBoggedStage" -> set(ENABLE_BOGGED_STAGE, value != 0);
            case "enableParchedStage" -> set(ENABLE_PARCHED_STAGE, value != 0);
            case "boggedShootPoisonArrows" -> set(BOGGED_SHOOT_POISON_ARROWS, value != 0);
            case "parchedShootWeaknessArrows" -> set(PARCHED_SHOOT_WEAKNESS_ARROWS, value != 0);
            case "drownedFreshWalkSpeedPercent" -> set(DROWNED_FRESH_WALK_SPEED_PERCENT, value);
            case "drownedRottingWalkSpeedPercent" -> set(DROWNED_ROTTING_WALK_SPEED_PERCENT, value);
            case "drownedBloatedWalkSpeedPercent" -> set(DROWNED_BLOATED_WALK_SPEED_PERCENT, value);
            case "drownedFreshSwimSpeedPercent" -> set(DROWNED_FRESH_SWIM_SPEED_PERCENT, value);
            case "drownedRottingSwimSpeedPercent" -> set(DROWNED_ROTTING_SWIM_SPEED_PERCENT, value);
            case "drownedBloatedSwimSpeedPercent" -> set(DROWNED_BLOATED_SWIM_SPEED_PERCENT, value);
            case "respawnAtDeathLocation" -> set(RESPAWN_AT_DEATH_LOCATION, value != 0);
            case "blindnessOnTransformSeconds" -> set(BLINDNESS_ON_TRANSFORM_SECONDS, value);
            case "blindnessOnCureSeconds" -> set(BLINDNESS_ON_CURE_SECONDS, value);
            case "infectedFoodPenaltyPercent" -> set(INFECTED_FOOD_PENALTY_PERCENT, value);
            case "zombieStageModifiers" -> set(ZOMBIE_STAGE_MODIFIERS, value != 0);
            case "requireHeartOfLifeForCure" -> set(REQUIRE_HEART_OF_LIFE_FOR_CURE, value != 0);
            case "curePreparationWindowSeconds" -> set(CURE_PREPARATION_WINDOW_SECONDS, value);
            case "bodyStealCooldownSeconds" -> set(BODY_STEAL_COOLDOWN_SECONDS, value);
            case "goldenAppleInfectionReduction" -> set(GOLDEN_APPLE_INFECTION_REDUCTION, value);
            case "totemShardInfectionReduction" -> set(TOTEM_SHARD_INFECTION_REDUCTION, value);
            case "infectionDecayOverTime" -> set(INFECTION_DECAY_OVER_TIME, value != 0);
            case "infectedNauseaMinInfection" -> set(INFECTED_NAUSEA_MIN_INFECTION, value);
            case "infectedNauseaDurationSeconds" -> set(INFECTED_NAUSEA_DURATION_SECONDS, value);
            case "infectedNauseaLowIntervalSeconds" -> set(INFECTED_NAUSEA_LOW_INTERVAL_SECONDS, value);
            case "infectedNauseaMediumIntervalSeconds" -> set(INFECTED_NAUSEA_MEDIUM_INTERVAL_SECONDS, value);
            case "infectedNauseaHighIntervalSeconds" -> set(INFECTED_NAUSEA_HIGH_INTERVAL_SECONDS, value);
            case "totemShardsFromOneTotem" -> set(TOTEM_SHARDS_FROM_ONE_TOTEM, value);
            case "totemShardProtectionSeconds" -> set(TOTEM_SHARD_PROTECTION_SECONDS, value);
            case "totemShardWorksInMainHand" -> set(TOTEM_SHARD_WORKS_IN_MAIN_HAND, value != 0);
            case "totemShardWorksInOffhand" -> set(TOTEM_SHARD_WORKS_IN_OFFHAND, value != 0);
            case "zombieFreshStageSeconds" -> set(ZOMBIE_FRESH_STAGE_SECONDS, value);
            case "zombieRottingStageSeconds" -> set(ZOMBIE_ROTTING_STAGE_SECONDS, value);
            case "witherSkeletonSpiderRiding" -> set(WITHER_SKELETON_SPIDER_RIDING, value != 0);
            case "skeletonCaveSpiderRiding" -> set(SKELETON_CAVE_SPIDER_RIDING, value != 0);
            case "witherSkeletonCaveSpiderRiding" -> set(WITHER_SKELETON_CAVE_SPIDER_RIDING, value != 0);
            // Unknown keys leave through this block-bodied arm, which skips the cache update and
            // refresh below.
            default -> { return false; }
        }

        // Updates the mirror field even when the spec is not loaded, so the new value takes effect
        // in memory with or without a config file.
        cacheServerOption(key, value);
        // With the spec loaded, the whole mirror is refreshed from it. This overwrites the value
        // just cached with the spec's copy and reapplies the rotting-stage minimum, so fields and
        // spec agree afterwards.
        if (SPEC.isLoaded()) {
            cacheValues();
        }
        return true;
    }

    /**
     * Generic bridge, so one helper serves BooleanValue, IntValue and DoubleValue; the caller's
     * boolean, int or double is autoboxed to the handle's type. Before the spec loads it does
     * nothing, and only the mirror field that setServerOption also writes changes.
     */
    private static <T> void set(ForgeConfigSpec.ConfigValue<T> configValue, T value) {
        if (SPEC.isLoaded()) {
            configValue.set(value);
        }
    }

    /**
     * Public mirror fields. Within this class they are written by cacheDefaultValues, cacheValues
     * and cacheServerOption. They carry no initialisers; because static initialisers run in source
     * order after the static block, adding one here would overwrite the default that
     * cacheDefaultValues already seeded.
     */
    public static boolean enableZombificationOnDeath;
    public static boolean enableUndeadCustomRespawn;
    public static boolean respawnAtDeathLocation;
    public static int undeadCaveMinY;
    public static int undeadMineshaftChancePercent;
    public static boolean undeadAvoidOceanCaves;
    public static int undeadNightSurfaceSearchRadius;
    public static int undeadBiomeSearchRadius;
    public static int undeadFortressSearchRadius;
    public static boolean undeadSpawnerBindingEnabled;
    public static int blindnessOnTransformSeconds;
    public static int blindnessOnCureSeconds;
    public static boolean dropInventoryOnZombification;
    public static boolean dropHotbarOnZombification;
    public static boolean dropArmorOnZombification;
    public static boolean dropMainHandOnZombification;
    public static boolean dropOffhandOnZombification;

    public static boolean zombieCanUseOnlyHands;
    public static boolean zombieCanOpenChests;
    public static boolean zombieCanUseCraftingTable;
    public static boolean zombieCanSleep;
    public static boolean zombieBurnsInSunlight;
    public static boolean ironGolemsAttackZombiePlayers;
    public static boolean villagersAvoidZombiePlayers;
    public static boolean hostileMobsIgnoreZombiePlayers;
    public static boolean zombieHasNightVision;
    public static boolean zombieNightVisionOnlyAtNight;
    public static boolean zombieCanSprintInSunlight;
    public static boolean zombieCanSprintAtNight;
    public static boolean zombieCanSprintInRain;
    public static boolean zombieCanSprintInCaves;
    public static int zombieSprintSpeedBonusPercent;
    public static boolean zombiePrefersRawMeat;
    public static boolean zombieCookedFoodPenalty;
    public static int infectedFoodPenaltyPercent;
    public static boolean zombieCanOpenDoors;
    public static boolean zombieCanOpenTrapdoors;
    public static boolean zombieCanOpenFenceGates;
    public static boolean zombieCanUseButtonsAndLevers;
    public static int zombieDamageMultiplierPercent;
    public static int zombieHealthModifier;
    public static boolean zombieStageModifiers;
    public static boolean enableUndeadCommander;
    public static boolean enableRitualCure;
    public static boolean requireWeaknessForCure;
    public static boolean requireGoldenAppleForCure;
    public static boolean requireHeartOfLifeForCure;
    public static int curePreparationWindowSeconds;
    public static boolean enableForcedCure;
    public static int holyWaterStunDurationZombie;
    public static int holyWaterStunDurationSkeleton;
    public static boolean enableCureByKillingPlayer;
    public static boolean stealBodyInPvp;
    public static int bodyStealCooldownSeconds;
    public static boolean victimBecomesZombie;
    public static boolean enableInfection;
    public static int infectionPerZombiePlayerHit;
    public static int goldenAppleInfectionReduction;
    public static int totemShardInfectionReduction;
    public static boolean infectionDecayOverTime;
    public static boolean vanillaZombiesCanInfect;
    public static boolean caveSpidersCanInfect;
    public static boolean normalSpidersCanInfect;
    public static int infectionFromVanillaZombieHit;
    public static int infectionFromCaveSpiderHit;
    public static boolean infectedNauseaEnabled;
    public static int infectedNauseaMinInfection;
    public static int infectedNauseaDurationSeconds;
    public static int infectedNauseaLowIntervalSeconds;
    public static int infectedNauseaMediumIntervalSeconds;
    public static int infectedNauseaHighIntervalSeconds;
    public static int totemShardsFromOneTotem;
    public static boolean totemShardCanBeEaten;
    public static boolean totemShardGivesProtection;
    public static int totemShardProtectionSeconds;
    public static boolean totemShardPreventsDeath;
    public static boolean totemShardWorksInMainHand;
    public static boolean totemShardWorksInOffhand;
    public static boolean showStateMobEffects;
    public static int zombieFreshStageSeconds;
    public static int zombieRottingStageSeconds;

    public static boolean enableSkeletonStages;
    public static int skeletonBoneHealAmount;
    public static int skeletonBoneHealCooldownSeconds;
    public static boolean skeletonStageModifiers;
    public static boolean skeletonInfiniteArrows;
    public static boolean witherSkeletonInfiniteArrows;
    public static boolean skeletonInfiniteRangedWeaponDurability;
    public static boolean witherSkeletonInfiniteSwordDurability;
    public static int witherSkeletonSwordDamageBonusPercent;
    public static boolean witherSkeletonAppliesWither;
    public static int witherSkeletonWitherDurationSeconds;
    public static boolean skeletonSunBurns;
    public static boolean witherBossIgnoresWitherSkeletonPlayers;
    public static boolean witherSkeletonCanSprintInSunlight;
    public static boolean witherSkeletonSpiderRiding;
    public static boolean skeletonCaveSpiderRiding;
    public static boolean witherSkeletonCaveSpiderRiding;

    public static boolean undeadCanRideNormalHorses;
    public static boolean undeadFactionPacifism;

    /**
     * Reads the mirror field for a key, not the spec, so it reports values applied by
     * applySyncedServerOptions or setServerOption even with no config loaded. Booleans come out as
     * 1 or 0, ints unchanged, and the spread interval as tenths. Keys with no case give 0, the
     * same result a false flag or a zero setting gives.
     */
    public static int getServerOption(String key) {
        switch (key) {
            // The ? 1 : 0 encoding here is what setServerOption and cacheServerOption reverse with
            // value != 0, so a flag read and written back keeps its state.
            case "enableZombificationOnDeath": return enableZombificationOnDeath ? 1 : 0;
            case "enableUndeadCustomRespawn": return enableUndeadCustomRespawn ? 1 : 0;
            case "undeadCaveMinY": return undeadCaveMinY;
            case "undeadMineshaftChancePercent": return undeadMineshaftChancePercent;
            case "undeadAvoidOceanCaves": return undeadAvoidOceanCaves ? 1 : 0;
            case "undeadNightSurfaceSearchRadius": return undeadNightSurfaceSearchRadius;
            case "undeadBiomeSearchRadius": return undeadBiomeSearchRadius;
            case "undeadFortressSearchRadius": return undeadFortressSearchRadius;
            case "undeadSpawnerBindingEnabled": return undeadSpawnerBindingEnabled ? 1 : 0;
            case "dropInventoryOnZombification": return dropInventoryOnZombification ? 1 : 0;
            case "dropHotbarOnZombification": return dropHotbarOnZombification ? 1 : 0;
            case "dropArmorOnZombification": return dropArmorOnZombification ? 1 : 0;
            case "dropMainHandOnZombification": return dropMainHandOnZombification ? 1 : 0;
            case "dropOffhandOnZombification": return dropOffhandOnZombification ? 1 : 0;
            case "zombieCanUseOnlyHands": return zombieCanUseOnlyHands ? 1 : 0;
            case "zombieBurnsInSunlight": return zombieBurnsInSunlight ? 1 : 0;
            case "zombieCanSprintInSunlight": return zombieCanSprintInSunlight ? 1 : 0;
            case "zombieCanSprintAtNight": return zombieCanSprintAtNight ? 1 : 0;
            case "zombieCanSprintInRain": return zombieCanSprintInRain ? 1 : 0;
            case "zombieCanSprintInCaves": return zombieCanSprintInCaves ? 1 : 0;
            case "hostileMobsIgnoreZombiePlayers": return hostileMobsIgnoreZombiePlayers ? 1 : 0;
            case "zombieHasNightVision": return zombieHasNightVision ? 1 : 0;
            case "zombieCanOpenDoors": return zombieCanOpenDoors ? 1 : 0;
            case "zombieCanOpenTrapdoors": return zombieCanOpenTrapdoors ? 1 : 0;
            case "zombieCanOpenFenceGates": return zombieCanOpenFenceGates ? 1 : 0;
            case "enableCureByKillingPlayer": return enableCureByKillingPlayer ? 1 : 0;
            case "stealBodyInPvp": return stealBodyInPvp ? 1 : 0;
            case "victimBecomesZombie": return victimBecomesZombie ? 1 : 0;
            case "enableInfection": return enableInfection ? 1 : 0;
            case "vanillaZombiesCanInfect": return vanillaZombiesCanInfect ? 1 : 0;
            case "caveSpidersCanInfect": return caveSpidersCanInfect ? 1 : 0;
            case "normalSpidersCanInfect": return normalSpidersCanInfect ? 1 : 0;
            case "infectedNauseaEnabled": return infectedNauseaEnabled ? 1 : 0;
            case "showStateMobEffects": return showStateMobEffects ? 1 : 0;
            case "enableSkeletonStages": return enableSkeletonStages ? 1 : 0;
            case "skeletonStageModifiers": return skeletonStageModifiers ? 1 : 0;
            case "skeletonInfiniteArrows": return skeletonInfiniteArrows ? 1 : 0;
            case "witherSkeletonInfiniteArrows": return witherSkeletonInfiniteArrows ? 1 : 0;
            case "witherSkeletonCanSprintInSunlight": return witherSkeletonCanSprintInSunlight ? 1 : 0;
            case "witherSkeletonSpiderRiding": return witherSkeletonSpiderRiding ? 1 : 0;
            case "skeletonCaveSpiderRiding": return skeletonCaveSpiderRiding ? 1 : 0;
            case "witherSkeletonCaveSpiderRiding": return witherSkeletonCaveSpiderRiding ? 1 : 0;
            case "enableUndeadCommander": return enableUndeadCommander ? 1 : 0;
            case "undeadCanRideNormalHorses": return undeadCanRideNormalHorses ? 1 : 0;
            case "drownedWalkSpeedPercent": return drownedWalkSpeedPercent;
            case "drownedSwimSpeedPercent": return drownedSwimSpeedPercent;
            case "drownedTridentLoyalty": return drownedTridentLoyalty;
            case "drownedTridentInfiniteDurability": return drownedTridentInfiniteDurability ? 1 : 0;
            case "drownedOxygenMultiplierPercent": return drownedOxygenMultiplierPercent;
            case "huskDrownSpeedMultiplier": return huskDrownSpeedMultiplier;
            case "drownedHigherSunDamage": return drownedHigherSunDamage ? 1 : 0;
            case "drownedSunDamageMultiplierPercent": return drownedSunDamageMultiplierPercent;
            case "huskWeakInWater": return huskWeakInWater ? 1 : 0;
            case "huskMummifiedFireReduction": return huskMummifiedFireReduction ? 1 : 0;
            case "huskHungerOnHit": return huskHungerOnHit ? 1 : 0;
            case "huskHungerDurationSeconds": return huskHungerDurationSeconds;
            case "boggedShearable": return boggedShearable ? 1 : 0;
            case "boggedMushroomRegrowthSeconds": return boggedMushroomRegrowthSeconds;
            case "undeadFactionPacifism": return undeadFactionPacifism ? 1 : 0;
            case "oldTierPacificToAllZombies": return oldTierPacificToAllZombies ? 1 : 0;
            case "crossVariantZombiesNeutralAtFreshRotting": return crossVariantZombiesNeutralAtFreshRotting ? 1 : 0;
            case "parchedFireReduction": return parchedFireReduction ? 1 : 0;
            case "boggedInfiniteArrows": return boggedInfiniteArrows ? 1 : 0;
            case "parchedInfiniteArrows": return parchedInfiniteArrows ? 1 : 0;
            case "enableBoggedStage": return enableBoggedStage ? 1 : 0;
            case "enableParchedStage": return enableParchedStage ? 1 : 0;
            case "boggedShootPoisonArrows": return boggedShootPoisonArrows ? 1 : 0;
            case "parchedShootWeaknessArrows": return parchedShootWeaknessArrows ? 1 : 0;
            case "drownedFreshWalkSpeedPercent": return drownedFreshWalkSpeedPercent;
            case "drownedRottingWalkSpeedPercent": return drownedRottingWalkSpeedPercent;
            case "drownedBloatedWalkSpeedPercent": return drownedBloatedWalkSpeedPercent;
            case "drownedFreshSwimSpeedPercent": return drownedFreshSwimSpeedPercent;
            case "drownedRottingSwimSpeedPercent": return drownedRottingSwimSpeedPercent;
            case "drownedBloatedSwimSpeedPercent": return drownedBloatedSwimSpeedPercent;
            case "skeletonInfiniteRangedWeaponDurability": return skeletonInfiniteRangedWeaponDurability ? 1 : 0;
            case "witherSkeletonInfiniteSwordDurability": return witherSkeletonInfiniteSwordDurability ? 1 : 0;
            case "witherSkeletonAppliesWither": return witherSkeletonAppliesWither ? 1 : 0;
            case "skeletonSunBurns": return skeletonSunBurns ? 1 : 0;
            case "witherBossIgnoresWitherSkeletonPlayers": return witherBossIgnoresWitherSkeletonPlayers ? 1 : 0;
            case "skeletonCanUseOnlyHands": return skeletonCanUseOnlyHands ? 1 : 0;
            case "hostileMobsIgnoreSkeletonPlayers": return hostileMobsIgnoreSkeletonPlayers ? 1 : 0;
            case "skeletonHasNightVision": return skeletonHasNightVision ? 1 : 0;
            case "skeletonNightVisionOnlyAtNight": return skeletonNightVisionOnlyAtNight ? 1 : 0;
            case "ironGolemsAttackSkeletonPlayers": return ironGolemsAttackSkeletonPlayers ? 1 : 0;
            case "piglinsAttackWitherSkeletonPlayers": return piglinsAttackWitherSkeletonPlayers ? 1 : 0;
            case "wolvesAttackSkeletonPlayers": return wolvesAttackSkeletonPlayers ? 1 : 0;
            case "axolotlsAttackDrownedPlayers": return axolotlsAttackDrownedPlayers ? 1 : 0;
            case "villagersAvoidSkeletonPlayers": return villagersAvoidSkeletonPlayers ? 1 : 0;
            case "skeletonCanOpenDoors": return skeletonCanOpenDoors ? 1 : 0;
            case "skeletonCanOpenTrapdoors": return skeletonCanOpenTrapdoors ? 1 : 0;
            case "skeletonCanOpenFenceGates": return skeletonCanOpenFenceGates ? 1 : 0;
            case "skeletonCanUseButtonsAndLevers": return skeletonCanUseButtonsAndLevers ? 1 : 0;
            case "skeletonCanOpenChests": return skeletonCanOpenChests ? 1 : 0;
            case "skeletonCanUseCraftingTable": return skeletonCanUseCraftingTable ? 1 : 0;
            case "skeletonCanSleep": return skeletonCanSleep ? 1 : 0;
            case "skeletonCanSprintInSunlight": return skeletonCanSprintInSunlight ? 1 : 0;
            case "skeletonCanSprintAtNight": return skeletonCanSprintAtNight ? 1 : 0;
            case "skeletonCanSprintInRain": return skeletonCanSprintInRain ? 1 : 0;
            case "skeletonCanSprintInCaves": return skeletonCanSprintInCaves ? 1 : 0;
            case "skeletonSprintSpeedBonusPercent": return skeletonSprintSpeedBonusPercent;
            case "skeletonDamageMultiplierPercent": return skeletonDamageMultiplierPercent;
            case "skeletonHealthModifier": return skeletonHealthModifier;
            case "infectionPerZombiePlayerHit": return infectionPerZombiePlayerHit;
            case "infectionFromVanillaZombieHit": return infectionFromVanillaZombieHit;
            case "infectionFromCaveSpiderHit": return infectionFromCaveSpiderHit;
            case "zombieSprintSpeedBonusPercent": return zombieSprintSpeedBonusPercent;
            case "zombieDamageMultiplierPercent": return zombieDamageMultiplierPercent;
            case "zombieHealthModifier": return zombieHealthModifier;
            case "skeletonBoneHealAmount": return skeletonBoneHealAmount;
            case "skeletonBoneHealCooldownSeconds": return skeletonBoneHealCooldownSeconds;
            case "witherSkeletonSwordDamageBonusPercent": return witherSkeletonSwordDamageBonusPercent;
            case "witherSkeletonWitherDurationSeconds": return witherSkeletonWitherDurationSeconds;
            case "zombieStageModifiers": return zombieStageModifiers ? 1 : 0;
            case "zombieCanOpenChests": return zombieCanOpenChests ? 1 : 0;
            case "zombieCanUseCraftingTable": return zombieCanUseCraftingTable ? 1 : 0;
            case "zombieCanSleep": return zombieCanSleep ? 1 : 0;
            case "zombieCanUseButtonsAndLevers": return zombieCanUseButtonsAndLevers ? 1 : 0;
            case "zombiePrefersRawMeat": return zombiePrefersRawMeat ? 1 : 0;
            case "zombieCookedFoodPenalty": return zombieCookedFoodPenalty ? 1 : 0;
            case "ironGolemsAttackZombiePlayers": return ironGolemsAttackZombiePlayers ? 1 : 0;
            case "villagersAvoidZombiePlayers": return villagersAvoidZombiePlayers ? 1 : 0;
            case "zombieNightVisionOnlyAtNight": return zombieNightVisionOnlyAtNight ? 1 : 0;
            case "enableRitualCure": return enableRitualCure ? 1 : 0;
            case "requireWeaknessForCure": return requireWeaknessForCure ? 1 : 0;
            case "requireGoldenAppleForCure": return requireGoldenAppleForCure ? 1 : 0;
            case "totemShardCanBeEaten": return totemShardCanBeEaten ? 1 : 0;
            case "totemShardGivesProtection": return totemShardGivesProtection ? 1 : 0;
            case "totemShardPreventsDeath": return totemShardPreventsDeath ? 1 : 0;
            case "enableInfectedDirt": return enableInfectedDirt ? 1 : 0;
            case "zombieDirtConversion": return zombieDirtConversion ? 1 : 0;
            case "humanInfectedDirtPenalty": return humanInfectedDirtPenalty ? 1 : 0;
            case "enableInfectedWaterBlockSpread": return enableInfectedWaterBlockSpread ? 1 : 0;
            case "enableInfectedWaterFluidSpread": return enableInfectedWaterFluidSpread ? 1 : 0;
            case "allowWaterToInfectRiversAndOceans": return allowWaterToInfectRiversAndOceans ? 1 : 0;
            case "infectedDirtStepInfection": return infectedDirtStepInfection;
            case "humanInfectedDirtInventoryInfection": return humanInfectedDirtInventoryInfection;
            case "infectedWaterSwimInfection": return infectedWaterSwimInfection;
            case "zombieRegenInterval": return zombieRegenInterval;
            case "infectedSpreadPerChunkPerSecond": return infectedSpreadPerChunkPerSecond;
            // Re-encodes the cached seconds, so 1.0 gives 10 and 0.1 gives 1.
            case "infectedWaterSpreadIntervalSeconds": return secondsToTenths(infectedWaterSpreadIntervalSeconds);
            case "enableForcedCure": return enableForcedCure ? 1 : 0;
            case "holyWaterStunDurationZombie": return holyWaterStunDurationZombie;
            case "holyWaterStunDurationSkeleton": return holyWaterStunDurationSkeleton;
            case "respawnAtDeathLocation": return respawnAtDeathLocation ? 1 : 0;
            case "blindnessOnTransformSeconds": return blindnessOnTransformSeconds;
            case "blindnessOnCureSeconds": return blindnessOnCureSeconds;
            case "infectedFoodPenaltyPercent": return infectedFoodPenaltyPercent;
            case "requireHeartOfLifeForCure": return requireHeartOfLifeForCure ? 1 : 0;
            case "curePreparationWindowSeconds": return curePreparationWindowSeconds;
            case "bodyStealCooldownSeconds": return bodyStealCooldownSeconds;
            case "goldenAppleInfectionReduction": return goldenAppleInfectionReduction;
            case "totemShardInfectionReduction": return totemShardInfectionReduction;
            case "infectionDecayOverTime": return infectionDecayOverTime ? 1 : 0;
            case "infectedNauseaMinInfection": return infectedNauseaMinInfection;
            case "infectedNauseaDurationSeconds": return infectedNauseaDurationSeconds;
            case "infectedNauseaLowIntervalSeconds": return infectedNauseaLowIntervalSeconds;
            case "infectedNauseaMediumIntervalSeconds": return infectedNauseaMediumIntervalSeconds;
            case "infectedNauseaHighIntervalSeconds": return infectedNauseaHighIntervalSeconds;
            case "totemShardsFromOneTotem": return totemShardsFromOneTotem;
            case "totemShardProtectionSeconds": return totemShardProtectionSeconds;
            case "totemShardWorksInMainHand": return totemShardWorksInMainHand ? 1 : 0;
            case "totemShardWorksInOffhand": return totemShardWorksInOffhand ? 1 : 0;
            case "zombieFreshStageSeconds": return zombieFreshStageSeconds;
            case "zombieRottingStageSeconds": return zombieRottingStageSeconds;
            default: return 0;
        }
    }
    /**
     * More mirror fields. Their place after the methods does not change when they are set: they
     * also have no initialisers and are first written by cacheDefaultValues during the static
     * block.
     */
    public static boolean oldTierPacificToAllZombies;
    public static boolean crossVariantZombiesNeutralAtFreshRotting;
    public static boolean skeletonCanUseOnlyHands;
    public static boolean hostileMobsIgnoreSkeletonPlayers;
    public static boolean skeletonHasNightVision;
    public static boolean skeletonNightVisionOnlyAtNight;
    public static boolean ironGolemsAttackSkeletonPlayers;
    public static boolean piglinsAttackWitherSkeletonPlayers;
    public static boolean wolvesAttackSkeletonPlayers;
    public static boolean axolotlsAttackDrownedPlayers;
    public static boolean villagersAvoidSkeletonPlayers;
    public static boolean skeletonCanOpenDoors;
    public static boolean skeletonCanOpenTrapdoors;
    public static boolean skeletonCanOpenFenceGates;
    public static boolean skeletonCanUseButtonsAndLevers;
    public static boolean skeletonCanOpenChests;
    public static boolean skeletonCanUseCraftingTable;
    public static boolean skeletonCanSleep;
    public static boolean skeletonCanSprintInSunlight;
    public static boolean skeletonCanSprintAtNight;
    public static boolean skeletonCanSprintInRain;
    public static boolean skeletonCanSprintInCaves;
    public static int skeletonSprintSpeedBonusPercent;
    public static int skeletonDamageMultiplierPercent;
    public static int skeletonHealthModifier;
    public static boolean enableInfectedDirt;
    public static boolean zombieDirtConversion;
    public static boolean humanInfectedDirtPenalty;
    public static boolean enableInfectedWaterBlockSpread;
    public static boolean enableInfectedWaterFluidSpread;
    public static boolean allowWaterToInfectRiversAndOceans;
    public static int infectedDirtStepInfection;
    public static int humanInfectedDirtInventoryInfection;
    public static int infectedWaterSwimInfection;
    public static int zombieRegenInterval;
    public static int infectedSpreadPerChunkPerSecond;
    public static double infectedWaterSpreadIntervalSeconds;
    public static int drownedWalkSpeedPercent;
    public static int drownedSwimSpeedPercent;
    public static int drownedTridentLoyalty;
    public static boolean drownedTridentInfiniteDurability;
    public static int drownedOxygenMultiplierPercent;
    public static int huskDrownSpeedMultiplier;
    public static boolean drownedHigherSunDamage;
    public static int drownedSunDamageMultiplierPercent;
    public static boolean huskWeakInWater;
    public static boolean huskMummifiedFireReduction;
    public static boolean huskHungerOnHit;
    public static int huskHungerDurationSeconds;
    public static boolean boggedShearable;
    public static int boggedMushroomRegrowthSeconds;
    public static boolean parchedFireReduction;
    public static boolean boggedInfiniteArrows;
    public static boolean parchedInfiniteArrows;
    public static boolean enableBoggedStage;
    public static boolean enableParchedStage;
    public static boolean boggedShootPoisonArrows;
    public static boolean parchedShootWeaknessArrows;
    public static int drownedFreshWalkSpeedPercent;
    public static int drownedRottingWalkSpeedPercent;
    public static int drownedBloatedWalkSpeedPercent;
    public static int drownedFreshSwimSpeedPercent;
    public static int drownedRottingSwimSpeedPercent;
    public static int drownedBloatedSwimSpeedPercent;

    /**
     * Writes one keyed int into its mirror field, decoding the same way setServerOption does:
     * nonzero means true, ints are used as given, and the spread interval is read as tenths. It
     * stores values as sent, with no range checks and no rotting-stage adjustment. Unknown keys
     * hit the empty default and are ignored.
     */
    private static void cacheServerOption(String key, int value) {
        switch (key) {
            case "enableZombificationOnDeath" -> enableZombificationOnDeath = value != 0;
            case "enableUndeadCustomRespawn" -> enableUndeadCustomRespawn = value != 0;
            case "undeadCaveMinY" -> undeadCaveMinY = value;
            case "undeadMineshaftChancePercent" -> undeadMineshaftChancePercent = value;
            case "undeadAvoidOceanCaves" -> undeadAvoidOceanCaves = value != 0;
            case "undeadNightSurfaceSearchRadius" -> undeadNightSurfaceSearchRadius = value;
            case "undeadBiomeSearchRadius" -> undeadBiomeSearchRadius = value;
            case "undeadFortressSearchRadius" -> undeadFortressSearchRadius = value;
            case "undeadSpawnerBindingEnabled" -> undeadSpawnerBindingEnabled = value != 0;
            case "dropInventoryOnZombification" -> dropInventoryOnZombification = value != 0;
            case "dropHotbarOnZombification" -> dropHotbarOnZombification = value != 0;
            case "dropArmorOnZombification" -> dropArmorOnZombification = value != 0;
            case "dropMainHandOnZombification" -> dropMainHandOnZombification = value != 0;
            case "dropOffhandOnZombification" -> dropOffhandOnZombification = value != 0;
            case "zombieCanUseOnlyHands" -> zombieCanUseOnlyHands = value != 0;
            case "zombieBurnsInSunlight" -> zombieBurnsInSunlight = value != 0;
            case "zombieCanSprintInSunlight" -> zombieCanSprintInSunlight = value != 0;
            case "zombieCanSprintAtNight" -> zombieCanSprintAtNight = value != 0;
            case "zombieCanSprintInRain" -> zombieCanSprintInRain = value != 0;
            case "zombieCanSprintInCaves" -> zombieCanSprintInCaves = value != 0;
            case "hostileMobsIgnoreZombiePlayers" -> hostileMobsIgnoreZombiePlayers = value != 0;
            case "zombieHasNightVision" -> zombieHasNightVision = value != 0;
            case "zombieCanOpenDoors" -> zombieCanOpenDoors = value != 0;
            case "zombieCanOpenTrapdoors" -> zombieCanOpenTrapdoors = value != 0;
            case "zombieCanOpenFenceGates" -> zombieCanOpenFenceGates = value != 0;
            case "enableCureByKillingPlayer" -> enableCureByKillingPlayer = value != 0;
            case "stealBodyInPvp" -> stealBodyInPvp = value != 0;
            case "victimBecomesZombie" -> victimBecomesZombie = value != 0;
            case "enableInfection" -> enableInfection = value != 0;
            case "vanillaZombiesCanInfect" -> vanillaZombiesCanInfect = value != 0;
            case "caveSpidersCanInfect" -> caveSpidersCanInfect = value != 0;
            case "normalSpidersCanInfect" -> normalSpidersCanInfect = value != 0;
            case "infectedNauseaEnabled" -> infectedNauseaEnabled = value != 0;
            case "showStateMobEffects" -> showStateMobEffects = value != 0;
            case "enableSkeletonStages" -> enableSkeletonStages = value != 0;
            case "skeletonBoneHealAmount" -> skeletonBoneHealAmount = value;
            case "skeletonBoneHealCooldownSeconds" -> skeletonBoneHealCooldownSeconds = value;
            case "skeletonStageModifiers" -> skeletonStageModifiers = value != 0;
            case "skeletonInfiniteArrows" -> skeletonInfiniteArrows = value != 0;
            case "witherSkeletonInfiniteArrows" -> witherSkeletonInfiniteArrows = value != 0;
            case "witherSkeletonCanSprintInSunlight" -> witherSkeletonCanSprintInSunlight = value != 0;
            case "witherSkeletonSpiderRiding" -> witherSkeletonSpiderRiding = value != 0;
            case "skeletonCaveSpiderRiding" -> skeletonCaveSpiderRiding = value != 0;
            case "witherSkeletonCaveSpiderRiding" -> witherSkeletonCaveSpiderRiding = value != 0;
            case "undeadCanRideNormalHorses" -> undeadCanRideNormalHorses = value != 0;
            case "skeletonInfiniteRangedWeaponDurability" -> skeletonInfiniteRangedWeaponDurability = value != 0;
            case "witherSkeletonInfiniteSwordDurability" -> witherSkeletonInfiniteSwordDurability = value != 0;
            case "witherSkeletonSwordDamageBonusPercent" -> witherSkeletonSwordDamageBonusPercent = value;
            case "witherSkeletonAppliesWither" -> witherSkeletonAppliesWither = value != 0;
            case "witherSkeletonWitherDurationSeconds" -> witherSkeletonWitherDurationSeconds = value;
            case "skeletonSunBurns" -> skeletonSunBurns = value != 0;
            case "witherBossIgnoresWitherSkeletonPlayers" -> witherBossIgnoresWitherSkeletonPlayers = value != 0;
            case "skeletonCanUseOnlyHands" -> skeletonCanUseOnlyHands = value != 0;
            case "hostileMobsIgnoreSkeletonPlayers" -> hostileMobsIgnoreSkeletonPlayers = value != 0;
            case "skeletonHasNightVision" -> skeletonHasNightVision = value != 0;
            case "skeletonNightVisionOnlyAtNight" -> skeletonNightVisionOnlyAtNight = value != 0;
            case "ironGolemsAttackSkeletonPlayers" -> ironGolemsAttackSkeletonPlayers = value != 0;
            case "piglinsAttackWitherSkeletonPlayers" -> piglinsAttackWitherSkeletonPlayers = value != 0;
            case "wolvesAttackSkeletonPlayers" -> wolvesAttackSkeletonPlayers = value != 0;
            case "axolotlsAttackDrownedPlayers" -> axolotlsAttackDrownedPlayers = value != 0;
            case "villagersAvoidSkeletonPlayers" -> villagersAvoidSkeletonPlayers = value != 0;
            case "skeletonCanOpenDoors" -> skeletonCanOpenDoors = value != 0;
            case "skeletonCanOpenTrapdoors" -> skeletonCanOpenTrapdoors = value != 0;
            case "skeletonCanOpenFenceGates" -> skeletonCanOpenFenceGates = value != 0;
            case "skeletonCanUseButtonsAndLevers" -> skeletonCanUseButtonsAndLevers = value != 0;
            case "skeletonCanOpenChests" -> skeletonCanOpenChests = value != 0;
            case "skeletonCanUseCraftingTable" -> skeletonCanUseCraftingTable = value != 0;
            case "skeletonCanSleep" -> skeletonCanSleep = value != 0;
            case "skeletonCanSprintInSunlight" -> skeletonCanSprintInSunlight = value != 0;
            case "skeletonCanSprintAtNight" -> skeletonCanSprintAtNight = value != 0;
            case "skeletonCanSprintInRain" -> skeletonCanSprintInRain = value != 0;
            case "skeletonCanSprintInCaves" -> skeletonCanSprintInCaves = value != 0;
            case "skeletonSprintSpeedBonusPercent" -> skeletonSprintSpeedBonusPercent = value;
            case "skeletonDamageMultiplierPercent" -> skeletonDamageMultiplierPercent = value;
            case "skeletonHealthModifier" -> skeletonHealthModifier = value;
            case "infectionPerZombiePlayerHit" -> infectionPerZombiePlayerHit = value;
            case "infectionFromVanillaZombieHit" -> infectionFromVanillaZombieHit = value;
            case "infectionFromCaveSpiderHit" -> infectionFromCaveSpiderHit = value;
            case "zombieSprintSpeedBonusPercent" -> zombieSprintSpeedBonusPercent = value;
            case "zombieDamageMultiplierPercent" -> zombieDamageMultiplierPercent = value;
            case "zombieHealthModifier" -> zombieHealthModifier = value;
            case "zombieStageModifiers" -> zombieStageModifiers = value != 0;
            case "zombieCanOpenChests" -> zombieCanOpenChests = value != 0;
            case "zombieCanUseCraftingTable" -> zombieCanUseCraftingTable = value != 0;
            case "zombieCanSleep" -> zombieCanSleep = value != 0;
            case "zombieCanUseButtonsAndLevers" -> zombieCanUseButtonsAndLevers = value != 0;
            case "zombiePrefersRawMeat" -> zombiePrefersRawMeat = value != 0;
            case "zombieCookedFoodPenalty" -> zombieCookedFoodPenalty = value != 0;
            case "ironGolemsAttackZombiePlayers" -> ironGolemsAttackZombiePlayers = value != 0;
            case "villagersAvoidZombiePlayers" -> villagersAvoidZombiePlayers = value != 0;
            case "zombieNightVisionOnlyAtNight" -> zombieNightVisionOnlyAtNight = value != 0;
            case "enableRitualCure" -> enableRitualCure = value != 0;
            case "requireWeaknessForCure" -> requireWeaknessForCure = value != 0;
            case "requireGoldenAppleForCure" -> requireGoldenAppleForCure = value != 0;
            case "totemShardCanBeEaten" -> totemShardCanBeEaten = value != 0;
            case "totemShardGivesProtection" -> totemShardGivesProtection = value != 0;
            case "totemShardPreventsDeath" -> totemShardPreventsDeath = value != 0;
            case "enableInfectedDirt" -> enableInfectedDirt = value != 0;
            case "zombieDirtConversion" -> zombieDirtConversion = value != 0;
            case "humanInfectedDirtPenalty" -> humanInfectedDirtPenalty = value != 0;
            case "enableInfectedWaterBlockSpread" -> enableInfectedWaterBlockSpread = value != 0;
            case "enableInfectedWaterFluidSpread" -> enableInfectedWaterFluidSpread = value != 0;
            case "allowWaterToInfectRiversAndOceans" -> allowWaterToInfectRiversAndOceans = value != 0;
            case "infectedDirtStepInfection" -> infectedDirtStepInfection = value;
            case "humanInfectedDirtInventoryInfection" -> humanInfectedDirtInventoryInfection = value;
            case "infectedWaterSwimInfection" -> infectedWaterSwimInfection = value;
            case "zombieRegenInterval" -> zombieRegenInterval = value;
            case "infectedSpreadPerChunkPerSecond" -> infectedSpreadPerChunkPerSecond = value;
            // A synced 25 becomes 2.5 seconds; ints outside 1..600 are clamped before dividing.
            case "infectedWaterSpreadIntervalSeconds" -> infectedWaterSpreadIntervalSeconds = tenthsToSeconds(value);
            case "drownedWalkSpeedPercent" -> drownedWalkSpeedPercent = value;
            case "drownedSwimSpeedPercent" -> drownedSwimSpeedPercent = value;
            case "drownedTridentLoyalty" -> drownedTridentLoyalty = value;
            case "drownedTridentInfiniteDurability" -> drownedTridentInfiniteDurability = value != 0;
            case "drownedOxygenMultiplierPercent" -> drownedOxygenMultiplierPercent = value;
            case "huskDrownSpeedMultiplier" -> huskDrownSpeedMultiplier = value;
            case "drownedHigherSunDamage" -> drownedHigherSunDamage = value != 0;
            case "drownedSunDamageMultiplierPercent" -> drownedSunDamageMultiplierPercent = value;
            case "huskWeakInWater" -> huskWeakInWater = value != 0;
            case "huskMummifiedFireReduction" -> huskMummifiedFireReduction = value != 0;
            case "huskHungerOnHit" -> huskHungerOnHit = value != 0;
            case "huskHungerDurationSeconds" -> huskHungerDurationSeconds = value;
            case "boggedShearable" -> boggedShearable = value != 0;
            case "boggedMushroomRegrowthSeconds" -> boggedMushroomRegrowthSeconds = value;
            case "undeadFactionPacifism" -> undeadFactionPacifism = value != 0;
            case "oldTierPacificToAllZombies" -> oldTierPacificToAllZombies = value != 0;
            case "crossVariantZombiesNeutralAtFreshRotting" -> crossVariantZombiesNeutralAtFreshRotting = value != 0;
            case "parchedFireReduction" -> parchedFireReduction = value != 0;
            case "boggedInfiniteArrows" -> boggedInfiniteArrows = value != 0;
            case "parchedInfiniteArrows" -> parchedInfiniteArrows = value != 0;
            case "enableBoggedStage" -> enableBoggedStage = value != 0;
            case "enableParchedStage" -> enableParchedStage = value != 0;
            case "boggedShootPoisonArrows" -> boggedShootPoisonArrows = value != 0;
            case "parchedShootWeaknessArrows" -> parchedShootWeaknessArrows = value != 0;
            case "drownedFreshWalkSpeedPercent" -> drownedFreshWalkSpeedPercent = value;
            case "drownedRottingWalkSpeedPercent" -> drownedRottingWalkSpeedPercent = value;
            case "drownedBloatedWalkSpeedPercent" -> drownedBloatedWalkSpeedPercent = value;
            case "drownedFreshSwimSpeedPercent" -> drownedFreshSwimSpeedPercent = value;
            case "drownedRottingSwimSpeedPercent" -> drownedRottingSwimSpeedPercent = value;
            case "drownedBloatedSwimSpeedPercent" -> drownedBloatedSwimSpeedPercent = value;
            case "respawnAtDeathLocation" -> respawnAtDeathLocation = value != 0;
            case "blindnessOnTransformSeconds" -> blindnessOnTransformSeconds = value;
            case "blindnessOnCureSeconds" -> blindnessOnCureSeconds = value;
            case "infectedFoodPenaltyPercent" -> infectedFoodPenaltyPercent = value;
            case "requireHeartOfLifeForCure" -> requireHeartOfLifeForCure = value != 0;
            case "curePreparationWindowSeconds" -> curePreparationWindowSeconds = value;
            case "bodyStealCooldownSeconds" -> bodyStealCooldownSeconds = value;
            case "goldenAppleInfectionReduction" -> goldenAppleInfectionReduction = value;
            case "totemShardInfectionReduction" -> totemShardInfectionReduction = value;
            case "infectionDecayOverTime" -> infectionDecayOverTime = value != 0;
            case "infectedNauseaMinInfection" -> infectedNauseaMinInfection = value;
            case "infectedNauseaDurationSeconds" -> infectedNauseaDurationSeconds = value;
            case "infectedNauseaLowIntervalSeconds" -> infectedNauseaLowIntervalSeconds = value;
            case "infectedNauseaMediumIntervalSeconds" -> infectedNauseaMediumIntervalSeconds = value;
            case "infectedNauseaHighIntervalSeconds" -> infectedNauseaHighIntervalSeconds = value;
            case "totemShardsFromOneTotem" -> totemShardsFromOneTotem = value;
            case "totemShardProtectionSeconds" -> totemShardProtectionSeconds = value;
            case "totemShardWorksInMainHand" -> totemShardWorksInMainHand = value != 0;
            case "totemShardWorksInOffhand" -> totemShardWorksInOffhand = value != 0;
            case "zombieFreshStageSeconds" -> zombieFreshStageSeconds = value;
            case "zombieRottingStageSeconds" -> zombieRottingStageSeconds = value;
            default -> {
            }
        }
    }

    /**
     * Forge posts ModConfigEvent on the mod bus when a config loads or reloads. This static
     * listener is found through the class's EventBusSubscriber annotation and refreshes the mirror
     * fields from the file.
     */
    @SubscribeEvent
    static void onConfigEvent(ModConfigEvent event) {
        // Compares by identity, so events for any other config spec are ignored and only this SPEC
        // triggers cacheValues.
        if (event.getConfig().getSpec() == SPEC) cacheValues();
    }

    /**
     * Fills every mirror field from getDefault(), which needs no loaded config; it is what the
     * static block uses, and what resetDefaults uses when the spec is not loaded. It matches
     * cacheValues field for field, so a new option needs a line in both.
     */
    private static void cacheDefaultValues() {
        enableZombificationOnDeath = ENABLE_ZOMBIFICATION_ON_DEATH.getDefault();
        enableUndeadCustomRespawn = ENABLE_UNDEAD_CUSTOM_RESPAWN.getDefault();
        respawnAtDeathLocation = RESPAWN_AT_DEATH_LOCATION.getDefault();
        undeadCaveMinY = UNDEAD_CAVE_MIN_Y.getDefault();
        undeadMineshaftChancePercent = UNDEAD_MINESHAFT_CHANCE_PERCENT.getDefault();
        undeadAvoidOceanCaves = UNDEAD_AVOID_OCEAN_CAVES.getDefault();
        undeadNightSurfaceSearchRadius = UNDEAD_NIGHT_SURFACE_SEARCH_RADIUS.getDefault();
        undeadBiomeSearchRadius = UNDEAD_BIOME_SEARCH_RADIUS.getDefault();
        undeadFortressSearchRadius = UNDEAD_FORTRESS_SEARCH_RADIUS.getDefault();
        undeadSpawnerBindingEnabled = UNDEAD_SPAWNER_BINDING_ENABLED.getDefault();
        blindnessOnTransformSeconds = BLINDNESS_ON_TRANSFORM_SECONDS.getDefault();
        blindnessOnCureSeconds = BLINDNESS_ON_CURE_SECONDS.getDefault();
        dropInventoryOnZombification = DROP_INVENTORY_ON_ZOMBIFICATION.getDefault();
        dropHotbarOnZombification = DROP_HOTBAR_ON_ZOMBIFICATION.getDefault();
        dropArmorOnZombification = DROP_ARMOR_ON_ZOMBIFICATION.getDefault();
        dropMainHandOnZombification = DROP_MAIN_HAND_ON_ZOMBIFICATION.getDefault();
        dropOffhandOnZombification = DROP_OFFHAND_ON_ZOMBIFICATION.getDefault();
        zombieCanUseOnlyHands = ZOMBIE_CAN_USE_ONLY_HANDS.getDefault();
        zombieCanOpenChests = ZOMBIE_CAN_OPEN_CHESTS.getDefault();
        zombieCanUseCraftingTable = ZOMBIE_CAN_USE_CRAFTING_TABLE.getDefault();
        zombieCanSleep = ZOMBIE_CAN_SLEEP.getDefault();
        zombieBurnsInSunlight = ZOMBIE_BURNS_IN_SUNLIGHT.getDefault();
        ironGolemsAttackZombiePlayers = IRON_GOLEMS_ATTACK_ZOMBIE_PLAYERS.getDefault();
        villagersAvoidZombiePlayers = VILLAGERS_AVOID_ZOMBIE_PLAYERS.getDefault();
        hostileMobsIgnoreZombiePlayers = HOSTILE_MOBS_IGNORE_ZOMBIE_PLAYERS.getDefault();
        zombieHasNightVision = ZOMBIE_HAS_NIGHT_VISION.getDefault();
        zombieNightVisionOnlyAtNight = ZOMBIE_NIGHT_VISION_ONLY_AT_NIGHT.getDefault();
        zombieCanSprintInSunlight = ZOMBIE_CAN_SPRINT_IN_SUNLIGHT.getDefault();
        zombieCanSprintAtNight = ZOMBIE_CAN_SPRINT_AT_NIGHT.getDefault();
        zombieCanSprintInRain = ZOMBIE_CAN_SPRINT_IN_RAIN.getDefault();
        zombieCanSprintInCaves = ZOMBIE_CAN_SPRINT_IN_CAVES.getDefault();
        zombieSprintSpeedBonusPercent = ZOMBIE_SPRINT_SPEED_BONUS_PERCENT.getDefault();
        zombiePrefersRawMeat = ZOMBIE_PREFERS_RAW_MEAT.getDefault();
        zombieCookedFoodPenalty = ZOMBIE_COOKED_FOOD_PENALTY.getDefault();
        infectedFoodPenaltyPercent = INFECTED_FOOD_PENALTY_PERCENT.getDefault();
        zombieCanOpenDoors = ZOMBIE_CAN_OPEN_DOORS.getDefault();
        zombieCanOpenTrapdoors = ZOMBIE_CAN_OPEN_TRAPDOORS.getDefault();
        zombieCanOpenFenceGates = ZOMBIE_CAN_OPEN_FENCE_GATES.getDefault();
        zombieCanUseButtonsAndLevers = ZOMBIE_CAN_USE_BUTTONS_AND_LEVERS.getDefault();
        zombieDamageMultiplierPercent = ZOMBIE_DAMAGE_MULTIPLIER_PERCENT.getDefault();
        zombieHealthModifier = ZOMBIE_HEALTH_MODIFIER.getDefault();
        zombieStageModifiers = ZOMBIE_STAGE_MODIFIERS.getDefault();
        enableRitualCure = ENABLE_RITUAL_CURE.getDefault();
        requireWeaknessForCure = REQUIRE_WEAKNESS_FOR_CURE.getDefault();
        requireGoldenAppleForCure = REQUIRE_GOLDEN_APPLE_FOR_CURE.getDefault();
        requireHeartOfLifeForCure = REQUIRE_HEART_OF_LIFE_FOR_CURE.getDefault();
        curePreparationWindowSeconds = CURE_PREPARATION_WINDOW_SECONDS.getDefault();
        enableCureByKillingPlayer = ENABLE_CURE_BY_KILLING_PLAYER.getDefault();
        stealBodyInPvp = STEAL_BODY_IN_PVP.getDefault();
        bodyStealCooldownSeconds = BODY_STEAL_COOLDOWN_SECONDS.getDefault();
        victimBecomesZombie = VICTIM_BECOMES_ZOMBIE.getDefault();
        enableInfection = ENABLE_INFECTION.getDefault();
        infectionPerZombiePlayerHit = INFECTION_PER_ZOMBIE_PLAYER_HIT.getDefault();
        goldenAppleInfectionReduction = GOLDEN_APPLE_INFECTION_REDUCTION.getDefault();
        totemShardInfectionReduction = TOTEM_SHARD_INFECTION_REDUCTION.getDefault();
        infectionDecayOverTime = INFECTION_DECAY_OVER_TIME.getDefault();
        vanillaZombiesCanInfect = VANILLA_ZOMBIES_CAN_INFECT.getDefault();
        caveSpidersCanInfect = CAVE_SPIDERS_CAN_INFECT.getDefault();
        normalSpidersCanInfect = NORMAL_SPIDERS_CAN_INFECT.getDefault();
        infectionFromVanillaZombieHit = INFECTION_FROM_VANILLA_ZOMBIE_HIT.getDefault();
        infectionFromCaveSpiderHit = INFECTION_FROM_CAVE_SPIDER_HIT.getDefault();
        infectedNauseaEnabled = INFECTED_NAUSEA_ENABLED.getDefault();
        infectedNauseaMinInfection = INFECTED_NAUSEA_MIN_INFECTION.getDefault();
        infectedNauseaDurationSeconds = INFECTED_NAUSEA_DURATION_SECONDS.getDefault();
        infectedNauseaLowIntervalSeconds = INFECTED_NAUSEA_LOW_INTERVAL_SECONDS.getDefault();
        infectedNauseaMediumIntervalSeconds = INFECTED_NAUSEA_MEDIUM_INTERVAL_SECONDS.getDefault();
        infectedNauseaHighIntervalSeconds = INFECTED_NAUSEA_HIGH_INTERVAL_SECONDS.getDefault();
        totemShardsFromOneTotem = TOTEM_SHARDS_FROM_ONE_TOTEM.getDefault();
        totemShardCanBeEaten = TOTEM_SHARD_CAN_BE_EATEN.getDefault();
        totemShardGivesProtection = TOTEM_SHARD_GIVES_PROTECTION.getDefault();
        totemShardProtectionSeconds = TOTEM_SHARD_PROTECTION_SECONDS.getDefault();
        totemShardPreventsDeath = TOTEM_SHARD_PREVENTS_DEATH.getDefault();
        totemShardWorksInMainHand = TOTEM_SHARD_WORKS_IN_MAIN_HAND.getDefault();
        totemShardWorksInOffhand = TOTEM_SHARD_WORKS_IN_OFFHAND.getDefault();
        showStateMobEffects = SHOW_STATE_MOB_EFFECTS.getDefault();
        zombieFreshStageSeconds = ZOMBIE_FRESH_STAGE_SECONDS.getDefault();
        // The rotting stage always ends at least one second after the fresh stage.
        zombieRottingStageSeconds = Math.max(ZOMBIE_ROTTING_STAGE_SECONDS.getDefault(), zombieFreshStageSeconds + 1);
        enableSkeletonStages = ENABLE_SKELETON_STAGES.getDefault();
        skeletonBoneHealAmount = SKELETON_BONE_HEAL_AMOUNT.getDefault();
        skeletonBoneHealCooldownSeconds = SKELETON_BONE_HEAL_COOLDOWN_SECONDS.getDefault();
        skeletonStageModifiers = SKELETON_STAGE_MODIFIERS.getDefault();
        skeletonInfiniteArrows = SKELETON_INFINITE_ARROWS.getDefault();
        witherSkeletonInfiniteArrows = WITHER_SKELETON_INFINITE_ARROWS.getDefault();
        witherSkeletonCanSprintInSunlight = WITHER_SKELETON_CAN_SPRINT_IN_SUNLIGHT.getDefault();
        skeletonInfiniteRangedWeaponDurability = SKELETON_INFINITE_RANGED_WEAPON_DURABILITY.getDefault();
        witherSkeletonInfiniteSwordDurability = WITHER_SKELETON_INFINITE_SWORD_DURABILITY.getDefault();
        witherSkeletonSwordDamageBonusPercent = WITHER_SKELETON_SWORD_DAMAGE_BONUS_PERCENT.getDefault();
        witherSkeletonAppliesWither = WITHER_SKELETON_APPLIES_WITHER.getDefault();
        witherSkeletonWitherDurationSeconds = WITHER_SKELETON_WITHER_DURATION_SECONDS.getDefault();
        skeletonSunBurns = SKELETON_SUN_BURNS.getDefault();
        witherBossIgnoresWitherSkeletonPlayers = WITHER_BOSS_IGNORES_WITHER_SKELETON_PLAYERS.getDefault();
        witherSkeletonSpiderRiding = WITHER_SKELETON_SPIDER_RIDING.getDefault();
        skeletonCaveSpiderRiding = SKELETON_CAVE_SPIDER_RIDING.getDefault();
        witherSkeletonCaveSpiderRiding = WITHER_SKELETON_CAVE_SPIDER_RIDING.getDefault();
        skeletonCanUseOnlyHands = SKELETON_CAN_USE_ONLY_HANDS.getDefault();
        hostileMobsIgnoreSkeletonPlayers = HOSTILE_MOBS_IGNORE_SKELETON_PLAYERS.getDefault();
        skeletonHasNightVision = SKELETON_HAS_NIGHT_VISION.getDefault();
        skeletonNightVisionOnlyAtNight = SKELETON_NIGHT_VISION_ONLY_AT_NIGHT.getDefault();
        ironGolemsAttackSkeletonPlayers = IRON_GOLEMS_ATTACK_SKELETON_PLAYERS.getDefault();
        piglinsAttackWitherSkeletonPlayers = PIGLINS_ATTACK_WITHER_SKELETON_PLAYERS.getDefault();
        wolvesAttackSkeletonPlayers = WOLVES_ATTACK_SKELETON_PLAYERS.getDefault();
        axolotlsAttackDrownedPlayers = AXOLOTLS_ATTACK_DROWNED_PLAYERS.getDefault();
        villagersAvoidSkeletonPlayers = VILLAGERS_AVOID_SKELETON_PLAYERS.getDefault();
        skeletonCanOpenDoors = SKELETON_CAN_OPEN_DOORS.getDefault();
        skeletonCanOpenTrapdoors = SKELETON_CAN_OPEN_TRAPDOORS.getDefault();
        skeletonCanOpenFenceGates = SKELETON_CAN_OPEN_FENCE_GATES.getDefault();
        skeletonCanUseButtonsAndLevers = SKELETON_CAN_USE_BUTTONS_AND_LEVERS.getDefault();
        skeletonCanOpenChests = SKELETON_CAN_OPEN_CHESTS.getDefault();
        skeletonCanUseCraftingTable = SKELETON_CAN_USE_CRAFTING_TABLE.getDefault();
        skeletonCanSleep = SKELETON_CAN_SLEEP.getDefault();
        skeletonCanSprintInSunlight = SKELETON_CAN_SPRINT_IN_SUNLIGHT.getDefault();
        skeletonCanSprintAtNight = SKELETON_CAN_SPRINT_AT_NIGHT.getDefault();
        skeletonCanSprintInRain = SKELETON_CAN_SPRINT_IN_RAIN.getDefault();
        skeletonCanSprintInCaves = SKELETON_CAN_SPRINT_IN_CAVES.getDefault();
        skeletonSprintSpeedBonusPercent = SKELETON_SPRINT_SPEED_BONUS_PERCENT.getDefault();
        skeletonDamageMultiplierPercent = SKELETON_DAMAGE_MULTIPLIER_PERCENT.getDefault();
        skeletonHealthModifier = SKELETON_HEALTH_MODIFIER.getDefault();
        enableInfectedDirt = ENABLE_INFECTED_DIRT.getDefault();
        zombieDirtConversion = ZOMBIE_DIRT_CONVERSION.getDefault();
        humanInfectedDirtPenalty = HUMAN_INFECTED_DIRT_PENALTY.getDefault();
        enableInfectedWaterBlockSpread = ENABLE_INFECTED_WATER_BLOCK_SPREAD.getDefault();
        enableInfectedWaterFluidSpread = ENABLE_INFECTED_WATER_FLUID_SPREAD.getDefault();
        allowWaterToInfectRiversAndOceans = ALLOW_WATER_TO_INFECT_RIVERS_AND_OCEANS.getDefault();
        infectedDirtStepInfection = INFECTED_DIRT_STEP_INFECTION.getDefault();
        humanInfectedDirtInventoryInfection = HUMAN_INFECTED_DIRT_INVENTORY_INFECTION.getDefault();
        infectedWaterSwimInfection = INFECTED_WATER_SWIM_INFECTION.getDefault();
        zombieRegenInterval = ZOMBIE_REGEN_INTERVAL.getDefault();
        infectedSpreadPerChunkPerSecond = INFECTED_SPREAD_PER_CHUNK_PER_SECOND.getDefault();
        // Stored as seconds in the double field; only the int API converts it to tenths.
        infectedWaterSpreadIntervalSeconds = INFECTED_WATER_SPREAD_INTERVAL_SECONDS.getDefault();
        enableForcedCure = ENABLE_FORCED_CURE.getDefault();
        holyWaterStunDurationZombie = HOLY_WATER_STUN_DURATION_ZOMBIE.getDefault();
        holyWaterStunDurationSkeleton = HOLY_WATER_STUN_DURATION_SKELETON.getDefault();
        enableUndeadCommander = ENABLE_UNDEAD_COMMANDER.getDefault();
        undeadCanRideNormalHorses = UNDEAD_CAN_RIDE_NORMAL_HORSES.getDefault();
        drownedWalkSpeedPercent = DROWNED_WALK_SPEED_PERCENT.getDefault();
        drownedSwimSpeedPercent = DROWNED_SWIM_SPEED_PERCENT.getDefault();
        drownedTridentLoyalty = DROWNED_TRIDENT_LOYALTY.getDefault();
        drownedTridentInfiniteDurability = DROWNED_TRIDENT_INFINITE_DURABILITY.getDefault();
        drownedOxygenMultiplierPercent = DROWNED_OXYGEN_MULTIPLIER_PERCENT.getDefault();
        huskDrownSpeedMultiplier = HUSK_DROWN_SPEED_MULTIPLIER.getDefault();
        drownedHigherSunDamage = DROWNED_HIGHER_SUN_DAMAGE.getDefault();
        drownedSunDamageMultiplierPercent = DROWNED_SUN_DAMAGE_MULTIPLIER_PERCENT.getDefault();
        huskWeakInWater = HUSK_WEAK_IN_WATER.getDefault();
        huskMummifiedFireReduction = HUSK_MUMMIFIED_FIRE_REDUCTION.getDefault();
        huskHungerOnHit = HUSK_HUNGER_ON_HIT.getDefault();
        huskHungerDurationSeconds = HUSK_HUNGER_DURATION_SECONDS.getDefault();
        boggedShearable = BOGGED_SHEARABLE.getDefault();
        boggedMushroomRegrowthSeconds = BOGGED_MUSHROOM_REGROWTH_SECONDS.getDefault();
        undeadFactionPacifism = UNDEAD_FACTION_PACIFISM.getDefault();
        oldTierPacificToAllZombies = OLD_TIER_PACIFIC_TO_ALL_ZOMBIES.getDefault();
        crossVariantZombiesNeutralAtFreshRotting = CROSS_VARIANT_ZOMBIES_NEUTRAL_AT_FRESH_ROTTING.getDefault();
        parchedFireReduction = PARCHED_FIRE_REDUCTION.getDefault();
        boggedInfiniteArrows = BOGGED_INFINITE_ARROWS.getDefault();
        parchedInfiniteArrows = PARCHED_INFINITE_ARROWS.getDefault();
        enableBoggedStage = ENABLE_BOGGED_STAGE.getDefault();
        enableParchedStage = ENABLE_PARCHED_STAGE.getDefault();
        boggedShootPoisonArrows = BOGGED_SHOOT_POISON_ARROWS.getDefault();
        parchedShootWeaknessArrows = PARCHED_SHOOT_WEAKNESS_ARROWS.getDefault();
        drownedFreshWalkSpeedPercent = DROWNED_FRESH_WALK_SPEED_PERCENT.getDefault();
        drownedRottingWalkSpeedPercent = DROWNED_ROTTING_WALK_SPEED_PERCENT.getDefault();
        drownedBloatedWalkSpeedPercent = DROWNED_BLOATED_WALK_SPEED_PERCENT.getDefault();
        drownedFreshSwimSpeedPercent = DROWNED_FRESH_SWIM_SPEED_PERCENT.getDefault();
        drownedRottingSwimSpeedPercent = DROWNED_ROTTING_SWIM_SPEED_PERCENT.getDefault();
        drownedBloatedSwimSpeedPercent = DROWNED_BLOATED_SWIM_SPEED_PERCENT.getDefault();
    }

	/**
	 * Restores options to their defaults. With the spec loaded, it sets each handle to
	 * getDefault(), saves, then re-reads all mirror fields; without a loaded spec, only the mirror
	 * fields are reset.
	 */
	public static void resetDefaults() {
		if (!SPEC.isLoaded()) {
			// Spec not loaded yet: fill the cached fallback values instead of
			// touching the spec.
			cacheDefaultValues();
			return;
		}
		// Each handle is set from its own getDefault(), so the values come from the define calls
		// in the static block, not from the mirror fields.
		ENABLE_ZOMBIFICATION_ON_DEATH.set(ENABLE_ZOMBIFICATION_ON_DEATH.getDefault());
		ENABLE_UNDEAD_CUSTOM_RESPAWN.set(ENABLE_UNDEAD_CUSTOM_RESPAWN.getDefault());
		RESPAWN_AT_DEATH_LOCATION.set(RESPAWN_AT_DEATH_LOCATION.getDefault());
		UNDEAD_CAVE_MIN_Y.set(UNDEAD_CAVE_MIN_Y.getDefault());
		UNDEAD_MINESHAFT_CHANCE_PERCENT.set(UNDEAD_MINESHAFT_CHANCE_PERCENT.getDefault());
		UNDEAD_AVOID_OCEAN_CAVES.set(UNDEAD_AVOID_OCEAN_CAVES.getDefault());
		UNDEAD_NIGHT_SURFACE_SEARCH_RADIUS.set(UNDEAD_NIGHT_SURFACE_SEARCH_RADIUS.getDefault());
		UNDEAD_BIOME_SEARCH_RADIUS.set(UNDEAD_BIOME_SEARCH_RADIUS.getDefault());
		UNDEAD_FORTRESS_SEARCH_RADIUS.set(UNDEAD_FORTRESS_SEARCH_RADIUS.getDefault());
		UNDEAD_SPAWNER_BINDING_ENABLED.set(UNDEAD_SPAWNER_BINDING_ENABLED.getDefault());
		BLINDNESS_ON_TRANSFORM_SECONDS.set(BLINDNESS_ON_TRANSFORM_SECONDS.getDefault());
		BLINDNESS_ON_CURE_SECONDS.set(BLINDNESS_ON_CURE_SECONDS.getDefault());
		DROP_INVENTORY_ON_ZOMBIFICATION.set(DROP_INVENTORY_ON_ZOMBIFICATION.getDefault());
		DROP_HOTBAR_ON_ZOMBIFICATION.set(DROP_HOTBAR_ON_ZOMBIFICATION.getDefault());
		DROP_ARMOR_ON_ZOMBIFICATION.set(DROP_ARMOR_ON_ZOMBIFICATION.getDefault());
		DROP_MAIN_HAND_ON_ZOMBIFICATION.set(DROP_MAIN_HAND_ON_ZOMBIFICATION.getDefault());
		DROP_OFFHAND_ON_ZOMBIFICATION.set(DROP_OFFHAND_ON_ZOMBIFICATION.getDefault());
		ZOMBIE_CAN_USE_ONLY_HANDS.set(ZOMBIE_CAN_USE_ONLY_HANDS.getDefault());
		ZOMBIE_CAN_OPEN_CHESTS.set(ZOMBIE_CAN_OPEN_CHESTS.getDefault());
		ZOMBIE_CAN_USE_CRAFTING_TABLE.set(ZOMBIE_CAN_USE_CRAFTING_TABLE.getDefault());
		ZOMBIE_CAN_SLEEP.set(ZOMBIE_CAN_SLEEP.getDefault());
		ZOMBIE_BURNS_IN_SUNLIGHT.set(ZOMBIE_BURNS_IN_SUNLIGHT.getDefault());
		IRON_GOLEMS_ATTACK_ZOMBIE_PLAYERS.set(IRON_GOLEMS_ATTACK_ZOMBIE_PLAYERS.getDefault());
		VILLAGERS_AVOID_ZOMBIE_PLAYERS.set(VILLAGERS_AVOID_ZOMBIE_PLAYERS.getDefault());
		HOSTILE_MOBS_IGNORE_ZOMBIE_PLAYERS.set(HOSTILE_MOBS_IGNORE_ZOMBIE_PLAYERS.getDefault());
		ZOMBIE_HAS_NIGHT_VISION.set(ZOMBIE_HAS_NIGHT_VISION.getDefault());
		ZOMBIE_NIGHT_VISION_ONLY_AT_NIGHT.set(ZOMBIE_NIGHT_VISION_ONLY_AT_NIGHT.getDefault());
		ZOMBIE_CAN_SPRINT_IN_SUNLIGHT.set(ZOMBIE_CAN_SPRINT_IN_SUNLIGHT.getDefault());
		ZOMBIE_CAN_SPRINT_AT_NIGHT.set(ZOMBIE_CAN_SPRINT_AT_NIGHT.getDefault());
		ZOMBIE_CAN_SPRINT_IN_RAIN.set(ZOMBIE_CAN_SPRINT_IN_RAIN.getDefault());
		ZOMBIE_CAN_SPRINT_IN_CAVES.set(ZOMBIE_CAN_SPRINT_IN_CAVES.getDefault());
		ZOMBIE_SPRINT_SPEED_BONUS_PERCENT.set(ZOMBIE_SPRINT_SPEED_BONUS_PERCENT.getDefault());
		ZOMBIE_PREFERS_RAW_MEAT.set(ZOMBIE_PREFERS_RAW_MEAT.getDefault());
		ZOMBIE_COOKED_FOOD_PENALTY.set(ZOMBIE_COOKED_FOOD_PENALTY.getDefault());
		INFECTED_FOOD_PENALTY_PERCENT.set(INFECTED_FOOD_PENALTY_PERCENT.getDefault());
		ZOMBIE_CAN_OPEN_DOORS.set(ZOMBIE_CAN_OPEN_DOORS.getDefault());
		ZOMBIE_CAN_OPEN_TRAPDOORS.set(ZOMBIE_CAN_OPEN_TRAPDOORS.getDefault());
		ZOMBIE_CAN_OPEN_FENCE_GATES.set(ZOMBIE_CAN_OPEN_FENCE_GATES.getDefault());
		ZOMBIE_CAN_USE_BUTTONS_AND_LEVERS.set(ZOMBIE_CAN_USE_BUTTONS_AND_LEVERS.getDefault());
		ZOMBIE_DAMAGE_MULTIPLIER_PERCENT.set(ZOMBIE_DAMAGE_MULTIPLIER_PERCENT.getDefault());
		ZOMBIE_HEALTH_MODIFIER.set(ZOMBIE_HEALTH_MODIFIER.getDefault());
		ZOMBIE_STAGE_MODIFIERS.set(ZOMBIE_STAGE_MODIFIERS.getDefault());
		ENABLE_RITUAL_CURE.set(ENABLE_RITUAL_CURE.getDefault());
		REQUIRE_WEAKNESS_FOR_CURE.set(REQUIRE_WEAKNESS_FOR_CURE.getDefault());
		REQUIRE_GOLDEN_APPLE_FOR_CURE.set(REQUIRE_GOLDEN_APPLE_FOR_CURE.getDefault());
		REQUIRE_HEART_OF_LIFE_FOR_CURE.set(REQUIRE_HEART_OF_LIFE_FOR_CURE.getDefault());
		CURE_PREPARATION_WINDOW_SECONDS.set(CURE_PREPARATION_WINDOW_SECONDS.getDefault());
		ENABLE_CURE_BY_KILLING_PLAYER.set(ENABLE_CURE_BY_KILLING_PLAYER.getDefault());
		STEAL_BODY_IN_PVP.set(STEAL_BODY_IN_PVP.getDefault());
		BODY_STEAL_COOLDOWN_SECONDS.set(BODY_STEAL_COOLDOWN_SECONDS.getDefault());
		VICTIM_BECOMES_ZOMBIE.set(VICTIM_BECOMES_ZOMBIE.getDefault());
		ENABLE_INFECTION.set(ENABLE_INFECTION.getDefault());
		INFECTION_PER_ZOMBIE_PLAYER_HIT.set(INFECTION_PER_ZOMBIE_PLAYER_HIT.getDefault());
		GOLDEN_APPLE_INFECTION_REDUCTION.set(GOLDEN_APPLE_INFECTION_REDUCTION.getDefault());
		TOTEM_SHARD_INFECTION_REDUCTION.set(TOTEM_SHARD_INFECTION_REDUCTION.getDefault());
		INFECTION_DECAY_OVER_TIME.set(INFECTION_DECAY_OVER_TIME.getDefault());
		VANILLA_ZOMBIES_CAN_INFECT.set(VANILLA_ZOMBIES_CAN_INFECT.getDefault());
		CAVE_SPIDERS_CAN_INFECT.set(CAVE_SPIDERS_CAN_INFECT.getDefault());
		NORMAL_SPIDERS_CAN_INFECT.set(NORMAL_SPIDERS_CAN_INFECT.getDefault());
		INFECTION_FROM_VANILLA_ZOMBIE_HIT.set(INFECTION_FROM_VANILLA_ZOMBIE_HIT.getDefault());
		INFECTION_FROM_CAVE_SPIDER_HIT.set(INFECTION_FROM_CAVE_SPIDER_HIT.getDefault());
		INFECTED_NAUSEA_ENABLED.set(INFECTED_NAUSEA_ENABLED.getDefault());
		INFECTED_NAUSEA_MIN_INFECTION.set(INFECTED_NAUSEA_MIN_INFECTION.getDefault());
		INFECTED_NAUSEA_DURATION_SECONDS.set(INFECTED_NAUSEA_DURATION_SECONDS.getDefault());
		INFECTED_NAUSEA_LOW_INTERVAL_SECONDS.set(INFECTED_NAUSEA_LOW_INTERVAL_SECONDS.getDefault());
		INFECTED_NAUSEA_MEDIUM_INTERVAL_SECONDS.set(INFECTED_NAUSEA_MEDIUM_INTERVAL_SECONDS.getDefault());
		INFECTED_NAUSEA_HIGH_INTERVAL_SECONDS.set(INFECTED_NAUSEA_HIGH_INTERVAL_SECONDS.getDefault());
		TOTEM_SHARDS_FROM_ONE_TOTEM.set(TOTEM_SHARDS_FROM_ONE_TOTEM.getDefault());
		TOTEM_SHARD_CAN_BE_EATEN.set(TOTEM_SHARD_CAN_BE_EATEN.getDefault());
		TOTEM_SHARD_GIVES_PROTECTION.set(TOTEM_SHARD_GIVES_PROTECTION.getDefault());
		TOTEM_SHARD_PROTECTION_SECONDS.set(TOTEM_SHARD_PROTECTION_SECONDS.getDefault());
		TOTEM_SHARD_PREVENTS_DEATH.set(TOTEM_SHARD_PREVENTS_DEATH.getDefault());
		TOTEM_SHARD_WORKS_IN_MAIN_HAND.set(TOTEM_SHARD_WORKS_IN_MAIN_HAND.getDefault());
		TOTEM_SHARD_WORKS_IN_OFFHAND.set(TOTEM_SHARD_WORKS_IN_OFFHAND.getDefault());
		SHOW_STATE_MOB_EFFECTS.set(SHOW_STATE_MOB_EFFECTS.getDefault());
		ZOMBIE_FRESH_STAGE_SECONDS.set(ZOMBIE_FRESH_STAGE_SECONDS.getDefault());
		ZOMBIE_ROTTING_STAGE_SECONDS.set(ZOMBIE_ROTTING_STAGE_SECONDS.getDefault());
		ENABLE_SKELETON_STAGES.set(ENABLE_SKELETON_STAGES.getDefault());
		SKELETON_BONE_HEAL_AMOUNT.set(SKELETON_BONE_HEAL_AMOUNT.getDefault());
		SKELETON_BONE_HEAL_COOLDOWN_SECONDS.set(SKELETON_BONE_HEAL_COOLDOWN_SECONDS.getDefault());
		SKELETON_STAGE_MODIFIERS.set(SKELETON_STAGE_MODIFIERS.getDefault());
		SKELETON_INFINITE_ARROWS.set(SKELETON_INFINITE_ARROWS.getDefault());
		WITHER_SKELETON_INFINITE_ARROWS.set(WITHER_SKELETON_INFINITE_ARROWS.getDefault());
		WITHER_SKELETON_CAN_SPRINT_IN_SUNLIGHT.set(WITHER_SKELETON_CAN_SPRINT_IN_SUNLIGHT.getDefault());
		SKELETON_INFINITE_RANGED_WEAPON_DURABILITY.set(SKELETON_INFINITE_RANGED_WEAPON_DURABILITY.getDefault());
		WITHER_SKELETON_INFINITE_SWORD_DURABILITY.set(WITHER_SKELETON_INFINITE_SWORD_DURABILITY.getDefault());
		WITHER_SKELETON_SWORD_DAMAGE_BONUS_PERCENT.set(WITHER_SKELETON_SWORD_DAMAGE_BONUS_PERCENT.getDefault());
		WITHER_SKELETON_APPLIES_WITHER.set(WITHER_SKELETON_APPLIES_WITHER.getDefault());
		WITHER_SKELETON_WITHER_DURATION_SECONDS.set(WITHER_SKELETON_WITHER_DURATION_SECONDS.getDefault());
		SKELETON_SUN_BURNS.set(SKELETON_SUN_BURNS.getDefault());
		WITHER_BOSS_IGNORES_WITHER_SKELETON_PLAYERS.set(WITHER_BOSS_IGNORES_WITHER_SKELETON_PLAYERS.getDefault());
		SKELETON_CAN_USE_ONLY_HANDS.set(SKELETON_CAN_USE_ONLY_HANDS.getDefault());
		HOSTILE_MOBS_IGNORE_SKELETON_PLAYERS.set(HOSTILE_MOBS_IGNORE_SKELETON_PLAYERS.getDefault());
		SKELETON_HAS_NIGHT_VISION.set(SKELETON_HAS_NIGHT_VISION.getDefault());
		SKELETON_NIGHT_VISION_ONLY_AT_NIGHT.set(SKELETON_NIGHT_VISION_ONLY_AT_NIGHT.getDefault());
		IRON_GOLEMS_ATTACK_SKELETON_PLAYERS.set(IRON_GOLEMS_ATTACK_SKELETON_PLAYERS.getDefault());
		PIGLINS_ATTACK_WITHER_SKELETON_PLAYERS.set(PIGLINS_ATTACK_WITHER_SKELETON_PLAYERS.getDefault());
		WOLVES_ATTACK_SKELETON_PLAYERS.set(WOLVES_ATTACK_SKELETON_PLAYERS.getDefault());
		AXOLOTLS_ATTACK_DROWNED_PLAYERS.set(AXOLOTLS_ATTACK_DROWNED_PLAYERS.getDefault());
		VILLAGERS_AVOID_SKELETON_PLAYERS.set(VILLAGERS_AVOID_SKELETON_PLAYERS.getDefault());
		SKELETON_CAN_OPEN_DOORS.set(SKELETON_CAN_OPEN_DOORS.getDefault());
		SKELETON_CAN_OPEN_TRAPDOORS.set(SKELETON_CAN_OPEN_TRAPDOORS.getDefault());
		SKELETON_CAN_OPEN_FENCE_GATES.set(SKELETON_CAN_OPEN_FENCE_GATES.getDefault());
		SKELETON_CAN_USE_BUTTONS_AND_LEVERS.set(SKELETON_CAN_USE_BUTTONS_AND_LEVERS.getDefault());
		SKELETON_CAN_OPEN_CHESTS.set(SKELETON_CAN_OPEN_CHESTS.getDefault());
		SKELETON_CAN_USE_CRAFTING_TABLE.set(SKELETON_CAN_USE_CRAFTING_TABLE.getDefault());
		SKELETON_CAN_SLEEP.set(SKELETON_CAN_SLEEP.getDefault());
		SKELETON_CAN_SPRINT_IN_SUNLIGHT.set(SKELETON_CAN_SPRINT_IN_SUNLIGHT.getDefault());
		SKELETON_CAN_SPRINT_AT_NIGHT.set(SKELETON_CAN_SPRINT_AT_NIGHT.getDefault());
		SKELETON_CAN_SPRINT_IN_RAIN.set(SKELETON_CAN_SPRINT_IN_RAIN.getDefault());
		SKELETON_CAN_SPRINT_IN_CAVES.set(SKELETON_CAN_SPRINT_IN_CAVES.getDefault());
		SKELETON_SPRINT_SPEED_BONUS_PERCENT.set(SKELETON_SPRINT_SPEED_BONUS_PERCENT.getDefault());
		SKELETON_DAMAGE_MULTIPLIER_PERCENT.set(SKELETON_DAMAGE_MULTIPLIER_PERCENT.getDefault());
		SKELETON_HEALTH_MODIFIER.set(SKELETON_HEALTH_MODIFIER.getDefault());
		ENABLE_INFECTED_DIRT.set(ENABLE_INFECTED_DIRT.getDefault());
		ZOMBIE_DIRT_CONVERSION.set(ZOMBIE_DIRT_CONVERSION.getDefault());
		HUMAN_INFECTED_DIRT_PENALTY.set(HUMAN_INFECTED_DIRT_PENALTY.getDefault());
		ENABLE_INFECTED_WATER_BLOCK_SPREAD.set(ENABLE_INFECTED_WATER_BLOCK_SPREAD.getDefault());
		ENABLE_INFECTED_WATER_FLUID_SPREAD.set(ENABLE_INFECTED_WATER_FLUID_SPREAD.getDefault());
		ALLOW_WATER_TO_INFECT_RIVERS_AND_OCEANS.set(ALLOW_WATER_TO_INFECT_RIVERS_AND_OCEANS.getDefault());
		INFECTED_DIRT_STEP_INFECTION.set(INFECTED_DIRT_STEP_INFECTION.getDefault());
		HUMAN_INFECTED_DIRT_INVENTORY_INFECTION.set(HUMAN_INFECTED_DIRT_INVENTORY_INFECTION.getDefault());
		INFECTED_WATER_SWIM_INFECTION.set(INFECTED_WATER_SWIM_INFECTION.getDefault());
		ZOMBIE_REGEN_INTERVAL.set(ZOMBIE_REGEN_INTERVAL.getDefault());
		INFECTED_SPREAD_PER_CHUNK_PER_SECOND.set(INFECTED_SPREAD_PER_CHUNK_PER_SECOND.getDefault());
		INFECTED_WATER_SPREAD_INTERVAL_SECONDS.set(INFECTED_WATER_SPREAD_INTERVAL_SECONDS.getDefault());
		ENABLE_FORCED_CURE.set(ENABLE_FORCED_CURE.getDefault());
		HOLY_WATER_STUN_DURATION_ZOMBIE.set(HOLY_WATER_STUN_DURATION_ZOMBIE.getDefault());
		HOLY_WATER_STUN_DURATION_SKELETON.set(HOLY_WATER_STUN_DURATION_SKELETON.getDefault());
		ENABLE_UNDEAD_COMMANDER.set(ENABLE_UNDEAD_COMMANDER.getDefault());
		UNDEAD_CAN_RIDE_NORMAL_HORSES.set(UNDEAD_CAN_RIDE_NORMAL_HORSES.getDefault());
		DROWNED_WALK_SPEED_PERCENT.set(DROWNED_WALK_SPEED_PERCENT.getDefault());
		DROWNED_SWIM_SPEED_PERCENT.set(DROWNED_SWIM_SPEED_PERCENT.getDefault());
		DROWNED_TRIDENT_LOYALTY.set(DROWNED_TRIDENT_LOYALTY.getDefault());
		DROWNED_TRIDENT_INFINITE_DURABILITY.set(DROWNED_TRIDENT_INFINITE_DURABILITY.getDefault());
		DROWNED_OXYGEN_MULTIPLIER_PERCENT.set(DROWNED_OXYGEN_MULTIPLIER_PERCENT.getDefault());
		DROWNED_HIGHER_SUN_DAMAGE.set(DROWNED_HIGHER_SUN_DAMAGE.getDefault());
		DROWNED_SUN_DAMAGE_MULTIPLIER_PERCENT.set(DROWNED_SUN_DAMAGE_MULTIPLIER_PERCENT.getDefault());
		HUSK_WEAK_IN_WATER.set(HUSK_WEAK_IN_WATER.getDefault());
		HUSK_MUMMIFIED_FIRE_REDUCTION.set(HUSK_MUMMIFIED_FIRE_REDUCTION.getDefault());
		HUSK_HUNGER_ON_HIT.set(HUSK_HUNGER_ON_HIT.getDefault());
		HUSK_HUNGER_DURATION_SECONDS.set(HUSK_HUNGER_DURATION_SECONDS.getDefault());
		BOGGED_SHEARABLE.set(BOGGED_SHEARABLE.getDefault());
		BOGGED_MUSHROOM_REGROWTH_SECONDS.set(BOGGED_MUSHROOM_REGROWTH_SECONDS.getDefault());
		ENABLE_BOGGED_STAGE.set(ENABLE_BOGGED_STAGE.getDefault());
		ENABLE_PARCHED_STAGE.set(ENABLE_PARCHED_STAGE.getDefault());
		BOGGED_SHOOT_POISON_ARROWS.set(BOGGED_SHOOT_POISON_ARROWS.getDefault());
		PARCHED_SHOOT_WEAKNESS_ARROWS.set(PARCHED_SHOOT_WEAKNESS_ARROWS.getDefault());
		DROWNED_FRESH_WALK_SPEED_PERCENT.set(DROWNED_FRESH_WALK_SPEED_PERCENT.getDefault());
		DROWNED_ROTTING_WALK_SPEED_PERCENT.set(DROWNED_ROTTING_WALK_SPEED_PERCENT.getDefault());
		DROWNED_BLOATED_WALK_SPEED_PERCENT.set(DROWNED_BLOATED_WALK_SPEED_PERCENT.getDefault());
		DROWNED_FRESH_SWIM_SPEED_PERCENT.set(DROWNED_FRESH_SWIM_SPEED_PERCENT.getDefault());
		DROWNED_ROTTING_SWIM_SPEED_PERCENT.set(DROWNED_ROTTING_SWIM_SPEED_PERCENT.getDefault());
		DROWNED_BLOATED_SWIM_SPEED_PERCENT.set(DROWNED_BLOATED_SWIM_SPEED_PERCENT.getDefault());

		// Saves once after all the sets rather than once per option.
		try {
			SPEC.save();
		} catch (Exception ignored) {
			// Ignore if the file can't be written.
		}

		// Runs after the save, so the mirror fields, including the adjusted rotting value, match
		// the spec; it also runs when saving failed, so memory reflects the defaults either way.
		cacheValues();
	}

    /**
     * Copies each spec value into its mirror field through get(), so it belongs after the config
     * has loaded; onConfigEvent, setServerOption and resetDefaults each call it at that point.
     * Values come back in their stored types, the spread interval stays in seconds, and the
     * rotting stage is the only value adjusted on the way.
     */
    public static void cacheValues()
    {
        enableZombificationOnDeath = ENABLE_ZOMBIFICATION_ON_DEATH.get();
        enableUndeadCustomRespawn = ENABLE_UNDEAD_CUSTOM_RESPAWN.get();
        respawnAtDeathLocation = RESPAWN_AT_DEATH_LOCATION.get();
        undeadCaveMinY = UNDEAD_CAVE_MIN_Y.get();
        undeadMineshaftChancePercent = UNDEAD_MINESHAFT_CHANCE_PERCENT.get();
        undeadAvoidOceanCaves = UNDEAD_AVOID_OCEAN_CAVES.get();
        undeadNightSurfaceSearchRadius = UNDEAD_NIGHT_SURFACE_SEARCH_RADIUS.get();
        undeadBiomeSearchRadius = UNDEAD_BIOME_SEARCH_RADIUS.get();
        undeadFortressSearchRadius = UNDEAD_FORTRESS_SEARCH_RADIUS.get();
        undeadSpawnerBindingEnabled = UNDEAD_SPAWNER_BINDING_ENABLED.get();
        blindnessOnTransformSeconds = BLINDNESS_ON_TRANSFORM_SECONDS.get();
        blindnessOnCureSeconds = BLINDNESS_ON_CURE_SECONDS.get();
        dropInventoryOnZombification = DROP_INVENTORY_ON_ZOMBIFICATION.get();
        dropHotbarOnZombification = DROP_HOTBAR_ON_ZOMBIFICATION.get();
        dropArmorOnZombification = DROP_ARMOR_ON_ZOMBIFICATION.get();
        dropMainHandOnZombification = DROP_MAIN_HAND_ON_ZOMBIFICATION.get();
        dropOffhandOnZombification = DROP_OFFHAND_ON_ZOMBIFICATION.get();
        zombieCanUseOnlyHands = ZOMBIE_CAN_USE_ONLY_HANDS.get();
        zombieCanOpenChests = ZOMBIE_CAN_OPEN_CHESTS.get();
        zombieCanUseCraftingTable = ZOMBIE_CAN_USE_CRAFTING_TABLE.get();
        zombieCanSleep = ZOMBIE_CAN_SLEEP.get();
        zombieBurnsInSunlight = ZOMBIE_BURNS_IN_SUNLIGHT.get();
        ironGolemsAttackZombiePlayers = IRON_GOLEMS_ATTACK_ZOMBIE_PLAYERS.get();
        villagersAvoidZombiePlayers = VILLAGERS_AVOID_ZOMBIE_PLAYERS.get();
        hostileMobsIgnoreZombiePlayers = HOSTILE_MOBS_IGNORE_ZOMBIE_PLAYERS.get();
        zombieHasNightVision = ZOMBIE_HAS_NIGHT_VISION.get();
        zombieNightVisionOnlyAtNight = ZOMBIE_NIGHT_VISION_ONLY_AT_NIGHT.get();
        zombieCanSprintInSunlight = ZOMBIE_CAN_SPRINT_IN_SUNLIGHT.get();
        zombieCanSprintAtNight = ZOMBIE_CAN_SPRINT_AT_NIGHT.get();
        zombieCanSprintInRain = ZOMBIE_CAN_SPRINT_IN_RAIN.get();
        zombieCanSprintInCaves = ZOMBIE_CAN_SPRINT_IN_CAVES.get();
        zombieSprintSpeedBonusPercent = ZOMBIE_SPRINT_SPEED_BONUS_PERCENT.get();
        zombiePrefersRawMeat = ZOMBIE_PREFERS_RAW_MEAT.get();
        zombieCookedFoodPenalty = ZOMBIE_COOKED_FOOD_PENALTY.get();
        infectedFoodPenaltyPercent = INFECTED_FOOD_PENALTY_PERCENT.get();
        zombieCanOpenDoors = ZOMBIE_CAN_OPEN_DOORS.get();
        zombieCanOpenTrapdoors = ZOMBIE_CAN_OPEN_TRAPDOORS.get();
        zombieCanOpenFenceGates = ZOMBIE_CAN_OPEN_FENCE_GATES.get();
        zombieCanUseButtonsAndLevers = ZOMBIE_CAN_USE_BUTTONS_AND_LEVERS.get();
        zombieDamageMultiplierPercent = ZOMBIE_DAMAGE_MULTIPLIER_PERCENT.get();
        zombieHealthModifier = ZOMBIE_HEALTH_MODIFIER.get();
        zombieStageModifiers = ZOMBIE_STAGE_MODIFIERS.get();
        enableRitualCure = ENABLE_RITUAL_CURE.get();
        requireWeaknessForCure = REQUIRE_WEAKNESS_FOR_CURE.get();
        requireGoldenAppleForCure = REQUIRE_GOLDEN_APPLE_FOR_CURE.get();
        requireHeartOfLifeForCure = REQUIRE_HEART_OF_LIFE_FOR_CURE.get();
        curePreparationWindowSeconds = CURE_PREPARATION_WINDOW_SECONDS.get();
        enableCureByKillingPlayer = ENABLE_CURE_BY_KILLING_PLAYER.get();
        stealBodyInPvp = STEAL_BODY_IN_PVP.get();
        bodyStealCooldownSeconds = BODY_STEAL_COOLDOWN_SECONDS.get();
        victimBecomesZombie = VICTIM_BECOMES_ZOMBIE.get();
        enableInfection = ENABLE_INFECTION.get();
        infectionPerZombiePlayerHit = INFECTION_PER_ZOMBIE_PLAYER_HIT.get();
        goldenAppleInfectionReduction = GOLDEN_APPLE_INFECTION_REDUCTION.get();
        totemShardInfectionReduction = TOTEM_SHARD_INFECTION_REDUCTION.get();
        infectionDecayOverTime = INFECTION_DECAY_OVER_TIME.get();
        vanillaZombiesCanInfect = VANILLA_ZOMBIES_CAN_INFECT.get();
        caveSpidersCanInfect = CAVE_SPIDERS_CAN_INFECT.get();
        normalSpidersCanInfect = NORMAL_SPIDERS_CAN_INFECT.get();
        infectionFromVanillaZombieHit = INFECTION_FROM_VANILLA_ZOMBIE_HIT.get();
        infectionFromCaveSpiderHit = INFECTION_FROM_CAVE_SPIDER_HIT.get();
        infectedNauseaEnabled = INFECTED_NAUSEA_ENABLED.get();
        infectedNauseaMinInfection = INFECTED_NAUSEA_MIN_INFECTION.get();
        infectedNauseaDurationSeconds = INFECTED_NAUSEA_DURATION_SECONDS.get();
        infectedNauseaLowIntervalSeconds = INFECTED_NAUSEA_LOW_INTERVAL_SECONDS.get();
        infectedNauseaMediumIntervalSeconds = INFECTED_NAUSEA_MEDIUM_INTERVAL_SECONDS.get();
        infectedNauseaHighIntervalSeconds = INFECTED_NAUSEA_HIGH_INTERVAL_SECONDS.get();
        totemShardsFromOneTotem = TOTEM_SHARDS_FROM_ONE_TOTEM.get();
        totemShardCanBeEaten = TOTEM_SHARD_CAN_BE_EATEN.get();
        totemShardGivesProtection = TOTEM_SHARD_GIVES_PROTECTION.get();
        totemShardProtectionSeconds = TOTEM_SHARD_PROTECTION_SECONDS.get();
        totemShardPreventsDeath = TOTEM_SHARD_PREVENTS_DEATH.get();
        totemShardWorksInMainHand = TOTEM_SHARD_WORKS_IN_MAIN_HAND.get();
        totemShardWorksInOffhand = TOTEM_SHARD_WORKS_IN_OFFHAND.get();
        showStateMobEffects = SHOW_STATE_MOB_EFFECTS.get();
        zombieFreshStageSeconds = ZOMBIE_FRESH_STAGE_SECONDS.get();
        // Keeps rotting after fresh. With fresh 600 and rotting 1800 the result stays 1800, but a
        // file with fresh 2000 and rotting 1800 caches 2001, while the spec itself keeps 1800.
        zombieRottingStageSeconds = Math.max(ZOMBIE_ROTTING_STAGE_SECONDS.get(), zombieFreshStageSeconds + 1);
        enableSkeletonStages = ENABLE_SKELETON_STAGES.get();
        skeletonBoneHealAmount = SKELETON_BONE_HEAL_AMOUNT.get();
        skeletonBoneHealCooldownSeconds = SKELETON_BONE_HEAL_COOLDOWN_SECONDS.get();
        skeletonStageModifiers = SKELETON_STAGE_MODIFIERS.get();
        skeletonInfiniteArrows = SKELETON_INFINITE_ARROWS.get();
        witherSkeletonInfiniteArrows = WITHER_SKELETON_INFINITE_ARROWS.get();
        witherSkeletonCanSprintInSunlight = WITHER_SKELETON_CAN_SPRINT_IN_SUNLIGHT.get();
        witherSkeletonSpiderRiding = WITHER_SKELETON_SPIDER_RIDING.get();
        skeletonCaveSpiderRiding = SKELETON_CAVE_SPIDER_RIDING.get();
        witherSkeletonCaveSpiderRiding = WITHER_SKELETON_CAVE_SPIDER_RIDING.get();
        skeletonInfiniteRangedWeaponDurability = SKELETON_INFINITE_RANGED_WEAPON_DURABILITY.get();
        witherSkeletonInfiniteSwordDurability = WITHER_SKELETON_INFINITE_SWORD_DURABILITY.get();
        witherSkeletonSwordDamageBonusPercent = WITHER_SKELETON_SWORD_DAMAGE_BONUS_PERCENT.get();
        witherSkeletonAppliesWither = WITHER_SKELETON_APPLIES_WITHER.get();
        witherSkeletonWitherDurationSeconds = WITHER_SKELETON_WITHER_DURATION_SECONDS.get();
        skeletonSunBurns = SKELETON_SUN_BURNS.get();
        witherBossIgnoresWitherSkeletonPlayers = WITHER_BOSS_IGNORES_WITHER_SKELETON_PLAYERS.get();
        skeletonCanUseOnlyHands = SKELETON_CAN_USE_ONLY_HANDS.get();
        hostileMobsIgnoreSkeletonPlayers = HOSTILE_MOBS_IGNORE_SKELETON_PLAYERS.get();
        skeletonHasNightVision = SKELETON_HAS_NIGHT_VISION.get();
        skeletonNightVisionOnlyAtNight = SKELETON_NIGHT_VISION_ONLY_AT_NIGHT.get();
        ironGolemsAttackSkeletonPlayers = IRON_GOLEMS_ATTACK_SKELETON_PLAYERS.get();
        piglinsAttackWitherSkeletonPlayers = PIGLINS_ATTACK_WITHER_SKELETON_PLAYERS.get();
        wolvesAttackSkeletonPlayers = WOLVES_ATTACK_SKELETON_PLAYERS.get();
        axolotlsAttackDrownedPlayers = AXOLOTLS_ATTACK_DROWNED_PLAYERS.get();
        villagersAvoidSkeletonPlayers = VILLAGERS_AVOID_SKELETON_PLAYERS.get();
        skeletonCanOpenDoors = SKELETON_CAN_OPEN_DOORS.get();
        skeletonCanOpenTrapdoors = SKELETON_CAN_OPEN_TRAPDOORS.get();
        skeletonCanOpenFenceGates = SKELETON_CAN_OPEN_FENCE_GATES.get();
        skeletonCanUseButtonsAndLevers = SKELETON_CAN_USE_BUTTONS_AND_LEVERS.get();
        skeletonCanOpenChests = SKELETON_CAN_OPEN_CHESTS.get();
        skeletonCanUseCraftingTable = SKELETON_CAN_USE_CRAFTING_TABLE.get();
        skeletonCanSleep = SKELETON_CAN_SLEEP.get();
        skeletonCanSprintInSunlight = SKELETON_CAN_SPRINT_IN_SUNLIGHT.get();
        skeletonCanSprintAtNight = SKELETON_CAN_SPRINT_AT_NIGHT.get();
        skeletonCanSprintInRain = SKELETON_CAN_SPRINT_IN_RAIN.get();
        skeletonCanSprintInCaves = SKELETON_CAN_SPRINT_IN_CAVES.get();
        skeletonSprintSpeedBonusPercent = SKELETON_SPRINT_SPEED_BONUS_PERCENT.get();
        skeletonDamageMultiplierPercent = SKELETON_DAMAGE_MULTIPLIER_PERCENT.get();
        skeletonHealthModifier = SKELETON_HEALTH_MODIFIER.get();
        enableInfectedDirt = ENABLE_INFECTED_DIRT.get();
        zombieDirtConversion = ZOMBIE_DIRT_CONVERSION.get();
        humanInfectedDirtPenalty = HUMAN_INFECTED_DIRT_PENALTY.get();
        enableInfectedWaterBlockSpread = ENABLE_INFECTED_WATER_BLOCK_SPREAD.get();
        enableInfectedWaterFluidSpread = ENABLE_INFECTED_WATER_FLUID_SPREAD.get();
        allowWaterToInfectRiversAndOceans = ALLOW_WATER_TO_INFECT_RIVERS_AND_OCEANS.get();
        infectedDirtStepInfection = INFECTED_DIRT_STEP_INFECTION.get();
        humanInfectedDirtInventoryInfection = HUMAN_INFECTED_DIRT_INVENTORY_INFECTION.get();
        infectedWaterSwimInfection = INFECTED_WATER_SWIM_INFECTION.get();
        zombieRegenInterval = ZOMBIE_REGEN_INTERVAL.get();
        infectedSpreadPerChunkPerSecond = INFECTED_SPREAD_PER_CHUNK_PER_SECOND.get();
        // Kept in seconds as a double; getServerOption converts it to tenths only when it is read
        // through the int API.
        infectedWaterSpreadIntervalSeconds = INFECTED_WATER_SPREAD_INTERVAL_SECONDS.get();
        enableForcedCure = ENABLE_FORCED_CURE.get();
        holyWaterStunDurationZombie = HOLY_WATER_STUN_DURATION_ZOMBIE.get();
        holyWaterStunDurationSkeleton = HOLY_WATER_STUN_DURATION_SKELETON.get();
        enableUndeadCommander = ENABLE_UNDEAD_COMMANDER.get();
        undeadCanRideNormalHorses = UNDEAD_CAN_RIDE_NORMAL_HORSES.get();

        drownedWalkSpeedPercent = DROWNED_WALK_SPEED_PERCENT.get();
        drownedSwimSpeedPercent = DROWNED_SWIM_SPEED_PERCENT.get();
        drownedTridentLoyalty = DROWNED_TRIDENT_LOYALTY.get();
        drownedTridentInfiniteDurability = DROWNED_TRIDENT_INFINITE_DURABILITY.get();
        drownedOxygenMultiplierPercent = DROWNED_OXYGEN_MULTIPLIER_PERCENT.get();

        huskDrownSpeedMultiplier = HUSK_DROWN_SPEED_MULTIPLIER.get();
        drownedHigherSunDamage = DROWNED_HIGHER_SUN_DAMAGE.get();
        drownedSunDamageMultiplierPercent = DROWNED_SUN_DAMAGE_MULTIPLIER_PERCENT.get();
        huskWeakInWater = HUSK_WEAK_IN_WATER.get();
        huskMummifiedFireReduction = HUSK_MUMMIFIED_FIRE_REDUCTION.get();
        huskHungerOnHit = HUSK_HUNGER_ON_HIT.get();
        huskHungerDurationSeconds = HUSK_HUNGER_DURATION_SECONDS.get();

        boggedShearable = BOGGED_SHEARABLE.get();
        boggedMushroomRegrowthSeconds = BOGGED_MUSHROOM_REGROWTH_SECONDS.get();

        undeadFactionPacifism = UNDEAD_FACTION_PACIFISM.get();
        oldTierPacificToAllZombies = OLD_TIER_PACIFIC_TO_ALL_ZOMBIES.get();
        crossVariantZombiesNeutralAtFreshRotting = CROSS_VARIANT_ZOMBIES_NEUTRAL_AT_FRESH_ROTTING.get();

        parchedFireReduction = PARCHED_FIRE_REDUCTION.get();
        boggedInfiniteArrows = BOGGED_INFINITE_ARROWS.get();
        parchedInfiniteArrows = PARCHED_INFINITE_ARROWS.get();
        enableBoggedStage = ENABLE_BOGGED_STAGE.get();
        enableParchedStage = ENABLE_PARCHED_STAGE.get();
        boggedShootPoisonArrows = BOGGED_SHOOT_POISON_ARROWS.get();
        parchedShootWeaknessArrows = PARCHED_SHOOT_WEAKNESS_ARROWS.get();

        drownedFreshWalkSpeedPercent = DROWNED_FRESH_WALK_SPEED_PERCENT.get();
        drownedRottingWalkSpeedPercent = DROWNED_ROTTING_WALK_SPEED_PERCENT.get();
        drownedBloatedWalkSpeedPercent = DROWNED_BLOATED_WALK_SPEED_PERCENT.get();
        drownedFreshSwimSpeedPercent = DROWNED_FRESH_SWIM_SPEED_PERCENT.get();
        drownedRottingSwimSpeedPercent = DROWNED_ROTTING_SWIM_SPEED_PERCENT.get();
        drownedBloatedSwimSpeedPercent = DROWNED_BLOATED_SWIM_SPEED_PERCENT.get();
    }
}
