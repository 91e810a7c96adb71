// Stand-in for Minecraft 1.20.1's HoneycombItem (not the real game): honeycomb, with the waxing table (block -> waxed block).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.world.level.block.Block;

public class HoneycombItem extends Item {
    // Unwaxed -> waxed blocks. Empty until the block side puts its waxable pairs here (WAXABLES.put).
    public static final Map<Block, Block> WAXABLES = new HashMap<>();
    public static final Supplier<Map<Block, Block>> f_150863_ = () -> WAXABLES;
    // Waxed -> unwaxed: the inverse of the table above.
    public static final Supplier<Map<Block, Block>> f_150864_ = () -> {
        Map<Block, Block> inverse = new HashMap<>();
        WAXABLES.forEach((plain, waxed) -> inverse.put(waxed, plain));
        return inverse;
    };

    public HoneycombItem(Item.Properties properties) { super(properties); }
}
