/*
 * One HEAD injection into Axolotl.canAttack returns true for zombie players in a drowned stage
 * while the config flag is on; otherwise it sets nothing and vanilla decides. Unlike the sensor
 * handlers, it has no m_6162_/m_149175_ or m_7500_/m_5833_ guards, and it reads the config flag
 * last.
 */
package com.example.examplemod.mixin;

import com.example.examplemod.AfterdeathPlayerData;
import com.example.examplemod.AfterdeathStage;
import com.example.examplemod.Config;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Allow Axolotls to attack FRESH_DROWNED through BLOATED_DROWNED zombie
 * players by returning true from {@code canAttack(LivingEntity)} when
 * {@link Config#axolotlsAttackDrownedPlayers} is on.
 */
@Mixin(Axolotl.class)
public abstract class AxolotlMixin {
    /**
     * require = 0 makes a missing target method skip this injection without an error.
     */
    @Inject(method = "canAttack(Lnet/minecraft/world/entity/LivingEntity;)Z", at = @At("HEAD"), cancellable = true, remap = true, require = 0)
    private void afterdeath$canAttack(LivingEntity target, CallbackInfoReturnable<Boolean> cir) {
        // The pattern binds player only when the target is a Player, and the zombie flag is
        // checked before the stage lookup.
        if (target instanceof Player player && AfterdeathPlayerData.isZombie(player)) {
            AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
            if (stage == AfterdeathStage.ZombieStage.FRESH_DROWNED ||
                    stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED ||
                    stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED) {
                // With the flag off, no value is set and the vanilla canAttack result stands.
                if (Config.axolotlsAttackDrownedPlayers) cir.setReturnValue(true);
            }
        }
    }
}
