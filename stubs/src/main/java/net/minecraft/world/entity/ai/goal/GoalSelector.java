// Stand-in for Minecraft 1.20.1's GoalSelector (not the real one): goals by priority, run by a plain tick.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoalSelector {
    // A goal with its priority (lower runs first) and whether it is running.
    public static class Entry {
        public final int priority;
        public final Goal goal;
        public boolean running;
        Entry(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
    }

    private final List<Entry> entries = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) { // addGoal
        int i = 0;
        while (i < entries.size() && entries.get(i).priority <= priority) i++;
        entries.add(i, new Entry(priority, goal));
    }

    public void m_25363_(Goal goal) { // removeGoal
        entries.removeIf(e -> {
            if (e.goal != goal) return false;
            if (e.running) e.goal.m_8041_();
            return true;
        });
    }

    public List<Entry> getEntries() { return Collections.unmodifiableList(entries); }

    // Stops goals that may not continue, then starts usable goals in priority order (a goal that
    // shares a flag with a running goal of higher priority waits; lower ones are stopped), then
    // ticks the running goals.
    public void m_25373_() {
        for (Entry e : new ArrayList<>(entries)) {
            if (e.running && !e.goal.m_8045_()) { e.running = false; e.goal.m_8041_(); }
        }
        for (Entry e : new ArrayList<>(entries)) {
            if (e.running || blocked(e) || !e.goal.m_8036_()) continue;
            for (Entry o : entries) {
                // Minecraft lets a goal refuse interruption, but here every running goal yields.
                if (o.running && o.priority > e.priority && shares(o, e)) { o.running = false; o.goal.m_8041_(); }
            }
            e.running = true;
            e.goal.m_8056_();
        }
        for (Entry e : new ArrayList<>(entries)) {
            if (e.running) e.goal.m_8037_();
        }
    }

    private boolean blocked(Entry e) {
        for (Entry o : entries) {
            if (o != e && o.running && o.priority <= e.priority && shares(o, e)) return true;
        }
        return false;
    }

    private static boolean shares(Entry a, Entry b) {
        for (Goal.Flag f : a.goal.m_7684_()) if (b.goal.m_7684_().contains(f)) return true;
        return false;
    }
}
