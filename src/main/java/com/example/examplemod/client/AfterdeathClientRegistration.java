package com.example.examplemod.client;

import com.example.examplemod.AfterdeathNetwork;
import com.example.examplemod.ExampleMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Client-only hookup: the model layers of the bone-stage armour and overlays, the HUD stage bar,
 * the infected blocks' colours, the skin model sent on joining, the config screen
 * behind the mod list's Config button, the create-world settings button and the converter's
 * once-per-launch disclaimer on the title screen.
 */
@Mod.EventBusSubscriber(modid = ExampleMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class AfterdeathClientRegistration {
    public static final ModelLayerLocation PARCHED_INNER_LAYER = layer("parched", "inner_armor");
    public static final ModelLayerLocation BOGGED_INNER_LAYER = layer("bogged", "inner_armor");
    public static final ModelLayerLocation PARCHED_OUTER_LAYER = layer("parched", "outer");
    public static final ModelLayerLocation BOGGED_OUTER_LAYER = layer("bogged", "outer");

    private AfterdeathClientRegistration() {
    }

    private static ModelLayerLocation layer(String model, String layer) {
        return new ModelLayerLocation(new ResourceLocation(ExampleMod.MODID, model), layer);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((minecraft, parent) -> new AfterdeathConfigScreen(parent)));
    }

    @SubscribeEvent
    public static void onRegisterOverlays(RegisterGuiOverlaysEvent event) {
        event.registerAboveAll("stage_progress", AfterdeathStageProgressBar.INSTANCE);
    }

    /** Each infected block is tinted after its original (grass, foliage and water follow the biome). */
    @SubscribeEvent
    public static void onRegisterBlockColors(RegisterColorHandlersEvent.Block event) {
        ExampleMod.INFECTED_TO_ORIGINAL_BLOCK.forEach((infected, original) -> event.register(
                (state, level, pos, tintIndex) -> AfterdeathTintHelper.getBlockColor(original, state, level, pos, tintIndex), infected));
    }

    @Mod.EventBusSubscriber(modid = ExampleMod.MODID, value = Dist.CLIENT)
    public static final class ScreenHooks {
        private ScreenHooks() {
        }

        /** The server picks the zombie sound pitch by the player's skin model. */
        @SubscribeEvent
        public static void onLoggingIn(ClientPlayerNetworkEvent.LoggingIn event) {
            AfterdeathNetwork.sendSlimModelToServer("slim".equals(event.getPlayer().m_108564_()));
        }

        @SubscribeEvent
        public static void onScreenInit(ScreenEvent.Init.Post event) {
            Minecraft minecraft = Minecraft.m_91087_();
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
