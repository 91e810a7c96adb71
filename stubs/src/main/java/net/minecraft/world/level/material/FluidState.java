// Stand-in for Minecraft 1.20.1's FluidState (not the real one): a fluid with its amount; a source is the source fluid of its pair.
package net.minecraft.world.level.material;

import java.util.Objects;

import net.minecraft.tags.TagKey;
import net.minecraftforge.fluids.FluidType;

public class FluidState {
    private final Fluid fluid;
    private final int amount;
    private final boolean falling;

    public FluidState(Fluid fluid, int amount, boolean falling) { this.fluid = fluid; this.amount = amount; this.falling = falling; }

    public Fluid m_76152_() { return fluid; } // getType
    public boolean isFalling() { return falling; }
    public boolean m_76178_() { return fluid == Fluids.f_76191_; } // isEmpty
    public boolean m_76170_() { return fluid instanceof FlowingFluid f && f.getSource() == fluid; } // isSource
    public boolean m_192917_(Fluid f) { return fluid == f; } // is(fluid)
    public boolean m_205070_(TagKey<Fluid> tag) { return fluid.m_205067_(tag); } // is(tag)
    public FluidType getFluidType() { return fluid.getFluidType(); }

    @Override public boolean equals(Object o) { return o instanceof FluidState s && s.fluid == fluid && s.amount == amount && s.falling == falling; }
    @Override public int hashCode() { return Objects.hash(fluid, amount, falling); }
    @Override public String toString() { return fluid + "[amount=" + amount + "]"; }
}
