/*
 * Holds the last state message received for each player UUID. The server sends these, and update
 * stores them. All getters go through get, which substitutes a human state for any UUID with no
 * stored message, so a reader never gets a null message. The concurrent map lets updates and reads
 * come from different threads without locking. onParticles reads only the client level and config,
 * not the map.
 */
package com.example.examplemod.client;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.example.examplemod.AfterdeathNetwork;
import com.example.examplemod.AfterdeathStage.ZombieStage;
import com.example.examplemod.ClientConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.player.Player;

/**
 * The afterdeath state of every player the server has told this client about, by UUID. Players
 * not yet synced read as plain humans.
 */
public final class ClientPlayerStateCache {
    /**
     * Entries are never removed here. A player's state stays until a newer message for the same
     * UUID replaces it.
     */
    private static final Map<UUID, AfterdeathNetwork.StateMsg> STATES = new ConcurrentHashMap<>();

    private ClientPlayerStateCache() {
    }

    public static void update(AfterdeathNetwork.StateMsg state) {
        // The whole message replaces the previous one, with no merging of fields.
        STATES.put(state.id(), state);
    }

    /** The transform/cure particles (types 0, 2 to 5): a short burst around the player, if the Client tab allows them. */
    public static void onParticles(UUID playerId, int type) {
        // Nothing is shown when there is no client level, or when the player is not loaded in it.
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        Player player = level == null ? null : level.m_46003_(playerId);
        if (player == null || !ClientConfig.enableTransformationParticles) {
            return;
        }
        // Types 0, 2, 4 and 5 each have their own particle. Type 3 and any other value, including
        // 1, fall to the default particle.
        ParticleOptions kind = switch (type) {
            case 0 -> ParticleTypes.f_123811_;
            case 2 -> ParticleTypes.f_123750_;
            case 4 -> ParticleTypes.f_123745_;
            case 5 -> ParticleTypes.f_123746_;
            default -> ParticleTypes.f_123755_;
        };
        // Twelve particles, each given a random offset: up to half a block either way on the first
        // and third axes, and a random fraction of m_20206_ on the second. Every particle gets the
        // same speed of 0.05 on that second axis.
        for (int i = 0; i < 12; i++) {
            level.m_7106_(kind, player.m_20185_() + level.f_46441_.m_188500_() - 0.5, player.m_20186_() + level.f_46441_.m_188500_() * player.m_20206_(),
                    player.m_20189_() + level.f_46441_.m_188500_() - 0.5, 0.0, 0.05, 0.0);
        }
    }

    private static AfterdeathNetwork.StateMsg get(UUID id) {
        AfterdeathNetwork.StateMsg state = STATES.get(id);
        // An unsynced player gets a human state built for that same UUID, so its id still matches.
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

    /**
     * Only the four stages listed count as bone stages. Any other stage, and null for a
     * non-zombie, gives false.
     */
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
