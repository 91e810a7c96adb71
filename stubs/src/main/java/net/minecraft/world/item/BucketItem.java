// Stand-in for Minecraft 1.20.1's BucketItem with Forge's fluid supplier (not the real one): a bucket that empties its fluid into the level.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.fluids.ForgeFlowingFluid;

public class BucketItem extends Item {
    private final Supplier<? extends Fluid> fluid;

    public BucketItem(Supplier<? extends Fluid> fluid, Item.Properties properties) {
        super(properties);
        this.fluid = fluid;
    }

    public Fluid getFluid() { return fluid.get(); }

    /** emptyContents: where the fluid type vaporises the fluid (Nether) only onVaporize runs; otherwise the fluid's block is set. */
    public boolean m_142073_(Player player, Level level, BlockPos pos, BlockHitResult hit) {
        FluidType type = getFluid().getFluidType();
        FluidStack stack = new FluidStack(getFluid(), 1000);
        if (type.isVaporizedOnPlacement(level, pos, stack)) {
            type.onVaporize(player, level, pos, stack);
            return true;
        }
        // Places without checking what is at pos and plays no sound; the game checks both.
        return getFluid() instanceof ForgeFlowingFluid f && level.m_7731_(pos, f.getBlock().m_49966_(), 11);
    }
}
