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
            line = line.strip();
            if (line.isEmpty()) {
                continue;
            }
            if (line.equals("stop")) {
                break;
            }
            System.out.println("Unknown command: " + line);
        }
        System.out.println("Server stopped");
    }
}
