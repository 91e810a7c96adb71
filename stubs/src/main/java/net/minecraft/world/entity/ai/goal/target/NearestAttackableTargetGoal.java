// Stand-in for Minecraft 1.20.1's NearestAttackableTargetGoal (not the real one): targets the nearest matching entity.
package net.minecraft.world.entity.ai.goal.target;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> f_26048_; // targetType
    private final Predicate<LivingEntity> selector;
    protected LivingEntity f_26050_; // found target

    // randomInterval and mustReach are kept out: the stand-in searches every tick, without paths.
    public NearestAttackableTargetGoal(Mob mob, Class<T> type, int randomInterval, boolean mustSee, boolean mustReach,
                                       Predicate<LivingEntity> selector) {
        super(mob, mustSee);
        this.f_26048_ = type;
        this.selector = selector;
    }

    @Override
    public boolean m_8036_() {
        f_26050_ = null;
        // The range is fixed, while Minecraft reads the follow-range attribute.
        double best = RANGE * RANGE;
        for (T e : f_26135_.m_9236_().m_45976_(f_26048_, f_26135_.m_20191_().m_82400_(RANGE))) {
            if (e == f_26135_ || !e.m_6084_() || !f_26135_.m_6779_(e)) continue;
            if (selector != null && !selector.test(e)) continue;
            double d = f_26135_.m_20280_(e);
            if (d <= best) { best = d; f_26050_ = e; }
        }
        return f_26050_ != null;
    }

    @Override
    public void m_8056_() { f_26135_.m_6710_(f_26050_); }
}
