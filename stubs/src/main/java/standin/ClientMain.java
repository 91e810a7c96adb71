// Stand-in for the game's client start (not the real game): boots the mod with a client and reads console lines.
package standin;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraftforge.api.distmarker.Dist;

import javax.imageio.ImageIO;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Map;

public final class ClientMain {
    private static final Map<String, Integer> KEYS = Map.of("escape", 256, "enter", 257, "tab", 258, "backspace", 259,
            "delete", 261, "right", 262, "left", 263, "down", 264, "up", 265, "home", 268);

    /**
     * Console lines stand in for mouse and keyboard, and the server ticks only on the tick
     * command, not on its own as in the game.
     */
    public static void main(String[] args) throws IOException {
        Path gameDir = Path.of(args.length > 0 ? args[0] : "run").toAbsolutePath();
        Host host = Host.boot(gameDir, Dist.CLIENT);
        Client client = new Client(host);
        System.out.println("Client started: mod " + host.modId + " loaded, game dir " + gameDir);
        Screen shown = client.screen();
        System.out.println("Screen: " + name(shown));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.strip().split("\\s+", 2);
            String rest = words.length > 1 ? words[1] : "";
            try {
                switch (words[0]) {
                    case "" -> { }
                    case "quit" -> {
                        System.out.println("Client stopped");
                        return;
                    }
                    case "screen" -> {
                        System.out.println(name(client.screen()));
                        if (client.screen() != null) {
                            client.screen().describe().forEach(w -> System.out.println("  " + w));
                        }
                    }
                    case "config" -> client.openModConfig();
                    case "click" -> {
                        String[] xy = rest.split("\\s+");
                        client.click(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
                    }
                    case "type" -> client.type(rest);
                    case "key" -> client.key(KEYS.getOrDefault(rest.toLowerCase(), rest.isEmpty() ? 0 : (int) Character.toUpperCase(rest.charAt(0))));
                    case "scroll" -> client.scroll(Double.parseDouble(rest));
                    case "shot" -> {
                        File file = new File(rest.isEmpty() ? "screen.png" : rest);
                        ImageIO.write(client.shot(), "png", file);
                        System.out.println("Saved " + (client.screen() == null ? "HUD" : name(client.screen())) + " to " + file.getAbsolutePath());
                    }
                    case "new" -> client.minecraft.m_91152_(new CreateWorldScreen(client.screen(), world -> join(host, client, world)));
                    case "join" -> join(host, client, rest.isEmpty() ? "world" : rest);
                    case "chat" -> client.chat(rest).forEach(System.out::println);
                    case "use" -> {
                        String[] a = rest.split("\\s+");
                        client.use(ForgeRegistries.ITEMS.getValue(new ResourceLocation(a[0])),
                                new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])));
                    }
                    case "text" -> {
                        client.minecraft.runTasks();
                        client.shot();
                        client.minecraft.frameTexts.forEach(t -> System.out.println("  " + t));
                    }
                    case "leave" -> client.leaveWorld();
                    case "render" -> client.render(rest).describe().forEach(System.out::println);
                    case "tick" -> {
                        int n = rest.isEmpty() ? 1 : Integer.parseInt(rest);
                        for (int i = 0; i < n; i++) {
                            host.tick();
                        }
                    }
                    default -> System.out.println("Unknown: " + words[0]);
                }
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
            client.minecraft.runTasks();
            if (client.screen() != shown) {
                shown = client.screen();
                System.out.println("Screen: " + name(shown));
            }
        }
        System.out.println("Client stopped");
    }

    // Leaving the main menu into a world: its server starts (once per run) and the player joins it.
    private static void join(Host host, Client client, String world) {
        // A server starts only on the first join of a run, so a later join with another world name
        // reuses the first world; the game starts a new integrated server for each world it opens.
        if (host.server() == null) {
            host.startServer(host.gameDir.resolve("saves").resolve(world));
        }
        // The player is always named Player, not after the signed-in account as in the game.
        client.enterWorld("Player");
        System.out.println("Joined " + host.worldDir().getFileName() + " as Player");
    }

    private static String name(Screen screen) {
        return screen == null ? "none (in game)" : screen.getClass().getSimpleName() + " \"" + screen.m_96636_().getString() + "\"";
    }
}
