package com.example.examplemod.client;

import com.example.examplemod.ExampleMod;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Draws the Sack worn in the chest slot as a small box on the wearer's back, following the body.
 */
public class SackBackLayer<T extends LivingEntity, M extends HumanoidModel<T>> extends RenderLayer<T, M> {
    private static final ResourceLocation SACK_TEXTURE = new ResourceLocation(ExampleMod.MODID, "textures/entity/sack.png");
    // The box in body pixels: 6 wide, 9 tall, 3 deep, against the back (body depth ends at z = 2).
    private static final float X0 = -3.0F, X1 = 3.0F, Y0 = 1.0F, Y1 = 10.0F, Z0 = 2.0F, Z1 = 5.0F;

    public SackBackLayer(RenderLayerParent<T, M> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing,
            float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // Checks the item only, so any stack of the Sack in the chest slot draws it.
        if (!entity.m_6844_(EquipmentSlot.CHEST).m_150930_(ExampleMod.SACK.get())) {
            return;
        }
        // One buffer serves all six faces.
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110458_(SACK_TEXTURE));
        // Pushed so the body transform applied next does not leak into later layers. It is popped
        // at the end.
        poseStack.m_85836_();
        // Takes on the body part's translation and rotation, so the sack turns and leans with the
        // torso.
        this.m_117386_().f_102810_.m_104299_(poseStack);
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        // Six faces of the box on a 32x32 texture: back and front 6x9, sides 3x9, top and bottom 6x3.
        face(vc, pose, normal, packedLight, new float[][] {{X0, Y0, Z1}, {X1, Y0, Z1}, {X1, Y1, Z1}, {X0, Y1, Z1}}, 0, 0, 6, 9, 0, 0, 1);
        face(vc, pose, normal, packedLight, new float[][] {{X1, Y0, Z0}, {X0, Y0, Z0}, {X0, Y1, Z0}, {X1, Y1, Z0}}, 6, 0, 6, 9, 0, 0, -1);
        face(vc, pose, normal, packedLight, new float[][] {{X0, Y0, Z0}, {X0, Y0, Z1}, {X0, Y1, Z1}, {X0, Y1, Z0}}, 12, 0, 3, 9, -1, 0, 0);
        face(vc, pose, normal, packedLight, new float[][] {{X1, Y0, Z1}, {X1, Y0, Z0}, {X1, Y1, Z0}, {X1, Y1, Z1}}, 15, 0, 3, 9, 1, 0, 0);
        face(vc, pose, normal, packedLight, new float[][] {{X0, Y0, Z0}, {X1, Y0, Z0}, {X1, Y0, Z1}, {X0, Y0, Z1}}, 0, 9, 6, 3, 0, -1, 0);
        face(vc, pose, normal, packedLight, new float[][] {{X0, Y1, Z1}, {X1, Y1, Z1}, {X1, Y1, Z0}, {X0, Y1, Z0}}, 6, 9, 6, 3, 0, 1, 0);
        poseStack.m_85849_();
    }

    /** One quad: corners in body pixels (divided by 16 into block units), a u, v, w, h texture region. */
    private static void face(VertexConsumer vc, Matrix4f pose, Matrix3f normal, int light, float[][] corners,
            int u, int v, int w, int h, float nx, float ny, float nz) {
        // The corner order matches each face's corner list. Example: the back face at (0, 0), size
        // 6x9, spans u 0 to 0.1875 and v 0 to 0.28125 after dividing by 32.
        float[][] uvs = {{u, v}, {u + w, v}, {u + w, v + h}, {u, v + h}};
        for (int i = 0; i < 4; i++) {
            // Full white vertex colour leaves the texture unchanged. Normals go through the pose's
            // normal matrix, so lighting follows the body's rotation.
            vc.m_252986_(pose, corners[i][0] / 16.0F, corners[i][1] / 16.0F, corners[i][2] / 16.0F)
                    .m_6122_(255, 255, 255, 255).m_7421_(uvs[i][0] / 32.0F, uvs[i][1] / 32.0F)
                    .m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(normal, nx, ny, nz).m_5752_();
        }
    }
}
