/*
 * Makes the living-entity renderer report villagers, piglins, hoglins and living horses as shaking
 * when they are in infected water or touching an infected block. Any other entity, or one not near
 * infected matter, keeps the vanilla answer.
 */
package com.example.examplemod.mixin.client;

import com.example.examplemod.AfterdeathEvents;
import com.example.examplemod.ExampleMod;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntityRenderer.class)
public abstract class LivingEntityRendererMixin<T extends LivingEntity, M extends EntityModel<T>> {
    // Living mobs shake while in infected water or on infected blocks.
    @Inject(method = "isShaking", at = @At("HEAD"), cancellable = true)
    private void afterdeath$isShaking(T living, CallbackInfoReturnable<Boolean> cir) {
        // && binds tighter than ||, so the zombie and skeleton horse exclusions apply only to
        // AbstractHorse; villagers, piglins and hoglins qualify without them.
        if (living instanceof Villager
                || living instanceof AbstractPiglin
                || living instanceof Hoglin
                || living instanceof AbstractHorse
                        && !(living instanceof ZombieHorse)
                        && !(living instanceof SkeletonHorse)) {
            boolean inWater = living.isInFluidType(ExampleMod.INFECTED_WATER_TYPE.get());
            Level level = living.m_9236_();
            BlockPos feet = living.m_20183_();
            // Either block is enough: the one at feet or the one below. For example, a villager
            // with air at its feet but an infected block underneath still shakes.
            BlockPos below = living.m_20097_();
            boolean nearInfected = AfterdeathEvents.isInfectedBlock(level.m_8055_(feet).m_60734_())
                    || AfterdeathEvents.isInfectedBlock(level.m_8055_(below).m_60734_());
            // This hook can only force true; when neither condition holds, the renderer's own
            // result stands.
            if (inWater || nearInfected) {
                cir.setReturnValue(true);
            }
        }
    }
}
