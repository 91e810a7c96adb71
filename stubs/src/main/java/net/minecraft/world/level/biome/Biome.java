// Stand-in for Minecraft 1.20.1's Biome (not the real one): a biome's base temperature and (Forge) its modifiable spawn info.
package net.minecraft.world.level.biome;

import java.util.Map;

import net.minecraftforge.common.world.ModifiableBiomeInfo;

public class Biome {
    private final float temperature;
    private final ModifiableBiomeInfo modifiableBiomeInfo = new ModifiableBiomeInfo(new ModifiableBiomeInfo.BiomeInfo(Map.of()));

    public Biome(float temperature) { this.temperature = temperature; }

    public float m_47554_() { return temperature; } // getBaseTemperature

    /** Forge: the biome's info before and after the biome modifiers ran. */
    public ModifiableBiomeInfo modifiableBiomeInfo() { return modifiableBiomeInfo; }
}
