/*
 * Lets mod code call Entity's setRot through a Mixin invoker; the y rotation comes before the x
 * rotation.
 */
package com.example.examplemod.mixin;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Entity.class)
public interface IEntityAccessor {
    @Invoker("setRot")
    void afterdeath$invokeSetRot(float yRot, float xRot);
}
