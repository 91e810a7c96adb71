// Stand-in for the game's launcher and Forge's mod loader (not the real game): loads the mod, its configs and a server.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import net.minecraftforge.api.distmarker.Dist;
import com.mojang.brigadier.ParseResults;
import com.sk89q.worldedit.forge.ForgeWorldEdit;
import mezz.jei.library.load.PluginLoader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.ChunkWatchEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.GameData;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

public final class Host {
    private static Host instance;

    public final Path gameDir;
    public final Dist dist;
    public final String modId;
    private final Path modRoot;
    private Path worldDir;
    private MinecraftServer server;
    // Set when a save unloaded the levels; the next join loads them again.
    private boolean levelsUnloaded;
    // Chunks sent each way around a joining player: the flat world's 64x64 blocks.
    private static final int VIEW_DISTANCE = 2;
    private PluginLoader jei;

    private Host(Path gameDir, Dist dist, Set<String> extraMods) throws IOException {
        this.gameDir = gameDir;
        this.dist = dist;
        FMLEnvironment.dist = dist;
        URL modsToml = Host.class.getClassLoader().getResource("META-INF/mods.toml");
        try (InputStreamReader reader = new InputStreamReader(modsToml.openStream(), StandardCharsets.UTF_8)) {
            List<Config> mods = new TomlParser().parse(reader).get("mods");
            // Only the first mods entry of mods.toml is loaded; FML loads every mod the file
            // lists.
            this.modId = mods.get(0).get("modId");
        }
        Set<String> loaded = new TreeSet<>(extraMods);
        loaded.addAll(List.of(modId, "forge", "minecraft"));
        ModList.get().setLoaded(loaded);
        if (loaded.contains("worldedit")) {
            MinecraftForge.EVENT_BUS.register(ForgeWorldEdit.class);
        }
        this.modRoot = classRoot(modsToml);
        loadMod(modRoot);
        // JEI is a client mod: with "jei" among the extra mods, a client boot loads its plugins after setup.
        if (dist == Dist.CLIENT && loaded.contains("jei")) {
            jei = PluginLoader.loadAnnotated(annotatedClasses(modRoot, "Lmezz/jei/api/JeiPlugin;"));
        }
    }

    // What the JEI stand-in holds (null unless JEI was loaded).
    public PluginLoader jei() {
        return jei;
    }

