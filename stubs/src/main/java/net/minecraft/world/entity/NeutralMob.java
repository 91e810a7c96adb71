// Stand-in for Minecraft 1.20.1's NeutralMob (not the real one): a mob that can hold a grudge against one entity.
package net.minecraft.world.entity;

import java.util.UUID;

public interface NeutralMob {
    void m_6925_(UUID id); // setPersistentAngerTarget

    UUID m_6120_(); // getPersistentAngerTarget

    // stopBeingAngry: forget the grudge and the current target.
    default void m_21662_() {
        // Minecraft also clears the last attacker and the anger time.
        m_6925_(null);
        if (this instanceof Mob mob) mob.m_6710_(null);
    }
}
