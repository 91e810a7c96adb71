// Stand-in for Minecraft 1.20.1's InteractionHand (not the real game): which hand acts.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