    // The one boot call of the start, the example and the tests: the mod is loaded once per process.
    public static synchronized Host boot(Path gameDir, Dist dist, String... extraMods) {
        if (instance == null) {
            try {
                instance = new Host(gameDir, dist, Set.of(extraMods));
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
        for (Class<?> type : annotatedClasses(root, "Lnet/minecraftforge/fml/common/Mod")) {
            Mod mod = type.getAnnotation(Mod.class);
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (mod != null && mod.value().equals(modId)) {
                modClass = type;
            }
            // A subscriber is registered only when its modid names this mod, and before the mod
            // class is constructed; FML also takes a subscriber with no modid as the mod's own,
            // and injects subscribers after construction.
            if (subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(dist)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        if (modClass == null) {
            throw new IllegalStateException("No @Mod class for " + modId);
        }
        ModLoadingContext.get().setActiveMod(modId);
        try {
            // The game's own registries fill before any mod registers.
            for (Class<?> vanilla : List.of(SoundEvents.class, MobEffects.class, Potions.class, Blocks.class, Fluids.class, Items.class, EntityType.class)) {
                Class.forName(vanilla.getName(), true, Host.class.getClassLoader());
            }
            modClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + modClass.getName(), e);
        }
        GameData.postRegisterEvents(modBus);
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) {
            modBus.post(new FMLClientSetupEvent());
        }
        // Common and client configs load here, after the setup events; FML loads them before
        // FMLCommonSetupEvent, so a setup listener that reads a config value finds it loaded there
        // but not here.
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            if (config.getType() == ModConfig.Type.COMMON || config.getType() == ModConfig.Type.CLIENT && dist == Dist.CLIENT) {
                loadConfig(config, gameDir.resolve("config"));
            }
        }
    }

    // Classes of the mod whose bytes name the annotation (@Mod, @Mod.EventBusSubscriber, @JeiPlugin), found without running their static code.
    private static List<Class<?>> annotatedClasses(Path root, String annotation) throws IOException {
        List<Class<?>> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String bytes = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
                if (!bytes.contains(annotation)) {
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
        Path file = folder.resolve(config.getFileName());
        Path defaults = gameDir.resolve("defaultconfigs").resolve(config.getFileName());
        try {
            Files.createDirectories(folder);
            if (config.getType() == ModConfig.Type.SERVER && !Files.exists(file) && Files.isRegularFile(defaults)) {
                Files.copy(defaults, file);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        config.load(folder);
        FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Loading(config));
    }

    // A flat overworld and nether; the world's server configs load from <world>/serverconfig as Forge does
    // (a new world's first copied from <game dir>/defaultconfigs where a file of that name is there).
    public MinecraftServer startServer(Path worldDir) {
        this.worldDir = worldDir;
        server = new MinecraftServer(worldDir);
        levelsUnloaded = false;
        // A fixed flat area replaces world generation: 64 by 64 columns, x and z from -32 to 31,
        // with stone at y 60, dirt at 61 and 62, and at 63 grass, or Blocks.f_49990_ where
        // overworld x is 8 to 11.
        for (ResourceKey<Level> dimension : List.of(Level.f_46428_, Level.f_46429_)) {
            ServerLevel level = server.addLevel(dimension);
            for (int x = -32; x < 32; x++) {
                for (int z = -32; z < 32; z++) {
                    level.m_7731_(new BlockPos(x, 60, z), Blocks.STONE.m_49966_(), 3);
                    level.m_7731_(new BlockPos(x, 61, z), Blocks.DIRT.m_49966_(), 3);
                    level.m_7731_(new BlockPos(x, 62, z), Blocks.DIRT.m_49966_(), 3);
                    Block top = dimension == Level.f_46428_ && x >= 8 && x < 12 ? Blocks.f_49990_ : Blocks.GRASS_BLOCK;
                    level.m_7731_(new BlockPos(x, 63, z), top.m_49966_(), 3);
                }
            }
        }
        applyBiomeModifiers();
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            if (config.getType() == ModConfig.Type.SERVER) {
                loadConfig(config, worldDir.resolve("serverconfig"));
            }
        }
        // ServerAboutToStartEvent comes here after the levels exist, with their Load events after
        // it, and ServerStartingEvent and ServerStartedEvent are never posted; in the game it
        // comes before the levels are created and those two events follow.
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.dispatcher));
        for (ServerLevel level : server.m_129785_()) {
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
        }
        return server;
    }

    // As Forge at server start: each biome-modifier JSON of the mod, decoded by the codec its "type" names, runs over every biome.
    private void applyBiomeModifiers() {
        List<BiomeModifier> modifiers = new ArrayList<>();
        Path dir = modRoot.resolve("data").resolve(modId).resolve("forge").resolve("biome_modifier");
        if (Files.isDirectory(dir)) {
            try (Stream<Path> files = Files.list(dir)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                    JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                    Codec<? extends BiomeModifier> codec = ForgeRegistries.BIOME_MODIFIER_SERIALIZERS.get().getValue(new ResourceLocation(json.get("type").getAsString()));
                    if (codec == null) throw new IllegalStateException("Unknown biome modifier type in " + file);
                    modifiers.add(codec.decode(json));
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read the biome modifiers", e);
            }
        }
        for (Holder<Biome> biome : server.biomes()) {
            biome.m_203334_().modifiableBiomeInfo().applyBiomeModifiers(biome, modifiers);
        }
    }

    public MinecraftServer server() {
        return server;
    }

    public ServerPlayer player(String name) {
        ServerPlayer player = server.playerByName(name);
        if (player == null) {
            throw new IllegalArgumentException("No player " + name);
        }
        return player;
    }

