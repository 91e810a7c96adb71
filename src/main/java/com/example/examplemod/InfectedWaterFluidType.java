/*
 * Defines the infected water fluid type, which borrows most sound and movement behavior from the
 * Forge water type; that type is looked up lazily and cached in a static field. Each sound query
 * asks the water type first and falls back to this type's own defaults, and the entity overload
 * also adds a swim sound for moving entities. Movement is scaled to 0.55 of water's, except for
 * Drowned and for players in one of four drowned-like zombie stages. The type also decides who can
 * drown and whether it vaporizes, always allows extinguishing, and on the client supplies two
 * textures, a white tint and a fixed green fog colour.
 */
package com.example.examplemod;

import java.util.function.Consumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Zoglin;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.SoundAction;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidType;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

public class InfectedWaterFluidType extends FluidType {

    /** Cached vanilla {@link ForgeMod#WATER_TYPE}. */
    private static FluidType vanillaWaterType;

    /**
     * If the lookup yields null, the field stays null and the lookup runs again on the next call,
     * so every caller still guards against a null result.
     */
    private static FluidType getVanillaWaterType() {
        if (vanillaWaterType == null) {
            vanillaWaterType = ForgeMod.WATER_TYPE.get();
        }
        return vanillaWaterType;
    }

    public InfectedWaterFluidType(FluidType.Properties properties) {
        super(properties);
    }

    @Override
    public boolean canConvertToSource(FluidState state, LevelReader level, BlockPos pos) {
        // Only a full Level is asked for its rule f_254725_; any other LevelReader gets true, so
        // conversion is allowed there.
        if (level instanceof Level l) {
            return l.m_46469_().m_46207_(GameRules.f_254725_);
        }
        return true;
    }

    /** Delegates water sounds to the vanilla Forge water type. */
    @Nullable
    private SoundEvent delegateWaterSound(SoundAction action) {
        FluidType wt = getVanillaWaterType();
        return wt != null ? wt.getSound(action) : null;
    }

    @Override
    @Nullable
    public SoundEvent getSound(SoundAction action) {
        // The water type's sound wins; this type's default applies only when the water type is
        // missing or has no sound for this action.
        SoundEvent delegated = delegateWaterSound(action);
        return delegated != null ? delegated : super.getSound(action);
    }

    @Override
    @Nullable
    public SoundEvent getSound(@Nullable Player player, BlockGetter getter, BlockPos pos, SoundAction action) {
        FluidType wt = getVanillaWaterType();
        // Unlike the entity overload, a null sound from the water type is passed back unchanged;
        // super is used only when the water type itself is null.
        return wt != null ? wt.getSound(player, getter, pos, action) : super.getSound(player, getter, pos, action);
    }

    @Override
    @Nullable
    public SoundEvent getSound(Entity entity, SoundAction action) {
        FluidType wt = getVanillaWaterType();
        if (wt != null) {
            SoundEvent waterSound = wt.getSound(entity, action);
            if (waterSound != null) {
                return waterSound;
            }
        }
        // Reached only when water gave no sound. A null entity, or one whose motion value is at or
        // below 1.0e-5, skips the swim sound and gets the super default.
        if (entity != null && entity.m_20184_().m_165925_() > 1.0e-5) {
            // No sound from vanilla water: fall back to a swim sound while moving horizontally.
            return SoundEvents.f_11918_;
        }
        return super.getSound(entity, action);
    }

    @Override
    @Nullable
    public SoundEvent getSound(FluidStack stack, SoundAction action) {
        FluidType wt = getVanillaWaterType();
        // Same pattern as the position overload: the water type decides whenever it exists, even
        // if it returns null.
        return wt != null ? wt.getSound(stack, action) : super.getSound(stack, action);
    }

    /** Vaporizes in ultra-warm dimensions, like vanilla water. */
    @Override
    public boolean isVaporizedOnPlacement(Level level, BlockPos pos, FluidStack stack) {
        return level.m_6042_().f_63857_();
    }

    /**
     * Answers true for any entity, with no per-entity check.
     */
    @Override
    public boolean canExtinguish(Entity entity) {
        return true;
    }

