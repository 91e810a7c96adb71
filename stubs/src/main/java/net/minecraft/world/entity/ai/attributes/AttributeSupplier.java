// Stand-in for Minecraft 1.20.1's AttributeSupplier (not the real game): the base attribute values an entity type starts with.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> baseValues;

    public AttributeSupplier(Map<Attribute, Double> baseValues) { this.baseValues = Map.copyOf(baseValues); }

    public Map<Attribute, Double> baseValues() { return baseValues; }
    public boolean m_22258_(Attribute attribute) { return baseValues.containsKey(attribute); }
    /**
     * An unlisted attribute gives its default here, while Minecraft throws.
     */
    public double m_22245_(Attribute attribute) { return baseValues.getOrDefault(attribute, attribute.m_22082_()); }

    /** Sets each listed attribute's base value in the map. */
    public void applyTo(AttributeMap map) {
        baseValues.forEach((a, v) -> map.m_22146_(a).m_22100_(v));
    }

    public static Builder m_22244_() { return new Builder(); }

    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();

        public Builder m_22266_(Attribute attribute) { values.put(attribute, attribute.m_22082_()); return this; }
        public Builder m_22268_(Attribute attribute, double value) { values.put(attribute, value); return this; }
        public AttributeSupplier m_22265_() { return new AttributeSupplier(values); }
    }
}
