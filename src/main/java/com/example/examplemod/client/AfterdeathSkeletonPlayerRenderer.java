/*
 * Draws players who are in an undead stage with skeleton or zombie bodies in place of the normal
 * player model, both in the world and as the first-person hand. bootstrap builds two skeleton
 * renderers and three zombie renderers once. rendererFor then picks one per player from the stage
 * in ClientPlayerStateCache and two ClientConfig switches, and render cancels the player event to
 * draw with it. Each skeleton renderer swaps its shared model per call and stacks layers for
 * armor, held items, SackBackLayer, surgery flesh, bogged and parched shells and bogged mushrooms,
 * with the surgery flesh count deciding both which bone parts hide and how opaque the flesh is.
 * Zombie renderers add a drowned outer shell and a half-transparent tint for older stages.
 */
package com.example.examplemod.client;

import com.example.examplemod.AfterdeathStage;
import com.example.examplemod.ClientConfig;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.AnimationUtils;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderPlayerEvent;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Never instantiated. Its state is the five static renderers set by bootstrap, and every player
 * drawn on this client shares them.
 */
public final class AfterdeathSkeletonPlayerRenderer {
    /**
     * Skeleton, wither skeleton, zombie, husk and drowned textures come from the minecraft
     * namespace, while the bogged and parched textures are looked up under afterdeath.
     */
    private static final ResourceLocation SKELETON_TEXTURE = new ResourceLocation("minecraft", "textures/entity/skeleton/skeleton.png");
    private static final ResourceLocation WITHER_SKELETON_TEXTURE = new ResourceLocation("minecraft", "textures/entity/skeleton/wither_skeleton.png");
    private static final ResourceLocation BOGGED_TEXTURE = new ResourceLocation("afterdeath", "textures/entity/bogged.png");
    private static final ResourceLocation PARCHED_TEXTURE = new ResourceLocation("afterdeath", "textures/entity/parched.png");
    private static final ResourceLocation ZOMBIE_TEXTURE = new ResourceLocation("minecraft", "textures/entity/zombie/zombie.png");
    private static final ResourceLocation HUSK_TEXTURE = new ResourceLocation("minecraft", "textures/entity/zombie/husk.png");
    private static final ResourceLocation DROWNED_TEXTURE = new ResourceLocation("minecraft", "textures/entity/zombie/drowned.png");
    /**
     * Drawn as a second pass over the drowned body and hand, and as the outer surgery shell when
     * vanilla zombie skins are on.
     */
    private static final ResourceLocation DROWNED_OUTER_TEXTURE = new ResourceLocation("minecraft", "textures/entity/zombie/drowned_outer_layer.png");

    /**
     * Null until bootstrap runs. rendererFor returns these fields directly, so before bootstrap a
     * matching stage yields null and the player is drawn by the normal renderer.
     */
    private static SkeletonFormRenderer skeletonRenderer;
    private static SkeletonFormRenderer witherSkeletonRenderer;
    private static ZombieFormRenderer zombieRenderer;
    private static ZombieFormRenderer huskRenderer;
    private static ZombieFormRenderer drownedRenderer;
    private AfterdeathSkeletonPlayerRenderer() {
    }

    /**
     * Must run with a context that can bake model layers before any frame uses these forms.
     * Calling it again replaces all five renderers, along with whatever model each one last had
     * swapped in.
     */
    public static void bootstrap(EntityRendererProvider.Context context) {
        skeletonRenderer = new SkeletonFormRenderer(context, false);
        witherSkeletonRenderer = new SkeletonFormRenderer(context, true);
        zombieRenderer = new ZombieFormRenderer(context, ZombieFormType.ZOMBIE);
        huskRenderer = new ZombieFormRenderer(context, ZombieFormType.HUSK);
        drownedRenderer = new ZombieFormRenderer(context, ZombieFormType.DROWNED);
    }

    /**
     * Leaves the event untouched for non-client players or when no form applies, so the normal
     * player renderer draws them. Otherwise the event is canceled first, and the chosen renderer
     * draws the player with the event's pose stack, buffers, light and partial tick, using
     * m_146908_ as the yaw.
     */
    public static void render(RenderPlayerEvent.Pre event) {
        if (!(event.getEntity() instanceof AbstractClientPlayer player)) {
            return;
        }
        LivingEntityRenderer<AbstractClientPlayer, ?> renderer = rendererFor(player);
        if (renderer == null) {
            return;
        }
        event.setCanceled(true);
        renderer.m_7392_(player, player.m_146908_(), event.getPartialTick(), event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight());
    }

    /**
     * Returns true once a form renderer has drawn the arm, so the caller can skip its own hand. It
     * returns false when no form applies, including before bootstrap, when the field is null and
     * neither instanceof test matches.
     */
    public static boolean renderFirstPersonHand(
            PoseStack poseStack,
            MultiBufferSource buffer,
            int packedLight,
            AbstractClientPlayer player,
            HumanoidArm arm
    ) {
        LivingEntityRenderer<AbstractClientPlayer, ?> renderer = rendererFor(player);
        if (renderer instanceof SkeletonFormRenderer skeletonFormRenderer) {
            skeletonFormRenderer.renderHand(poseStack, buffer, packedLight, player, arm);
            return true;
        }
        if (renderer instanceof ZombieFormRenderer zombieFormRenderer) {
            zombieFormRenderer.renderHand(poseStack, buffer, packedLight, player, arm);
            return true;
        }
        return false;
    }

    /**
     * True exactly when rendererFor finds a form, so it follows both config switches as well as
     * the cached stage.
     */
    public static boolean isSkeletonModelActive(AbstractClientPlayer player) {
        return rendererFor(player) != null;
    }

    /**
     * Chooses a renderer from the cached state stored under the player's m_20148_ key. The player
     * must be marked zombie and have a non-null stage. Bone stages are tried only with
     * showSkeletonPlayerModel on, and flesh stages only with useVanillaZombieSkins on. For
     * example, ROTTING_HUSK with useVanillaZombieSkins off returns null, and the normal model is
     * used. A stage in neither group also returns null.
     */
    private static LivingEntityRenderer<AbstractClientPlayer, ?> rendererFor(AbstractClientPlayer player) {
        if (!ClientPlayerStateCache.isZombie(player.m_20148_())) {
            return null;
        }
        AfterdeathStage.ZombieStage stage = ClientPlayerStateCache.getZombieStage(player.m_20148_());
        if (stage == null) {
            return null;
        }

        // Check skeleton config for bone-based forms
        if (ClientConfig.showSkeletonPlayerModel) {
            // BOGGED and PARCHED share the plain skeleton renderer, which switches model and
            // texture by stage itself. Only WITHER_SKELETON gets the separate renderer.
            if (stage == AfterdeathStage.ZombieStage.SKELETON || stage == AfterdeathStage.ZombieStage.BOGGED || stage == AfterdeathStage.ZombieStage.PARCHED) {
                return skeletonRenderer;
            }
            if (stage == AfterdeathStage.ZombieStage.WITHER_SKELETON) {
                return witherSkeletonRenderer;
            }
        }

        // Check zombie config for flesh-based forms
        if (ClientConfig.useVanillaZombieSkins) {
            // Each flesh renderer covers three stages. The renderer is fixed per type, and the
            // stage only matters later, for the tint chosen by getOlderStageTint.
            if (stage == AfterdeathStage.ZombieStage.FRESH_ZOMBIE
                    || stage == AfterdeathStage.ZombieStage.ROTTING_ZOMBIE
                    || stage == AfterdeathStage.ZombieStage.OLD_ZOMBIE) {
                return zombieRenderer;
            }
            if (stage == AfterdeathStage.ZombieStage.FRESH_HUSK
                    || stage == AfterdeathStage.ZombieStage.ROTTING_HUSK
                    || stage == AfterdeathStage.ZombieStage.MUMMIFIED_HUSK) {
                return huskRenderer;
            }
            if (stage == AfterdeathStage.ZombieStage.FRESH_DROWNED
                    || stage == AfterdeathStage.ZombieStage.ROTTING_DROWNED
                    || stage == AfterdeathStage.ZombieStage.BLOATED_DROWNED) {
                return drownedRenderer;
            }
        }

        return null;
    }

    /**
     * Draws bone forms. One instance serves every player in those stages, so the model choice and
     * surgery count are written into fields at the start of each m_7392_ and renderHand call and
     * must be set again before every draw.
     */
    private static final class SkeletonFormRenderer extends LivingEntityRenderer<AbstractClientPlayer, SkeletonPlayerModel> {
        /**
         * Fixed at construction. It selects the wither layers, the 1.2 scale and the wither
         * texture, and it leaves out the bogged and parched overlay layers.
         */
        private final boolean wither;
        private final SkeletonPlayerModel normalModel;
        /**
         * Alternate bone models swapped into f_115290_ for the PARCHED and BOGGED stages. The two
         * outer models below are built with isArmor true, so their m_7695_ skips the surgery
         * hiding, and renderHand uses them for the outer sleeve.
         */
        private final SkeletonPlayerModel parchedModel;
        private final SkeletonPlayerModel boggedModel;
        private final SkeletonPlayerModel parchedOuterModel;
        private final SkeletonPlayerModel boggedOuterModel;
        /**
         * Vanilla zombie, husk and drowned bodies used for surgery flesh when
         * useVanillaZombieSkins is on. ZombieSurgeryLayer reaches them through parentRenderer, so
         * both users overwrite their pose before each draw.
         */
        private final HumanoidModel<AbstractClientPlayer> zombieSurgeryModel;
        private final HumanoidModel<AbstractClientPlayer> huskSurgeryModel;
        private final HumanoidModel<AbstractClientPlayer> drownedSurgeryModel;
        private final HumanoidModel<AbstractClientPlayer> drownedOuterSurgeryModel;

