// Stand-in for Minecraft 1.20.1's HumanoidArmorLayer (not the real game): worn armour drawn over the body, leggings on the inner model, the rest on the outer.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

import java.util.List;

public class HumanoidArmorLayer<T extends LivingEntity, M extends HumanoidModel<T>, A extends HumanoidModel<T>> extends RenderLayer<T, M> {
    private final A innerModel;
    private final A outerModel;

    public HumanoidArmorLayer(RenderLayerParent<T, M> parent, A innerModel, A outerModel, ModelManager models) {
        super(parent);
        this.innerModel = innerModel;
        this.outerModel = outerModel;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing,
                        float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        for (EquipmentSlot slot : new EquipmentSlot[] {EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.HEAD}) {
            ItemStack stack = entity.m_6844_(slot);
            if (!(stack.m_41720_() instanceof ArmorItem)) {
                continue;
            }
            A model = slot == EquipmentSlot.LEGS ? innerModel : outerModel;
            HumanoidModel<T> parent = m_117386_();
            // Only these seven part poses are copied; Minecraft's copyPropertiesTo also carries
            // crouching, arm poses, young and attack time.
            List<ModelPart> from = List.of(parent.f_102808_, parent.f_102809_, parent.f_102810_, parent.f_102811_, parent.f_102812_, parent.f_102813_, parent.f_102814_);
            List<ModelPart> to = List.of(model.f_102808_, model.f_102809_, model.f_102810_, model.f_102811_, model.f_102812_, model.f_102813_, model.f_102814_);
            for (int i = 0; i < to.size(); i++) {
                to.get(i).m_104315_(from.get(i));
            }
            List<ModelPart> worn = switch (slot) {
                case HEAD -> List.of(model.f_102808_, model.f_102809_);
                case CHEST -> List.of(model.f_102810_, model.f_102811_, model.f_102812_);
                case LEGS -> List.of(model.f_102810_, model.f_102813_, model.f_102814_);
                default -> List.of(model.f_102813_, model.f_102814_);
            };
            ResourceLocation id = new ResourceLocation(stack.m_41720_().toString());
            // The texture is named after the item id, whereas Minecraft uses the armour material
            // plus _layer_1 or _layer_2 and also draws leather dye, trims and glint.
            ResourceLocation texture = new ResourceLocation(id.m_135827_(), "textures/models/armor/" + id.m_135815_() + ".png");
            for (ModelPart part : worn) {
                part.m_104301_(poseStack, buffer.m_6299_(RenderType.m_110458_(texture)), packedLight, OverlayTexture.f_118083_);
            }
        }
    }
}
