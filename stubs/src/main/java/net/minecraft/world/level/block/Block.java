// Stand-in for Minecraft 1.20.1's Block (not the real one): properties, state definition and default state; id from the block registry.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour {
    private final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        stateDefinition = builder.build();
        defaultState = stateDefinition.m_61090_();
    }

    /** Subclasses add their properties here. */
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {}
    protected final void m_49959_(BlockState state) { defaultState = state; } // registerDefaultState
    public final BlockState m_49966_() { return defaultState; } // defaultBlockState
    public StateDefinition<Block, BlockState> m_49965_() { return stateDefinition; } // getStateDefinition

    /** The block entity placed with this block, or null (Level.setBlock asks). */
    public net.minecraft.world.level.block.entity.BlockEntity m_142194_(net.minecraft.core.BlockPos pos, BlockState state) { return null; } // newBlockEntity

    /** The id this block is registered under, or null. */
    public ResourceLocation id() { return ForgeRegistries.BLOCKS.getKey(this); }

    @Override public String toString() { return "Block{" + id() + "}"; }
}
