package com.example.examplemod.client;

import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws the tints of {@link AfterdeathTintHelper}: over the whole screen for the local player, over
 * the player model of players the normal player renderer draws, and over the first-person arm.
 */
public final class AfterdeathTintOverlays {
    /** The player renderers by skin model, kept from AddLayers for the arm tint. */
    private static final Map<String, PlayerRenderer> PLAYER_RENDERERS = new HashMap<>();

    /** The local player's tint over the whole screen, drawn under the other HUD overlays. */
    public static final IGuiOverlay FULLSCREEN = (gui, graphics, partialTick, width, height) -> {
        // Null before a world is joined, e.g. on the title screen.
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return;
        }
        AfterdeathTintHelper.Tint tint = AfterdeathTintHelper.getTargetTint(player, AfterdeathTintHelper.TintContext.FULLSCREEN);
        if (tint.alpha() > 0.0F) {
            graphics.m_280509_(0, 0, width, height, argb(tint));
        }
    };

    private AfterdeathTintOverlays() {
    }

    /**
     * Every skin model's renderer gets the tint layer. The same renderers are kept by skin name
     * ("default", "slim") for the arm tint.
     */
    public static void addPlayerLayers(EntityRenderersEvent.AddLayers event) {
        for (String skin : event.getSkins()) {
            PlayerRenderer renderer = event.getSkin(skin);
            renderer.m_115326_(new PlayerModelTintLayer(renderer));
            PLAYER_RENDERERS.put(skin, renderer);
        }
    }

    /**
     * Draws the arm once more, translucent in the hand tint, posed at rest as the normal arm is;
     * the normal arm is still drawn.
     */
    public static void renderHandTint(RenderArmEvent event) {
        AbstractClientPlayer player = event.getPlayer();
        AfterdeathTintHelper.Tint tint = AfterdeathTintHelper.getTargetTint(player, AfterdeathTintHelper.TintContext.HAND);
        // A skin model not seen in AddLayers has no renderer, and then no arm tint is drawn.
        PlayerRenderer renderer = PLAYER_RENDERERS.get(player.m_108564_());
        if (tint.alpha() <= 0.0F || renderer == null) {
            return;
        }
        PlayerModel<AbstractClientPlayer> model = renderer.m_7200_();
        // The renderer's model is shared with third-person drawing and keeps its last pose.
        // Clearing the swing and animating with all-zero inputs puts it at rest, so the tint arm
        // lines up with the vanilla arm.
        model.f_102608_ = 0.0F;
        model.m_6973_(player, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        ModelPart arm = event.getArm() == HumanoidArm.RIGHT ? model.f_102811_ : model.f_102812_;
        // The x rotation is zeroed after setupAnim, which may still have set it.
        arm.f_104203_ = 0.0F;
        // A translucent type on the player's own skin, so the tint colours the skin shape rather
        // than a flat box.
        VertexConsumer vc = event.getMultiBufferSource().m_6299_(RenderType.m_110473_(player.m_108560_()));
        arm.m_104306_(event.getPoseStack(), vc, event.getPackedLight(), OverlayTexture.f_118083_, tint.red(), tint.green(), tint.blue(), tint.alpha());
    }

    /** The alpha is capped at 1, since the config percentages are not clamped on their way here. */
    private static int argb(AfterdeathTintHelper.Tint tint) {
        // Example: alpha 0.5, red 1, green 0, blue 0 gives 128 << 24 | 255 << 16, i.e. 0x80FF0000.
        return Math.round(Math.min(1.0F, tint.alpha()) * 255) << 24 | Math.round(tint.red() * 255) << 16
                | Math.round(tint.green() * 255) << 8 | Math.round(tint.blue() * 255);
    }

    /** The whole player model again, translucent in the player-model tint, over the skin. */
    private static final class PlayerModelTintLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
        private PlayerModelTintLayer(PlayerRenderer renderer) {
            super(renderer);
        }

        @Override
        public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player, float limbSwing,
                float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
            // Looked up on each render of each player. A zero alpha adds no second pass.
            AfterdeathTintHelper.Tint tint = AfterdeathTintHelper.getTargetTint(player, AfterdeathTintHelper.TintContext.PLAYER_MODEL);
            if (tint.alpha() > 0.0F) {
                VertexConsumer vc = buffer.m_6299_(RenderType.m_110473_(player.m_108560_()));
                m_117386_().m_7695_(poseStack, vc, packedLight, OverlayTexture.f_118083_, tint.red(), tint.green(), tint.blue(), tint.alpha());
            }
        }
    }
}
