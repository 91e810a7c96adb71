package com.example.examplemod.client;
import com.example.examplemod.Config;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.AlertScreen;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.FaviconTexture;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class AfterdeathConfigScreen extends Screen {
    private enum Page {
        CLIENT(Component.m_237115_("screen.afterdeath.config.client_title")),
        SERVER(Component.m_237115_("screen.afterdeath.config.server_title")),
        CONVERTER(Component.m_237115_("screen.afterdeath.config.converter_title"));

        private final Component title;

        Page(Component title) {
            this.title = title;
        }
    }

    private record SidebarLabel(Component text, int x, int y) {
    }

    private record SidebarEntry(String header, ServerConfigProfileManager.Target target) {
        static SidebarEntry header(String header) {
            return new SidebarEntry(header, null);
        }

        static SidebarEntry target(ServerConfigProfileManager.Target target) {
            return new SidebarEntry(null, target);
        }
    }

    private static boolean spreadRateWarningAcknowledged = false;

    private Page page = Page.CLIENT;
    private int scrollOffset = 0;
    private int sidebarScrollOffset = 0;
    private int maxSidebarScrollOffset = 0;
    private int serverOptionButtonWidth = 102;
    private final List<SidebarLabel> sidebarLabels = new ArrayList<>();
    private ServerConfigProfileManager serverProfiles;
    private final List<ServerConfigProfileManager.Target> serverTargets = new ArrayList<>();
    private ServerConfigProfileManager.Target selectedServerTarget;
    private EditBox presetNameBox;


    // Lays action buttons out left to right, wrapping to a new row when the next one does not fit.
    private static final class ActionCursor {
        private final int left;
        private final int right;
        private int x;
        private int y;

        private ActionCursor(int left, int y, int right) {
            this.left = left;
            this.right = right;
            this.x = left;
            this.y = y;
        }

        private int nextX(int width) {
            int availableWidth = Math.max(1, right - left);
            int actualWidth = Math.min(width, availableWidth);
            if (x > left && x + actualWidth > right) {
                x = left;
                y += 24;
            }
            int result = x;
            x += actualWidth + 6;
            return result;
        }

        private int y() {
            return y;
        }
    }

    private void addServerToggle(int x, int y, String optionKey, String labelKey, String subjectKey,
            boolean editable, String tooltipKey) {
        if (y < this.serverOptionsTop() - 20 || y > this.f_96544_ - 50) {
            return;
        }
        int value = this.getServerOptionValue(optionKey);
        Button button = Button.m_253074_(
                AfterdeathConfigScreen.coloredToggleMessage(labelKey, value != 0),
                b -> {
                    int next = this.getServerOptionValue(optionKey) == 0 ? 1 : 0;
                    if ("allowWaterToInfectRiversAndOceans".equals(optionKey)
                            && next == 1
                            && this.f_96541_ != null) {
                        this.f_96541_.m_91152_(new ConfirmScreen(confirmed -> {
                            if (confirmed) {
                                this.setServerOption(optionKey, 1);
                            } else {
                                this.setServerOption(optionKey, 0);
                            }
                            if (this.f_96541_ != null) {
                                this.f_96541_.m_91152_(this);
                                this.m_169413_();
                                this.m_7856_();
                            }
                        }, Component.m_237115_("screen.afterdeath.config.infect_rivers_oceans.warning.title"), Component.m_237115_("screen.afterdeath.config.infect_rivers_oceans.warning.desc"), Component.m_237115_("gui.yes"), Component.m_237115_("gui.no")));
                    } else {
                        this.setServerOption(optionKey, next);
                        b.m_93666_(AfterdeathConfigScreen.coloredToggleMessage(labelKey, next != 0));
                        b.m_257544_(AfterdeathConfigScreen.toggleTooltip(tooltipKey, subjectKey, next != 0));
                        if ("enableUndeadCustomRespawn".equals(optionKey)) {
                            this.m_169413_();
                            this.m_7856_();
                        }
                    }
                }).m_252987_(x, y, this.serverOptionButtonWidth, 20).m_253136_();
        button.f_93623_ = editable;
        button.m_257544_(AfterdeathConfigScreen.toggleTooltip(tooltipKey, subjectKey, value != 0));
        this.addRenderableWidget(button);
    }


    private void addServerSlider(int x, int y, String optionKey, String labelKey, int min, int max, int step, boolean editable, String tooltipKey, boolean percentLabel) {
        if (y < this.serverOptionsTop() - 20 || y > this.f_96544_ - 50) {
            return;
        }
        AfterdeathConfigScreen.IntSlider slider = new AfterdeathConfigScreen.IntSlider(x, y, this.serverOptionButtonWidth, labelKey, tooltipKey, this.getServerOptionValue(optionKey), min, max, step, value -> this.applyServerSliderValue(optionKey, value), percentLabel, min >= 0);
        slider.f_93623_ = editable;
        this.addRenderableWidget(slider);
    }

    private void applyServerSliderValue(String optionKey, int value) {
        if ("infectedWaterSpreadIntervalSeconds".equals(optionKey)
                && value < 10
                && !spreadRateWarningAcknowledged
                && this.f_96541_ != null) {
            int pendingValue = value;
            this.f_96541_.m_91152_(new ConfirmScreen(confirmed -> {
                if (confirmed) {
                    spreadRateWarningAcknowledged = true;
                    this.setServerOption(optionKey, pendingValue);
                } else {
                    this.setServerOption(optionKey, 10);
                }
                if (this.f_96541_ != null) {
                    this.f_96541_.m_91152_(this);
                    this.m_169413_();
                    this.m_7856_();
                }
            }, Component.m_237115_("screen.afterdeath.config.spread_rate_warning.title"), Component.m_237115_("screen.afterdeath.config.spread_rate_warning.desc"), Component.m_237115_("screen.afterdeath.config.spread_rate_warning.confirm"), Component.m_237115_("gui.cancel")));
            return;
        }
        this.setServerOption(optionKey, value);
    }

    private void setServerOption(String key, int value) {
        if (this.isServerProfileMode() && this.serverProfiles != null) {
            this.serverProfiles.setOption(this.selectedServerTarget, key, value);
        }
    }

    private void refreshVisibleSliderTooltips() {
        for (GuiEventListener child : this.m_6702_()) {
            if (!(child instanceof AfterdeathConfigScreen.IntSlider)) continue;
            AfterdeathConfigScreen.IntSlider slider = (AfterdeathConfigScreen.IntSlider) child;
            slider.refreshTooltip();
        }
    }

    private boolean isServerEditable() {
        return this.isServerProfileMode() && this.serverProfiles != null && this.serverProfiles.isEditable(this.selectedServerTarget);
    }

    private int getServerOptionValue(String key) {
        if (this.isServerProfileMode() && this.serverProfiles != null) {
            return this.serverProfiles.optionFor(this.selectedServerTarget, key);
        }
        return Config.getServerOption(key);
    }

    // Profiles are edited only while no world is loaded and no integrated server runs.
    private boolean isServerProfileMode() {
        return this.f_96541_ != null && this.f_96541_.f_91073_ == null && this.f_96541_.m_91092_() == null;
    }

    private void ensureServerTargets() {
        if (this.f_96541_ == null) {
            return;
        }
        if (this.serverProfiles == null) {
            this.serverProfiles = ServerConfigProfileManager.load(this.f_96541_.f_91069_.toPath());
        }
        if (this.serverTargets.isEmpty()) {
            this.rebuildServerTargets(this.selectedServerTarget == null ? "global" : this.selectedServerTarget.key());
        }
    }

    private void refreshServerTargets(String preferredKey) {
        if (this.f_96541_ == null) {
            return;
        }
        if (this.serverProfiles == null) {
            this.serverProfiles = ServerConfigProfileManager.load(this.f_96541_.f_91069_.toPath());
        }
        this.rebuildServerTargets(preferredKey);
        this.scrollOffset = 0;
        this.m_169413_();
        this.m_7856_();
    }

    private void rebuildServerTargets(String preferredKey) {
        this.serverTargets.clear();
        ServerConfigProfileManager.Target global = ServerConfigProfileManager.Target.global();
        this.serverTargets.add(global);
        for (ServerConfigProfileManager.Preset preset : this.serverProfiles.presets()) {
            this.serverTargets.add(ServerConfigProfileManager.Target.preset(preset));
        }
        for (ServerConfigProfileManager.WorldEntry world : this.serverProfiles.loadWorlds(this.f_96541_)) {
            this.serverTargets.add(ServerConfigProfileManager.Target.world(world));
        }
        this.selectedServerTarget = null;
        for (ServerConfigProfileManager.Target target : this.serverTargets) {
            if (!target.key().equals(preferredKey)) continue;
            this.selectedServerTarget = target;
            break;
        }
        if (this.selectedServerTarget == null) {
            this.selectedServerTarget = global;
        }
    }

    private void addServerSidebar() {
        int x = this.sidebarLeft();
        int width = this.sidebarRight() - this.sidebarLeft();
        List<SidebarEntry> entries = this.sidebarEntries();
        int totalHeight = 0;
        for (SidebarEntry entry : entries) {
            totalHeight += entry.header != null ? 16 : 34;
        }
        this.maxSidebarScrollOffset = Math.max(0, totalHeight - (this.f_96544_ - 100));
        this.sidebarScrollOffset = Mth.m_14045_(this.sidebarScrollOffset, 0, this.maxSidebarScrollOffset);
        int y = 60 - this.sidebarScrollOffset;
        for (SidebarEntry entry : entries) {
            if (entry.header != null) {
                if (y + 12 >= 60 && y < this.f_96544_ - 40) {
                    this.sidebarLabels.add(new SidebarLabel(Component.m_237113_(entry.header), x + 2, y + 2));
                }
                y += 16;
                continue;
            }
            if (entry.target != null && y + 32 >= 60 && y < this.f_96544_ - 40) {
                this.addRenderableWidget(new AfterdeathConfigScreen.ServerTargetWidget(x, y, width, 32, entry.target));
            }
            y += 34;
        }
    }

    private List<SidebarEntry> sidebarEntries() {
        List<SidebarEntry> entries = new ArrayList<>();
        entries.add(SidebarEntry.header("Global"));
        for (ServerConfigProfileManager.Target target : this.serverTargets) {
            if (target.kind != ServerConfigProfileManager.TargetKind.GLOBAL) continue;
            entries.add(SidebarEntry.target(target));
            break;
        }
        entries.add(SidebarEntry.header("Presets"));
        boolean anyPreset = false;
        for (ServerConfigProfileManager.Target target : this.serverTargets) {
            if (target.kind != ServerConfigProfileManager.TargetKind.PRESET) continue;
            entries.add(SidebarEntry.target(target));
            anyPreset = true;
        }
        if (!anyPreset) {
            entries.add(SidebarEntry.header("No presets"));
        }
        entries.add(SidebarEntry.header("Worlds"));
        boolean anyWorld = false;
        for (ServerConfigProfileManager.Target target : this.serverTargets) {
            if (target.kind != ServerConfigProfileManager.TargetKind.WORLD) continue;
            entries.add(SidebarEntry.target(target));
            anyWorld = true;
        }
        if (!anyWorld) {
            entries.add(SidebarEntry.header("No local worlds"));
        }
        return entries;
    }

    private static final ResourceLocation DEFAULT_WORLD_ICON =
            new ResourceLocation("minecraft", "textures/misc/unknown_server.png");
    private final Map<String, FaviconTexture> worldIconTextures = new HashMap<>();
    private final Set<String> loadedWorldIcons = new HashSet<>();

    private ResourceLocation worldIconLocation(ServerConfigProfileManager.WorldEntry world) {
        if (this.f_96541_ == null || world == null) {
            return DEFAULT_WORLD_ICON;
        }
        FaviconTexture icon = this.worldIconTextures.computeIfAbsent(
                world.levelId(), id -> FaviconTexture.m_289210_(this.f_96541_.m_91097_(), id));
        Path iconPath = world.icon();
        // Each world's icon file is read only once per screen instance.
        if (this.loadedWorldIcons.add(world.levelId())
                && iconPath != null
                && Files.isRegularFile(iconPath)) {
            try (InputStream stream = Files.newInputStream(iconPath)) {
                icon.m_289201_(NativeImage.m_85058_(stream));
            } catch (Exception exception) {
                icon.m_289218_();
            }
        }
        return icon.m_289196_();
    }

    private void addServerProfileActions() {
        if (this.serverProfiles == null || this.selectedServerTarget == null) {
            return;
        }
        int x = this.serverContentLeft();
        int y = 60;
        int right = this.serverContentRight();
        if (this.selectedServerTarget.kind == ServerConfigProfileManager.TargetKind.PRESET
                && this.selectedServerTarget.preset != null) {
            int available = Math.max(1, right - x);
            int deleteWidth = this.actionWidth(102);
            int newWidth = this.actionWidth(104);
            int minNameWidth = Math.min(90, available);
            if (available >= minNameWidth + deleteWidth + newWidth + 12) {
                int nameWidth = available - deleteWidth - newWidth - 12;
                this.addPresetNameBox(x, y, nameWidth, this.selectedServerTarget.preset);
                this.addRenderableWidget(this.deletePresetButton(x + nameWidth + 6, y, deleteWidth));
                this.addRenderableWidget(this.newPresetButton(right - newWidth, y, newWidth));
            } else {
                this.addPresetNameBox(x, y, available, this.selectedServerTarget.preset);
                ActionCursor cursor = new ActionCursor(x, y + 24, right);
                int deleteX = cursor.nextX(deleteWidth);
                this.addRenderableWidget(this.deletePresetButton(deleteX, cursor.y(), deleteWidth));
                int newX = cursor.nextX(newWidth);
                this.addRenderableWidget(this.newPresetButton(newX, cursor.y(), newWidth));
            }
        } else if (this.selectedServerTarget.kind == ServerConfigProfileManager.TargetKind.WORLD
                && this.selectedServerTarget.world != null) {
            ActionCursor cursor = new ActionCursor(x, y, right);
            int customizeWidth = this.actionWidth(118);
            int customizeX = cursor.nextX(customizeWidth);
            Button customize = Button.m_253074_(
                    Component.m_237115_("screen.afterdeath.config.customize_world"),
                    b -> {
                        this.serverProfiles.makeWorldOwn(this.selectedServerTarget.world);
                        this.refreshServerTargets(this.selectedServerTarget.key());
                    })
                    .m_252987_(customizeX, cursor.y(), customizeWidth, 20)
                    .m_257505_(Tooltip.m_257550_(Component.m_237115_("screen.afterdeath.config.customize_world.tip")))
                    .m_253136_();
            this.addRenderableWidget(customize);
            int presetWidth = this.actionWidth(160);
            int presetX = cursor.nextX(presetWidth);
            Button presetButton = Button.m_253074_(
                    Component.m_237110_("screen.afterdeath.config.preset_using", new Object[]{this.presetUsingLabel()}), b -> {
                        this.serverProfiles.useNextAssignableProfile(this.selectedServerTarget.world);
                        this.refreshServerTargets(this.selectedServerTarget.key());
                    })
                    .m_252987_(presetX, cursor.y(), presetWidth, 20)
                    .m_257505_(Tooltip.m_257550_(Component.m_237115_("screen.afterdeath.config.use_preset.tip")))
                    .m_253136_();
            this.addRenderableWidget(presetButton);
            int newWidth = this.actionWidth(104);
            int newX = cursor.nextX(newWidth);
            this.addRenderableWidget(this.newPresetButton(newX, cursor.y(), newWidth));
        } else {
            int newWidth = this.actionWidth(104);
            Button newPreset = this.newPresetButton(right - newWidth, y, newWidth);
            this.addRenderableWidget(newPreset);
        }
    }

    private String presetUsingLabel() {
        if (this.serverProfiles == null || this.selectedServerTarget == null || this.selectedServerTarget.world == null) {
            return "-";
        }
        return this.serverProfiles.sourceLabel(this.selectedServerTarget.world);
    }

    private Button newPresetButton(int x, int y, int width) {
        Button newPreset = Button.m_253074_(
                Component.m_237115_("screen.afterdeath.config.new_preset"),
                b -> {
                    Map<String, Integer> base = this.serverProfiles.valuesFor(this.selectedServerTarget);
                    ServerConfigProfileManager.Preset preset = this.serverProfiles.createPreset("New Preset", base);
                    this.refreshServerTargets("preset:" + preset.id());
                })
                .m_252987_(x, y, width, 20)
                .m_257505_(Tooltip.m_257550_(Component.m_237115_("screen.afterdeath.config.new_preset.tip")))
                .m_253136_();
        return newPreset;
    }

    private Button deletePresetButton(int x, int y, int width) {
        Button deletePreset = Button.m_253074_(
                Component.m_237115_("screen.afterdeath.config.delete_preset"),
                b -> this.deleteSelectedPreset())
                .m_252987_(x, y, width, 20)
                .m_257505_(Tooltip.m_257550_(Component.m_237115_("screen.afterdeath.config.delete_preset.tip")))
                .m_253136_();
        return deletePreset;
    }

    private void addPresetNameBox(int x, int y, int width, ServerConfigProfileManager.Preset preset) {
        this.presetNameBox = new EditBox(this.f_96547_, x, y, width, 20, Component.m_237115_("screen.afterdeath.config.preset_name"));
        this.presetNameBox.m_94144_(preset.name());
        this.presetNameBox.m_94151_(name -> {
            this.updatePresetNameValidation(name);
            if (!ServerConfigProfileManager.isReservedPresetName(name)) {
                this.serverProfiles.renamePreset(preset, name);
            }
        });
        this.updatePresetNameValidation(this.presetNameBox.m_94155_());
        this.addRenderableWidget(this.presetNameBox);
    }

    private void updatePresetNameValidation(String name) {
        if (this.presetNameBox == null) {
            return;
        }
        boolean reserved = ServerConfigProfileManager.isReservedPresetName(name);
        // Reserved names are shown in red text, others in the normal light grey.
        this.presetNameBox.m_94202_(reserved ? -43691 : -2039584);
        this.presetNameBox.m_257544_(reserved ? Tooltip.m_257550_(Component.m_237115_("screen.afterdeath.config.preset_name.reserved")) : null);
    }

    private int actionWidth(int preferredWidth) {
        return Math.min(preferredWidth, Math.max(1, this.serverContentRight() - this.serverContentLeft()));
    }

    private int serverProfileActionRows() {
        if (!this.isServerProfileMode()) {
            return 0;
        }
        if (this.selectedServerTarget == null) {
            return 1;
        }
        if (this.selectedServerTarget.kind == ServerConfigProfileManager.TargetKind.PRESET) {
            int available = Math.max(1, this.serverContentRight() - this.serverContentLeft());
            int minNameWidth = Math.min(90, available);
            int deleteWidth = this.actionWidth(102);
            int newWidth = this.actionWidth(104);
            if (available >= minNameWidth + deleteWidth + newWidth + 12) {
                return 1;
            }
            return 1 + this.flowActionRows(deleteWidth, newWidth);
        } else if (this.selectedServerTarget.kind == ServerConfigProfileManager.TargetKind.WORLD) {
            return this.flowActionRows(this.actionWidth(118), this.actionWidth(142), this.actionWidth(104));
        } else {
            return 1;
        }
    }

    private int flowActionRows(int ... widths) {
        int available = Math.max(1, this.serverContentRight() - this.serverContentLeft());
        int rows = 1;
        int used = 0;
        for (int width : widths) {
            int actualWidth = Math.min(width, available);
            int next = used == 0 ? actualWidth : used + 6 + actualWidth;
            if (used > 0 && next > available) {
                ++rows;
                used = actualWidth;
                continue;
            }
            used = next;
        }
        return rows;
    }

    private void deleteSelectedPreset() {
        if (this.f_96541_ == null || this.serverProfiles == null || this.selectedServerTarget == null || this.selectedServerTarget.preset == null) {
            return;
        }
        ServerConfigProfileManager.Preset preset = this.selectedServerTarget.preset;
        List<String> users = this.serverProfiles.worldsUsingPreset(preset.id());
        if (!users.isEmpty()) {
            this.f_96541_.m_91152_(new AlertScreen(() -> this.f_96541_.m_91152_(this), Component.m_237115_("screen.afterdeath.config.delete_preset_blocked"), Component.m_237113_("Move these worlds to Global or another preset first: " + String.join(", ", users))));
            return;
        }
        this.f_96541_.m_91152_(new ConfirmScreen(confirmed -> {
            if (confirmed) {
                this.serverProfiles.deletePreset(preset);
                this.f_96541_.m_91152_(this);
                this.refreshServerTargets("global");
            } else {
                this.f_96541_.m_91152_(this);
            }
        }, Component.m_237115_("screen.afterdeath.config.delete_preset_confirm"), Component.m_237113_(preset.name())));
    }

    private int sidebarLeft() {
        return 16;
    }

    private int sidebarRight() {
        return Math.min(168, Math.max(142, this.f_96543_ / 4));
    }

    private int serverContentLeft() {
        return this.isServerProfileMode() ? this.sidebarRight() + 18 : this.f_96543_ / 2 - 159;
    }

    private int serverContentRight() {
        return this.isServerProfileMode() ? this.f_96543_ - 24 : this.f_96543_ / 2 + 159;
    }

    private int serverContentCenterX() {
        return (this.serverContentLeft() + this.serverContentRight()) / 2;
    }

    private int serverOptionsTop() {
        if (this.page != Page.SERVER) {
            return 60;
        }
        return this.isServerProfileMode() ? 58 + this.serverProfileActionRows() * 24 + 22 : 60;
    }

    private static Component coloredToggleMessage(String key, boolean enabled) {
        Component onOff = enabled
                ? Component.m_237115_("options.on").m_130940_(ChatFormatting.GREEN)
                : Component.m_237115_("options.off").m_130940_(ChatFormatting.RED);
        return Component.m_237110_(key, new Object[]{onOff}).m_130940_(ChatFormatting.WHITE);
    }
}
