package com.example.examplemod.mixin;

import com.example.examplemod.AfterdeathPlayerData;
import com.example.examplemod.AfterdeathStage;
import com.example.examplemod.Config;

import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.animal.axolotl.AxolotlAi;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Makes axolotls target the nearest <i>drowned</i> zombie player from
 * {@code findNearestValidAttackTarget}.
 *
 * <p>Narrowly scoped: returns a target ONLY for drowned players within
 * 16 blocks, only for adult axolotls that are not playing dead, and only
 * if vanilla found nothing. Disabled when
 * {@link Config#axolotlsAttackDrownedPlayers} is off.
 */
@Mixin(AxolotlAi.class)
public abstract class AxolotlAiMixin {

    /**
     * Runs at RETURN and only fills an empty result, so vanilla targets keep priority; require = 0
     * lets the game load even if the target method is not found.
     */
    @Inject(
        method = "findNearestValidAttackTarget",
        at = @At("RETURN"),
        cancellable = true,
        remap = true,
        require = 0
    )
    private static void afterdeath$overrideAttackTarget(Axolotl axolotl,
                                                        CallbackInfoReturnable<Optional<? extends LivingEntity>> cir) {
        if (!Config.axolotlsAttackDrownedPlayers) return;
        // Baby axolotls and those playing dead never get a player target.
        if (axolotl.m_6162_() || axolotl.m_149175_()) return;
        // If vanilla already found something, don't override
        if (cir.getReturnValue() != null && cir.getReturnValue().isPresent()) return;

        Player nearest = null;
        // Compared against squared distance, so 256.0 limits the search to 16 blocks; a player
        // exactly 16 blocks away is excluded by the strict less-than.
        double minDist = 256.0; // 16 blocks, squared
        // The box is inflated by 16 in every axis, so corners reach past 16 blocks; the
        // squared-distance check trims those out.
        for (Player p : axolotl.m_9236_().m_45976_(Player.class,
                axolotl.m_20191_().m_82400_(16.0))) {
            // Creative and spectator players are skipped.
            if (p.m_7500_() || p.m_5833_()) continue;
            if (!AfterdeathPlayerData.isZombie(p)) continue;
            AfterdeathStage.ZombieStage st = AfterdeathStage.zombieStage(p);
            // Only the three drowned stages qualify; any other zombie stage is ignored.
            if (st != AfterdeathStage.ZombieStage.FRESH_DROWNED
                    && st != AfterdeathStage.ZombieStage.ROTTING_DROWNED
                    && st != AfterdeathStage.ZombieStage.BLOATED_DROWNED) continue;
            double d = axolotl.m_20280_(p);
            // Keeps the closest match; on equal distance the first player found wins.
            if (d < minDist) { minDist = d; nearest = p; }
        }
        if (nearest != null) {
            cir.setReturnValue(Optional.of(nearest));
        }
    }
}
