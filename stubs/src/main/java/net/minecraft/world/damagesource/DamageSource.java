// Stand-in for Minecraft 1.20.1's DamageSource (not the real game): damage type key, direct entity and causing entity.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(ResourceKey<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(ResourceKey<DamageType> type, Entity entity) { this(type, entity, entity); }

    public DamageSource(ResourceKey<DamageType> type) { this(type, null, null); }

    public ResourceKey<DamageType> typeKey() { return type; }
    /** The entity that dealt the hit (an arrow, or the attacker for melee). */
    public Entity m_7640_() { return directEntity; }
    /** The entity responsible (the shooter, or the attacker for melee). */
    public Entity m_7639_() { return causingEntity; }
    public boolean m_276093_(ResourceKey<DamageType> key) { return type != null && type.equals(key); }
    public boolean m_269533_(TagKey<DamageType> tag) {
        Set<TagKey<DamageType>> tags = DamageTypes.TAGS.get(type);
        return tags != null && tags.contains(tag);
    }

    @Override public String toString() { return "DamageSource[" + type + ", direct=" + directEntity + ", cause=" + causingEntity + "]"; }
}
