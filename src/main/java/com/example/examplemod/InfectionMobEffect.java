/*
 * A harmful mob effect that fires at an interval which shrinks as the amplifier rises, with a
 * floor of 10 ticks. On the server it heals zombie players and undead mobs, adds infection to
 * players who are not immune, and damages all other mobs while giving them a second effect.
 */
package com.example.examplemod;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.player.Player;

public class InfectionMobEffect extends MobEffect {

    public InfectionMobEffect() {
        super(MobEffectCategory.HARMFUL, 0x4A6B22); // muddy green color
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // amplifier 0 = interval of 40 ticks, amplifier 1 = 20 ticks, etc. (at least 10 ticks)
        int interval = Math.max(10, 40 >> amplifier);
        return duration % interval == 0;
    }

    @Override
    public void m_6742_(LivingEntity target, int amplifier) {
        // Returns at once when m_5776_ is true, so healing, damage and infection only happen past
        // this check.
        if (target.m_9236_().m_5776_()) return;

        if (target instanceof Player player) {
            if (AfterdeathPlayerData.isZombie(player)) {
                // Zombie players are healed instead of infected
                player.m_5634_(1.0f + amplifier);
            } else if (!AfterdeathPlayerData.isInfectionImmune(player)) {
                // Amplifier 0 adds 5 infection; any higher amplifier adds 10.
                int infectionAmount = (amplifier == 0) ? 5 : 10;
                AfterdeathPlayerData.addInfection(player, infectionAmount);
            }
        } else if (target.m_6336_() == MobType.f_21641_) {
            // Undead mobs are healed
            target.m_5634_(1.0f + amplifier);
        } else {
            // Other mobs take damage and receive an additional effect
            target.m_6469_(target.m_269291_().m_269425_(), 1.0f + amplifier);
            // The second effect is added only when absent, so an existing one is never refreshed;
            // it lasts 100 ticks at this effect's amplifier.
            if (!target.m_21023_(MobEffects.f_19613_)) {
                target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, amplifier));
            }
        }
    }
}
