// Stand-in for Minecraft 1.20.1's DoorHingeSide (not the real one): the side a door hinges on.
package net.minecraft.world.level.block.state.properties;

public enum DoorHingeSide {
    LEFT, RIGHT;

    @Override public String toString() { return name().toLowerCase(java.util.Locale.ROOT); }
}
