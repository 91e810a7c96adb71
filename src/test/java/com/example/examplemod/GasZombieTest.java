/*
 * Reads the monster spawners that each biome's modifiable info holds after biome modifiers have
 * run. It looks for a GAS_ZOMBIE_ENTITY entry with weight 15 and max group size 2, and checks
 * which biomes have it.
 */
package com.example.examplemod;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.biome.MobSpawnSettings;
import org.junit.jupiter.api.Test;
import standin.Host;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

// W15: the gas zombie (a Zombie) spawns, through the mod's biome modifier, in overworld biomes but mushroom, ocean and river.
class GasZombieTest {
    private final Host host = TestHost.get();
    private final MinecraftServer server = host.server();

    private boolean spawnsIn(String biome) {
        // A biome with no monster list falls back to an empty list and so counts as having no
        // spawn.
        List<MobSpawnSettings.SpawnerData> monsters = server.biome(biome).m_203334_().modifiableBiomeInfo().get().spawners()
                .getOrDefault(MobCategory.MONSTER, List.of());
        return monsters.stream().anyMatch(s -> s.type == ExampleMod.GAS_ZOMBIE_ENTITY.get() && s.weight == 15 && s.maxCount == 2);
    }

    @Test
    void plainsGetTheGasZombieSpawnAndOceansDoNot() {
        assertTrue(spawnsIn("plains"));
        // Position 870, 64, 870 must lie in plains, and the registered entity type must create a
        // GasZombie instance.
        assertSame(server.biome("plains"), server.m_129783_().m_204166_(new BlockPos(870, 64, 870)));
        Zombie gasZombie = ExampleMod.GAS_ZOMBIE_ENTITY.get().m_20615_(server.m_129783_());
        assertInstanceOf(GasZombie.class, gasZombie);
    }

    @Test
    void onlyOverworldBiomesOutsideMushroomOceanAndRiverGetIt() {
        assertTrue(spawnsIn("desert") && spawnsIn("swamp"));
        for (String biome : new String[] {"ocean", "deep_ocean", "river", "mushroom_fields", "nether_wastes"}) {
            assertFalse(spawnsIn(biome), biome);
        }
    }
}
