// Stand-in for Minecraft 1.20.1's Fluid (not the real one): a fluid kind; id and tags through the fluid registry.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Fluid {
    private FluidState defaultState;

    public FluidState m_76145_() { // defaultFluidState
        if (defaultState == null) defaultState = new FluidState(this, this == Fluids.f_76191_ ? 0 : 8, false);
        return defaultState;
    }
    public boolean m_6212_(Fluid other) { return other == this; } // isSame
    public boolean m_205067_(TagKey<Fluid> tag) { return tag.contains(ForgeRegistries.FLUIDS.getKey(this)); } // is(tag)
    /** Forge's fluid type (null where the stand-in defines none). */
    public FluidType getFluidType() { return null; }

    @Override public String toString() { return "Fluid{" + ForgeRegistries.FLUIDS.getKey(this) + "}"; }
}
