package com.example.examplemod;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "afterdeath", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class Config {
    public static final String[] SERVER_OPTION_KEYS;
    public static final String[] SERVER_UI_SYNC_KEYS;

    private Config() {
    }

    public static void applySyncedServerOptions(String[] keys, int[] values) {
        if (keys == null || values == null || keys.length != values.length) {
            return;
        }
        for (int i = 0; i < keys.length; i++) {
            cacheServerOption(keys[i], values[i]);
        }
    }

    public static int[] collectServerUiSyncValues() {
        int[] values = new int[SERVER_UI_SYNC_KEYS.length];
        for (int i = 0; i < SERVER_UI_SYNC_KEYS.length; i++) {
            values[i] = getServerOption(SERVER_UI_SYNC_KEYS[i]);
        }
        return values;
    }

    public static boolean isServerOptionKey(String key) {
        for (String optionKey : SERVER_OPTION_KEYS) {
            if (optionKey.equals(key)) {
                return true;
            }
        }
        return false;
    }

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
                return true;
            default:
                return false;
        }
    }
}
