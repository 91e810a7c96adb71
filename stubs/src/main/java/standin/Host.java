// Stand-in for the game's launcher and Forge's mod loader (not the real game): loads the mod, its configs and a server.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public final class Host {
    private static Host instance;

    public final Path gameDir;
    public final Dist dist;
    public final String modId;
    private Path worldDir;

    private Host(Path gameDir, Dist dist) throws IOException {
        this.gameDir = gameDir;
        this.dist = dist;
        URL modsToml = Host.class.getClassLoader().getResource("META-INF/mods.toml");
        try (InputStreamReader reader = new InputStreamReader(modsToml.openStream(), StandardCharsets.UTF_8)) {
            List<Config> mods = new TomlParser().parse(reader).get("mods");
            this.modId = mods.get(0).get("modId");
        }
        loadMod(classRoot(modsToml));
    }

    // The one boot call of the start, the example and the tests: the mod is loaded once per process.
    public static synchronized Host boot(Path gameDir, Dist dist) {
        if (instance == null) {
            try {
                instance = new Host(gameDir, dist);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot load the mod", e);
            }
        }
        return instance;
    }

    private static Path classRoot(URL modsToml) {
        try {
            return Path.of(modsToml.toURI()).getParent().getParent();
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private void loadMod(Path root) throws IOException {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        Class<?> modClass = null;
        for (Class<?> type : annotatedClasses(root)) {
            Mod mod = type.getAnnotation(Mod.class);
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (mod != null && mod.value().equals(modId)) {
                modClass = type;
            }
            if (subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(dist)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        if (modClass == null) {
            throw new IllegalStateException("No @Mod class for " + modId);
        }
        ModLoadingContext.get().setActiveMod(modId);
        try {
            modClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + modClass.getName(), e);
        }
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            if (config.getType() == ModConfig.Type.COMMON || config.getType() == ModConfig.Type.CLIENT && dist == Dist.CLIENT) {
                loadConfig(config, gameDir.resolve("config"));
            }
        }
    }

    // Classes of the mod that carry @Mod or @Mod.EventBusSubscriber, found without running their static code.
    private static List<Class<?>> annotatedClasses(Path root) throws IOException {
        List<Class<?>> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String bytes = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
                if (!bytes.contains("Lnet/minecraftforge/fml/common/Mod")) {
                    continue;
                }
                String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                try {
                    found.add(Class.forName(name, false, Host.class.getClassLoader()));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return found;
    }

    private void loadConfig(ModConfig config, Path folder) {
        try {
            Files.createDirectories(folder);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        config.load(folder);
        FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Loading(config));
    }

    // Loads the world's server configs from <world>/serverconfig, as Forge does before the server starts.
    public void startServer(Path worldDir) {
        this.worldDir = worldDir;
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            if (config.getType() == ModConfig.Type.SERVER) {
                loadConfig(config, worldDir.resolve("serverconfig"));
            }
        }
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent());
    }

    public Path worldDir() {
        return worldDir;
    }

    // What Forge's file watcher does when a config file changes on disk: read it again and post Reloading.
    public void reloadConfigs() {
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            Path folder = config.getType() == ModConfig.Type.SERVER ? worldDir.resolve("serverconfig") : gameDir.resolve("config");
            if (config.getSpec().isLoaded()) {
                config.load(folder);
                FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Reloading(config));
            }
        }
    }
}
