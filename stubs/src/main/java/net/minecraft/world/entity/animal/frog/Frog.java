// Stand-in for Minecraft 1.20.1's Frog (not the real one).
package net.minecraft.world.entity.animal.frog;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Frog extends net.minecraft.world.entity.PathfinderMob {
    public Frog(EntityType<? extends Frog> type, Level level) {
        super(type, level);
    }
}
