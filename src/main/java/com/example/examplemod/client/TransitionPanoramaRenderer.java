/*
 * Fades the Afterdeath panorama out over the vanilla one on the title screen for one second. The
 * instance stands in as the title screen's panorama. Each render draws the vanilla panorama, then
 * the Afterdeath cube map on top with an alpha that falls along an inverted smoothstep curve,
 * keeping both rotations in step. Once the second has passed, it copies the Afterdeath rotation
 * back to the vanilla renderer and puts the vanilla renderer back into the title screen.
 */
package com.example.examplemod.client;

import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.renderer.CubeMap;
import net.minecraft.client.renderer.PanoramaRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class TransitionPanoramaRenderer extends PanoramaRenderer {

    private static final CubeMap AFTERDEATH_CUBEMAP = new CubeMap(
            new ResourceLocation("afterdeath", "textures/gui/title/background/panorama"));

    private final PanoramaRenderer vanillaPanorama;
    private final PanoramaRenderer afterdeathPanorama;
    private final TitleScreen titleScreen;
    private final long startTime;
    private static final float DURATION_MS = 1000f;

    public TransitionPanoramaRenderer(TitleScreen titleScreen, PanoramaRenderer vanillaPanorama) {
        super(AFTERDEATH_CUBEMAP);
        this.titleScreen = titleScreen;
        this.vanillaPanorama = vanillaPanorama;
        this.afterdeathPanorama = new PanoramaRenderer(AFTERDEATH_CUBEMAP);
        this.startTime = System.currentTimeMillis();
        PanoramaRotationHelper.syncRotation(vanillaPanorama, afterdeathPanorama);
    }

    @Override
    public void m_110003_(float partialTick, float alpha) {
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed >= DURATION_MS) {
            PanoramaRotationHelper.syncRotation(afterdeathPanorama, vanillaPanorama);
            PanoramaRotationHelper.setTitleScreenPanorama(titleScreen, vanillaPanorama);
            vanillaPanorama.m_110003_(partialTick, alpha);
            return;
        }

        float progress = (float) elapsed / DURATION_MS;
        // Inverted smoothstep: at 250 ms, progress 0.25 gives 0.84375, and at 500 ms it gives 0.5.
        float fadeAlpha = 1f - progress * progress * (3f - 2f * progress);
        fadeAlpha = Mth.m_14036_(fadeAlpha, 0f, 1f);

        vanillaPanorama.m_110003_(partialTick, alpha);
        if (fadeAlpha > 0.001f) {
            PanoramaRotationHelper.syncRotation(vanillaPanorama, afterdeathPanorama);
            afterdeathPanorama.m_110003_(partialTick, alpha * fadeAlpha);
        }
    }
}
