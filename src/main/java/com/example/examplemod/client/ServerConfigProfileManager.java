/*
 * Keeps server option profiles in memory and writes them to disk. A manager is used in this order:
 * load reads the JSON over factory defaults, loadWorlds lists the save folders, and the edit
 * methods change the live value maps and record affected worlds in changedWorlds. saveProfiles
 * then writes the JSON, the server TOML of each recorded world, and the defaults file. A world's
 * values come from resolved: its own map, its preset's map, or Global. Editing a profile therefore
 * changes every world that follows it, and markWorldsOf works out which TOML files must be
 * rewritten. Values are stored as integers, and booleans and tenths are converted only when the
 * TOML is written.
 */
package com.example.examplemod.client;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.example.examplemod.Config;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;

/**
 * Server option profiles edited from the main menu: the Global values, named presets, and for each
 * local world either a profile it follows (Global or a preset) or its own values. The profiles live
 * in config/afterdeath-server-profiles.json; each world's resolved values are written into its
 * serverconfig/afterdeath-server.toml, which the server loads when the world starts. The Global
 * values also go to defaultconfigs/afterdeath-server.toml, from which Forge fills the serverconfig
 * of a new world (which follows Global).
 */
public final class ServerConfigProfileManager {
    /**
     * Resolved against the game directory's config folder in load.
     */
    private static final String FILE = "afterdeath-server-profiles.json";
    private static final String SOURCE_GLOBAL = "global";
    private static final String SOURCE_OWN = "own";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public enum TargetKind { GLOBAL, PRESET, WORLD }

    /**
     * Only the field that matches the kind is set, and the other is null. key gives "global",
     * "preset:<id>" or "world:<levelId>". The world form differs from the source strings an
     * Assignment stores.
     */
    public static final class Target {
        public final TargetKind kind;
        public final Preset preset;
        public final WorldEntry world;

        private Target(TargetKind kind, Preset preset, WorldEntry world) {
            this.kind = kind;
            this.preset = preset;
            this.world = world;
        }

        public static Target global() {
            return new Target(TargetKind.GLOBAL, null, null);
        }

        public static Target preset(Preset preset) {
            return new Target(TargetKind.PRESET, preset, null);
        }

        public static Target world(WorldEntry world) {
            return new Target(TargetKind.WORLD, null, world);
        }

        public String key() {
            return switch (kind) {
                case GLOBAL -> "global";
                case PRESET -> "preset:" + preset.id();
                case WORLD -> "world:" + world.levelId();
            };
        }

        public String name() {
            return switch (kind) {
                case GLOBAL -> "Global";
                case PRESET -> preset.name();
                case WORLD -> world.name();
            };
        }
    }

    /**
     * The id never changes, but renamePreset can change the name. The values map is held directly,
     * so edits made through resolved go straight into the preset.
     */
    public static final class Preset {
        private final String id;
        private String name;
        private final Map<String, Integer> values;

        private Preset(String id, String name, Map<String, Integer> values) {
            this.id = id;
            this.name = name;
            this.values = values;
        }

        public String id() {
            return id;
        }

        public String name() {
            return name;
        }
    }

    /**
     * loadWorlds gives a world the same folder name as both its level id and its name. The icon
     * path is not checked to exist.
     */
    public record WorldEntry(String levelId, String name, Path worldDir, Path icon) {
    }

    /** A world's assignment: "global", "preset:<id>" or "own" (then with its own values). */
    private static final class Assignment {
        /**
         * A new assignment follows Global. Its values map stays empty unless makeWorldOwn fills
         * it.
         */
        String source = SOURCE_GLOBAL;
        Map<String, Integer> values = new LinkedHashMap<>();
    }

    private final Path file;
    /**
     * Starts as the factory defaults. Values read from the file overwrite them, so options missing
     * from the file keep their defaults.
     */
    private final Map<String, Integer> global;
    private final List<Preset> presets = new ArrayList<>();
    /**
     * Keyed by level id. It can hold worlds whose folders loadWorlds no longer finds, and these
     * are still saved.
     */
    private final Map<String, Assignment> assignments = new LinkedHashMap<>();
    private final Map<String, WorldEntry> worlds = new LinkedHashMap<>();
    /**
     * Level ids whose server TOML must be rewritten on the next save.
     */
    private final Set<String> changedWorlds = new HashSet<>();

    private ServerConfigProfileManager(Path file) {
        this.file = file;
        this.global = factoryDefaults();
    }

