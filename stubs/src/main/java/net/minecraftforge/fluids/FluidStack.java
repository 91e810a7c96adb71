// Stand-in for Forge 47's FluidStack (not the real Forge): a fluid, an amount in millibuckets and an optional tag.
package net.minecraftforge.fluids;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.material.Fluid;

public class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(null, 0);

    private final Fluid fluid;
    private int amount;
    private CompoundTag tag;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public FluidStack(Fluid fluid, int amount, CompoundTag tag) {
        this(fluid, amount);
        this.tag = tag;
    }

    /**
     * This gives null for EMPTY, while Forge returns Fluids.EMPTY whenever the stack is empty.
     */
    public Fluid getFluid() { return fluid; }
    public Fluid getRawFluid() { return fluid; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public void grow(int amount) { this.amount += amount; }
    public void shrink(int amount) { this.amount -= amount; }
    public boolean isEmpty() { return fluid == null || amount <= 0; }
    public boolean hasTag() { return tag != null; }
    public CompoundTag getTag() { return tag; }
    public void setTag(CompoundTag tag) { this.tag = tag; }

    /**
     * This compares only the fluid, while Forge's version also requires equal tags.
     */
    public boolean isFluidEqual(FluidStack other) {
        return other != null && fluid == other.fluid;
    }

    public FluidStack copy() {
        return new FluidStack(fluid, amount, tag == null ? null : tag.m_6426_());
    }

    @Override
    public String toString() { return amount + " " + fluid; }
}
