// Stand-in for Minecraft 1.20.1's InteractionResult (not the real game): the outcome of a use/interaction.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    CONSUME,
    PASS,
    FAIL;

    // sidedSuccess: SUCCESS on the client side (it swings the arm), CONSUME on the server.
    public static InteractionResult m_19078_(boolean clientSide) {
        return clientSide ? SUCCESS : CONSUME;
    }
}
