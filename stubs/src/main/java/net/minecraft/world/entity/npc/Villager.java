// Stand-in for Minecraft 1.20.1's Villager (not the real one): holds its villager data.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager {
    private VillagerData villagerData = VillagerData.DEFAULT;

    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }

    public VillagerData m_7141_() { return villagerData; } // getVillagerData

    public void setVillagerData(VillagerData data) { villagerData = data; }
}
