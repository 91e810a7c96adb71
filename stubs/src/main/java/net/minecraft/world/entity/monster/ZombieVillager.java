// Stand-in for Minecraft 1.20.1's ZombieVillager (not the real one): a zombie that keeps villager data.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.level.Level;

public class ZombieVillager extends Zombie {
    private VillagerData villagerData = VillagerData.DEFAULT;

    public ZombieVillager(EntityType<? extends ZombieVillager> type, Level level) {
        super(type, level);
    }

    public void m_34375_(VillagerData data) { villagerData = data; } // setVillagerData

    public VillagerData getVillagerData() { return villagerData; }
}
