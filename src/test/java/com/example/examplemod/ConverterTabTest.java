/*
 * Runs the config screen's Converter tab through the client from the main menu, on worlds built by
 * ConverterTest.writeWorld. open() goes to Converter, accepts a ConfirmScreen if one is shown,
 * selects the world by name and presses Convert to vanilla. The conversion then goes on while
 * frames are drawn. waitForStatus draws frames until the Convert button's label is back, then
 * returns all the text drawn, which the tests search for the status line. Afterwards the tests
 * check the region file and the marks file on disk.
 */
package com.example.examplemod;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import static com.example.examplemod.ClientTest.click;
import static com.example.examplemod.ClientTest.client;
import static com.example.examplemod.ClientTest.labels;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

// The config screen's Converter tab from the main menu: pick a saved world, convert it, or stop.
class ConverterTabTest {
    // The worlds and backups go again, so that other tests' world lists stay short.
    @AfterEach
    void close() throws Exception {
        // The screen is left first, before the world and backup folders are removed.
        client().key(256);
        for (String dir : List.of("saves", "backup")) {
            try (Stream<Path> files = Files.walk(TestHost.GAME_DIR.resolve(dir))) {
                // Only paths whose names contain converter_ or Afterdeath backup are removed,
                // deepest first, so each directory is empty by the time it is deleted.
                files.filter(p -> p.toString().contains("converter_") || p.toString().contains("Afterdeath backup")).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
    }

    // A world with infected dirt and water under the client's saves/, then the Converter tab with it selected.
    private static Path openWithWorld(String name) throws Exception {
        Path world = ConverterTest.writeWorld(TestHost.GAME_DIR, name);
        open(name);
        return world;
    }

    private static void open(String name) {
        client().openModConfig();
        click("Converter");
        // Opening the tab may first show a ConfirmScreen, and OK accepts it; when none is shown
        // the world is selected straight away.
        if (client().screen() instanceof ConfirmScreen) {
            click("OK");
        }
        click(name);
        click("Convert to vanilla");
    }

    private static String shown() {
        // A frame is drawn first so that frameTexts holds what is on screen now.
        client().frames();
        return String.join(" ", client().minecraft.frameTexts);
    }

    private static String waitForStatus() {
        // The loop stops once the Convert to vanilla label is back or after 60 frames; either way
        // the drawn text is returned, so a timeout shows up as a failed assertion whose message is
        // that text.
        for (int i = 0; i < 60 && !labels().contains("Convert to vanilla"); i++) {
            client().frames();
        }
        return shown();
    }

    @Test
    void convertBacksUpAndTurnsTheSavedBlocksBackShowingTheCounts() throws Exception {
        Path world = openWithWorld("converter_tab");
        // 2289 is the 241 infected dirt blocks plus the 2048 infected water blocks in the written
        // chunk, the 3 marks are the three stored positions, and the 2 chunks are the infected one
        // and the clean one.
        assertTrue(waitForStatus().contains("Converted 2289 blocks, cleared 3 marks in 2 chunks."), shown());
        assertTrue(shown().contains("Backup: converter_tab - Afterdeath backup"), shown());

        // The palettes of the converted chunk are gathered into one list of distinct block names,
        // so the check covers every section.
        List<String> names = ConverterTest.sectionStates(ConverterTest.readChunk(world, ConverterTest.INFECTED)).stream()
                .flatMap(List::stream).map(state -> state.m_128461_("Name")).distinct().toList();
        assertTrue(names.contains("minecraft:water") && names.contains("minecraft:dirt"), names.toString());
        assertFalse(names.stream().anyMatch(n -> n.startsWith("afterdeath:")), names.toString());
        assertEquals(0, ConverterTest.marks(world).length);
    }

    @Test
    void stopLeavesTheWorldAsItWas() throws Exception {
        Path world = openWithWorld("converter_stop");
        byte[] region = Files.readAllBytes(world.resolve("region/r.0.0.mca"));
        // The stop control is found by its class simple name, CancelButton, and not by a label.
        AbstractWidget stop = (AbstractWidget) client().screen().m_6702_().stream()
                .filter(w -> w.getClass().getSimpleName().equals("CancelButton")).findFirst().orElseThrow();
        client().click(stop.m_252754_() + stop.m_5711_() / 2, stop.m_252907_() + stop.m_93694_() / 2);
        assertTrue(waitForStatus().contains("Conversion stopped."), shown());
        // The wait is there so that a conversion which ignored the stop would have had time to
        // change the region file before the bytes are compared.
        Thread.sleep(4000); // past the pause after the backup, when converting would begin
        assertArrayEquals(region, Files.readAllBytes(world.resolve("region/r.0.0.mca")));
        // After a stop the marks file still holds all three positions.
        assertEquals(3, ConverterTest.marks(world).length);
    }

    @Test
    void marksMadeInAPlayedWorldAreClearedOnceItIsLeft() throws Exception {
        client().enterWorld("ConverterPlayer");
        // A mark is set in the running server's level, and leaving the world is expected to save
        // it to the marks file.
        InfectedWaterloggedData.set(TestHost.get().server().m_129783_(), new BlockPos(-20, 70, 20), true);
        client().leaveWorld();
        // test is the world the shared TestHost server plays, so the mark made above is in this
        // world.
        open("test");
        String status = waitForStatus();
        // The played world may hold other marks as well, so any positive count is accepted before
        // the file is checked to be empty.
        assertTrue(status.matches(".*cleared [1-9][0-9]* marks.*"), status);
        assertEquals(0, ConverterTest.marks(TestHost.get().worldDir()).length);
    }
}
