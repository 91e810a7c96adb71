// Stand-in for Minecraft 1.20.1's MobType (not the real game): creature groups such as undead.
package net.minecraft.world.entity;

/**
 * Only undefined and undead exist here; Minecraft also has arthropod, illager and water.
 */
public class MobType {
    public static final MobType f_21640_ = new MobType("undefined");
    public static final MobType f_21641_ = new MobType("undead");

    private final String name;

    public MobType(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