    /**
     * If the file is missing, the manager has the factory defaults, no presets and no world
     * assignments.
     */
    public static ServerConfigProfileManager load(Path gameDir) {
        ServerConfigProfileManager manager = new ServerConfigProfileManager(gameDir.resolve("config").resolve(FILE));
        if (Files.isRegularFile(manager.file)) {
            try (Reader reader = Files.newBufferedReader(manager.file, StandardCharsets.UTF_8)) {
                // If reading fails partway, whatever was already read stays in the manager, and
                // only the rest of the file is skipped.
                manager.read(GSON.fromJson(reader, JsonObject.class));
            } catch (IOException | RuntimeException e) {
                // An unreadable profile file starts over from the factory defaults.
            }
        }
        return manager;
    }

    public static boolean isReservedPresetName(String name) {
        // Names are compared trimmed and lower-cased, so " Global " and "OWN" are reserved, as are
        // null and blank names.
        String trimmed = name == null ? "" : name.trim().toLowerCase(Locale.ROOT);
        return trimmed.isEmpty() || trimmed.equals(SOURCE_GLOBAL) || trimmed.equals(SOURCE_OWN);
    }

    private static Map<String, Integer> factoryDefaults() {
        // The linked map keeps the order of SERVER_OPTION_KEYS, so the JSON is written in that key
        // order.
        Map<String, Integer> values = new LinkedHashMap<>();
        for (String key : Config.SERVER_OPTION_KEYS) {
            values.put(key, Config.getDefaultServerOption(key));
        }
        return values;
    }

    private static Map<String, Integer> readValues(JsonObject json, Map<String, Integer> into) {
        if (json != null) {
            // Keys in the JSON overwrite keys in the map, and other keys stay. Keys that are not
            // server options are kept too. A value that is not a number throws, and load catches
            // the error.
            json.entrySet().forEach(e -> into.put(e.getKey(), e.getValue().getAsInt()));
        }
        return into;
    }

    private void read(JsonObject json) {
        readValues(json.getAsJsonObject("global"), global);
        if (json.has("presets")) {
            json.getAsJsonArray("presets").forEach(element -> {
                JsonObject presetJson = element.getAsJsonObject();
                // Each preset needs an id and a name. A missing one throws, which ends the read. A
                // preset's values start from the factory defaults, as Global's do.
                presets.add(new Preset(presetJson.get("id").getAsString(), presetJson.get("name").getAsString(),
                        readValues(presetJson.getAsJsonObject("values"), factoryDefaults())));
            });
        }
        if (json.has("worlds")) {
            json.getAsJsonObject("worlds").entrySet().forEach(e -> {
                Assignment assignment = new Assignment();
                // The source string is stored as read. A world's values start empty, because they
                // are only used when the source is "own".
                assignment.source = e.getValue().getAsJsonObject().get("source").getAsString();
                readValues(e.getValue().getAsJsonObject().getAsJsonObject("values"), assignment.values);
                assignments.put(e.getKey(), assignment);
            });
        }
    }

    public List<Preset> presets() {
        // The list is a copy, but the Preset objects are the ones the manager edits.
        return List.copyOf(presets);
    }

    /** The local worlds: every folder under saves/. */
    public List<WorldEntry> loadWorlds(Minecraft minecraft) {
        // Each call replaces the known worlds. markWorldsOf and saveProfiles only see worlds
        // listed by the latest call.
        worlds.clear();
        Path saves = minecraft.f_91069_.toPath().resolve("saves");
        if (Files.isDirectory(saves)) {
            try (Stream<Path> dirs = Files.list(saves)) {
                // Sorting by path lists the worlds alphabetically by folder name.
                dirs.filter(Files::isDirectory).sorted().forEach(dir -> {
                    String id = dir.getFileName().toString();
                    worlds.put(id, new WorldEntry(id, id, dir, dir.resolve("icon.png")));
                });
            } catch (IOException e) {
                // No readable saves folder: no worlds.
            }
        }
        return List.copyOf(worlds.values());
    }

    private Assignment assignment(WorldEntry world) {
        // Any read creates a Global assignment for a world that has none, so the next save stores
        // it.
        return assignments.computeIfAbsent(world.levelId(), id -> new Assignment());
    }

    private Preset presetById(String id) {
        return presets.stream().filter(p -> p.id().equals(id)).findFirst().orElse(null);
    }

    /** The values a target shows: a world that follows a profile shows that profile's values. */
    private Map<String, Integer> resolved(Target target) {
        // A null target reads as Global.
        if (target == null || target.kind == TargetKind.GLOBAL) {
            return global;
        }
        if (target.kind == TargetKind.PRESET) {
            return target.preset.values;
        }
        Assignment assignment = assignment(target.world);
        if (assignment.source.equals(SOURCE_OWN)) {
            return assignment.values;
        }
        // "preset:" is 7 characters long. If the preset is gone, or the source is not a known one,
        // the world reads Global's values. For example, "preset:p3" with p3 deleted reads Global.
        Preset preset = assignment.source.startsWith("preset:") ? presetById(assignment.source.substring(7)) : null;
        return preset != null ? preset.values : global;
    }

