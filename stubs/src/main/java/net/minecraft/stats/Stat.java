// Stand-in for Minecraft 1.20.1's Stat (not the real game): one statistic, a stat type applied to a value (e.g. an item).
package net.minecraft.stats;

public class Stat<T> {
    private final StatType<T> type;
    private final T value;

    Stat(StatType<T> type, T value) {
        this.type = type;
        this.value = value;
    }

    public StatType<T> getType() { return type; }
    public T getValue() { return value; }

    @Override
    public String toString() { return type.getName() + ":" + value; }
}
