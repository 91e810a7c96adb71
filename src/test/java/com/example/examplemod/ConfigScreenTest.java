/*
 * Drives the mod's config screen through the shared ClientTest client by clicking widgets found by
 * their labels and by typing. Each test then checks the static ClientConfig and Config fields, the
 * widget labels, or the TOML files written when Done is pressed. The read helper loads one TOML
 * file and returns the value at a dotted path. freshWorld gives the Server tab a saves/ world with
 * no saved profiles. Tests share static config state and files under TestHost.GAME_DIR, so close()
 * and the finally blocks restore the screen, the server and the files afterwards.
 */
package com.example.examplemod;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.AlertScreen;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import static com.example.examplemod.ClientTest.click;
import static com.example.examplemod.ClientTest.client;
import static com.example.examplemod.ClientTest.labels;
import static com.example.examplemod.ClientTest.widget;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

// The config screen driven by clicks and typing: Client tab, Server tab profiles, search.
class ConfigScreenTest {
    @AfterEach
    void close() throws IOException {
        // Key 256 is sent only while the config screen is still open, so that no screen from this
        // test is left for the next one.
        if (client().screen() instanceof com.example.examplemod.client.AfterdeathConfigScreen) {
            client().key(256);
        }
        // Both configs go back to defaults after every test, so a value changed here is never seen
        // by a later test, whether it runs in this class or in another one.
        ClientConfig.resetDefaults();
        Config.resetDefaults();
        Files.deleteIfExists(TestHost.GAME_DIR.resolve("defaultconfigs/afterdeath-server.toml"));
    }

    private static Object read(Path toml, String path) {
        // The config is opened in try-with-resources, so the file is closed again once the single
        // value has been read.
        try (CommentedFileConfig config = CommentedFileConfig.of(toml)) {
            config.load();
            return config.get(path);
        }
    }

    @Test
    void clientToggleSliderResetAndDoneWriteTheClientFile() {
        client().openModConfig();
        // The widget is looked up by its full label, including 30%, which is the value the later
        // Reset is expected to restore.
        AbstractWidget tint = widget("Screen tint: 30%");
        // The click position is worked out from the widget's own coordinates, and the next
        // assertion expects this click to set the tint to 100.
        client().click(tint.m_252754_() + tint.m_5711_() - 4, tint.m_252907_() + 10);
        assertEquals(100, ClientConfig.fullscreenTintAlphaPercent);
        // Reset asks for confirmation first, and only Yes puts the tint back from 100 to 30.
        click("Reset");
        click("Yes");
        assertEquals(30, ClientConfig.fullscreenTintAlphaPercent);
        click("HUD stage bar: ON");
        assertEquals("HUD stage bar: OFF", widget("HUD stage bar").m_6035_().getString());
        click("Done");
        // After Done the client file holds the HUD toggle as false and the tint as the reset value
        // 30, not the clicked value 100.
        Path file = TestHost.GAME_DIR.resolve("config/afterdeath-client.toml");
        assertEquals(false, read(file, "showHudStateIndicators"));
        assertEquals(30, read(file, "fullscreenTintAlphaPercent"));
    }

