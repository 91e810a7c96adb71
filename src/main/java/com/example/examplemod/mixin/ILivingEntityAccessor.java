/*
 * Reads three LivingEntity fields through Mixin accessors: the jumping flag and the xxa and zza
 * movement inputs. Nothing here writes them.
 */
package com.example.examplemod.mixin;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LivingEntity.class)
public interface ILivingEntityAccessor {
    @Accessor("jumping")
    boolean afterdeath$isJumping();

    // Strafe input.
    @Accessor("xxa")
    float afterdeath$getXxa();

    // Forward input.
    @Accessor("zza")
    float afterdeath$getZza();
}
