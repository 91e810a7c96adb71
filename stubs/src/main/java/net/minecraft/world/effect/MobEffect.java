// Stand-in for Minecraft 1.20.1's MobEffect (not the real game): category, colour, attribute modifiers, tick hook.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * The game's base class itself heals or harms each tick for regeneration, poison, wither and
 * hunger; here none of them acts on tick.
 */
public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private final Map<Attribute, AttributeModifier> modifiers = new LinkedHashMap<>();
    /** Registry id such as "minecraft:poison" (set when registered). */
    public String id;

    public MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public MobEffectCategory m_19483_() { return category; }
    public int m_19484_() { return color; }
    public boolean m_19486_() { return category == MobEffectCategory.BENEFICIAL; }
    public String m_19481_() { return id == null ? "effect.unknown" : "effect." + id.replace(':', '.'); }

    /** Whether the effect acts on this tick (none by default). */
    public boolean m_6584_(int duration, int amplifier) { return false; }
    /** What the effect does when it acts; plain effects do nothing. */
    public void m_6742_(LivingEntity entity, int amplifier) {}

    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation op) {
        modifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), m_19481_(), amount, op));
        return this;
    }
    public Map<Attribute, AttributeModifier> m_19485_() { return modifiers; }

    /** Applies the modifiers scaled by level (amplifier + 1). */
    public void m_6385_(LivingEntity entity, AttributeMap map, int amplifier) {
        for (Map.Entry<Attribute, AttributeModifier> e : modifiers.entrySet()) {
            AttributeInstance inst = map.m_22146_(e.getKey());
            AttributeModifier m = e.getValue();
            inst.m_22120_(m.m_22209_());
            inst.m_22118_(new AttributeModifier(m.m_22209_(), m.m_22214_(), m.m_22218_() * (amplifier + 1), m.m_22217_()));
        }
    }
    public void m_6386_(LivingEntity entity, AttributeMap map, int amplifier) {
        for (Map.Entry<Attribute, AttributeModifier> e : modifiers.entrySet()) map.m_22146_(e.getKey()).m_22120_(e.getValue().m_22209_());
    }

    @Override public String toString() { return id == null ? super.toString() : id; }
}
