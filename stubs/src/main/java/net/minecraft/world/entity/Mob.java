// Stand-in for Minecraft 1.20.1's Mob (not the real one): target, goal selectors, navigation, brain, baby and persistence flags.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector(); // goalSelector
    public final GoalSelector f_21346_ = new GoalSelector(); // targetSelector
    protected PathNavigation f_21344_; // navigation
    private final Brain<?> brain = new Brain<>();
    private LivingEntity target;
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private boolean baby;
    private boolean persistence; // the flag m_21525_/m_21557_ copy across conversions

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21344_ = new PathNavigation(this);
    }

    public LivingEntity m_5448_() { return target; } // getTarget

    // setTarget: posts LivingChangeTargetEvent; a cancelled event keeps the old target, otherwise
    // the event's (possibly replaced) new target is taken.
    public void m_6710_(LivingEntity newTarget) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, newTarget,
                LivingChangeTargetEvent.LivingTargetType.MOB_TARGET);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        this.target = event.getNewTarget();
    }

    // canAttack: living, not itself, and not a creative or spectator player.
    public boolean m_6779_(LivingEntity other) {
        if (other == null || other == this || !other.m_6084_()) return false;
        return !(other instanceof Player p && (p.m_7500_() || p.m_5833_()));
    }

    public PathNavigation m_21573_() { return f_21344_; } // getNavigation

    public Brain<?> m_6274_() { return brain; } // getBrain

    // getControllingPassenger: a plain mob is steered by no rider (declared here as MobMixin's target).
    @Override
    public LivingEntity m_6688_() { return super.m_6688_(); }

    public boolean m_6162_() { return baby; } // isBaby

    public void m_6863_(boolean baby) { this.baby = baby; } // setBaby

    public boolean m_21525_() { return persistence; }

    public void m_21557_(boolean value) { this.persistence = value; }

    public void m_21409_(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); } // setDropChance

    /**
     * An unset slot drops at 1.0 here, while Minecraft starts every hand and armour slot at 0.085.
     */
    public float getDropChance(EquipmentSlot slot) { return dropChances.getOrDefault(slot, 1.0F); } // unset: always drops

    // tick: after the living tick, a live server-side mob runs its AI step.
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_6084_() && m_9236_() != null && !m_9236_().f_46443_) m_6140_();
    }

    // serverAiStep: one server AI tick; brain memories age, then target and goal selectors run.
    public void m_6140_() {
        brain.tick();
        f_21346_.m_25373_();
        // Unlike Minecraft, no navigation tick follows, so stored moves never happen.
        f_21345_.m_25373_();
    }
}