    // A player logs in at the world spawn.
    public ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), name);
        player.m_6034_(0.5, 64, 0.5);
        server.players.add(player);
        if (levelsUnloaded) {
            levelsUnloaded = false;
            server.m_129785_().forEach(level -> MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level)));
        }
        server.m_129783_().m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        // The chunks around the player are sent to it: it starts watching them.
        ChunkPos at = new ChunkPos(player.m_20183_());
        ServerLevel level = player.m_284548_();
        for (int x = -VIEW_DISTANCE; x <= VIEW_DISTANCE; x++) {
            for (int z = -VIEW_DISTANCE; z <= VIEW_DISTANCE; z++) {
                MinecraftForge.EVENT_BUS.post(new ChunkWatchEvent.Watch(player, level.m_6325_(at.f_45578_ + x, at.f_45579_ + z), level));
            }
        }
        return player;
    }

    public void leave(String name) {
        ServerPlayer player = player(name);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.m_9236_().removeEntity(player);
        server.players.remove(player);
    }

    // One server tick: every level's time and block ticks, then every entity's own tick (which posts its tick events).
    public void tick() {
        server.countTick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, () -> true, server));
        for (ServerLevel level : server.m_129785_()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, level, () -> true));
            level.tickTime();
            for (Entity entity : List.copyOf(level.entities())) {
                if (!entity.m_213877_()) {
                    entity.m_8119_();
                }
            }
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, level, () -> true));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, () -> true, server));
    }

    public void kill(String name) {
        ServerPlayer player = player(name);
        player.m_6469_(player.m_269291_().m_269425_(), Float.MAX_VALUE);
    }

    // As the game respawns a dead player: a new player object at the world spawn, cloned from the old one.
    public ServerPlayer respawn(String name) {
        ServerPlayer old = player(name);
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), name);
        player.m_6034_(0.5, 64, 0.5);
        old.m_9236_().removeEntity(old);
        server.players.set(server.players.indexOf(old), player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, old.m_21224_()));
        player.m_9236_().m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
        return player;
    }

    // Runs a command line as the given source would, with Forge's CommandEvent first; returns what it sent back.
    public List<String> command(CommandSourceStack source, String line) {
        ParseResults<CommandSourceStack> parse = server.dispatcher.parse(line.startsWith("/") ? line.substring(1) : line, source);
        CommandEvent event = new CommandEvent(parse);
        // The event's exception is never rethrown, and runtime exceptions other than syntax errors
        // escape to the caller; the game rethrows the exception of a cancelled CommandEvent and
        // reports other command failures to the source as a message.
        if (!MinecraftForge.EVENT_BUS.post(event)) {
            try {
                server.dispatcher.execute(event.getParseResults());
            } catch (CommandSyntaxException e) {
                source.m_81352_(Component.m_237113_(e.getMessage()));
            }
        }
        List<String> replies = new ArrayList<>();
        source.sent().forEach(sent -> replies.add(sent.message().getString()));
        source.sent().clear();
        return replies;
    }

    public Path worldDir() {
        return worldDir;
    }

    // As the game saves a world (leaving it, or stopping the server): the levels' blocks into the world's region files, then the levels unload.
    public void saveWorld() {
        // The server keeps running after the save, and the next join posts LevelEvent.Load for the
        // same levels; leaving a world in the game stops its integrated server.
        WorldSave.save(worldDir, server.m_129785_());
        server.m_129785_().forEach(level -> MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level)));
        levelsUnloaded = true;
    }

    // What Forge's file watcher does when a config file changes on disk: read it again and post Reloading.
    public void reloadConfigs() {
        // Every loaded config is read again, not only the changed file that Forge's watcher
        // reloads.
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            Path folder = config.getType() == ModConfig.Type.SERVER ? worldDir.resolve("serverconfig") : gameDir.resolve("config");
            if (config.getSpec().isLoaded()) {
                config.load(folder);
                FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Reloading(config));
            }
        }
    }
}
