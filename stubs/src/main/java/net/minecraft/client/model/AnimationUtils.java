// Stand-in for Minecraft 1.20.1's AnimationUtils (not the real game): the zombie's arms held out in front.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public class AnimationUtils {
    // animateZombieArms: both arms forward (higher when aggressive), swung down by the attack, with a slight idle bob.
    public static void m_102102_(ModelPart leftArm, ModelPart rightArm, boolean aggressive, float attackTime, float ageInTicks) {
        float swing = (float) Math.sin(attackTime * Math.PI);
        float bob = (float) Math.sin(ageInTicks * 0.067F) * 0.05F;
        for (ModelPart arm : new ModelPart[] {leftArm, rightArm}) {
            arm.f_104203_ = (aggressive ? -1.6F : -1.2F) + swing * 1.2F + bob;
            arm.f_104204_ = 0.0F;
            // zRot stays zero here; the game also sways the arms on it.
            arm.f_104205_ = 0.0F;
        }
    }
}
