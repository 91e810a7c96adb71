// Stand-in for Minecraft 1.20.1's FenceGateBlock (not the real one): a plain block (the mod only checks for it).
package net.minecraft.world.level.block;

/**
 * This gate has no facing, open or in-wall state, unlike the game's, which a hand opens.
 */
public class FenceGateBlock extends Block {
    public FenceGateBlock(net.minecraft.world.level.block.state.BlockBehaviour.Properties properties) { super(properties); }
}