        /**
         * Wide and slim player models used when surgery flesh is drawn with the player's own skin.
         * An m_108564_ equal to "slim" picks playerModelSlim.
         */
        private final PlayerModel<AbstractClientPlayer> playerModel;
        private final PlayerModel<AbstractClientPlayer> playerModelSlim;

        private SkeletonFormRenderer(EntityRendererProvider.Context context, boolean wither) {
            // The base renderer is built with the normal skeleton model. normalModel reads it back,
            // so that model must stay the constructor argument.
            super(context, new SkeletonPlayerModel(
                    context.m_174023_(wither ? ModelLayers.f_171216_ : ModelLayers.f_171236_),
                    false
            ), 0.5F);
            this.wither = wither;
            this.normalModel = this.f_115290_;
            this.parchedModel = new SkeletonPlayerModel(
                    context.m_174023_(wither ? ModelLayers.f_171216_ : AfterdeathClientRegistration.PARCHED_INNER_LAYER),
                    false
            );
            this.boggedModel = new SkeletonPlayerModel(
                    context.m_174023_(AfterdeathClientRegistration.BOGGED_INNER_LAYER),
                    false
            );
            this.parchedOuterModel = new SkeletonPlayerModel(
                    context.m_174023_(AfterdeathClientRegistration.PARCHED_OUTER_LAYER),
                    true
            );
            this.boggedOuterModel = new SkeletonPlayerModel(
                    context.m_174023_(AfterdeathClientRegistration.BOGGED_OUTER_LAYER),
                    true
            );
            this.zombieSurgeryModel = new HumanoidModel<>(context.m_174023_(ModelLayers.f_171223_));
            this.huskSurgeryModel = new HumanoidModel<>(context.m_174023_(ModelLayers.f_171188_));
            this.drownedSurgeryModel = new HumanoidModel<>(context.m_174023_(ModelLayers.f_171136_));
            this.drownedOuterSurgeryModel = new HumanoidModel<>(context.m_174023_(ModelLayers.f_171139_));
            this.playerModel = new PlayerModel<>(context.m_174027_().m_171103_(ModelLayers.f_171162_), false);
            this.playerModelSlim = new PlayerModel<>(context.m_174027_().m_171103_(ModelLayers.f_171166_), true);

            // The armor layer gets its own pair of bone models with isArmor true, so surgery never
            // hides armor pieces drawn over the skeleton.
            this.m_115326_(new HumanoidArmorLayer<>(
                    this,
                    new SkeletonPlayerModel(
                            context.m_174023_(wither ? ModelLayers.f_171217_ : ModelLayers.f_171238_),
                            true
                    ),
                    new SkeletonPlayerModel(
                            context.m_174023_(wither ? ModelLayers.f_171218_ : ModelLayers.f_171239_),
                            true
                    ),
                    context.m_266367_()
            ));
            // Layers added through m_115326_ run in this order. Surgery flesh therefore comes
            // after armor, held items and SackBackLayer, the bogged and parched shells come after
            // the flesh, and the mushrooms come last.
            this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
            this.m_115326_(new SackBackLayer<>(this));
            this.m_115326_(new ZombieSurgeryLayer(this));
            // The shell layers are left out of the wither renderer. The mushroom layer is added to
            // both renderers but returns early unless the stage is BOGGED.
            if (!wither) {
                this.m_115326_(new BoggedOverlayLayer(this, context));
                this.m_115326_(new ParchedOverlayLayer(this, context));
            }
            this.m_115326_(new BoggedMushroomLayer(this));
        }

        /**
         * Picks the model for the player's stage before handing off to the base class, because the
         * base draw and every layer read the model from f_115290_. Any stage other than BOGGED or
         * PARCHED, null included, falls back to normalModel.
         */
        @Override
        public void m_7392_(AbstractClientPlayer player, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
            AfterdeathStage.ZombieStage stage = ClientPlayerStateCache.getZombieStage(player.m_20148_());
            if (stage == AfterdeathStage.ZombieStage.BOGGED) {
                this.f_115290_ = boggedModel;
            } else if (stage == AfterdeathStage.ZombieStage.PARCHED) {
                this.f_115290_ = parchedModel;
            } else {
                this.f_115290_ = normalModel;
            }
            
            int count = ClientPlayerStateCache.getSurgeryRottenFleshCount(player.m_20148_());
            this.f_115290_.currentSurgeryCount = count;
            
            // setModelProperties must follow the swap so that the arm poses, crouch flag and swim
            // amount land on the model that is actually drawn.
            this.setModelProperties(player, partialTick);
            super.m_7392_(player, entityYaw, partialTick, poseStack, buffer, packedLight);
        }

        /**
         * Scales the whole body by 1.2 on each axis for the wither form only. The plain skeleton
         * keeps the base scale.
         */
        @Override
        protected void m_7546_(AbstractClientPlayer player, PoseStack poseStack, float partialTicks) {
            if (this.wither) {
                poseStack.m_85841_(1.2F, 1.2F, 1.2F);
            }
        }

        /**
         * Extends the base body rotation with two extra cases. When m_21255_ holds, the body tilts
         * by progress times (-90 - pitch) unless m_21209_ holds, and then it turns about Y toward
         * the horizontal velocity. Otherwise, a positive swim amount tilts the body toward
         * targetAngle. ZombieFormRenderer repeats this method line for line, so a change here
         * belongs in both.
         */
        @Override
        protected void m_7523_(AbstractClientPlayer player, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTicks) {
            float swimAmount = player.m_20998_(partialTicks);
            if (player.m_21255_()) {
                super.m_7523_(player, poseStack, ageInTicks, rotationYaw, partialTicks);
                float elapsed = (float) player.m_21256_() + partialTicks;
                // progress grows with the square of elapsed ticks and is clamped to [0, 1]. For
                // example, 5 ticks give 25 × 0.01 = 0.25, and from 10 ticks on it stays at 1.
                float progress = Mth.m_14036_(elapsed * elapsed * 0.01F, 0.0F, 1.0F);
                if (!player.m_21209_()) {
                    poseStack.m_252781_(Axis.f_252529_.m_252977_(progress * (-90.0F - player.m_146909_())));
                }
                Vec3 look = player.m_20252_(partialTicks);
                Vec3 velocity = player.m_20184_();
                double velocityLength = velocity.m_165925_();
                double lookLength = look.m_165925_();
                // Both values must be above zero, so the division below never has a zero
                // denominator, for instance when the player has no horizontal motion.
                if (velocityLength > 0.0 && lookLength > 0.0) {
                    // Only the x and z parts enter the dot and cross products, so the turn stays
                    // in the horizontal plane. cosAngle is the dot product divided by the root of
                    // the two m_165925_ values multiplied together.
                    double cosAngle = (velocity.f_82479_ * look.f_82479_ + velocity.f_82481_ * look.f_82481_) / Math.sqrt(velocityLength * lookLength);
                    double cross = velocity.f_82479_ * look.f_82481_ - velocity.f_82481_ * look.f_82479_;
                    // A negative cosine skips the turn. Otherwise its size is the arc cosine and
                    // its direction is the sign of cross.
                    if (cosAngle >= 0.0) {
                        poseStack.m_252781_(Axis.f_252436_.m_252961_((float) (Math.signum(cross) * Math.acos(cosAngle))));
                    }
                }
            } else if (swimAmount > 0.0F) {
                super.m_7523_(player, poseStack, ageInTicks, rotationYaw, partialTicks);
                // With m_20069_ the target follows the pitch, and without it the target is a flat
                // -90 degrees. swimAngle is m_14179_ of swimAmount between 0 and that target.
                float targetAngle = player.m_20069_() ? -90.0F - player.m_146909_() : -90.0F;
                float swimAngle = Mth.m_14179_(swimAmount, 0.0F, targetAngle);
                poseStack.m_252781_(Axis.f_252529_.m_252977_(swimAngle));
                // The extra translation of (0, -1, 0.3) is applied only when m_6067_ holds. It
                // comes after the tilt, so it moves along the tilted axes.
                if (player.m_6067_()) {
                    poseStack.m_252880_(0.0F, -1.0F, 0.3F);
                }
            } else {
                super.m_7523_(player, poseStack, ageInTicks, rotationYaw, partialTicks);
            }
        }

