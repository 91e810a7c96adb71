package com.example.examplemod.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.util.Mth;

public class AfterdeathConfigScreen extends Screen {
    private int scrollOffset = 0;
    private int maxScrollOffset = 0;
    private String pendingServerSection = null;

    // Builds the server configuration widgets: the sidebar and profile actions, the option grid,
    // and the section and option rows, followed by the scroll range clamp.
    private void addServerWidgets() {
        if (isServerProfileMode()) {
            ensureServerTargets();

            addServerSidebar();
            addServerProfileActions();
        }
        configureServerOptionGrid();
        boolean ed = isServerEditable();
        resetServerOptionGrid();
        pendingServerSection = null;

        addServerSection("screen.afterdeath.config.section.main");
        addServerToggleOption("enableZombificationOnDeath", "screen.afterdeath.config.zombification", "screen.afterdeath.config.subject.zombification",
                ed, "screen.afterdeath.config.zombification.tip");
        addServerToggleOption("enableUndeadCustomRespawn", "screen.afterdeath.config.undead_custom_respawn",
                "screen.afterdeath.config.subject.undead_custom_respawn",
                ed, "screen.afterdeath.config.undead_custom_respawn.tip");
        addServerSliderOption("blindnessOnTransformSeconds", "screen.afterdeath.config.blindnessOnTransformSeconds", 0, 120, 1,
                ed, "screen.afterdeath.config.blindnessOnTransformSeconds.tip", false);
        addServerSliderOption("blindnessOnCureSeconds", "screen.afterdeath.config.blindnessOnCureSeconds", 0, 120, 1,
                ed, "screen.afterdeath.config.blindnessOnCureSeconds.tip", false);
        addServerToggleOption("enableBoggedStage", "screen.afterdeath.config.enable_bogged_stage", "screen.afterdeath.config.subject.enable_bogged_stage",
                ed, "screen.afterdeath.config.enable_bogged_stage.tip");
        addServerToggleOption("enableParchedStage", "screen.afterdeath.config.enable_parched_stage", "screen.afterdeath.config.subject.enable_parched_stage",
                ed, "screen.afterdeath.config.enable_parched_stage.tip");
        addServerToggleOption("enableSkeletonStages", "screen.afterdeath.config.skeleton_stages", "screen.afterdeath.config.subject.skeleton_stages",
                ed, "screen.afterdeath.config.skeleton_stages.tip");
        addServerToggleOption("enableInfection", "screen.afterdeath.config.infection", "screen.afterdeath.config.subject.infection",
                ed, "screen.afterdeath.config.infection.tip");
        addServerToggleOption("enableCureByKillingPlayer", "screen.afterdeath.config.pvp_exchange", "screen.afterdeath.config.subject.pvp_exchange",
                ed, "screen.afterdeath.config.pvp_exchange.tip");

        boolean respawnEd = ed && getServerOptionValue("enableUndeadCustomRespawn") != 0;
        addServerSection("screen.afterdeath.config.section.respawn");
        addServerToggleOption("respawnAtDeathLocation", "screen.afterdeath.config.respawnAtDeathLocation",
                "screen.afterdeath.config.subject.respawnAtDeathLocation",
                respawnEd, "screen.afterdeath.config.respawnAtDeathLocation.tip");
        addServerSliderOption("undeadCaveMinY", "screen.afterdeath.config.undeadCaveMinY", -64, 64, 1,
                respawnEd, "screen.afterdeath.config.undeadCaveMinY.tip", false);
        addServerSliderOption("undeadMineshaftChancePercent", "screen.afterdeath.config.undeadMineshaftChancePercent", 0, 100, 5,
                respawnEd, "screen.afterdeath.config.undeadMineshaftChancePercent.tip", true);
        addServerToggleOption("undeadAvoidOceanCaves", "screen.afterdeath.config.undeadAvoidOceanCaves",
                "screen.afterdeath.config.subject.undeadAvoidOceanCaves",
                respawnEd, "screen.afterdeath.config.undeadAvoidOceanCaves.tip");
        addServerSliderOption("undeadNightSurfaceSearchRadius", "screen.afterdeath.config.undeadNightSurfaceSearchRadius", 32, 512, 16,
                respawnEd, "screen.afterdeath.config.undeadNightSurfaceSearchRadius.tip", false);
        addServerSliderOption("undeadBiomeSearchRadius", "screen.afterdeath.config.undeadBiomeSearchRadius", 500, 10000, 100,
                respawnEd, "screen.afterdeath.config.undeadBiomeSearchRadius.tip", false);
        addServerSliderOption("undeadFortressSearchRadius", "screen.afterdeath.config.undeadFortressSearchRadius", 100, 2000, 50,
                respawnEd, "screen.afterdeath.config.undeadFortressSearchRadius.tip", false);
        addServerToggleOption("undeadSpawnerBindingEnabled", "screen.afterdeath.config.undeadSpawnerBindingEnabled",
                "screen.afterdeath.config.subject.undeadSpawnerBindingEnabled",
                respawnEd, "screen.afterdeath.config.undeadSpawnerBindingEnabled.tip");

        addServerSection("screen.afterdeath.config.section.zombie_form");
        addServerToggleOption("zombieCanUseOnlyHands", "screen.afterdeath.config.inventory_lock", "screen.afterdeath.config.subject.inventory_lock",
                ed, "screen.afterdeath.config.inventory_lock.tip");
        addServerToggleOption("zombieBurnsInSunlight", "screen.afterdeath.config.sun_burn", "screen.afterdeath.config.subject.sun_burn",
                ed, "screen.afterdeath.config.sun_burn.tip");
        addServerToggleOption("hostileMobsIgnoreZombiePlayers", "screen.afterdeath.config.mob_ignore", "screen.afterdeath.config.subject.mob_ignore",
                ed, "screen.afterdeath.config.mob_ignore.tip");
        addServerToggleOption("zombieHasNightVision", "screen.afterdeath.config.night_vision", "screen.afterdeath.config.subject.night_vision",
                ed, "screen.afterdeath.config.night_vision.tip");
        addServerToggleOption("zombieNightVisionOnlyAtNight", "screen.afterdeath.config.nv_night_only", "screen.afterdeath.config.subject.nv_night_only",
                ed, "screen.afterdeath.config.nv_night_only.tip");
        addServerToggleOption("ironGolemsAttackZombiePlayers", "screen.afterdeath.config.golem_attack", "screen.afterdeath.config.subject.golem_attack",
                ed, "screen.afterdeath.config.golem_attack.tip");
        addServerToggleOption("villagersAvoidZombiePlayers", "screen.afterdeath.config.villager_avoid", "screen.afterdeath.config.subject.villager_avoid",
                ed, "screen.afterdeath.config.villager_avoid.tip");
        addServerSliderOption("zombieSprintSpeedBonusPercent", "screen.afterdeath.config.sprint_bonus", 0, 100, 5,
                ed, "screen.afterdeath.config.sprint_bonus.tip", true);
        addServerSliderOption("zombieDamageMultiplierPercent", "screen.afterdeath.config.damage_mult", -50, 100, 5,
                ed, "screen.afterdeath.config.damage_mult.tip", false);
        addServerSliderOption("zombieHealthModifier", "screen.afterdeath.config.health_mod", -10, 10, 1,
                ed, "screen.afterdeath.config.health_mod.tip", false);
        addServerToggleOption("zombieStageModifiers", "screen.afterdeath.config.zombie_stage_modifiers",
                "screen.afterdeath.config.subject.zombie_stage_modifiers", ed,
                "screen.afterdeath.config.zombie_stage_modifiers.tip");
        addServerToggleOption("showStateMobEffects", "screen.afterdeath.config.state_effects", "screen.afterdeath.config.subject.state_effects",
                ed, "screen.afterdeath.config.state_effects.tip");
        addServerToggleOption("zombieCanSprintInSunlight", "screen.afterdeath.config.zombie_sprint_sunlight",
                "screen.afterdeath.config.subject.zombie_sprint_sunlight", ed,
                "screen.afterdeath.config.zombie_sprint_sunlight.tip");
        addServerToggleOption("zombieCanSprintAtNight", "screen.afterdeath.config.zombieCanSprintAtNight",
                "screen.afterdeath.config.subject.zombieCanSprintAtNight", ed,
                "screen.afterdeath.config.zombieCanSprintAtNight.tip");
        addServerToggleOption("zombieCanSprintInRain", "screen.afterdeath.config.zombieCanSprintInRain",
                "screen.afterdeath.config.subject.zombieCanSprintInRain", ed,
                "screen.afterdeath.config.zombieCanSprintInRain.tip");
        addServerToggleOption("zombieCanSprintInCaves", "screen.afterdeath.config.zombieCanSprintInCaves",
                "screen.afterdeath.config.subject.zombieCanSprintInCaves", ed,
                "screen.afterdeath.config.zombieCanSprintInCaves.tip");
        addServerSliderOption("zombieFreshStageSeconds", "screen.afterdeath.config.zombieFreshStageSeconds", 1, 86400, 60,
                ed, "screen.afterdeath.config.zombieFreshStageSeconds.tip", false);
        addServerSliderOption("zombieRottingStageSeconds", "screen.afterdeath.config.zombieRottingStageSeconds", 2, 172800, 120,
                ed, "screen.afterdeath.config.zombieRottingStageSeconds.tip", false);

        addServerSection("screen.afterdeath.config.section.zombie_interactions");
        addServerToggleOption("zombieCanOpenDoors", "screen.afterdeath.config.open_doors", "screen.afterdeath.config.subject.open_doors",
                ed, "screen.afterdeath.config.open_doors.tip");
        addServerToggleOption("zombieCanOpenTrapdoors", "screen.afterdeath.config.open_trapdoors", "screen.afterdeath.config.subject.open_trapdoors",
                ed, "screen.afterdeath.config.open_trapdoors.tip");
        addServerToggleOption("zombieCanOpenFenceGates", "screen.afterdeath.config.open_fence_gates", "screen.afterdeath.config.subject.open_fence_gates",
                ed, "screen.afterdeath.config.open_fence_gates.tip");
        addServerToggleOption("zombieCanUseButtonsAndLevers", "screen.afterdeath.config.buttons_levers", "screen.afterdeath.config.subject.buttons_levers",
                ed, "screen.afterdeath.config.buttons_levers.tip");
        addServerToggleOption("zombieCanOpenChests", "screen.afterdeath.config.open_chests", "screen.afterdeath.config.subject.open_chests",
                ed, "screen.afterdeath.config.open_chests.tip");
        addServerToggleOption("zombieCanUseCraftingTable", "screen.afterdeath.config.crafting_table", "screen.afterdeath.config.subject.crafting_table",
                ed, "screen.afterdeath.config.crafting_table.tip");
        addServerToggleOption("zombieCanSleep", "screen.afterdeath.config.can_sleep", "screen.afterdeath.config.subject.can_sleep",
                ed, "screen.afterdeath.config.can_sleep.tip");

        addServerSection("screen.afterdeath.config.section.skeleton_form");
        addServerToggleOption("skeletonCanUseOnlyHands", "screen.afterdeath.config.inventory_lock", "screen.afterdeath.config.subject.inventory_lock",
                ed, "screen.afterdeath.config.inventory_lock.tip");
        addServerToggleOption("skeletonSunBurns", "screen.afterdeath.config.skeleton_sun_burn", "screen.afterdeath.config.subject.skeleton_sun_burn",
                ed, "screen.afterdeath.config.skeleton_sun_burn.tip");
        addServerToggleOption("hostileMobsIgnoreSkeletonPlayers", "screen.afterdeath.config.mob_ignore", "screen.afterdeath.config.subject.mob_ignore",
                ed, "screen.afterdeath.config.mob_ignore.tip");
        addServerToggleOption("skeletonHasNightVision", "screen.afterdeath.config.night_vision", "screen.afterdeath.config.subject.night_vision",
                ed, "screen.afterdeath.config.night_vision.tip");
        addServerToggleOption("skeletonNightVisionOnlyAtNight", "screen.afterdeath.config.nv_night_only", "screen.afterdeath.config.subject.nv_night_only",
                ed, "screen.afterdeath.config.nv_night_only.tip");
        addServerToggleOption("ironGolemsAttackSkeletonPlayers", "screen.afterdeath.config.golem_attack", "screen.afterdeath.config.subject.golem_attack",
                ed, "screen.afterdeath.config.golem_attack.tip");
        addServerToggleOption("piglinsAttackWitherSkeletonPlayers", "screen.afterdeath.config.piglins_attack_wither_skeletons",
                "screen.afterdeath.config.subject.piglins_attack_wither_skeletons", ed,
                "screen.afterdeath.config.piglins_attack_wither_skeletons.tip");
        addServerToggleOption("wolvesAttackSkeletonPlayers", "screen.afterdeath.config.wolves_attack_skeletons",
                "screen.afterdeath.config.subject.wolves_attack_skeletons", ed,
                "screen.afterdeath.config.wolves_attack_skeletons.tip");
        addServerToggleOption("villagersAvoidSkeletonPlayers", "screen.afterdeath.config.villager_avoid",
                "screen.afterdeath.config.subject.villager_avoid", ed,
                "screen.afterdeath.config.villager_avoid.tip");
        addServerToggleOption("skeletonStageModifiers", "screen.afterdeath.config.skeleton_stage_modifiers",
                "screen.afterdeath.config.subject.skeleton_stage_modifiers", ed,
                "screen.afterdeath.config.skeleton_stage_modifiers.tip");
        addServerSliderOption("skeletonSprintSpeedBonusPercent", "screen.afterdeath.config.sprint_bonus", 0, 100, 5,
                ed, "screen.afterdeath.config.sprint_bonus.tip", true);
        addServerSliderOption("skeletonDamageMultiplierPercent", "screen.afterdeath.config.damage_mult", -50, 100, 5,
                ed, "screen.afterdeath.config.damage_mult.tip", false);
        addServerSliderOption("skeletonHealthModifier", "screen.afterdeath.config.health_mod", -10, 10, 1,
                ed, "screen.afterdeath.config.health_mod.tip", false);
        addServerSliderOption("skeletonBoneHealAmount", "screen.afterdeath.config.skeleton_bone_heal", 0, 40, 1,
                ed, "screen.afterdeath.config.skeleton_bone_heal.tip", false);
        addServerSliderOption("skeletonBoneHealCooldownSeconds", "screen.afterdeath.config.skeleton_bone_cooldown", 0, 600, 1,
                ed, "screen.afterdeath.config.skeleton_bone_cooldown.tip", false);
        addServerToggleOption("skeletonInfiniteArrows", "screen.afterdeath.config.skeleton_arrows", "screen.afterdeath.config.subject.skeleton_arrows",
                ed, "screen.afterdeath.config.skeleton_arrows.tip");
        addServerToggleOption("skeletonInfiniteRangedWeaponDurability", "screen.afterdeath.config.skeleton_ranged_durability",
                "screen.afterdeath.config.subject.skeleton_ranged_durability", ed,
                "screen.afterdeath.config.skeleton_ranged_durability.tip");
        addServerToggleOption("witherSkeletonInfiniteArrows", "screen.afterdeath.config.wither_skeleton_arrows",
                "screen.afterdeath.config.subject.wither_skeleton_arrows", ed,
                "screen.afterdeath.config.wither_skeleton_arrows.tip");
        addServerToggleOption("witherSkeletonInfiniteSwordDurability", "screen.afterdeath.config.wither_sword_durability",
                "screen.afterdeath.config.subject.wither_sword_durability", ed,
                "screen.afterdeath.config.wither_sword_durability.tip");
        addServerSliderOption("witherSkeletonSwordDamageBonusPercent", "screen.afterdeath.config.wither_sword_damage", -50, 100, 5,
                ed, "screen.afterdeath.config.wither_sword_damage.tip", false);
        addServerToggleOption("witherSkeletonAppliesWither", "screen.afterdeath.config.wither_hit", "screen.afterdeath.config.subject.wither_hit",
                ed, "screen.afterdeath.config.wither_hit.tip");
        addServerSliderOption("witherSkeletonWitherDurationSeconds", "screen.afterdeath.config.wither_duration", 1, 60, 1,
                ed, "screen.afterdeath.config.wither_duration.tip", false);
        addServerToggleOption("witherBossIgnoresWitherSkeletonPlayers", "screen.afterdeath.config.wither_boss_ignore", "screen.afterdeath.config.subject.wither_boss_ignore",
                ed, "screen.afterdeath.config.wither_boss_ignore.tip");
        addServerToggleOption("skeletonCanSprintInSunlight", "screen.afterdeath.config.skeleton_sprint_sunlight",
                "screen.afterdeath.config.subject.skeleton_sprint_sunlight", ed,
                "screen.afterdeath.config.skeleton_sprint_sunlight.tip");
        addServerToggleOption("witherSkeletonCanSprintInSunlight", "screen.afterdeath.config.wither_skeleton_sprint_sunlight",
                "screen.afterdeath.config.subject.wither_skeleton_sprint_sunlight", ed,
                "screen.afterdeath.config.wither_skeleton_sprint_sunlight.tip");
        addServerToggleOption("skeletonCanSprintAtNight", "screen.afterdeath.config.skeletonCanSprintAtNight",
                "screen.afterdeath.config.subject.skeletonCanSprintAtNight", ed,
                "screen.afterdeath.config.skeletonCanSprintAtNight.tip");
        addServerToggleOption("skeletonCanSprintInRain", "screen.afterdeath.config.skeletonCanSprintInRain",
                "screen.afterdeath.config.subject.skeletonCanSprintInRain", ed,
                "screen.afterdeath.config.skeletonCanSprintInRain.tip");
        addServerToggleOption("skeletonCanSprintInCaves", "screen.afterdeath.config.skeletonCanSprintInCaves",
                "screen.afterdeath.config.subject.skeletonCanSprintInCaves", ed,
                "screen.afterdeath.config.skeletonCanSprintInCaves.tip");
        addServerSection("screen.afterdeath.config.section.skeleton_interactions");
        addServerToggleOption("skeletonCanOpenDoors", "screen.afterdeath.config.open_doors", "screen.afterdeath.config.subject.open_doors",
                ed, "screen.afterdeath.config.open_doors.tip");
        addServerToggleOption("skeletonCanOpenTrapdoors", "screen.afterdeath.config.open_trapdoors", "screen.afterdeath.config.subject.open_trapdoors",
                ed, "screen.afterdeath.config.open_trapdoors.tip");
        addServerToggleOption("skeletonCanOpenFenceGates", "screen.afterdeath.config.open_fence_gates", "screen.afterdeath.config.subject.open_fence_gates",
                ed, "screen.afterdeath.config.open_fence_gates.tip");
        addServerToggleOption("skeletonCanUseButtonsAndLevers", "screen.afterdeath.config.buttons_levers", "screen.afterdeath.config.subject.buttons_levers",
                ed, "screen.afterdeath.config.buttons_levers.tip");
        addServerToggleOption("skeletonCanOpenChests", "screen.afterdeath.config.open_chests", "screen.afterdeath.config.subject.open_chests",
                ed, "screen.afterdeath.config.open_chests.tip");
        addServerToggleOption("skeletonCanUseCraftingTable", "screen.afterdeath.config.crafting_table", "screen.afterdeath.config.subject.crafting_table",
                ed, "screen.afterdeath.config.crafting_table.tip");
        addServerToggleOption("skeletonCanSleep", "screen.afterdeath.config.can_sleep", "screen.afterdeath.config.subject.can_sleep",
                ed, "screen.afterdeath.config.can_sleep.tip");

        addServerSection("screen.afterdeath.config.section.mountable_tamable_mobs");
        addServerToggleOption("enableUndeadCommander", "screen.afterdeath.config.enable_undead_commander",
                "screen.afterdeath.config.subject.enable_undead_commander", ed,
                "screen.afterdeath.config.enable_undead_commander.tip");
        addServerToggleOption("undeadCanRideNormalHorses", "screen.afterdeath.config.undead_can_ride_normal_horses",
                "screen.afterdeath.config.subject.undead_can_ride_normal_horses", ed,
                "screen.afterdeath.config.undead_can_ride_normal_horses.tip");
        addServerToggleOption("witherSkeletonSpiderRiding", "screen.afterdeath.config.wither_skeleton_spider_riding",
                "screen.afterdeath.config.subject.wither_skeleton_spider_riding", ed,
                "screen.afterdeath.config.wither_skeleton_spider_riding.tip");
        addServerToggleOption("skeletonCaveSpiderRiding", "screen.afterdeath.config.skeleton_cave_spider_riding",
                "screen.afterdeath.config.subject.skeleton_cave_spider_riding", ed,
                "screen.afterdeath.config.skeleton_cave_spider_riding.tip");
        addServerToggleOption("witherSkeletonCaveSpiderRiding", "screen.afterdeath.config.wither_skeleton_cave_spider_riding",
                "screen.afterdeath.config.subject.wither_skeleton_cave_spider_riding", ed,
                "screen.afterdeath.config.wither_skeleton_cave_spider_riding.tip");

        addServerSection("screen.afterdeath.config.section.food");
        addServerToggleOption("zombiePrefersRawMeat", "screen.afterdeath.config.raw_meat", "screen.afterdeath.config.subject.raw_meat",
                ed, "screen.afterdeath.config.raw_meat.tip");
        addServerToggleOption("zombieCookedFoodPenalty", "screen.afterdeath.config.cooked_penalty", "screen.afterdeath.config.subject.cooked_penalty",
                ed, "screen.afterdeath.config.cooked_penalty.tip");
        addServerSliderOption("infectedFoodPenaltyPercent", "screen.afterdeath.config.infectedFoodPenaltyPercent", 0, 100, 5,
                ed, "screen.afterdeath.config.infectedFoodPenaltyPercent.tip", true);

        addServerSection("screen.afterdeath.config.section.drops");
        addServerToggleOption("dropInventoryOnZombification", "screen.afterdeath.config.drop_inventory", "screen.afterdeath.config.subject.drop_inventory",
                ed, "screen.afterdeath.config.drop_inventory.tip");
        addServerToggleOption("dropHotbarOnZombification", "screen.afterdeath.config.drop_hotbar", "screen.afterdeath.config.subject.drop_hotbar",
                ed, "screen.afterdeath.config.drop_hotbar.tip");
        addServerToggleOption("dropArmorOnZombification", "screen.afterdeath.config.drop_armor", "screen.afterdeath.config.subject.drop_armor",
                ed, "screen.afterdeath.config.drop_armor.tip");
        addServerToggleOption("dropMainHandOnZombification", "screen.afterdeath.config.drop_mainhand", "screen.afterdeath.config.subject.drop_mainhand",
                ed, "screen.afterdeath.config.drop_mainhand.tip");
        addServerToggleOption("dropOffhandOnZombification", "screen.afterdeath.config.drop_offhand", "screen.afterdeath.config.subject.drop_offhand",
                ed, "screen.afterdeath.config.drop_offhand.tip");

        addServerSection("screen.afterdeath.config.section.pvp");
        addServerToggleOption("stealBodyInPvp", "screen.afterdeath.config.steal_body", "screen.afterdeath.config.subject.steal_body",
                ed, "screen.afterdeath.config.steal_body.tip");
        addServerToggleOption("victimBecomesZombie", "screen.afterdeath.config.victim_zombie", "screen.afterdeath.config.subject.victim_zombie",
                ed, "screen.afterdeath.config.victim_zombie.tip");
        addServerSliderOption("bodyStealCooldownSeconds", "screen.afterdeath.config.bodyStealCooldownSeconds", 0, 86400, 60, ed, "screen.afterdeath.config.bodyStealCooldownSeconds.tip", false);

        addServerSection("screen.afterdeath.config.section.infection");
        addServerSliderOption("infectionPerZombiePlayerHit", "screen.afterdeath.config.player_hit_infection", 0, 100, 5,
                ed, "screen.afterdeath.config.player_hit_infection.tip", true);
        addServerToggleOption("vanillaZombiesCanInfect", "screen.afterdeath.config.vanilla_infect", "screen.afterdeath.config.subject.vanilla_infect",
                ed, "screen.afterdeath.config.vanilla_infect.tip");
        addServerToggleOption("caveSpidersCanInfect", "screen.afterdeath.config.cave_spider_infect", "screen.afterdeath.config.subject.cave_spider_infect",
                ed, "screen.afterdeath.config.cave_spider_infect.tip");
        addServerToggleOption("normalSpidersCanInfect", "screen.afterdeath.config.normal_spider_infect", "screen.afterdeath.config.subject.normal_spider_infect",
                ed, "screen.afterdeath.config.normal_spider_infect.tip");
        addServerToggleOption("infectedNauseaEnabled", "screen.afterdeath.config.infected_nausea", "screen.afterdeath.config.subject.infected_nausea",
                ed, "screen.afterdeath.config.infected_nausea.tip");
        addServerSliderOption("goldenAppleInfectionReduction", "screen.afterdeath.config.goldenAppleInfectionReduction", 0, 1000, 10, ed, "screen.afterdeath.config.goldenAppleInfectionReduction.tip", false);
        addServerSliderOption("totemShardInfectionReduction", "screen.afterdeath.config.totemShardInfectionReduction", 0, 1000, 10, ed, "screen.afterdeath.config.totemShardInfectionReduction.tip", false);
        addServerSliderOption("infectionDecayOverTime", "screen.afterdeath.config.infectionDecayOverTime", 0, 100, 1, ed, "screen.afterdeath.config.infectionDecayOverTime.tip", false);
        addServerSliderOption("infectionFromVanillaZombieHit", "screen.afterdeath.config.infectionFromVanillaZombieHit", 0, 1000, 10, ed, "screen.afterdeath.config.infectionFromVanillaZombieHit.tip", false);
        addServerSliderOption("infectionFromCaveSpiderHit", "screen.afterdeath.config.infectionFromCaveSpiderHit", 0, 1000, 10, ed, "screen.afterdeath.config.infectionFromCaveSpiderHit.tip", false);
        addServerSliderOption("infectedNauseaMinInfection", "screen.afterdeath.config.infectedNauseaMinInfection", 0, 100, 5, ed, "screen.afterdeath.config.infectedNauseaMinInfection.tip", true);
        addServerSliderOption("infectedNauseaDurationSeconds", "screen.afterdeath.config.infectedNauseaDurationSeconds", 1, 600, 5, ed, "screen.afterdeath.config.infectedNauseaDurationSeconds.tip", false);
        addServerSliderOption("infectedNauseaLowIntervalSeconds", "screen.afterdeath.config.infectedNauseaLowIntervalSeconds", 10, 3600, 10, ed, "screen.afterdeath.config.infectedNauseaLowIntervalSeconds.tip", false);
        addServerSliderOption("infectedNauseaMediumIntervalSeconds", "screen.afterdeath.config.infectedNauseaMediumIntervalSeconds", 10, 3600, 10, ed, "screen.afterdeath.config.infectedNauseaMediumIntervalSeconds.tip", false);
        addServerSliderOption("infectedNauseaHighIntervalSeconds", "screen.afterdeath.config.infectedNauseaHighIntervalSeconds", 10, 3600, 10, ed, "screen.afterdeath.config.infectedNauseaHighIntervalSeconds.tip", false);

        addServerSection("screen.afterdeath.config.section.cure");
        addServerToggleOption("enableRitualCure", "screen.afterdeath.config.ritual_cure", "screen.afterdeath.config.subject.ritual_cure",
                ed, "screen.afterdeath.config.ritual_cure.tip");
        addServerToggleOption("requireWeaknessForCure", "screen.afterdeath.config.req_weakness", "screen.afterdeath.config.subject.req_weakness",
                ed, "screen.afterdeath.config.req_weakness.tip");
        addServerToggleOption("requireGoldenAppleForCure", "screen.afterdeath.config.req_gapple", "screen.afterdeath.config.subject.req_gapple",
                ed, "screen.afterdeath.config.req_gapple.tip");
        addServerToggleOption("requireHeartOfLifeForCure", "screen.afterdeath.config.requireHeartOfLifeForCure", "screen.afterdeath.config.subject.requireHeartOfLifeForCure",
                ed, "screen.afterdeath.config.requireHeartOfLifeForCure.tip");
        addServerSliderOption("curePreparationWindowSeconds", "screen.afterdeath.config.curePreparationWindowSeconds", 1, 3600, 10, ed, "screen.afterdeath.config.curePreparationWindowSeconds.tip", false);
        addServerToggleOption("enableForcedCure", "screen.afterdeath.config.enable_forced_cure", "screen.afterdeath.config.subject.enable_forced_cure",
                ed, "screen.afterdeath.config.enable_forced_cure.tip");
        addServerSliderOption("holyWaterStunDurationZombie", "screen.afterdeath.config.holy_water_stun_duration_zombie", 20, 1200, 20, ed, "screen.afterdeath.config.holy_water_stun_duration_zombie.tip", false);
        addServerSliderOption("holyWaterStunDurationSkeleton", "screen.afterdeath.config.holy_water_stun_duration_skeleton", 20, 1200, 20, ed, "screen.afterdeath.config.holy_water_stun_duration_skeleton.tip", false);

        addServerSection("screen.afterdeath.config.section.shards");
        addServerToggleOption("totemShardCanBeEaten", "screen.afterdeath.config.shard_eat", "screen.afterdeath.config.subject.shard_eat",
                ed, "screen.afterdeath.config.shard_eat.tip");
        addServerToggleOption("totemShardGivesProtection", "screen.afterdeath.config.shard_protect", "screen.afterdeath.config.subject.shard_protect",
                ed, "screen.afterdeath.config.shard_protect.tip");
        addServerToggleOption("totemShardPreventsDeath", "screen.afterdeath.config.shard_death", "screen.afterdeath.config.subject.shard_death",
                ed, "screen.afterdeath.config.shard_death.tip");
        addServerSliderOption("totemShardsFromOneTotem", "screen.afterdeath.config.totemShardsFromOneTotem", 1, 9, 1, ed, "screen.afterdeath.config.totemShardsFromOneTotem.tip", false);
        addServerSliderOption("totemShardProtectionSeconds", "screen.afterdeath.config.totemShardProtectionSeconds", 0, 300, 5, ed, "screen.afterdeath.config.totemShardProtectionSeconds.tip", false);
        addServerToggleOption("totemShardWorksInMainHand", "screen.afterdeath.config.totemShardWorksInMainHand", "screen.afterdeath.config.subject.totemShardWorksInMainHand", ed, "screen.afterdeath.config.totemShardWorksInMainHand.tip");
        addServerToggleOption("totemShardWorksInOffhand", "screen.afterdeath.config.totemShardWorksInOffhand", "screen.afterdeath.config.subject.totemShardWorksInOffhand", ed, "screen.afterdeath.config.totemShardWorksInOffhand.tip");

        addServerSection("screen.afterdeath.config.section.infected_dirt");
        addServerToggleOption("enableInfectedDirt", "screen.afterdeath.config.enableInfectedDirt", "screen.afterdeath.config.subject.enableInfectedDirt", ed, "screen.afterdeath.config.enableInfectedDirt.tip");
        addServerToggleOption("zombieDirtConversion", "screen.afterdeath.config.zombieDirtConversion", "screen.afterdeath.config.subject.zombieDirtConversion", ed, "screen.afterdeath.config.zombieDirtConversion.tip");
        addServerSliderOption("humanInfectedDirtPenalty", "screen.afterdeath.config.humanInfectedDirtPenalty", 0, 100, 5, ed, "screen.afterdeath.config.humanInfectedDirtPenalty.tip", false);
        addServerToggleOption("enableInfectedWaterBlockSpread", "screen.afterdeath.config.block_infection_spread", "screen.afterdeath.config.subject.block_infection_spread", ed, "screen.afterdeath.config.block_infection_spread.tip");
        addServerToggleOption("enableInfectedWaterFluidSpread", "screen.afterdeath.config.water_infection_spread", "screen.afterdeath.config.subject.water_infection_spread", ed, "screen.afterdeath.config.water_infection_spread.tip");
        addServerToggleOption("allowWaterToInfectRiversAndOceans", "screen.afterdeath.config.infect_rivers_oceans", "screen.afterdeath.config.subject.infect_rivers_oceans", ed, "screen.afterdeath.config.infect_rivers_oceans.tip");
        addServerSliderOption("infectedDirtStepInfection", "screen.afterdeath.config.infected_dirt_step_infection", 0, 100, 5, ed, "screen.afterdeath.config.infected_dirt_step_infection.tip", true);
        addServerSliderOption("humanInfectedDirtInventoryInfection", "screen.afterdeath.config.infected_dirt_inv_infection", 0, 100, 5, ed, "screen.afterdeath.config.infected_dirt_inv_infection.tip", true);
        addServerSliderOption("infectedWaterSwimInfection", "screen.afterdeath.config.infected_water_swim_infection", 0, 100, 5, ed, "screen.afterdeath.config.infected_water_swim_infection.tip", true);
        addServerSliderOption("zombieRegenInterval", "screen.afterdeath.config.zombie_regen_interval", 0, 600, 10, ed, "screen.afterdeath.config.zombie_regen_interval.tip", false);
        addServerSliderOption("infectedWaterSpreadIntervalSeconds", "screen.afterdeath.config.infected_water_speed", 1, 600, 1, ed, "screen.afterdeath.config.infected_water_speed.tip", false);

        addServerSection("screen.afterdeath.config.section.variants");
        addServerToggleOption("axolotlsAttackDrownedPlayers", "screen.afterdeath.config.axolotls_attack_drowned",
                "screen.afterdeath.config.subject.axolotls_attack_drowned", ed,
                "screen.afterdeath.config.axolotls_attack_drowned.tip");
        addServerSliderOption("drownedFreshWalkSpeedPercent", "screen.afterdeath.config.drowned_fresh_walk_speed", 10, 500, 5, ed, "screen.afterdeath.config.drowned_fresh_walk_speed.tip", true);
        addServerSliderOption("drownedRottingWalkSpeedPercent", "screen.afterdeath.config.drowned_rotting_walk_speed", 10, 500, 5, ed, "screen.afterdeath.config.drowned_rotting_walk_speed.tip", true);
        addServerSliderOption("drownedBloatedWalkSpeedPercent", "screen.afterdeath.config.drowned_bloated_walk_speed", 10, 500, 5, ed, "screen.afterdeath.config.drowned_bloated_walk_speed.tip", true);
        addServerSliderOption("drownedFreshSwimSpeedPercent", "screen.afterdeath.config.drowned_fresh_swim_speed", 10, 1000, 5, ed, "screen.afterdeath.config.drowned_fresh_swim_speed.tip", true);
        addServerSliderOption("drownedRottingSwimSpeedPercent", "screen.afterdeath.config.drowned_rotting_swim_speed", 10, 1000, 5, ed, "screen.afterdeath.config.drowned_rotting_swim_speed.tip", true);
        addServerSliderOption("drownedBloatedSwimSpeedPercent", "screen.afterdeath.config.drowned_bloated_swim_speed", 10, 1000, 5, ed, "screen.afterdeath.config.drowned_bloated_swim_speed.tip", true);
        addServerSliderOption("drownedTridentLoyalty", "screen.afterdeath.config.drowned_trident_loyalty", 0, 10, 1, ed, "screen.afterdeath.config.drowned_trident_loyalty.tip", false);
        addServerToggleOption("drownedTridentInfiniteDurability", "screen.afterdeath.config.drowned_trident_durability",
                "screen.afterdeath.config.subject.drowned_trident_durability", ed,
                "screen.afterdeath.config.drowned_trident_durability.tip");
        addServerSliderOption("drownedOxygenMultiplierPercent", "screen.afterdeath.config.drowned_oxygen", 0, 1000, 10, ed, "screen.afterdeath.config.drowned_oxygen.tip", true);
        addServerToggleOption("drownedHigherSunDamage", "screen.afterdeath.config.drowned_sun_damage_toggle",
                "screen.afterdeath.config.subject.drowned_sun_damage_toggle", ed,
                "screen.afterdeath.config.drowned_sun_damage_toggle.tip");
        addServerSliderOption("drownedSunDamageMultiplierPercent", "screen.afterdeath.config.drowned_sun_damage", 100, 1000, 10, ed, "screen.afterdeath.config.drowned_sun_damage.tip", true);
        addServerToggleOption("huskWeakInWater", "screen.afterdeath.config.husk_water_weakness", "screen.afterdeath.config.subject.husk_water_weakness", ed, "screen.afterdeath.config.husk_water_weakness.tip");
        addServerToggleOption("huskMummifiedFireReduction", "screen.afterdeath.config.husk_fire_reduction", "screen.afterdeath.config.subject.husk_fire_reduction", ed, "screen.afterdeath.config.husk_fire_reduction.tip");
        addServerToggleOption("huskHungerOnHit", "screen.afterdeath.config.husk_hunger", "screen.afterdeath.config.subject.husk_hunger", ed, "screen.afterdeath.config.husk_hunger.tip");
        addServerSliderOption("huskHungerDurationSeconds", "screen.afterdeath.config.husk_hunger_duration", 0, 300, 5, ed, "screen.afterdeath.config.husk_hunger_duration.tip", false);
        addServerSliderOption("drownedWalkSpeedPercent", "screen.afterdeath.config.drowned_walk_speed", 10, 500, 5, ed, "screen.afterdeath.config.drownedWalkSpeedPercent.tip", true);
        addServerSliderOption("drownedSwimSpeedPercent", "screen.afterdeath.config.drowned_swim_speed", 10, 1000, 5, ed, "screen.afterdeath.config.drownedSwimSpeedPercent.tip", true);
        addServerToggleOption("undeadFactionPacifism", "screen.afterdeath.config.undeadFactionPacifism", "screen.afterdeath.config.subject.undeadFactionPacifism", ed, "screen.afterdeath.config.undeadFactionPacifism.tip");
        addServerToggleOption("oldTierPacificToAllZombies", "screen.afterdeath.config.oldTierPacificToAllZombies", "screen.afterdeath.config.subject.oldTierPacificToAllZombies", ed, "screen.afterdeath.config.oldTierPacificToAllZombies.tip");
        addServerToggleOption("crossVariantZombiesNeutralAtFreshRotting", "screen.afterdeath.config.crossVariantZombiesNeutralAtFreshRotting", "screen.afterdeath.config.subject.crossVariantZombiesNeutralAtFreshRotting", ed, "screen.afterdeath.config.crossVariantZombiesNeutralAtFreshRotting.tip");
        addServerToggleOption("parchedFireReduction", "screen.afterdeath.config.parchedFireReduction", "screen.afterdeath.config.subject.parchedFireReduction", ed, "screen.afterdeath.config.parchedFireReduction.tip");
        addServerToggleOption("boggedInfiniteArrows", "screen.afterdeath.config.boggedInfiniteArrows", "screen.afterdeath.config.subject.boggedInfiniteArrows", ed, "screen.afterdeath.config.boggedInfiniteArrows.tip");
        addServerToggleOption("parchedInfiniteArrows", "screen.afterdeath.config.parchedInfiniteArrows", "screen.afterdeath.config.subject.parchedInfiniteArrows", ed, "screen.afterdeath.config.parchedInfiniteArrows.tip");
        addServerToggleOption("boggedShearable", "screen.afterdeath.config.bogged_shearable", "screen.afterdeath.config.subject.bogged_shearable", ed, "screen.afterdeath.config.bogged_shearable.tip");
        addServerSliderOption("boggedMushroomRegrowthSeconds", "screen.afterdeath.config.bogged_mushroom_regrowth", 10, 86400, 10, ed, "screen.afterdeath.config.bogged_mushroom_regrowth.tip", false);
        addServerToggleOption("boggedShootPoisonArrows", "screen.afterdeath.config.bogged_shoot_poison", "screen.afterdeath.config.subject.bogged_shoot_poison", ed, "screen.afterdeath.config.bogged_shoot_poison.tip");
        addServerToggleOption("parchedShootWeaknessArrows", "screen.afterdeath.config.parched_shoot_weakness", "screen.afterdeath.config.subject.parched_shoot_weakness", ed, "screen.afterdeath.config.parched_shoot_weakness.tip");

        // Each grid row is 22 pixels high; clamp the scroll position to the new content height.
        int totalH = serverOptionGridRows() * 22;
        int visH = this.f_96544_ - 40 - serverOptionsTop();
        maxScrollOffset = Math.max(0, totalH - visH);
        scrollOffset = Mth.m_14045_(scrollOffset, 0, maxScrollOffset);
    }
}
