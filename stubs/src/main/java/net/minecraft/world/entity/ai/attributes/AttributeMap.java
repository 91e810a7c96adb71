// Stand-in for Minecraft 1.20.1's AttributeMap (not the real game): an entity's attribute instances, made on first use.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeInstance m_22146_(Attribute attribute) {
        // This is never null for a non-null attribute, unlike Minecraft.
        return attribute == null ? null : instances.computeIfAbsent(attribute, AttributeInstance::new);
    }

    public boolean m_22171_(Attribute attribute) { return instances.containsKey(attribute); }
    public double m_22181_(Attribute attribute) { return m_22146_(attribute).m_22135_(); }
}
