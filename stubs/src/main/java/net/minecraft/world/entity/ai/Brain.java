// Stand-in for Minecraft 1.20.1's Brain (not the real one): memories with an optional time to live.
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain<E extends LivingEntity> {
    private static final class Memory {
        final Object value;
        long ttl; // ticks left, or Long.MAX_VALUE for no expiry
        Memory(Object value, long ttl) { this.value = value; this.ttl = ttl; }
    }

    private final Map<MemoryModuleType<?>, Memory> memories = new HashMap<>();

    public <U> void m_21882_(MemoryModuleType<U> type, U value, long ttl) { // setMemoryWithExpiry
        if (value == null) memories.remove(type);
        else memories.put(type, new Memory(value, ttl));
    }

    @SuppressWarnings("unchecked")
    public <U> Optional<U> m_21874_(MemoryModuleType<U> type) { // getMemory
        // An unregistered memory type gives empty here, while Minecraft throws.
        Memory m = memories.get(type);
        return m == null ? Optional.empty() : Optional.of((U) m.value);
    }

    // One tick: memories count down and are forgotten at zero.
    public void tick() {
        memories.values().removeIf(m -> m.ttl != Long.MAX_VALUE && --m.ttl <= 0);
    }
}
