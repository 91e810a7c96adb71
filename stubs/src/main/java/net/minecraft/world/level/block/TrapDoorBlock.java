// Stand-in for Minecraft 1.20.1's TrapDoorBlock (not the real one): a trapdoor with facing, open, half, powered and waterlogged.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.level.block.state.properties.Half;

/**
 * Models only the state properties and hand toggling, without vanilla's shapes, placement or
 * redstone response.
 */
public class TrapDoorBlock extends Block {
    public static final DirectionProperty f_54117_ = BlockStateProperties.f_61374_; // FACING
    public static final BooleanProperty f_57514_ = BlockStateProperties.f_61446_; // OPEN
    public static final EnumProperty<Half> f_57515_ = BlockStateProperties.f_61402_; // HALF
    public static final BooleanProperty f_57516_ = BlockStateProperties.f_61448_; // POWERED
    public static final BooleanProperty f_57517_ = BlockStateProperties.f_61362_; // WATERLOGGED
    private final BlockSetType type;

    public TrapDoorBlock(BlockBehaviour.Properties properties, BlockSetType type) {
        super(properties);
        this.type = type;
        m_49959_(m_49966_().m_61124_(f_54117_, Direction.NORTH).m_61124_(f_57514_, false).m_61124_(f_57515_, Half.BOTTOM)
                .m_61124_(f_57516_, false).m_61124_(f_57517_, false));
    }

    /** A hand opens or closes it, unless the set type is not opened by hand (iron): PASS then. */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { // use
        if (!type.canOpenByHand()) return InteractionResult.PASS;
        boolean open = !state.m_61143_(f_57514_);
        // Vanilla also plays the open or close sound, emits a game event and schedules a water
        // tick when waterlogged; none of that happens here.
        level.m_7731_(pos, state.m_61124_(f_57514_, open), 10);
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_54117_, f_57514_, f_57515_, f_57516_, f_57517_); }
}
