// Stand-in for Minecraft 1.20.1's AdvancementProgress (not the real game): which criteria of an advancement a player has.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
    /**
     * Every criterion is required here; the game also allows groups where any one suffices.
     */
    private final List<String> criteria;
    private final Set<String> granted = new LinkedHashSet<>();

    public AdvancementProgress(Advancement advancement) { this.criteria = advancement.getCriteria(); }

    // isDone: every criterion granted (an advancement without criteria is never done).
    public boolean m_8193_() { return !criteria.isEmpty() && granted.containsAll(criteria); }

    // getRemainingCriteria: a copy, so criteria can be granted while iterating.
    public Iterable<String> m_8219_() {
        List<String> remaining = new ArrayList<>(criteria);
        remaining.removeAll(granted);
        return remaining;
    }

    // Grants one criterion; false if unknown or already granted.
    public boolean grant(String criterion) { return criteria.contains(criterion) && granted.add(criterion); }
    public boolean revoke(String criterion) { return granted.remove(criterion); }
    public Set<String> getGranted() { return Set.copyOf(granted); }
}
