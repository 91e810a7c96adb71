// Stand-in for Minecraft 1.20.1's MemoryModuleType (not the real one): a named kind of brain memory.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.world.entity.LivingEntity;

public class MemoryModuleType<U> {
    // The entity a villager keeps away from (the mod's "avoid memory").
    public static final MemoryModuleType<LivingEntity> f_26323_ = new MemoryModuleType<>("minecraft:avoid_target");

    private final String id;

    public MemoryModuleType(String id) { this.id = id; }

    @Override
    public String toString() { return id; }
}