    /** Extinguishes blocks that query fluid extinguish rules. */
    @Override
    public boolean canExtinguish(FluidState state, BlockGetter level, BlockPos pos) {
        return true;
    }

    @Override
    public boolean canDrownIn(LivingEntity entity) {
        // The checks use instanceof, so subclasses count too; Drowned, for example, is a Zombie
        // and never drowns here. Entities not listed follow FluidType's default rule.
        if (entity instanceof Zombie
                || entity instanceof AbstractSkeleton
                || entity instanceof Phantom
                || entity instanceof Zoglin
                || entity instanceof ZombieHorse
                || entity instanceof SkeletonHorse
                || entity instanceof Frog
                || entity instanceof EnderDragon
                || entity instanceof WitherBoss
                || entity instanceof GasZombie) {
            return false;
        }
        return super.canDrownIn(entity);
    }

    @Override
    public double motionScale(Entity entity) {
        FluidType wt = getVanillaWaterType();
        if (wt != null) {
            // Drowned keep water's full scale, so they move at normal speed in infected water.
            if (entity instanceof Drowned) {
                return wt.motionScale(entity);
            }
            if (entity instanceof Player player) {
                // A null or any other stage fails every comparison and falls through to the slowed
                // scale.
                AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStageClientSafe(player);
                if (stage == AfterdeathStage.ZombieStage.FRESH_DROWNED
                        || stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED
                        || stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED
                        || stage == AfterdeathStage.ZombieStage.BOGGED) {
                    return wt.motionScale(entity);
                }
            }
            // Slower than vanilla water for all other entities.
            return wt.motionScale(entity) * 0.55d;
        }
        // Fallback when the vanilla water type is unavailable.
        return 0.008d;
    }

    @Override
    public void onVaporize(@Nullable Player player, Level level, BlockPos pos, FluidStack stack) {
        // Super runs first; the extra sound and particles are added on top of its behavior. The
        // pitch is 2.6 plus 0.8 times the difference of two draws from level.f_46441_, so it
        // varies around 2.6.
        super.onVaporize(player, level, pos, stack);
        level.m_5594_(player, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.5f,
                2.6f + (level.f_46441_.m_188501_() - level.f_46441_.m_188501_()) * 0.8f);
        // Eight particles, each offset from the block corner by its own draws on all three axes,
        // with zero velocity.
        for (int i = 0; i < 8; ++i) {
            level.m_7106_(ParticleTypes.f_123755_, pos.m_123341_() + level.f_46441_.m_188500_(),
                    pos.m_123342_() + level.f_46441_.m_188500_(), pos.m_123343_() + level.f_46441_.m_188500_(), 0.0, 0.0, 0.0);
        }
    }

    @Override
    public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
        // A new anonymous extension object is handed to the consumer on each call to
        // initializeClient.
        consumer.accept(new IClientFluidTypeExtensions() {
            // Use the custom water textures from resources/assets/afterdeath/textures/block/
            private static final ResourceLocation WATER_STILL = new ResourceLocation("afterdeath", "block/infected_water_still");
            private static final ResourceLocation WATER_FLOW = new ResourceLocation("afterdeath", "block/infected_water_flow");

            @Override
            public ResourceLocation getStillTexture() {
                return WATER_STILL;
            }

            @Override
            public ResourceLocation getFlowingTexture() {
                return WATER_FLOW;
            }

            @Override
            public int getTintColor() {
                // Opaque white in ARGB leaves the texture colours as they are, so the green look
                // comes from the two textures.
                return 0xFFFFFFFF;
            }

            @Override
            public int getTintColor(FluidState state, BlockAndTintGetter getter, BlockPos pos) {
                // The position-aware tint ignores state, getter and position and returns the same
                // constant.
                return getTintColor();
            }

            @Override
            public Vector3f modifyFogColor(Camera camera, float partialTick, ClientLevel level,
                                            int renderDistance, float darkenWorldAmount, Vector3f fluidFogColor) {
                // Ignores the camera, the darkening and the incoming fog colour, and returns a
                // fresh vector on every call.
                return new Vector3f(0.08f, 0.36f, 0.14f);
            }
        });
    }
}
