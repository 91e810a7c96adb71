// Stand-in for Minecraft 1.20.1's Pose (not the real game): the body poses that pick an entity's size.
package net.minecraft.world.entity;

/**
 * Minecraft also has croaking, sitting, roaring and other poses.
 */
public enum Pose {
    STANDING, FALL_FLYING, SLEEPING, SWIMMING, SPIN_ATTACK, CROUCHING, LONG_JUMPING, DYING
}
