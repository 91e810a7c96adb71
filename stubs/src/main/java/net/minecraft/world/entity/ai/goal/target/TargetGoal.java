// Stand-in for Minecraft 1.20.1's TargetGoal (not the real one): a goal that picks the mob's target.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
    protected static final double RANGE = 16.0; // plain follow range, blocks
    protected final Mob f_26135_; // mob
    protected final boolean f_26136_; // mustSee (no line of sight in the stand-in)

    public TargetGoal(Mob mob, boolean mustSee) {
        this.f_26135_ = mob;
        this.f_26136_ = mustSee;
        m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean m_8045_() { // keeps going while the target lives, is attackable and in range
        LivingEntity t = f_26135_.m_5448_();
        // Minecraft also drops a teammate, or a target unseen too long.
        return t != null && t.m_6084_() && f_26135_.m_6779_(t) && f_26135_.m_20280_(t) <= RANGE * RANGE;
    }

    @Override
    public void m_8041_() { f_26135_.m_6710_(null); }
}
