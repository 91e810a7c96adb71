/*
 * Registers client rendering and UI hooks on two buses. The outer class's handlers run on the mod
 * bus during loading: layer definitions are registered first, so the renderers built from the same
 * context in AddLayers can bake the four skeleton layers, and then overlays, colour handlers and
 * the config screen factory are registered. The nested ScreenHooks class has no bus set, so it
 * listens on Forge's game bus for events fired during play: joining a server, drawing players and
 * arms, and opening screens. Both classes only forward to other client classes, which keep any
 * state.
 */
package com.example.examplemod.client;

import com.example.examplemod.AfterdeathNetwork;
import com.example.examplemod.ExampleMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Client-only hookup: the model layers of the bone-stage armour and overlays, the undead players'
 * replacement bodies (third person and the first-person arm), the tints, the HUD stage bar,
 * the infected blocks' colours, the skin model sent on joining, the config screen
 * behind the mod list's Config button, the create-world settings button and the converter's
 * once-per-launch disclaimer on the title screen.
 */
@Mod.EventBusSubscriber(modid = ExampleMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class AfterdeathClientRegistration {
    /**
     * Two layers for each of the two undead forms: an inner body and an outer shell, both built by
     * skeletonLayer with different cube growth.
     */
    public static final ModelLayerLocation PARCHED_INNER_LAYER = layer("parched", "inner_armor");
    public static final ModelLayerLocation BOGGED_INNER_LAYER = layer("bogged", "inner_armor");
    public static final ModelLayerLocation PARCHED_OUTER_LAYER = layer("parched", "outer");
    public static final ModelLayerLocation BOGGED_OUTER_LAYER = layer("bogged", "outer");

    private AfterdeathClientRegistration() {
    }

    /**
     * The location is the model name under the mod's namespace, plus the layer name, so parched
     * and bogged never share a location.
     */
    private static ModelLayerLocation layer(String model, String layer) {
        return new ModelLayerLocation(new ResourceLocation(ExampleMod.MODID, model), layer);
    }

    @SubscribeEvent
    public static void onRegisterLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // The suppliers run when the game bakes model layers, not here. The inner layers pass the
        // f_171458_ deformation and the outer layers grow every cube by 0.25, so the outer shell
        // sits over the inner bones.
        event.registerLayerDefinition(PARCHED_INNER_LAYER, () -> skeletonLayer(CubeDeformation.f_171458_));
        event.registerLayerDefinition(BOGGED_INNER_LAYER, () -> skeletonLayer(CubeDeformation.f_171458_));
        event.registerLayerDefinition(PARCHED_OUTER_LAYER, () -> skeletonLayer(new CubeDeformation(0.25F)));
        event.registerLayerDefinition(BOGGED_OUTER_LAYER, () -> skeletonLayer(new CubeDeformation(0.25F)));
    }

    /** A skeleton's body (two-pixel limbs) on a 64x64 texture; the outer layers sit a little over the bones. */
    private static LayerDefinition skeletonLayer(CubeDeformation grow) {
        // The base humanoid mesh is built with the same growth, and the four limbs are then given
        // again under the humanoid part names as 2x12x2 boxes.
        MeshDefinition mesh = HumanoidModel.m_170681_(grow, 0.0F);
        PartDefinition root = mesh.m_171576_();
        // Each box starts at -1 on x and z, so it is centred on its pivot. Arms pivot at x = -5 or
        // 5 and y = 2, and legs at x = -2 or 2 and y = 12. Arms read the texture from (40, 16) and
        // legs from (0, 16), and each left part reuses its right part's region with the extra flag
        // set.
        root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(-1.0F, -2.0F, -1.0F, 2.0F, 12.0F, 2.0F, grow), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171555_(true).m_171488_(-1.0F, -2.0F, -1.0F, 2.0F, 12.0F, 2.0F, grow), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 12.0F, 2.0F, grow), PartPose.m_171419_(-2.0F, 12.0F, 0.0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171555_(true).m_171488_(-1.0F, 0.0F, -1.0F, 2.0F, 12.0F, 2.0F, grow), PartPose.m_171419_(2.0F, 12.0F, 0.0F));
        // The texture size must match the skin or armour textures drawn on these layers: 64 by 64
        // pixels.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /** The undead forms' renderers are built from the same context as the game's; players get the tint layer. */
    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        AfterdeathSkeletonPlayerRenderer.bootstrap(event.getContext());
        AfterdeathTintOverlays.addPlayerLayers(event);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Every press of the mod list's Config button builds a new config screen whose parent is
        // the screen that was open. The minecraft argument is not used.
        ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((minecraft, parent) -> new AfterdeathConfigScreen(parent)));
    }

    @SubscribeEvent
    public static void onRegisterOverlays(RegisterGuiOverlaysEvent event) {
        // Registered below all, the full-screen tint is drawn under the game's HUD elements.
        // Registered above all, the stage bar is drawn over every other overlay.
        event.registerBelowAll("stage_tint", AfterdeathTintOverlays.FULLSCREEN);
        event.registerAboveAll("stage_progress", AfterdeathStageProgressBar.INSTANCE);
    }

    /** Each infected block is tinted after its original (grass, foliage and water follow the biome). */
    @SubscribeEvent
    public static void onRegisterBlockColors(RegisterColorHandlersEvent.Block event) {
        // One colour handler per infected block. Each lambda captures that block's original, so
        // the helper colours the infected state as if it were the original block.
        ExampleMod.INFECTED_TO_ORIGINAL_BLOCK.forEach((infected, original) -> event.register(
                (state, level, pos, tintIndex) -> AfterdeathTintHelper.getBlockColor(original, state, level, pos, tintIndex), infected));
    }

    /**
     * No bus is given here, so these handlers subscribe to Forge's game event bus rather than the
     * mod bus.
     */
    @Mod.EventBusSubscriber(modid = ExampleMod.MODID, value = Dist.CLIENT)
    public static final class ScreenHooks {
        private ScreenHooks() {
        }

        /** The server picks the zombie sound pitch by the player's skin model. */
        @SubscribeEvent
        public static void onLoggingIn(ClientPlayerNetworkEvent.LoggingIn event) {
            // Calling equals on the literal sends false for any model name other than "slim", and
            // also when the name is null.
            AfterdeathNetwork.sendSlimModelToServer("slim".equals(event.getPlayer().m_108564_()));
        }

        @SubscribeEvent
        public static void onRenderPlayer(RenderPlayerEvent.Pre event) {
            // All of the third-person handling, including any cancelling of the normal player
            // render, is left to the skeleton renderer.
            AfterdeathSkeletonPlayerRenderer.render(event);
        }

        @SubscribeEvent
        public static void onRenderArm(RenderArmEvent event) {
            // A true result means the skeleton renderer drew its own arm. Cancelling then stops
            // the normal arm, and no tint is drawn over it. Otherwise the normal arm is drawn and
            // the hand tint is added over it.
            if (AfterdeathSkeletonPlayerRenderer.renderFirstPersonHand(event.getPoseStack(), event.getMultiBufferSource(),
                    event.getPackedLight(), event.getPlayer(), event.getArm())) {
                event.setCanceled(true);
            } else {
                AfterdeathTintOverlays.renderHandTint(event);
            }
        }

        @SubscribeEvent
        public static void onScreenInit(ScreenEvent.Init.Post event) {
            // Post fires after the screen has laid out its own widgets, so the added button stays,
            // and the screen's fields are set when they are read.
            Minecraft minecraft = Minecraft.m_91087_();
            // The title screen gets the converter disclaimer check. The create-world screen gets a
            // 150 by 20 button at y = 90, which opens the config screen in create-world mode and
            // passes create::onCreate as the action that finishes creating the world.
            if (event.getScreen() instanceof TitleScreen title) {
                AfterdeathConfigScreen.maybeShowConverterLaunchDisclaimer(minecraft, title);
            } else if (event.getScreen() instanceof CreateWorldScreen create) {
                // The server settings for the new world, with "Create World" in place of Done.
                event.addListener(Button.m_253074_(Component.m_237115_("screen.afterdeath.config.create_world_button"),
                                b -> minecraft.m_91152_(AfterdeathConfigScreen.createWorldMode(create, create::onCreate)))
                        .m_252987_(create.f_96543_ / 2 - 75, 90, 150, 20).m_253136_());
            }
        }
    }
}