    public int optionFor(Target target, String key) {
        Integer value = resolved(target).get(key);
        // A key missing from the map, such as an own-values map that lacks a newer option, reads
        // its factory default.
        return value != null ? value : Config.getDefaultServerOption(key);
    }

    /** Global and presets are editable; a world only once it has its own values. */
    public boolean isEditable(Target target) {
        // A world that follows Global or a preset is read-only here. Its values are changed
        // through that profile, or after makeWorldOwn.
        return target != null && (target.kind != TargetKind.WORLD
                || assignment(target.world).source.equals(SOURCE_OWN));
    }

    public void setOption(Target target, String key, int value) {
        if (!isEditable(target)) {
            return;
        }
        // The value is written into the live map, so a change to Global or a preset reaches every
        // world that follows it.
        resolved(target).put(key, value);
        markWorldsOf(target);
    }

    public Map<String, Integer> valuesFor(Target target) {
        // The map is a copy, so changes a caller makes do not reach the profile.
        return new LinkedHashMap<>(resolved(target));
    }

    public void resetTargetToFactoryDefaults(Target target) {
        if (!isEditable(target)) {
            return;
        }
        // Any keys outside the factory list stay in the map.
        resolved(target).putAll(factoryDefaults());
        markWorldsOf(target);
    }

    /** Worlds whose server TOML must be written again after the target changed. */
    private void markWorldsOf(Target target) {
        // A Global edit marks the worlds whose source is "global", and a preset edit marks the
        // worlds on "preset:<id>". A world edit marks only that world. Only worlds from the last
        // loadWorlds are checked.
        String source = target.kind == TargetKind.GLOBAL ? SOURCE_GLOBAL
                : target.kind == TargetKind.PRESET ? "preset:" + target.preset.id() : null;
        for (WorldEntry world : worlds.values()) {
            if (source == null ? world.levelId().equals(target.world.levelId()) : assignment(world).source.equals(source)) {
                changedWorlds.add(world.levelId());
            }
        }
    }

    public Preset createPreset(String name, Map<String, Integer> values) {
        // Takes the lowest free id: with p1 and p3 taken, the new preset gets p2.
        int n = 1;
        while (presetById("p" + n) != null) {
            n++;
        }
        Set<String> names = new HashSet<>();
        presets.forEach(p -> names.add(p.name()));
        String unique = name;
        // The number is added after the name: if "Hard" and "Hard 2" are taken, the new preset is
        // "Hard 3". Names are compared exactly, without trimming or case folding.
        for (int i = 2; names.contains(unique); i++) {
            unique = name + " " + i;
        }
        // Starting from the defaults fills any keys the given values lack. The given values are
        // copied in, not kept as the map.
        Map<String, Integer> copy = factoryDefaults();
        copy.putAll(values);
        Preset preset = new Preset("p" + n, unique, copy);
        presets.add(preset);
        return preset;
    }

    public void renamePreset(Preset preset, String name) {
        if (!isReservedPresetName(name)) {
            // The name is stored trimmed. A reserved or blank name is ignored without notice.
            // Unlike createPreset, this accepts a name another preset already uses.
            preset.name = name.trim();
        }
    }

    /** Deleting is refused while a world follows the preset (the screen asks to move them first). */
    public void deletePreset(Preset preset) {
        // The check uses every assignment, so a world whose folder is no longer listed still
        // blocks deletion.
        if (worldsUsingPreset(preset.id()).isEmpty()) {
            presets.remove(preset);
        }
    }

    public List<String> worldsUsingPreset(String presetId) {
        List<String> users = new ArrayList<>();
        assignments.forEach((id, assignment) -> {
            if (assignment.source.equals("preset:" + presetId)) {
                WorldEntry world = worlds.get(id);
                // A world whose folder was not listed is shown by its level id.
                users.add(world != null ? world.name() : id);
            }
        });
        return users;
    }

    /** The world keeps the values it shows now, as its own, editable values. */
    public void makeWorldOwn(WorldEntry world) {
        // The values are copied before the source changes, so the world keeps exactly the values
        // it showed from its preset or from Global.
        Map<String, Integer> current = valuesFor(Target.world(world));
        Assignment assignment = assignment(world);
        assignment.values = current;
        assignment.source = SOURCE_OWN;
        changedWorlds.add(world.levelId());
    }

