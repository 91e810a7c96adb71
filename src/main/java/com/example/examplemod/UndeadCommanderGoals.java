package com.example.examplemod;

import java.util.EnumSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.player.Player;

/**
 * Goals of undead mobs tamed by a zombie player (persistent data UndeadTamed and UndeadOwner):
 * follow the owner and fight whoever hurts the mob or the owner, or whom the owner hurts. Untamed
 * mobs never use them.
 */
public final class UndeadCommanderGoals {
    private UndeadCommanderGoals() {
    }

    /** The tamed mob's owner if that player is in the mob's level, else null. */
    private static Player owner(Mob mob) {
        CompoundTag data = mob.getPersistentData();
        // Both keys are needed. The owner is looked up by UUID only among the players in the mob's
        // level, so an owner who is elsewhere or offline gives null.
        if (!data.m_128471_("UndeadTamed") || !data.m_128403_("UndeadOwner")) return null;
        return mob.m_9236_().m_46003_(data.m_128342_("UndeadOwner"));
    }

    /**
     * Starts beyond startDistance and stops within stopDistance. If startDistance were not above
     * stopDistance, the goal would end as soon as it starts.
     */
    public static class FollowOwnerGoal extends Goal {
        private final PathfinderMob mob;
        private final double speed;
        private final float startDistance;
        private final float stopDistance;
        private Player owner;
        private int recalcTicks;

        public FollowOwnerGoal(PathfinderMob mob, double speed, float startDistance, float stopDistance) {
            this.mob = mob;
            this.speed = speed;
            this.startDistance = startDistance;
            this.stopDistance = stopDistance;
            m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            Player p = owner(mob);
            // A mob busy with a target fights first; spectators are not followed.
            if (p == null || p.m_5833_() || mob.m_5448_() != null || mob.m_20280_(p) < startDistance * startDistance) return false;
            owner = p;
            return true;
        }

        @Override
        public boolean m_8045_() {
            // Stops when the owner dies, when the mob gets a target, or once it is within
            // stopDistance.
            return owner.m_6084_() && mob.m_5448_() == null && mob.m_20280_(owner) > stopDistance * stopDistance;
        }

        @Override
        public void m_8056_() {
            // Zero makes the first tick set a path at once.
            recalcTicks = 0;
        }

        @Override
        public void m_8037_() {
            // The path to the moving owner is renewed every 10 ticks.
            if (--recalcTicks <= 0) {
                recalcTicks = 10;
                mob.m_21573_().m_5624_(owner, speed);
            }
        }

        @Override
        public void m_8041_() {
            owner = null;
            // Clears the path so the mob does not keep walking after the goal ends.
            mob.m_21573_().m_26573_();
        }
    }

    /** Targets the entity candidate() names while it is a fair target for the tamed mob. */
    private abstract static class TamedTargetGoal extends TargetGoal {
        protected TamedTargetGoal(PathfinderMob mob) {
            // false: the target does not need to be visible to the mob.
            super(mob, false);
        }

        protected abstract LivingEntity candidate(Player owner);

        @Override
        public boolean m_8036_() {
            Player owner = owner(f_26135_);
            if (owner == null) return false;
            LivingEntity target = candidate(owner);
            // Never the owner, another tamed mob, the mob itself, or the current target again.
            return target != null && target != owner && target != f_26135_ && target != f_26135_.m_5448_()
                    && !target.getPersistentData().m_128471_("UndeadTamed") && f_26135_.m_6779_(target);
        }

        @Override
        public void m_8056_() {
            f_26135_.m_6710_(candidate(owner(f_26135_)));
        }
    }

    /** Fights back whoever last hurt the tamed mob. */
    public static class TamedMobHurtByTargetGoal extends TamedTargetGoal {
        public TamedMobHurtByTargetGoal(PathfinderMob mob) {
            super(mob);
        }

        @Override
        protected LivingEntity candidate(Player owner) {
            // null when the mob remembers no attacker.
            return f_26135_.m_21188_();
        }
    }

    /** Attacks whoever last hurt the owner. */
    public static class OwnerHurtByTargetGoal extends TamedTargetGoal {
        public OwnerHurtByTargetGoal(PathfinderMob mob) {
            super(mob);
        }

        @Override
        protected LivingEntity candidate(Player owner) {
            return owner.m_21188_();
        }
    }

    /** Attacks whom the owner last hurt. */
    public static class OwnerHurtTargetGoal extends TamedTargetGoal {
        public OwnerHurtTargetGoal(PathfinderMob mob) {
            super(mob);
        }

        @Override
        protected LivingEntity candidate(Player owner) {
            Entity victim = owner.m_21214_();
            // Only a living victim can become a target; anything else the owner hurt is ignored.
            return victim instanceof LivingEntity living ? living : null;
        }
    }
}