        /**
         * The texture follows the same stage split as the model swap. Wither always uses its own
         * texture, BOGGED and PARCHED use their afterdeath textures, and every other stage, null
         * included, uses the plain skeleton texture.
         */
        @Override
        public ResourceLocation m_5478_(AbstractClientPlayer player) {
            if (this.wither) {
                return WITHER_SKELETON_TEXTURE;
            }
            AfterdeathStage.ZombieStage stage = ClientPlayerStateCache.getZombieStage(player.m_20148_());
            if (stage == AfterdeathStage.ZombieStage.BOGGED) {
                return BOGGED_TEXTURE;
            }
            if (stage == AfterdeathStage.ZombieStage.PARCHED) {
                return PARCHED_TEXTURE;
            }
            return SKELETON_TEXTURE;
        }

        /**
         * Draws one first-person arm with the same shared models as the world render. Depending on
         * the surgery count and showZombieSurgeryOverlay, the arm is bone, flesh, or bone under
         * partly transparent flesh.
         */
        private void renderHand(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player, HumanoidArm arm) {
            AfterdeathStage.ZombieStage stage = ClientPlayerStateCache.getZombieStage(player.m_20148_());
            if (stage == AfterdeathStage.ZombieStage.BOGGED) {
                this.f_115290_ = boggedModel;
            } else if (stage == AfterdeathStage.ZombieStage.PARCHED) {
                this.f_115290_ = parchedModel;
            } else {
                this.f_115290_ = normalModel;
            }
            
            // A partial tick of 0 is passed here, and the cleared fields and zero-argument m_6973_
            // call remove the other motion inputs. The arm is therefore drawn from a rest pose,
            // not from whatever the last world render left in the shared model.
            this.setModelProperties(player, 0.0F);
            this.f_115290_.f_102608_ = 0.0F;
            this.f_115290_.f_102817_ = false;
            this.f_115290_.f_102818_ = 0.0F;
            this.f_115290_.m_6973_(player, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
            ModelPart modelArm = arm == HumanoidArm.RIGHT ? this.f_115290_.f_102811_ : this.f_115290_.f_102812_;
            // Zeroing f_104203_ after m_6973_ overrides what that call set on this arm, so the
            // caller's pose stack alone places the hand.
            modelArm.f_104203_ = 0.0F;
            
            // Arm-specific surgery check
            int count = ClientPlayerStateCache.getSurgeryRottenFleshCount(player.m_20148_());
            // The fade follows the same steps as ZombieSurgeryLayer: the right arm goes 7→0.33,
            // 8→0.66, 9+→1, and the left arm goes 10, 11, 12. At full alpha, with the overlay on,
            // the bone arm is skipped entirely.
            float alpha = 0.0F;
            if (arm == HumanoidArm.RIGHT) {
                if (count >= 9) alpha = 1.0f;
                else if (count == 8) alpha = 0.66f;
                else if (count == 7) alpha = 0.33f;
            } else {
                if (count >= 12) alpha = 1.0f;
                else if (count == 11) alpha = 0.66f;
                else if (count == 10) alpha = 0.33f;
            }
            
            // The bone arm and its bogged or parched outer sleeve draw only while flesh does not
            // fully cover it, or always with the surgery overlay off (no flesh is drawn then).
            if (alpha < 1.0F || !ClientConfig.showZombieSurgeryOverlay) {
                VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110446_(this.m_5478_(player)));
                modelArm.m_104301_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_);
                // Outer layer(s) for hand rendering
                if (stage == AfterdeathStage.ZombieStage.BOGGED) {
                    // The outer sleeve copies the bone arm's pose through m_104315_ before
                    // drawing, because the outer models are not posed anywhere in this method.
                    ModelPart outerArm = arm == HumanoidArm.RIGHT ? this.boggedOuterModel.f_102811_ : this.boggedOuterModel.f_102812_;
                    outerArm.m_104315_(modelArm);
                    VertexConsumer outerVc = buffer.m_6299_(RenderType.m_110458_(BOGGED_TEXTURE));
                    outerArm.m_104301_(poseStack, outerVc, packedLight, OverlayTexture.f_118083_);
                } else if (stage == AfterdeathStage.ZombieStage.PARCHED) {
                    ModelPart outerArm = arm == HumanoidArm.RIGHT ? this.parchedOuterModel.f_102811_ : this.parchedOuterModel.f_102812_;
                    outerArm.m_104315_(modelArm);
                    VertexConsumer outerVc = buffer.m_6299_(RenderType.m_110458_(PARCHED_TEXTURE));
                    outerArm.m_104301_(poseStack, outerVc, packedLight, OverlayTexture.f_118083_);
                }
            }
            // Runs only for a partly or fully covered arm with the overlay on. For example, a
            // count of 7 on the right arm gives alpha 0.33, so both the bone arm above and a faint
            // flesh arm are drawn.
            if (alpha > 0.0F && ClientConfig.showZombieSurgeryOverlay) {
                boolean useVanilla = ClientConfig.useVanillaZombieSkins;
                ResourceLocation texture;
                ResourceLocation outerTexture = null;
                HumanoidModel<AbstractClientPlayer> surgeryModel;
                HumanoidModel<AbstractClientPlayer> outerModel = null;
                float red = 1.0F, green = 1.0F, blue = 1.0F;

                String undeadType = ClientPlayerStateCache.getUndeadType(player.m_20148_());
                // The variant follows the stage first, with BOGGED counted as drowned and PARCHED
                // as husk, and then the cached undead type. Comparing through the literal's equals
                // means a null type fails both tests and falls to the plain zombie case.
                boolean isDrownedVariant = stage == AfterdeathStage.ZombieStage.BOGGED || "drowned".equals(undeadType);
                boolean isHuskVariant = stage == AfterdeathStage.ZombieStage.PARCHED || "husk".equals(undeadType);

                // With vanilla skins, drowned draws a body and an outer shell, while husk and
                // zombie have no outer pass. Without them, the player's own skin serves both
                // passes with a fixed tint per variant, and surgeryModel and outerModel are the
                // same PlayerModel object.
                if (useVanilla) {
                    if (isDrownedVariant) {
                        surgeryModel = drownedSurgeryModel;
                        outerModel = drownedOuterSurgeryModel;
                        texture = DROWNED_TEXTURE;
                        outerTexture = DROWNED_OUTER_TEXTURE;
                    } else if (isHuskVariant) {
                        surgeryModel = huskSurgeryModel;
                        texture = HUSK_TEXTURE;
                    } else {
                        surgeryModel = zombieSurgeryModel;
                        texture = ZOMBIE_TEXTURE;
                    }
                } else {
                    // Any skin model name other than "slim" uses the wide playerModel.
                    boolean slim = player.m_108564_().equals("slim");
                    PlayerModel<AbstractClientPlayer> pModel = slim ? playerModelSlim : playerModel;
                    surgeryModel = pModel;
                    outerModel = pModel;
                    texture = player.m_108560_();
                    outerTexture = texture;

                    // ZombieSurgeryLayer uses the same three color triples for the same variants,
                    // so a change to one set belongs in the other.
                    if (isDrownedVariant) {
                        red = 0.561f;
                        green = 0.945f;
                        blue = 0.847f;
                    } else if (isHuskVariant) {
                        red = 0.792f;
                        green = 0.729f;
                        blue = 0.596f;
                    } else {
                        // Steve/Alex Green
                        red = 0.2f;
                        green = 0.95f;
                        blue = 0.2f;
                    }
                }

                // The flesh arm takes all six pose fields from the bone arm, so it lies exactly
                // where the bone arm is. copyRotation in ZombieSurgeryLayer copies the same six
                // fields.
                ModelPart activeArm = arm == HumanoidArm.RIGHT ? surgeryModel.f_102811_ : surgeryModel.f_102812_;
                activeArm.f_104203_ = modelArm.f_104203_;
                activeArm.f_104204_ = modelArm.f_104204_;
                activeArm.f_104205_ = modelArm.f_104205_;
                activeArm.f_104200_ = modelArm.f_104200_;
                activeArm.f_104201_ = modelArm.f_104201_;
                activeArm.f_104202_ = modelArm.f_104202_;
                
                VertexConsumer baseVc = buffer.m_6299_(RenderType.m_110473_(texture));
                activeArm.m_104306_(poseStack, baseVc, packedLight, OverlayTexture.f_118083_, red, green, blue, alpha);
                // For a PlayerModel, the outer pass draws f_103375_ or f_103374_ instead of the
                // base arm parts, which lets one model object supply both passes.
                if (outerModel != null && outerTexture != null) {
                    ModelPart outerArm;
                    if (outerModel instanceof PlayerModel<?> pModel) {
                        outerArm = arm == HumanoidArm.RIGHT ? pModel.f_103375_ : pModel.f_103374_;
                    } else {
                        outerArm = arm == HumanoidArm.RIGHT ? outerModel.f_102811_ : outerModel.f_102812_;
                    }
                    if (outerArm != null) {
                        outerArm.m_104315_(activeArm);
                        // When the outer texture equals the base one, as it does with the player
                        // skin, the existing consumer is reused instead of asking the buffer
                        // source again.
                        VertexConsumer outerVc = outerTexture.equals(texture) ? baseVc : buffer.m_6299_(RenderType.m_110473_(outerTexture));
                        outerArm.m_104306_(poseStack, outerVc, packedLight, OverlayTexture.f_118083_, red, green, blue, alpha);
                    }
                }
            }
        }

