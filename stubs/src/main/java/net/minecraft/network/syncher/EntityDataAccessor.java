// Stand-in for Minecraft 1.20.1's EntityDataAccessor (not the real game): the key of one synced entity value.
package net.minecraft.network.syncher;

/**
 * Compared by identity here, while the game's accessor equals any other with the same id.
 */
public class EntityDataAccessor<T> {
    private final int id;

    public EntityDataAccessor(int id) { this.id = id; }

    public int m_135015_() { return id; }

    @Override public String toString() { return "EntityDataAccessor[" + id + "]"; }
}
