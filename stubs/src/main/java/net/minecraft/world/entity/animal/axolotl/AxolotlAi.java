// Stand-in for Minecraft 1.20.1's AxolotlAi (not the real one): finds an axolotl's attack target.
package net.minecraft.world.entity.animal.axolotl;

import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.sensing.AxolotlAttackablesSensor;

public class AxolotlAi {
    // findNearestValidAttackTarget: the nearest living entity the axolotl's sensor matches.
    public static Optional<? extends LivingEntity> m_149298_(Axolotl axolotl) {
        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;
        // Minecraft reads the nearest-attackable memory instead, and finds nothing while breeding.
        for (LivingEntity e : axolotl.m_9236_().m_45976_(LivingEntity.class,
                axolotl.m_20191_().m_82400_(AxolotlAttackablesSensor.RANGE))) {
            if (!axolotl.sensor.m_142628_(axolotl, e)) continue;
            double d = axolotl.m_20280_(e);
            if (d < bestDist) { bestDist = d; best = e; }
        }
        return Optional.ofNullable(best);
    }
}
