// Stand-in for Minecraft 1.20.1's ServerAdvancementManager (not the real one): advancements read from data/<ns>/advancements/<path>.json on the class path.
package net.minecraft.server;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonParser;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, Advancement> loaded = new HashMap<>();

    /** The advancement with this id, or null if no file defines it. */
    public Advancement m_136041_(ResourceLocation id) { // getAdvancement
        // Reads the file on first request, while the game loads every advancement when data packs
        // load.
        return loaded.computeIfAbsent(id, k -> {
            String file = "data/" + k.m_135827_() + "/advancements/" + k.m_135815_() + ".json";
            try (InputStream in = ServerAdvancementManager.class.getClassLoader().getResourceAsStream(file)) {
                return in == null ? null : Advancement.fromJson(k, JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            } catch (java.io.IOException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        });
    }
}
