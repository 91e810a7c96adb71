// Stand-in for Minecraft 1.20.1's TagKey (not the real one): a registry plus a tag id, and the tag's members.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

// Members come from entries the stand-in adds in code (add) plus every data/<ns>/tags/<dir>/<path>.json
// on the class path, read when the tag is first asked about; "#ns:tag" entries include other tags.
public final class TagKey<T> {
    private static final Map<String, TagKey<?>> KEYS = new ConcurrentHashMap<>();
    private static final ThreadLocal<Set<TagKey<?>>> RESOLVING = ThreadLocal.withInitial(LinkedHashSet::new);
    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;
    private final Set<ResourceLocation> builtIn = new LinkedHashSet<>();
    private volatile Set<ResourceLocation> values;

    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    // create: interned, one instance per registry and id.
    @SuppressWarnings("unchecked")
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return (TagKey<T>) KEYS.computeIfAbsent(registry.m_135782_() + " / " + location, k -> new TagKey<>(registry, location));
    }

    public ResourceKey<? extends Registry<T>> registry() { return registry; }
    public ResourceLocation location() { return location; }

    // Adds members defined by the stand-in in code ("ns:path" ids).
    public synchronized TagKey<T> add(String... ids) {
        for (String id : ids) builtIn.add(new ResourceLocation(id));
        values = null;
        return this;
    }

    // Is the registry entry with this id a member of the tag?
    public boolean contains(ResourceLocation id) {
        // In the game a TagKey holds only a registry and an id, and membership lives on registry
        // holders; this lookup, values() and add exist only in this stub.
        return id != null && values().contains(id);
    }

    // All member ids (nested tags expanded).
    public Set<ResourceLocation> values() {
        Set<ResourceLocation> v = values;
        if (v == null) values = v = resolve();
        return v;
    }

    private synchronized Set<ResourceLocation> resolve() {
        Set<ResourceLocation> out = new LinkedHashSet<>(builtIn);
        if (!RESOLVING.get().add(this)) return out; // a cycle: stop here
        try {
            String reg = registry.m_135782_().m_135815_();
            String dir = switch (reg) {
                case "block", "item", "fluid", "entity_type", "game_event" -> reg + "s";
                default -> reg;
            };
            String file = "data/" + location.m_135827_() + "/tags/" + dir + "/" + location.m_135815_() + ".json";
            ClassLoader cl = TagKey.class.getClassLoader();
            Enumeration<URL> urls = cl == null ? Collections.emptyEnumeration() : cl.getResources(file);
            while (urls.hasMoreElements()) {
                try (InputStream in = urls.nextElement().openStream()) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) out.clear();
                    if (!json.has("values")) continue;
                    for (JsonElement e : json.getAsJsonArray("values")) {
                        String id = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                        if (id.startsWith("#")) out.addAll(m_203882_(registry, new ResourceLocation(id.substring(1))).values());
                        else out.add(new ResourceLocation(id));
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Cannot read tag " + this, e);
        } finally {
            RESOLVING.get().remove(this);
        }
        return Collections.unmodifiableSet(out);
    }

    @Override public String toString() { return "TagKey[" + registry.m_135782_() + " / " + location + "]"; }
}
