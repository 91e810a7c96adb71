// Stand-in for Minecraft 1.20.1's StructureStart (not the real one): one placed structure, its key and bounding box.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;

public class StructureStart {
    public static final StructureStart f_73561_ = new StructureStart(null, BlockPos.f_121853_, BlockPos.f_121853_); // INVALID_START
    private final ResourceKey<Structure> key;
    private final BlockPos min, max;

    /** A structure of the key, filling the box from min to max (inclusive). */
    public StructureStart(ResourceKey<Structure> key, BlockPos min, BlockPos max) { this.key = key; this.min = min; this.max = max; }

    public boolean m_73603_() { return key != null; } // isValid
    public ResourceKey<Structure> key() { return key; }
    /**
     * The game's StructureStart has no such method; it exposes getBoundingBox instead.
     */
    public boolean contains(BlockPos p) {
        return p.m_123341_() >= min.m_123341_() && p.m_123341_() <= max.m_123341_() && p.m_123342_() >= min.m_123342_()
                && p.m_123342_() <= max.m_123342_() && p.m_123343_() >= min.m_123343_() && p.m_123343_() <= max.m_123343_();
    }
    public BlockPos center() { return new BlockPos((min.m_123341_() + max.m_123341_()) / 2, (min.m_123342_() + max.m_123342_()) / 2, (min.m_123343_() + max.m_123343_()) / 2); }
}
