/*
 * Changes how a Player reports being underwater, how big its hitbox is and how high its eyes sit
 * when the player is a zombie in certain stages. Two private helpers feed the underwater hook: one
 * decides by stage whether the player may swim in infected water, the other detects infected fluid
 * at the eye. The size and eye-height hooks share one split, wither skeleton versus skeleton,
 * bogged and parched. Any other stage, or a non-zombie, falls through to vanilla. The two tables
 * must stay consistent with each other.
 */
package com.example.examplemod.mixin;

import com.example.examplemod.AfterdeathPlayerData;
import com.example.examplemod.AfterdeathStage;
import com.example.examplemod.AfterdeathStage.ZombieStage;
import com.example.examplemod.ExampleMod;
import com.example.examplemod.InfectedFluidHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.material.FluidState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public abstract class PlayerMixin {
    /**
     * A null player or level gives false. When m_7500_() is true the player qualifies with no
     * zombie check. Otherwise only the three drowned stages and BOGGED qualify.
     */
    private static boolean afterdeath$canSwimInInfected(Player player) {
        if (player == null || player.m_9236_() == null)
            return false;
        if (player.m_7500_())
            return true;
        if (!AfterdeathPlayerData.isZombieClientSafe(player))
            return false;
        ZombieStage stage = AfterdeathStage.zombieStageClientSafe(player);
        return stage == ZombieStage.FRESH_DROWNED
                || stage == ZombieStage.ROTTING_DROWNED
                || stage == ZombieStage.BLOATED_DROWNED
                || stage == ZombieStage.BOGGED;
    }

    private static boolean afterdeath$eyeInInfectedWater(Player player) {
        if (player == null || player.m_9236_() == null)
            return false;
        // Without an infected fluid type present, no fluid can match, so the answer is false.
        if (!ExampleMod.INFECTED_WATER_TYPE.isPresent())
            return false;
        // Tries the eye fluid type first and, if that misses, reads the fluid state at the block
        // holding the eye position. It returns false when m_46805_ rejects that position. Any
        // Throwable becomes false, so a failed lookup counts as not being in infected water.
        try {
            if (player.getEyeInFluidType() == ExampleMod.INFECTED_WATER_TYPE.get()) {
                return true;
            }
            BlockPos eyePos = BlockPos.m_274561_(player.m_20185_(), player.m_20188_(), player.m_20189_());
            if (!player.m_9236_().m_46805_(eyePos)) {
                return false;
            }
            FluidState fluidState = player.m_9236_().m_6425_(eyePos);
            return InfectedFluidHelper.isInfectedWater(fluidState);
        } catch (Throwable ignored) {
            return false;
        }
    }

    // Treats infected water as water for eligible players so they count as underwater.
    @Inject(method = "updateIsUnderwater", at = @At("RETURN"), cancellable = true)
    private void afterdeath$updateIsUnderwaterReturn(CallbackInfoReturnable<Boolean> cir) {
        Player player = (Player) (Object) this;
        // Only acts when vanilla didn't already mark the player underwater. Setting the flag and
        // returning true together keep the stored field and the returned value in step.
        boolean alreadyUnderwater = ((IPlayerAccessor) player).afterdeath$getWasUnderwater();
        if (alreadyUnderwater)
            return;
        if (!afterdeath$canSwimInInfected(player))
            return;
        if (!afterdeath$eyeInInfectedWater(player))
            return;
        ((IPlayerAccessor) player).afterdeath$setWasUnderwater(true);
        cir.setReturnValue(true);
    }

    /**
     * Wither-skeleton poses are taller than skeleton-group poses. For example, standing is 0.6 by
     * 2.4 for a wither skeleton against 0.6 by 1.99 for the skeleton group. Sleeping uses m_20398_
     * where every other pose uses m_20395_.
     */
    @Inject(method = "getDimensions", at = @At("HEAD"), cancellable = true)
    private void afterdeath$getDimensions(Pose pose, CallbackInfoReturnable<EntityDimensions> cir) {
        Player player = (Player) (Object) this;
        if (player.m_9236_() == null)
            return;
        if (!AfterdeathPlayerData.isZombieClientSafe(player))
            return;
        ZombieStage stage = AfterdeathStage.zombieStageClientSafe(player);
        // The default case means every pose gets a replaced value for these stages; a stage in
        // neither group sets nothing.
        if (stage == ZombieStage.WITHER_SKELETON) {
            switch (pose) {
                case STANDING -> cir.setReturnValue(EntityDimensions.m_20395_(0.6f, 2.4f));
                case CROUCHING -> cir.setReturnValue(EntityDimensions.m_20395_(0.6f, 1.8f));
                case SWIMMING, FALL_FLYING, SPIN_ATTACK -> cir.setReturnValue(EntityDimensions.m_20395_(0.6f, 0.6f));
                case SLEEPING -> cir.setReturnValue(EntityDimensions.m_20398_(0.2f, 0.2f));
                default -> cir.setReturnValue(EntityDimensions.m_20395_(0.6f, 2.4f));
            }
        } else if (stage == ZombieStage.SKELETON
                || stage == ZombieStage.BOGGED
                || stage == ZombieStage.PARCHED) {
            switch (pose) {
                case STANDING -> cir.setReturnValue(EntityDimensions.m_20395_(0.6f, 1.99f));
                case CROUCHING -> cir.setReturnValue(EntityDimensions.m_20395_(0.6f, 1.6583334f));
                case SWIMMING, FALL_FLYING, SPIN_ATTACK -> cir.setReturnValue(EntityDimensions.m_20395_(0.6f, 0.6f));
                case SLEEPING -> cir.setReturnValue(EntityDimensions.m_20398_(0.2f, 0.2f));
                default -> cir.setReturnValue(EntityDimensions.m_20395_(0.6f, 1.99f));
            }
        }
    }

    /**
     * These heights pair with getDimensions and stay inside its boxes. A wither skeleton's eyes
     * sit at 2.1 in a 2.4 box standing and 1.55 in a 1.8 box crouching; the skeleton group uses
     * 1.74 in 1.99 and about 1.45 in about 1.658. Changing one table without the other can put the
     * eye outside the box.
     */
    @Inject(method = "getStandingEyeHeight", at = @At("HEAD"), cancellable = true)
    private void afterdeath$getStandingEyeHeight(Pose pose, EntityDimensions dimensions, CallbackInfoReturnable<Float> cir) {
        Player player = (Player) (Object) this;
        if (player.m_9236_() == null)
            return;
        if (!AfterdeathPlayerData.isZombieClientSafe(player))
            return;
        ZombieStage stage = AfterdeathStage.zombieStageClientSafe(player);
        if (stage == ZombieStage.WITHER_SKELETON) {
            switch (pose) {
                case STANDING -> cir.setReturnValue(2.1f);
                case CROUCHING -> cir.setReturnValue(1.55f);
                case SWIMMING, FALL_FLYING, SPIN_ATTACK -> cir.setReturnValue(0.4f);
                case SLEEPING -> cir.setReturnValue(0.2f);
                default -> cir.setReturnValue(2.1f);
            }
        } else if (stage == ZombieStage.SKELETON
                || stage == ZombieStage.BOGGED
                || stage == ZombieStage.PARCHED) {
            switch (pose) {
                case STANDING -> cir.setReturnValue(1.74f);
                case CROUCHING -> cir.setReturnValue(1.4500002f);
                case SWIMMING, FALL_FLYING, SPIN_ATTACK -> cir.setReturnValue(0.4f);
                case SLEEPING -> cir.setReturnValue(0.2f);
                default -> cir.setReturnValue(1.74f);
            }
        }
    }
}
