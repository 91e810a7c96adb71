package com.example.examplemod.client;

import com.example.examplemod.AfterdeathStage;
import com.example.examplemod.ClientConfig;
import com.example.examplemod.Config;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/**
 * HUD overlay showing the current infection or zombie stage, with a smoothed progress bar and a
 * fading drying bar above it.
 */
public final class AfterdeathStageProgressBar implements IGuiOverlay {
    public static final AfterdeathStageProgressBar INSTANCE = new AfterdeathStageProgressBar();
    private static final int BAR_TOTAL_HEIGHT = 12;
    /**
     * Interpolation speed towards the target progress.
     * Higher = snappier, lower = smoother.
     */
    private static final float LERP_SPEED = 3.0F;
    /**
     * Written on the render thread and declared volatile so readers on other threads see the
     * latest value.
     */
    private static volatile boolean active;
    /** Smoothed display progress, tracked across frames. Snaps on stage change. */
    private static float displayedProgress = -1.0F;
    /** Stage identity used to detect stage transitions (instant snap when stage changes). */
    private static int lastStageOrdinal = -1;
    /** Nano timestamp of last update for dt-based lerp. */
    private static long lastFrameNanos = 0L;

    // Drying sub-bar state — fades in/out above the main stage bar.
    private static float dryingBarOpacity = 0.0F;
    private static long lastDryingFrameNanos = 0L;

    private AfterdeathStageProgressBar() { }

    public static int getVerticalOffset() {
        return 0;
    }

