// Stand-in for Minecraft 1.20.1's FlowingFluid (not the real one): a source/flowing fluid pair.
package net.minecraft.world.level.material;

public abstract class FlowingFluid extends Fluid {
    public abstract Fluid getFlowing();
    public abstract Fluid getSource();

    /** The source state (amount 8). */
    public FluidState m_76068_(boolean falling) { return new FluidState(getSource(), 8, falling); } // getSource(falling)
    /** A flowing state with the given amount (1..8). */
    public FluidState m_75953_(int amount, boolean falling) { return new FluidState(getFlowing(), amount, falling); } // getFlowing(amount, falling)
    @Override public boolean m_6212_(Fluid other) { return other == getSource() || other == getFlowing(); }
}
