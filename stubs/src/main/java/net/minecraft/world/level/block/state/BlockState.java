// Stand-in for Minecraft 1.20.1's BlockState (not the real one): a block plus its property values; immutable, interned per block.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

/**
 * States come from the block's StateDefinition cache on demand, where vanilla switches between
 * precomputed neighbour states.
 */
public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    BlockState(Block block, Map<Property<?>, Comparable<?>> values) { this.block = block; this.values = values; }

    public Block m_60734_() { return block; } // getBlock
    public boolean m_60713_(Block b) { return block == b; } // is(Block)
    public boolean m_204336_(TagKey<Block> tag) { return tag.contains(block.id()); } // is(tag)
    public boolean m_60795_() { return block.properties().isAir; } // isAir
    /** Solid: blocks movement, not air or liquid. */
    public boolean m_280296_() { return !m_60795_() && block.properties().hasCollision && !block.properties().liquid; }
    public boolean m_60834_() { return block.properties().requiresTool; } // requiresCorrectToolForDrops
    public FluidState m_60819_() { return block.m_5888_(this); } // getFluidState

    public boolean m_61138_(Property<?> p) { return values.containsKey(p); } // hasProperty
    public Collection<Property<?>> m_61147_() { return values.keySet(); } // getProperties

    public <T extends Comparable<T>> T m_61143_(Property<T> p) { // getValue
        Comparable<?> v = values.get(p);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + this);
        return p.m_61709_().cast(v);
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> p, V v) { // setValue
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + this);
        if (!p.m_6908_().contains(v)) throw new IllegalArgumentException("Cannot set property " + p + " to " + v + " on " + this);
        Map<Property<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
        copy.put(p, v);
        return block.m_49965_().state(copy);
    }

    @Override public String toString() {
        return block + (values.isEmpty() ? "" : values.entrySet().stream().map(e -> e.getKey().m_61708_() + "=" + e.getValue()).collect(Collectors.joining(",", "[", "]")));
    }
}
