// Stand-in for Minecraft 1.20.1's CreateWorldScreen (not the real game): names a new world and creates it.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import java.util.function.Consumer;

public class CreateWorldScreen extends Screen {
    private final Screen lastScreen;
    private final Consumer<String> create;
    private EditBox nameBox;
    private String worldName = "New World";

    // `create` is the game's part: make the world of that name and join it.
    public CreateWorldScreen(Screen lastScreen, Consumer<String> create) {
        super(Component.m_237115_("selectWorld.create"));
        this.lastScreen = lastScreen;
        this.create = create;
    }

    @Override
    protected void m_7856_() {
        // Builds only a name box and two buttons; the game's screen lays out tabs of game, world
        // and further options.
        nameBox = new EditBox(f_96547_, f_96543_ / 2 - 100, 60, 200, 20, Component.m_237113_("World Name"));
        nameBox.m_94144_(worldName);
        nameBox.m_94151_(name -> worldName = name);
        m_142416_(nameBox);
        m_142416_(Button.m_253074_(Component.m_237115_("selectWorld.create"), b -> onCreate()).m_252987_(f_96543_ / 2 - 155, f_96544_ - 28, 150, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("gui.cancel"), b -> m_7379_()).m_252987_(f_96543_ / 2 + 5, f_96544_ - 28, 150, 20).m_253136_());
    }

    public void onCreate() {
        create.accept(worldName.isBlank() ? "New World" : worldName.trim());
    }

    @Override
    public void m_7379_() {
        f_96541_.m_91152_(lastScreen);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 20, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
