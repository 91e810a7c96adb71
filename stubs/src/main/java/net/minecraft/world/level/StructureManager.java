// Stand-in for Minecraft 1.20.1's StructureManager (not the real one): the structures placed in a level (added by the host or tests).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    public final List<StructureStart> starts = new ArrayList<>();

    public void add(StructureStart start) { starts.add(start); }

    /** The structure of this key whose box holds the position, or the invalid start. */
    public StructureStart m_220488_(BlockPos pos, ResourceKey<Structure> key) {
        for (StructureStart s : starts) if (s.key() == key && s.contains(pos)) return s;
        return StructureStart.f_73561_;
    }
}
