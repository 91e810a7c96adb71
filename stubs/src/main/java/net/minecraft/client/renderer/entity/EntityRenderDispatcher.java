// Stand-in for Minecraft 1.20.1's EntityRenderDispatcher (not the real game): the player renderers (wide and slim skins); each draw is recorded.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.HumanoidArm;

import java.util.Map;

public class EntityRenderDispatcher {
    private static final int FULL_BRIGHT = 0xF000F0;
    private final PlayerRenderer wide;
    private final PlayerRenderer slim;

    public EntityRenderDispatcher(EntityRendererProvider.Context context) {
        this.wide = new PlayerRenderer(context, false);
        this.slim = new PlayerRenderer(context, true);
    }

    public Map<String, PlayerRenderer> skins() {
        return Map.of("default", wide, "slim", slim);
    }

    public PlayerRenderer playerRenderer(AbstractClientPlayer player) {
        return "slim".equals(player.m_108564_()) ? slim : wide;
    }

    // The player in the world as one frame draws it, read back from the buffers.
    public MultiBufferSource.Recording renderPlayer(AbstractClientPlayer player) {
        MultiBufferSource.Recording drawn = MultiBufferSource.recording();
        playerRenderer(player).m_7392_(player, player.m_146908_(), 1.0F, new PoseStack(), drawn, FULL_BRIGHT);
        return drawn;
    }

    // The player's own arm in first person.
    public MultiBufferSource.Recording renderHand(AbstractClientPlayer player, HumanoidArm arm) {
        MultiBufferSource.Recording drawn = MultiBufferSource.recording();
        playerRenderer(player).renderHand(new PoseStack(), drawn, FULL_BRIGHT, player, arm);
        return drawn;
    }
}
