// Stand-in for Minecraft 1.20.1's Fluids (not the real one): empty, water and lava, registered in ForgeRegistries.FLUIDS.
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.registries.ForgeRegistries;

public class Fluids {
    public static final Fluid f_76191_ = reg("empty", new Fluid() {}); // EMPTY
    public static final FlowingFluid f_76192_ = reg("flowing_water", new Pair(true)); // FLOWING_WATER
    public static final FlowingFluid f_76193_ = reg("water", new Pair(true)); // WATER
    public static final FlowingFluid f_76194_ = reg("flowing_lava", new Pair(false)); // FLOWING_LAVA
    public static final FlowingFluid f_76195_ = reg("lava", new Pair(false)); // LAVA

    private static <F extends Fluid> F reg(String id, F fluid) {
        ForgeRegistries.FLUIDS.register(new ResourceLocation("minecraft", id), fluid);
        return fluid;
    }

    /** One half of the water or lava pair. */
    private static final class Pair extends FlowingFluid {
        private final boolean water;

        Pair(boolean water) { this.water = water; }

        @Override public Fluid getFlowing() { return water ? f_76192_ : f_76194_; }
        @Override public Fluid getSource() { return water ? f_76193_ : f_76195_; }
        /**
         * Lava has no fluid type here; Forge gives it ForgeMod.LAVA_TYPE.
         */
        @Override public FluidType getFluidType() { return water ? ForgeMod.WATER_TYPE.get() : null; }
    }
}
