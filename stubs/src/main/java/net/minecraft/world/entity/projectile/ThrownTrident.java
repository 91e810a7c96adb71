// Stand-in for Minecraft 1.20.1's ThrownTrident (not the real one): a thrown trident with a synced loyalty level.
package net.minecraft.world.entity.projectile;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ThrownTrident extends AbstractArrow {
    // Loyalty key; private as in the game, the mod reaches it by reflection under this name.
    private static final EntityDataAccessor<Byte> f_37558_ = new EntityDataAccessor<>(100);

    public ThrownTrident(EntityType<? extends ThrownTrident> type, Level level) {
        super(type, level);
        m_20088_().m_135372_(f_37558_, (byte) 0);
    }

    // Thrown by a living entity (the stack is not kept by the stand-in).
    public ThrownTrident(Level level, LivingEntity shooter, ItemStack stack) {
        super(EntityType.TRIDENT, shooter, level);
        // Loyalty stays 0 here; the game reads it from the stack's enchantment.
        m_20088_().m_135372_(f_37558_, (byte) 0);
    }

    public int getLoyalty() { return m_20088_().m_135370_(f_37558_); }
}
