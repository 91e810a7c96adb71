// Stand-in for Minecraft 1.20.1's StructureTags (not the real one): the structure tags the mod searches for.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.Structure;

public class StructureTags {
    public static final TagKey<Structure> f_215890_ = create("mineshaft").add("minecraft:mineshaft");
    public static final TagKey<Structure> f_215891_ = create("shipwreck").add("minecraft:shipwreck");
    public static final TagKey<Structure> f_215893_ = create("f_215893_"); // meaning unclear: neutral id

    private static TagKey<Structure> create(String name) {
        return TagKey.m_203882_(Registries.f_256944_, new ResourceLocation("minecraft", name));
    }
}
