/*
 * Checks the static fields of Config and ClientConfig against their TOML files and their integer
 * encodings on the TestHost world, starting each test from defaults. Server options are read and
 * written as integers: booleans as 1 and 0, and fractional values in tenths. Edits to the file on
 * disk take effect on reload, and values outside the allowed range fall back to the default, which
 * is also written back to the file. The UI sync array moves values from one side to the other, and
 * the ClientConfig setters write their file at once.
 */
package com.example.examplemod;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

class ConfigTest {
    private final Host host = TestHost.get();
    /**
     * The server TOML of the world TestHost is running, which the host writes with default values
     * when the server starts.
     */
    private final Path serverToml = host.worldDir().resolve("serverconfig").resolve("afterdeath-server.toml");

    @BeforeEach
    void defaults() {
        // Both configs are reset before each test, so the checks against default values such as 40
        // and 75 hold whatever ran before.
        Config.resetDefaults();
        ClientConfig.resetDefaults();
    }

    @Test
    void serverTomlEditedOnDiskReachesTheCachedFieldsOnReload() throws Exception {
        // The original text is read once and both edits start from it, because after the first
        // write the file no longer contains undeadCaveMinY = 40.
        String toml = Files.readString(serverToml);
        assertTrue(toml.contains("undeadCaveMinY = 40"), "defaults written at server start");
        Files.writeString(serverToml, toml.replace("undeadCaveMinY = 40", "undeadCaveMinY = 12"));
        host.reloadConfigs();
        assertEquals(12, Config.undeadCaveMinY);

        Files.writeString(serverToml, toml.replace("undeadCaveMinY = 40", "undeadCaveMinY = 999"));
        host.reloadConfigs();
        // 999 is out of range, so the reload keeps the default 40 and writes it back to the file.
        assertEquals(40, Config.undeadCaveMinY, "out of range falls back to the default");
        assertTrue(Files.readString(serverToml).contains("undeadCaveMinY = 40"), "the file is corrected");
    }

    @Test
    void serverOptionsAgreeAsIntegersBooleansAndTenths() {
        assertEquals(1, Config.getDefaultServerOption("enableZombificationOnDeath"));
        assertTrue(Config.setServerOption("enableZombificationOnDeath", 0));
        assertFalse(Config.enableZombificationOnDeath);
        assertEquals(0, Config.getServerOption("enableZombificationOnDeath"));

        assertEquals(10, Config.getDefaultServerOption("infectedWaterSpreadIntervalSeconds"));
        // 25 tenths is stored in the field as 2.5 seconds and read back as 25, so the option
        // survives the round trip exactly.
        assertTrue(Config.setServerOption("infectedWaterSpreadIntervalSeconds", 25));
        assertEquals(2.5, Config.infectedWaterSpreadIntervalSeconds);
        assertEquals(25, Config.getServerOption("infectedWaterSpreadIntervalSeconds"));

        // An unknown key is refused by returning false, not by throwing.
        assertFalse(Config.setServerOption("noSuchOption", 3));
        Config.resetDefaults();
        assertTrue(Config.enableZombificationOnDeath);
        assertEquals(10, Config.getServerOption("infectedWaterSpreadIntervalSeconds"));
    }

    @Test
    void uiSyncValuesCarryOverToTheOtherSide() {
        Config.setServerOption("undeadCaveMinY", 7);
        Config.setServerOption("zombieCanSleep", 1);
        // The array lines up with SERVER_UI_SYNC_KEYS, which is why applying it further down
        // passes those keys.
        int[] synced = Config.collectServerUiSyncValues();
        // Resetting between collect and apply shows that 7 and true come back from the array and
        // not from leftover state.
        Config.resetDefaults();
        assertEquals(40, Config.undeadCaveMinY);

        Config.applySyncedServerOptions(Config.SERVER_UI_SYNC_KEYS, synced);
        assertEquals(7, Config.undeadCaveMinY);
        assertTrue(Config.zombieCanSleep);
    }

    @Test
    void clientSetterWritesItsFileAndResetRestoresIt() throws Exception {
        Path clientToml = TestHost.GAME_DIR.resolve("config").resolve("afterdeath-client.toml");
        // The setter updates the field and writes the client TOML at once, with no separate save
        // call.
        ClientConfig.setZombieOverlayAlphaPercent(33);
        assertEquals(33, ClientConfig.zombieOverlayAlphaPercent);
        assertTrue(Files.readString(clientToml).contains("zombieOverlayAlphaPercent = 33"));

        ClientConfig.resetDefaults();
        // resetDefaults also rewrites the file, so 75 is on disk as well as in the field.
        assertEquals(75, ClientConfig.zombieOverlayAlphaPercent);
        assertTrue(Files.readString(clientToml).contains("zombieOverlayAlphaPercent = 75"));
    }
}
