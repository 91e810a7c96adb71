// Stand-in for Minecraft 1.20.1's GameRules (not the real one): rule values by key, created at their defaults.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class GameRules {
    // Ids are neutral (from the field names): the mod's code does not name the rules.
    public static final Key<BooleanValue> f_46126_ = new Key<>("f_46126_", false);
    public static final Key<BooleanValue> f_254725_ = new Key<>("f_254725_", true); // new fluid sources allowed unless turned off

    private final Map<Key<?>, BooleanValue> values = new HashMap<>();

    public BooleanValue m_46170_(Key<BooleanValue> key) { return values.computeIfAbsent(key, k -> new BooleanValue(key.defaultValue)); } // getRule
    public boolean m_46207_(Key<BooleanValue> key) { return m_46170_(key).m_46223_(); } // getBoolean

    public static final class Key<T> {
        private final String id;
        private final boolean defaultValue;

        Key(String id, boolean defaultValue) { this.id = id; this.defaultValue = defaultValue; }

        @Override public String toString() { return id; }
    }

    public static class BooleanValue {
        private boolean value;

        BooleanValue(boolean value) { this.value = value; }

        public boolean m_46223_() { return value; } // get
        /**
         * The server is ignored, so no change callback runs as it does in the game.
         */
        public void m_46246_(boolean value, MinecraftServer server) { this.value = value; } // set
    }
}
