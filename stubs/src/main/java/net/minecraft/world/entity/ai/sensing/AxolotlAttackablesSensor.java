// Stand-in for Minecraft 1.20.1's AxolotlAttackablesSensor (not the real one): which entities an axolotl sees as prey.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.axolotl.Axolotl;

public class AxolotlAttackablesSensor {
    public static final double RANGE = 8.0; // plain sensing range, blocks

    // isMatchingEntity: a hunt target within range that the owner can attack.
    public boolean m_142628_(LivingEntity owner, LivingEntity target) {
        // Minecraft also requires the target to be in water.
        return owner != target && owner.m_20280_(target) <= RANGE * RANGE && m_148345_(owner, target)
                && (!(owner instanceof Axolotl a) || a.m_6779_(target));
    }

    // isHuntTarget: the stand-in has no prey tags, so nothing is hunted unless a mixin says so.
    private boolean m_148345_(LivingEntity owner, LivingEntity target) {
        return false;
    }
}
