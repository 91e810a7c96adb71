// Stand-in for Minecraft 1.20.1's TrapDoorBlock (not the real one): a trapdoor with facing, open, half, powered and waterlogged.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Half;

public class TrapDoorBlock extends Block {
    public static final DirectionProperty f_54117_ = BlockStateProperties.f_61374_; // FACING
    public static final BooleanProperty f_57514_ = BlockStateProperties.f_61446_; // OPEN
    public static final EnumProperty<Half> f_57515_ = BlockStateProperties.f_61402_; // HALF
    public static final BooleanProperty f_57516_ = BlockStateProperties.f_61448_; // POWERED
    public static final BooleanProperty f_57517_ = BlockStateProperties.f_61362_; // WATERLOGGED
    public TrapDoorBlock(BlockBehaviour.Properties properties, BlockSetType type) {
        super(properties);
        m_49959_(m_49966_().m_61124_(f_54117_, Direction.NORTH).m_61124_(f_57514_, false).m_61124_(f_57515_, Half.BOTTOM)
                .m_61124_(f_57516_, false).m_61124_(f_57517_, false));
    }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_54117_, f_57514_, f_57515_, f_57516_, f_57517_); }
}
