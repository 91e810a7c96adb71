// Stand-in for Minecraft 1.20.1's Property (not the real one): a named block state property with its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> clazz;
    private final List<T> values;

    protected Property(String name, Class<T> clazz, List<T> values) { this.name = name; this.clazz = clazz; this.values = List.copyOf(values); }

    public String m_61708_() { return name; } // getName
    public Class<T> m_61709_() { return clazz; } // getValueClass
    public Collection<T> m_6908_() { return values; } // getPossibleValues

    // Same name and value type count as the same property, as the mod copies values between blocks.
    @Override public boolean equals(Object o) { return o instanceof Property<?> p && p.name.equals(name) && p.clazz == clazz && p.values.equals(values); }
    @Override public int hashCode() { return name.hashCode() * 31 + clazz.hashCode(); }
    @Override public String toString() { return name; }
}
