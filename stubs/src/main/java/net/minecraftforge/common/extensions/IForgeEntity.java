// Stand-in for Forge 47's IForgeEntity (not the real one): persistent data and fluid-type checks.
package net.minecraftforge.common.extensions;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.fluids.FluidType;

public interface IForgeEntity {
    CompoundTag getPersistentData();

    boolean isInFluidType(FluidType type);

    FluidType getEyeInFluidType();
}
