// Stand-in for Minecraft 1.20.1's DamageSources (not the real game): factories for the damage sources the mod deals.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public static final DamageSources INSTANCE = new DamageSources();

    public DamageSource source(ResourceKey<DamageType> type, Entity direct, Entity cause) { return new DamageSource(type, direct, cause); }
    public DamageSource m_269425_() { return new DamageSource(DamageTypes.GENERIC); }
    /** A thrown projectile hit, caused by its owner. */
    public DamageSource m_269390_(Entity projectile, Entity owner) { return new DamageSource(DamageTypes.THROWN, projectile, owner); }
    /** Thorns hitting back for the wearer. */
    public DamageSource m_269374_(Entity wearer) { return new DamageSource(DamageTypes.f_268440_, wearer, wearer); }
    /** A mob's or a player's melee hit. */
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(DamageTypes.MOB_ATTACK, mob, mob); }
    public DamageSource playerAttack(Player player) { return new DamageSource(DamageTypes.PLAYER_ATTACK, player, player); }
    public DamageSource drown() { return new DamageSource(DamageTypes.f_268722_); }
}
