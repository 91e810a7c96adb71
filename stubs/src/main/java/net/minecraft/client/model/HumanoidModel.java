// Stand-in for Minecraft 1.20.1's HumanoidModel (not the real game): a biped (head, hat, body, arms, legs) posed by look, limb swing and arm poses.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

import java.util.List;
import java.util.Map;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart f_102808_; // head
    public final ModelPart f_102809_; // hat
    public final ModelPart f_102810_; // body
    public final ModelPart f_102811_; // rightArm
    public final ModelPart f_102812_; // leftArm
    public final ModelPart f_102813_; // rightLeg
    public final ModelPart f_102814_; // leftLeg
    public ArmPose f_102815_ = ArmPose.EMPTY; // leftArmPose
    public ArmPose f_102816_ = ArmPose.EMPTY; // rightArmPose
    public boolean f_102817_; // crouching
    public float f_102818_; // swimAmount

    public HumanoidModel(ModelPart root) {
        this.f_102808_ = part(root, "head");
        this.f_102809_ = part(root, "hat");
        this.f_102810_ = root.child("body");
        this.f_102811_ = part(root, "right_arm");
        this.f_102812_ = part(root, "left_arm");
        this.f_102813_ = part(root, "right_leg");
        this.f_102814_ = part(root, "left_leg");
    }

    // A root made by hand with only some parts (the body) gets empty ones for the rest.
    private static ModelPart part(ModelPart root, String name) {
        return root.hasChild(name) ? root.child(name) : new ModelPart(List.of(), Map.of());
    }

    // createMesh: head 8x8x8 (hat half a pixel larger), body 8x12x4, arms and legs 4x12x4.
    public static MeshDefinition m_170681_(CubeDeformation grow, float yOffset) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4, -8, -4, 8, 8, 8, grow), PartPose.m_171419_(0, yOffset, 0));
        root.m_171599_("hat", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-4, -8, -4, 8, 8, 8, grow.m_171469_(0.5F)), PartPose.m_171419_(0, yOffset, 0));
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 16).m_171488_(-4, 0, -2, 8, 12, 4, grow), PartPose.m_171419_(0, yOffset, 0));
        root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(-3, -2, -2, 4, 12, 4, grow), PartPose.m_171419_(-5, 2 + yOffset, 0));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(-1, -2, -2, 4, 12, 4, grow), PartPose.m_171419_(5, 2 + yOffset, 0));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171488_(-2, 0, -2, 4, 12, 4, grow), PartPose.m_171419_(-1.9F, 12 + yOffset, 0));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171488_(-2, 0, -2, 4, 12, 4, grow), PartPose.m_171419_(1.9F, 12 + yOffset, 0));
        return mesh;
    }

    public void m_8009_(boolean visible) { // setAllVisible
        for (ModelPart part : parts()) {
            part.f_104207_ = visible;
        }
    }

    List<ModelPart> parts() {
        return List.of(f_102808_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_, f_102809_);
    }

    // setupAnim: the head follows the look, arms and legs swing opposite with the walk; an arm's pose lifts it.
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Ignores riding, swimAmount, attackTime and ageInTicks, so there is no riding pose, swim,
        // attack swing or idle arm bob, all of which the game's model applies.
        f_102808_.f_104204_ = (float) Math.toRadians(netHeadYaw);
        f_102808_.f_104203_ = (float) Math.toRadians(headPitch);
        float swing = (float) Math.cos(limbSwing * 0.6662F) * limbSwingAmount;
        f_102811_.f_104203_ = -swing;
        f_102812_.f_104203_ = swing;
        f_102813_.f_104203_ = swing * 1.4F;
        f_102814_.f_104203_ = -swing * 1.4F;
        f_102811_.f_104204_ = f_102812_.f_104204_ = 0.0F;
        f_102811_.f_104205_ = f_102812_.f_104205_ = 0.0F;
        pose(f_102811_, f_102816_);
        pose(f_102812_, f_102815_);
        // Crouching only tilts the body; the game's model also lowers the head, body and arms,
        // bends the arms and shifts the legs.
        f_102810_.f_104203_ = f_102817_ ? 0.5F : 0.0F;
        f_102809_.m_104315_(f_102808_);
    }

    // Holding an item lowers the arm a little forward; blocking and two-handed or aimed items lift it to the front.
    private void pose(ModelPart arm, ArmPose pose) {
        switch (pose) {
            case EMPTY -> { }
            case ITEM -> arm.f_104203_ = arm.f_104203_ * 0.5F - 0.31F;
            case BLOCK -> arm.f_104203_ = arm.f_104203_ * 0.5F - 0.94F;
            // Every other pose raises just this arm straight ahead, tilted by the head pitch; the
            // game poses bow, crossbow, spear, spyglass, horn and brush each its own way, some
            // with both arms.
            default -> arm.f_104203_ = -1.57F + f_102808_.f_104203_;
        }
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        for (ModelPart part : parts()) {
            part.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        }
    }

    /**
     * Copies the flags and arm poses only, not the parts' rotations, which the game's version
     * copies too.
     */
    public void m_102872_(HumanoidModel<T> other) { // copyPropertiesTo
        other.f_102608_ = f_102608_;
        other.f_102609_ = f_102609_;
        other.f_102610_ = f_102610_;
        other.f_102815_ = f_102815_;
        other.f_102816_ = f_102816_;
        other.f_102817_ = f_102817_;
    }

    public enum ArmPose {
        EMPTY(false), ITEM(false), BLOCK(false), BOW_AND_ARROW(true), THROW_SPEAR(false), CROSSBOW_CHARGE(true),
        CROSSBOW_HOLD(true), SPYGLASS(false), TOOT_HORN(false), BRUSH(false);

        private final boolean twoHanded;

        ArmPose(boolean twoHanded) { this.twoHanded = twoHanded; }

        public boolean m_102897_() { return twoHanded; } // isTwoHanded
    }
}
