// Stand-in for Minecraft 1.20.1's AvoidEntityGoal (not the real one): heads away from the nearest matching entity.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    protected final PathfinderMob f_25015_; // mob
    protected final Class<T> f_25019_; // avoidClass
    protected final float f_25020_; // maxDist
    private final double walkSpeed;
    private final Predicate<LivingEntity> selector;
    protected T f_25016_; // toAvoid

    /**
     * sprintSpeed is ignored in this stub; Minecraft's goal switches the navigation to it while
     * the avoided entity is within 7 blocks.
     */
    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeed, double sprintSpeed,
                           Predicate<LivingEntity> selector) {
        this.f_25015_ = mob;
        this.f_25019_ = avoidClass;
        this.f_25020_ = maxDist;
        this.walkSpeed = walkSpeed;
        this.selector = selector;
        m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        f_25016_ = null;
        double best = (double) f_25020_ * f_25020_;
        for (T e : f_25015_.m_9236_().m_45976_(f_25019_, f_25015_.m_20191_().m_82400_(f_25020_))) {
            if (e == f_25015_ || !e.m_6084_() || (selector != null && !selector.test(e))) continue;
            double d = f_25015_.m_20280_(e);
            if (d < best) { best = d; f_25016_ = e; }
        }
        return f_25016_ != null;
    }

    @Override
    public boolean m_8045_() {
        // Continues while the avoided entity lives and stays within maxDist, whereas Minecraft's
        // goal continues until its navigation is done.
        return f_25016_ != null && f_25016_.m_6084_() && f_25015_.m_20280_(f_25016_) < (double) f_25020_ * f_25020_;
    }

    @Override
    public void m_8056_() { // destination: maxDist away from the avoided entity, on the far side
        double dx = f_25015_.m_20185_() - f_25016_.m_20185_(), dz = f_25015_.m_20189_() - f_25016_.m_20189_();
        double len = Math.sqrt(dx * dx + dz * dz);
        if (len < 1.0E-4) { dx = 1; dz = 0; len = 1; }
        f_25015_.m_21573_().m_26519_(f_25015_.m_20185_() + dx / len * f_25020_, f_25015_.m_20186_(),
                f_25015_.m_20189_() + dz / len * f_25020_, walkSpeed);
    }

    @Override
    public void m_8041_() { f_25016_ = null; f_25015_.m_21573_().m_26573_(); }
}
