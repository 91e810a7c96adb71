// Stand-in for Minecraft 1.20.1's Screen (not the real game): a full-window UI with its widgets; passes input to them.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

import java.util.ArrayList;
import java.util.List;

public abstract class Screen implements Renderable, GuiEventListener {
    public static final ResourceLocation f_279548_ = new ResourceLocation("minecraft", "textures/gui/options_background.png"); // BACKGROUND_LOCATION
    protected final Component f_96539_; // title
    protected Minecraft f_96541_; // minecraft
    protected Font f_96547_; // font
    public int f_96543_; // width
    public int f_96544_; // height
    protected final List<Renderable> f_169369_ = new ArrayList<>(); // renderables
    private final List<GuiEventListener> children = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public Component m_96636_() { return f_96539_; } // getTitle

    // What the game does when it shows a screen: size it, then build its widgets.
    public final void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_169413_();
        m_7856_();
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, listener -> m_142416_((AbstractWidget) listener)));
    }

    protected void m_7856_() { // init
    }

    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) { // addRenderableWidget
        f_169369_.add(widget);
        children.add(widget);
        return widget;
    }

    protected void m_169413_() { // clearWidgets
        f_169369_.clear();
        children.clear();
    }

    public List<? extends GuiEventListener> m_6702_() { return children; } // children

    public GuiEventListener focused() {
        // Works out focus by asking each child, where the game's screen keeps the focused child in
        // its own field.
        return children.stream().filter(GuiEventListener::m_93696_).findFirst().orElse(null);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : List.copyOf(f_169369_)) {
            renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }

    // The first child that takes the click gets the focus.
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : List.copyOf(children)) {
            if (child.m_6375_(mouseX, mouseY, button)) {
                for (GuiEventListener other : children) {
                    if (other != child) {
                        other.m_93692_(false);
                    }
                }
                child.m_93692_(true);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Ignores every release; the game's screen ends any drag and passes the release to the
        // child under the pointer.
        return false;
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        GuiEventListener focused = focused();
        // Sends every drag to the focused child; the game's screen does so only while a drag begun
        // by a left click is under way.
        return focused != null && focused.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        for (GuiEventListener child : List.copyOf(children)) {
            if (child.m_5953_(mouseX, mouseY) && child.m_6050_(mouseX, mouseY, delta)) {
                return true;
            }
        }
        return false;
    }

    // Escape closes the screen; other keys go to the focused child.
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape always closes here, while the game's screen first asks whether it may close on
        // Escape; Tab and arrow-key focus moves are not handled.
        if (keyCode == 256) {
            m_7379_();
            return true;
        }
        GuiEventListener focused = focused();
        return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean charTyped(char c, int modifiers) {
        GuiEventListener focused = focused();
        return focused != null && focused.charTyped(c, modifiers);
    }

    public void m_7379_() { // onClose
        f_96541_.m_91152_(null);
    }

    public void m_7861_() { // removed
    }

    public void m_86600_() { // tick
    }

    // For the console: each widget with its bounds, label and state.
    public List<String> describe() {
        List<String> lines = new ArrayList<>();
        for (GuiEventListener child : children) {
            if (child instanceof AbstractWidget w) {
                lines.add(String.format("%s [%d,%d %dx%d] \"%s\"%s%s", w.getClass().getSimpleName().isEmpty() ? "Widget" : w.getClass().getSimpleName(),
                        w.m_252754_(), w.m_252907_(), w.m_5711_(), w.m_93694_(), w.m_6035_().getString(),
                        w.f_93623_ ? "" : " (inactive)", w.m_93696_() ? " (focused)" : ""));
            }
        }
        return lines;
    }
}
