// Stand-in for Minecraft 1.20.1's Zombie (not the real one): an undead monster; adds the under-water conversion countdown.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    private int conversionTime = -1; // ticks left, -1 when not converting

    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    // createAttributes: health, speed and attack damage at their attributes' defaults.
    public static AttributeSupplier.Builder m_34328_() {
        // Minecraft's Zombie sets speed 0.23, damage 3 and armour 2; here all stay at defaults.
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22279_)
                .m_22266_(Attributes.f_22281_);
    }

    @Override public MobType m_6336_() { return MobType.f_21641_; } // getMobType: undead

    public boolean m_34329_() { return conversionTime >= 0; } // isUnderWaterConverting

    // startUnderWaterConversion: starts the countdown (the mod reaches it through IZombieAccessor).
    protected void m_34278_(int ticks) { conversionTime = ticks; }

    public int getConversionTime() { return conversionTime; }

    // Counts the conversion down; the stand-in has no drowned type to turn into, so it stops at 0.
    @Override
    public void m_6140_() {
        super.m_6140_();
        if (conversionTime > 0) conversionTime--;
    }
}
