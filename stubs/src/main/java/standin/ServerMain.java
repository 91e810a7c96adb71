// Stand-in for the game's dedicated server start (not the real game): boots the mod and reads console lines.
package standin;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class ServerMain {
    public static void main(String[] args) throws IOException {
        // Options: --worldedit loads the WorldEdit stand-in; any other word is the game folder.
        List<String> options = new ArrayList<>(List.of(args));
        boolean worldEdit = options.remove("--worldedit");
        Path gameDir = Path.of(options.isEmpty() ? "run" : options.get(0)).toAbsolutePath();
        Host host = worldEdit ? Host.boot(gameDir, Dist.DEDICATED_SERVER, "worldedit") : Host.boot(gameDir, Dist.DEDICATED_SERVER);
        host.startServer(gameDir.resolve("world"));
        System.out.println("Server started: mod " + host.modId + " loaded, world " + host.worldDir());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.strip().split("\\s+");
            try {
                switch (words[0]) {
                    case "" -> { }
                    case "stop" -> {
                        host.saveWorld();
                        System.out.println("Server stopped");
                        return;
                    }
                    case "join" -> System.out.println(host.join(words[1]).m_7755_().getString() + " joined the game");
                    case "leave" -> {
                        host.leave(words[1]);
                        System.out.println(words[1] + " left the game");
                    }
                    case "tick" -> {
                        int n = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                        for (int i = 0; i < n; i++) {
                            host.tick();
                        }
                        System.out.println("Ticked " + n);
                    }
                    case "kill" -> {
                        host.kill(words[1]);
                        System.out.println(words[1] + (host.player(words[1]).m_21224_() ? " died" : " is still alive"));
                    }
                    case "respawn" -> System.out.println(host.respawn(words[1]).m_7755_().getString() + " respawned");
                    case "as" -> runAs(host, host.player(words[1]), line.strip().split("\\s+", 3)[2]);
                    default -> host.command(host.server().m_129893_(), line.strip()).forEach(System.out::println);
                }
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
        host.saveWorld();
        System.out.println("Server stopped");
    }

    // A command run as the player, keeping the console's permission level 4 (as /execute as does); prints the replies and what the player was told.
    private static void runAs(Host host, ServerPlayer player, String command) {
        int seen = player.messages.size();
        CommandSourceStack source = new CommandSourceStack(player, player.m_284548_(), host.server(), 4, host.server()::playerByName);
        host.command(source, command).forEach(System.out::println);
        player.messages.subList(seen, player.messages.size()).forEach(m -> System.out.println(m.getString()));
    }
}
