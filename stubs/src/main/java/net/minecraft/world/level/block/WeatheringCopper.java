// Stand-in for Minecraft 1.20.1's WeatheringCopper (not the real one): the copper oxidation chain, one stage to the next.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public interface WeatheringCopper {
    /** Stage → next (more weathered) stage; filled by Blocks. */
    Map<Block, Block> NEXT = new LinkedHashMap<>();

    /** The previous (less weathered) stage, if any. */
    static Optional<Block> m_154890_(Block block) {
        return NEXT.entrySet().stream().filter(e -> e.getValue() == block).map(Map.Entry::getKey).findFirst();
    }
}
