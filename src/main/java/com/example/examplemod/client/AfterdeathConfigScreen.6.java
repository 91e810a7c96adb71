package com.example.examplemod.client;

import com.example.examplemod.ClientConfig;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;
import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;

public class AfterdeathConfigScreen extends Screen {
    private int scrollOffset = 0;
    private int serverOptionButtonWidth = 102;
    private int serverOptionColumns = 3;
    private int serverOptionGridLeft = 0;
    private int serverGridRow = 0;
    private int serverGridColumn = 0;
    private final List<SectionLabel> sectionLabels = new ArrayList<>();
    private final boolean createWorldMode;
    private ServerConfigProfileManager.WorldEntry selectedConverterWorld;
    private volatile String converterStatus = "";
    private CompletableFuture<AfterdeathWorldConverter.Result> converterFuture;
    private volatile AfterdeathWorldConverter.ProgressSnapshot converterProgress;
    private volatile Path converterLastBackupPath;
    private volatile boolean backupSuccess;
    private volatile long backupCompleteTime = -1;

    private record SectionLabel(Component text, int y) {
    }

    @FunctionalInterface
    private interface BooleanSetter {
        void set(boolean value);
    }

    @FunctionalInterface
    private interface IntSetter {
        void set(int value);
    }

    private record SearchableOption(boolean isClient, String labelKey, String subjectKey, String tooltipKey,
                                    WidgetCreator creator, OptionValueGetter valueGetter) {
    }

    private static String searchQuery = "";
    private static final Map<String, Map<String, String>> LANG_MAP = new HashMap<>();
    private static final List<SearchableOption> ALL_OPTIONS = new ArrayList<>();
    private String pendingServerSection = null;

    private static void addSearchableClientToggle(String labelKey, String subjectKey, String tooltipKey,
            BooleanSupplier getter, BooleanSetter setter) {
        ALL_OPTIONS.add(new SearchableOption(true, labelKey, subjectKey, tooltipKey,
                (screen, x, y, width, editable) -> {
                    boolean value = getter.getAsBoolean();
                    Button btn = Button.m_253074_(coloredToggleMessage(labelKey, value), b -> {
                        boolean next = !valueFromMessage(b.m_6035_());
                        setter.set(next);
                        b.m_93666_(coloredToggleMessage(labelKey, next));
                        b.m_257544_(toggleTooltip(tooltipKey, subjectKey, next));
                        if ("screen.afterdeath.config.vanilla_skins".equals(labelKey) && screen.f_96541_ != null) {
                            screen.m_169413_();
                            screen.m_7856_();
                        }
                    }).m_252987_(x, y, width, 20).m_253136_();
                    btn.m_257544_(toggleTooltip(tooltipKey, subjectKey, value));
                    if (ClientConfig.useVanillaZombieSkins && ("screen.afterdeath.config.zombie_overlay".equals(labelKey)
                            || "screen.afterdeath.config.hand_overlay".equals(labelKey))) {
                        btn.f_93623_ = false;
                    }
                    return btn;
                }, screen -> getter.getAsBoolean() ? "on" : "off"));
    }

    private static void addSearchableClientSlider(String labelKey, String tooltipKey, int min, int max, int step,
            IntSupplier getter, IntSetter setter, boolean percentLabel) {
        ALL_OPTIONS.add(new SearchableOption(true, labelKey, "", tooltipKey, (screen, x, y, width, editable) -> {
            IntSlider slider = screen.new IntSlider(x, y, width, labelKey, tooltipKey, getter.getAsInt(), min, max, step, setter, percentLabel, min >= 0);
            if (ClientConfig.useVanillaZombieSkins && ("screen.afterdeath.config.overlay_alpha".equals(labelKey)
                    || "screen.afterdeath.config.hand_alpha".equals(labelKey))) {
                slider.f_93623_ = false;
            }
            return slider;
        }, screen -> String.valueOf(getter.getAsInt())));
    }

