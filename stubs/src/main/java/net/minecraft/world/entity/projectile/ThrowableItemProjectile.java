// Stand-in for Minecraft 1.20.1's ThrowableItemProjectile (not the real game): a thrown item flying straight, hitting the first living entity in its way.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public abstract class ThrowableItemProjectile extends Projectile {
    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    // Thrown from the shooter's eyes, owned by it.
    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        m_5602_(shooter);
    }

    // shootFromRotation: flies along the given look direction at the given speed (no spread).
    public void m_37251_(Entity shooter, float xRot, float yRot, float zOffset, float velocity, float inaccuracy) {
        // Unlike the game, zOffset is ignored and the shooter's own motion is not added.
        double p = Math.toRadians(xRot), w = Math.toRadians(-yRot);
        m_20334_(Math.sin(w) * Math.cos(p) * velocity, -Math.sin(p) * velocity, Math.cos(w) * Math.cos(p) * velocity);
    }

    // One step along its motion in tenths; the first living entity (not the owner) touched is hit,
    // through ProjectileImpactEvent (a cancelled event lets it fly on).
    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 v = m_20184_();
        // No gravity or drag is applied here, unlike the game.
        for (int i = 0; i < 10 && !m_213877_(); i++) {
            m_6034_(m_20185_() + v.f_82479_ / 10, m_20186_() + v.f_82480_ / 10, m_20189_() + v.f_82481_ / 10);
            AABB at = new AABB(m_20185_(), m_20186_(), m_20189_(), m_20185_(), m_20186_(), m_20189_()).m_82400_(0.125);
            for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, at, e -> e != m_19749_() && e.m_6084_())) {
                EntityHitResult hit = new EntityHitResult(e);
                if (!MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit))) {
                    m_6532_(hit);
                    return;
                }
            }
        }
    }

    // onHit: an entity hit goes to onHitEntity.
    protected void m_6532_(HitResult result) {
        if (result instanceof EntityHitResult entityHit) m_5790_(entityHit);
    }

    protected void m_5790_(EntityHitResult result) {} // onHitEntity
}
