// Stand-in for Minecraft 1.20.1's FluidTags (not the real one): the fluid tags the mod checks, with their members.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public class FluidTags {
    public static final TagKey<Fluid> f_13131_ = create("water").add("minecraft:water", "minecraft:flowing_water");
    public static final TagKey<Fluid> f_13132_ = create("lava").add("minecraft:lava", "minecraft:flowing_lava");

    private static TagKey<Fluid> create(String name) {
        return TagKey.m_203882_(Registries.FLUID, new ResourceLocation("minecraft", name));
    }
}
