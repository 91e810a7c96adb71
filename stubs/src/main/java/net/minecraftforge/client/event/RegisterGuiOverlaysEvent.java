// Stand-in for Forge 47's RegisterGuiOverlaysEvent (not the real Forge): mod-bus event where mods add HUD overlays.
package net.minecraftforge.client.event;

import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    private final ForgeGui gui;

    public RegisterGuiOverlaysEvent(ForgeGui gui) {
        this.gui = gui;
    }

    // Drawn before every overlay registered before it.
    public void registerBelowAll(String id, IGuiOverlay overlay) {
        gui.overlays().add(0, new ForgeGui.NamedGuiOverlay(id, overlay));
    }

    // Drawn after every overlay registered before it.
    public void registerAboveAll(String id, IGuiOverlay overlay) {
        gui.overlays().add(new ForgeGui.NamedGuiOverlay(id, overlay));
    }
}
