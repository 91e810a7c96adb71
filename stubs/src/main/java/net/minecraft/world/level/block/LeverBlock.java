// Stand-in for Minecraft 1.20.1's LeverBlock (not the real one): a plain block (the mod only checks for it).
package net.minecraft.world.level.block;

/**
 * This lever has no face, facing or powered state, unlike the game's, which toggles power.
 */
public class LeverBlock extends Block {
    public LeverBlock(net.minecraft.world.level.block.state.BlockBehaviour.Properties properties) { super(properties); }
}
