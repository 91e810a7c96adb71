/*
 * Two LivingEntity hooks. getMobType returns MobType.f_21641_ for zombie players, matching the
 * same hook in LivingEntityMixin. travel rewrites the incoming movement vector of a spider for
 * which m_6084_ holds and whose m_6688_ is a Player. The spider takes its rotation from that
 * player and its strafe and forward input from the player's accessor values, with a jump when the
 * player is jumping and m_20096_ holds.
 */
package com.example.examplemod.mixin;

import com.example.examplemod.AfterdeathPlayerData;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class LivingEntityTravelMixin {
    /**
     * Sets the same value as LivingEntityMixin's getMobType hook, so the order in which the two
     * run does not change the result.
     */
    @Inject(method = "getMobType", at = @At("HEAD"), cancellable = true)
    private void afterdeath$getMobType(CallbackInfoReturnable<MobType> cir) {
        if ((Object) this instanceof Player player) {
            if (AfterdeathPlayerData.isZombieClientSafe(player)) {
                cir.setReturnValue(MobType.f_21641_);
            }
        }
    }

    // A spider ridden by a player follows the rider's look direction and movement input.
    @ModifyVariable(method = "travel", at = @At("HEAD"), argsOnly = true)
    private Vec3 afterdeath$modifyTravelVector(Vec3 travelVector) {
        if ((Object) this instanceof Spider spider && spider.m_6084_() && spider.m_6688_() instanceof Player passenger) {
            ILivingEntityAccessor passengerAccessor = (ILivingEntityAccessor) passenger;
            IEntityAccessor spiderAccessor = (IEntityAccessor) spider;
            // Yaw comes from the passenger's m_146908_; the second angle is halved, so a passenger
            // value of 40 gives the spider 20.
            spiderAccessor.afterdeath$invokeSetRot(passenger.m_146908_(), passenger.m_146909_() * 0.5f);
            // The new m_146908_ value is copied into f_20885_, f_20883_ and f_19859_ so these
            // follow the passenger's direction in the same tick.
            spider.f_20885_ = spider.m_146908_();
            spider.f_20883_ = spider.m_146908_();
            spider.f_19859_ = spider.m_146908_();
            // A jump needs both the passenger's jumping flag and m_20096_ on the spider, so
            // holding jump does not repeat it until m_20096_ holds again.
            if (passengerAccessor.afterdeath$isJumping() && spider.m_20096_()) {
                // Keeps both horizontal components of m_20184_ and sets only the vertical one to
                // 0.42.
                spider.m_20334_(spider.m_20184_().f_82479_, 0.42, spider.m_20184_().f_82481_);
                spider.f_19812_ = true;
            }
            // The speed comes from the f_22279_ attribute and is passed to m_7910_ before the
            // vector is returned.
            float speed = (float)spider.m_21133_(Attributes.f_22279_);
            spider.m_7910_(speed);
            float strafe = passengerAccessor.afterdeath$getXxa() * 0.5f;
            float forward = passengerAccessor.afterdeath$getZza();
            // Forward input of zero or less is scaled by 0.25, so -1 becomes -0.25 and 0 stays 0;
            // strafe was already halved, so 1 becomes 0.5.
            if (forward <= 0.0f) forward *= 0.25f;
            // The vertical part of the incoming vector is kept; only strafe and forward are
            // replaced.
            return new Vec3(strafe, travelVector.f_82480_, forward);
        }
        // Any other entity, or a spider not controlled by a player, travels with the vector
        // unchanged.
        return travelVector;
    }
}
