/*
 * Injects at the head of three Mob methods to change spider riding, mob attack choices and
 * ridden-spider AI for players that AfterdeathPlayerData flags as zombies. Each hook only acts on
 * the cases it tests. Any other case returns without a value, so the vanilla method runs as usual.
 * A call to setReturnValue cancels the vanilla method and supplies the result instead. Whether a
 * spider can be steered depends on the player's stage and on Config flags. The AI hook separately
 * resets a spider's state on each server AI step while a player is on it.
 */
package com.example.examplemod.mixin;

import com.example.examplemod.AfterdeathEvents;
import com.example.examplemod.AfterdeathPlayerData;
import com.example.examplemod.AfterdeathStage;
import com.example.examplemod.Config;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Mob.class)
public abstract class MobMixin extends LivingEntity {
    /**
     * Only satisfies the LivingEntity superclass constructor so the mixin compiles; the mixin is
     * applied to Mob, not built as an object of its own.
     */
    protected MobMixin(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    // Lets a skeleton-stage zombie player steer the spider it rides, subject to config.
    @Inject(method = "getControllingPassenger", at = @At("HEAD"), cancellable = true)
    private void afterdeath$getControllingPassenger(CallbackInfoReturnable<LivingEntity> cir) {
        // The mixin applies to every Mob, so any non-spider returns here and keeps the vanilla
        // controlling passenger.
        if (!((Object) this instanceof Spider spider))
            return;

        Entity passenger = spider.m_146895_();
        if (!(passenger instanceof Player player))
            return;

        // Both the zombie flag and a bone stage are required; failing either leaves the vanilla
        // controller.
        if (!AfterdeathPlayerData.isZombieClientSafe(player))
            return;
        if (!AfterdeathStage.isBoneStageClientSafe(player))
            return;

        boolean isWither = AfterdeathStage.isWitherSkeletonStageClientSafe(player);
        // CaveSpider is a Spider subclass, so it must be tested before the plain-spider rule; the
        // early return keeps cave spiders out of the ungated rule below. For example, a non-wither
        // skeleton on a cave spider with skeletonCaveSpiderRiding false gets the vanilla result.
        if (spider instanceof CaveSpider) {
            if (isWither) {
                if (Config.witherSkeletonCaveSpiderRiding)
                    cir.setReturnValue(player);
            } else {
                if (Config.skeletonCaveSpiderRiding)
                    cir.setReturnValue(player);
            }
            return;
        }

        // On a plain spider a non-wither bone stage can always steer; only the wither-skeleton
        // stage depends on a config flag.
        if (!isWither) {
            cir.setReturnValue(player);
        } else {
            if (Config.witherSkeletonSpiderRiding)
                cir.setReturnValue(player);
        }
    }

    /**
     * require = 0 lets loading continue if this target isn't found, in which case neither rule
     * applies. The ignore rule runs first and returns false. So a drowned-stage player that
     * shouldMobIgnoreZombiePlayer approves for an axolotl is never attacked, even with
     * axolotlsAttackDrownedPlayers on.
     */
    @Inject(method = "canAttack(Lnet/minecraft/world/entity/LivingEntity;)Z", at = @At("HEAD"), cancellable = true, remap = true, require = 0)
    private void afterdeath$mobCanAttack(LivingEntity target, CallbackInfoReturnable<Boolean> cir) {
        if (target instanceof Player player
                && AfterdeathPlayerData.isZombieClientSafe(player)) {
            Mob mob = (Mob) (Object) this;
            if (AfterdeathEvents.shouldMobIgnoreZombiePlayer(mob, player)) {
                cir.setReturnValue(false);
                return;
            }
        }
        // This rule uses isZombie and zombieStage rather than the ClientSafe variants used above.
        // Only the three drowned stages qualify. With the config off, vanilla decides.
        if ((Object) this instanceof Axolotl
                && target instanceof Player player
                && AfterdeathPlayerData.isZombie(player)) {
            AfterdeathStage.ZombieStage stage = AfterdeathStage.zombieStage(player);
            if (stage == AfterdeathStage.ZombieStage.FRESH_DROWNED
                    || stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED
                    || stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED) {
                if (Config.axolotlsAttackDrownedPlayers) {
                    cir.setReturnValue(true);
                }
            }
        }
    }

    /**
     * Runs before the spider's own server AI on every step, so while the checks below hold, the
     * spider's state is reset again each tick.
     */
    @Inject(method = "serverAiStep", at = @At("HEAD"))
    private void afterdeath$stopAiWhenRidden(CallbackInfo ci) {
        if (!((Object) this instanceof Spider spider))
            return;
        if (!spider.m_20160_() || !(spider.m_6688_() instanceof Player))
            return;
        spider.m_6710_(null);
        if (!spider.m_21573_().m_26571_()) {
            spider.m_21573_().m_26573_();
        }
    }
}
