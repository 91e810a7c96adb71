package com.example.examplemod.mixin;

import net.minecraft.world.entity.monster.Zombie;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Gives outside code access to a protected Zombie method. The argument is in ticks.
 */
@Mixin(Zombie.class)
public interface IZombieAccessor {
    // Starts the zombie's under-water countdown towards becoming a drowned.
    @Invoker("startUnderWaterConversion")
    void afterdeath$invokeStartUnderWaterConversion(int ticks);
}
