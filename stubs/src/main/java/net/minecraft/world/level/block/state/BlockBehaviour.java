// Stand-in for Minecraft 1.20.1's BlockBehaviour (not the real one): block properties and the overridable block callbacks.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties f_60439_; // properties

    protected BlockBehaviour(Properties properties) { f_60439_ = properties; }

    public Properties properties() { return f_60439_; }

    /** A neighbouring block changed (the host calls this on redstone changes). */
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {}
    /** The block was just set at pos in place of oldState (server side; Level.setBlock calls this). */
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {} // onPlace
    /** A player uses (right-clicks) the block; PASS lets the held item act. */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; } // use
    /** A scheduled tick fires. */
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    /** The fluid in this block (none unless waterlogged; liquid blocks override). */
    public FluidState m_5888_(BlockState state) {
        // The game's base block always reports no fluid, and only waterlogged block classes
        // override that. Here any state with waterlogged set reports a still water source.
        boolean wet = state.m_61138_(BlockStateProperties.f_61362_) && state.m_61143_(BlockStateProperties.f_61362_);
        return wet ? Fluids.f_76193_.m_76068_(false) : Fluids.f_76191_.m_76145_();
    }

    /** Block settings, set through the builder calls. */
    public static class Properties {
        public boolean hasCollision = true, isAir, liquid, requiresTool;

        public static Properties m_284310_() { return new Properties(); } // of
        public static Properties m_60926_(BlockBehaviour b) { // copy
            Properties p = new Properties(), o = b.f_60439_;
            p.hasCollision = o.hasCollision; p.isAir = o.isAir; p.liquid = o.liquid; p.requiresTool = o.requiresTool;
            return p;
        }
        public Properties m_60910_() { hasCollision = false; return this; } // noCollission
        public Properties m_60999_() { requiresTool = true; return this; } // requiresCorrectToolForDrops
        public Properties m_278788_() { liquid = true; return this; } // liquid
        public Properties air() { isAir = true; hasCollision = false; return this; }
    }
}