    private static void addSearchableServerToggle(String optionKey, String labelKey, String subjectKey, String tooltipKey) {
        ALL_OPTIONS.add(new SearchableOption(false, labelKey, subjectKey, tooltipKey, (screen, x, y, width, editable) -> {
            int value = ((AfterdeathConfigScreen) screen).getServerOptionValue(optionKey);
            Button button = Button.m_253074_(coloredToggleMessage(labelKey, value != 0), c -> {
                int next = ((AfterdeathConfigScreen) screen).getServerOptionValue(optionKey) == 0 ? 1 : 0;
                if ("allowWaterToInfectRiversAndOceans".equals(optionKey) && next == 1 && screen.f_96541_ != null) {
                    screen.f_96541_.m_91152_(new ConfirmScreen(confirmed -> {
                        if (confirmed) {
                            ((AfterdeathConfigScreen) screen).setServerOption(optionKey, 1);
                        } else {
                            ((AfterdeathConfigScreen) screen).setServerOption(optionKey, 0);
                        }
                        if (screen.f_96541_ != null) {
                            screen.f_96541_.m_91152_(screen);
                            screen.m_169413_();
                            screen.m_7856_();
                        }
                    }, Component.m_237115_("screen.afterdeath.config.infect_rivers_oceans.warning.title"),
                       Component.m_237115_("screen.afterdeath.config.infect_rivers_oceans.warning.desc"),
                       Component.m_237115_("gui.yes"), Component.m_237115_("gui.no")));
                } else {
                    ((AfterdeathConfigScreen) screen).setServerOption(optionKey, next);
                    c.m_93666_(coloredToggleMessage(labelKey, next != 0));
                    c.m_257544_(toggleTooltip(tooltipKey, subjectKey, next != 0));
                }
            }).m_252987_(x, y, width, 20).m_253136_();
            button.f_93623_ = editable;
            button.m_257544_(toggleTooltip(tooltipKey, subjectKey, value != 0));
            return button;
        }, screen -> ((AfterdeathConfigScreen) screen).getServerOptionValue(optionKey) != 0 ? "on" : "off"));
    }

    private static void addSearchableServerSlider(String optionKey, String labelKey, String tooltipKey, int min, int max, int step, boolean percentLabel) {
        ALL_OPTIONS.add(new SearchableOption(false, labelKey, "", tooltipKey, (screen, x, y, width, editable) -> {
            IntSlider slider = screen.new IntSlider(x, y, width, labelKey, tooltipKey, ((AfterdeathConfigScreen)screen).getServerOptionValue(optionKey), min, max, step,
                    value -> ((AfterdeathConfigScreen)screen).applyServerSliderValue(optionKey, value),
                    percentLabel, min >= 0);
            slider.f_93623_ = editable;
            return slider;
        }, screen -> String.valueOf(((AfterdeathConfigScreen)screen).getServerOptionValue(optionKey))));
    }

    private boolean isConverterAvailable() {
        return !createWorldMode && isServerProfileMode();
    }

    private void renderConverterInfo(GuiGraphics g) {
        if (!isConverterAvailable()) {
            g.m_280653_(f_96547_, Component.m_237115_("screen.afterdeath.config.converter.main_menu_only"), f_96543_ / 2, 60, 0xAAAAAA);
            return;
        }
        int x = serverContentLeft();
        int y = 62;
        int right = serverContentRight();
        if (selectedConverterWorld == null) {
            g.m_280430_(f_96547_, Component.m_237115_("screen.afterdeath.config.converter.no_worlds"), x, y, 0xAAAAAA);
            return;
        }
        g.m_280430_(f_96547_, Component.m_237113_(selectedConverterWorld.name()), x, y, 0xFFFFFF);
        y += 14;
        drawWrapped(g, Component.m_237115_("screen.afterdeath.config.converter.explain"), x, y, right - x, 0xD0D0D0);
        y += 44;
        drawWrapped(g, Component.m_237115_("screen.afterdeath.config.converter.loss_warning"), x, y, right - x, 0xFF5555);
        int actionY = Math.min(f_96544_ - 94, 168);
        if (isConverterRunning()) {
            renderConverterProgress(g, x, actionY + 25, (right - x));
        }
        if (!converterStatus.isBlank()) {
            int color = 0xA8ECA8;
            boolean draw = true;
            if (backupSuccess && backupCompleteTime > 0) {
                long elapsed = System.currentTimeMillis() - backupCompleteTime;
                if (elapsed < 3000) {
                    float fadeFactor = 1.0f - (elapsed / 3000f);
                    int alpha = Math.max(0, Math.min(255, (int) (fadeFactor * 255f)));
                    if (alpha < 4) {
                        draw = false;
                    } else {
                        color = (alpha << 24) | 0xA8ECA8;
                    }
                } else {
                    draw = false;
                }
            }
            if (draw) {
                drawWrapped(g, Component.m_237113_(converterStatus), x, f_96544_ - 66, right - x, color);
            }
        }
    }

