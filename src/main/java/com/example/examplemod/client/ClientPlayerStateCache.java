package com.example.examplemod.client;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.example.examplemod.AfterdeathNetwork;
import com.example.examplemod.AfterdeathStage.ZombieStage;

/**
 * The afterdeath state of every player the server has told this client about, by UUID. Players
 * not yet synced read as plain humans.
 */
public final class ClientPlayerStateCache {
    private static final Map<UUID, AfterdeathNetwork.StateMsg> STATES = new ConcurrentHashMap<>();
    private static final Map<UUID, Integer> PARTICLES = new ConcurrentHashMap<>();

    private ClientPlayerStateCache() {
    }

    public static void update(AfterdeathNetwork.StateMsg state) {
        STATES.put(state.id(), state);
    }

    /** Client-side hook for the transform/cure particles (types 0, 2, 3): kept until the client draws them. */
    public static void onParticles(UUID playerId, int type) {
        PARTICLES.put(playerId, type);
    }

    /** The last particle type requested around the player, or -1. */
    public static int getLastParticleType(UUID id) {
        return PARTICLES.getOrDefault(id, -1);
    }

    private static AfterdeathNetwork.StateMsg get(UUID id) {
        AfterdeathNetwork.StateMsg state = STATES.get(id);
        return state != null ? state : AfterdeathNetwork.StateMsg.human(id);
    }

    public static boolean isZombie(UUID id) {
        return get(id).zombie();
    }

    public static int getInfection(UUID id) {
        return get(id).infection();
    }

    /** Null for a player who is not a zombie, as on the server. */
    public static ZombieStage getZombieStage(UUID id) {
        return get(id).stage();
    }

    public static boolean isBoneStage(UUID id) {
        ZombieStage stage = getZombieStage(id);
        return stage == ZombieStage.SKELETON || stage == ZombieStage.BOGGED || stage == ZombieStage.PARCHED
                || stage == ZombieStage.WITHER_SKELETON;
    }

    public static int getSurgeryRottenFleshCount(UUID id) {
        return get(id).surgeryRottenFleshCount();
    }

    public static String getUndeadType(UUID id) {
        return get(id).undeadType();
    }

    public static boolean isSheared(UUID id) {
        return get(id).sheared();
    }

    public static long getZombieAgeTicks(UUID id) {
        return get(id).zombieAgeTicks();
    }

    public static int getDryingProgress(UUID id) {
        return get(id).dryingProgress();
    }

    public static long getNetherTimeTicks(UUID id) {
        return get(id).netherTimeTicks();
    }
}
