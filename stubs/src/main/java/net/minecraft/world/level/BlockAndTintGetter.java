// Stand-in for Minecraft 1.20.1's BlockAndTintGetter (not the real one): adds light.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface BlockAndTintGetter extends BlockGetter {
    int m_45517_(LightLayer layer, BlockPos pos); // getBrightness
}
