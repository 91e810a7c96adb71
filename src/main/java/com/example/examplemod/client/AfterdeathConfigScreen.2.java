package com.example.examplemod.client;

import com.example.examplemod.ClientConfig;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.PanoramaRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class AfterdeathConfigScreen extends Screen {
    private final PanoramaRenderer panorama = new PanoramaRenderer(PANORAMA_CUBEMAP);
    private final PanoramaRenderer vanillaPanorama = new PanoramaRenderer(VANILLA_PANORAMA_CUBEMAP);
    private final boolean isMainMenu;
    private final long openStartTime;
    private static boolean converterDisclaimerShownThisLaunch = false;
    private final Screen parent;
    private Page page = Page.CLIENT;

    private int scrollOffset = 0;
    private int maxScrollOffset = 0;
    private int sidebarScrollOffset = 0;
    private int maxSidebarScrollOffset = 0;
    private long transitionStartTime = 0L;
    private boolean transitionSlideLeft = false;
    private Page prevPage = Page.CLIENT;
    private final List<Renderable> currentPageWidgets = new ArrayList<>();
    private final List<Renderable> oldPageWidgets = new ArrayList<>();
    private final List<SectionLabel> oldPageSectionLabels = new ArrayList<>();
    private final List<SidebarLabel> oldPageSidebarLabels = new ArrayList<>();
    private float scrollOffsetFloat = 0f;
    private float targetScrollOffset = 0f;
    private float sidebarScrollOffsetFloat = 0f;
    private float targetSidebarScrollOffset = 0f;
    private float currentUnderlineX1 = -1;
    private float currentUnderlineX2 = -1;
    private float hoverUnderlineX1 = -1;
    private float hoverUnderlineX2 = -1;
    private float hoverUnderlineAlpha = 0f;
    private long lastHoverFrameNanos = 0L;

    private final List<SectionLabel> sectionLabels = new ArrayList<>();
    private final List<SidebarLabel> sidebarLabels = new ArrayList<>();
    private final boolean createWorldMode;
    private final Runnable onCreateWorld;
    private ServerConfigProfileManager serverProfiles;

    private volatile String converterStatus = "";

    private enum Page {
        CLIENT(Component.m_237115_("screen.afterdeath.config.client_title")),
        SERVER(Component.m_237115_("screen.afterdeath.config.server_title")),
        CONVERTER(Component.m_237115_("screen.afterdeath.config.converter_title"));

        private final Component title;

        Page(Component title) {
            this.title = title;
        }
    }

    private EditBox searchBox;
    private static String searchQuery = "";
    private static final ResourceLocation SEARCH_ICON_TEXTURE = new ResourceLocation("afterdeath",
            "textures/gui/search_icon.png");
    private boolean updatingSearchBox = false;
    private int searchScrollX = 0;
    private void addSearchBar(int centerX) {
        ensureOptionsInitialized();

        int searchBoxX = centerX - 154;
        int searchBoxW = 136;
        if (page == Page.SERVER && !isServerProfileMode()) {
            searchBoxW = 202;
        }
        if (searchBox == null) {
            searchBox = new EditBox(f_96547_, searchBoxX + 18, f_96544_ - 32, searchBoxW - 20, 20,
                    Component.m_237115_("screen.afterdeath.config.search_placeholder")) {
                @Override
                public void m_93692_(boolean focused) {
                    super.m_93692_(focused);
                    m_257771_(focused ? Component.m_237119_() : Component.m_237115_("screen.afterdeath.config.search_placeholder"));
                }

                @Override
                public void m_87963_(GuiGraphics g, int mx, int my, float pt) {
                    // Background spans the search icon to the left of the text area
                    int bgX = m_252754_() - 18;
                    int bgY = m_252907_();
                    int bgW = m_5711_() + 20;
                    int bgH = m_93694_();
                    int borderColor = m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0;
                    g.m_280509_(bgX, bgY, bgX + bgW, bgY + bgH, borderColor);
                    g.m_280509_(bgX + 1, bgY + 1, bgX + bgW - 1, bgY + bgH - 1, 0xFF000000);
                    int iconWidth = 12;
                    int iconHeight = 12;
                    int iconX = bgX + 4;
                    int iconY = bgY + (bgH - iconHeight) / 2; 

                    // Lower half of the icon texture marks "no results"
                    int vOffset = 0;
                    if (!hasAnySearchResults() && !searchQuery.isEmpty()) {
                        vOffset = 12; 
                    }

                    g.m_280163_(SEARCH_ICON_TEXTURE, iconX, iconY, 0, vOffset, iconWidth, iconHeight, 12, 24);

                    
                    int textX = m_252754_() + 4;
                    int textY = bgY + (bgH - 8) / 2;
                    int maxTextWidth = (bgW - 22);

                    g.m_280588_(textX, bgY + 1, textX + maxTextWidth, bgY + bgH - 1);
                    String text = this.m_94155_();
                    int textColor = (!hasAnySearchResults() && !searchQuery.isEmpty()) ? 0xFFFF5555 : 0xFFE0E0E0; 

                    int cursorPos = this.m_94207_();
                    int textWidth = f_96547_.m_92895_(text);
                    int cursorScreenX = (textX) + f_96547_.m_92895_(text.substring(0, cursorPos));
                    int maxVisibleX = textX + maxTextWidth;
                    // Keep the cursor inside the visible text area
                    if (cursorScreenX < textX + 4) {
                        searchScrollX = Math.max(0, f_96547_.m_92895_(text.substring(0, cursorPos)) - 4);
                    } else if (cursorScreenX > maxVisibleX - 4) {
                        searchScrollX = f_96547_.m_92895_(text.substring(0, cursorPos)) - maxTextWidth + 4;
                    }
                    searchScrollX = Math.max(0, Math.min(searchScrollX, Math.max(0, textWidth - maxTextWidth)));

                    if (text.isEmpty() && !m_93696_()) {
                        
                        g.m_280430_(f_96547_, Component.m_237115_("screen.afterdeath.config.search_placeholder"), textX - searchScrollX, textY, 0xFF707070);
                    } else {
                        g.m_280488_(f_96547_, text, textX - searchScrollX, textY, textColor);
                        if (m_93696_() && (Util.m_137550_() / 500) % 2 == 0) {
                            String beforeCursor = text.substring(0, cursorPos);
                            int cursorX = textX - searchScrollX + f_96547_.m_92895_(beforeCursor);
                            g.m_280509_(cursorX, textY, cursorX + 1, textY + 9, textColor);
                        }
                    }

                    g.m_280618_();
                }

                @Override
                public boolean m_5953_(double mouseX, double mouseY) {
                    return this.f_93624_ &&
                            mouseX >= this.m_252754_() - 18 &&
                            mouseY >= this.m_252907_() &&
                            mouseX < this.m_252754_() + this.m_5711_() + 2 &&
                            mouseY < this.m_252907_() + this.m_93694_();
                }
            };
            searchBox.m_94182_(false);
            searchBox.m_257771_(Component.m_237115_("screen.afterdeath.config.search_placeholder"));
            searchBox.m_94144_(searchQuery);
            searchBox.m_94151_(text -> {
                if (updatingSearchBox) return;
                searchQuery = text;
                scrollOffset = 0;
                scrollOffsetFloat = 0f;
                targetScrollOffset = 0f;
                rebuildScreenWithFocus();
            });
        } else {
            
            searchBox.m_252865_(searchBoxX + 18);
            searchBox.m_253211_(f_96544_ - 32);
            searchBox.m_93674_(searchBoxW - 20);
        }

        addRenderableWidget(searchBox);
    }

    private void maybeShowConverterLaunchDisclaimer() {
        if (f_96541_ == null) {
            return;
        }
        if (page != Page.CONVERTER || !isConverterAvailable()) {
            return;
        }
        if (converterDisclaimerShownThisLaunch) {
            return;
        }
        if (!ClientConfig.showConverterLaunchDisclaimer) {
            return;
        }

        converterDisclaimerShownThisLaunch = true;
        f_96541_.m_91152_(new ConfirmScreen(dontShowAgain -> {
            if (dontShowAgain) {
                ClientConfig.setShowConverterLaunchDisclaimer(false);
            }
            if (f_96541_ != null) {
                f_96541_.m_91152_(AfterdeathConfigScreen.this);
            }
        }, Component.m_237115_("screen.afterdeath.config.converter.disclaimer_title"),
                Component.m_237115_("screen.afterdeath.config.converter.launch_disclaimer"),
                Component.m_237115_("screen.afterdeath.config.converter.dont_show_again"),
                Component.m_237115_("gui.ok")));
    }

    private final class ConfigTabButton extends Button {
        private final Page targetPage;

        public ConfigTabButton(int x, int y, int width, int height, Component message, Page targetPage) {
            super(x, y, width, height, message, button -> AfterdeathConfigScreen.this.switchPage(targetPage), f_252438_);
            this.targetPage = targetPage;
        }

        @Override
        protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            boolean isSelected = AfterdeathConfigScreen.this.page == this.targetPage;
            int color;
            if (!this.f_93623_) {
                color = this.m_274382_() ? 0x999999 : 0x555555;
            } else {
                color = isSelected ? 0xFFFFFF : (this.m_274382_() ? 0xFFFFFF : 0xAAAAAA);
            }
            g.m_280653_(AfterdeathConfigScreen.this.f_96547_, this.m_6035_(), this.m_252754_() + this.m_5711_() / 2, this.m_252907_() + (this.m_93694_() - 8) / 2, color);
        }

    }



    private void openBackupFolder() {
        if (f_96541_ == null) {
            return;
        }
        try {
            Path backupRoot = AfterdeathWorldConverter.backupRoot(f_96541_.f_91069_.toPath());
            Files.createDirectories(backupRoot);
            Util.m_137581_().m_137648_(backupRoot.toUri());
        } catch (Exception exception) {
            converterStatus = Component.m_237110_("screen.afterdeath.config.converter.failed", exception.getMessage()).getString();
        }
    }

    private boolean openedFromPauseMenu() {
        return !createWorldMode && parent instanceof PauseScreen;
    }

    private void closeOrCreateWorld() {
        if (createWorldMode && onCreateWorld != null) {
            if (serverProfiles != null) {
                serverProfiles.saveProfiles();
            }
            onCreateWorld.run();
        } else {
            m_7379_();
        }
    }

    private void renderDirtPanel(GuiGraphics g, int x, int y, int width, int height) {
        g.m_280163_(Screen.f_279548_, x, y, 0.0f, 0.0f, width, height, 32, 32);
        g.m_280509_(x, y, x + width, y + height, 0x80000000);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (maxScrollOffset <= 0) {
            scrollOffset = 0;
            scrollOffsetFloat = 0f;
            targetScrollOffset = 0f;
        } else {
            targetScrollOffset = Mth.m_14036_(targetScrollOffset, 0, maxScrollOffset);
        }

        if (maxSidebarScrollOffset <= 0) {
            sidebarScrollOffset = 0;
            sidebarScrollOffsetFloat = 0f;
            targetSidebarScrollOffset = 0f;
        } else {
            targetSidebarScrollOffset = Mth.m_14036_(targetSidebarScrollOffset, 0, maxSidebarScrollOffset);
        }

        // Lerp toward target scroll offset
        float lerpFactor = 0.2f;
        boolean scrollChanged = false;

        // Snap to the integer offset if it was changed directly elsewhere
        if (Math.abs(scrollOffsetFloat - scrollOffset) > 2f && Math.abs(targetScrollOffset - scrollOffset) > 2f) {
            scrollOffsetFloat = scrollOffset;
            targetScrollOffset = scrollOffset;
        }
        if (Math.abs(sidebarScrollOffsetFloat - sidebarScrollOffset) > 2f && Math.abs(targetSidebarScrollOffset - sidebarScrollOffset) > 2f) {
            sidebarScrollOffsetFloat = sidebarScrollOffset;
            targetSidebarScrollOffset = sidebarScrollOffset;
        }

        if (Math.abs(scrollOffsetFloat - targetScrollOffset) > 0.1f) {
            scrollOffsetFloat = Mth.m_14179_(lerpFactor, scrollOffsetFloat, targetScrollOffset);
            scrollOffset = Math.round(scrollOffsetFloat);
            scrollChanged = true;
        } else {
            scrollOffsetFloat = targetScrollOffset;
            if (scrollOffset != Math.round(scrollOffsetFloat)) {
                scrollOffset = Math.round(scrollOffsetFloat);
                scrollChanged = true;
            }
        }

        if (Math.abs(sidebarScrollOffsetFloat - targetSidebarScrollOffset) > 0.1f) {
            sidebarScrollOffsetFloat = Mth.m_14179_(lerpFactor, sidebarScrollOffsetFloat, targetSidebarScrollOffset);
            sidebarScrollOffset = Math.round(sidebarScrollOffsetFloat);
            scrollChanged = true;
        } else {
            sidebarScrollOffsetFloat = targetSidebarScrollOffset;
            if (sidebarScrollOffset != Math.round(sidebarScrollOffsetFloat)) {
                sidebarScrollOffset = Math.round(sidebarScrollOffsetFloat);
                scrollChanged = true;
            }
        }

        // Update widget coordinates if scroll position changed
        if (scrollChanged) {
            m_169413_();
            m_7856_();
        }

        float screenAlpha = 1.0f;
        if (isMainMenu) {
            long elapsed = System.currentTimeMillis() - openStartTime;
            float fadeTime = 1000f;
            float rawAlpha = Mth.m_14036_(elapsed / fadeTime, 0f, 1f);
            screenAlpha = rawAlpha * rawAlpha * (3f - 2f * rawAlpha);
        }

        if (openedFromPauseMenu()) {
            g.m_280509_(0, 0, this.f_96543_, this.f_96544_, -1072689136);
        } else if (isMainMenu) {
            vanillaPanorama.m_110003_(partialTick, 1.0f);
            syncPanoramaRotations();
            panorama.m_110003_(partialTick, screenAlpha);
        } else {
            panorama.m_110003_(partialTick, 1.0f);
        }

        int tabOffset = 56;
        int tabTop = 32;
        int tabHeight = 20;

        g.m_280509_(0, tabOffset, f_96543_, f_96544_ - 40, 0x90000000);

        long now = System.currentTimeMillis();
        long elapsedMs = now - transitionStartTime;
        boolean inTransition = elapsedMs < 250;
        if (inTransition) {
            float t = (float) elapsedMs / 250f;
            float progress = 1f - (1f - t) * (1f - t);
            float dir = transitionSlideLeft ? -1f : 1f;
            float oldXOffset = dir * progress * f_96543_;
            float newXOffset = -dir * (1f - progress) * f_96543_;

            g.m_280588_(0, tabOffset, f_96543_, f_96544_ - 40);

            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(oldXOffset, 0, 0);
            renderPageTextAndLabels(g, this.oldPageSectionLabels, this.oldPageSidebarLabels, this.prevPage);
            for (Renderable widget : this.oldPageWidgets) {
                widget.m_88315_(g, -9999, -9999, partialTick);
            }
            g.m_280168_().m_85849_();

            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(newXOffset, 0, 0);
            renderPageTextAndLabels(g, this.sectionLabels, this.sidebarLabels, this.page);
            for (Renderable widget : this.currentPageWidgets) {
                widget.m_88315_(g, -9999, -9999, partialTick);
            }
            g.m_280168_().m_85849_();

            g.m_280618_();
        } else {
            int baselineY = tabOffset;
            g.m_280588_(0, baselineY, f_96543_, f_96544_ - 40);
            renderPageTextAndLabels(g, this.sectionLabels, this.sidebarLabels, this.page);
            for (Renderable widget : this.currentPageWidgets) {
                if (widget == this.searchBox) continue; 
                widget.m_88315_(g, mouseX, mouseY, partialTick);
            }
            if (!searchQuery.isEmpty() && !hasAnySearchResults()) {
                int contentLeft = (page == Page.SERVER) ? serverContentCenterX() : f_96543_ / 2;
                int msgY = (page == Page.SERVER) ? (serverOptionsTop() + 10) : 100;
                g.m_280653_(f_96547_, Component.m_237115_("screen.afterdeath.config.search.nothing_found").m_130940_(ChatFormatting.ITALIC), contentLeft, msgY, 0xAAAAAA);
            }
            g.m_280618_();
        }

        if (openedFromPauseMenu()) {
            g.m_280509_(0, 0, this.f_96543_, tabOffset, -1072689136);
            g.m_280509_(0, f_96544_ - 40, this.f_96543_, f_96544_, -1072689136);
        } else {
            renderDirtPanel(g, 0, 0, this.f_96543_, tabOffset);
            renderDirtPanel(g, 0, this.f_96544_ - 40, this.f_96543_, 40);
        }
        g.m_280509_(0, tabOffset - 1, f_96543_, tabOffset, 0xFF3F3F3F);
        g.m_280509_(0, f_96544_ - 40, f_96543_, f_96544_ - 39, 0xFF3F3F3F);

        g.m_280653_(f_96547_, this.f_96539_, this.f_96543_ / 2, 12, 0xFFFFFF);
        if (page == Page.SERVER && !isServerProfileMode()) {
            g.m_280653_(f_96547_, Component.m_237115_("screen.afterdeath.config.server_readonly_main_menu_only").m_130940_(ChatFormatting.ITALIC),
                    f_96543_ / 2, 22, 0xAAAAAA);
        }

        for (Renderable widget : this.f_169369_) {
            if (!currentPageWidgets.contains(widget)) {
                widget.m_88315_(g, mouseX, mouseY, partialTick);
            }
        }

        int targetX1 = 0;
        int targetX2 = 0;

        int tabY = tabTop;
        int tabH = tabHeight;


        int underlineYStart = tabY + tabH;
        int underlineYEnd = underlineYStart + 2;

        for (Renderable widget : this.f_169369_) {
            if (widget instanceof ConfigTabButton tb) {
                if (tb.targetPage == page) {
                    targetX1 = tb.m_252754_() + 2;
                    targetX2 = tb.m_252754_() + tb.m_5711_() - 2;
                    break;
                }
            }
        }

        if (currentUnderlineX1 < 0) {
            currentUnderlineX1 = targetX1;
            currentUnderlineX2 = targetX2;
        } else {
            float lerpSpeed = 0.25f;
            currentUnderlineX1 = Mth.m_14179_(lerpSpeed, currentUnderlineX1, targetX1);
            currentUnderlineX2 = Mth.m_14179_(lerpSpeed, currentUnderlineX2, targetX2);
        }

        g.m_280509_((int) currentUnderlineX1, underlineYStart, (int) currentUnderlineX2, underlineYEnd, 0xFFCCCCCC);

        long hoverNow = System.nanoTime();
        float dt = (lastHoverFrameNanos == 0L) ? 0.016f : Math.min((hoverNow - lastHoverFrameNanos) / 1_000_000_000f, 0.1f);
        lastHoverFrameNanos = hoverNow;

        int hoverTargetX1 = -1;
        int hoverTargetX2 = -1;

        for (Renderable widget : this.f_169369_) {
            if (widget instanceof ConfigTabButton tb && tb.f_93623_ && tb.m_198029_() && tb.targetPage != page) {
                hoverTargetX1 = tb.m_252754_() + 2;
                hoverTargetX2 = tb.m_252754_() + tb.m_5711_() - 2;
                break;
            }
        }

        if (hoverTargetX1 >= 0) {
            hoverUnderlineAlpha = Math.min(1f, hoverUnderlineAlpha + dt * 8f);

            if (hoverUnderlineX1 < 0) {
                hoverUnderlineX1 = hoverTargetX1;
                hoverUnderlineX2 = hoverTargetX2;
            } else {
                hoverUnderlineX1 = Mth.m_14179_(Math.min(1f, dt * 12f), hoverUnderlineX1, hoverTargetX1);
                hoverUnderlineX2 = Mth.m_14179_(Math.min(1f, dt * 12f), hoverUnderlineX2, hoverTargetX2);
            }
        } else {
            hoverUnderlineAlpha = Math.max(0f, hoverUnderlineAlpha - dt * 6f);
        }

        if (hoverUnderlineAlpha > 0.01f && hoverUnderlineX1 >= 0) {
            int alphaInt = (int) (hoverUnderlineAlpha * 128);
            int hoverColor = (alphaInt << 24) | 0x00CCCCCC;
            g.m_280509_((int) hoverUnderlineX1, underlineYStart, (int) hoverUnderlineX2, underlineYEnd, hoverColor);
        }

        if (hoverUnderlineAlpha <= 0f) {
            hoverUnderlineX1 = -1;
            hoverUnderlineX2 = -1;
        }

        renderPersistentScrollbars(g);
    }

}
