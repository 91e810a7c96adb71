// Stand-in for Minecraft 1.20.1's PathNavigation (not the real one): a stored destination, no pathfinding.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class PathNavigation {
    protected final Mob mob;
    private double[] target; // x, y, z, speed; null when idle
    private Entity targetEntity;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public boolean m_26519_(double x, double y, double z, double speed) { // moveTo(pos)
        target = new double[] { x, y, z, speed };
        targetEntity = null;
        // This is always true here, while Minecraft returns false when no path is found.
        return true;
    }

    public boolean m_5624_(Entity entity, double speed) { // moveTo(entity)
        boolean ok = m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
        targetEntity = entity;
        return ok;
    }

    public boolean m_26571_() { return target == null; } // isDone

    public void m_26573_() { target = null; targetEntity = null; } // stop

    // The stored destination (x, y, z, speed), or null; the stand-in never walks the mob there.
    public double[] getDestination() { return target == null ? null : target.clone(); }

    public Entity getTargetEntity() { return targetEntity; }
}
