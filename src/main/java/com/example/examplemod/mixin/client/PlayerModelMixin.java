/*
 * Runs after the vanilla player model finishes setupAnim and overrides the arm pose for players
 * that ClientPlayerStateCache marks as zombies, when ClientConfig allows it. Injecting at TAIL
 * means these writes replace the vanilla arm values instead of being overwritten by them.
 */
package com.example.examplemod.mixin.client;

import com.example.examplemod.ClientConfig;
import com.example.examplemod.client.ClientPlayerStateCache;

import net.minecraft.client.model.AnimationUtils;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlayerModel.class)
public abstract class PlayerModelMixin<T extends LivingEntity> extends HumanoidModel<T> {
    private PlayerModelMixin(ModelPart root) {
        super(root);
    }

    // Raises both arms forward like a zombie, then syncs the sleeve layers to the arms.
    @Inject(method = "setupAnim(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V", at = @At("TAIL"))
    private void afterdeath$applyZombiePlayerArmPose(T entity, float limbSwing, float limbSwingAmount,
            float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo ci) {
        if (!ClientConfig.zombiePlayerArmPose)
            return;
        if (!(entity instanceof Player player))
            return;
        if (!ClientPlayerStateCache.isZombie(player.m_20148_()))
            return;
        // When m_6117_() is true the vanilla arm pose is kept.
        if (entity.m_6117_())
            return;

        PlayerModel<T> model = (PlayerModel<T>) (Object) this;
        AnimationUtils.m_102102_(f_102812_, f_102811_, true, f_102608_, ageInTicks);

        // -1.4 is written to f_104203_ of both arms only when f_102608_ is zero or less; any
        // positive value keeps the rotations set by the helper call above.
        float arm = -1.4f;
        if (f_102608_ <= 0.0F) {
            f_102812_.f_104203_ = arm;
            f_102811_.f_104203_ = arm;
        }
        // Must stay after every arm write; moved earlier, f_103374_ and f_103375_ would copy a
        // pose that is then changed.
        model.f_103374_.m_104315_(f_102812_);
        model.f_103375_.m_104315_(f_102811_);
    }
}
