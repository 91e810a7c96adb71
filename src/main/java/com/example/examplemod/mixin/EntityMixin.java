/*
 * Entity hooks cover four concerns. isInWater and isUnderWater report true for the infected fluid,
 * first through the Forge fluid-type check for any entity, then, for players only, through the
 * fluid at one block. playStepSound swaps the step sound of zombie and Stage III players by stage.
 * getDimensions and getEyeHeight give wither skeleton and skeleton-type zombie players their own
 * hitbox and eye height per pose. The last two share the SIZE_RECURSION flag, so a size query made
 * during the zombie lookup falls through to vanilla.
 */
package com.example.examplemod.mixin;

import com.example.examplemod.AfterdeathPlayerData;
import com.example.examplemod.AfterdeathStage;
import com.example.examplemod.ExampleMod;
import com.example.examplemod.InfectedFluidHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.extensions.IForgeEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class EntityMixin {
    // Any entity inside the infected fluid type counts as in water; for
    // players, infected water at the feet counts as well.
    @Inject(method = "isInWater", at = @At("HEAD"), cancellable = true)
    private void afterdeath$isInWater(CallbackInfoReturnable<Boolean> cir) {
        // Any Throwable from the fluid-type check is swallowed, so the player block check below
        // still runs.
        try {
            // The null and isPresent checks come before get(), so an absent fluid type skips this
            // branch instead of throwing.
            if (ExampleMod.INFECTED_WATER_TYPE != null && ExampleMod.INFECTED_WATER_TYPE.isPresent() &&
                    ((IForgeEntity)(Object)this).isInFluidType(ExampleMod.INFECTED_WATER_TYPE.get())) {
                cir.setReturnValue(true);
                // Returning here skips the block lookup once the fluid-type check has already
                // answered true.
                return;
            }
        } catch (Throwable ignored) {}

        Entity e = (Entity)(Object)this;
        // Non-players stop here and keep the vanilla answer (or the true set above).
        if (!(e instanceof net.minecraft.world.entity.player.Player)) return;
        // The block position comes from m_20185_, m_20186_ and m_20189_; isUnderWater uses
        // m_20188_ in place of m_20186_.
        BlockPos bp = BlockPos.m_274561_(e.m_20185_(), e.m_20186_(), e.m_20189_());
        // The fluid is only read when the level exists and m_46805_ accepts the position.
        if (e.m_9236_() == null || !e.m_9236_().m_46805_(bp)) return;
        try {
            net.minecraft.world.level.material.FluidState fs = e.m_9236_().m_6425_(bp);
            // Both conditions must hold: the state is infected water and it matches the f_13131_
            // tag. If either fails, nothing is set and vanilla runs.
            if (InfectedFluidHelper.isInfectedWater(fs) && fs.m_205070_(net.minecraft.tags.FluidTags.f_13131_)) {
                cir.setReturnValue(true);
            }
        } catch (Throwable ignored) {}
    }

    @Inject(method = "isUnderWater", at = @At("HEAD"), cancellable = true)
    private void afterdeath$isUnderWater(CallbackInfoReturnable<Boolean> cir) {
        // Mirrors isInWater, but compares the fluid type at the eyes for identity with the
        // infected type.
        try {
            // Under water means the eyes are in the infected fluid, not just any part of the body.
            if (ExampleMod.INFECTED_WATER_TYPE != null && ExampleMod.INFECTED_WATER_TYPE.isPresent() &&
                    ((IForgeEntity)(Object)this).getEyeInFluidType() == ExampleMod.INFECTED_WATER_TYPE.get()) {
                cir.setReturnValue(true);
                return;
            }
        } catch (Throwable ignored) {}

        Entity e = (Entity)(Object)this;
        if (!(e instanceof net.minecraft.world.entity.player.Player)) return;
        // m_20188_ replaces m_20186_, so the block checked is the one at that height rather than
        // at the feet.
        BlockPos bp = BlockPos.m_274561_(e.m_20185_(), e.m_20188_(), e.m_20189_());
        if (e.m_9236_() == null || !e.m_9236_().m_46805_(bp)) return;
        try {
            net.minecraft.world.level.material.FluidState fs = e.m_9236_().m_6425_(bp);
            if (InfectedFluidHelper.isInfectedWater(fs) && fs.m_205070_(net.minecraft.tags.FluidTags.f_13131_)) {
                cir.setReturnValue(true);
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Replaces the step sound of zombie players with the sound of their
     * zombie stage, and of Stage III infected players with zombie steps.
     */
    @Inject(method = "playStepSound", at = @At("HEAD"), cancellable = true)
    private void afterdeath$playStepSound(BlockPos pos, BlockState state, CallbackInfo ci) {
        // Non-player entities keep their vanilla step sound.
        if (!((Object) this instanceof net.minecraft.world.entity.player.Player)) return;
        net.minecraft.world.entity.player.Player player = (net.minecraft.world.entity.player.Player)(Object) this;
        // Every zombie branch below cancels and returns, so the Stage III check further down is
        // reached only by non-zombie players.
        if (AfterdeathPlayerData.isZombieClientSafe(player)) {
            AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStageClientSafe(player);
            // Each branch plays its sound at volume 0.15 and pitch 1.0, then cancels so the
            // vanilla step does not play as well.
            if (stage == AfterdeathStage.ZombieStage.WITHER_SKELETON) {
                // Wither skeleton step
                player.m_5496_(net.minecraft.sounds.SoundEvents.f_12562_, 0.15f, 1.0f);
                ci.cancel();
                return;
            } else if (stage == AfterdeathStage.ZombieStage.SKELETON) {
                player.m_5496_(net.minecraft.sounds.SoundEvents.f_12383_, 0.15f, 1.0f);
                ci.cancel();
                return;
            } else if (stage == AfterdeathStage.ZombieStage.BOGGED) {
                // BOGGED_STEP and PARCHED_STEP are mod sound entries resolved with get() at play
                // time.
                player.m_5496_(ExampleMod.BOGGED_STEP.get(), 0.15f, 1.0f);
                ci.cancel();
                return;
            } else if (stage == AfterdeathStage.ZombieStage.PARCHED) {
                player.m_5496_(ExampleMod.PARCHED_STEP.get(), 0.15f, 1.0f);
                ci.cancel();
                return;
            } else if (stage == AfterdeathStage.ZombieStage.FRESH_DROWNED ||
                       stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED ||
                       stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED) {
                player.m_5496_(net.minecraft.sounds.SoundEvents.f_11875_, 0.15f, 1.0f);
                ci.cancel();
                return;
            } else if (stage == AfterdeathStage.ZombieStage.FRESH_HUSK ||
                       stage == AfterdeathStage.ZombieStage.ROTTING_HUSK ||
                       stage == AfterdeathStage.ZombieStage.MUMMIFIED_HUSK) {
                player.m_5496_(net.minecraft.sounds.SoundEvents.f_12047_, 0.15f, 1.0f);
                ci.cancel();
                return;
            } else {
                // Other zombie stages: normal zombie step
                player.m_5496_(net.minecraft.sounds.SoundEvents.f_12614_, 0.15f, 1.0f);
                ci.cancel();
                return;
            }
        }
        // The infection value is mapped to a stage. Only STAGE_III changes the sound; any other
        // stage leaves the vanilla step.
        if (AfterdeathStage.infectionStage(AfterdeathPlayerData.getInfectionClientSafe(player)) == AfterdeathStage.InfectionStage.STAGE_III) {
            // Stage III infected player: play zombie steps
            player.m_5496_(net.minecraft.sounds.SoundEvents.f_12614_, 0.15f, 1.0f);
            ci.cancel();
        }
    }

    /**
     * Guard against re-entrant {@code getDimensions} / {@code getEyeHeight}
     * calls while the zombie state of the player is looked up. The flag is
     * set for the duration of the lookup, so nested calls fall through to
     * vanilla.
     */
    private static final ThreadLocal<Boolean> SIZE_RECURSION =
            ThreadLocal.withInitial(() -> false);

    /** Per-pose hitboxes for wither skeleton and skeleton-type zombie players. */
    @Inject(method = "getDimensions", at = @At("HEAD"), cancellable = true)
    private void afterdeath$getDimensions(Pose pose, CallbackInfoReturnable<EntityDimensions> cir) {
        // A lookup already running on this thread means this is a nested call, so vanilla computes
        // the size.
        if (SIZE_RECURSION.get()) return;
        Entity e = (Entity)(Object)this;
        if (!(e instanceof net.minecraft.world.entity.player.Player player)) return;
        // The level check comes before the flag is set, so an early return here never leaves the
        // flag set.
        if (e.m_9236_() == null) return;
        // The flag is set before the zombie lookup and cleared in finally, including the early
        // return just below and any exception.
        SIZE_RECURSION.set(true);
        try {
            if (!AfterdeathPlayerData.isZombieClientSafe(player)) return;
            AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStageClientSafe(player);
            // Zombie stages other than the four listed set nothing and keep the vanilla player
            // hitbox.
            if (stage == AfterdeathStage.ZombieStage.WITHER_SKELETON) {
                // Wither skeleton is 2.4 blocks tall.
                switch (pose) {
                    // Widths stay 0.6 for every pose except SLEEPING, which is 0.2 by 0.2 through
                    // m_20398_ instead of m_20395_.
                    case STANDING        -> cir.setReturnValue(EntityDimensions.m_20395_(0.6F, 2.4F));
                    case CROUCHING       -> cir.setReturnValue(EntityDimensions.m_20395_(0.6F, 1.8F));
                    // SWIMMING, FALL_FLYING and SPIN_ATTACK all shrink to a 0.6 cube.
                    case SWIMMING -> cir.setReturnValue(EntityDimensions.m_20395_(0.6F, 0.6F));
                    case FALL_FLYING     -> cir.setReturnValue(EntityDimensions.m_20395_(0.6F, 0.6F));
                    case SPIN_ATTACK     -> cir.setReturnValue(EntityDimensions.m_20395_(0.6F, 0.6F));
                    case SLEEPING        -> cir.setReturnValue(EntityDimensions.m_20398_(0.2F, 0.2F));
                    // Any other pose, for example DYING, uses the standing size.
                    default              -> cir.setReturnValue(EntityDimensions.m_20395_(0.6F, 2.4F));
                }
            } else if (stage == AfterdeathStage.ZombieStage.SKELETON ||
                       stage == AfterdeathStage.ZombieStage.BOGGED ||
                       stage == AfterdeathStage.ZombieStage.PARCHED) {
                // Skeleton-type stages use the vanilla skeleton hitbox (1.99 tall)
                // instead of the default player hitbox (1.8 tall).
                switch (pose) {
                    case STANDING        -> cir.setReturnValue(EntityDimensions.m_20395_(0.6F, 1.99F));
                    // 1.99 × 1.5 / 1.8 = 1.6583334, the same crouch ratio the player hitbox uses.
                    case CROUCHING       -> cir.setReturnValue(EntityDimensions.m_20395_(0.6F, 1.6583334F));
                    case SWIMMING -> cir.setReturnValue(EntityDimensions.m_20395_(0.6F, 0.6F));
                    case FALL_FLYING     -> cir.setReturnValue(EntityDimensions.m_20395_(0.6F, 0.6F));
                    case SPIN_ATTACK     -> cir.setReturnValue(EntityDimensions.m_20395_(0.6F, 0.6F));
                    case SLEEPING        -> cir.setReturnValue(EntityDimensions.m_20398_(0.2F, 0.2F));
                    default              -> cir.setReturnValue(EntityDimensions.m_20395_(0.6F, 1.99F));
                }
            }
        } finally {
            SIZE_RECURSION.set(false);
        }
    }

    /** Per-pose eye heights so first-person vision matches the hitbox. */
    @Inject(method = "getEyeHeight", at = @At("HEAD"), cancellable = true)
    private void afterdeath$getEyeHeight(Pose pose, EntityDimensions dimensions, CallbackInfoReturnable<Float> cir) {
        // The same thread-local flag as getDimensions guards this method, so either size query
        // made during the other's lookup falls through to vanilla.
        if (SIZE_RECURSION.get()) return;
        Entity e = (Entity)(Object)this;
        if (!(e instanceof net.minecraft.world.entity.player.Player player)) return;
        if (e.m_9236_() == null) return;
        SIZE_RECURSION.set(true);
        try {
            if (!AfterdeathPlayerData.isZombieClientSafe(player)) return;
            AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStageClientSafe(player);
            if (stage == AfterdeathStage.ZombieStage.WITHER_SKELETON) {
                switch (pose) {
                    // 2.1 of the 2.4-block height is 0.875 of it, close to the skeleton ratio 1.74
                    // / 1.99 ≈ 0.874.
                    case STANDING        -> cir.setReturnValue(2.1F);
                    // 1.55 sits below the 1.8 crouching hitbox.
                    case CROUCHING       -> cir.setReturnValue(1.55F);
                    case SWIMMING -> cir.setReturnValue(0.4F);
                    case FALL_FLYING     -> cir.setReturnValue(0.4F);
                    case SPIN_ATTACK     -> cir.setReturnValue(0.4F);
                    case SLEEPING        -> cir.setReturnValue(0.2F);
                    default              -> cir.setReturnValue(2.1F);
                }
            } else if (stage == AfterdeathStage.ZombieStage.SKELETON ||
                       stage == AfterdeathStage.ZombieStage.BOGGED ||
                       stage == AfterdeathStage.ZombieStage.PARCHED) {
                // Use standard skeleton eye heights (1.74) instead of player heights (1.62)
                switch (pose) {
                    case STANDING        -> cir.setReturnValue(1.74F);
                    // 1.74 times the crouch ratio 1.5 / 1.8 used for the hitbox gives about 1.45.
                    case CROUCHING       -> cir.setReturnValue(1.4500002F);
                    // Low poses put the eyes at 0.4 inside the 0.6 hitbox, and SLEEPING at 0.2.
                    case SWIMMING -> cir.setReturnValue(0.4F);
                    case FALL_FLYING     -> cir.setReturnValue(0.4F);
                    case SPIN_ATTACK     -> cir.setReturnValue(0.4F);
                    case SLEEPING        -> cir.setReturnValue(0.2F);
                    default              -> cir.setReturnValue(1.74F);
                }
            }
        } finally {
            // Cleared in finally so an exception in the lookup cannot leave size queries on this
            // thread stuck on vanilla.
            SIZE_RECURSION.set(false);
        }
    }
}
