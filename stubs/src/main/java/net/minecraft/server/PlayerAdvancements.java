// Stand-in for Minecraft 1.20.1's PlayerAdvancements (not the real game): one player's progress per advancement.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {
    private final ServerPlayer player;
    private final Map<Advancement, AdvancementProgress> progress = new HashMap<>();

    public PlayerAdvancements(ServerPlayer player) { this.player = player; }

    public AdvancementProgress m_135996_(Advancement advancement) {
        return progress.computeIfAbsent(advancement, AdvancementProgress::new);
    }

    /** Grants one criterion; true if it was newly granted. */
    public boolean m_135988_(Advancement advancement, String criterion) {
        // Only marks the criterion; the game also gives rewards and announces a completed
        // advancement.
        return m_135996_(advancement).grant(criterion);
    }
}