    @Override
    public void render(ForgeGui gui, GuiGraphics g, float partialTick, int screenWidth, int screenHeight) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null || !ClientConfig.showHudStateIndicators || player.m_7500_() || player.m_5833_()) {
            active = false;
            // Every path that hides the bar resets smoothing, so the bar snaps to the correct
            // value when it shows again rather than sliding up from a stale one.
            resetSmoothing();
            return;
        }

        boolean zombie = ClientPlayerStateCache.isZombie(player.m_20148_());
        int infection = ClientPlayerStateCache.getInfection(player.m_20148_());
        if (!zombie && infection <= 0) {
            active = false;
            resetSmoothing();
            return;
        }

        active = true;

        // Resolve stage name, target progress, tint color, and stage identity for the current state.
        Component stageName;
        float targetProgress;
        int tintColor;
        int currentStageOrdinal;

        if (zombie) {
            long ageTicks = ClientPlayerStateCache.getZombieAgeTicks(player.m_20148_());
            AfterdeathStage.ZombieStage stage = ClientPlayerStateCache.getZombieStage(player.m_20148_());
            stageName = stage.displayName();
            targetProgress = computeZombieProgress(player, ageTicks, stage);
            tintColor = zombieTintColor(stage);
            // The 100 offset keeps zombie ordinals apart from infection ordinals, so switching
            // from infection to zombie counts as a stage change and snaps the bar.
            currentStageOrdinal = 100 + stage.ordinal(); // offset so infection and zombie ordinals don't collide
        } else {
            AfterdeathStage.InfectionStage stage = AfterdeathStage.infectionStage(infection);
            if (!stage.active()) {
                active = false;
                resetSmoothing();
                return;
            }
            stageName = stage.displayName();
            targetProgress = computeInfectionProgress(infection, stage);
            tintColor = infectionTintColor(stage);
            currentStageOrdinal = stage.ordinal();
        }

        // --- Smooth progress interpolation ---
        long now = System.nanoTime();
        if (displayedProgress < 0.0F || currentStageOrdinal != lastStageOrdinal) {
            // First frame or stage transition: snap instantly, no lerp across a boundary
            displayedProgress = targetProgress;
            lastFrameNanos = now;
        } else {
            // dt-based interpolation towards target
            float dt = Math.min((now - lastFrameNanos) / 1_000_000_000.0F, 0.25F);
            lastFrameNanos = now;
            float diff = targetProgress - displayedProgress;
            // Within 0.001 of the target the value snaps, so the lerp does not creep toward it
            // forever.
            if (Math.abs(diff) < 0.001F) {
                displayedProgress = targetProgress;
            } else {
                // The step fraction is capped at 1, so a large dt never overshoots the target.
                displayedProgress += diff * Math.min(1.0F, LERP_SPEED * dt);
            }
        }
        lastStageOrdinal = currentStageOrdinal;

        // Use the smoothed progress for rendering
        float smoothProgress = Math.max(0.0F, Math.min(1.0F, displayedProgress));
        float percentage = smoothProgress * 100.0F;

        // --- Layout calculations ---
        int barWidth = 80;
        int barHeight = 5;
        int gap = 4;
        int centerX = screenWidth / 2;

        // Count the vanilla HUD rows on both sides so the stage row stacks above them,
        // stepping 10 pixels per row up from y-39.
        float baseMaxHealth = player.m_21233_();
        float absorption = player.m_6103_();
        // Health rows hold 20 points each (10 hearts). Example: 20 max health + 16 absorption
        // gives ceil(36 / 2 / 10) = 2 rows.
        int healthRows = Math.max(1, (int) Math.ceil((baseMaxHealth + absorption) / 2.0F / 10.0F));
        // An armor value above zero adds its own row on the left.
        int leftRows = healthRows + (player.m_21230_() > 0 ? 1 : 0);

        // Add an extra row on the right when the breath bar is shown.
        AfterdeathStage.ZombieStage currentZombieStage = zombie
                ? ClientPlayerStateCache.getZombieStage(player.m_20148_()) : null;
        boolean zombieCanBreathe = currentZombieStage == AfterdeathStage.ZombieStage.FRESH_DROWNED
                || currentZombieStage == AfterdeathStage.ZombieStage.ROTTING_DROWNED
                || currentZombieStage == AfterdeathStage.ZombieStage.BLOATED_DROWNED
                || currentZombieStage == AfterdeathStage.ZombieStage.SKELETON
                || currentZombieStage == AfterdeathStage.ZombieStage.BOGGED
                || currentZombieStage == AfterdeathStage.ZombieStage.PARCHED
                || currentZombieStage == AfterdeathStage.ZombieStage.WITHER_SKELETON;
        // Infection of 201 or more (stage III) counts as water breathing, matching the stage
        // thresholds in computeInfectionProgress.
        boolean canBreatheUnderwater = zombieCanBreathe
                || (infection >= 201)
                || player.m_21023_(MobEffects.f_19608_)
                || player.m_21023_(MobEffects.f_19592_);
        boolean showAir = (player.m_5842_() && !canBreatheUnderwater)
                || player.m_20146_() < player.m_6062_();
        int rightRows = 1 + (showAir ? 1 : 0);
        int maxRows = Math.max(leftRows, rightRows);
        // Example: 2 left rows and 1 right row put the bar at screenHeight - 39 - 20.
        int barY = screenHeight - 39 - maxRows * 10;

        // Values from 99.95 upward would format as "100.0%", so they are shown as plain "100%".
        String percentText = percentage >= 99.95f
                ? "100%"
                : String.format(Locale.ROOT, "%.1f%%", percentage);
        int percentWidth = mc.f_91062_.m_92895_(percentText);
        int nameWidth = mc.f_91062_.m_92852_(stageName);
        int totalWidth = nameWidth + gap + barWidth + gap + percentWidth;
        int startX = centerX - totalWidth / 2;

        int nameX = startX;
        int barX = nameX + nameWidth + gap;
        int percentX = barX + barWidth + gap;

        // Stage name (left of bar)
        g.m_280614_(mc.f_91062_, stageName, nameX, barY, tintColor, true);

        // Bar geometry (beveled): dark background, lighter top edge, darker bottom edge.
        g.m_280509_(barX, barY + 1, barX + barWidth, barY + 1 + barHeight, 0xFF202020);
        g.m_280509_(barX, barY + 1, barX + barWidth, barY + 2, 0xFF383838);
        g.m_280509_(barX, barY + barHeight, barX + barWidth, barY + 1 + barHeight, 0xFF101010);

        // Progress fill (smoothed via lerp, fills left-to-right).
        int innerBarWidth = barWidth - 2;
        // The fill sits inside a 1-pixel border on each side. Example: 0.5 progress gives round(78
        // × 0.5) = 39 pixels.
        int fillWidth = Math.round(innerBarWidth * smoothProgress);
        if (fillWidth > 0) {
            // Forces full alpha, because packColor returns only RGB.
            int fillColor = 0xFF000000 | tintColor;
            g.m_280509_(barX + 1, barY + 2, barX + 1 + fillWidth, barY + barHeight, fillColor);
        }

        // Percentage (right of bar)
        g.m_280056_(mc.f_91062_, percentText, percentX, barY, tintColor, true);

        // ---- Drying sub-bar — only visible while a zombie has drying progress ----
        // Driven by dt-based opacity interpolation (~0.25s fade in/out).
        long currentNanos = System.nanoTime();
        // The first frame gets zero dt, so the fade does not jump from the time since startup.
        if (lastDryingFrameNanos == 0L) lastDryingFrameNanos = currentNanos;
        float deltaSeconds = (currentNanos - lastDryingFrameNanos) / 1_000_000_000.0F;
        lastDryingFrameNanos = currentNanos;
        // dt is capped at 0.1 s, so one slow frame moves opacity by at most 0.4.
        if (deltaSeconds > 0.1F) deltaSeconds = 0.1F;

        int dryingProgress = ClientPlayerStateCache.getDryingProgress(player.m_20148_());
        float targetOpacity = (zombie && dryingProgress >= 1) ? 1.0F : 0.0F;
        float fadeSpeed = 4.0F; // ~0.25s transitions
        if (dryingBarOpacity < targetOpacity) {
            dryingBarOpacity = Math.min(targetOpacity, dryingBarOpacity + deltaSeconds * fadeSpeed);
        } else if (dryingBarOpacity > targetOpacity) {
            dryingBarOpacity = Math.max(targetOpacity, dryingBarOpacity - deltaSeconds * fadeSpeed);
        }

        if (dryingBarOpacity > 0.01F) {
            // Masking keeps the alpha within one byte before it is shifted into bits 24 to 31.
            int alphaInt = (int) (dryingBarOpacity * 255.0F) & 0xFF;
            int bgAlpha = (int) (dryingBarOpacity * 128.0F) & 0xFF;

            int dryY = barY - 10; // one vanilla row above stage bar
            // Drying progress is read as a percentage; this value is not smoothed, unlike the main
            // bar.
            float dryFraction = dryingProgress / 100.0F;

            Component dryName = Component.m_237115_("effect.afterdeath.drying");
            String dryPercentText = String.format(Locale.ROOT, "%d%%", dryingProgress);
            int dryPercentWidth = mc.f_91062_.m_92895_(dryPercentText);
            int dryNameWidth = mc.f_91062_.m_92852_(dryName);
            int dryTotalWidth = dryNameWidth + gap + barWidth + gap + dryPercentWidth;
            int dryStartX = centerX - dryTotalWidth / 2;

            int dryNameX = dryStartX;
            int dryBarX = dryNameX + dryNameWidth + gap;
            int dryPercentX = dryBarX + barWidth + gap;

            // Sandy color
            int dryTintColor = (alphaInt << 24) | (packColor(0.792f, 0.729f, 0.596f) & 0x00FFFFFF);
            int bgColor   = (bgAlpha  << 24) | 0x00202020; // dark background
            int borderTopColor = (alphaInt << 24) | 0x00383838; // highlight top edge
            int borderBottomColor = (alphaInt << 24) | 0x00101010; // shadow bottom edge

            g.m_280614_(mc.f_91062_, dryName, dryNameX, dryY, dryTintColor, true);

            g.m_280509_(dryBarX, dryY + 1, dryBarX + barWidth, dryY + 1 + barHeight, bgColor);
            g.m_280509_(dryBarX, dryY + 1, dryBarX + barWidth, dryY + 2, borderTopColor);
            g.m_280509_(dryBarX, dryY + barHeight, dryBarX + barWidth, dryY + 1 + barHeight, borderBottomColor);

            int dryInnerBarWidth = barWidth - 2;
            int dryFillWidth = Math.round(dryInnerBarWidth * dryFraction);
            if (dryFillWidth > 0) {
                int dryFillColor = (alphaInt << 24) | (packColor(0.792f, 0.729f, 0.596f) & 0x00FFFFFF);
                g.m_280509_(dryBarX + 1, dryY + 2, dryBarX + 1 + dryFillWidth, dryY + barHeight, dryFillColor);
            }

            g.m_280056_(mc.f_91062_, dryPercentText, dryPercentX, dryY, dryTintColor, true);
        }
    }

    /**
     * A -1 progress marks "no previous frame", which makes the next render snap to its target.
     */
    private static void resetSmoothing() {
        displayedProgress = -1.0F;
        lastStageOrdinal = -1;
        lastFrameNanos = 0L;
    }

    /**
     * Computes the progress (0..1) within the current infection stage.
     * Each stage spans 100 points of infection.
     */
    private static float computeInfectionProgress(int infection, AfterdeathStage.InfectionStage stage) {
        // Clamping keeps values outside a stage's 100-point band within 0..1. Example: infection
        // 150 in STAGE_II gives 0.5.
        return switch (stage) {
            case STAGE_I   -> Math.min(1.0F, Math.max(0.0F, infection / 100.0F));
            case STAGE_II  -> Math.min(1.0F, Math.max(0.0F, (infection - 100) / 100.0F));
            case STAGE_III -> Math.min(1.0F, Math.max(0.0F, (infection - 200) / 100.0F));
            case NONE      -> 0.0F;
        };
    }

    /**
     * Computes the progress (0..1) within the current zombie stage.
     *
     * Timeline (20 Minecraft ticks = 1 second):
     * <pre>
     * |-FRESH PERIOD-|-ROTTING PERIOD-|--OLD PERIOD--|
     * 0            freshEnd        rotEnd        skeletonStart
     * </pre>
     *
     * <p>Fresh, rotting, and pre-skeleton progress is driven by zombie age ticks.
     * Skeleton-stage progress (SKELETON, BOGGED, PARCHED) is driven by Nether time:
     * the bar fills from 0 to 100% over 30 minutes in the Nether.
     * WITHER_SKELETON is always full.</p>
     */
    private static float computeZombieProgress(LocalPlayer player, long ageTicks, AfterdeathStage.ZombieStage stage) {
        long freshTicks    = Config.zombieFreshStageSeconds    * 20L;
        long rottingTicks  = Config.zombieRottingStageSeconds  * 20L;
        // Rotting and skeleton thresholds are absolute ages from zombie creation, not durations,
        // so each period's range is the difference from the previous threshold.
        long skeletonTicks = AfterdeathStage.skeletonStageStartTicks();

        return switch (stage) {
            // Fresh period: fill from 0 to freshEnd based on age
            case FRESH_ZOMBIE, FRESH_DROWNED, FRESH_HUSK ->
                freshTicks > 0 ? Math.min(1.0F, (float) ageTicks / freshTicks) : 1.0F;

            // Rotting period: fill from freshEnd to rotEnd based on age
            case ROTTING_ZOMBIE, ROTTING_DROWNED, ROTTING_HUSK -> {
                long range = rottingTicks - freshTicks;
                // Example: fresh 600 ticks, rotting end 1800, age 1200 gives (1200 - 600) / 1200 =
                // 0.5.
                yield range > 0 ? Math.min(1.0F, (float) (ageTicks - freshTicks) / range) : 1.0F;
            }

            // Old zombie / bloated / mummified: fill from rotEnd to skeletonStart based on age
            case OLD_ZOMBIE, BLOATED_DROWNED, MUMMIFIED_HUSK -> {
                long range = skeletonTicks - rottingTicks;
                // With skeleton stages disabled there is no next stage, so the bar stays full.
                yield Config.enableSkeletonStages && range > 0
                    ? Math.min(1.0F, (float) (ageTicks - rottingTicks) / range)
                    : 1.0F;
            }

            // Skeleton-stage mobs: fill based on Nether time (0–36000 ticks = 0–30 minutes).
            // At 20 ticks = 1 second: 30 min × 60 s × 20 t = 36 000 ticks total.
            case SKELETON, BOGGED, PARCHED -> {
                long netherTicks = ClientPlayerStateCache.getNetherTimeTicks(player.m_20148_());
                // Nether time is not reset per stage, so SKELETON, BOGGED and PARCHED all read the
                // same counter.
                yield Math.min(1.0F, netherTicks / 36_000.0F);
            }

            // Wither skeleton: always 100%
            case WITHER_SKELETON -> 1.0F;
        };
    }

    private static int infectionTintColor(AfterdeathStage.InfectionStage stage) {
        return switch (stage) {
            case STAGE_I -> packColor(0.20f, 0.95f, 0.20f);
            case STAGE_II -> packColor(0.20f, 0.95f, 0.20f);
            case STAGE_III -> packColor(0.20f, 0.95f, 0.20f);
            case NONE -> 0xA8ECA8;
        };
    }

    private static int zombieTintColor(AfterdeathStage.ZombieStage stage) {
        return switch (stage) {
            case FRESH_ZOMBIE -> packColor(0.20f, 0.95f, 0.20f);
            case FRESH_DROWNED -> packColor(0.561f, 0.945f, 0.847f);
            case FRESH_HUSK -> packColor(0.792f, 0.729f, 0.596f);
            case ROTTING_ZOMBIE -> packColor(0.42f, 0.74f, 0.10f);
            case ROTTING_DROWNED -> packColor(0.514f, 0.914f, 0.737f);
            case ROTTING_HUSK -> packColor(0.729f, 0.671f, 0.541f);
            case OLD_ZOMBIE -> packColor(0.04f, 0.26f, 0.09f);
            case BLOATED_DROWNED -> packColor(0.451f, 0.898f, 0.596f);
            case MUMMIFIED_HUSK -> packColor(0.659f, 0.608f, 0.494f);
            case SKELETON -> packColor(0.72f, 0.72f, 0.72f);
            case BOGGED -> packColor(0.686f, 0.729f, 0.557f);
            case PARCHED -> packColor(0.792f, 0.729f, 0.596f);
            case WITHER_SKELETON -> packColor(0.17f, 0.17f, 0.17f);
        };
    }

    /**
     * Returns 0xRRGGBB with no alpha; truncation maps 0.20 to 51 and 0.95 to 242.
     */
    private static int packColor(float r, float g, float b) {
        int ri = (int) (r * 255.0f);
        int gi = (int) (g * 255.0f);
        int bi = (int) (b * 255.0f);
        return (ri << 16) | (gi << 8) | bi;
    }
}
