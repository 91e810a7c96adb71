// Stand-in for the game's dedicated server start (not the real game): boots the mod and reads console lines.
package standin;

import net.minecraftforge.api.distmarker.Dist;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

public final class ServerMain {
    public static void main(String[] args) throws IOException {
        Path gameDir = Path.of(args.length > 0 ? args[0] : "run").toAbsolutePath();
        Host host = Host.boot(gameDir, Dist.DEDICATED_SERVER);
        host.startServer(gameDir.resolve("world"));
        System.out.println("Server started: mod " + host.modId + " loaded, world " + host.worldDir());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.strip().split("\\s+");
            try {
                switch (words[0]) {
                    case "" -> { }
                    case "stop" -> {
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
                    default -> host.command(host.server().m_129893_(), line.strip()).forEach(System.out::println);
                }
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
        System.out.println("Server stopped");
    }
}
