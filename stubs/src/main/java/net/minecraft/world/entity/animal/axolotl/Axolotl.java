// Stand-in for Minecraft 1.20.1's Axolotl (not the real one): playing-dead state and a sensor-driven target pick.
package net.minecraft.world.entity.animal.axolotl;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.sensing.AxolotlAttackablesSensor;
import net.minecraft.world.level.Level;

public class Axolotl extends PathfinderMob {
    final AxolotlAttackablesSensor sensor = new AxolotlAttackablesSensor();
    private boolean playingDead;

    public Axolotl(EntityType<? extends Axolotl> type, Level level) {
        super(type, level);
    }

    public boolean m_149175_() { return playingDead; } // isPlayingDead

    public void setPlayingDead(boolean playingDead) { this.playingDead = playingDead; }

    @Override
    public boolean m_6779_(LivingEntity other) { return super.m_6779_(other); } // canAttack (mixin target)

    // After the goals, an axolotl without a target takes the one AxolotlAi finds.
    @Override
    public void m_6140_() {
        super.m_6140_();
        if (m_5448_() == null) AxolotlAi.m_149298_(this).ifPresent(this::m_6710_);
    }
}
