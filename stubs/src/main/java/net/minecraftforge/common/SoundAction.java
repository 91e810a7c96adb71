// Stand-in for Forge 47's SoundAction (not the real Forge): a named kind of fluid sound (bucket fill/empty, vaporize).
package net.minecraftforge.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SoundAction {
    private static final Map<String, SoundAction> ACTIONS = new ConcurrentHashMap<>();

    public static final SoundAction BUCKET_FILL = get("bucket_fill");
    public static final SoundAction BUCKET_EMPTY = get("bucket_empty");
    public static final SoundAction FLUID_VAPORIZE = get("fluid_vaporize");

    private final String name;

    private SoundAction(String name) {
        this.name = name;
    }

    // One instance per name.
    public static SoundAction get(String name) {
        return ACTIONS.computeIfAbsent(name, SoundAction::new);
    }

    public String name() { return name; }

    @Override
    public String toString() { return "SoundAction[" + name + "]"; }
}