    // A fresh world folder under saves/ and no saved profiles.
    private static Path freshWorld(String name) throws IOException {
        // The folder name becomes the world's label in the Server tab's sidebar, and tests click
        // it by that name.
        Path world = TestHost.GAME_DIR.resolve("saves/" + name);
        if (Files.exists(world)) {
            try (Stream<Path> files = Files.walk(world)) {
                // Paths are deleted in reverse sorted order, so deeper paths go first and each
                // directory is already empty when its own delete comes.
                files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        Files.createDirectories(world);
        // Deleting the profiles file means no world starts out tied to a preset from an earlier
        // test.
        Files.deleteIfExists(TestHost.GAME_DIR.resolve("config/afterdeath-server-profiles.json"));
        return world;
    }

    @Test
    void presetAssignedToAWorldWritesItsServerToml() throws IOException {
        Path world = freshWorld("profile_world");

        client().openModConfig();
        click("Server");
        click("New Preset");
        // This edits the newly created preset, turning its Zombification from ON to OFF.
        click("Zombification: ON");
        click("profile_world");
        // When selected, profile_world follows Global, so it shows the Global value ON and its
        // widget flag f_93623_ is false.
        assertFalse(widget("Zombification").f_93623_, "a world following Global is read-only");
        assertEquals("Zombification: ON", widget("Zombification").m_6035_().getString());
        // After this click the world uses the preset, and the label shows the preset's OFF value.
        click("Using: Global");
        assertEquals("Zombification: OFF", widget("Zombification").m_6035_().getString());
        // A preset in use cannot be deleted: the screen names its worlds instead.
        click("New Preset");
        click("Delete");
        assertInstanceOf(AlertScreen.class, client().screen());
        click("OK");
        assertTrue(labels().contains("New Preset"));
        click("Done");
        // Done writes the world's own serverconfig TOML: Zombification comes from the preset as
        // false, and the keys the preset left alone keep their defaults, true and 40.
        Path toml = world.resolve("serverconfig/afterdeath-server.toml");
        assertEquals(false, read(toml, "main.enableZombificationOnDeath"));
        assertEquals(true, read(toml, "main.enableUndeadCustomRespawn"));
        assertEquals(40, read(toml, "respawn.undeadCaveMinY"));
    }

    @Test
    void customizedWorldIsEditableAndResetsToFactoryDefaults() throws IOException {
        Path world = freshWorld("profile_world");
        client().openModConfig();
        click("Server");
        click("profile_world");
        // Customize gives the world its own values, so the option becomes editable and the flag
        // reads true.
        click("Customize");
        assertTrue(widget("Zombification").f_93623_);
        click("Zombification: ON");
        // Defaults undoes the toggle just made, turning Zombification from OFF back to ON, which
        // shows it restores factory values.
        click("Defaults");
        assertEquals("Zombification: ON", widget("Zombification").m_6035_().getString());
        click("Undead custom respawn: ON");
        click("Done");
        Path toml = world.resolve("serverconfig/afterdeath-server.toml");
        // Only the respawn toggle made after Defaults reaches the file, and Zombification is saved
        // as its default true.
        assertEquals(false, read(toml, "main.enableUndeadCustomRespawn"));
        assertEquals(true, read(toml, "main.enableZombificationOnDeath"));
    }

    @Test
    void globalOnOffOptionReachesAPlayedWorld() throws IOException {
        client().openModConfig();
        click("Server");
        AbstractWidget search = widget("Search...");
        client().click(search.m_252754_() + search.m_5711_() - 8, search.m_252907_() + 10); // clear of the sidebar's last world
        // The typed text filters the Server tab, so the bogged stage toggle can be clicked by its
        // label.
        client().type("bogged stage");
        click("Enable bogged stage: ON");
        click("Done");
        // With no world selected, Done writes the Global value into the TOML of the world TestHost
        // is running.
        assertEquals(false, read(TestHost.get().worldDir().resolve("serverconfig/afterdeath-server.toml"), "main.enableBoggedStage"));
        // The server rereads its configs before the player joins, so the screen's later check sees
        // the value the server loaded.
        TestHost.get().reloadConfigs();
        client().enterWorld("BoggedViewer");
        try {
            client().openModConfig();
            click("Server");
            assertEquals("Enable bogged stage: OFF", widget("Enable bogged stage").m_6035_().getString());
        } finally {
            client().key(256);
            client().leaveWorld();
            // Files.delete throws if the file does not exist, so this cleanup depends on the test
            // having saved the profiles file.
            Files.delete(TestHost.GAME_DIR.resolve("config/afterdeath-server-profiles.json"));
            Config.resetDefaults();
            Config.SPEC.save(); // the shared world's TOML back to its defaults
        }
    }

    @Test
    void createWorldModeSettingsReachTheNewWorld() throws IOException {
        Path world = freshWorld("New World");
        // Removing the empty folder again leaves no New World directory on disk before the screen
        // creates the world.
        Files.delete(world);
        // As the client start's "new": the created world's server starts and the player joins it.
        client().minecraft.m_91152_(new CreateWorldScreen(client().screen(), name -> {
            // The world's name is resolved next to the removed folder, so the server starts on the
            // world that was just created under saves/.
            TestHost.get().startServer(world.resolveSibling(name));
            client().enterWorld("Creator");
        }));
        click("Afterdeath Settings");
        click("Zombification: ON");
        click("Create New World");
        try {
            // The setting chosen in Afterdeath Settings must be both in the new world's TOML and
            // in the running server's Config field.
            assertEquals(false, read(world.resolve("serverconfig/afterdeath-server.toml"), "main.enableZombificationOnDeath"));
            assertFalse(Config.enableZombificationOnDeath);
        } finally {
            client().leaveWorld();
            // The server is started again on saves/test so that later tests find their usual
            // world.
            TestHost.get().startServer(TestHost.GAME_DIR.resolve("saves/test"));
            Files.delete(freshWorld("New World")); // no new world or saved profiles left behind
        }
    }

    @Test
    void escapeOnResetAnswersNo() {
        client().openModConfig();
        click("HUD stage bar: ON");
        click("Reset");
        // Key 256 while the Reset confirmation is up leaves the toggle OFF, so the reset was
        // declined.
        client().key(256);
        assertEquals("HUD stage bar: OFF", widget("HUD stage bar").m_6035_().getString());
    }

    @Test
    void riversAndFastSpreadAskFirst() {
        client().openModConfig();
        click("Server");
        click("Search...");
        client().type("rivers");
        // Turning rivers ON asks for confirmation first, and No keeps the option OFF.
        click("Infect rivers oceans: OFF");
        assertInstanceOf(ConfirmScreen.class, client().screen());
        click("No");
        assertEquals("Infect rivers oceans: OFF", widget("Infect rivers oceans").m_6035_().getString());
        click("Infect rivers oceans: OFF");
        click("Yes");
        assertEquals("Infect rivers oceans: ON", widget("Infect rivers oceans").m_6035_().getString());
        // Turning the option back OFF changes the label at once, with no confirmation.
        click("Infect rivers oceans: ON");
        assertEquals("Infect rivers oceans: OFF", widget("Infect rivers oceans").m_6035_().getString());

        click("Search...");
        for (int i = 0; i < 6; i++) {
            // Six presses of key 259, one for each letter of rivers, come before the new query is
            // typed.
            client().key(259);
        }
        client().type("water speed");
        AbstractWidget speed = widget("Infected water speed: 1.0");
        // This click position is worked out from the widget's own coordinates, and the following
        // assertion expects it to try a value under one second.
        client().click(speed.m_252754_() + 4, speed.m_252907_() + 10);
        assertInstanceOf(ConfirmScreen.class, client().screen(), "under one second asks first");
        // Cancel keeps the speed at 1.0.
        click("Cancel");
        assertEquals("Infected water speed: 1.0", widget("Infected water speed").m_6035_().getString());
    }

    @Test
    void searchKeepsMatchingOptionsOnly() {
        client().openModConfig();
        click("Search...");
        // The filter matches an option's value as well as its name: 75 keeps the overlay opacity
        // option and hides the skins toggle.
        client().type("75");
        assertTrue(labels().contains("Overlay opacity: 75%"), "an option's value matches too");
        assertFalse(labels().contains("Vanilla zombie skins: ON"));
        // Two presses of key 259, one for each character of 75, come before the next query.
        client().key(259);
        client().key(259);
        client().type("heartbeat");
        assertTrue(labels().contains("Heartbeat sound: ON"));
        assertFalse(labels().contains("Vanilla zombie skins: ON"));
        // The typed text is added to heartbeat, so the query no longer matches anything that
        // starts with Heartbeat.
        client().type("zzqq");
        assertFalse(labels().stream().anyMatch(l -> l.startsWith("Heartbeat")));
    }

    @Test
    void inAWorldTheServerTabShowsSyncedValuesReadOnly() {
        client().enterWorld("ClientViewer");
        try {
            // The value is changed on the server and sent to the player, so the Server tab can
            // only show it by way of the sync.
            Config.setServerOption("enableBoggedStage", 0);
            AfterdeathNetwork.syncServerConfigTo(TestHost.get().player("ClientViewer"));
            client().openModConfig();
            click("Server");
            AbstractWidget option = widget("Zombification");
            // Inside a world the Server tab is read-only, so the flag is false while the label
            // shows the synced OFF.
            assertFalse(option.f_93623_);
            assertEquals("Enable bogged stage: OFF", widget("Enable bogged stage").m_6035_().getString());
        } finally {
            client().key(256);
            client().leaveWorld();
        }
    }
}
