// Stand-in for Minecraft 1.20.1's EntityModel (not the real game): a model drawn for one kind of entity, posed each frame.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.world.entity.Entity;

/**
 * No prepareMobModel or render type here, unlike the game's model.
 */
public abstract class EntityModel<T extends Entity> {
    public float f_102608_; // attackTime
    public boolean f_102609_; // riding
    public boolean f_102610_; // young

    public abstract void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch); // setupAnim

    public abstract void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, // renderToBuffer
                                 float red, float green, float blue, float alpha);
}
