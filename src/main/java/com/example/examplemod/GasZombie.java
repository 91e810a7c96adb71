package com.example.examplemod;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;

/**
 * Zombie variant spawned in overworld biomes (SpawnGasZombieBiomeModifier); immune to infection
 * and to drowning in infected water, with a lower chance to infect villagers than other zombies.
 */
public class GasZombie extends Zombie {

    /**
     * Adds no behaviour of its own; the constructor only passes the entity type and level on to
     * Zombie.
     */
    public GasZombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }
}
