// Stand-in for Forge 47's ModList (not the real Forge): the ids of the loaded mods, filled by the host.
package net.minecraftforge.fml;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new LinkedHashSet<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    // Host side: mark mods as loaded (e.g. "afterdeath", "jei", "worldedit").
    public void setLoaded(Collection<String> modIds) {
        loaded.clear();
        loaded.addAll(modIds);
    }

    public void addLoaded(String modId) {
        loaded.add(modId);
    }

    public Set<String> getLoaded() {
        return Set.copyOf(loaded);
    }
}
