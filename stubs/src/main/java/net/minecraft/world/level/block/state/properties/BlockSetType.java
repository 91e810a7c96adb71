// Stand-in for Minecraft 1.20.1's BlockSetType (not the real one): the named material set of doors and trapdoors; whether a hand opens them.
package net.minecraft.world.level.block.state.properties;

public record BlockSetType(String name, boolean canOpenByHand) {
    public static final BlockSetType f_271132_ = new BlockSetType("iron", false); // IRON
}