    private void drawWrapped(GuiGraphics g, Component text, int x, int y, int width, int color) {
        int lineY = y;
        for (FormattedCharSequence line : f_96547_.m_92923_(text, width)) {
            g.m_280648_(f_96547_, line, x, lineY, color);
            lineY += 10;
        }
    }

    private void renderConverterProgress(GuiGraphics g, int x, int y, int width) {
        if (backupSuccess && backupCompleteTime > 0) {
            long elapsed = System.currentTimeMillis() - backupCompleteTime;
            if (elapsed < 3000) {
                return; // Do not render progress bar or text when fading out
            }
        }
        AfterdeathWorldConverter.ProgressSnapshot snapshot = converterProgress;
        if (snapshot == null) {
            g.m_280430_(f_96547_, Component.m_237115_("screen.afterdeath.config.converter.converting"), x, y, 0xA8ECA8);
            return;
        }
        int barY = y;
        int barWidth = Math.max(1, width);
        int fillWidth = Math.max(0, Math.min(barWidth - 2, (int) Math.round((barWidth - 2) * snapshot.fraction())));
        g.m_280509_(x, barY, x + barWidth, barY + 10, 0xFF202020);
        g.m_280509_(x + 1, barY + 1, x + 1 + fillWidth, barY + 9, 0xFF3FAF5F);
        g.m_280509_(x, barY, x + barWidth, barY + 1, 0xFF505050);
        g.m_280509_(x, barY + 9, x + barWidth, barY + 10, 0xFF0A0A0A);
        g.m_280430_(f_96547_, Component.m_237110_("screen.afterdeath.config.converter.progress",
                snapshot.chunksScanned(), snapshot.totalChunks(), formatDuration(snapshot.etaMillis())), x, y + 14, 0xD0D0D0);
    }

    private boolean isConverterRunning() {
        return converterFuture != null && !converterFuture.isDone();
    }

    private static String rootMessage(Throwable throwable) {
        Throwable current = throwable;
        while (current.getCause() != null) {
            current = current.getCause();
        }
        String message = current.getMessage();
        return message == null || message.isBlank() ? current.getClass().getSimpleName() : message;
    }

    private static String formatDuration(long millis) {
        long seconds = Math.max(0, Math.round(millis / 1000.0));
        long minutes = seconds / 60;
        long remainingSeconds = seconds % 60;
        if (minutes <= 0) {
            return remainingSeconds + "s";
        }
        long hours = minutes / 60;
        long remainingMinutes = minutes % 60;
        if (hours <= 0) {
            return remainingMinutes + "m " + remainingSeconds + "s";
        }
        return hours + "h " + remainingMinutes + "m";
    }

    private void drawBouncingText(GuiGraphics g, String text, int x, int y, int right, int color) {
        int width = right - x;
        int textWidth = f_96547_.m_92895_(text);
        g.m_280588_(x, y, right, y + 10);
        int textX = x;
        if (textWidth > width) {
            int maxOffset = textWidth - width;
            long delay = 900L;
            long scrollTime = Math.max(1L, maxOffset * 35L);
            long cycle = delay + scrollTime + delay + scrollTime;
            long time = Util.m_137550_() % cycle;
            int offset;
            if (time < delay) {
                offset = 0;
            } else if (time < delay + scrollTime) {
                offset = (int) ((time - delay) * maxOffset / scrollTime);
            } else if (time < delay + scrollTime + delay) {
                offset = maxOffset;
            } else {
                offset = maxOffset - (int) ((time - delay - scrollTime - delay) * maxOffset / scrollTime);
            }
            textX = x - Mth.m_14045_(offset, 0, maxOffset);
        }
        g.m_280488_(f_96547_, text, textX, y, color);
        g.m_280618_();
    }

