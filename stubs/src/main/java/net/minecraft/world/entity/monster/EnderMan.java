// Stand-in for Minecraft 1.20.1's EnderMan (not the real one): a neutral mob with a persistent anger target.
package net.minecraft.world.entity.monster;

import java.util.UUID;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class EnderMan extends Monster implements net.minecraft.world.entity.NeutralMob {
    public EnderMan(EntityType<? extends EnderMan> type, Level level) {
        super(type, level);
    }

    private UUID angerTarget;

    @Override
    public void m_6925_(UUID id) { angerTarget = id; }

    @Override
    public UUID m_6120_() { return angerTarget; }
}