        /**
         * Writes per-player state onto whichever model f_115290_ holds at the moment, so it must
         * run after the model swap. It calls m_8009_(true), copies m_6047_ into f_102817_ and the
         * swim amount into f_102818_, and then assigns the two hand poses.
         */
        private void setModelProperties(AbstractClientPlayer player, float partialTick) {
            this.f_115290_.currentSurgeryCount = ClientPlayerStateCache.getSurgeryRottenFleshCount(player.m_20148_());
            this.f_115290_.m_8009_(true);
            this.f_115290_.f_102817_ = player.m_6047_();
            this.f_115290_.f_102818_ = player.m_20998_(partialTick);
            HumanoidModel.ArmPose mainPose = AfterdeathSkeletonPlayerRenderer.getArmPose(player, InteractionHand.MAIN_HAND);
            HumanoidModel.ArmPose offPose = AfterdeathSkeletonPlayerRenderer.getArmPose(player, InteractionHand.OFF_HAND);
            // When the main hand's pose reports m_102897_, the off hand is reduced to EMPTY or
            // ITEM, so it cannot show a use pose at the same time.
            if (mainPose.m_102897_()) {
                offPose = player.m_21206_().m_41619_() ? HumanoidModel.ArmPose.EMPTY : HumanoidModel.ArmPose.ITEM;
            }
            // When m_5737_ is RIGHT, f_102816_ receives the main-hand pose and f_102815_ the
            // off-hand pose. For LEFT the two are swapped.
            if (player.m_5737_() == HumanoidArm.RIGHT) {
                this.f_115290_.f_102816_ = mainPose;
                this.f_115290_.f_102815_ = offPose;
            } else {
                this.f_115290_.f_102816_ = offPose;
                this.f_115290_.f_102815_ = mainPose;
            }
        }
    }

    /**
     * Maps one hand's stack to an arm pose. An m_41619_ stack gives EMPTY. While m_7655_ is this
     * hand and m_21212_ is positive, the stack's UseAnim picks one of seven use poses. Any other
     * anim, or no active use, falls to the last line, which gives CROSSBOW_HOLD for a CrossbowItem
     * passing m_40932_ while f_20911_ is false, and ITEM otherwise.
     */
    private static HumanoidModel.ArmPose getArmPose(AbstractClientPlayer player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (stack.m_41619_()) {
            return HumanoidModel.ArmPose.EMPTY;
        }
        if (player.m_7655_() == hand && player.m_21212_() > 0) {
            UseAnim useAnim = stack.m_41780_();
            if (useAnim == UseAnim.BLOCK) {
                return HumanoidModel.ArmPose.BLOCK;
            }
            if (useAnim == UseAnim.BOW) {
                return HumanoidModel.ArmPose.BOW_AND_ARROW;
            }
            if (useAnim == UseAnim.SPEAR) {
                return HumanoidModel.ArmPose.THROW_SPEAR;
            }
            if (useAnim == UseAnim.CROSSBOW) {
                return HumanoidModel.ArmPose.CROSSBOW_CHARGE;
            }
            if (useAnim == UseAnim.SPYGLASS) {
                return HumanoidModel.ArmPose.SPYGLASS;
            }
            if (useAnim == UseAnim.TOOT_HORN) {
                return HumanoidModel.ArmPose.TOOT_HORN;
            }
            if (useAnim == UseAnim.BRUSH) {
                return HumanoidModel.ArmPose.BRUSH;
            }
        }
        return !player.f_20911_ && stack.m_41720_() instanceof CrossbowItem && CrossbowItem.m_40932_(stack)
                ? HumanoidModel.ArmPose.CROSSBOW_HOLD
                : HumanoidModel.ArmPose.ITEM;
    }

    /**
     * Bone body that can hide parts already covered by surgery flesh. isArmor marks armor and
     * outer-shell copies, which skip the hiding. currentSurgeryCount is set by the renderer before
     * each draw and starts at 0, which hides nothing.
     */
    private static final class SkeletonPlayerModel extends HumanoidModel<AbstractClientPlayer> {
        private final boolean isArmor;
        private int currentSurgeryCount = 0;

        private SkeletonPlayerModel(ModelPart root, boolean isArmor) {
            super(root);
            this.isArmor = isArmor;
        }

        /**
         * Hides parts by surgery count for this one draw only. A count of 3 hides f_102813_, 6
         * hides f_102814_, 9 hides f_102811_, 12 hides f_102812_, 20 hides f_102810_, and 24 hides
         * f_102808_ and f_102809_. With a count of 10, the first three are hidden and the rest
         * draw.
         */
        @Override
        public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
            if (isArmor || !ClientConfig.showZombieSurgeryOverlay) {
                super.m_7695_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
                return;
            }

            // Hide the bone parts that surgery has already covered with flesh.
            boolean origHead = f_102808_.f_104207_;
            boolean origHat = f_102809_.f_104207_;
            boolean origBody = f_102810_.f_104207_;
            boolean origRightArm = f_102811_.f_104207_;
            boolean origLeftArm = f_102812_.f_104207_;
            boolean origRightLeg = f_102813_.f_104207_;
            boolean origLeftLeg = f_102814_.f_104207_;

            if (currentSurgeryCount >= 3) f_102813_.f_104207_ = false;
            if (currentSurgeryCount >= 6) f_102814_.f_104207_ = false;
            if (currentSurgeryCount >= 9) f_102811_.f_104207_ = false;
            if (currentSurgeryCount >= 12) f_102812_.f_104207_ = false;
            if (currentSurgeryCount >= 20) f_102810_.f_104207_ = false;
            if (currentSurgeryCount >= 24) {
                f_102808_.f_104207_ = false;
                f_102809_.f_104207_ = false;
            }

            super.m_7695_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);

            // Restore visibility for next frame/layer
            f_102808_.f_104207_ = origHead;
            f_102809_.f_104207_ = origHat;
            f_102810_.f_104207_ = origBody;
            f_102811_.f_104207_ = origRightArm;
            f_102812_.f_104207_ = origLeftArm;
            f_102813_.f_104207_ = origRightLeg;
            f_102814_.f_104207_ = origLeftLeg;
        }
    }

    /**
     * Draws surgery flesh over the bone body part by part, with each part's opacity rising in
     * steps as the count grows. The models it borrows from parentRenderer are also used by
     * renderHand and by every other player, so it poses them fully before each draw.
     */
    private static final class ZombieSurgeryLayer extends RenderLayer<AbstractClientPlayer, SkeletonPlayerModel> {
        private final SkeletonFormRenderer parentRenderer;
        
        public ZombieSurgeryLayer(SkeletonFormRenderer parentRenderer) {
            super(parentRenderer);
            this.parentRenderer = parentRenderer;
        }

        @Override
        public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
            // Nothing is drawn with the overlay off or with a count of zero or less.
            if (!ClientConfig.showZombieSurgeryOverlay) return;
            int count = ClientPlayerStateCache.getSurgeryRottenFleshCount(player.m_20148_());
            if (count <= 0) return;

            boolean useVanilla = ClientConfig.useVanillaZombieSkins;
            ResourceLocation texture;
            ResourceLocation outerTexture = null;
            
            HumanoidModel<AbstractClientPlayer> surgeryModel;
            HumanoidModel<AbstractClientPlayer> outerModel = null;
            
            float red = 1.0f, green = 1.0f, blue = 1.0f;
            // Variant choice repeats renderHand: the stage is checked first, then the undead type
            // string, and a null type ends in the plain zombie case.
            var stage = ClientPlayerStateCache.getZombieStage(player.m_20148_());
            String undeadType = ClientPlayerStateCache.getUndeadType(player.m_20148_());
            boolean isDrownedVariant = stage == AfterdeathStage.ZombieStage.BOGGED || "drowned".equals(undeadType);
            boolean isHuskVariant = stage == AfterdeathStage.ZombieStage.PARCHED || "husk".equals(undeadType);

            if (useVanilla) {
                if (isDrownedVariant) {
                    surgeryModel = parentRenderer.drownedSurgeryModel;
                    outerModel = parentRenderer.drownedOuterSurgeryModel;
                    texture = DROWNED_TEXTURE; // Drowned texture doesn't need tint usually
                    outerTexture = DROWNED_OUTER_TEXTURE;
                } else if (isHuskVariant) {
                    surgeryModel = parentRenderer.huskSurgeryModel;
                    texture = HUSK_TEXTURE;
                } else {
                    surgeryModel = parentRenderer.zombieSurgeryModel;
                    texture = ZOMBIE_TEXTURE;
                }
            } else {
                boolean slim = player.m_108564_().equals("slim");
                PlayerModel<AbstractClientPlayer> pModel = slim ? parentRenderer.playerModelSlim : parentRenderer.playerModel;
                surgeryModel = pModel;
                outerModel = pModel;
                texture = player.m_108560_();
                outerTexture = texture;

                if (isDrownedVariant) {
                    red = 0.561f;
                    green = 0.945f;
                    blue = 0.847f;
                } else if (isHuskVariant) {
                    red = 0.792f;
                    green = 0.729f;
                    blue = 0.596f;
                } else {
                    red = 0.2f;
                    green = 0.95f;
                    blue = 0.2f;
                }
            }

            // Sync posing
            surgeryModel.f_102609_ = this.m_117386_().f_102609_;
            surgeryModel.f_102610_ = this.m_117386_().f_102610_;
            surgeryModel.f_102817_ = this.m_117386_().f_102817_;
            surgeryModel.f_102608_ = this.m_117386_().f_102608_;
            
            copyRotation(this.m_117386_().f_102813_, surgeryModel.f_102813_);
            copyRotation(this.m_117386_().f_102814_, surgeryModel.f_102814_);
            copyRotation(this.m_117386_().f_102811_, surgeryModel.f_102811_);
            copyRotation(this.m_117386_().f_102812_, surgeryModel.f_102812_);
            copyRotation(this.m_117386_().f_102810_, surgeryModel.f_102810_);
            copyRotation(this.m_117386_().f_102808_, surgeryModel.f_102808_);
            copyRotation(this.m_117386_().f_102809_, surgeryModel.f_102809_);
            
            // When outerModel is the same PlayerModel as surgeryModel, these writes repeat the
            // ones above. The extra PlayerModel fields f_103374_ to f_103378_ are then posed from
            // the matching base parts, so the outer passes line up with the body.
            if (outerModel != null) {
                outerModel.f_102609_ = surgeryModel.f_102609_;
                outerModel.f_102610_ = surgeryModel.f_102610_;
                outerModel.f_102817_ = surgeryModel.f_102817_;
                outerModel.f_102608_ = surgeryModel.f_102608_;
                copyRotation(this.m_117386_().f_102813_, outerModel.f_102813_);
                copyRotation(this.m_117386_().f_102814_, outerModel.f_102814_);
                copyRotation(this.m_117386_().f_102811_, outerModel.f_102811_);
                copyRotation(this.m_117386_().f_102812_, outerModel.f_102812_);
                copyRotation(this.m_117386_().f_102810_, outerModel.f_102810_);
                copyRotation(this.m_117386_().f_102808_, outerModel.f_102808_);
                copyRotation(this.m_117386_().f_102809_, outerModel.f_102809_);
                
                if (outerModel instanceof PlayerModel<?> pModel) {
                    if (pModel.f_103377_ != null) copyRotation(this.m_117386_().f_102813_, pModel.f_103377_);
                    if (pModel.f_103376_ != null) copyRotation(this.m_117386_().f_102814_, pModel.f_103376_);
                    if (pModel.f_103375_ != null) copyRotation(this.m_117386_().f_102811_, pModel.f_103375_);
                    if (pModel.f_103374_ != null) copyRotation(this.m_117386_().f_102812_, pModel.f_103374_);
                    if (pModel.f_103378_ != null) copyRotation(this.m_117386_().f_102810_, pModel.f_103378_);
                }
            }

            VertexConsumer baseVc = buffer.m_6299_(RenderType.m_110473_(texture));
            // outerVc is null when there is no outer model or no outer texture, as with vanilla
            // zombie and husk, and that skips every outer pass below. Matching textures share one
            // consumer.
            VertexConsumer outerVc = (outerModel != null && outerTexture != null) ? (outerTexture.equals(texture) ? baseVc : buffer.m_6299_(RenderType.m_110473_(outerTexture))) : null;

            // Priority: Legs
            float rightLegAlpha = 0.0f;
            // Each limb fades in over three counts and then stays opaque, so a right leg at counts
            // 1, 2 and 3 gets 0.33, 0.66 and 1. The left leg, right arm and left arm follow in the
            // next three-count bands, which match the hide thresholds in SkeletonPlayerModel.
            if (count >= 3) rightLegAlpha = 1.0f;
            else if (count == 2) rightLegAlpha = 0.66f;
            else if (count == 1) rightLegAlpha = 0.33f;

            float leftLegAlpha = 0.0f;
            if (count >= 6) leftLegAlpha = 1.0f;
            else if (count == 5) leftLegAlpha = 0.66f;
            else if (count == 4) leftLegAlpha = 0.33f;

            // Priority: Arms
            float rightArmAlpha = 0.0f;
            if (count >= 9) rightArmAlpha = 1.0f;
            else if (count == 8) rightArmAlpha = 0.66f;
            else if (count == 7) rightArmAlpha = 0.33f;

            float leftArmAlpha = 0.0f;
            if (count >= 12) leftArmAlpha = 1.0f;
            else if (count == 11) leftArmAlpha = 0.66f;
            else if (count == 10) leftArmAlpha = 0.33f;

            // Body and Head overlays for full peel
            float bodyAlpha = 0.0f;
            // The body fades linearly from 13 to 20. A count of 16 gives (16 - 12) / 8 = 0.5, a
            // count of 13 gives 0.125, and 20 or more gives 1.
            if (count >= 20) bodyAlpha = 1.0f;
            else if (count >= 13) bodyAlpha = (float)(count - 12) / 8.0f;

            float headAlpha = 0.0f;
            // The head fades from 21 to 24. A count of 22 gives (22 - 20) / 4 = 0.5, and from 24
            // on, where SkeletonPlayerModel hides the bone head, the head is fully opaque.
            if (count >= 24) headAlpha = 1.0f;
            else if (count >= 21) headAlpha = (float)(count - 20) / 4.0f;

            // Render individual parts if they still have outer material
            if (rightLegAlpha > 0) {
                // Each part draws its base flesh first and then its outer piece. A PlayerModel
                // uses its extra outer field, while a separate outer model such as the drowned
                // shell uses its own matching part. The outerModel != surgeryModel test keeps one
                // model from drawing the same part twice.
                surgeryModel.f_102813_.m_104306_(poseStack, baseVc, packedLight, OverlayTexture.f_118083_, red, green, blue, rightLegAlpha);
                if (outerVc != null) {
                    if (outerModel instanceof PlayerModel<?> pModel && pModel.f_103377_ != null) {
                        pModel.f_103377_.m_104306_(poseStack, outerVc, packedLight, OverlayTexture.f_118083_, red, green, blue, rightLegAlpha);
                    } else if (outerModel != null && outerModel != surgeryModel) {
                        outerModel.f_102813_.m_104306_(poseStack, outerVc, packedLight, OverlayTexture.f_118083_, red, green, blue, rightLegAlpha);
                    }
                }
            }
            if (leftLegAlpha > 0) {
                surgeryModel.f_102814_.m_104306_(poseStack, baseVc, packedLight, OverlayTexture.f_118083_, red, green, blue, leftLegAlpha);
                if (outerVc != null) {
                    if (outerModel instanceof PlayerModel<?> pModel && pModel.f_103376_ != null) {
                        pModel.f_103376_.m_104306_(poseStack, outerVc, packedLight, OverlayTexture.f_118083_, red, green, blue, leftLegAlpha);
                    } else if (outerModel != null && outerModel != surgeryModel) {
                        outerModel.f_102814_.m_104306_(poseStack, outerVc, packedLight, OverlayTexture.f_118083_, red, green, blue, leftLegAlpha);
                    }
                }
            }
            if (rightArmAlpha > 0) {
                surgeryModel.f_102811_.m_104306_(poseStack, baseVc, packedLight, OverlayTexture.f_118083_, red, green, blue, rightArmAlpha);
                if (outerVc != null) {
                    if (outerModel instanceof PlayerModel<?> pModel && pModel.f_103375_ != null) {
                        pModel.f_103375_.m_104306_(poseStack, outerVc, packedLight, OverlayTexture.f_118083_, red, green, blue, rightArmAlpha);
                    } else if (outerModel != null && outerModel != surgeryModel) {
                        outerModel.f_102811_.m_104306_(poseStack, outerVc, packedLight, OverlayTexture.f_118083_, red, green, blue, rightArmAlpha);
                    }
                }
            }
            if (leftArmAlpha > 0) {
                surgeryModel.f_102812_.m_104306_(poseStack, baseVc, packedLight, OverlayTexture.f_118083_, red, green, blue, leftArmAlpha);
                if (outerVc != null) {
                    if (outerModel instanceof PlayerModel<?> pModel && pModel.f_103374_ != null) {
                        pModel.f_103374_.m_104306_(poseStack, outerVc, packedLight, OverlayTexture.f_118083_, red, green, blue, leftArmAlpha);
                    } else if (outerModel != null && outerModel != surgeryModel) {
                        outerModel.f_102812_.m_104306_(poseStack, outerVc, packedLight, OverlayTexture.f_118083_, red, green, blue, leftArmAlpha);
                    }
                }
            }
            if (bodyAlpha > 0) {
                surgeryModel.f_102810_.m_104306_(poseStack, baseVc, packedLight, OverlayTexture.f_118083_, red, green, blue, bodyAlpha);
                if (outerVc != null) {
                    if (outerModel instanceof PlayerModel<?> pModel && pModel.f_103378_ != null) {
                        pModel.f_103378_.m_104306_(poseStack, outerVc, packedLight, OverlayTexture.f_118083_, red, green, blue, bodyAlpha);
                    } else if (outerModel != null && outerModel != surgeryModel) {
                        outerModel.f_102810_.m_104306_(poseStack, outerVc, packedLight, OverlayTexture.f_118083_, red, green, blue, bodyAlpha);
                    }
                }
            }
            if (headAlpha > 0) {
                surgeryModel.f_102808_.m_104306_(poseStack, baseVc, packedLight, OverlayTexture.f_118083_, red, green, blue, headAlpha);
                if (outerVc != null) {
                    // A PlayerModel draws only its f_102809_ as the outer head piece, while a
                    // separate outer model draws both of its head parts below.
                    if (outerModel instanceof PlayerModel<?> pModel && pModel.f_102809_ != null) {
                        pModel.f_102809_.m_104306_(poseStack, outerVc, packedLight, OverlayTexture.f_118083_, red, green, blue, headAlpha);
                    } else if (outerModel != null && outerModel != surgeryModel) {
                        // Render both head and hat of the outer model.
                        outerModel.f_102808_.m_104306_(poseStack, outerVc, packedLight, OverlayTexture.f_118083_, red, green, blue, headAlpha);
                        outerModel.f_102809_.m_104306_(poseStack, outerVc, packedLight, OverlayTexture.f_118083_, red, green, blue, headAlpha);
                    }
                }
            }
        }

        /**
         * Copies six pose fields from source to dest. Visibility and any other part state are left
         * as they were.
         */
        private void copyRotation(ModelPart source, ModelPart dest) {
            dest.f_104203_ = source.f_104203_;
            dest.f_104204_ = source.f_104204_;
            dest.f_104205_ = source.f_104205_;
            dest.f_104200_ = source.f_104200_;
            dest.f_104201_ = source.f_104201_;
            dest.f_104202_ = source.f_104202_;
        }
    }

    /**
     * Adds three crossed-quad mushrooms to the head of a BOGGED player. TEX_W and TEX_H convert
     * pixel offsets into UVs, so they must match the bogged texture's size.
     */
    private static final class BoggedMushroomLayer extends RenderLayer<AbstractClientPlayer, SkeletonPlayerModel> {
        private static final float TEX_W = 64.0F;
        private static final float TEX_H = 64.0F;

        public BoggedMushroomLayer(LivingEntityRenderer<AbstractClientPlayer, SkeletonPlayerModel> parentRenderer) {
            super(parentRenderer);
        }

        @Override
        public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
            AfterdeathStage.ZombieStage stage = ClientPlayerStateCache.getZombieStage(player.m_20148_());
            // Nothing is drawn when the stage is not BOGGED or when isSheared reports true for the
            // player.
            if (stage != AfterdeathStage.ZombieStage.BOGGED || ClientPlayerStateCache.isSheared(player.m_20148_())) {
                return;
            }
            int surgeryCount = ClientPlayerStateCache.getSurgeryRottenFleshCount(player.m_20148_());
            // With the overlay on and a count of 24 or more, the head is covered in flesh, so the
            // mushrooms are skipped. With the overlay off, they draw regardless of count.
            boolean hideHeadMushrooms = ClientConfig.showZombieSurgeryOverlay && surgeryCount >= 24;
            if (hideHeadMushrooms) {
                return; // full peel: no mushrooms on head
            }

            VertexConsumer vc = buffer.m_6299_(RenderType.m_110458_(BOGGED_TEXTURE));
            // The push here and the pop at the end bracket the head transform, so later layers get
            // the stack back unchanged.
            poseStack.m_85836_();
            // Applying the head part's m_104299_ puts the three positions below in the head's
            // frame, so the mushrooms move with the head.
            this.m_117386_().f_102808_.m_104299_(poseStack);

            // Center (3.0, -7.0, 3.0), Offset (50, 48)
            renderCrossedMushroom(poseStack, vc, packedLight, 3.0f, -7.0f, 3.0f, 50, 48, 6, 4, 0.0f);

            // Side (-3.0, -7.0, -3.0), Offset (50, 54)
            renderCrossedMushroom(poseStack, vc, packedLight, -3.0f, -7.0f, -3.0f, 50, 54, 6, 4, 0.0f);

            // Lower Side (-3.0, -0.5, 4.0), Offset (50, 60), Rotation: xRot=-90 degrees
            renderCrossedMushroom(poseStack, vc, packedLight, -3.0f, -0.5f, 4.0f, 50, 60, 6, 4, -90.0f);
            
            poseStack.m_85849_();
        }

        /**
         * Emits two upright quads crossed at +45 and -45 degrees about Y that share one texture
         * rectangle, with positions given in pixels and divided by 16. For texU 50, texV 48 and a
         * 6 by 4 rectangle, U runs from 50/64 = 0.78125 to 56/64 = 0.875 and V from 0.75 to
         * 0.8125. The half width is 6 / 2 / 16 = 0.1875 and the height is 0.25.
         */
        private static void renderCrossedMushroom(PoseStack poseStack, VertexConsumer vc, int packedLight, 
                                                 float x, float yBase, float z, int texU, int texV, int texW, int texH, float xRot) {
            float minU = (float)texU / TEX_W;
            float minV = (float)texV / TEX_H;
            float maxU = (float)(texU + texW) / TEX_W;
            float maxV = (float)(texV + texH) / TEX_H;

            float halfW = (float)texW / 2.0F / 16.0F;
            float height = (float)texH / 16.0F;

            // Each quad gets its own push and pop, so the first 45-degree turn does not carry into
            // the second.
            for (int i = 0; i < 2; i++) {
                poseStack.m_85836_();
                poseStack.m_252880_(x / 16.0F, yBase / 16.0F, z / 16.0F);
                // The optional X rotation comes after the translation and before the Y turn, so a
                // tipped mushroom pivots about its own base point.
                if (xRot != 0) {
                    poseStack.m_252781_(Axis.f_252529_.m_252977_(xRot));
                }
                poseStack.m_252781_(Axis.f_252436_.m_252977_(i == 0 ? 45.0F : -45.0F));
                
                Matrix4f pose = poseStack.m_85850_().m_252922_();
                Matrix3f normal = poseStack.m_85850_().m_252943_();

                // Quad
                vc.m_252986_(pose, -halfW, 0.0F, 0.0F).m_6122_(255, 255, 255, 255).m_7421_(minU, maxV).m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_252939_(normal, 0.0F, 0.0F, 1.0F).m_5752_();
                vc.m_252986_(pose,  halfW, 0.0F, 0.0F).m_6122_(255, 255, 255, 255).m_7421_(maxU, maxV).m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_252939_(normal, 0.0F, 0.0F, 1.0F).m_5752_();
                vc.m_252986_(pose,  halfW, -height, 0.0F).m_6122_(255, 255, 255, 255).m_7421_(maxU, minV).m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_252939_(normal, 0.0F, 0.0F, 1.0F).m_5752_();
                vc.m_252986_(pose, -halfW, -height, 0.0F).m_6122_(255, 255, 255, 255).m_7421_(minU, minV).m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_252939_(normal, 0.0F, 0.0F, 1.0F).m_5752_();
                
                poseStack.m_85849_();
            }
        }
    }

    /**
     * Copies the parent model's pose onto the overlay model and renders it
     * with the given texture.
     */
    private static void renderOverlayStuckToBody(HumanoidModel parentModel, HumanoidModel overlayModel, ResourceLocation texture, PoseStack poseStack, MultiBufferSource buffer, int packedLight, float red, float green, float blue) {
        // m_102872_ runs before the part copies. The seven m_104315_ calls then take each part's
        // pose from the parent, so the overlay sits on the posed body. The overlay is drawn at
        // alpha 1, and its own m_7695_ decides which parts show.
        parentModel.m_102872_(overlayModel);
        overlayModel.f_102808_.m_104315_(parentModel.f_102808_);
        overlayModel.f_102809_.m_104315_(parentModel.f_102809_);
        overlayModel.f_102810_.m_104315_(parentModel.f_102810_);
        overlayModel.f_102811_.m_104315_(parentModel.f_102811_);
        overlayModel.f_102812_.m_104315_(parentModel.f_102812_);
        overlayModel.f_102813_.m_104315_(parentModel.f_102813_);
        overlayModel.f_102814_.m_104315_(parentModel.f_102814_);

        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110458_(texture));
        overlayModel.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, red, green, blue, 1.0F);
    }

    /** Mirrors the surgery visibility logic from {@link SkeletonPlayerModel} for overlay super-renders. */
    private static void applySurgeryVisibility(HumanoidModel<?> model, int surgeryCount) {
        // Leaves the model untouched when the overlay is off, which matches SkeletonPlayerModel
        // skipping its hiding in that case.
        if (!ClientConfig.showZombieSurgeryOverlay) {
            return;
        }
        // Flags are only ever cleared here, never set back, so callers must snapshot with
        // captureVisibility first and restore afterward.
        if (surgeryCount >= 3) model.f_102813_.f_104207_ = false;
        if (surgeryCount >= 6) model.f_102814_.f_104207_ = false;
        if (surgeryCount >= 9) model.f_102811_.f_104207_ = false;
        if (surgeryCount >= 12) model.f_102812_.f_104207_ = false;
        if (surgeryCount >= 20) model.f_102810_.f_104207_ = false;
        if (surgeryCount >= 24) { model.f_102808_.f_104207_ = false; model.f_102809_.f_104207_ = false; }
    }

    /**
     * The array order is fixed: indices 0 to 6 hold f_102808_, f_102809_, f_102810_, f_102811_,
     * f_102812_, f_102813_ and f_102814_. restoreVisibility reads them back by the same indices,
     * so the two methods must change together.
     */
    private static boolean[] captureVisibility(HumanoidModel<?> model) {
        return new boolean[]{ model.f_102808_.f_104207_, model.f_102809_.f_104207_, model.f_102810_.f_104207_, model.f_102811_.f_104207_, model.f_102812_.f_104207_, model.f_102813_.f_104207_, model.f_102814_.f_104207_ };
    }

    private static void restoreVisibility(HumanoidModel<?> model, boolean[] snap) {
        model.f_102808_.f_104207_ = snap[0]; model.f_102809_.f_104207_ = snap[1]; model.f_102810_.f_104207_ = snap[2];
        model.f_102811_.f_104207_ = snap[3]; model.f_102812_.f_104207_ = snap[4];
        model.f_102813_.f_104207_ = snap[5]; model.f_102814_.f_104207_ = snap[6];
    }

    /**
     * Draws the bogged outer shell over the bone body, for BOGGED players only. Its model is built
     * with isArmor true, so surgery hiding is applied from outside through applySurgeryVisibility.
     */
    private static final class BoggedOverlayLayer extends RenderLayer<AbstractClientPlayer, SkeletonPlayerModel> {
        private final SkeletonPlayerModel overlayModel;
        public BoggedOverlayLayer(LivingEntityRenderer<AbstractClientPlayer, SkeletonPlayerModel> parentRenderer, EntityRendererProvider.Context context) {
            super(parentRenderer);
            this.overlayModel = new SkeletonPlayerModel(context.m_174023_(AfterdeathClientRegistration.BOGGED_OUTER_LAYER), true);
        }

        @Override
        public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
            AfterdeathStage.ZombieStage stage = ClientPlayerStateCache.getZombieStage(player.m_20148_());
            if (stage != AfterdeathStage.ZombieStage.BOGGED) {
                return;
            }
            ResourceLocation texture = BOGGED_TEXTURE;
            int surgeryCount = ClientPlayerStateCache.getSurgeryRottenFleshCount(player.m_20148_());
            boolean[] snap = captureVisibility(overlayModel);
            applySurgeryVisibility(overlayModel, surgeryCount);
            // The finally block restores the snapshot even if drawing throws, so the reused
            // overlayModel does not carry hidden parts into later frames.
            try {
                renderOverlayStuckToBody(this.m_117386_(), overlayModel, texture, poseStack, buffer, packedLight, 1.0F, 1.0F, 1.0F);
            } finally {
                restoreVisibility(overlayModel, snap);
            }
        }
    }

    /**
     * Works like BoggedOverlayLayer, but for PARCHED players, using the parched outer layer and
     * its own texture constant.
     */
    private static final class ParchedOverlayLayer extends RenderLayer<AbstractClientPlayer, SkeletonPlayerModel> {
        private final SkeletonPlayerModel overlayModel;
        private static final ResourceLocation PARCHED_OVERLAY_TEXTURE = new ResourceLocation("afterdeath", "textures/entity/parched.png");

        public ParchedOverlayLayer(LivingEntityRenderer<AbstractClientPlayer, SkeletonPlayerModel> parentRenderer, EntityRendererProvider.Context context) {
            super(parentRenderer);
            this.overlayModel = new SkeletonPlayerModel(context.m_174023_(AfterdeathClientRegistration.PARCHED_OUTER_LAYER), true);
        }

        @Override
        public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
            AfterdeathStage.ZombieStage stage = ClientPlayerStateCache.getZombieStage(player.m_20148_());
            if (stage != AfterdeathStage.ZombieStage.PARCHED) {
                return;
            }
            int surgeryCount = ClientPlayerStateCache.getSurgeryRottenFleshCount(player.m_20148_());
            boolean[] snap = captureVisibility(overlayModel);
            applySurgeryVisibility(overlayModel, surgeryCount);
            try {
                renderOverlayStuckToBody(this.m_117386_(), overlayModel, PARCHED_OVERLAY_TEXTURE, poseStack, buffer, packedLight, 1.0F, 1.0F, 1.0F);
            } finally {
                restoreVisibility(overlayModel, snap);
            }
        }
    }

    /**
     * Selects which vanilla layers, texture and extra outer layer a ZombieFormRenderer uses.
     * Anything other than HUSK or DROWNED is treated as ZOMBIE.
     */
    public enum ZombieFormType {
        ZOMBIE, HUSK, DROWNED
    }

    /**
     * Flesh body that can hold both arms forward after the normal posing.
     */
    private static final class ZombiePlayerModel extends HumanoidModel<AbstractClientPlayer> {
        public ZombiePlayerModel(ModelPart root) {
            super(root);
        }

        @Override
        public void m_6973_(AbstractClientPlayer player, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
            super.m_6973_(player, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
            // The arm override applies only with zombiePlayerArmPose on and m_6117_ false.
            // AnimationUtils.m_102102_ sets the arms first. While f_102608_ is at most 0, both
            // arms' f_104203_ are then fixed at -1.4; a positive f_102608_ leaves the m_102102_
            // result in place.
            if (ClientConfig.zombiePlayerArmPose && !player.m_6117_()) {
                AnimationUtils.m_102102_(f_102812_, f_102811_, true, f_102608_, ageInTicks);
                float armX = -1.4f;
                if (f_102608_ <= 0.0f) {
                    f_102812_.f_104203_ = armX;
                    f_102811_.f_104203_ = armX;
                }
            }
        }
    }

    /**
     * Draws flesh forms with vanilla zombie, husk or drowned models. One instance per type is
     * shared by every player of that type, and the stage matters only for the tint layer and the
     * hand tint.
     */
    private static final class ZombieFormRenderer extends LivingEntityRenderer<AbstractClientPlayer, HumanoidModel<AbstractClientPlayer>> {
        private final ZombieFormType type;
        private final HumanoidModel<AbstractClientPlayer> outerModel;

        private ZombieFormRenderer(EntityRendererProvider.Context context, ZombieFormType type) {
            // The body layer and both armor layers are chosen from the type with the same nested
            // test: HUSK first, then DROWNED, otherwise the zombie layer.
            super(context, new ZombiePlayerModel(
                    context.m_174023_(type == ZombieFormType.HUSK ? ModelLayers.f_171188_ : type == ZombieFormType.DROWNED ? ModelLayers.f_171136_ : ModelLayers.f_171223_)
            ), 0.5F);
            this.type = type;

            this.m_115326_(new HumanoidArmorLayer<>(
                    this,
                    new HumanoidModel<>(context.m_174023_(type == ZombieFormType.HUSK ? ModelLayers.f_171189_ : type == ZombieFormType.DROWNED ? ModelLayers.f_171137_ : ModelLayers.f_171226_)),
                    new HumanoidModel<>(context.m_174023_(type == ZombieFormType.HUSK ? ModelLayers.f_171190_ : type == ZombieFormType.DROWNED ? ModelLayers.f_171138_ : ModelLayers.f_171227_)),
                    context.m_266367_()
            ));
            this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
            this.m_115326_(new SackBackLayer<>(this));

            // Only drowned gets an outer shell: outerModel for the hand, plus a
            // DrownedPlayerOuterLayer with its own model for the body. The tint layer is added
            // last, after the shell.
            if (type == ZombieFormType.DROWNED) {
                this.outerModel = new HumanoidModel<>(context.m_174023_(ModelLayers.f_171139_));
                this.m_115326_(new DrownedPlayerOuterLayer(this, context));
            } else {
                this.outerModel = null;
            }

            this.m_115326_(new ZombieFormTintLayer(this));
        }

        /**
         * Poses the shared model for this player before the base draw, because nothing else here
         * resets the arm poses between players.
         */
        @Override
        public void m_7392_(AbstractClientPlayer player, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
            this.setModelProperties(player, partialTick);
            super.m_7392_(player, entityYaw, partialTick, poseStack, buffer, packedLight);
        }

        /**
         * Same body rotation as SkeletonFormRenderer.m_7523_, kept line for line.
         */
        @Override
        protected void m_7523_(AbstractClientPlayer player, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTicks) {
            float swimAmount = player.m_20998_(partialTicks);
            if (player.m_21255_()) {
                super.m_7523_(player, poseStack, ageInTicks, rotationYaw, partialTicks);
                float elapsed = (float) player.m_21256_() + partialTicks;
                float progress = Mth.m_14036_(elapsed * elapsed * 0.01F, 0.0F, 1.0F);
                if (!player.m_21209_()) {
                    poseStack.m_252781_(Axis.f_252529_.m_252977_(progress * (-90.0F - player.m_146909_())));
                }
                Vec3 look = player.m_20252_(partialTicks);
                Vec3 velocity = player.m_20184_();
                double velocityLength = velocity.m_165925_();
                double lookLength = look.m_165925_();
                if (velocityLength > 0.0 && lookLength > 0.0) {
                    double cosAngle = (velocity.f_82479_ * look.f_82479_ + velocity.f_82481_ * look.f_82481_) / Math.sqrt(velocityLength * lookLength);
                    double cross = velocity.f_82479_ * look.f_82481_ - velocity.f_82481_ * look.f_82479_;
                    if (cosAngle >= 0.0) {
                        poseStack.m_252781_(Axis.f_252436_.m_252961_((float) (Math.signum(cross) * Math.acos(cosAngle))));
                    }
                }
            } else if (swimAmount > 0.0F) {
                super.m_7523_(player, poseStack, ageInTicks, rotationYaw, partialTicks);
                float targetAngle = player.m_20069_() ? -90.0F - player.m_146909_() : -90.0F;
                float swimAngle = Mth.m_14179_(swimAmount, 0.0F, targetAngle);
                poseStack.m_252781_(Axis.f_252529_.m_252977_(swimAngle));
                if (player.m_6067_()) {
                    poseStack.m_252880_(0.0F, -1.0F, 0.3F);
                }
            } else {
                super.m_7523_(player, poseStack, ageInTicks, rotationYaw, partialTicks);
            }
        }

        private void setModelProperties(AbstractClientPlayer player, float partialTick) {
            // Same pose setup as the skeleton form's, but it writes to the model returned by
            // m_7200_, because this renderer has no model swap.
            HumanoidModel<AbstractClientPlayer> humanoidModel = this.m_7200_();
            humanoidModel.m_8009_(true);
            humanoidModel.f_102817_ = player.m_6047_();
            humanoidModel.f_102818_ = player.m_20998_(partialTick);
            HumanoidModel.ArmPose mainPose = AfterdeathSkeletonPlayerRenderer.getArmPose(player, InteractionHand.MAIN_HAND);
            HumanoidModel.ArmPose offPose = AfterdeathSkeletonPlayerRenderer.getArmPose(player, InteractionHand.OFF_HAND);
            if (mainPose.m_102897_()) {
                offPose = player.m_21206_().m_41619_() ? HumanoidModel.ArmPose.EMPTY : HumanoidModel.ArmPose.ITEM;
            }
            if (player.m_5737_() == HumanoidArm.RIGHT) {
                humanoidModel.f_102816_ = mainPose;
                humanoidModel.f_102815_ = offPose;
            } else {
                humanoidModel.f_102816_ = offPose;
                humanoidModel.f_102815_ = mainPose;
            }
        }

        /**
         * The texture depends only on the type fixed at construction, never on the stage.
         */
        @Override
        public ResourceLocation m_5478_(AbstractClientPlayer player) {
            return switch (this.type) {
                case HUSK -> HUSK_TEXTURE;
                case DROWNED -> DROWNED_TEXTURE;
                default -> ZOMBIE_TEXTURE;
            };
        }

        /**
         * Draws one first-person arm in four steps: a rest pose, the textured arm, the drowned
         * sleeve for DROWNED, and then a second pass tinted at alpha 0.5 for older stages. Unlike
         * the skeleton hand, it does not use the surgery count.
         */
        public void renderHand(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player, HumanoidArm arm) {
            this.setModelProperties(player, 0.0F);
            this.f_115290_.f_102608_ = 0.0F;
            this.f_115290_.f_102817_ = false;
            this.f_115290_.f_102818_ = 0.0F;
            // The zero arguments and cleared fields give a rest pose. f_104203_ is then zeroed on
            // the drawn arm, so the caller's pose stack alone places it.
            this.f_115290_.m_6973_(player, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);

            ModelPart modelArm = arm == HumanoidArm.RIGHT ? this.f_115290_.f_102811_ : this.f_115290_.f_102812_;
            modelArm.f_104203_ = 0.0F;
            VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110446_(this.m_5478_(player)));
            modelArm.m_104301_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_);

            if (this.type == ZombieFormType.DROWNED && this.outerModel != null) {
                ModelPart outerArm = arm == HumanoidArm.RIGHT ? this.outerModel.f_102811_ : this.outerModel.f_102812_;
                // The drowned sleeve copies the arm's pose through m_104315_, because outerModel
                // itself is never posed.
                outerArm.m_104315_(modelArm);
                VertexConsumer outerVc = buffer.m_6299_(RenderType.m_110458_(DROWNED_OUTER_TEXTURE));
                outerArm.m_104301_(poseStack, outerVc, packedLight, OverlayTexture.f_118083_);
            }

            // getOlderStageTint returns null for fresh stages, so only older stages get the extra
            // pass, the same rule ZombieFormTintLayer uses for the body.
            var stage = ClientPlayerStateCache.getZombieStage(player.m_20148_());
            if (stage != null) {
                AfterdeathTintHelper.Tint tint = AfterdeathSkeletonPlayerRenderer.getOlderStageTint(stage);
                if (tint != null) {
                    VertexConsumer tintVc = buffer.m_6299_(RenderType.m_110473_(this.m_5478_(player)));
                    modelArm.m_104306_(poseStack, tintVc, packedLight, OverlayTexture.f_118083_, tint.red(), tint.green(), tint.blue(), 0.5F);
                }
            }
        }
    }

    /**
     * Draws the drowned outer shell on every call, stuck to the parent's current pose. Only the
     * DROWNED renderer registers this layer.
     */
    private static final class DrownedPlayerOuterLayer extends RenderLayer<AbstractClientPlayer, HumanoidModel<AbstractClientPlayer>> {
        private final HumanoidModel<AbstractClientPlayer> outerModel;
        public DrownedPlayerOuterLayer(LivingEntityRenderer<AbstractClientPlayer, HumanoidModel<AbstractClientPlayer>> parent, EntityRendererProvider.Context context) {
            super(parent);
            this.outerModel = new HumanoidModel<>(context.m_174023_(ModelLayers.f_171139_));
        }

        @Override
        public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
            renderOverlayStuckToBody(this.m_117386_(), outerModel, DROWNED_OUTER_TEXTURE, poseStack, buffer, packedLight, 1.0F, 1.0F, 1.0F);
        }
    }

    /**
     * Redraws the whole posed parent model once more with the form texture, colored by the stage's
     * tint at alpha 0.5. For example, an OLD_ZOMBIE player gets a second pass colored (0.04, 0.26,
     * 0.09).
     */
    private static final class ZombieFormTintLayer extends RenderLayer<AbstractClientPlayer, HumanoidModel<AbstractClientPlayer>> {
        private final ZombieFormRenderer parentRenderer;
        public ZombieFormTintLayer(ZombieFormRenderer parentRenderer) {
            super(parentRenderer);
            this.parentRenderer = parentRenderer;
        }

        @Override
        public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
            var stage = ClientPlayerStateCache.getZombieStage(player.m_20148_());
            if (stage == null) return;
            AfterdeathTintHelper.Tint tint = AfterdeathSkeletonPlayerRenderer.getOlderStageTint(stage);
            if (tint == null) return;
            // The texture comes from parentRenderer, so the tint pass uses the same image as the
            // base body.
            VertexConsumer vc = buffer.m_6299_(RenderType.m_110473_(parentRenderer.m_5478_(player)));
            this.m_117386_().m_7695_(poseStack, vc, packedLight, OverlayTexture.f_118083_, tint.red(), tint.green(), tint.blue(), 0.5F);
        }
    }

    /**
     * Returns a tint for six stages and null for every other stage, including the fresh stages and
     * the bone stages. The null check comes first because a switch on a null enum throws
     * NullPointerException.
     */
    private static AfterdeathTintHelper.Tint getOlderStageTint(AfterdeathStage.ZombieStage stage) {
        if (stage == null) return null;
        return switch (stage) {
            // Zombie: Bright green rotting flesh, dark green old skin
            case ROTTING_ZOMBIE -> new AfterdeathTintHelper.Tint(0.42f, 0.74f, 0.1f, 0.5f);
            case OLD_ZOMBIE -> new AfterdeathTintHelper.Tint(0.04f, 0.26f, 0.09f, 0.5f);
            // Drowned: Greenish-teal rotting, sickly-cyan bloated
            case ROTTING_DROWNED -> new AfterdeathTintHelper.Tint(0.514f, 0.914f, 0.737f, 0.5f);
            case BLOATED_DROWNED -> new AfterdeathTintHelper.Tint(0.451f, 0.898f, 0.596f, 0.5f);
            // Husk: Sandy tan rotting, dry dusty mummified
            case ROTTING_HUSK -> new AfterdeathTintHelper.Tint(0.729f, 0.671f, 0.541f, 0.5f);
            case MUMMIFIED_HUSK -> new AfterdeathTintHelper.Tint(0.659f, 0.608f, 0.494f, 0.5f);
            default -> null;
        };
    }

}
