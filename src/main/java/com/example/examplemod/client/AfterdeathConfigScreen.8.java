package com.example.examplemod.client;
import com.example.examplemod.Config;
import java.net.URI;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.narration.NarrationElementOutput;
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
        Page(Component t) { this.title = t; }
    }

    private Page page = Page.CLIENT;
    private int scrollOffset = 0;
    private ServerConfigProfileManager serverProfiles;
    private ServerConfigProfileManager.Target selectedServerTarget;
    private ServerConfigProfileManager.WorldEntry selectedConverterWorld;

    private static Component coloredSliderMessage(String key, int value, boolean percentLabel, boolean offAtZero) {
        if (offAtZero && value == 0) {
            Component value0 = Component.m_237115_("options.off").m_130940_(ChatFormatting.RED);
            return Component.m_237110_(key, value0).m_130940_(ChatFormatting.WHITE);
        }
        if ("screen.afterdeath.config.infected_water_speed".equals(key)) {
            return Component.m_237110_(key, String.format(Locale.ROOT, "%.1f", Config.tenthsToSeconds(value))).m_130940_(ChatFormatting.WHITE);
        }
        if (percentLabel) return Component.m_237110_(key, value).m_7220_(Component.m_237113_("%")).m_130940_(ChatFormatting.WHITE);
        return Component.m_237110_(key, value).m_130940_(ChatFormatting.WHITE);
    }

    private static Tooltip toggleTooltip(String tooltipKey, String subjectKey, boolean enabled) {
        return Tooltip.m_257550_(Component.m_237115_(tooltipKey));
    }

    private Tooltip intTooltip(String tooltipKey, int value, boolean offAtZero) {
        return Tooltip.m_257550_(Component.m_237115_(tooltipKey));
    }

    private static boolean valueFromMessage(Component c) { return c.getString().contains(Component.m_237115_("options.on").getString()); }

    @Override
    protected GuiEventListener m_142416_(GuiEventListener listener) {
        return addRenderableWidget((Renderable & GuiEventListener & NarratableEntry) listener);
    }

    @FunctionalInterface private interface BooleanSetter { void set(boolean v); }
    @FunctionalInterface private interface IntSetter { void set(int v); }

    private interface OptionValueGetter {
        String getValue(AfterdeathConfigScreen screen);
    }

    private interface WidgetCreator {
        net.minecraft.client.gui.components.AbstractWidget create(AfterdeathConfigScreen screen, int x, int y, int width, boolean enabled);
    }

    private record SearchWarningLabel(Component text, int y) {
    }

    private record SectionLabel(Component text, int y) {
    }

    private record SidebarLabel(Component text, int x, int y) {
    }

    // Sidebar row: either a section header or a selectable target.
    private record SidebarEntry(String header, ServerConfigProfileManager.Target target) {
        static SidebarEntry header(String header) {
            return new SidebarEntry(header, null);
        }

        static SidebarEntry target(ServerConfigProfileManager.Target target) {
            return new SidebarEntry(null, target);
        }
    }

    private record SearchableOption(boolean isClient, String labelKey, String subjectKey, String tooltipKey,
                                    WidgetCreator creator, OptionValueGetter valueGetter) {}

    // Lays out action buttons left to right, wrapping to a new row when the right edge is reached.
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

    private static final net.minecraft.resources.ResourceLocation CANCEL_BUTTON_TEXTURE =
            new net.minecraft.resources.ResourceLocation("afterdeath", "textures/gui/cancel_button.png");

    private final class ConfigFeedbackButton extends Button {
        public ConfigFeedbackButton(int x, int y, int width, int height, Component message) {
            super(x, y, width, height, message, b -> {
                try {
                    Util.m_137581_().m_137648_(new URI("https://feedback.example/afterdeath"));
                } catch (Exception ignored) {
                }
            }, f_252438_);
        }

        @Override
        protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
            super.m_87963_(g, mx, my, pt);
        }
    }

    private final class CancelButton extends Button {
        public CancelButton(int x, int y, int w, int h, Button.OnPress onPress) {
            super(x, y, w, h, Component.m_237119_(), onPress, f_252438_);
            this.m_257544_(Tooltip.m_257550_(Component.m_237115_("screen.afterdeath.config.converter.cancel.tip")));
        }

        @Override
        protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
            super.m_87963_(g, mx, my, pt);
            
            // Vanilla icon (14x14) + Gap (4px) + Text
            int iconSize = 14;
            int gap = 4;
            
            Component text = Component.m_237115_("screen.afterdeath.config.converter.stop");
            int totalContentWidth = iconSize + gap + AfterdeathConfigScreen.this.f_96547_.m_92852_(text);
            
            int contentX = m_252754_() + (m_5711_() - totalContentWidth) / 2;
            int iconY = m_252907_() + (m_93694_() - iconSize) / 2;
            
            // Texture is 20x40 (Normal row 0, Hover row 1 starting at y=20)
            int vOffset = m_274382_() ? 20 : 0;
            
            // Icon is drawn 2px up and left of the content origin
            g.m_280163_(CANCEL_BUTTON_TEXTURE, contentX - 2, iconY - 2, 0.0F, vOffset, iconSize, iconSize, 20, 40);
            
            int textX = contentX + iconSize + gap;
            int textY = m_252907_() + (m_93694_() - 8) / 2;
            int textColor = this.f_93623_ ? (m_274382_() ? 0xFFFFFF : 0xE0E0E0) : 0xA0A0A0;
            
            g.m_280430_(AfterdeathConfigScreen.this.f_96547_, text, textX, textY, textColor);
        }
    }

    private final class ConfigTabButton extends Button {
        private final Page targetPage;

        public ConfigTabButton(int x, int y, int width, int height, Component message, Page targetPage) {
            super(x, y, width, height, message, b -> AfterdeathConfigScreen.this.switchPage(targetPage), f_252438_);
            this.targetPage = targetPage;
        }

        @Override
        protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
            boolean selected = AfterdeathConfigScreen.this.page == targetPage;
            int textColor;
            if (!this.f_93623_) {
                textColor = m_274382_() ? 0x999999 : 0x555555;
            } else {
                textColor = selected ? 0xFFFFFF : (m_274382_() ? 0xFFFFFF : 0xAAAAAA);
            }

            g.m_280653_(AfterdeathConfigScreen.this.f_96547_, this.m_6035_(), m_252754_() + m_5711_() / 2, m_252907_() + (m_93694_() - 8) / 2, textColor);
        }
    }

    private final class IntSlider extends AbstractSliderButton {
        private final String labelKey;
        private final String tooltipKey;
        private final int min, max, step;
        private final IntSetter setter;
        private final boolean percentLabel;
        private final boolean offAtZero;
        private int currentValue;

        IntSlider(int x, int y, int w, String lk, String tk, int val, int mn, int mx, int st, IntSetter s, boolean percent, boolean offZero) {
            super(x, y, w, 20, coloredSliderMessage(lk, val, percent, offZero), toSV(val, mn, mx));
            this.labelKey = lk;
            this.tooltipKey = tk;
            this.min = mn;
            this.max = mx;
            this.step = st;
            this.setter = s;
            this.percentLabel = percent;
            this.offAtZero = offZero;
            this.currentValue = val;
            this.refreshTooltip();
        }

        @Override
        protected void m_5695_() {
            this.m_93666_(coloredSliderMessage(this.labelKey, this.currentValue, this.percentLabel, this.offAtZero));
            this.refreshTooltip();
        }

        private void refreshTooltip() {
            this.m_257544_(AfterdeathConfigScreen.this.intTooltip(this.tooltipKey, this.currentValue, this.offAtZero));
        }

        @Override
        protected void m_5697_() {
            int steps = Math.round((float) (this.f_93577_ * (max - min) / step));
            int next = Mth.m_14045_(min + steps * step, min, max);
            if (next != currentValue) {
                currentValue = next;
                setter.set(next);
            }
        }

        private static double toSV(int v, int mn, int mx) { return mx <= mn ? 0 : Mth.m_14008_((double) (v - mn) / (mx - mn), 0, 1); }
    }

    private final class ServerTargetWidget extends AbstractWidget {
        private final ServerConfigProfileManager.Target target;

        ServerTargetWidget(int x, int y, int w, int h, ServerConfigProfileManager.Target target) {
            super(x, y, w, h, Component.m_237113_(target.name()));
            this.target = target;
            if (target.kind == ServerConfigProfileManager.TargetKind.WORLD && target.world != null) {
                this.m_257544_(Tooltip.m_257550_(Component.m_237113_(target.world.levelId())));
            }
        }

        @Override
        protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
            boolean selected = AfterdeathConfigScreen.this.selectedServerTarget != null
                    && AfterdeathConfigScreen.this.selectedServerTarget.key().equals(this.target.key());
            int bg = selected ? 0x8022442A : (m_274382_() ? 0x66333333 : 0x44111111);
            g.m_280509_(m_252754_(), m_252907_(), m_252754_() + m_5711_(), m_252907_() + m_93694_(), bg);

            int iconX = m_252754_() + 4;
            int iconY = m_252907_() + 5;
            g.m_280509_(iconX, iconY, iconX + 22, iconY + 22, 0xFF2D3B2F);
            g.m_280509_(iconX, iconY, iconX + 22, iconY + 1, 0xFF6E8B6B);
            g.m_280509_(iconX, iconY + 21, iconX + 22, iconY + 22, 0xFF111811);
            this.drawTargetIcon(g, iconX, iconY);

            int textX = m_252754_() + 32;
            int textRight = m_252754_() + m_5711_() - 4;
            AfterdeathConfigScreen.this.drawBouncingText(g, this.target.name(), textX, m_252907_() + 4, textRight, 0xFFFFFF);
            Component status = Component.m_237113_(this.statusText());
            AfterdeathConfigScreen.this.drawBouncingText(g, status.getString(), textX, m_252907_() + 17, textRight, 0xAAAAAA);
        }

        private String statusText() {
            if (this.target.kind == ServerConfigProfileManager.TargetKind.GLOBAL) {
                return "Global";
            }
            if (this.target.kind == ServerConfigProfileManager.TargetKind.PRESET) {
                return "Preset";
            }
            return AfterdeathConfigScreen.this.serverProfiles == null || this.target.world == null
                    ? ""
                    : AfterdeathConfigScreen.this.serverProfiles.status(this.target.world);
        }

        private void drawTargetIcon(GuiGraphics g, int iconX, int iconY) {
            if (this.target.kind == ServerConfigProfileManager.TargetKind.WORLD && this.target.world != null) {
                ResourceLocation icon = AfterdeathConfigScreen.this.worldIconLocation(this.target.world);
                g.m_280411_(icon, iconX, iconY, 22, 22, 0, 0, 64, 64, 64, 64);
                return;
            }
            String marker = this.target.kind == ServerConfigProfileManager.TargetKind.GLOBAL ? "G" : "P";
            g.m_280137_(AfterdeathConfigScreen.this.f_96547_, marker, iconX + 11, iconY + 7, 0xFFFFFF);
        }

        @Override
        public void m_5716_(double mx, double my) {
            AfterdeathConfigScreen.this.selectedServerTarget = this.target;
            AfterdeathConfigScreen.this.scrollOffset = 0;
            AfterdeathConfigScreen.this.m_169413_();
            AfterdeathConfigScreen.this.m_7856_();
        }

        @Override
        protected void m_168797_(NarrationElementOutput output) {
            this.m_168802_(output);
        }
    }

    private final class ConverterWorldWidget extends AbstractWidget {
        private final ServerConfigProfileManager.WorldEntry world;

        ConverterWorldWidget(int x, int y, int w, int h, ServerConfigProfileManager.WorldEntry world) {
            super(x, y, w, h, Component.m_237113_(world.name()));
            this.world = world;
            this.m_257544_(Tooltip.m_257550_(Component.m_237113_(world.levelId())));
        }

        @Override
        protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
            boolean selected = AfterdeathConfigScreen.this.selectedConverterWorld != null
                    && AfterdeathConfigScreen.this.selectedConverterWorld.levelId().equals(this.world.levelId());
            int bg = selected ? 0x8022442A : (m_274382_() ? 0x66333333 : 0x44111111);
            g.m_280509_(m_252754_(), m_252907_(), m_252754_() + m_5711_(), m_252907_() + m_93694_(), bg);

            int iconX = m_252754_() + 4;
            int iconY = m_252907_() + 5;
            g.m_280509_(iconX, iconY, iconX + 22, iconY + 22, 0xFF2D3B2F);
            g.m_280509_(iconX, iconY, iconX + 22, iconY + 1, 0xFF6E8B6B);
            g.m_280509_(iconX, iconY + 21, iconX + 22, iconY + 22, 0xFF111811);
            g.m_280411_(AfterdeathConfigScreen.this.worldIconLocation(this.world), iconX, iconY, 22, 22, 0, 0, 64, 64, 64, 64);

            int textX = m_252754_() + 32;
            int textRight = m_252754_() + m_5711_() - 4;
            AfterdeathConfigScreen.this.drawBouncingText(g, this.world.name(), textX, m_252907_() + 4, textRight, 0xFFFFFF);
            AfterdeathConfigScreen.this.drawBouncingText(g, this.world.levelId(), textX, m_252907_() + 17, textRight, 0xAAAAAA);
        }

        @Override
        public void m_5716_(double mx, double my) {
            if (AfterdeathConfigScreen.this.isConverterRunning()) {
                return;
            }
            AfterdeathConfigScreen.this.selectedConverterWorld = this.world;
            AfterdeathConfigScreen.this.m_169413_();
            AfterdeathConfigScreen.this.m_7856_();
        }

        @Override
        protected void m_168797_(NarrationElementOutput output) {
            this.m_168802_(output);
        }
    }
}
