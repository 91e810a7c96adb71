package com.example.examplemod;
import net.minecraftforge.fml.common.Mod;

/**
 * Server configuration.
 */
@Mod.EventBusSubscriber(modid = "afterdeath", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class Config {
    public static String getServerOptionTomlPath(String key) {
        return switch (key) {
            case "enableZombificationOnDeath", "enableUndeadCustomRespawn", "respawnAtDeathLocation",
                    "blindnessOnTransformSeconds",
                    "blindnessOnCureSeconds", "dropInventoryOnZombification", "dropHotbarOnZombification",
                    "dropArmorOnZombification", "dropMainHandOnZombification", "dropOffhandOnZombification" ->
                    "main." + key;
            case "undeadCaveMinY", "undeadMineshaftChancePercent", "undeadAvoidOceanCaves",
                    "undeadNightSurfaceSearchRadius", "undeadBiomeSearchRadius", "undeadFortressSearchRadius",
                    "undeadSpawnerBindingEnabled" ->
                    "respawn." + key;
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
            case "drownedWalkSpeedPercent", "drownedSwimSpeedPercent", "drownedTridentLoyalty",
                    "drownedTridentInfiniteDurability", "drownedOxygenMultiplierPercent",
                    "drownedHigherSunDamage", "drownedSunDamageMultiplierPercent",
                    "huskWeakInWater", "huskMummifiedFireReduction", "huskHungerOnHit", "huskHungerDurationSeconds",
                    "boggedShearable", "boggedMushroomRegrowthSeconds", "boggedShootPoisonArrows", "parchedShootWeaknessArrows",
                    "drownedFreshWalkSpeedPercent", "drownedRottingWalkSpeedPercent", "drownedBloatedWalkSpeedPercent",
                    "drownedFreshSwimSpeedPercent", "drownedRottingSwimSpeedPercent", "drownedBloatedSwimSpeedPercent",
                    "parchedFireReduction", "boggedInfiniteArrows", "parchedInfiniteArrows" ->
                    "variants." + key;
            case "enableBoggedStage", "enableParchedStage" -> "main." + key;
            case "enableRitualCure", "requireWeaknessForCure", "requireGoldenAppleForCure",
                    "requireHeartOfLifeForCure", "curePreparationWindowSeconds" ->
                    "cure." + key;
            case "enableCureByKillingPlayer", "stealBodyInPvp",
                    "bodyStealCooldownSeconds", "victimBecomesZombie" ->
                    "pvpExchange." + key;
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
            case "showStateMobEffects", "zombieFreshStageSeconds", "zombieRottingStageSeconds" -> "stateStages." + key;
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
            case "skeletonCanOpenDoors", "skeletonCanOpenTrapdoors", "skeletonCanOpenFenceGates",
                    "skeletonCanUseButtonsAndLevers", "skeletonCanOpenChests", "skeletonCanUseCraftingTable",
                    "skeletonCanSleep" ->
                    "skeletonInteractions." + key;
            case "skeletonCanSprintInSunlight", "skeletonCanSprintAtNight", "skeletonCanSprintInRain",
                    "skeletonCanSprintInCaves", "skeletonSprintSpeedBonusPercent", "skeletonDamageMultiplierPercent", "skeletonHealthModifier" ->
                    "skeletonForm." + key;
            case "enableInfectedDirt", "zombieDirtConversion", "humanInfectedDirtPenalty",
                    "enableInfectedWaterBlockSpread", "enableInfectedWaterFluidSpread",
                    "allowWaterToInfectRiversAndOceans", "infectedDirtStepInfection",
                    "humanInfectedDirtInventoryInfection", "infectedWaterSwimInfection", "zombieRegenInterval",
                    "infectedSpreadPerChunkPerSecond", "infectedWaterSpreadIntervalSeconds" ->
                    "infectedDirt." + key;
            case "enableForcedCure", "holyWaterStunDurationZombie", "holyWaterStunDurationSkeleton" ->
                    "cure." + key;
            case "enableUndeadCommander" -> "zombieForm." + key;
            case "severedArmDropChance", "severedPiglinArmDropChance", "severedPlayerArmDropChance",
                    "severedGasArmDropChance" ->
                    "pvpExchange." + key;
            default -> key;
        };
    }

    private static int optionValueToInt(Object value) {
        if (value instanceof Boolean b) {
            return b ? 1 : 0;
        }
        if (value instanceof Number n) {
            return n.intValue();
        }
        return 0;
    }

    public static boolean isServerOptionTenths(String key) {
        return "infectedWaterSpreadIntervalSeconds".equals(key);
    }

    public static int secondsToTenths(double seconds) {
        return Math.max(1, Math.min(600, (int) Math.round(seconds * 10.0)));
    }

    public static double tenthsToSeconds(int tenths) {
        return Math.max(1, Math.min(600, tenths)) / 10.0;
    }
}
