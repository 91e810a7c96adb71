package com.example.examplemod;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import standin.Host;

import java.nio.file.Path;

// The shared boot for every test: one host (with JEI and WorldEdit loaded), one started server, in target/test-run.
final class TestHost {
    static final Path GAME_DIR = Path.of("target", "test-run").toAbsolutePath();
    private static Host host;

    /**
     * This is synchronized so that only one host is ever booted. The first caller boots it and
     * starts the server, and later callers reuse it.
     */
    static synchronized Host get() {
        if (host == null) {
            host = Host.boot(GAME_DIR, Dist.CLIENT, "jei", "worldedit");
            host.startServer(GAME_DIR.resolve("saves").resolve("test"));
        }
        return host;
    }

    // A player joins; a console command may follow, with @ standing for the player's name.
    static ServerPlayer player(String name, String command) {
        return player(name, command, 0.5, 0.5);
    }

    // The same with the player moved to (x, 64, z) before the command runs.
    static ServerPlayer player(String name, String command, double x, double z) {
        ServerPlayer player = get().join(name);
        // y is always 64. Callers keep apart by choosing x and z.
        player.m_6034_(x, 64, z);
        // With a null command the player only joins and moves.
        if (command != null) {
            get().command(get().server().m_129893_(), command.replace("@", name));
        }
        return player;
    }
}
