// Stand-in for Minecraft 1.20.1's Wolf (not the real one): tamed state and owner.
package net.minecraft.world.entity.animal;

import java.util.UUID;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/**
 * Minecraft's Wolf is a TamableAnimal.
 */
public class Wolf extends PathfinderMob {
    private boolean tame;
    private UUID owner;

    public Wolf(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
    }

    public boolean m_21824_() { return tame; } // isTame

    public void setTame(boolean tame) { this.tame = tame; }

    public UUID getOwnerUUID() { return owner; }

    public void setOwnerUUID(UUID owner) { this.owner = owner; }
}
