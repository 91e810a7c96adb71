// Stand-in for Minecraft 1.20.1's AbstractHorse (not the real one): tamed state, owner, inventory (0 saddle, 1 armour).
package net.minecraft.world.entity.animal.horse;

import java.util.UUID;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public abstract class AbstractHorse extends PathfinderMob {
    protected SimpleContainer f_30520_ = new SimpleContainer(2); // inventory, read by IAbstractHorseAccessor
    private boolean tamed;
    private boolean saddled; // refreshed from slot 0 by m_5757_
    private UUID owner;

    protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) {
        super(type, level);
    }

    public boolean m_30614_() { return tamed; } // isTamed

    public void m_30651_(boolean tamed) { this.tamed = tamed; } // setTamed

    public void m_30586_(UUID owner) { this.owner = owner; } // setOwnerUUID

    public UUID getOwnerUUID() { return owner; }

    public boolean m_6254_() { return saddled; } // isSaddled

    // equipSaddle: puts a saddle in slot 0 (no sound in the stand-in).
    public void m_5853_(SoundSource source) {
        f_30520_.m_6836_(0, new ItemStack(Items.f_42450_));
        m_5757_(f_30520_);
    }

    // containerChanged: the horse's equipment state follows its inventory.
    public void m_5757_(SimpleContainer container) {
        // Minecraft also plays the saddle sound when the horse is newly saddled.
        saddled = !f_30520_.m_8020_(0).m_41619_();
    }
}