    private void confirmConvertSelectedWorld() {
        if (selectedConverterWorld == null || isConverterRunning()) {
            return;
        }
        convertSelectedWorld(selectedConverterWorld);
    }

    private void convertSelectedWorld(ServerConfigProfileManager.WorldEntry world) {
        if (f_96541_ == null) {
            return;
        }
        Path gameDirectory = f_96541_.f_91069_.toPath();
        converterStatus = Component.m_237115_("screen.afterdeath.config.converter.backing_up").getString();
        converterProgress = null;
        converterLastBackupPath = null;
        backupSuccess = false;
        backupCompleteTime = -1;
        CompletableFuture<AfterdeathWorldConverter.Result> future = CompletableFuture.supplyAsync(() -> {
            try {
                converterLastBackupPath = AfterdeathWorldConverter.backupWorld(gameDirectory, world.worldDir());
                converterStatus = Component.m_237115_("screen.afterdeath.config.converter.backup_success").getString();
                backupCompleteTime = System.currentTimeMillis();
                backupSuccess = true;

                // Pause while the backup success message fades out
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException ignored) {
                }

                return AfterdeathWorldConverter.convertToVanilla(world.worldDir(), snapshot -> converterProgress = snapshot);
            } catch (Exception e) {
                throw new CompletionException(e);
            }
        });
        converterFuture = future;
        m_169413_();
        m_7856_();
        future.whenComplete((result, throwable) -> {
            if (f_96541_ == null) {
                return;
            }
            f_96541_.execute(() -> {
                if (converterFuture != future) {
                    return;
                }
                converterFuture = null;
                converterProgress = null;
                backupSuccess = false;
                backupCompleteTime = -1;
                if (throwable != null) {
                    Throwable root = throwable;
                    while (root.getCause() != null) {
                        root = root.getCause();
                    }
                    if (root instanceof CancellationException || root instanceof InterruptedException) {
                        converterStatus = Component.m_237115_("screen.afterdeath.config.converter.cancelled").getString();
                    } else {
                        converterStatus = Component.m_237110_("screen.afterdeath.config.converter.failed", rootMessage(throwable)).getString();
                    }
                } else {
                    String backupName = converterLastBackupPath == null
                            ? Component.m_237115_("screen.afterdeath.config.converter.unknown_backup").getString()
                            : converterLastBackupPath.getFileName().toString();
                    converterStatus = Component.m_237110_("screen.afterdeath.config.converter.convert_done_with_backup",
                            result.blocksConverted(), result.markersCleared(), result.chunksScanned(), backupName).getString();
                }
                m_169413_();
                m_7856_();
            });
        });
    }

    private void configureServerOptionGrid() {
        int left = serverContentLeft();
        int available = Math.max(1, serverContentRight() - left);
        serverOptionColumns = Math.max(1, Math.min(4, (available + 6) / 98));
        serverOptionButtonWidth =
                Math.min(118, Math.max(1, (available - 6 * (serverOptionColumns - 1)) / serverOptionColumns));
        int gridWidth = serverOptionButtonWidth * serverOptionColumns + 6 * (serverOptionColumns - 1);
        serverOptionGridLeft = left + Math.max(0, (available - gridWidth) / 2);
    }

    private void resetServerOptionGrid() {
        serverGridRow = 0;
        serverGridColumn = 0;
    }

    private int serverOptionGridRows() {
        return serverGridRow + (serverGridColumn == 0 ? 0 : 1);
    }

    private void addServerSection(String key) {
        pendingServerSection = key;
    }

    private void addServerSectionImmediately(String key) {
        if (serverGridColumn != 0) {
            serverGridRow++;
            serverGridColumn = 0;
        }
        addSection(serverGridRow, key);
        serverGridRow++;
    }

    private void addServerToggleOption(String opt, String lbl, String subj, boolean ed, String tip) {
        if (!serverOptionMatches(opt, lbl, subj, tip)) {
            return;
        }
        if (pendingServerSection != null) {
            addServerSectionImmediately(pendingServerSection);
            pendingServerSection = null;
        }
        addST(serverOptionX(serverGridColumn), serverGridRow, opt, lbl, subj, ed, tip);
        advanceServerGrid();
    }

    private void addServerSliderOption(String opt, String lbl, int min, int max, int step, boolean ed, String tip, boolean percentLabel) {
        if (!serverOptionMatches(opt, lbl, "", tip)) {
            return;
        }
        if (pendingServerSection != null) {
            addServerSectionImmediately(pendingServerSection);
            pendingServerSection = null;
        }
        addSS(serverOptionX(serverGridColumn), serverGridRow, opt, lbl, min, max, step, ed, tip, percentLabel);
        advanceServerGrid();
    }

    private boolean serverOptionMatches(String optionKey, String labelKey, String subjectKey, String tooltipKey) {
        if (searchQuery.isEmpty()) {
            return true;
        }
        loadLanguages();
        String lowerQuery = searchQuery.toLowerCase(Locale.ROOT).trim();
        for (Map<String, String> lang : LANG_MAP.values()) {
            if (matchesKey(lang, labelKey, lowerQuery) || matchesKey(lang, subjectKey, lowerQuery) || matchesKey(lang, tooltipKey, lowerQuery)) {
                return true;
            }
        }
        String val = String.valueOf(getServerOptionValue(optionKey)).toLowerCase(Locale.ROOT);
        if (val.contains(lowerQuery)) {
            return true;
        }
        return false;
    }
    private int serverOptionX(int column) {
        return serverOptionGridLeft + column * (serverOptionButtonWidth + 6);
    }

    private void advanceServerGrid() {
        serverGridColumn++;
        if (serverGridColumn >= serverOptionColumns) {
            serverGridColumn = 0;
            serverGridRow++;
        }
    }

    private int ry(int row) {
        return serverOptionsTop() + row * 22 - scrollOffset;
    }

    private void addSection(int row, String key) {
        int y = ry(row);
        sectionLabels.add(new SectionLabel(Component.m_237115_(key), y));
    }

    private void drawSectionLabel(GuiGraphics g, SectionLabel label) {
        int center = serverContentCenterX();
        int left = serverContentLeft();
        int right = serverContentRight();
        int textWidth = f_96547_.m_92852_(label.text);
        int textY = label.y + 6;
        int lineY = label.y + 11;
        int leftLineEnd = center - textWidth / 2 - 8;
        int rightLineStart = center + textWidth / 2 + 8;
        if (leftLineEnd > left) {
            g.m_280509_(left, lineY, leftLineEnd, lineY + 1, 0x55A8ECA8);
        }
        if (right > rightLineStart) {
            g.m_280509_(rightLineStart, lineY, right, lineY + 1, 0x55A8ECA8);
        }
        g.m_280653_(f_96547_, label.text, center, textY, 0xA8ECA8);
    }

    private void addST(int x, int row, String opt, String lbl, String subj, boolean ed, String tip) {
        addServerToggle(x, ry(row), opt, lbl, subj, ed, tip);
    }

    private void addSS(int x, int row, String opt, String lbl, int min, int max, int step, boolean ed, String tip, boolean percentLabel) {
        addServerSlider(x, ry(row), opt, lbl, min, max, step, ed, tip, percentLabel);
    }

    private void addClientToggle(int x, int y, String key, String subjectKey, boolean value, BooleanSetter setter, String tooltipKey) {
        Button btn = Button.m_253074_(coloredToggleMessage(key, value), b -> {
            boolean next = !valueFromMessage(b.m_6035_());
            setter.set(next);
            b.m_93666_(coloredToggleMessage(key, next));
            b.m_257544_(toggleTooltip(tooltipKey, subjectKey, next));
        }).m_252987_(x, y, 150, 20).m_253136_();
        btn.m_257544_(toggleTooltip(tooltipKey, subjectKey, value));
        addRenderableWidget(btn);
    }

    private void addClientSlider(int x, int y, String key, int value, int min, int max, int step, IntSetter setter, String tooltipKey, boolean offAtZero) {
        IntSlider slider = new IntSlider(x, y, 150, key, tooltipKey, value, min, max, step, setter, true, offAtZero);
        addRenderableWidget(slider);
    }

}
