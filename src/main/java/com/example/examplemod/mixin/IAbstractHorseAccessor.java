package com.example.examplemod.mixin;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.animal.horse.AbstractHorse;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Cast an AbstractHorse to this interface to reach its private inventory field.
 */
@Mixin(AbstractHorse.class)
public interface IAbstractHorseAccessor {
    // The horse's own inventory (saddle and armour slots).
    @Accessor("inventory")
    SimpleContainer afterdeath$getInventory();
}
