// Stand-in for Minecraft 1.20.1's Minecraft client (not the real game): the open screen, window, font, game dir, level and player.
package net.minecraft.client;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.ResourceManager;

import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

public class Minecraft {
    private static Minecraft instance;
    // The window is 854 x 480 at GUI scale 2: screens lay out in 427 x 240.
    public static final int GUI_SCALE = 2;
    public final int guiWidth = 427;
    public final int guiHeight = 240;

    public final File f_91069_; // gameDirectory
    public final Font f_91062_ = new Font(); // font
    public Screen f_91080_; // screen
    public ClientLevel f_91073_; // level
    public LocalPlayer f_91074_; // player
    private MinecraftServer singleplayerServer;
    private final TextureManager textureManager = new TextureManager();
    private final ResourceManager resourceManager = new ResourceManager();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    public List<String> frameTexts = List.of(); // the text drawn in the last frame

    public final BlockColors blockColors = new BlockColors();
    public final ForgeGui gui = new ForgeGui();
    public final EntityRenderDispatcher entityRenderDispatcher;

    // As the game starts its client: mods register their block colours and HUD overlays on the mod bus.
    public Minecraft(File gameDirectory) {
        this.f_91069_ = gameDirectory;
        instance = this;
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.post(new RegisterColorHandlersEvent.Block(blockColors));
        modBus.post(new RegisterGuiOverlaysEvent(gui));
        // The model layers (the game's and the mods'), the renderers built from them, then the mods' renderer layers.
        EntityModelSet models = new EntityModelSet();
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(models));
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(models);
        entityRenderDispatcher = new EntityRenderDispatcher(context);
        modBus.post(new EntityRenderersEvent.AddLayers(context, entityRenderDispatcher.skins()));
    }

    public static Minecraft m_91087_() { return instance; } // getInstance

    public MinecraftServer m_91092_() { return singleplayerServer; } // getSingleplayerServer
    public TextureManager m_91097_() { return textureManager; } // getTextureManager
    public ResourceManager m_91098_() { return resourceManager; } // getResourceManager

    // In a world with the integrated server, or back at the main menu (all null).
    public void setWorld(MinecraftServer server, ClientLevel level, LocalPlayer player) {
        this.singleplayerServer = server;
        this.f_91073_ = level;
        this.f_91074_ = player;
    }

    // setScreen: the old screen is removed, the new one sized and built; no screen and no world is the title screen.
    public void m_91152_(Screen screen) {
        if (screen == null && f_91073_ == null) {
            screen = new TitleScreen();
        }
        Screen old = f_91080_;
        f_91080_ = screen;
        // The game calls removed on the old screen even when the same screen is set again.
        if (old != null && old != screen) {
            old.m_7861_();
        }
        if (screen != null) {
            screen.init(this, guiWidth, guiHeight);
        }
    }

    // Work for the client thread runs at the next runTasks (after each frame).
    public void execute(Runnable task) {
        // Always queued here; the game runs the task at once when called on the client thread
        // outside its task loop.
        tasks.add(task);
    }

    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }

    // One frame of the open screen into an image at window size (mouse at x, y in GUI coordinates).
    public BufferedImage frame(int mouseX, int mouseY) {
        BufferedImage image = new BufferedImage(guiWidth * GUI_SCALE, guiHeight * GUI_SCALE, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics graphics = new GuiGraphics(this, image, GUI_SCALE);
        graphics.m_280509_(0, 0, guiWidth, guiHeight, 0xFF101010);
        // An open screen hides the HUD here; in a world, the game draws the HUD under the screen.
        if (f_91080_ != null) {
            f_91080_.m_88315_(graphics, mouseX, mouseY, 1.0F);
        } else if (f_91074_ != null) {
            gui.render(graphics, 1.0F, guiWidth, guiHeight);
        }
        frameTexts = graphics.texts;
        runTasks();
        return image;
    }
}
