/*
 * Renders the client HUD into an off-screen 854 by 480 image and reads back the strings drawn on
 * it. The /zombie and /cure chat commands switch the player's state, and host ticks age the
 * player. client.frames runs before a read after ticking, so the HUD draws from the updated state.
 * Each test leaves the world in a finally block, so a failed assertion still leaves the client out
 * of the world.
 */
package com.example.examplemod;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import standin.Client;
import standin.Host;

import java.awt.image.BufferedImage;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

// C7: the HUD stage bar over the client's own player.
class HudTest {
    private final Host host = TestHost.get();
    private final Client client = ClientTest.client();

    // The text of one HUD frame.
    private List<String> hud() {
        GuiGraphics graphics = new GuiGraphics(client.minecraft, new BufferedImage(854, 480, BufferedImage.TYPE_INT_ARGB), 2);
        client.minecraft.gui.render(graphics, 1.0F, client.minecraft.guiWidth, client.minecraft.guiHeight);
        return graphics.texts;
    }

    /**
     * Takes the first drawn string ending in %, strips the sign and parses the rest, so "0.5%"
     * gives 0.5. If no such string was drawn, it fails and shows every text.
     */
    private static float percent(List<String> texts) {
        String text = texts.stream().filter(t -> t.endsWith("%")).findFirst().orElseThrow(() -> new AssertionError("no % in " + texts));
        return Float.parseFloat(text.substring(0, text.length() - 1));
    }

    @Test
    void rottingZombieHudShowsTheStageAndAProgressThatGrowsWithAge() {
        client.enterWorld("HudZed");
        try {
            assertEquals(List.of(), hud(), "a human has no stage bar");
            client.chat("/zombie HudZed rotting");
            List<String> start = hud();
            assertTrue(start.contains("Rotting Zombie"), start.toString());
            assertEquals(0.0F, percent(start));
            // 240 ticks are 1% of the rotting period (600 to 1800 seconds).
            for (int i = 0; i < 240; i++) {
                host.tick();
            }
            client.frames();
            float later = percent(hud());
            // The bound allows anything above 0 up to 1, rather than exactly 1.
            assertTrue(later > 0.0F && later <= 1.0F, later + "%");
            client.chat("/cure HudZed");
            assertEquals(List.of(), hud());
        } finally {
            client.leaveWorld();
        }
    }

    // A zombie drying out (the Nether counts as hot and dry) gets the drying bar above the stage bar.
    @Test
    void dryingZombieShowsTheDryingBar() {
        client.enterWorld("HudDrier");
        try {
            client.chat("/zombie HudDrier fresh");
            host.player("HudDrier").m_8999_(host.server().m_129880_(Level.f_46429_), 2401.5, 64, 2401.5, 0, 0);
            for (int i = 0; i < 80; i++) {
                host.tick();
            }
            client.frames();
            List<String> texts = hud();
            assertTrue(texts.contains("Drying") && texts.contains("Fresh Zombie"), texts.toString());
            // The drying value is the string drawn right after the last Drying label. After 80
            // ticks it must read from 10% to 13%.
            String drying = texts.get(texts.lastIndexOf("Drying") + 1);
            assertTrue(drying.matches("1[0-3]%"), drying);
        } finally {
            client.leaveWorld();
        }
    }
}
