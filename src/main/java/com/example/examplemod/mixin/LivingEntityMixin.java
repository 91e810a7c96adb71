package com.example.examplemod.mixin;

import com.example.examplemod.AfterdeathPlayerData;
import com.example.examplemod.AfterdeathStage;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * LivingEntityTravelMixin injects into getMobType with the same rule; the two must agree.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {
    /**
     * Tag zombie players as UNDEAD. Returns {@code UNDEAD} when the
     * {@link AfterdeathPlayerData} zombie flag is set; otherwise the vanilla
     * mob type applies.
     */
    @Inject(method = "getMobType", at = @At("HEAD"), cancellable = true)
    private void afterdeath$getMobType(CallbackInfoReturnable<MobType> cir) {
        LivingEntity self = (LivingEntity)(Object)this;
        if (self instanceof Player player) {
            if (AfterdeathPlayerData.isZombieClientSafe(player)) {
                // Only forces UNDEAD; non-zombie players keep their vanilla mob type.
                cir.setReturnValue(MobType.f_21641_);
            }
        }
    }

    /**
     * Decides whether a player can breathe underwater: water breathing and
     * conduit power always allow it, drowned and skeleton-type zombie stages
     * never drown, other zombie stages cannot breathe underwater, and
     * non-zombie players with an infection of at least 201 can.
     */
    @Inject(method = "canBreatheUnderwater", at = @At("HEAD"), cancellable = true)
    private void afterdeath$canBreatheUnderwater(CallbackInfoReturnable<Boolean> cir) {
        LivingEntity self = (LivingEntity)(Object)this;
        if (!(self instanceof Player player)) return;

        // Water breathing and conduit power always win.
        if (player.m_21023_(MobEffects.f_19608_) ||
                player.m_21023_(MobEffects.f_19592_)) {
            // Effects are checked before zombie state, so even zombie stages that cannot breathe
            // underwater do with these effects.
            cir.setReturnValue(true);
            return;
        }

        // Drowned and skeleton-type stages never drown.
        if (AfterdeathPlayerData.isZombieClientSafe(player)) {
            AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStageClientSafe(player);
            if (stage == AfterdeathStage.ZombieStage.FRESH_DROWNED ||
                stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED ||
                stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED ||
                stage == AfterdeathStage.ZombieStage.SKELETON ||
                stage == AfterdeathStage.ZombieStage.BOGGED ||
                stage == AfterdeathStage.ZombieStage.PARCHED ||
                stage == AfterdeathStage.ZombieStage.WITHER_SKELETON) {
                cir.setReturnValue(true);
            } else {
                // Other zombie stages: do not breathe underwater
                cir.setReturnValue(false);
            }
            // Zombie players always get an explicit result and never reach the infection check.
            return;
        }

        // Infected players with infection of at least 201 breathe underwater.
        int infection = AfterdeathPlayerData.getInfectionClientSafe(player);
        // 201 is the threshold; 200 and below fall through to vanilla breathing.
        if (infection >= 201) {
            cir.setReturnValue(true);
        }
        // Otherwise vanilla breathing applies.
    }
}
