// Stand-in for Minecraft 1.20.1's DamageTypes (not the real game): damage type keys, and which tags each is in.
package net.minecraft.world.damagesource;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;

public class DamageTypes {
    public static final ResourceKey<DamageType> f_268440_ = key("thorns");
    public static final ResourceKey<DamageType> f_268493_ = key("wither");
    public static final ResourceKey<DamageType> f_268515_ = key("f_268515_");
    public static final ResourceKey<DamageType> f_268722_ = key("drown");
    // Types only the stand-in's DamageSources hands out.
    public static final ResourceKey<DamageType> THROWN = key("thrown");
    public static final ResourceKey<DamageType> GENERIC = key("m_269425_");
    public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");

    /** Tag membership of each type (the game reads it from data; tests may add to it). */
    public static final Map<ResourceKey<DamageType>, Set<TagKey<DamageType>>> TAGS = new HashMap<>();

    static {
        // Only THROWN gets a tag; the game's data tags more, such as arrows as projectiles.
        tag(THROWN, DamageTypeTags.f_268549_);
    }

    public static void tag(ResourceKey<DamageType> type, TagKey<DamageType> tag) {
        TAGS.computeIfAbsent(type, k -> new HashSet<>()).add(tag);
    }

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("minecraft", name));
    }
}
