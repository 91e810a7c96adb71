// Stand-in for Minecraft 1.20.1's BlockSetType (not the real one): the named material set of doors and trapdoors.
package net.minecraft.world.level.block.state.properties;

public record BlockSetType(String name) {
    public static final BlockSetType f_271132_ = new BlockSetType("iron"); // IRON
}
