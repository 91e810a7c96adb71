// Stand-in for Minecraft 1.20.1's Advancement (not the real game): an advancement id with the names of its criteria.
package net.minecraft.advancements;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

public class Advancement {
    private final ResourceLocation id;
    private final List<String> criteria;

    public Advancement(ResourceLocation id, List<String> criteria) {
        this.id = id;
        this.criteria = List.copyOf(criteria);
    }

    // Reads the criteria names of an advancement file (data/<ns>/advancements/<path>.json); the rest is not modelled.
    public static Advancement fromJson(ResourceLocation id, JsonObject json) {
        List<String> names = new ArrayList<>();
        // Missing criteria give an empty list here; the game rejects such a file.
        if (json.has("criteria")) names.addAll(json.getAsJsonObject("criteria").keySet());
        return new Advancement(id, names);
    }

    public ResourceLocation getId() { return id; }
    public List<String> getCriteria() { return criteria; }

    @Override
    public String toString() { return "Advancement[" + id + "]"; }
}
