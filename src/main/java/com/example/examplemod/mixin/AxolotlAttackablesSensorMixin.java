/*
 * Two HEAD injections into the axolotl attackables sensor force a true result when the target is a
 * zombie player in one of the three drowned stages. In every other case they return without
 * touching the callback, so the sensor's own check decides. Both handlers run the same chain of
 * early returns in the same order: owner type, target type, config flag, m_6162_/m_149175_ on the
 * axolotl, m_7500_/m_5833_ on the player, the zombie flag, then the stage. Because of require = 0,
 * a target method that cannot be found skips the injection instead of failing.
 */
package com.example.examplemod.mixin;

import com.example.examplemod.AfterdeathPlayerData;
import com.example.examplemod.AfterdeathStage;
import com.example.examplemod.Config;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.sensing.AxolotlAttackablesSensor;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets the {@link AxolotlAttackablesSensor} match and hunt drowned zombie
 * players. Applies only to adult axolotls that are not playing dead, to
 * players that are neither in creative nor spectating, and only while
 * {@link Config#axolotlsAttackDrownedPlayers} is on.
 */
@Mixin(AxolotlAttackablesSensor.class)
public abstract class AxolotlAttackablesSensorMixin {

    /**
     * Answers isMatchingEntity early for drowned zombie players; it can only turn a result into
     * true, never into false.
     */
    @Inject(
        method = "isMatchingEntity(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/entity/LivingEntity;)Z",
        at = @At("HEAD"),
        cancellable = true,
        remap = true,
        require = 0
    )
    private void afterdeath$targetDrownedPlayers(LivingEntity sensorOwner,
                                                 LivingEntity target,
                                                 CallbackInfoReturnable<Boolean> cir) {
        // The sensor owner may be any LivingEntity, so anything that is not an Axolotl falls
        // through; the pattern also binds the axolotl for the checks below.
        if (!(sensorOwner instanceof Axolotl axolotl)) return;
        if (!(target instanceof Player player)) return;
        // The static flag is read on each call, so a change to it applies from the next sensor
        // query.
        if (!Config.axolotlsAttackDrownedPlayers) return;
        if (axolotl.m_6162_() || axolotl.m_149175_()) return;
        if (player.m_7500_() || player.m_5833_()) return;
        // The zombie flag is checked before zombieStage, so the stage is only looked up for zombie
        // players.
        if (!AfterdeathPlayerData.isZombie(player)) return;
        AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
        if (stage == AfterdeathStage.ZombieStage.FRESH_DROWNED
         || stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED
         || stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED) {
            // Setting the value on a cancellable HEAD callback ends the sensor method with true;
            // non-drowned stages set nothing and vanilla runs.
            cir.setReturnValue(true);
        }
    }

    /**
     * Same checks as the matching handler for isHuntTarget; a change to the accepted stages or
     * guards should be made in both handlers.
     */
    @Inject(
        method = "isHuntTarget(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/entity/LivingEntity;)Z",
        at = @At("HEAD"),
        cancellable = true,
        remap = true,
        require = 0
    )
    private void afterdeath$huntDrownedPlayers(LivingEntity sensorOwner,
                                               LivingEntity target,
                                               CallbackInfoReturnable<Boolean> cir) {
        if (!(sensorOwner instanceof Axolotl axolotl)) return;
        if (!(target instanceof Player player)) return;
        if (!Config.axolotlsAttackDrownedPlayers) return;
        if (axolotl.m_6162_() || axolotl.m_149175_()) return;
        if (player.m_7500_() || player.m_5833_()) return;
        if (!AfterdeathPlayerData.isZombie(player)) return;
        AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
        if (stage == AfterdeathStage.ZombieStage.FRESH_DROWNED
         || stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED
         || stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED) {
            cir.setReturnValue(true);
        }
    }
}
