package com.example.examplemod;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * Thrown Holy Water. A zombie player it hits is stunned ("HolinessStunnedUntil", the game time the
 * stun ends) for Config.holyWaterStunDurationZombie ticks, or ...Skeleton for bone stages; while
 * stunned, a human can cure it with a golden apple or operate on it (AfterdeathEvents).
 */
public class ThrownHolyWater extends ThrowableItemProjectile {

    public ThrownHolyWater(EntityType<? extends ThrownHolyWater> type, Level level) {
        super(type, level);
    }

    public ThrownHolyWater(Level level, LivingEntity shooter) {
        super(ExampleMod.HOLY_WATER_ENTITY.get(), shooter, level);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        // Only zombie players react; hitting anything else just ends the flight.
        if (result.m_82443_() instanceof ServerPlayer target && AfterdeathPlayerData.isZombie(target)) {
            int stun = AfterdeathStage.isBoneStage(target)
                    ? Config.holyWaterStunDurationSkeleton
                    : Config.holyWaterStunDurationZombie;
            // An absolute end time needs no countdown. For example, game time 1000 with a stun of
            // 100 ends at 1100.
            target.getPersistentData().m_128356_("HolinessStunnedUntil", m_9236_().m_46467_() + stun);
            // The same stun effects as after a surgery regression, ending with the stun.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, stun, 0, false, false, true));
            // Amplifier 3 is level IV. The effects are not ambient, show no particles and show
            // their icon.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, stun, 3, false, false, true));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, stun, 3, false, false, true));
            // Sent after the tag and effects are set, so the player and anyone tracking them see
            // the full stun.
            AfterdeathNetwork.syncStateToTrackingAndSelf(target);
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        // super passes an entity hit on to the handler above, so the stun is in place before the
        // projectile is removed.
        super.m_6532_(result);
        // Removed on the server only; the client copy goes when the removal reaches it.
        if (!m_9236_().m_5776_()) {
            m_146870_();
        }
    }
}
