// Stand-in for Minecraft 1.20.1's HumanoidModel (not the real game): a biped whose body part is taken from the root by name.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart f_102810_; // body

    public HumanoidModel(ModelPart root) {
        this.f_102810_ = root.child("body");
    }
}