    /** Cycles the world through Global and each preset in turn (own values go back to Global). */
    public void useNextAssignableProfile(WorldEntry world) {
        Assignment assignment = assignment(world);
        List<String> sources = new ArrayList<>();
        sources.add(SOURCE_GLOBAL);
        presets.forEach(p -> sources.add("preset:" + p.id()));
        // An own or unknown source gives -1, so the world moves to Global at index 0. With the
        // sources [global, preset:p1, preset:p2], a world on p2 moves from index 2 to 3 % 3 = 0,
        // back to Global.
        int index = sources.indexOf(assignment.source);
        assignment.source = sources.get((index + 1) % sources.size());
        changedWorlds.add(world.levelId());
    }

    public String sourceLabel(WorldEntry world) {
        String source = assignment(world).source;
        if (source.equals(SOURCE_OWN)) {
            return "Own";
        }
        // A deleted preset shows as "Global", which matches the values that resolved reads for the
        // world.
        Preset preset = source.startsWith("preset:") ? presetById(source.substring(7)) : null;
        return preset != null ? preset.name() : "Global";
    }

    public String status(WorldEntry world) {
        String source = assignment(world).source;
        // A world whose preset was deleted shows "Preset: Global".
        return source.equals(SOURCE_OWN) ? "Own values" : source.equals(SOURCE_GLOBAL) ? "Global" : "Preset: " + sourceLabel(world);
    }

    /** Writes the profile file, the server TOML of every world whose values changed and the new worlds' defaults. */
    public void saveProfiles() {
        // The JSON layout: a "global" object, a "presets" array of id, name and values, and a
        // "worlds" object keyed by level id, each with a source and values.
        JsonObject json = new JsonObject();
        json.add("global", GSON.toJsonTree(global));
        JsonObject worldsJson = new JsonObject();
        assignments.forEach((id, assignment) -> {
            JsonObject entry = new JsonObject();
            entry.addProperty("source", assignment.source);
            entry.add("values", GSON.toJsonTree(assignment.values));
            worldsJson.add(id, entry);
        });
        com.google.gson.JsonArray presetsJson = new com.google.gson.JsonArray();
        for (Preset preset : presets) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", preset.id());
            entry.addProperty("name", preset.name());
            entry.add("values", GSON.toJsonTree(preset.values));
            presetsJson.add(entry);
        }
        json.add("presets", presetsJson);
        json.add("worlds", worldsJson);
        try {
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                GSON.toJson(json, writer);
            }
        } catch (IOException e) {
            // A failed write throws before any TOML is touched. changedWorlds is kept, so a later
            // save writes those worlds again.
            throw new IllegalStateException("Cannot save " + file, e);
        }
        // A recorded id that is no longer among the listed worlds is skipped, and the clear below
        // drops it.
        for (String id : changedWorlds) {
            WorldEntry world = worlds.get(id);
            if (world != null) {
                writeServerConfig(world.worldDir().resolve("serverconfig"), resolved(Target.world(world)));
            }
        }
        changedWorlds.clear();
        // The profile file's parent is the config folder, so resolveSibling gives the game
        // directory's defaultconfigs folder. This file is written on every save.
        writeServerConfig(file.getParent().resolveSibling("defaultconfigs"), global);
    }

    /** Merges the values into the server TOML in that folder under each option's path and type. */
    private static void writeServerConfig(Path folder, Map<String, Integer> values) {
        Path toml = folder.resolve("afterdeath-server.toml");
        try {
            Files.createDirectories(toml.getParent());
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + toml, e);
        }
        // An existing file is loaded first, so settings outside these values are kept when the
        // file is saved again.
        try (CommentedFileConfig config = CommentedFileConfig.builder(toml).sync().build()) {
            if (Files.isRegularFile(toml)) {
                config.load();
            }
            for (Map.Entry<String, Integer> entry : values.entrySet()) {
                String key = entry.getKey();
                // Each option's dotted TOML path is split into its keys, so a path "a.b" sets key
                // b inside table a.
                List<String> path = Arrays.asList(Config.getServerOptionTomlPath(key).split("\\."));
                int value = entry.getValue();
                // A boolean option is written as true for any non-zero value. A tenths option goes
                // through tenthsToSeconds, and any other option is written as the integer.
                config.set(path, Config.isServerOptionBoolean(key) ? (Object) (value != 0)
                        : Config.isServerOptionTenths(key) ? (Object) Config.tenthsToSeconds(value) : (Object) value);
            }
            config.save();
        }
    }
}
