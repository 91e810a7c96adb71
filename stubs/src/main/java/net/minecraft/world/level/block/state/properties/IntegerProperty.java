// Stand-in for Minecraft 1.20.1's IntegerProperty (not the real one): an int range.
package net.minecraft.world.level.block.state.properties;

import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class IntegerProperty extends Property<Integer> {
    /**
     * The bounds go unchecked here, while the game rejects a min below 0 or a max not above min.
     */
    protected IntegerProperty(String name, int min, int max) { super(name, Integer.class, IntStream.rangeClosed(min, max).boxed().collect(Collectors.toList())); }

    public static IntegerProperty m_61631_(String name, int min, int max) { return new IntegerProperty(name, min, max); } // create
}
