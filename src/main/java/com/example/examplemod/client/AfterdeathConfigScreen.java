/*
 * Builds a three-tab settings screen for client options, server options and a world converter,
 * drawn over a panorama, a pause-menu fill or a plain background depending on what opened it. Each
 * build in m_7856_ adds the tab row, then the current page's widgets (recorded in
 * currentPageWidgets so they can be clipped and slid), then the bottom bar. A change of page,
 * scroll position, selection or dependent setting runs m_169413_ and m_7856_ again, so positions
 * are always computed from the current state. Server values go through a
 * ServerConfigProfileManager only while no world is loaded, and are read from Config otherwise.
 * The converter backs up and converts a world on its own thread and reports back on the client
 * thread.
 */
package com.example.examplemod.client;

import com.example.examplemod.ClientConfig;
import java.net.URI;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.FaviconTexture;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.renderer.CubeMap;
import net.minecraft.client.renderer.PanoramaRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import java.nio.file.Files;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.util.Mth;
import net.minecraft.client.gui.narration.NarratableEntry;
import com.google.gson.Gson;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Optional;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletionException;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;
import net.minecraft.util.FormattedCharSequence;
import com.example.examplemod.Config;
import com.mojang.blaze3d.platform.NativeImage;
import net.minecraft.client.gui.screens.AlertScreen;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;

/**
 * Static fields (search query, warning and disclaimer flags, option table, language map) outlive
 * one screen object, so their values carry over when the screen is opened again in the same run.
 * Instance fields start fresh with each new screen.
 */
public class AfterdeathConfigScreen extends Screen {

    // Panorama cubemap for background
    private static final CubeMap PANORAMA_CUBEMAP = new CubeMap(new ResourceLocation("afterdeath", "textures/gui/title/background/panorama"));
    /**
     * Mod panorama; on the main menu it is drawn after the vanilla one with the fade alpha from
     * m_88315_, so it fades in over it. Elsewhere it is drawn fully opaque.
     */
    private final PanoramaRenderer panorama = new PanoramaRenderer(PANORAMA_CUBEMAP);

    // Vanilla panorama
    private static final CubeMap VANILLA_PANORAMA_CUBEMAP = new CubeMap(new ResourceLocation("minecraft", "textures/gui/title/background/panorama"));
    /**
     * Drawn only when opened from the title screen. Its rotation is copied from the title screen's
     * renderer at construction, copied onto the mod panorama every frame, and copied back into the
     * title screen's renderer on close.
     */
    private final PanoramaRenderer vanillaPanorama = new PanoramaRenderer(VANILLA_PANORAMA_CUBEMAP);

    /**
     * True only when the parent is a title screen and the screen is not in create-world mode; it
     * selects the panorama crossfade in m_88315_ and the rotation hand-back in m_7379_.
     */
    private final boolean isMainMenu;
    private final long openStartTime;
    /**
     * m_88315_ divides elapsed time by this and smooths the result with t*t*(3-2t): after 250 ms
     * the raw value is 0.25 and the alpha 0.0625*2.5 = 0.156, after 500 ms both are 0.5, and from
     * 1000 ms on the alpha stays 1.
     */
    private static final float CROSSFADE_DURATION_MS = 1000.0F;

    /** Copies the rotation of the parent TitleScreen's panorama onto both panoramas of this screen. */
    private void syncPanoramaRotationFromParent() {
        // Nothing is copied if the parent is not a title screen or the helper returns no renderer,
        // so both panoramas then keep their own starting rotation.
        if (parent instanceof TitleScreen titleScreen) {
            PanoramaRenderer currentTitlePanorama = PanoramaRotationHelper.getTitleScreenPanorama(titleScreen);
            if (currentTitlePanorama != null) {
                PanoramaRotationHelper.syncRotation(currentTitlePanorama, vanillaPanorama);
                PanoramaRotationHelper.syncRotation(currentTitlePanorama, panorama);
            }
        }
    }

    /**
     * Called every frame right after the vanilla panorama is drawn, so the mod panorama drawn on
     * top with partial alpha stays aligned with it while fading in.
     */
    private void syncPanoramaRotations() {
        PanoramaRotationHelper.syncRotation(vanillaPanorama, panorama);
    }
    private static final Component TITLE = Component.m_237115_("screen.afterdeath.config.title");

    /**
     * configureServerOptionGrid fits as many columns of at least 92 pixels as the content width
     * allows, at most four, and caps each button at 118 pixels; columns are separated by 6 pixels.
     */
    private static final int SERVER_OPTION_MIN_WIDTH = 92;
    private static final int SERVER_OPTION_MAX_WIDTH = 118;
    private static final int SERVER_OPTION_MAX_COLUMNS = 4;
    private static final int SERVER_OPTION_GAP = 6;
    /**
     * Horizontal gap between profile action buttons, used by ActionCursor and flowActionRows so
     * both wrap at the same point.
     */
    private static final int SERVER_ACTION_GAP = 6;
    /**
     * Returned by worldIconLocation when there is no client or no world entry.
     */
    private static final ResourceLocation DEFAULT_WORLD_ICON = new ResourceLocation("minecraft", "textures/misc/unknown_server.png");
    /**
     * Static, so once the low spread-interval warning is confirmed it stays silent for the rest of
     * the run unless resetSpreadRateWarningAcknowledgment clears it.
     */
    private static boolean spreadRateWarningAcknowledged = false;
    /**
     * Shared by the static and the instance disclaimer methods, so the converter disclaimer is
     * shown at most once per run, whichever path reaches it first.
     */
    private static boolean converterDisclaimerShownThisLaunch = false;
    
    /**
     * Screen returned to on close; its type also selects the background (pause fill or title
     * panorama) and the bottom button layout.
     */
    private final Screen parent;
    
    /**
     * Declaration order matters: switchPage compares ordinals to choose the slide direction, so
     * CLIENT to SERVER slides left and CONVERTER to CLIENT slides right.
     */
    private enum Page {
        CLIENT(Component.m_237115_("screen.afterdeath.config.client_title")),
        SERVER(Component.m_237115_("screen.afterdeath.config.server_title")),
        CONVERTER(Component.m_237115_("screen.afterdeath.config.converter_title"));
        
        private final Component title;
        
        Page(Component title) {
            this.title = title;
        }
    }
    
    /**
     * Current tab; assigned only in the create-world constructor and in switchPage, and read by
     * most layout methods to decide sizes and which widgets exist.
     */
    private Page page = Page.CLIENT;
    
    /**
     * Integer copy of scrollOffsetFloat used to place widgets during a build; m_88315_ snaps the
     * float values back to it when it is changed directly by other code.
     */
    private int scrollOffset = 0; // Scroll position in pixels
    /**
     * Recomputed by each client or server page build as content height minus visible height; at 0
     * m_88315_ pins all three scroll values to 0.
     */
    private int maxScrollOffset = 0; // Maximum scroll position
    /**
     * Integer offset used to place sidebar rows and world rows; addServerSidebar and
     * addConverterWidgets both clamp it to their own range.
     */
    private int sidebarScrollOffset = 0; // Scroll offset for left sidebar (target value)
    /**
     * Set by addServerSidebar and addConverterWidgets; the wheel handler and the sidebar scrollbar
     * only act while it is positive.
     */
    private int maxSidebarScrollOffset = 0; // Maximum sidebar scroll position
    
    // Page transition animation
    
    private long transitionStartTime = 0; // Time when transition started (0 if no transition)
    private boolean transitionSlideLeft = false; // Direction of transition (true = slide left, false = slide right)
    /**
     * Passed to renderPageTextAndLabels during a slide so the outgoing converter page still draws
     * its info text while moving out.
     */
    private Page prevPage = Page.CLIENT; // Previous page for transition rendering
    
    /**
     * Filled only while buildingPageWidgets is true. m_88315_ draws these inside the content
     * scissor (and shifted during a slide), and draws every other renderable afterwards on top of
     * the header and footer panels.
     */
    private final List<Renderable> currentPageWidgets = new ArrayList<>(); // Widgets for current page
    private final List<Renderable> oldPageWidgets = new ArrayList<>(); // Widgets for old page being rendered during transition
    private final List<SectionLabel> oldPageSectionLabels = new ArrayList<>(); // Section labels for old page during transition
    private final List<SidebarLabel> oldPageSidebarLabels = new ArrayList<>(); // Sidebar labels for old page during transition
    
    /**
     * Turned on only around the page switch in m_7856_, so tabs, the feedback button and the
     * bottom bar are never recorded as page widgets.
     */
    private boolean buildingPageWidgets = false; // True while building page widgets
    private float scrollOffsetFloat = 0.0F; // Smooth scroll offset for content (float for smooth animation)
    /**
     * Wheel input moves only this target; m_88315_ then eases scrollOffsetFloat toward it by a
     * fifth of the gap per frame.
     */
    private float targetScrollOffset = 0.0F; // Target scroll position for smooth animation
    private float sidebarScrollOffsetFloat = 0.0F; // Smooth scroll offset for sidebar (float for smooth animation)

    private float targetSidebarScrollOffset = 0.0F; // Target scroll position for sidebar smooth animation
    
    // Hover underline animation
    
    private float currentUnderlineX1 = -1.0F; // Current animated underline start X
    private float currentUnderlineX2 = -1.0F; // Current animated underline end X
    /**
     * Target of the hover underline; -1 means no hover line is active. It is reset to -1 once the
     * alpha reaches zero, so the next hover starts on its own tab instead of sliding over from the
     * last one.
     */
    private float hoverUnderlineX1 = -1.0F; // Target underline start X
    private float hoverUnderlineX2 = -1.0F; // Target underline end X
    private float hoverUnderlineAlpha = 0.0F; // Current animated alpha (0.0 to 1.0)
    /**
     * Time of the previous frame in nanoseconds; 0 before the first frame, in which case m_88315_
     * assumes a 16 ms step.
     */
    private long lastHoverFrameNanos = 0L;
    
    /**
     * Grid values written by configureServerOptionGrid at the start of each server page build,
     * before any option is placed.
     */
    private int serverOptionButtonWidth = 102;
    private int serverOptionColumns = 3;
    private int serverOptionGridLeft = 0;
    /**
     * Grid cursor during a server page build: advanceServerGrid moves one column right and wraps
     * to the next row, and a section heading forces a fresh row of its own.
     */
    private int serverGridRow = 0;
    private int serverGridColumn = 0;
    
    /**
     * Heading text with its screen Y, already shifted by the scroll offset when the label was
     * created.
     */
    private record SectionLabel(Component text, int y) {}
    private final List<SectionLabel> sectionLabels = new ArrayList<>();
    
    /**
     * Sidebar group header with its screen position, drawn in the same green as section headings.
     */
    private record SidebarLabel(Component text, int x, int y) {}
    private final List<SidebarLabel> sidebarLabels = new ArrayList<>(); // Sidebar labels for scrolling
    /**
     * Textures keyed by world level id, created lazily by worldIconLocation and closed by
     * closeWorldIcons.
     */
    private final Map<String, FaviconTexture> worldIconTextures = new HashMap<>();
    /**
     * Level ids whose icon file has already been read, so worldIconLocation does not reread the
     * file on every frame.
     */
    private final Set<String> loadedWorldIcons = new HashSet<>();
    
    /**
     * Set through the createWorldMode factory: the screen opens on the server page, the Done
     * button shows the create-world label, and the converter is unavailable.
     */
    private final boolean createWorldMode;
    /**
     * Run by closeOrCreateWorld in create-world mode after server profiles are saved; null for the
     * public constructor.
     */
    private final Runnable onCreateWorld;
    /**
     * Loaded lazily from the game directory by ensureServerTargets or refreshServerTargets; stays
     * null until one of them runs with a client present.
     */
    private ServerConfigProfileManager serverProfiles;
    /**
     * Ordered as the global target, then each preset, then each local world, rebuilt by
     * rebuildServerTargets.
     */
    private final List<ServerConfigProfileManager.Target> serverTargets = new ArrayList<>();
    /**
     * Target whose values the server page reads and writes; rebuildServerTargets falls back to the
     * global target when the preferred key is not found.
     */
    private ServerConfigProfileManager.Target selectedServerTarget;
    /**
     * Reset to null at the start of every build and set again only when a preset is selected, so
     * m_86600_ touches it only while a preset name box is on screen.
     */
    private EditBox presetNameBox;
    /**
     * World shown and converted on the converter page; addConverterWidgets replaces it with the
     * first listed world when it is null or no longer listed.
     */
    private ServerConfigProfileManager.WorldEntry selectedConverterWorld;
    /**
     * Message shown under the converter info; volatile because the converter thread writes it
     * while the render thread reads it.
     */
    private volatile String converterStatus = "";
    /**
     * Non-null and not done exactly while a conversion runs; isConverterRunning relies on this to
     * lock input, closing and world selection.
     */
    private CompletableFuture<AfterdeathWorldConverter.Result> converterFuture;
    /**
     * Worker thread of the current or last conversion, kept so the stop button can interrupt it.
     */
    private Thread converterThread;
    /**
     * Latest snapshot pushed by the converter callback; while null the progress area shows a plain
     * converting label instead of the bar.
     */
    private volatile AfterdeathWorldConverter.ProgressSnapshot converterProgress;
    private volatile Path converterLastBackupPath;
    /**
     * Together with backupCompleteTime this opens a 3 second window after the backup in which the
     * status text fades out and the progress bar is hidden; -1 means no backup has finished.
     */
    private volatile boolean backupSuccess;
    private volatile long backupCompleteTime = -1;
    /**
     * Mouse and key input is swallowed for the first 250 ms after opening.
     */
    private final long openedTime;
    
    /**
     * Tab that draws only its centred label, with no button background; the selection and hover
     * underlines are drawn by m_88315_ from the tab's position and width.
     */
    private final class ConfigTabButton extends Button {
        private final Page targetPage;
        
        public ConfigTabButton(int x, int y, int width, int height, Component message, Page targetPage) {
            // Pressing calls switchPage, which does nothing when the tab's page is already shown.
            super(x, y, width, height, message, b -> AfterdeathConfigScreen.this.switchPage(targetPage), f_252438_);
            this.targetPage = targetPage;
        }
        
        @Override
        protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            boolean isSelected = AfterdeathConfigScreen.this.page == targetPage;

            // Colours: a disabled tab is dark grey (a lighter grey when hovered), the selected or
            // hovered tab is white, any other tab light grey.
            int textColor;
            if (!this.f_93623_) {
                textColor = this.m_274382_() ? 0x999999 : 0x555555;
            } else {
                textColor = isSelected ? 0xFFFFFF : (this.m_274382_() ? 0xFFFFFF : 0xAAAAAA);
            }
            
            // Centred horizontally; vertically placed (height - 8) / 2 below the top, which is 6
            // pixels for the 20 pixel tabs, centring an 8 pixel line of text.
            guiGraphics.m_280653_(AfterdeathConfigScreen.this.f_96547_, this.m_6035_(), this.m_252754_() + this.m_5711_() / 2,
                this.m_252907_() + (this.m_93694_() - 8) / 2, textColor);
        }
    }
    
    /**
     * Button that passes a fixed invite address to Util.m_137581_(); any failure while opening it
     * is ignored.
     */
    private final class ConfigFeedbackButton extends Button {
        public ConfigFeedbackButton(int x, int y, int width, int height, Component message) {
            super(x, y, width, height, message, b -> {
                try {
                    Util.m_137581_().m_137648_(new URI("https://discord.gg/exampleinvite"));
                } catch (Exception ignored) {}
            }, f_252438_);
        }
        
        @Override
        protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            super.m_87963_(guiGraphics, mouseX, mouseY, partialTick);
        }
    }
    
    // Search system
    
    private record SearchableOption(boolean isClient, String labelKey, String subjectKey,
                                     String tooltipKey, WidgetCreator creator, OptionValueGetter valueGetter) {}
    
    private record SearchWarningLabel(Component text, int y) {}
    
    /**
     * Kept across rebuilds: addSearchBar reuses and repositions the same box, so its text, focus
     * and cursor survive the rebuild that every keystroke triggers.
     */
    private EditBox searchBox;
    /**
     * Static, so the filter stays applied across page switches and rebuilds; m_7379_ clears it
     * when the screen closes.
     */
    private static String searchQuery = "";
    private static Page searchPrePage = Page.CLIENT;
    /**
     * Language code to key/text map filled once by loadLanguages. A query is matched against every
     * loaded language, so a term typed in any of them finds the option.
     */
    private static final Map<String, Map<String, String>> LANG_MAP = new HashMap<>();
    /**
     * Filled once by ensureOptionsInitialized. Client entries build the client page; both kinds
     * feed the search checks in hasAnySearchResults.
     */
    private static final List<SearchableOption> ALL_OPTIONS = new ArrayList<>();
    /**
     * A 12 by 24 texture holding two 12 by 12 icons stacked vertically.
     */
    private static final ResourceLocation SEARCH_ICON_TEXTURE = new ResourceLocation("afterdeath", "textures/gui/search_icon.png");
    private final List<SearchWarningLabel> searchWarningLabels = new ArrayList<>();
    /**
     * Guards the responder while rebuildScreenWithFocus runs m_7856_, so text set during the
     * rebuild does not start another rebuild.
     */
    private boolean updatingSearchBox = false;
    /**
     * Horizontal pixel scroll of the search text, recomputed each draw so the cursor stays visible
     * in long queries.
     */
    private int searchScrollX = 0;
    /**
     * Heading key waiting for its first visible option; if the search hides every option of a
     * section, its heading is never placed.
     */
    private String pendingServerSection = null;
    private static final ResourceLocation CANCEL_BUTTON_TEXTURE = new ResourceLocation("afterdeath", "textures/gui/cancel_button.png");
    
    /**
     * Normal entry point; the parent decides the background and, for a title screen, the panorama
     * crossfade.
     */
    public AfterdeathConfigScreen(Screen parent) {
        super(TITLE);
        this.parent = parent;
        this.createWorldMode = false;
        this.onCreateWorld = null;
        this.openedTime = System.currentTimeMillis();
        this.openStartTime = System.currentTimeMillis();
        this.isMainMenu = parent instanceof TitleScreen;
        // Done in the constructor so the first frame already starts from the title screen's
        // rotation.
        if (this.isMainMenu) syncPanoramaRotationFromParent();
    }
    
    private AfterdeathConfigScreen(Screen parent, boolean createWorldMode, Runnable onCreateWorld) {
        super(TITLE);
        this.parent = parent;
        this.createWorldMode = createWorldMode;
        this.onCreateWorld = onCreateWorld;
        if (createWorldMode) {
            this.page = Page.SERVER;
        }
        this.openedTime = System.currentTimeMillis();
        this.openStartTime = System.currentTimeMillis();
        // Create-world mode never counts as the main menu, so it shows only the mod panorama,
        // fully opaque and without a crossfade.
        this.isMainMenu = !createWorldMode && parent instanceof net.minecraft.client.gui.screens.TitleScreen;
        if (this.isMainMenu) syncPanoramaRotationFromParent();
    }
    
    /**
     * Opens on the server page; the Done button then saves profiles and runs onCreateWorld instead
     * of closing.
     */
    public static AfterdeathConfigScreen createWorldMode(Screen parent, Runnable onCreateWorld) {
        return new AfterdeathConfigScreen(parent, true, onCreateWorld);
    }
    
    /** Clears the acknowledgment so the spread-rate warning is shown again. */
    public static void resetSpreadRateWarningAcknowledgment() {
        spreadRateWarningAcknowledged = false;
    }

    /**
     * Variant for callers outside this screen: shows the disclaimer over returnScreen once per run
     * if the client setting allows it, then returns to returnScreen.
     */
    public static void maybeShowConverterLaunchDisclaimer(Minecraft minecraft, Screen returnScreen) {
        if (minecraft == null || returnScreen == null
                || converterDisclaimerShownThisLaunch
                || !com.example.examplemod.ClientConfig.showConverterLaunchDisclaimer) {
            return;
        }
        // Marked before scheduling, so a second call made before the task runs does nothing.
        converterDisclaimerShownThisLaunch = true;
        // Deferred to the client's task queue; when it runs it gives up if another screen has
        // replaced returnScreen in the meantime, and the flag stays set either way.
        minecraft.execute(() -> {
            if (minecraft.f_91080_ != returnScreen) return;
            // The first button label is the don't-show-again choice, so a true answer turns the
            // client setting off; either answer goes back to returnScreen.
            minecraft.m_91152_(new ConfirmScreen(dontShowAgain -> {
                if (dontShowAgain) {
                    com.example.examplemod.ClientConfig.setShowConverterLaunchDisclaimer(false);
                }
                minecraft.m_91152_(returnScreen);
            },
                    Component.m_237115_("screen.afterdeath.config.converter.disclaimer_title"),
                    Component.m_237115_("screen.afterdeath.config.converter.launch_disclaimer"),
                    Component.m_237115_("screen.afterdeath.config.converter.dont_show_again"),
                    Component.m_237115_("gui.ok")));
        });
    }
    
    /**
     * Rebuilds every widget from scratch; callers pair it with m_169413_. The per-build lists,
     * old-page lists and preset box are cleared first so nothing from the previous layout carries
     * over.
     */
    protected void m_7856_() {
        this.sectionLabels.clear();
        this.sidebarLabels.clear();
        this.searchWarningLabels.clear();
        // Any rebuild ends a running page slide, because with a start time of 0 the elapsed time
        // is far above the 250 ms slide length.
        this.transitionStartTime = 0L;
        this.oldPageWidgets.clear();
        this.oldPageSectionLabels.clear();
        this.oldPageSidebarLabels.clear();
        this.presetNameBox = null;
        // Targets are loaded before anything reads selectedServerTarget, including
        // serverOptionsTop through the action row count.
        if ((this.page == Page.SERVER || this.page == Page.CONVERTER) && isServerProfileMode()) {
            ensureServerTargets();
        }
        this.buildingPageWidgets = false;
        int centerX = this.f_96543_ / 2;
        int top = 32;
        boolean converterAvailable = isConverterAvailable();
        
        // Tab row
        Component clientText = Component.m_237115_("screen.afterdeath.config.client");
        Component serverText = Component.m_237115_("screen.afterdeath.config.server");
        Component searchText = Component.m_237115_("screen.afterdeath.config.search_title");
        Component converterText = Component.m_237115_("screen.afterdeath.config.converter");
        // Each tab is its label width plus 8 pixels of padding on either side.
        int clientWidth = this.f_96547_.m_92852_(clientText) + 16;
        int serverWidth = this.f_96547_.m_92852_(serverText) + 16;
        int searchWidth = this.f_96547_.m_92852_(searchText) + 16;
        int converterWidth = this.f_96547_.m_92852_(converterText) + 16;
        // Row width is the three tab widths plus two 12 pixel gaps: labels of 30, 30 and 50 pixels
        // give tabs of 46, 46 and 66 and a row of 182, centred on the screen.
        int totalTabsWidth = clientWidth + serverWidth + converterWidth + 24;
        int startX = (this.f_96543_ - totalTabsWidth) / 2;
        int currentX = startX;
        
        addRenderableWidget(new ConfigTabButton(currentX, top, clientWidth, 20, clientText, Page.CLIENT));
        currentX += clientWidth + 12;
        
        ConfigTabButton serverButton = new ConfigTabButton(currentX, top, serverWidth, 20, serverText, Page.SERVER);
        // Tooltip tells whether server settings can be edited here or only from the main menu.
        serverButton.m_257544_(Tooltip.m_257550_(isServerProfileMode()
                ? Component.m_237115_("screen.afterdeath.config.server_main_menu.tip")
                : Component.m_237115_("screen.afterdeath.config.server_readonly_main_menu_only")));
        addRenderableWidget(serverButton);
        currentX += serverWidth + 12;
        
        ConfigTabButton converterButton = new ConfigTabButton(currentX, top, converterWidth, 20, converterText, Page.CONVERTER);
        // Disabled in create-world mode and whenever a world is loaded; a disabled tab ignores
        // presses and draws in dark grey.
        converterButton.f_93623_ = converterAvailable;
        converterButton.m_257544_(Tooltip.m_257550_(Component.m_237115_(converterAvailable
                ? "screen.afterdeath.config.converter.tip" : "screen.afterdeath.config.converter.main_menu_only")));
        addRenderableWidget(converterButton);
        
        // Pinned 110 pixels from the right edge in the header, 100 pixels wide.
        ConfigFeedbackButton feedbackBtn = new ConfigFeedbackButton(this.f_96543_ - 110, 8, 100, 20,
                Component.m_237115_("screen.afterdeath.config.feedback"));
        feedbackBtn.m_257544_(Tooltip.m_257550_(Component.m_237115_("screen.afterdeath.config.feedback.tip")));
        addRenderableWidget(feedbackBtn);
        
        // Page content
        this.buildingPageWidgets = true;
        // Widgets added from here until the flag is cleared are treated as page content: clipped
        // to the content area and moved during a slide.
        this.currentPageWidgets.clear();
        switch (this.page) {
            case CLIENT:
                addClientWidgets();
                break;
            case SERVER:
                addServerWidgets();
                break;
            case CONVERTER:
                addConverterWidgets();
                break;
            default:
                break;
        }
        this.buildingPageWidgets = false;
        
        // Added after the flag is cleared, so the bottom bar and search box stay fixed during
        // slides and are drawn above the footer panel.
        addBottomButtons(centerX);
        // May replace this screen with the disclaimer at the end of the build.
        maybeShowConverterLaunchDisclaimer();
        
        // While the converter runs, everything except the cancel button is disabled
        if (isConverterRunning()) {
            // Runs after every widget exists, so it also covers the tabs, bottom buttons and
            // search box.
            for (GuiEventListener listener : m_6702_()) {
                if (listener instanceof AbstractWidget widget && !(widget instanceof CancelButton)) {
                    widget.f_93623_ = false;
                }
            }
        }
    }
    
    /**
     * Chooses the bottom bar by page and context: converter actions, a pause-menu layout, client
     * reset, server factory defaults, or a lone Done button.
     */
    private void addBottomButtons(int centerX) {
        Component doneText = this.createWorldMode ? Component.m_237115_("selectWorld.create")
                : Component.m_237115_("gui.done");
        // Only the client and server pages have a search box; the converter page does not.
        if (this.page == Page.CLIENT || this.page == Page.SERVER) {
            addSearchBar(centerX);
        }
        // Converter page: open-backup-folder from 156 pixels left of centre and Done from 2 pixels
        // right of it; nothing else is added, not even the search box.
        if (this.page == Page.CONVERTER && isConverterAvailable()) {
            addRenderableWidget(Button.m_253074_(Component.m_237115_("screen.afterdeath.config.converter.open_backup_folder"),
                    b -> openBackupFolder()).m_252987_(centerX - 156, this.f_96544_ - 32, 150, 20)
                    .m_257505_(Tooltip.m_257550_(Component.m_237115_("screen.afterdeath.config.converter.open_backup_folder.tip")))
                    .m_253136_());
            addRenderableWidget(Button.m_253074_(doneText, b -> closeOrCreateWorld())
                    .m_252987_(centerX + 2, this.f_96544_ - 32, 100, 20).m_253136_());
            return;
        }
        // From the pause menu the server page gets only a Done button, placed 54 pixels right of
        // centre, right after the widened search box.
        if (openedFromPauseMenu()) {
            if (this.page == Page.CLIENT) {
                addRenderableWidget(Button.m_253074_(doneText, b -> closeOrCreateWorld())
                        .m_252987_(centerX - 12, this.f_96544_ - 32, 80, 20).m_253136_());
                // Reset asks for confirmation; on either answer the screen is shown again and
                // rebuilt so the buttons show the current values.
                addRenderableWidget(Button.m_253074_(Component.m_237115_("screen.afterdeath.config.reset_client"), b -> {
                    if (this.f_96541_ != null) {
                        this.f_96541_.m_91152_(new ConfirmScreen(confirmed -> {
                            if (confirmed) {
                                ClientConfig.resetDefaults();
                            }
                            this.f_96541_.m_91152_(this);
                            m_169413_();
                            m_7856_();
                        }, Component.m_237115_("screen.afterdeath.config.reset_confirm"),
                                Component.m_237115_("screen.afterdeath.config.reset_confirm_client.desc")));
                    }
                }).m_252987_(centerX + 74, this.f_96544_ - 32, 80, 20)
                        .m_257505_(Tooltip.m_257550_(Component.m_237115_("screen.afterdeath.config.reset_client.tip")))
                        .m_253136_());
            } else {
                addRenderableWidget(Button.m_253074_(doneText, b -> closeOrCreateWorld())
                        .m_252987_(centerX + 54, this.f_96544_ - 32, 100, 20).m_253136_());
            }
            return;
        }
        // Done at centre - 12 and Reset at centre + 74, each 80 wide, after the 136 pixel search
        // box that ends at centre - 18.
        if (this.page == Page.CLIENT) {
            addRenderableWidget(Button.m_253074_(doneText, b -> closeOrCreateWorld())
                    .m_252987_(centerX - 12, this.f_96544_ - 32, 80, 20).m_253136_());
            addRenderableWidget(Button.m_253074_(Component.m_237115_("screen.afterdeath.config.reset_client"), b -> {
                if (this.f_96541_ != null) {
                    this.f_96541_.m_91152_(new ConfirmScreen(confirmed -> {
                        if (confirmed) {
                            ClientConfig.resetDefaults();
                        }
                        this.f_96541_.m_91152_(this);
                        m_169413_();
                        m_7856_();
                    }, Component.m_237115_("screen.afterdeath.config.reset_confirm"),
                            Component.m_237115_("screen.afterdeath.config.reset_confirm_client.desc")));
                }
            }).m_252987_(centerX + 74, this.f_96544_ - 32, 80, 20)
                    .m_257505_(Tooltip.m_257550_(Component.m_237115_("screen.afterdeath.config.reset_client.tip")))
                    .m_253136_());
        } else if (this.page == Page.SERVER && isServerProfileMode() && this.selectedServerTarget != null) {
            addRenderableWidget(Button.m_253074_(doneText, b -> closeOrCreateWorld())
                    .m_252987_(centerX - 12, this.f_96544_ - 32, 80, 20).m_253136_());
            addRenderableWidget(Button.m_253074_(Component.m_237115_("screen.afterdeath.config.factory_defaults"), b -> {
                this.serverProfiles.resetTargetToFactoryDefaults(this.selectedServerTarget);
                refreshServerTargets(this.selectedServerTarget.key());
            }).m_252987_(centerX + 74, this.f_96544_ - 32, 80, 20)
                    .m_257505_(Tooltip.m_257550_(Component.m_237115_("screen.afterdeath.config.factory_defaults.tip")))
                    .m_253136_());
        } else {
            // Remaining cases, such as the read-only server page: only Done, 100 wide at centre +
            // 54.
            addRenderableWidget(Button.m_253074_(doneText, b -> closeOrCreateWorld())
                    .m_252987_(centerX + 54, this.f_96544_ - 32, 100, 20).m_253136_());
        }
    }
    /**
     * Creates the search box once per screen and afterwards only moves and resizes it, so its
     * state survives rebuilds.
     */
    private void addSearchBar(int centerX) {
        ensureOptionsInitialized();

        int searchBoxX = centerX - 154;
        int searchBoxW = 136;
        // Outside profile mode the server page has no factory-defaults button, so the box widens
        // to 202 pixels and ends 48 right of centre, 6 pixels before Done.
        if (page == Page.SERVER && !isServerProfileMode()) {
            searchBoxW = 202;
        }
        if (searchBox == null) {
            // The box starts 18 pixels right of searchBoxX and is 20 narrower, leaving room for
            // the icon its own draw adds to the left.
            searchBox = new EditBox(f_96547_, searchBoxX + 18, f_96544_ - 32, searchBoxW - 20, 20,
                    Component.m_237115_("screen.afterdeath.config.search_placeholder")) {
                @Override
                public void m_93692_(boolean focused) {
                    super.m_93692_(focused);
                    // The placeholder hint is hidden while the box has focus and restored when it
                    // loses focus.
                    m_257771_(focused ? Component.m_237119_() : Component.m_237115_("screen.afterdeath.config.search_placeholder"));
                }

                @Override
                public void m_87963_(GuiGraphics g, int mx, int my, float pt) {
                    // Background spans the search icon to the left of the text area
                    int bgX = m_252754_() - 18;
                    int bgY = m_252907_();
                    int bgW = m_5711_() + 20;
                    int bgH = m_93694_();
                    // Border is white while focused and grey otherwise, with a black inner fill
                    // one pixel inside it.
                    int borderColor = m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0;
                    g.m_280509_(bgX, bgY, bgX + bgW, bgY + bgH, borderColor);
                    g.m_280509_(bgX + 1, bgY + 1, bgX + bgW - 1, bgY + bgH - 1, 0xFF000000);
                    int iconWidth = 12;
                    int iconHeight = 12;
                    int iconX = bgX + 4;
                    // Icon centred vertically: (20 - 12) / 2 = 4 pixels below the top, 4 pixels
                    // from the left edge.
                    int iconY = bgY + (bgH - iconHeight) / 2; 

                    // Lower half of the icon texture marks "no results"
                    int vOffset = 0;
                    if (!hasAnySearchResults() && !searchQuery.isEmpty()) {
                        vOffset = 12; 
                    }

                    // Draws the 12 by 12 region at v 0 or v 12 of the 12 by 24 texture.
                    g.m_280163_(SEARCH_ICON_TEXTURE, iconX, iconY, 0, vOffset, iconWidth, iconHeight, 12, 24);

                    
                    int textX = m_252754_() + 4;
                    int textY = bgY + (bgH - 8) / 2;
                    // Text width is the background width minus 22 pixels for icon and padding;
                    // with the 136 pixel search box that leaves 114.
                    int maxTextWidth = (bgW - 22);

                    // Clips text drawing to the text area; it is released at the end of the draw.
                    g.m_280588_(textX, bgY + 1, textX + maxTextWidth, bgY + bgH - 1);
                    String text = this.m_94155_();
                    int textColor = (!hasAnySearchResults() && !searchQuery.isEmpty()) ? 0xFFFF5555 : 0xFFE0E0E0; 

                    int cursorPos = this.m_94207_();
                    int textWidth = f_96547_.m_92895_(text);
                    // Cursor position measured without the current scroll, compared with the area
                    // edges to decide whether the scroll must move.
                    int cursorScreenX = (textX) + f_96547_.m_92895_(text.substring(0, cursorPos));
                    int maxVisibleX = textX + maxTextWidth;
                    // Keep the cursor inside the visible text area
                    if (cursorScreenX < textX + 4) {
                        searchScrollX = Math.max(0, f_96547_.m_92895_(text.substring(0, cursorPos)) - 4);
                    } else if (cursorScreenX > maxVisibleX - 4) {
                        // With 200 pixels of text before the cursor in a 114 pixel area, the
                        // scroll becomes 200 - 114 + 4 = 90, leaving the cursor 4 pixels inside
                        // the right edge.
                        searchScrollX = f_96547_.m_92895_(text.substring(0, cursorPos)) - maxTextWidth + 4;
                    }
                    // Scroll never drops below 0 or goes past the point where the end of the text
                    // meets the right edge.
                    searchScrollX = Math.max(0, Math.min(searchScrollX, Math.max(0, textWidth - maxTextWidth)));

                    // An empty, unfocused box shows the grey placeholder instead of the text.
                    if (text.isEmpty() && !m_93696_()) {
                        
                        g.m_280430_(f_96547_, Component.m_237115_("screen.afterdeath.config.search_placeholder"), textX - searchScrollX, textY, 0xFF707070);
                    } else {
                        g.m_280488_(f_96547_, text, textX - searchScrollX, textY, textColor);
                        if (m_93696_() && (Util.m_137550_() / 500) % 2 == 0) {
                            String beforeCursor = text.substring(0, cursorPos);
                            int cursorX = textX - searchScrollX + f_96547_.m_92895_(beforeCursor);
                            // Cursor is a 1 pixel wide, 9 pixel tall bar in the text colour, so it
                            // turns red with the text when nothing is found.
                            g.m_280509_(cursorX, textY, cursorX + 1, textY + 9, textColor);
                        }
                    }

                    g.m_280618_();
                }

                @Override
                public boolean m_5953_(double mouseX, double mouseY) {
                    // Hit area extends 18 pixels to the left to include the icon, matching the
                    // drawn background; m_6375_ uses it to decide whether a click was outside.
                    return this.f_93624_ &&
                            mouseX >= this.m_252754_() - 18 &&
                            mouseY >= this.m_252907_() &&
                            mouseX < this.m_252754_() + this.m_5711_() + 2 &&
                            mouseY < this.m_252907_() + this.m_93694_();
                }
            };
            searchBox.m_94182_(false);
            searchBox.m_257771_(Component.m_237115_("screen.afterdeath.config.search_placeholder"));
            // Starts with the static query, so a new box shows the filter that is already applied.
            searchBox.m_94144_(searchQuery);
            searchBox.m_94151_(text -> {
                // Ignores changes made while rebuildScreenWithFocus is rebuilding the screen.
                if (updatingSearchBox) return;
                searchQuery = text;
                // A new query starts at the top of the list, since the filtered list has a
                // different height.
                scrollOffset = 0;
                scrollOffsetFloat = 0f;
                targetScrollOffset = 0f;
                rebuildScreenWithFocus();
            });
        } else {
            
            // An existing box is only moved and resized, because the server page may give it
            // another width.
            searchBox.m_252865_(searchBoxX + 18);
            searchBox.m_253211_(f_96544_ - 32);
            searchBox.m_93674_(searchBoxW - 20);
        }

        // Added on every build, also when the existing box is reused.
        addRenderableWidget(searchBox);
    }

    /**
     * Shows the disclaimer the first time the converter page is built in a run, if the client
     * setting allows it; unlike the static variant it switches screens at once and comes back to
     * this screen.
     */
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

        // Flag set before switching, so rebuilding this screen after the answer does not show the
        // disclaimer again.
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



    /**
     * Creates the backup folder if needed and passes its URI to Util.m_137581_(); any failure is
     * shown through converterStatus instead.
     */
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

    /**
     * Create-world mode never counts, even when the parent is a pause screen.
     */
    private boolean openedFromPauseMenu() {
        return !createWorldMode && parent instanceof PauseScreen;
    }

    /**
     * In create-world mode the profiles are saved and then the callback runs; otherwise m_7379_
     * saves and returns to the parent.
     */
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

    /**
     * Tiles Screen.f_279548_ at 32 by 32 over the area and covers it with a half-transparent black
     * fill.
     */
    private void renderDirtPanel(GuiGraphics g, int x, int y, int width, int height) {
        g.m_280163_(Screen.f_279548_, x, y, 0.0f, 0.0f, width, height, 32, 32);
        g.m_280509_(x, y, x + width, y + height, 0x80000000);
    }

    /**
     * Per frame: clamp and ease scroll values, rebuild if a rounded offset changed, draw the
     * background, the page content (sliding during a transition), header and footer panels, all
     * other widgets, the tab underlines and the scrollbars.
     */
    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // If the page fits, all three scroll values are pinned to 0; otherwise only the target is
        // clamped, so shrinking content pulls the view back smoothly.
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
            // Example: selecting a sidebar target sets scrollOffset to 0 while the float and
            // target are at 300; both exceed the 2 pixel slack, so they jump to 0 instead of
            // animating.
            scrollOffsetFloat = scrollOffset;
            targetScrollOffset = scrollOffset;
        }
        if (Math.abs(sidebarScrollOffsetFloat - sidebarScrollOffset) > 2f && Math.abs(targetSidebarScrollOffset - sidebarScrollOffset) > 2f) {
            sidebarScrollOffsetFloat = sidebarScrollOffset;
            targetSidebarScrollOffset = sidebarScrollOffset;
        }

        // Each frame closes a fifth of the remaining gap: from 0 toward 100 the offset goes 20,
        // 36, 48.8 and so on, and within 0.1 pixel it snaps to the target.
        if (Math.abs(scrollOffsetFloat - targetScrollOffset) > 0.1f) {
            scrollOffsetFloat = Mth.m_14179_(lerpFactor, scrollOffsetFloat, targetScrollOffset);
            scrollOffset = Math.round(scrollOffsetFloat);
            scrollChanged = true;
        } else {
            scrollOffsetFloat = targetScrollOffset;
            // Even when snapping, a change of the rounded offset still counts as a scroll change.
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
            // Widget positions are fixed at build time, so any change of the rounded offset
            // rebuilds the whole screen for this frame.
            m_169413_();
            m_7856_();
        }

        float screenAlpha = 1.0f;
        if (isMainMenu) {
            long elapsed = System.currentTimeMillis() - openStartTime;
            float rawAlpha = Mth.m_14036_(elapsed / CROSSFADE_DURATION_MS, 0f, 1f);
            screenAlpha = rawAlpha * rawAlpha * (3f - 2f * rawAlpha);
        }

        // Over the pause menu a flat fill is drawn instead of a panorama.
        if (openedFromPauseMenu()) {
            g.m_280509_(0, 0, this.f_96543_, this.f_96544_, -1072689136);
        } else if (isMainMenu) {
            // The vanilla panorama is drawn opaque first, its rotation is copied to the mod
            // panorama, and the mod panorama is drawn on top with the fade alpha.
            vanillaPanorama.m_110003_(partialTick, 1.0f);
            syncPanoramaRotations();
            panorama.m_110003_(partialTick, screenAlpha);
        } else {
            panorama.m_110003_(partialTick, 1.0f);
        }

        int tabOffset = 56;
        int tabTop = 32;
        int tabHeight = 20;

        // Dark backdrop between the header (which ends at 56) and the footer (which starts 40
        // above the bottom).
        g.m_280509_(0, tabOffset, f_96543_, f_96544_ - 40, 0x90000000);

        long now = System.currentTimeMillis();
        long elapsedMs = now - transitionStartTime;
        // A slide lasts 250 ms; while transitionStartTime is 0 the elapsed time is huge and this
        // branch is skipped.
        boolean inTransition = elapsedMs < 250;
        if (inTransition) {
            float t = (float) elapsedMs / 250f;
            // Ease-out curve 1 - (1 - t)^2: at 125 ms t is 0.5 and progress 0.75, so most of the
            // movement happens early.
            float progress = 1f - (1f - t) * (1f - t);
            // Sliding left, the old page moves from 0 to minus the screen width and the new page
            // from plus the width to 0; sliding right mirrors both.
            float dir = transitionSlideLeft ? -1f : 1f;
            float oldXOffset = dir * progress * f_96543_;
            float newXOffset = -dir * (1f - progress) * f_96543_;

            // Both pages are clipped to the content band so they do not draw over the header or
            // footer.
            g.m_280588_(0, tabOffset, f_96543_, f_96544_ - 40);

            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(oldXOffset, 0, 0);
            renderPageTextAndLabels(g, this.oldPageSectionLabels, this.oldPageSidebarLabels, this.prevPage);
            for (Renderable widget : this.oldPageWidgets) {
                // Mouse coordinates of -9999 keep the moving widgets from drawing hover states.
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
            g.m_280588_(0, tabOffset, f_96543_, f_96544_ - 40);
            renderPageTextAndLabels(g, this.sectionLabels, this.sidebarLabels, this.page);
            for (Renderable widget : this.currentPageWidgets) {
                if (widget == this.searchBox) continue; 
                widget.m_88315_(g, mouseX, mouseY, partialTick);
            }
            // Nothing-found message: centred at y 100 on the client page, or 10 below the top of
            // the option area on the server page.
            if (!searchQuery.isEmpty() && !hasAnySearchResults()) {
                int contentLeft = (page == Page.SERVER) ? serverContentCenterX() : f_96543_ / 2;
                int msgY = (page == Page.SERVER) ? (serverOptionsTop() + 10) : 100;
                g.m_280653_(f_96547_, Component.m_237115_("screen.afterdeath.config.search.nothing_found").m_130940_(ChatFormatting.ITALIC), contentLeft, msgY, 0xAAAAAA);
            }
            g.m_280618_();
        }

        // Header and footer backgrounds are drawn after the content so they sit above it.
        if (openedFromPauseMenu()) {
            g.m_280509_(0, 0, this.f_96543_, tabOffset, -1072689136);
            g.m_280509_(0, f_96544_ - 40, this.f_96543_, f_96544_, -1072689136);
        } else {
            renderDirtPanel(g, 0, 0, this.f_96543_, tabOffset);
            renderDirtPanel(g, 0, this.f_96544_ - 40, this.f_96543_, 40);
        }
        // One pixel divider lines under the header and above the footer.
        g.m_280509_(0, tabOffset - 1, f_96543_, tabOffset, 0xFF3F3F3F);
        g.m_280509_(0, f_96544_ - 40, f_96543_, f_96544_ - 39, 0xFF3F3F3F);

        g.m_280653_(f_96547_, this.f_96539_, this.f_96543_ / 2, 12, 0xFFFFFF);
        // Outside profile mode the server page states under the title that it can only be edited
        // from the main menu.
        if (page == Page.SERVER && !isServerProfileMode()) {
            g.m_280653_(f_96547_, Component.m_237115_("screen.afterdeath.config.server_readonly_main_menu_only").m_130940_(ChatFormatting.ITALIC),
                    f_96543_ / 2, 22, 0xAAAAAA);
        }

        // Everything not owned by the page (tabs, feedback, bottom bar, search box) is drawn last
        // with the real mouse position, above the panels.
        for (Renderable widget : this.f_169369_) {
            if (!currentPageWidgets.contains(widget)) {
                widget.m_88315_(g, mouseX, mouseY, partialTick);
            }
        }

        int targetX1 = 0;
        int targetX2 = 0;

        // Underline band runs from y 52 (bottom of the tabs at 32 + 20) to 54.
        int underlineYStart = tabTop + tabHeight;
        int underlineYEnd = underlineYStart + 2;

        for (Renderable widget : this.f_169369_) {
            if (widget instanceof ConfigTabButton tb) {
                if (tb.targetPage == page) {
                    // Underline inset 2 pixels from each side of the selected tab.
                    targetX1 = tb.m_252754_() + 2;
                    targetX2 = tb.m_252754_() + tb.m_5711_() - 2;
                    break;
                }
            }
        }

        // On the first frame the underline jumps straight to the tab; afterwards it moves a
        // quarter of the way per frame, so switching tabs slides it across.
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
        // Frame time in seconds, capped at 0.1 so a stall does not make the fade jump.
        float dt = (lastHoverFrameNanos == 0L) ? 0.016f : Math.min((hoverNow - lastHoverFrameNanos) / 1_000_000_000f, 0.1f);
        lastHoverFrameNanos = hoverNow;

        int hoverTargetX1 = -1;
        int hoverTargetX2 = -1;

        for (Renderable widget : this.f_169369_) {
            // Only an enabled tab that is not the current page gets a hover underline.
            if (widget instanceof ConfigTabButton tb && tb.f_93623_ && tb.m_198029_() && tb.targetPage != page) {
                hoverTargetX1 = tb.m_252754_() + 2;
                hoverTargetX2 = tb.m_252754_() + tb.m_5711_() - 2;
                break;
            }
        }

        if (hoverTargetX1 >= 0) {
            // Fades in at 8 per second (about 125 ms to full) and out at 6 per second (about 167
            // ms).
            hoverUnderlineAlpha = Math.min(1f, hoverUnderlineAlpha + dt * 8f);

            if (hoverUnderlineX1 < 0) {
                hoverUnderlineX1 = hoverTargetX1;
                hoverUnderlineX2 = hoverTargetX2;
            } else {
                // Position follows by dt * 12 of the gap per frame, about 0.19 at 16 ms, capped at
                // 1 so it never overshoots.
                hoverUnderlineX1 = Mth.m_14179_(Math.min(1f, dt * 12f), hoverUnderlineX1, hoverTargetX1);
                hoverUnderlineX2 = Mth.m_14179_(Math.min(1f, dt * 12f), hoverUnderlineX2, hoverTargetX2);
            }
        } else {
            hoverUnderlineAlpha = Math.max(0f, hoverUnderlineAlpha - dt * 6f);
        }

        if (hoverUnderlineAlpha > 0.01f && hoverUnderlineX1 >= 0) {
            // Alpha maps to 0..128 in the top byte, so the hover line reaches about half the
            // opacity of the selection line; alpha 0.5 gives 64.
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

	/**
	 * Draws the non-widget text of one page; called once normally and twice during a slide, for
	 * the old and the new page.
	 */
	private void renderPageTextAndLabels(GuiGraphics guiGraphics, List<SectionLabel> labels, List<SidebarLabel> sidebar, Page targetPage) {
		if (targetPage == Page.CONVERTER) {
			renderConverterInfo(guiGraphics);
		}

		for (SidebarLabel sidebarLabel : sidebar) {
			guiGraphics.m_280430_(this.f_96547_, sidebarLabel.text, sidebarLabel.x, sidebarLabel.y, 0xA8ECA8);
		}

		// Headings more than 14 pixels above the option area or at or below the footer line are
		// skipped, since their rows have scrolled out.
		int labelTopLimit = serverOptionsTop() - 14;
		for (SectionLabel label : labels) {
			if (label.y >= labelTopLimit && label.y < this.f_96544_ - 40) {
				drawSectionLabel(guiGraphics, label);
			}
		}
	}

	private void renderPersistentScrollbars(GuiGraphics guiGraphics) {
		// Main list scrollbar
		if ((page == Page.CLIENT || page == Page.SERVER) && maxScrollOffset > 0) {
			// The thumb is 8 pixels tall and travels trackHeight pixels: a track from 60 to 300
			// gives 232, and offset 50 of 200 puts the thumb at 60 + 58 = 118.
			int trackTop = (page == Page.SERVER) ? serverOptionsTop() : 60;
			int trackBottom = this.f_96544_ - 40;
			int thumbHeight = 8;
			int trackHeight = trackBottom - trackTop - thumbHeight;
			int thumbY = trackTop + (int) ((float) scrollOffset / (float) maxScrollOffset * trackHeight);
			// On the server page the bar sits 4 pixels right of the content; on the client page 4
			// pixels right of the two-column grid, which ends at centre + 154.
			int scrollbarX = (page == Page.SERVER) ? serverContentRight() + 4 : (this.f_96543_ / 2) + 154 + 4;
			guiGraphics.m_280509_(scrollbarX, thumbY, scrollbarX + 3, thumbY + thumbHeight, 0x80FFFFFF);
		}

		// Sidebar scrollbar (only in profile mode)
		if ((page == Page.SERVER || page == Page.CONVERTER) && isServerProfileMode() && maxSidebarScrollOffset > 0) {
			int sidebarTrackTop = 62;
			int sidebarTrackBottom = this.f_96544_ - 40;
			int sidebarThumbHeight = 8;
			int sidebarTrackHeight = sidebarTrackBottom - sidebarTrackTop - sidebarThumbHeight;
			int sidebarThumbY = sidebarTrackTop + (int) ((float) sidebarScrollOffset / (float) maxSidebarScrollOffset * sidebarTrackHeight);
			// Drawn 3 to 6 pixels right of the sidebar edge.
			guiGraphics.m_280509_(sidebarRight() + 3, sidebarThumbY, sidebarRight() + 6, sidebarThumbY + sidebarThumbHeight, 0x80FFFFFF);
		}
	}

	/**
	 * During a slide, wheel input is swallowed so the offsets stay at 0 until the new page has
	 * settled.
	 */
	@Override
	public boolean m_6050_(double mouseX, double mouseY, double delta) {
		// Block scrolling during transitions
		if (System.currentTimeMillis() - transitionStartTime < 250) {
			return true;
		}

		// Scroll sidebar if hovering over it in profile mode
		if ((page == Page.SERVER || page == Page.CONVERTER) && isServerProfileMode() && mouseX >= sidebarLeft() && mouseX <= sidebarRight()
				&& maxSidebarScrollOffset > 0) {
			targetSidebarScrollOffset = Mth.m_14036_(targetSidebarScrollOffset - (float) (delta * 26.0), 0.0F, maxSidebarScrollOffset);
			return true;
		}

		// Scroll main content based on current page
		if (page != Page.CLIENT && page != Page.SERVER) {
			return super.m_6050_(mouseX, mouseY, delta);
		}

		if (maxScrollOffset <= 0) {
			return super.m_6050_(mouseX, mouseY, delta);
		}

		// Main list moves 22 pixels per unit of delta; subtracting means a positive delta scrolls
		// toward the top.
		targetScrollOffset = Mth.m_14036_(targetScrollOffset - (float) (delta * 22.0), 0.0F, (float) maxScrollOffset);
		return true;
	}

	/**
	 * Clicks during a slide or in the first 250 ms after opening are swallowed and never reach
	 * widgets.
	 */
	@Override
	public boolean m_6375_(double mouseX, double mouseY, int mouseButton) {
		// Block all input during transitions
		if (System.currentTimeMillis() - transitionStartTime < 250 || System.currentTimeMillis() - openedTime < 250) {
			return true;
		}

		boolean result = super.m_6375_(mouseX, mouseY, mouseButton);

		// If search box was focused and click was outside, unfocus it
		if (searchBox != null && searchBox.m_93696_() && !searchBox.m_5953_(mouseX, mouseY)) {
			searchBox.m_93692_(false);
		}

		return result;
	}

	/**
	 * Release events follow the same 250 ms blocking as clicks.
	 */
	@Override
	public boolean m_6348_(double mouseX, double mouseY, int mouseButton) {
		// Block all input during transitions
		if (System.currentTimeMillis() - transitionStartTime < 250 || System.currentTimeMillis() - openedTime < 250) {
			return true;
		}

		return super.m_6348_(mouseX, mouseY, mouseButton);
	}

	/**
	 * Drags follow the same 250 ms blocking as clicks, so a slider cannot be moved while its page
	 * slides.
	 */
	@Override
	public boolean m_7979_(double mouseX, double mouseY, int mouseButton, double dragX, double dragY) {
		// Block all input during transitions
		if (System.currentTimeMillis() - transitionStartTime < 250 || System.currentTimeMillis() - openedTime < 250) {
			return true;
		}

		return super.m_7979_(mouseX, mouseY, mouseButton, dragX, dragY);
	}

	/**
	 * Escape is refused while a conversion runs; other keys are swallowed only in the 250 ms
	 * windows.
	 */
	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		// Disable ESC while converter is running
		if (isConverterRunning() && keyCode == 256) { // GLFW_KEY_ESCAPE
			return true; // Block ESC key completely
		}

		// Block all input during transitions
		if (System.currentTimeMillis() - transitionStartTime < 250 || System.currentTimeMillis() - openedTime < 250) {
			return true;
		}

		return super.m_7933_(keyCode, scanCode, modifiers);
	}

	// Registers the widget and, while a page is being built, remembers it as part of that page
	protected <T extends Renderable & GuiEventListener & NarratableEntry> T addRenderableWidget(T widget) {
		// Calls the superclass version directly, so the m_142416_ override below does not loop
		// back into itself.
		T result = super.m_142416_(widget);
		if (buildingPageWidgets) {
			currentPageWidgets.add(result);
		}
		return result;
	}

	/**
	 * Closing is refused while a conversion runs; otherwise it hands the panorama back, clears the
	 * search, saves client settings and profiles, and shows the parent.
	 */
	@Override
	public void m_7379_() {
		// Prevent exit while converter is running
		if (isConverterRunning()) {
			return; // Block exit completely
		}

		// Copies this screen's vanilla rotation into the title screen's renderer, then installs a
		// TransitionPanoramaRenderer built around that renderer as the title screen's panorama.
		if (isMainMenu && parent instanceof TitleScreen titleScreen) {
			PanoramaRenderer vanillaPan = PanoramaRotationHelper.getTitleScreenPanorama(titleScreen);
			if (vanillaPan != null) {
				PanoramaRotationHelper.syncRotation(vanillaPanorama, vanillaPan);
				TransitionPanoramaRenderer transition = new TransitionPanoramaRenderer(titleScreen, vanillaPan);
				PanoramaRotationHelper.setTitleScreenPanorama(titleScreen, transition);
			}
		}
		searchQuery = ""; // Clear search on exit
		// The next screen object creates a fresh search box.
		searchBox = null;
		ClientConfig.persist();
		if (serverProfiles != null) {
			serverProfiles.saveProfiles();
		}
		if (this.f_96541_ != null) {
			this.f_96541_.m_91152_(parent);
		}
	}

	/**
	 * Closes every cached world icon texture before the superclass handling.
	 */
	@Override
	public void m_7861_() {
		closeWorldIcons();
		super.m_7861_();
	}

	/**
	 * Forwards m_94120_ to whichever of the two edit boxes exist; the preset box is null unless a
	 * preset is selected.
	 */
	@Override
	public void m_86600_() {
		super.m_86600_();
		if (searchBox != null) {
			searchBox.m_94120_();
		}
		if (presetNameBox != null) {
			presetNameBox.m_94120_();
		}
	}

	/**
	 * Clearing loadedWorldIcons as well means icon files are read again if textures are created
	 * later.
	 */
	private void closeWorldIcons() {
		for (FaviconTexture texture : worldIconTextures.values()) {
			texture.close();
		}
		worldIconTextures.clear();
		loadedWorldIcons.clear();
	}

	/**
	 * Does nothing for the current page; otherwise records the previous page and slide direction,
	 * resets both scroll positions, rebuilds, and starts the 250 ms slide.
	 */
	private void switchPage(Page target) {
		if (page == target) {
			return;
		}
		prevPage = page;
		boolean slideLeft = target.ordinal() > page.ordinal();
		// Save current widgets as old page for the transition animation
		oldPageWidgets.clear();
		oldPageWidgets.addAll(currentPageWidgets);
		oldPageSectionLabels.clear();
		oldPageSectionLabels.addAll(sectionLabels);
		oldPageSidebarLabels.clear();
		oldPageSidebarLabels.addAll(sidebarLabels);
		page = target;
		// Scroll values are reset before the rebuild so the new page is laid out from its top.
		scrollOffset = 0;
		scrollOffsetFloat = 0.0f;
		targetScrollOffset = 0.0f;
		sidebarScrollOffset = 0;
		sidebarScrollOffsetFloat = 0.0f;
		targetSidebarScrollOffset = 0.0f;
		this.m_169413_();
		this.m_7856_(); // force immediate rebuild so widgets are ready for transition
		// Set after m_7856_, which resets the start time to 0, so the slide begins with the
		// rebuilt page.
		transitionStartTime = System.currentTimeMillis();
		transitionSlideLeft = slideLeft;
	}

	/**
	 * Lays out the client options from ALL_OPTIONS, filtered by the search, as a two-column grid
	 * of 150 pixel buttons, then computes the scroll range.
	 */
	private void addClientWidgets() {
		AfterdeathConfigScreen.ensureOptionsInitialized();

		final int centerX = this.f_96543_ / 2;

		List<SearchableOption> filteredOptions = new ArrayList<>();
		for (SearchableOption opt : ALL_OPTIONS) {
			// An empty query keeps every client option; otherwise optionMatches decides.
			if (opt.isClient() && (searchQuery.isEmpty() || optionMatches(opt, searchQuery))) {
				filteredOptions.add(opt);
			}
		}

		final int cols = 2;
		final int width = 150;
		final int buttonStartX = centerX - 154;

		int row = 0;
		int col = 0;

		for (SearchableOption option : filteredOptions) {
			// Columns at centre - 154 and centre + 4 (150 wide, 8 apart); rows 24 apart starting
			// at y 60, moved up by the scroll offset.
			int x = buttonStartX + col * (width + 8);
			int y = 60 + row * 24 - scrollOffset;

			// Only rows whose top lies between 56 and the height minus 50 get a widget; the others
			// are skipped but still counted, so the scroll range covers them.
			if (y >= 56 && y <= this.f_96544_ - 50) {
				AbstractWidget btn = option.creator().create(this, x, y, width, true);
				this.addRenderableWidget(btn);
			}

			col++;
			if (col >= cols) {
				col = 0;
				row++;
			}
		}

		// Calculate max scroll
		int totalHeight = ((row + (col == 0 ? 0 : 1)) * 24);
		// Example: 17 options fill 9 rows, 216 pixels; on a 240 pixel screen the window is 240 -
		// 40 - 60 = 140, so the maximum scroll is 76.
		int windowHeight = (this.f_96544_ - 40) - 60;
		maxScrollOffset = Math.max(0, totalHeight - windowHeight);
		scrollOffset = Mth.m_14045_(scrollOffset, 0, maxScrollOffset);
	}

    // Builds the server configuration widgets: the sidebar and profile actions, the option grid,
    // and the section and option rows, followed by the scroll range clamp.
    private void addServerWidgets() {
        // The sidebar and profile actions exist only in profile mode; otherwise the page shows
        // Config values and ed is false, so every control is disabled.
        if (isServerProfileMode()) {
            ensureServerTargets();

            addServerSidebar();
            addServerProfileActions();
        }
        // Grid width must be known before any option is placed; then the row cursor and pending
        // heading are reset for this build.
        configureServerOptionGrid();
        boolean ed = isServerEditable();
        resetServerOptionGrid();
        pendingServerSection = null;

        // Each addServerSection only queues its heading; the first option of the section that
        // passes the search places it.
        addServerSection("screen.afterdeath.config.section.main");
        addServerToggleOption("enableZombificationOnDeath", "screen.afterdeath.config.zombification", "screen.afterdeath.config.subject.zombification",
                ed, "screen.afterdeath.config.zombification.tip");
        addServerToggleOption("enableUndeadCustomRespawn", "screen.afterdeath.config.undead_custom_respawn",
                "screen.afterdeath.config.subject.undead_custom_respawn",
                ed, "screen.afterdeath.config.undead_custom_respawn.tip");
        // Slider arguments are option key, label key, min, max, step, editable, tooltip key, and
        // whether a % suffix is added; sliders whose min is at least 0 show off at 0.
        addServerSliderOption("blindnessOnTransformSeconds", "screen.afterdeath.config.blindnessOnTransformSeconds", 0, 120, 1,
                ed, "screen.afterdeath.config.blindnessOnTransformSeconds.tip", false);
        addServerSliderOption("blindnessOnCureSeconds", "screen.afterdeath.config.blindnessOnCureSeconds", 0, 120, 1,
                ed, "screen.afterdeath.config.blindnessOnCureSeconds.tip", false);
        addServerToggleOption("enableBoggedStage", "screen.afterdeath.config.enable_bogged_stage", "screen.afterdeath.config.subject.enable_bogged_stage",
                ed, "screen.afterdeath.config.enable_bogged_stage.tip");
        addServerToggleOption("enableParchedStage", "screen.afterdeath.config.enable_parched_stage", "screen.afterdeath.config.subject.enable_parched_stage",
                ed, "screen.afterdeath.config.enable_parched_stage.tip");
        addServerToggleOption("enableSkeletonStages", "screen.afterdeath.config.skeleton_stages", "screen.afterdeath.config.subject.skeleton_stages",
                ed, "screen.afterdeath.config.skeleton_stages.tip");
        addServerToggleOption("enableInfection", "screen.afterdeath.config.infection", "screen.afterdeath.config.subject.infection",
                ed, "screen.afterdeath.config.infection.tip");
        addServerToggleOption("enableCureByKillingPlayer", "screen.afterdeath.config.pvp_exchange", "screen.afterdeath.config.subject.pvp_exchange",
                ed, "screen.afterdeath.config.pvp_exchange.tip");

        // Respawn options are editable only while custom respawn is on; toggling that option
        // rebuilds the screen so these controls pick up the new state.
        boolean respawnEd = ed && getServerOptionValue("enableUndeadCustomRespawn") != 0;
        addServerSection("screen.afterdeath.config.section.respawn");
        addServerToggleOption("respawnAtDeathLocation", "screen.afterdeath.config.respawnAtDeathLocation",
                "screen.afterdeath.config.subject.respawnAtDeathLocation",
                respawnEd, "screen.afterdeath.config.respawnAtDeathLocation.tip");
        addServerSliderOption("undeadCaveMinY", "screen.afterdeath.config.undeadCaveMinY", -64, 64, 1,
                respawnEd, "screen.afterdeath.config.undeadCaveMinY.tip", false);
        addServerSliderOption("undeadMineshaftChancePercent", "screen.afterdeath.config.undeadMineshaftChancePercent", 0, 100, 5,
                respawnEd, "screen.afterdeath.config.undeadMineshaftChancePercent.tip", true);
        addServerToggleOption("undeadAvoidOceanCaves", "screen.afterdeath.config.undeadAvoidOceanCaves",
                "screen.afterdeath.config.subject.undeadAvoidOceanCaves",
                respawnEd, "screen.afterdeath.config.undeadAvoidOceanCaves.tip");
        addServerSliderOption("undeadNightSurfaceSearchRadius", "screen.afterdeath.config.undeadNightSurfaceSearchRadius", 32, 512, 16,
                respawnEd, "screen.afterdeath.config.undeadNightSurfaceSearchRadius.tip", false);
        addServerSliderOption("undeadBiomeSearchRadius", "screen.afterdeath.config.undeadBiomeSearchRadius", 500, 10000, 100,
                respawnEd, "screen.afterdeath.config.undeadBiomeSearchRadius.tip", false);
        addServerSliderOption("undeadFortressSearchRadius", "screen.afterdeath.config.undeadFortressSearchRadius", 100, 2000, 50,
                respawnEd, "screen.afterdeath.config.undeadFortressSearchRadius.tip", false);
        addServerToggleOption("undeadSpawnerBindingEnabled", "screen.afterdeath.config.undeadSpawnerBindingEnabled",
                "screen.afterdeath.config.subject.undeadSpawnerBindingEnabled",
                respawnEd, "screen.afterdeath.config.undeadSpawnerBindingEnabled.tip");

        addServerSection("screen.afterdeath.config.section.zombie_form");
        addServerToggleOption("zombieCanUseOnlyHands", "screen.afterdeath.config.inventory_lock", "screen.afterdeath.config.subject.inventory_lock",
                ed, "screen.afterdeath.config.inventory_lock.tip");
        addServerToggleOption("zombieBurnsInSunlight", "screen.afterdeath.config.sun_burn", "screen.afterdeath.config.subject.sun_burn",
                ed, "screen.afterdeath.config.sun_burn.tip");
        addServerToggleOption("hostileMobsIgnoreZombiePlayers", "screen.afterdeath.config.mob_ignore", "screen.afterdeath.config.subject.mob_ignore",
                ed, "screen.afterdeath.config.mob_ignore.tip");
        addServerToggleOption("zombieHasNightVision", "screen.afterdeath.config.night_vision", "screen.afterdeath.config.subject.night_vision",
                ed, "screen.afterdeath.config.night_vision.tip");
        addServerToggleOption("zombieNightVisionOnlyAtNight", "screen.afterdeath.config.nv_night_only", "screen.afterdeath.config.subject.nv_night_only",
                ed, "screen.afterdeath.config.nv_night_only.tip");
        addServerToggleOption("ironGolemsAttackZombiePlayers", "screen.afterdeath.config.golem_attack", "screen.afterdeath.config.subject.golem_attack",
                ed, "screen.afterdeath.config.golem_attack.tip");
        addServerToggleOption("villagersAvoidZombiePlayers", "screen.afterdeath.config.villager_avoid", "screen.afterdeath.config.subject.villager_avoid",
                ed, "screen.afterdeath.config.villager_avoid.tip");
        addServerSliderOption("zombieSprintSpeedBonusPercent", "screen.afterdeath.config.sprint_bonus", 0, 100, 5,
                ed, "screen.afterdeath.config.sprint_bonus.tip", true);
        addServerSliderOption("zombieDamageMultiplierPercent", "screen.afterdeath.config.damage_mult", -50, 100, 5,
                ed, "screen.afterdeath.config.damage_mult.tip", false);
        addServerSliderOption("zombieHealthModifier", "screen.afterdeath.config.health_mod", -10, 10, 1,
                ed, "screen.afterdeath.config.health_mod.tip", false);
        addServerToggleOption("zombieStageModifiers", "screen.afterdeath.config.zombie_stage_modifiers",
                "screen.afterdeath.config.subject.zombie_stage_modifiers", ed,
                "screen.afterdeath.config.zombie_stage_modifiers.tip");
        addServerToggleOption("showStateMobEffects", "screen.afterdeath.config.state_effects", "screen.afterdeath.config.subject.state_effects",
                ed, "screen.afterdeath.config.state_effects.tip");
        addServerToggleOption("zombieCanSprintInSunlight", "screen.afterdeath.config.zombie_sprint_sunlight",
                "screen.afterdeath.config.subject.zombie_sprint_sunlight", ed,
                "screen.afterdeath.config.zombie_sprint_sunlight.tip");
        addServerToggleOption("zombieCanSprintAtNight", "screen.afterdeath.config.zombieCanSprintAtNight",
                "screen.afterdeath.config.subject.zombieCanSprintAtNight", ed,
                "screen.afterdeath.config.zombieCanSprintAtNight.tip");
        addServerToggleOption("zombieCanSprintInRain", "screen.afterdeath.config.zombieCanSprintInRain",
                "screen.afterdeath.config.subject.zombieCanSprintInRain", ed,
                "screen.afterdeath.config.zombieCanSprintInRain.tip");
        addServerToggleOption("zombieCanSprintInCaves", "screen.afterdeath.config.zombieCanSprintInCaves",
                "screen.afterdeath.config.subject.zombieCanSprintInCaves", ed,
                "screen.afterdeath.config.zombieCanSprintInCaves.tip");
        // Large ranges move in coarse steps: position 0.5 gives round(0.5 * 86399 / 60) = 720
        // steps, so the value is 1 + 720 * 60 = 43201.
        addServerSliderOption("zombieFreshStageSeconds", "screen.afterdeath.config.zombieFreshStageSeconds", 1, 86400, 60,
                ed, "screen.afterdeath.config.zombieFreshStageSeconds.tip", false);
        addServerSliderOption("zombieRottingStageSeconds", "screen.afterdeath.config.zombieRottingStageSeconds", 2, 172800, 120,
                ed, "screen.afterdeath.config.zombieRottingStageSeconds.tip", false);

        addServerSection("screen.afterdeath.config.section.zombie_interactions");
        addServerToggleOption("zombieCanOpenDoors", "screen.afterdeath.config.open_doors", "screen.afterdeath.config.subject.open_doors",
                ed, "screen.afterdeath.config.open_doors.tip");
        addServerToggleOption("zombieCanOpenTrapdoors", "screen.afterdeath.config.open_trapdoors", "screen.afterdeath.config.subject.open_trapdoors",
                ed, "screen.afterdeath.config.open_trapdoors.tip");
        addServerToggleOption("zombieCanOpenFenceGates", "screen.afterdeath.config.open_fence_gates", "screen.afterdeath.config.subject.open_fence_gates",
                ed, "screen.afterdeath.config.open_fence_gates.tip");
        addServerToggleOption("zombieCanUseButtonsAndLevers", "screen.afterdeath.config.buttons_levers", "screen.afterdeath.config.subject.buttons_levers",
                ed, "screen.afterdeath.config.buttons_levers.tip");
        addServerToggleOption("zombieCanOpenChests", "screen.afterdeath.config.open_chests", "screen.afterdeath.config.subject.open_chests",
                ed, "screen.afterdeath.config.open_chests.tip");
        addServerToggleOption("zombieCanUseCraftingTable", "screen.afterdeath.config.crafting_table", "screen.afterdeath.config.subject.crafting_table",
                ed, "screen.afterdeath.config.crafting_table.tip");
        addServerToggleOption("zombieCanSleep", "screen.afterdeath.config.can_sleep", "screen.afterdeath.config.subject.can_sleep",
                ed, "screen.afterdeath.config.can_sleep.tip");

        addServerSection("screen.afterdeath.config.section.skeleton_form");
        addServerToggleOption("skeletonCanUseOnlyHands", "screen.afterdeath.config.inventory_lock", "screen.afterdeath.config.subject.inventory_lock",
                ed, "screen.afterdeath.config.inventory_lock.tip");
        addServerToggleOption("skeletonSunBurns", "screen.afterdeath.config.skeleton_sun_burn", "screen.afterdeath.config.subject.skeleton_sun_burn",
                ed, "screen.afterdeath.config.skeleton_sun_burn.tip");
        addServerToggleOption("hostileMobsIgnoreSkeletonPlayers", "screen.afterdeath.config.mob_ignore", "screen.afterdeath.config.subject.mob_ignore",
                ed, "screen.afterdeath.config.mob_ignore.tip");
        addServerToggleOption("skeletonHasNightVision", "screen.afterdeath.config.night_vision", "screen.afterdeath.config.subject.night_vision",
                ed, "screen.afterdeath.config.night_vision.tip");
        addServerToggleOption("skeletonNightVisionOnlyAtNight", "screen.afterdeath.config.nv_night_only", "screen.afterdeath.config.subject.nv_night_only",
                ed, "screen.afterdeath.config.nv_night_only.tip");
        addServerToggleOption("ironGolemsAttackSkeletonPlayers", "screen.afterdeath.config.golem_attack", "screen.afterdeath.config.subject.golem_attack",
                ed, "screen.afterdeath.config.golem_attack.tip");
        addServerToggleOption("piglinsAttackWitherSkeletonPlayers", "screen.afterdeath.config.piglins_attack_wither_skeletons",
                "screen.afterdeath.config.subject.piglins_attack_wither_skeletons", ed,
                "screen.afterdeath.config.piglins_attack_wither_skeletons.tip");
        addServerToggleOption("wolvesAttackSkeletonPlayers", "screen.afterdeath.config.wolves_attack_skeletons",
                "screen.afterdeath.config.subject.wolves_attack_skeletons", ed,
                "screen.afterdeath.config.wolves_attack_skeletons.tip");
        addServerToggleOption("villagersAvoidSkeletonPlayers", "screen.afterdeath.config.villager_avoid",
                "screen.afterdeath.config.subject.villager_avoid", ed,
                "screen.afterdeath.config.villager_avoid.tip");
        addServerToggleOption("skeletonStageModifiers", "screen.afterdeath.config.skeleton_stage_modifiers",
                "screen.afterdeath.config.subject.skeleton_stage_modifiers", ed,
                "screen.afterdeath.config.skeleton_stage_modifiers.tip");
        addServerSliderOption("skeletonSprintSpeedBonusPercent", "screen.afterdeath.config.sprint_bonus", 0, 100, 5,
                ed, "screen.afterdeath.config.sprint_bonus.tip", true);
        addServerSliderOption("skeletonDamageMultiplierPercent", "screen.afterdeath.config.damage_mult", -50, 100, 5,
                ed, "screen.afterdeath.config.damage_mult.tip", false);
        addServerSliderOption("skeletonHealthModifier", "screen.afterdeath.config.health_mod", -10, 10, 1,
                ed, "screen.afterdeath.config.health_mod.tip", false);
        addServerSliderOption("skeletonBoneHealAmount", "screen.afterdeath.config.skeleton_bone_heal", 0, 40, 1,
                ed, "screen.afterdeath.config.skeleton_bone_heal.tip", false);
        addServerSliderOption("skeletonBoneHealCooldownSeconds", "screen.afterdeath.config.skeleton_bone_cooldown", 0, 600, 1,
                ed, "screen.afterdeath.config.skeleton_bone_cooldown.tip", false);
        addServerToggleOption("skeletonInfiniteArrows", "screen.afterdeath.config.skeleton_arrows", "screen.afterdeath.config.subject.skeleton_arrows",
                ed, "screen.afterdeath.config.skeleton_arrows.tip");
        addServerToggleOption("skeletonInfiniteRangedWeaponDurability", "screen.afterdeath.config.skeleton_ranged_durability",
                "screen.afterdeath.config.subject.skeleton_ranged_durability", ed,
                "screen.afterdeath.config.skeleton_ranged_durability.tip");
        addServerToggleOption("witherSkeletonInfiniteArrows", "screen.afterdeath.config.wither_skeleton_arrows",
                "screen.afterdeath.config.subject.wither_skeleton_arrows", ed,
                "screen.afterdeath.config.wither_skeleton_arrows.tip");
        addServerToggleOption("witherSkeletonInfiniteSwordDurability", "screen.afterdeath.config.wither_sword_durability",
                "screen.afterdeath.config.subject.wither_sword_durability", ed,
                "screen.afterdeath.config.wither_sword_durability.tip");
        addServerSliderOption("witherSkeletonSwordDamageBonusPercent", "screen.afterdeath.config.wither_sword_damage", -50, 100, 5,
                ed, "screen.afterdeath.config.wither_sword_damage.tip", false);
        addServerToggleOption("witherSkeletonAppliesWither", "screen.afterdeath.config.wither_hit", "screen.afterdeath.config.subject.wither_hit",
                ed, "screen.afterdeath.config.wither_hit.tip");
        addServerSliderOption("witherSkeletonWitherDurationSeconds", "screen.afterdeath.config.wither_duration", 1, 60, 1,
                ed, "screen.afterdeath.config.wither_duration.tip", false);
        addServerToggleOption("witherBossIgnoresWitherSkeletonPlayers", "screen.afterdeath.config.wither_boss_ignore", "screen.afterdeath.config.subject.wither_boss_ignore",
                ed, "screen.afterdeath.config.wither_boss_ignore.tip");
        addServerToggleOption("skeletonCanSprintInSunlight", "screen.afterdeath.config.skeleton_sprint_sunlight",
                "screen.afterdeath.config.subject.skeleton_sprint_sunlight", ed,
                "screen.afterdeath.config.skeleton_sprint_sunlight.tip");
        addServerToggleOption("witherSkeletonCanSprintInSunlight", "screen.afterdeath.config.wither_skeleton_sprint_sunlight",
                "screen.afterdeath.config.subject.wither_skeleton_sprint_sunlight", ed,
                "screen.afterdeath.config.wither_skeleton_sprint_sunlight.tip");
        addServerToggleOption("skeletonCanSprintAtNight", "screen.afterdeath.config.skeletonCanSprintAtNight",
                "screen.afterdeath.config.subject.skeletonCanSprintAtNight", ed,
                "screen.afterdeath.config.skeletonCanSprintAtNight.tip");
        addServerToggleOption("skeletonCanSprintInRain", "screen.afterdeath.config.skeletonCanSprintInRain",
                "screen.afterdeath.config.subject.skeletonCanSprintInRain", ed,
                "screen.afterdeath.config.skeletonCanSprintInRain.tip");
        addServerToggleOption("skeletonCanSprintInCaves", "screen.afterdeath.config.skeletonCanSprintInCaves",
                "screen.afterdeath.config.subject.skeletonCanSprintInCaves", ed,
                "screen.afterdeath.config.skeletonCanSprintInCaves.tip");
        addServerSection("screen.afterdeath.config.section.skeleton_interactions");
        addServerToggleOption("skeletonCanOpenDoors", "screen.afterdeath.config.open_doors", "screen.afterdeath.config.subject.open_doors",
                ed, "screen.afterdeath.config.open_doors.tip");
        addServerToggleOption("skeletonCanOpenTrapdoors", "screen.afterdeath.config.open_trapdoors", "screen.afterdeath.config.subject.open_trapdoors",
                ed, "screen.afterdeath.config.open_trapdoors.tip");
        addServerToggleOption("skeletonCanOpenFenceGates", "screen.afterdeath.config.open_fence_gates", "screen.afterdeath.config.subject.open_fence_gates",
                ed, "screen.afterdeath.config.open_fence_gates.tip");
        addServerToggleOption("skeletonCanUseButtonsAndLevers", "screen.afterdeath.config.buttons_levers", "screen.afterdeath.config.subject.buttons_levers",
                ed, "screen.afterdeath.config.buttons_levers.tip");
        addServerToggleOption("skeletonCanOpenChests", "screen.afterdeath.config.open_chests", "screen.afterdeath.config.subject.open_chests",
                ed, "screen.afterdeath.config.open_chests.tip");
        addServerToggleOption("skeletonCanUseCraftingTable", "screen.afterdeath.config.crafting_table", "screen.afterdeath.config.subject.crafting_table",
                ed, "screen.afterdeath.config.crafting_table.tip");
        addServerToggleOption("skeletonCanSleep", "screen.afterdeath.config.can_sleep", "screen.afterdeath.config.subject.can_sleep",
                ed, "screen.afterdeath.config.can_sleep.tip");

        addServerSection("screen.afterdeath.config.section.mountable_tamable_mobs");
        addServerToggleOption("enableUndeadCommander", "screen.afterdeath.config.enable_undead_commander",
                "screen.afterdeath.config.subject.enable_undead_commander", ed,
                "screen.afterdeath.config.enable_undead_commander.tip");
        addServerToggleOption("undeadCanRideNormalHorses", "screen.afterdeath.config.undead_can_ride_normal_horses",
                "screen.afterdeath.config.subject.undead_can_ride_normal_horses", ed,
                "screen.afterdeath.config.undead_can_ride_normal_horses.tip");
        addServerToggleOption("witherSkeletonSpiderRiding", "screen.afterdeath.config.wither_skeleton_spider_riding",
                "screen.afterdeath.config.subject.wither_skeleton_spider_riding", ed,
                "screen.afterdeath.config.wither_skeleton_spider_riding.tip");
        addServerToggleOption("skeletonCaveSpiderRiding", "screen.afterdeath.config.skeleton_cave_spider_riding",
                "screen.afterdeath.config.subject.skeleton_cave_spider_riding", ed,
                "screen.afterdeath.config.skeleton_cave_spider_riding.tip");
        addServerToggleOption("witherSkeletonCaveSpiderRiding", "screen.afterdeath.config.wither_skeleton_cave_spider_riding",
                "screen.afterdeath.config.subject.wither_skeleton_cave_spider_riding", ed,
                "screen.afterdeath.config.wither_skeleton_cave_spider_riding.tip");

        addServerSection("screen.afterdeath.config.section.food");
        addServerToggleOption("zombiePrefersRawMeat", "screen.afterdeath.config.raw_meat", "screen.afterdeath.config.subject.raw_meat",
                ed, "screen.afterdeath.config.raw_meat.tip");
        addServerToggleOption("zombieCookedFoodPenalty", "screen.afterdeath.config.cooked_penalty", "screen.afterdeath.config.subject.cooked_penalty",
                ed, "screen.afterdeath.config.cooked_penalty.tip");
        addServerSliderOption("infectedFoodPenaltyPercent", "screen.afterdeath.config.infectedFoodPenaltyPercent", 0, 100, 5,
                ed, "screen.afterdeath.config.infectedFoodPenaltyPercent.tip", true);

        addServerSection("screen.afterdeath.config.section.drops");
        addServerToggleOption("dropInventoryOnZombification", "screen.afterdeath.config.drop_inventory", "screen.afterdeath.config.subject.drop_inventory",
                ed, "screen.afterdeath.config.drop_inventory.tip");
        addServerToggleOption("dropHotbarOnZombification", "screen.afterdeath.config.drop_hotbar", "screen.afterdeath.config.subject.drop_hotbar",
                ed, "screen.afterdeath.config.drop_hotbar.tip");
        addServerToggleOption("dropArmorOnZombification", "screen.afterdeath.config.drop_armor", "screen.afterdeath.config.subject.drop_armor",
                ed, "screen.afterdeath.config.drop_armor.tip");
        addServerToggleOption("dropMainHandOnZombification", "screen.afterdeath.config.drop_mainhand", "screen.afterdeath.config.subject.drop_mainhand",
                ed, "screen.afterdeath.config.drop_mainhand.tip");
        addServerToggleOption("dropOffhandOnZombification", "screen.afterdeath.config.drop_offhand", "screen.afterdeath.config.subject.drop_offhand",
                ed, "screen.afterdeath.config.drop_offhand.tip");

        addServerSection("screen.afterdeath.config.section.pvp");
        addServerToggleOption("stealBodyInPvp", "screen.afterdeath.config.steal_body", "screen.afterdeath.config.subject.steal_body",
                ed, "screen.afterdeath.config.steal_body.tip");
        addServerToggleOption("victimBecomesZombie", "screen.afterdeath.config.victim_zombie", "screen.afterdeath.config.subject.victim_zombie",
                ed, "screen.afterdeath.config.victim_zombie.tip");
        addServerSliderOption("bodyStealCooldownSeconds", "screen.afterdeath.config.bodyStealCooldownSeconds", 0, 86400, 60, ed, "screen.afterdeath.config.bodyStealCooldownSeconds.tip", false);

        addServerSection("screen.afterdeath.config.section.infection");
        addServerSliderOption("infectionPerZombiePlayerHit", "screen.afterdeath.config.player_hit_infection", 0, 100, 5,
                ed, "screen.afterdeath.config.player_hit_infection.tip", true);
        addServerToggleOption("vanillaZombiesCanInfect", "screen.afterdeath.config.vanilla_infect", "screen.afterdeath.config.subject.vanilla_infect",
                ed, "screen.afterdeath.config.vanilla_infect.tip");
        addServerToggleOption("caveSpidersCanInfect", "screen.afterdeath.config.cave_spider_infect", "screen.afterdeath.config.subject.cave_spider_infect",
                ed, "screen.afterdeath.config.cave_spider_infect.tip");
        addServerToggleOption("normalSpidersCanInfect", "screen.afterdeath.config.normal_spider_infect", "screen.afterdeath.config.subject.normal_spider_infect",
                ed, "screen.afterdeath.config.normal_spider_infect.tip");
        addServerToggleOption("infectedNauseaEnabled", "screen.afterdeath.config.infected_nausea", "screen.afterdeath.config.subject.infected_nausea",
                ed, "screen.afterdeath.config.infected_nausea.tip");
        addServerSliderOption("goldenAppleInfectionReduction", "screen.afterdeath.config.goldenAppleInfectionReduction", 0, 1000, 10, ed, "screen.afterdeath.config.goldenAppleInfectionReduction.tip", false);
        addServerSliderOption("totemShardInfectionReduction", "screen.afterdeath.config.totemShardInfectionReduction", 0, 1000, 10, ed, "screen.afterdeath.config.totemShardInfectionReduction.tip", false);
        addServerSliderOption("infectionDecayOverTime", "screen.afterdeath.config.infectionDecayOverTime", 0, 100, 1, ed, "screen.afterdeath.config.infectionDecayOverTime.tip", false);
        addServerSliderOption("infectionFromVanillaZombieHit", "screen.afterdeath.config.infectionFromVanillaZombieHit", 0, 1000, 10, ed, "screen.afterdeath.config.infectionFromVanillaZombieHit.tip", false);
        addServerSliderOption("infectionFromCaveSpiderHit", "screen.afterdeath.config.infectionFromCaveSpiderHit", 0, 1000, 10, ed, "screen.afterdeath.config.infectionFromCaveSpiderHit.tip", false);
        addServerSliderOption("infectedNauseaMinInfection", "screen.afterdeath.config.infectedNauseaMinInfection", 0, 100, 5, ed, "screen.afterdeath.config.infectedNauseaMinInfection.tip", true);
        addServerSliderOption("infectedNauseaDurationSeconds", "screen.afterdeath.config.infectedNauseaDurationSeconds", 1, 600, 5, ed, "screen.afterdeath.config.infectedNauseaDurationSeconds.tip", false);
        addServerSliderOption("infectedNauseaLowIntervalSeconds", "screen.afterdeath.config.infectedNauseaLowIntervalSeconds", 10, 3600, 10, ed, "screen.afterdeath.config.infectedNauseaLowIntervalSeconds.tip", false);
        addServerSliderOption("infectedNauseaMediumIntervalSeconds", "screen.afterdeath.config.infectedNauseaMediumIntervalSeconds", 10, 3600, 10, ed, "screen.afterdeath.config.infectedNauseaMediumIntervalSeconds.tip", false);
        addServerSliderOption("infectedNauseaHighIntervalSeconds", "screen.afterdeath.config.infectedNauseaHighIntervalSeconds", 10, 3600, 10, ed, "screen.afterdeath.config.infectedNauseaHighIntervalSeconds.tip", false);

        addServerSection("screen.afterdeath.config.section.cure");
        addServerToggleOption("enableRitualCure", "screen.afterdeath.config.ritual_cure", "screen.afterdeath.config.subject.ritual_cure",
                ed, "screen.afterdeath.config.ritual_cure.tip");
        addServerToggleOption("requireWeaknessForCure", "screen.afterdeath.config.req_weakness", "screen.afterdeath.config.subject.req_weakness",
                ed, "screen.afterdeath.config.req_weakness.tip");
        addServerToggleOption("requireGoldenAppleForCure", "screen.afterdeath.config.req_gapple", "screen.afterdeath.config.subject.req_gapple",
                ed, "screen.afterdeath.config.req_gapple.tip");
        addServerToggleOption("requireHeartOfLifeForCure", "screen.afterdeath.config.requireHeartOfLifeForCure", "screen.afterdeath.config.subject.requireHeartOfLifeForCure",
                ed, "screen.afterdeath.config.requireHeartOfLifeForCure.tip");
        addServerSliderOption("curePreparationWindowSeconds", "screen.afterdeath.config.curePreparationWindowSeconds", 1, 3600, 10, ed, "screen.afterdeath.config.curePreparationWindowSeconds.tip", false);
        addServerToggleOption("enableForcedCure", "screen.afterdeath.config.enable_forced_cure", "screen.afterdeath.config.subject.enable_forced_cure",
                ed, "screen.afterdeath.config.enable_forced_cure.tip");
        addServerSliderOption("holyWaterStunDurationZombie", "screen.afterdeath.config.holy_water_stun_duration_zombie", 20, 1200, 20, ed, "screen.afterdeath.config.holy_water_stun_duration_zombie.tip", false);
        addServerSliderOption("holyWaterStunDurationSkeleton", "screen.afterdeath.config.holy_water_stun_duration_skeleton", 20, 1200, 20, ed, "screen.afterdeath.config.holy_water_stun_duration_skeleton.tip", false);

        addServerSection("screen.afterdeath.config.section.shards");
        addServerToggleOption("totemShardCanBeEaten", "screen.afterdeath.config.shard_eat", "screen.afterdeath.config.subject.shard_eat",
                ed, "screen.afterdeath.config.shard_eat.tip");
        addServerToggleOption("totemShardGivesProtection", "screen.afterdeath.config.shard_protect", "screen.afterdeath.config.subject.shard_protect",
                ed, "screen.afterdeath.config.shard_protect.tip");
        addServerToggleOption("totemShardPreventsDeath", "screen.afterdeath.config.shard_death", "screen.afterdeath.config.subject.shard_death",
                ed, "screen.afterdeath.config.shard_death.tip");
        addServerSliderOption("totemShardsFromOneTotem", "screen.afterdeath.config.totemShardsFromOneTotem", 1, 9, 1, ed, "screen.afterdeath.config.totemShardsFromOneTotem.tip", false);
        addServerSliderOption("totemShardProtectionSeconds", "screen.afterdeath.config.totemShardProtectionSeconds", 0, 300, 5, ed, "screen.afterdeath.config.totemShardProtectionSeconds.tip", false);
        addServerToggleOption("totemShardWorksInMainHand", "screen.afterdeath.config.totemShardWorksInMainHand", "screen.afterdeath.config.subject.totemShardWorksInMainHand", ed, "screen.afterdeath.config.totemShardWorksInMainHand.tip");
        addServerToggleOption("totemShardWorksInOffhand", "screen.afterdeath.config.totemShardWorksInOffhand", "screen.afterdeath.config.subject.totemShardWorksInOffhand", ed, "screen.afterdeath.config.totemShardWorksInOffhand.tip");

        addServerSection("screen.afterdeath.config.section.infected_dirt");
        addServerToggleOption("enableInfectedDirt", "screen.afterdeath.config.enableInfectedDirt", "screen.afterdeath.config.subject.enableInfectedDirt", ed, "screen.afterdeath.config.enableInfectedDirt.tip");
        addServerToggleOption("zombieDirtConversion", "screen.afterdeath.config.zombieDirtConversion", "screen.afterdeath.config.subject.zombieDirtConversion", ed, "screen.afterdeath.config.zombieDirtConversion.tip");
        addServerSliderOption("humanInfectedDirtPenalty", "screen.afterdeath.config.humanInfectedDirtPenalty", 0, 100, 5, ed, "screen.afterdeath.config.humanInfectedDirtPenalty.tip", false);
        addServerToggleOption("enableInfectedWaterBlockSpread", "screen.afterdeath.config.block_infection_spread", "screen.afterdeath.config.subject.block_infection_spread", ed, "screen.afterdeath.config.block_infection_spread.tip");
        addServerToggleOption("enableInfectedWaterFluidSpread", "screen.afterdeath.config.water_infection_spread", "screen.afterdeath.config.subject.water_infection_spread", ed, "screen.afterdeath.config.water_infection_spread.tip");
        addServerToggleOption("allowWaterToInfectRiversAndOceans", "screen.afterdeath.config.infect_rivers_oceans", "screen.afterdeath.config.subject.infect_rivers_oceans", ed, "screen.afterdeath.config.infect_rivers_oceans.tip");
        addServerSliderOption("infectedDirtStepInfection", "screen.afterdeath.config.infected_dirt_step_infection", 0, 100, 5, ed, "screen.afterdeath.config.infected_dirt_step_infection.tip", true);
        addServerSliderOption("humanInfectedDirtInventoryInfection", "screen.afterdeath.config.infected_dirt_inv_infection", 0, 100, 5, ed, "screen.afterdeath.config.infected_dirt_inv_infection.tip", true);
        addServerSliderOption("infectedWaterSwimInfection", "screen.afterdeath.config.infected_water_swim_infection", 0, 100, 5, ed, "screen.afterdeath.config.infected_water_swim_infection.tip", true);
        addServerSliderOption("zombieRegenInterval", "screen.afterdeath.config.zombie_regen_interval", 0, 600, 10, ed, "screen.afterdeath.config.zombie_regen_interval.tip", false);
        // A value under 10 opens the warning in applyServerSliderValue, and the label is formatted
        // through Config.tenthsToSeconds in coloredSliderMessage.
        addServerSliderOption("infectedWaterSpreadIntervalSeconds", "screen.afterdeath.config.infected_water_speed", 1, 600, 1, ed, "screen.afterdeath.config.infected_water_speed.tip", false);

        addServerSection("screen.afterdeath.config.section.variants");
        addServerToggleOption("axolotlsAttackDrownedPlayers", "screen.afterdeath.config.axolotls_attack_drowned",
                "screen.afterdeath.config.subject.axolotls_attack_drowned", ed,
                "screen.afterdeath.config.axolotls_attack_drowned.tip");
        addServerSliderOption("drownedFreshWalkSpeedPercent", "screen.afterdeath.config.drowned_fresh_walk_speed", 10, 500, 5, ed, "screen.afterdeath.config.drowned_fresh_walk_speed.tip", true);
        addServerSliderOption("drownedRottingWalkSpeedPercent", "screen.afterdeath.config.drowned_rotting_walk_speed", 10, 500, 5, ed, "screen.afterdeath.config.drowned_rotting_walk_speed.tip", true);
        addServerSliderOption("drownedBloatedWalkSpeedPercent", "screen.afterdeath.config.drowned_bloated_walk_speed", 10, 500, 5, ed, "screen.afterdeath.config.drowned_bloated_walk_speed.tip", true);
        addServerSliderOption("drownedFreshSwimSpeedPercent", "screen.afterdeath.config.drowned_fresh_swim_speed", 10, 1000, 5, ed, "screen.afterdeath.config.drowned_fresh_swim_speed.tip", true);
        addServerSliderOption("drownedRottingSwimSpeedPercent", "screen.afterdeath.config.drowned_rotting_swim_speed", 10, 1000, 5, ed, "screen.afterdeath.config.drowned_rotting_swim_speed.tip", true);
        addServerSliderOption("drownedBloatedSwimSpeedPercent", "screen.afterdeath.config.drowned_bloated_swim_speed", 10, 1000, 5, ed, "screen.afterdeath.config.drowned_bloated_swim_speed.tip", true);
        addServerSliderOption("drownedTridentLoyalty", "screen.afterdeath.config.drowned_trident_loyalty", 0, 10, 1, ed, "screen.afterdeath.config.drowned_trident_loyalty.tip", false);
        addServerToggleOption("drownedTridentInfiniteDurability", "screen.afterdeath.config.drowned_trident_durability",
                "screen.afterdeath.config.subject.drowned_trident_durability", ed,
                "screen.afterdeath.config.drowned_trident_durability.tip");
        addServerSliderOption("drownedOxygenMultiplierPercent", "screen.afterdeath.config.drowned_oxygen", 0, 1000, 10, ed, "screen.afterdeath.config.drowned_oxygen.tip", true);
        addServerToggleOption("drownedHigherSunDamage", "screen.afterdeath.config.drowned_sun_damage_toggle",
                "screen.afterdeath.config.subject.drowned_sun_damage_toggle", ed,
                "screen.afterdeath.config.drowned_sun_damage_toggle.tip");
        addServerSliderOption("drownedSunDamageMultiplierPercent", "screen.afterdeath.config.drowned_sun_damage", 100, 1000, 10, ed, "screen.afterdeath.config.drowned_sun_damage.tip", true);
        addServerToggleOption("huskWeakInWater", "screen.afterdeath.config.husk_water_weakness", "screen.afterdeath.config.subject.husk_water_weakness", ed, "screen.afterdeath.config.husk_water_weakness.tip");
        addServerToggleOption("huskMummifiedFireReduction", "screen.afterdeath.config.husk_fire_reduction", "screen.afterdeath.config.subject.husk_fire_reduction", ed, "screen.afterdeath.config.husk_fire_reduction.tip");
        addServerToggleOption("huskHungerOnHit", "screen.afterdeath.config.husk_hunger", "screen.afterdeath.config.subject.husk_hunger", ed, "screen.afterdeath.config.husk_hunger.tip");
        addServerSliderOption("huskHungerDurationSeconds", "screen.afterdeath.config.husk_hunger_duration", 0, 300, 5, ed, "screen.afterdeath.config.husk_hunger_duration.tip", false);
        addServerSliderOption("drownedWalkSpeedPercent", "screen.afterdeath.config.drowned_walk_speed", 10, 500, 5, ed, "screen.afterdeath.config.drownedWalkSpeedPercent.tip", true);
        addServerSliderOption("drownedSwimSpeedPercent", "screen.afterdeath.config.drowned_swim_speed", 10, 1000, 5, ed, "screen.afterdeath.config.drownedSwimSpeedPercent.tip", true);
        addServerToggleOption("undeadFactionPacifism", "screen.afterdeath.config.undeadFactionPacifism", "screen.afterdeath.config.subject.undeadFactionPacifism", ed, "screen.afterdeath.config.undeadFactionPacifism.tip");
        addServerToggleOption("oldTierPacificToAllZombies", "screen.afterdeath.config.oldTierPacificToAllZombies", "screen.afterdeath.config.subject.oldTierPacificToAllZombies", ed, "screen.afterdeath.config.oldTierPacificToAllZombies.tip");
        addServerToggleOption("crossVariantZombiesNeutralAtFreshRotting", "screen.afterdeath.config.crossVariantZombiesNeutralAtFreshRotting", "screen.afterdeath.config.subject.crossVariantZombiesNeutralAtFreshRotting", ed, "screen.afterdeath.config.crossVariantZombiesNeutralAtFreshRotting.tip");
        addServerToggleOption("parchedFireReduction", "screen.afterdeath.config.parchedFireReduction", "screen.afterdeath.config.subject.parchedFireReduction", ed, "screen.afterdeath.config.parchedFireReduction.tip");
        addServerToggleOption("boggedInfiniteArrows", "screen.afterdeath.config.boggedInfiniteArrows", "screen.afterdeath.config.subject.boggedInfiniteArrows", ed, "screen.afterdeath.config.boggedInfiniteArrows.tip");
        addServerToggleOption("parchedInfiniteArrows", "screen.afterdeath.config.parchedInfiniteArrows", "screen.afterdeath.config.subject.parchedInfiniteArrows", ed, "screen.afterdeath.config.parchedInfiniteArrows.tip");
        addServerToggleOption("boggedShearable", "screen.afterdeath.config.bogged_shearable", "screen.afterdeath.config.subject.bogged_shearable", ed, "screen.afterdeath.config.bogged_shearable.tip");
        addServerSliderOption("boggedMushroomRegrowthSeconds", "screen.afterdeath.config.bogged_mushroom_regrowth", 10, 86400, 10, ed, "screen.afterdeath.config.bogged_mushroom_regrowth.tip", false);
        addServerToggleOption("boggedShootPoisonArrows", "screen.afterdeath.config.bogged_shoot_poison", "screen.afterdeath.config.subject.bogged_shoot_poison", ed, "screen.afterdeath.config.bogged_shoot_poison.tip");
        addServerToggleOption("parchedShootWeaknessArrows", "screen.afterdeath.config.parched_shoot_weakness", "screen.afterdeath.config.subject.parched_shoot_weakness", ed, "screen.afterdeath.config.parched_shoot_weakness.tip");

        // Each grid row is 22 pixels high; clamp the scroll position to the new content height.
        int totalH = serverOptionGridRows() * 22;
        // Rows are 22 pixels: 40 rows make 880; with the options starting at 104 on a 480 pixel
        // screen the view is 336 and the maximum scroll 544.
        int visH = this.f_96544_ - 40 - serverOptionsTop();
        maxScrollOffset = Math.max(0, totalH - visH);
        scrollOffset = Mth.m_14045_(scrollOffset, 0, maxScrollOffset);
    }

    /**
     * Builds the converter page: the world list in the sidebar with its own scroll range, then a
     * Convert button or, while a conversion runs, a Stop button.
     */
    private void addConverterWidgets() {
        if (!isConverterAvailable()) {
            return;
        }

        // The world list is taken from the server targets, so they must be loaded first.
        ensureServerTargets();

        List<ServerConfigProfileManager.WorldEntry> worlds = converterWorlds();
        // Keeps the selection valid: the first world is chosen when none is selected or the
        // selected level id is no longer listed; it is null only when no worlds exist.
        if (selectedConverterWorld == null && !worlds.isEmpty()) {
            selectedConverterWorld = worlds.get(0);
        }
        if (selectedConverterWorld != null
                && worlds.stream().noneMatch(world -> world.levelId().equals(selectedConverterWorld.levelId()))) {
            selectedConverterWorld = worlds.isEmpty() ? null : worlds.get(0);
        }

        int listLeft = sidebarLeft();
        int listRight = sidebarRight();
        // World rows are 32 tall at a 34 pixel pitch from y 62; only rows that overlap 60 to the
        // height minus 40 get a widget.
        int y = 62 - sidebarScrollOffset;
        for (ServerConfigProfileManager.WorldEntry world : worlds) {
            if (y + 32 >= 60 && y < f_96544_ - 40) {
                addRenderableWidget(new ConverterWorldWidget(listLeft, y, listRight - listLeft, 32, world));
            }
            y += 34;
        }

        int totalHeight = Math.max(0, worlds.size() * 34);
        // Visible height is taken as the height minus 102: 10 worlds make 340 pixels, which on a
        // 300 pixel screen exceeds 198 by 142.
        maxSidebarScrollOffset = Math.max(0, totalHeight - (f_96544_ - 102));
        sidebarScrollOffset = Mth.m_14045_(sidebarScrollOffset, 0, maxSidebarScrollOffset);

        int x = serverContentLeft();
        int right = serverContentRight();
        // Action row at y 168, or higher on short screens (height minus 94); renderConverterInfo
        // uses the same formula to place the progress bar.
        int actionY = Math.min(f_96544_ - 94, 168);
        // Convert is between 100 and 150 wide depending on room.
        int buttonWidth = Math.min(150, Math.max(100, right - x));
        if (isConverterRunning()) {
            Component stopLabel = Component.m_237115_("screen.afterdeath.config.converter.stop");
            // Stop fits its label plus the 14 pixel icon and 16 pixels of spacing.
            int stopWidth = f_96547_.m_92852_(stopLabel) + 14 + 16;
            addRenderableWidget(new CancelButton(
                    x,
                    actionY,
                    stopWidth,
                    20,
                    b -> {
                        // Interrupting the worker cuts its 3 second sleep short; an
                        // InterruptedException reaching the completion handler is reported as
                        // cancelled.
                        if (converterThread != null) {
                            converterThread.interrupt();
                        }
                    }));
        } else {
            Button convertButton = Button.m_253074_(
                            Component.m_237115_("screen.afterdeath.config.converter.convert"),
                            b -> confirmConvertSelectedWorld())
                    .m_252987_(x, actionY, buttonWidth, 20)
                    .m_257505_(Tooltip.m_257550_(Component.m_237115_("screen.afterdeath.config.converter.convert.tip")))
                    .m_253136_();
            // Convert is disabled while no world is selected.
            convertButton.f_93623_ = selectedConverterWorld != null;
            addRenderableWidget(convertButton);
        }
    }

    /**
     * World entries of the current targets, in target order; the global target and presets are
     * left out.
     */
    private List<ServerConfigProfileManager.WorldEntry> converterWorlds() {
        List<ServerConfigProfileManager.WorldEntry> worlds = new ArrayList<>();
        for (ServerConfigProfileManager.Target target : serverTargets) {
            if (target.kind == ServerConfigProfileManager.TargetKind.WORLD && target.world != null) {
                worlds.add(target.world);
            }
        }
        return worlds;
    }

    /**
     * Rebuilds while keeping the search box's focus and cursor, so typing continues without
     * another click; updatingSearchBox stops the responder from starting a nested rebuild.
     */
    private void rebuildScreenWithFocus() {
        boolean wasFocused = searchBox != null && searchBox.m_93696_();
        int cursor = searchBox != null ? searchBox.m_94207_() : 0;
        updatingSearchBox = true;
        this.m_169413_();
        this.m_7856_();
        updatingSearchBox = false;
        if (searchBox != null) {
            searchBox.m_93692_(wasFocused);
            searchBox.m_94196_(cursor);
        }
    }

    /**
     * Reads the mod's language files for the listed codes, first through the client resource
     * manager and, if that throws, from the classpath; a code found in neither is skipped.
     */
    private static void loadLanguages() {
        // Once any language is loaded no further attempt is made, even for codes that failed.
        if (!LANG_MAP.isEmpty()) return;
        String[] langCodes = {"de_de", "en_us", "es_es", "fr_fr", "ja_jp", "ko_kr", "pl_pl", "pt_br", "ru_ru", "uk_ua", "zh_cn"};
        Gson gson = new Gson();

        ResourceManager rm = Minecraft.m_91087_().m_91098_();
        for (String code : langCodes) {
            ResourceLocation loc = new ResourceLocation("afterdeath", "lang/" + code + ".json");
            try {
                Optional<Resource> resourceOpt = rm.m_213713_(loc);
                if (resourceOpt.isPresent()) {
                    try (InputStream is = resourceOpt.get().m_215507_()) {
                        Reader reader = new InputStreamReader(is, StandardCharsets.UTF_8);
                        // Parsed as a plain map; a file that parses to null adds nothing.
                        Map<String, String> map = gson.fromJson(reader, Map.class);
                        if (map != null) LANG_MAP.put(code, map);
                    }
                }
            } catch (Exception ignored) {
                // Fall back to reading the language file from the classpath.
                try (InputStream is = AfterdeathConfigScreen.class.getResourceAsStream("/assets/afterdeath/lang/" + code + ".json")) {
                    if (is != null) {
                        Reader reader = new InputStreamReader(is, StandardCharsets.UTF_8);
                        Map<String, String> map = gson.fromJson(reader, Map.class);
                        if (map != null) LANG_MAP.put(code, map);
                    }
                } catch (Exception ignored2) {}
            }
        }
    }

    private List<SearchableOption> filterOptions(String query) {
        if (query == null || query.isBlank()) {
            return new ArrayList<>(ALL_OPTIONS);
        }
        loadLanguages();
        String lowerQuery = query.toLowerCase(Locale.ROOT).trim();
        List<SearchableOption> results = new ArrayList<>();
        for (SearchableOption option : ALL_OPTIONS) {
            boolean matched = false;
            for (Map<String, String> lang : LANG_MAP.values()) {
                if (matchesKey(lang, option.labelKey, lowerQuery) ||
                    matchesKey(lang, option.subjectKey, lowerQuery) ||
                    matchesKey(lang, option.tooltipKey, lowerQuery)) {
                    matched = true;
                    break;
                }
            }
            // Also match the option's current value; "true"/"false" match "on"/"off"
            if (!matched && option.valueGetter != null) {
                String value = option.valueGetter.getValue(this).toLowerCase(Locale.ROOT);
                if (value.contains(lowerQuery) || (lowerQuery.equals("true") && value.equals("on")) || (lowerQuery.equals("false") && value.equals("off"))) {
                    matched = true;
                }
            }
            if (matched) {
                results.add(option);
            }
        }
        return results;
    }

    /**
     * Lower-cases and trims the query, then looks for it as a substring of the option's label,
     * subject or tooltip text in any loaded language, then in its current value.
     */
    private boolean optionMatches(SearchableOption option, String query) {
        if (query == null || query.isBlank()) return true;
        loadLanguages();
        String lowerQuery = query.toLowerCase(Locale.ROOT).trim();
        for (Map<String, String> lang : LANG_MAP.values()) {
            if (matchesKey(lang, option.labelKey, lowerQuery) ||
                matchesKey(lang, option.subjectKey, lowerQuery) ||
                matchesKey(lang, option.tooltipKey, lowerQuery)) {
                return true;
            }
        }
        if (option.valueGetter != null) {
            String value = option.valueGetter.getValue(this).toLowerCase(Locale.ROOT);
            // true and false also find toggles reading on or off, and plain substrings work too:
            // "of" matches "off".
            if (value.contains(lowerQuery) || (lowerQuery.equals("true") && value.equals("on")) || (lowerQuery.equals("false") && value.equals("off"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drives the red text, the no-results icon and the nothing-found message; it returns true for
     * an empty query and for the converter page.
     */
    private boolean hasAnySearchResults() {
        if (searchQuery.isEmpty()) return true;
        ensureOptionsInitialized();
        if (page == Page.CLIENT) {
            for (SearchableOption opt : ALL_OPTIONS) {
                if (opt.isClient() && optionMatches(opt, searchQuery)) return true;
            }
            return false;
        }
        if (page == Page.SERVER) {
            for (SearchableOption opt : ALL_OPTIONS) {
                if (!opt.isClient() && optionMatches(opt, searchQuery)) return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Empty or missing keys never match; slider entries pass an empty subject key.
     */
    private static boolean matchesKey(Map<String, String> lang, String key, String query) {
        if (key == null || key.isEmpty()) return false;
        String value = lang.get(key);
        if (value == null) return false;
        return value.toLowerCase(Locale.ROOT).contains(query);
    }

    @FunctionalInterface
    private interface BooleanSetter {
        void set(boolean value);
    }

    @FunctionalInterface
    private interface IntSetter {
        void set(int value);
    }

    /** Fills ALL_OPTIONS once: the Client tab's options, then every Server tab option in screen order. */
    private static void ensureOptionsInitialized() {
        // Guarded by emptiness, so the table is built on first use and shared by every later
        // screen.
        if (!ALL_OPTIONS.isEmpty()) {
            return;
        }
        // Client entries build their keys from this prefix; server entries pass full keys with the
        // config option name first.
        String k = "screen.afterdeath.config.";
        addSearchableClientToggle(k + "vanilla_skins", k + "subject.vanilla_skins", k + "vanilla_skins.tip",
                () -> ClientConfig.useVanillaZombieSkins, ClientConfig::setUseVanillaZombieSkins);
        addSearchableClientToggle(k + "zombie_overlay", k + "subject.zombie_overlay", k + "zombie_overlay.tip",
                () -> ClientConfig.showZombieOverlay, ClientConfig::setShowZombieOverlay);
        addSearchableClientSlider(k + "overlay_alpha", k + "overlay_alpha.tip", 0, 100, 5,
                () -> ClientConfig.zombieOverlayAlphaPercent, ClientConfig::setZombieOverlayAlphaPercent, true);
        addSearchableClientToggle(k + "infection_overlay", k + "subject.infection_overlay", k + "infection_overlay.tip",
                () -> ClientConfig.showInfectionOverlay, ClientConfig::setShowInfectionOverlay);
        addSearchableClientSlider(k + "fullscreen_tint_alpha", k + "fullscreen_tint_alpha.tip", 0, 100, 5,
                () -> ClientConfig.fullscreenTintAlphaPercent, ClientConfig::setFullscreenTintAlphaPercent, true);
        addSearchableClientToggle(k + "fade_tint_creative", k + "subject.fade_tint_creative", k + "fade_tint_creative.tip",
                () -> ClientConfig.fadeTintCreativeSpectator, ClientConfig::setFadeTintCreativeSpectator);
        addSearchableClientToggle(k + "hand_overlay", k + "subject.hand_overlay", k + "hand_overlay.tip",
                () -> ClientConfig.showFirstPersonHandOverlay, ClientConfig::setShowFirstPersonHandOverlay);
        addSearchableClientSlider(k + "hand_alpha", k + "hand_alpha.tip", 0, 100, 5,
                () -> ClientConfig.firstPersonHandAlphaPercent, ClientConfig::setFirstPersonHandAlphaPercent, true);
        addSearchableClientToggle(k + "hud_indicators", k + "subject.hud_indicators", k + "hud_indicators.tip",
                () -> ClientConfig.showHudStateIndicators, ClientConfig::setShowHudStateIndicators);
        addSearchableClientToggle(k + "custom_food_bar", k + "subject.custom_food_bar", k + "custom_food_bar.tip",
                () -> ClientConfig.showCustomFoodBar, ClientConfig::setShowCustomFoodBar);
        addSearchableClientToggle(k + "custom_hearts", k + "subject.custom_hearts", k + "custom_hearts.tip",
                () -> ClientConfig.showCustomHearts, ClientConfig::setShowCustomHearts);
        addSearchableClientToggle(k + "zombie_arm_pose", k + "subject.zombie_arm_pose", k + "zombie_arm_pose.tip",
                () -> ClientConfig.zombiePlayerArmPose, ClientConfig::setZombiePlayerArmPose);
        addSearchableClientToggle(k + "skeleton_model", k + "subject.skeleton_model", k + "skeleton_model.tip",
                () -> ClientConfig.showSkeletonPlayerModel, ClientConfig::setShowSkeletonPlayerModel);
        addSearchableClientToggle(k + "surgery_overlay", k + "subject.surgery_overlay", k + "surgery_overlay.tip",
                () -> ClientConfig.showZombieSurgeryOverlay, ClientConfig::setShowZombieSurgeryOverlay);
        addSearchableClientToggle(k + "heartbeat_sound", k + "subject.heartbeat_sound", k + "heartbeat_sound.tip",
                () -> ClientConfig.playHeartbeatSound, ClientConfig::setPlayHeartbeatSound);
        addSearchableClientToggle(k + "transformation_particles", k + "subject.transformation_particles", k + "transformation_particles.tip",
                () -> ClientConfig.enableTransformationParticles, ClientConfig::setEnableTransformationParticles);
        // Lets the converter launch disclaimer be turned back on after choosing not to see it
        // again.
        addSearchableClientToggle(k + "converter_disclaimer", k + "subject.converter_disclaimer", k + "converter_disclaimer.tip",
                () -> ClientConfig.showConverterLaunchDisclaimer, ClientConfig::setShowConverterLaunchDisclaimer);
        // Server entries repeat the calls in addServerWidgets. The page itself is built from that
        // method, while these entries feed hasAnySearchResults, so a server option added in one
        // place and not the other makes the nothing-found message disagree with the page.
        addSearchableServerToggle("enableZombificationOnDeath", "screen.afterdeath.config.zombification", "screen.afterdeath.config.subject.zombification", "screen.afterdeath.config.zombification.tip");
        addSearchableServerToggle("enableUndeadCustomRespawn", "screen.afterdeath.config.undead_custom_respawn", "screen.afterdeath.config.subject.undead_custom_respawn", "screen.afterdeath.config.undead_custom_respawn.tip");
        addSearchableServerSlider("blindnessOnTransformSeconds", "screen.afterdeath.config.blindnessOnTransformSeconds", "screen.afterdeath.config.blindnessOnTransformSeconds.tip", 0, 120, 1, false);
        addSearchableServerSlider("blindnessOnCureSeconds", "screen.afterdeath.config.blindnessOnCureSeconds", "screen.afterdeath.config.blindnessOnCureSeconds.tip", 0, 120, 1, false);
        addSearchableServerToggle("enableBoggedStage", "screen.afterdeath.config.enable_bogged_stage", "screen.afterdeath.config.subject.enable_bogged_stage", "screen.afterdeath.config.enable_bogged_stage.tip");
        addSearchableServerToggle("enableParchedStage", "screen.afterdeath.config.enable_parched_stage", "screen.afterdeath.config.subject.enable_parched_stage", "screen.afterdeath.config.enable_parched_stage.tip");
        addSearchableServerToggle("enableSkeletonStages", "screen.afterdeath.config.skeleton_stages", "screen.afterdeath.config.subject.skeleton_stages", "screen.afterdeath.config.skeleton_stages.tip");
        addSearchableServerToggle("enableInfection", "screen.afterdeath.config.infection", "screen.afterdeath.config.subject.infection", "screen.afterdeath.config.infection.tip");
        addSearchableServerToggle("enableCureByKillingPlayer", "screen.afterdeath.config.pvp_exchange", "screen.afterdeath.config.subject.pvp_exchange", "screen.afterdeath.config.pvp_exchange.tip");
        addSearchableServerToggle("respawnAtDeathLocation", "screen.afterdeath.config.respawnAtDeathLocation", "screen.afterdeath.config.subject.respawnAtDeathLocation", "screen.afterdeath.config.respawnAtDeathLocation.tip");
        addSearchableServerSlider("undeadCaveMinY", "screen.afterdeath.config.undeadCaveMinY", "screen.afterdeath.config.undeadCaveMinY.tip", -64, 64, 1, false);
        addSearchableServerSlider("undeadMineshaftChancePercent", "screen.afterdeath.config.undeadMineshaftChancePercent", "screen.afterdeath.config.undeadMineshaftChancePercent.tip", 0, 100, 5, true);
        addSearchableServerToggle("undeadAvoidOceanCaves", "screen.afterdeath.config.undeadAvoidOceanCaves", "screen.afterdeath.config.subject.undeadAvoidOceanCaves", "screen.afterdeath.config.undeadAvoidOceanCaves.tip");
        addSearchableServerSlider("undeadNightSurfaceSearchRadius", "screen.afterdeath.config.undeadNightSurfaceSearchRadius", "screen.afterdeath.config.undeadNightSurfaceSearchRadius.tip", 32, 512, 16, false);
        addSearchableServerSlider("undeadBiomeSearchRadius", "screen.afterdeath.config.undeadBiomeSearchRadius", "screen.afterdeath.config.undeadBiomeSearchRadius.tip", 500, 10000, 100, false);
        addSearchableServerSlider("undeadFortressSearchRadius", "screen.afterdeath.config.undeadFortressSearchRadius", "screen.afterdeath.config.undeadFortressSearchRadius.tip", 100, 2000, 50, false);
        addSearchableServerToggle("undeadSpawnerBindingEnabled", "screen.afterdeath.config.undeadSpawnerBindingEnabled", "screen.afterdeath.config.subject.undeadSpawnerBindingEnabled", "screen.afterdeath.config.undeadSpawnerBindingEnabled.tip");
        addSearchableServerToggle("zombieCanUseOnlyHands", "screen.afterdeath.config.inventory_lock", "screen.afterdeath.config.subject.inventory_lock", "screen.afterdeath.config.inventory_lock.tip");
        addSearchableServerToggle("zombieBurnsInSunlight", "screen.afterdeath.config.sun_burn", "screen.afterdeath.config.subject.sun_burn", "screen.afterdeath.config.sun_burn.tip");
        addSearchableServerToggle("hostileMobsIgnoreZombiePlayers", "screen.afterdeath.config.mob_ignore", "screen.afterdeath.config.subject.mob_ignore", "screen.afterdeath.config.mob_ignore.tip");
        addSearchableServerToggle("zombieHasNightVision", "screen.afterdeath.config.night_vision", "screen.afterdeath.config.subject.night_vision", "screen.afterdeath.config.night_vision.tip");
        addSearchableServerToggle("zombieNightVisionOnlyAtNight", "screen.afterdeath.config.nv_night_only", "screen.afterdeath.config.subject.nv_night_only", "screen.afterdeath.config.nv_night_only.tip");
        addSearchableServerToggle("ironGolemsAttackZombiePlayers", "screen.afterdeath.config.golem_attack", "screen.afterdeath.config.subject.golem_attack", "screen.afterdeath.config.golem_attack.tip");
        addSearchableServerToggle("villagersAvoidZombiePlayers", "screen.afterdeath.config.villager_avoid", "screen.afterdeath.config.subject.villager_avoid", "screen.afterdeath.config.villager_avoid.tip");
        addSearchableServerSlider("zombieSprintSpeedBonusPercent", "screen.afterdeath.config.sprint_bonus", "screen.afterdeath.config.sprint_bonus.tip", 0, 100, 5, true);
        addSearchableServerSlider("zombieDamageMultiplierPercent", "screen.afterdeath.config.damage_mult", "screen.afterdeath.config.damage_mult.tip", -50, 100, 5, false);
        addSearchableServerSlider("zombieHealthModifier", "screen.afterdeath.config.health_mod", "screen.afterdeath.config.health_mod.tip", -10, 10, 1, false);
        addSearchableServerToggle("zombieStageModifiers", "screen.afterdeath.config.zombie_stage_modifiers", "screen.afterdeath.config.subject.zombie_stage_modifiers", "screen.afterdeath.config.zombie_stage_modifiers.tip");
        addSearchableServerToggle("showStateMobEffects", "screen.afterdeath.config.state_effects", "screen.afterdeath.config.subject.state_effects", "screen.afterdeath.config.state_effects.tip");
        addSearchableServerToggle("zombieCanSprintInSunlight", "screen.afterdeath.config.zombie_sprint_sunlight", "screen.afterdeath.config.subject.zombie_sprint_sunlight", "screen.afterdeath.config.zombie_sprint_sunlight.tip");
        addSearchableServerToggle("zombieCanSprintAtNight", "screen.afterdeath.config.zombieCanSprintAtNight", "screen.afterdeath.config.subject.zombieCanSprintAtNight", "screen.afterdeath.config.zombieCanSprintAtNight.tip");
        addSearchableServerToggle("zombieCanSprintInRain", "screen.afterdeath.config.zombieCanSprintInRain", "screen.afterdeath.config.subject.zombieCanSprintInRain", "screen.afterdeath.config.zombieCanSprintInRain.tip");
        addSearchableServerToggle("zombieCanSprintInCaves", "screen.afterdeath.config.zombieCanSprintInCaves", "screen.afterdeath.config.subject.zombieCanSprintInCaves", "screen.afterdeath.config.zombieCanSprintInCaves.tip");
        addSearchableServerSlider("zombieFreshStageSeconds", "screen.afterdeath.config.zombieFreshStageSeconds", "screen.afterdeath.config.zombieFreshStageSeconds.tip", 1, 86400, 60, false);
        addSearchableServerSlider("zombieRottingStageSeconds", "screen.afterdeath.config.zombieRottingStageSeconds", "screen.afterdeath.config.zombieRottingStageSeconds.tip", 2, 172800, 120, false);
        addSearchableServerToggle("zombieCanOpenDoors", "screen.afterdeath.config.open_doors", "screen.afterdeath.config.subject.open_doors", "screen.afterdeath.config.open_doors.tip");
        addSearchableServerToggle("zombieCanOpenTrapdoors", "screen.afterdeath.config.open_trapdoors", "screen.afterdeath.config.subject.open_trapdoors", "screen.afterdeath.config.open_trapdoors.tip");
        addSearchableServerToggle("zombieCanOpenFenceGates", "screen.afterdeath.config.open_fence_gates", "screen.afterdeath.config.subject.open_fence_gates", "screen.afterdeath.config.open_fence_gates.tip");
        addSearchableServerToggle("zombieCanUseButtonsAndLevers", "screen.afterdeath.config.buttons_levers", "screen.afterdeath.config.subject.buttons_levers", "screen.afterdeath.config.buttons_levers.tip");
        addSearchableServerToggle("zombieCanOpenChests", "screen.afterdeath.config.open_chests", "screen.afterdeath.config.subject.open_chests", "screen.afterdeath.config.open_chests.tip");
        addSearchableServerToggle("zombieCanUseCraftingTable", "screen.afterdeath.config.crafting_table", "screen.afterdeath.config.subject.crafting_table", "screen.afterdeath.config.crafting_table.tip");
        addSearchableServerToggle("zombieCanSleep", "screen.afterdeath.config.can_sleep", "screen.afterdeath.config.subject.can_sleep", "screen.afterdeath.config.can_sleep.tip");
        addSearchableServerToggle("skeletonCanUseOnlyHands", "screen.afterdeath.config.inventory_lock", "screen.afterdeath.config.subject.inventory_lock", "screen.afterdeath.config.inventory_lock.tip");
        addSearchableServerToggle("skeletonSunBurns", "screen.afterdeath.config.skeleton_sun_burn", "screen.afterdeath.config.subject.skeleton_sun_burn", "screen.afterdeath.config.skeleton_sun_burn.tip");
        addSearchableServerToggle("hostileMobsIgnoreSkeletonPlayers", "screen.afterdeath.config.mob_ignore", "screen.afterdeath.config.subject.mob_ignore", "screen.afterdeath.config.mob_ignore.tip");
        addSearchableServerToggle("skeletonHasNightVision", "screen.afterdeath.config.night_vision", "screen.afterdeath.config.subject.night_vision", "screen.afterdeath.config.night_vision.tip");
        addSearchableServerToggle("skeletonNightVisionOnlyAtNight", "screen.afterdeath.config.nv_night_only", "screen.afterdeath.config.subject.nv_night_only", "screen.afterdeath.config.nv_night_only.tip");
        addSearchableServerToggle("ironGolemsAttackSkeletonPlayers", "screen.afterdeath.config.golem_attack", "screen.afterdeath.config.subject.golem_attack", "screen.afterdeath.config.golem_attack.tip");
        addSearchableServerToggle("piglinsAttackWitherSkeletonPlayers", "screen.afterdeath.config.piglins_attack_wither_skeletons", "screen.afterdeath.config.subject.piglins_attack_wither_skeletons", "screen.afterdeath.config.piglins_attack_wither_skeletons.tip");
        addSearchableServerToggle("wolvesAttackSkeletonPlayers", "screen.afterdeath.config.wolves_attack_skeletons", "screen.afterdeath.config.subject.wolves_attack_skeletons", "screen.afterdeath.config.wolves_attack_skeletons.tip");
        addSearchableServerToggle("villagersAvoidSkeletonPlayers", "screen.afterdeath.config.villager_avoid", "screen.afterdeath.config.subject.villager_avoid", "screen.afterdeath.config.villager_avoid.tip");
        addSearchableServerToggle("skeletonStageModifiers", "screen.afterdeath.config.skeleton_stage_modifiers", "screen.afterdeath.config.subject.skeleton_stage_modifiers", "screen.afterdeath.config.skeleton_stage_modifiers.tip");
        addSearchableServerSlider("skeletonSprintSpeedBonusPercent", "screen.afterdeath.config.sprint_bonus", "screen.afterdeath.config.sprint_bonus.tip", 0, 100, 5, true);
        addSearchableServerSlider("skeletonDamageMultiplierPercent", "screen.afterdeath.config.damage_mult", "screen.afterdeath.config.damage_mult.tip", -50, 100, 5, false);
        addSearchableServerSlider("skeletonHealthModifier", "screen.afterdeath.config.health_mod", "screen.afterdeath.config.health_mod.tip", -10, 10, 1, false);
        addSearchableServerSlider("skeletonBoneHealAmount", "screen.afterdeath.config.skeleton_bone_heal", "screen.afterdeath.config.skeleton_bone_heal.tip", 0, 40, 1, false);
        addSearchableServerSlider("skeletonBoneHealCooldownSeconds", "screen.afterdeath.config.skeleton_bone_cooldown", "screen.afterdeath.config.skeleton_bone_cooldown.tip", 0, 600, 1, false);
        addSearchableServerToggle("skeletonInfiniteArrows", "screen.afterdeath.config.skeleton_arrows", "screen.afterdeath.config.subject.skeleton_arrows", "screen.afterdeath.config.skeleton_arrows.tip");
        addSearchableServerToggle("skeletonInfiniteRangedWeaponDurability", "screen.afterdeath.config.skeleton_ranged_durability", "screen.afterdeath.config.subject.skeleton_ranged_durability", "screen.afterdeath.config.skeleton_ranged_durability.tip");
        addSearchableServerToggle("witherSkeletonInfiniteArrows", "screen.afterdeath.config.wither_skeleton_arrows", "screen.afterdeath.config.subject.wither_skeleton_arrows", "screen.afterdeath.config.wither_skeleton_arrows.tip");
        addSearchableServerToggle("witherSkeletonInfiniteSwordDurability", "screen.afterdeath.config.wither_sword_durability", "screen.afterdeath.config.subject.wither_sword_durability", "screen.afterdeath.config.wither_sword_durability.tip");
        addSearchableServerSlider("witherSkeletonSwordDamageBonusPercent", "screen.afterdeath.config.wither_sword_damage", "screen.afterdeath.config.wither_sword_damage.tip", -50, 100, 5, false);
        addSearchableServerToggle("witherSkeletonAppliesWither", "screen.afterdeath.config.wither_hit", "screen.afterdeath.config.subject.wither_hit", "screen.afterdeath.config.wither_hit.tip");
        addSearchableServerSlider("witherSkeletonWitherDurationSeconds", "screen.afterdeath.config.wither_duration", "screen.afterdeath.config.wither_duration.tip", 1, 60, 1, false);
        addSearchableServerToggle("witherBossIgnoresWitherSkeletonPlayers", "screen.afterdeath.config.wither_boss_ignore", "screen.afterdeath.config.subject.wither_boss_ignore", "screen.afterdeath.config.wither_boss_ignore.tip");
        addSearchableServerToggle("skeletonCanSprintInSunlight", "screen.afterdeath.config.skeleton_sprint_sunlight", "screen.afterdeath.config.subject.skeleton_sprint_sunlight", "screen.afterdeath.config.skeleton_sprint_sunlight.tip");
        addSearchableServerToggle("witherSkeletonCanSprintInSunlight", "screen.afterdeath.config.wither_skeleton_sprint_sunlight", "screen.afterdeath.config.subject.wither_skeleton_sprint_sunlight", "screen.afterdeath.config.wither_skeleton_sprint_sunlight.tip");
        addSearchableServerToggle("skeletonCanSprintAtNight", "screen.afterdeath.config.skeletonCanSprintAtNight", "screen.afterdeath.config.subject.skeletonCanSprintAtNight", "screen.afterdeath.config.skeletonCanSprintAtNight.tip");
        addSearchableServerToggle("skeletonCanSprintInRain", "screen.afterdeath.config.skeletonCanSprintInRain", "screen.afterdeath.config.subject.skeletonCanSprintInRain", "screen.afterdeath.config.skeletonCanSprintInRain.tip");
        addSearchableServerToggle("skeletonCanSprintInCaves", "screen.afterdeath.config.skeletonCanSprintInCaves", "screen.afterdeath.config.subject.skeletonCanSprintInCaves", "screen.afterdeath.config.skeletonCanSprintInCaves.tip");
        addSearchableServerToggle("skeletonCanOpenDoors", "screen.afterdeath.config.open_doors", "screen.afterdeath.config.subject.open_doors", "screen.afterdeath.config.open_doors.tip");
        addSearchableServerToggle("skeletonCanOpenTrapdoors", "screen.afterdeath.config.open_trapdoors", "screen.afterdeath.config.subject.open_trapdoors", "screen.afterdeath.config.open_trapdoors.tip");
        addSearchableServerToggle("skeletonCanOpenFenceGates", "screen.afterdeath.config.open_fence_gates", "screen.afterdeath.config.subject.open_fence_gates", "screen.afterdeath.config.open_fence_gates.tip");
        addSearchableServerToggle("skeletonCanUseButtonsAndLevers", "screen.afterdeath.config.buttons_levers", "screen.afterdeath.config.subject.buttons_levers", "screen.afterdeath.config.buttons_levers.tip");
        addSearchableServerToggle("skeletonCanOpenChests", "screen.afterdeath.config.open_chests", "screen.afterdeath.config.subject.open_chests", "screen.afterdeath.config.open_chests.tip");
        addSearchableServerToggle("skeletonCanUseCraftingTable", "screen.afterdeath.config.crafting_table", "screen.afterdeath.config.subject.crafting_table", "screen.afterdeath.config.crafting_table.tip");
        addSearchableServerToggle("skeletonCanSleep", "screen.afterdeath.config.can_sleep", "screen.afterdeath.config.subject.can_sleep", "screen.afterdeath.config.can_sleep.tip");
        addSearchableServerToggle("enableUndeadCommander", "screen.afterdeath.config.enable_undead_commander", "screen.afterdeath.config.subject.enable_undead_commander", "screen.afterdeath.config.enable_undead_commander.tip");
        addSearchableServerToggle("undeadCanRideNormalHorses", "screen.afterdeath.config.undead_can_ride_normal_horses", "screen.afterdeath.config.subject.undead_can_ride_normal_horses", "screen.afterdeath.config.undead_can_ride_normal_horses.tip");
        addSearchableServerToggle("witherSkeletonSpiderRiding", "screen.afterdeath.config.wither_skeleton_spider_riding", "screen.afterdeath.config.subject.wither_skeleton_spider_riding", "screen.afterdeath.config.wither_skeleton_spider_riding.tip");
        addSearchableServerToggle("skeletonCaveSpiderRiding", "screen.afterdeath.config.skeleton_cave_spider_riding", "screen.afterdeath.config.subject.skeleton_cave_spider_riding", "screen.afterdeath.config.skeleton_cave_spider_riding.tip");
        addSearchableServerToggle("witherSkeletonCaveSpiderRiding", "screen.afterdeath.config.wither_skeleton_cave_spider_riding", "screen.afterdeath.config.subject.wither_skeleton_cave_spider_riding", "screen.afterdeath.config.wither_skeleton_cave_spider_riding.tip");
        addSearchableServerToggle("zombiePrefersRawMeat", "screen.afterdeath.config.raw_meat", "screen.afterdeath.config.subject.raw_meat", "screen.afterdeath.config.raw_meat.tip");
        addSearchableServerToggle("zombieCookedFoodPenalty", "screen.afterdeath.config.cooked_penalty", "screen.afterdeath.config.subject.cooked_penalty", "screen.afterdeath.config.cooked_penalty.tip");
        addSearchableServerSlider("infectedFoodPenaltyPercent", "screen.afterdeath.config.infectedFoodPenaltyPercent", "screen.afterdeath.config.infectedFoodPenaltyPercent.tip", 0, 100, 5, true);
        addSearchableServerToggle("dropInventoryOnZombification", "screen.afterdeath.config.drop_inventory", "screen.afterdeath.config.subject.drop_inventory", "screen.afterdeath.config.drop_inventory.tip");
        addSearchableServerToggle("dropHotbarOnZombification", "screen.afterdeath.config.drop_hotbar", "screen.afterdeath.config.subject.drop_hotbar", "screen.afterdeath.config.drop_hotbar.tip");
        addSearchableServerToggle("dropArmorOnZombification", "screen.afterdeath.config.drop_armor", "screen.afterdeath.config.subject.drop_armor", "screen.afterdeath.config.drop_armor.tip");
        addSearchableServerToggle("dropMainHandOnZombification", "screen.afterdeath.config.drop_mainhand", "screen.afterdeath.config.subject.drop_mainhand", "screen.afterdeath.config.drop_mainhand.tip");
        addSearchableServerToggle("dropOffhandOnZombification", "screen.afterdeath.config.drop_offhand", "screen.afterdeath.config.subject.drop_offhand", "screen.afterdeath.config.drop_offhand.tip");
        addSearchableServerToggle("stealBodyInPvp", "screen.afterdeath.config.steal_body", "screen.afterdeath.config.subject.steal_body", "screen.afterdeath.config.steal_body.tip");
        addSearchableServerToggle("victimBecomesZombie", "screen.afterdeath.config.victim_zombie", "screen.afterdeath.config.subject.victim_zombie", "screen.afterdeath.config.victim_zombie.tip");
        addSearchableServerSlider("bodyStealCooldownSeconds", "screen.afterdeath.config.bodyStealCooldownSeconds", "screen.afterdeath.config.bodyStealCooldownSeconds.tip", 0, 86400, 60, false);
        addSearchableServerSlider("infectionPerZombiePlayerHit", "screen.afterdeath.config.player_hit_infection", "screen.afterdeath.config.player_hit_infection.tip", 0, 100, 5, true);
        addSearchableServerToggle("vanillaZombiesCanInfect", "screen.afterdeath.config.vanilla_infect", "screen.afterdeath.config.subject.vanilla_infect", "screen.afterdeath.config.vanilla_infect.tip");
        addSearchableServerToggle("caveSpidersCanInfect", "screen.afterdeath.config.cave_spider_infect", "screen.afterdeath.config.subject.cave_spider_infect", "screen.afterdeath.config.cave_spider_infect.tip");
        addSearchableServerToggle("normalSpidersCanInfect", "screen.afterdeath.config.normal_spider_infect", "screen.afterdeath.config.subject.normal_spider_infect", "screen.afterdeath.config.normal_spider_infect.tip");
        addSearchableServerToggle("infectedNauseaEnabled", "screen.afterdeath.config.infected_nausea", "screen.afterdeath.config.subject.infected_nausea", "screen.afterdeath.config.infected_nausea.tip");
        addSearchableServerSlider("goldenAppleInfectionReduction", "screen.afterdeath.config.goldenAppleInfectionReduction", "screen.afterdeath.config.goldenAppleInfectionReduction.tip", 0, 1000, 10, false);
        addSearchableServerSlider("totemShardInfectionReduction", "screen.afterdeath.config.totemShardInfectionReduction", "screen.afterdeath.config.totemShardInfectionReduction.tip", 0, 1000, 10, false);
        addSearchableServerSlider("infectionDecayOverTime", "screen.afterdeath.config.infectionDecayOverTime", "screen.afterdeath.config.infectionDecayOverTime.tip", 0, 100, 1, false);
        addSearchableServerSlider("infectionFromVanillaZombieHit", "screen.afterdeath.config.infectionFromVanillaZombieHit", "screen.afterdeath.config.infectionFromVanillaZombieHit.tip", 0, 1000, 10, false);
        addSearchableServerSlider("infectionFromCaveSpiderHit", "screen.afterdeath.config.infectionFromCaveSpiderHit", "screen.afterdeath.config.infectionFromCaveSpiderHit.tip", 0, 1000, 10, false);
        addSearchableServerSlider("infectedNauseaMinInfection", "screen.afterdeath.config.infectedNauseaMinInfection", "screen.afterdeath.config.infectedNauseaMinInfection.tip", 0, 100, 5, true);
        addSearchableServerSlider("infectedNauseaDurationSeconds", "screen.afterdeath.config.infectedNauseaDurationSeconds", "screen.afterdeath.config.infectedNauseaDurationSeconds.tip", 1, 600, 5, false);
        addSearchableServerSlider("infectedNauseaLowIntervalSeconds", "screen.afterdeath.config.infectedNauseaLowIntervalSeconds", "screen.afterdeath.config.infectedNauseaLowIntervalSeconds.tip", 10, 3600, 10, false);
        addSearchableServerSlider("infectedNauseaMediumIntervalSeconds", "screen.afterdeath.config.infectedNauseaMediumIntervalSeconds", "screen.afterdeath.config.infectedNauseaMediumIntervalSeconds.tip", 10, 3600, 10, false);
        addSearchableServerSlider("infectedNauseaHighIntervalSeconds", "screen.afterdeath.config.infectedNauseaHighIntervalSeconds", "screen.afterdeath.config.infectedNauseaHighIntervalSeconds.tip", 10, 3600, 10, false);
        addSearchableServerToggle("enableRitualCure", "screen.afterdeath.config.ritual_cure", "screen.afterdeath.config.subject.ritual_cure", "screen.afterdeath.config.ritual_cure.tip");
        addSearchableServerToggle("requireWeaknessForCure", "screen.afterdeath.config.req_weakness", "screen.afterdeath.config.subject.req_weakness", "screen.afterdeath.config.req_weakness.tip");
        addSearchableServerToggle("requireGoldenAppleForCure", "screen.afterdeath.config.req_gapple", "screen.afterdeath.config.subject.req_gapple", "screen.afterdeath.config.req_gapple.tip");
        addSearchableServerToggle("requireHeartOfLifeForCure", "screen.afterdeath.config.requireHeartOfLifeForCure", "screen.afterdeath.config.subject.requireHeartOfLifeForCure", "screen.afterdeath.config.requireHeartOfLifeForCure.tip");
        addSearchableServerSlider("curePreparationWindowSeconds", "screen.afterdeath.config.curePreparationWindowSeconds", "screen.afterdeath.config.curePreparationWindowSeconds.tip", 1, 3600, 10, false);
        addSearchableServerToggle("enableForcedCure", "screen.afterdeath.config.enable_forced_cure", "screen.afterdeath.config.subject.enable_forced_cure", "screen.afterdeath.config.enable_forced_cure.tip");
        addSearchableServerSlider("holyWaterStunDurationZombie", "screen.afterdeath.config.holy_water_stun_duration_zombie", "screen.afterdeath.config.holy_water_stun_duration_zombie.tip", 20, 1200, 20, false);
        addSearchableServerSlider("holyWaterStunDurationSkeleton", "screen.afterdeath.config.holy_water_stun_duration_skeleton", "screen.afterdeath.config.holy_water_stun_duration_skeleton.tip", 20, 1200, 20, false);
        addSearchableServerToggle("totemShardCanBeEaten", "screen.afterdeath.config.shard_eat", "screen.afterdeath.config.subject.shard_eat", "screen.afterdeath.config.shard_eat.tip");
        addSearchableServerToggle("totemShardGivesProtection", "screen.afterdeath.config.shard_protect", "screen.afterdeath.config.subject.shard_protect", "screen.afterdeath.config.shard_protect.tip");
        addSearchableServerToggle("totemShardPreventsDeath", "screen.afterdeath.config.shard_death", "screen.afterdeath.config.subject.shard_death", "screen.afterdeath.config.shard_death.tip");
        addSearchableServerSlider("totemShardsFromOneTotem", "screen.afterdeath.config.totemShardsFromOneTotem", "screen.afterdeath.config.totemShardsFromOneTotem.tip", 1, 9, 1, false);
        addSearchableServerSlider("totemShardProtectionSeconds", "screen.afterdeath.config.totemShardProtectionSeconds", "screen.afterdeath.config.totemShardProtectionSeconds.tip", 0, 300, 5, false);
        addSearchableServerToggle("totemShardWorksInMainHand", "screen.afterdeath.config.totemShardWorksInMainHand", "screen.afterdeath.config.subject.totemShardWorksInMainHand", "screen.afterdeath.config.totemShardWorksInMainHand.tip");
        addSearchableServerToggle("totemShardWorksInOffhand", "screen.afterdeath.config.totemShardWorksInOffhand", "screen.afterdeath.config.subject.totemShardWorksInOffhand", "screen.afterdeath.config.totemShardWorksInOffhand.tip");
        addSearchableServerToggle("enableInfectedDirt", "screen.afterdeath.config.enableInfectedDirt", "screen.afterdeath.config.subject.enableInfectedDirt", "screen.afterdeath.config.enableInfectedDirt.tip");
        addSearchableServerToggle("zombieDirtConversion", "screen.afterdeath.config.zombieDirtConversion", "screen.afterdeath.config.subject.zombieDirtConversion", "screen.afterdeath.config.zombieDirtConversion.tip");
        addSearchableServerSlider("humanInfectedDirtPenalty", "screen.afterdeath.config.humanInfectedDirtPenalty", "screen.afterdeath.config.humanInfectedDirtPenalty.tip", 0, 100, 5, false);
        addSearchableServerToggle("enableInfectedWaterBlockSpread", "screen.afterdeath.config.block_infection_spread", "screen.afterdeath.config.subject.block_infection_spread", "screen.afterdeath.config.block_infection_spread.tip");
        addSearchableServerToggle("enableInfectedWaterFluidSpread", "screen.afterdeath.config.water_infection_spread", "screen.afterdeath.config.subject.water_infection_spread", "screen.afterdeath.config.water_infection_spread.tip");
        addSearchableServerToggle("allowWaterToInfectRiversAndOceans", "screen.afterdeath.config.infect_rivers_oceans", "screen.afterdeath.config.subject.infect_rivers_oceans", "screen.afterdeath.config.infect_rivers_oceans.tip");
        addSearchableServerSlider("infectedDirtStepInfection", "screen.afterdeath.config.infected_dirt_step_infection", "screen.afterdeath.config.infected_dirt_step_infection.tip", 0, 100, 5, true);
        addSearchableServerSlider("humanInfectedDirtInventoryInfection", "screen.afterdeath.config.infected_dirt_inv_infection", "screen.afterdeath.config.infected_dirt_inv_infection.tip", 0, 100, 5, true);
        addSearchableServerSlider("infectedWaterSwimInfection", "screen.afterdeath.config.infected_water_swim_infection", "screen.afterdeath.config.infected_water_swim_infection.tip", 0, 100, 5, true);
        addSearchableServerSlider("zombieRegenInterval", "screen.afterdeath.config.zombie_regen_interval", "screen.afterdeath.config.zombie_regen_interval.tip", 0, 600, 10, false);
        addSearchableServerSlider("infectedWaterSpreadIntervalSeconds", "screen.afterdeath.config.infected_water_speed", "screen.afterdeath.config.infected_water_speed.tip", 1, 600, 1, false);
        addSearchableServerToggle("axolotlsAttackDrownedPlayers", "screen.afterdeath.config.axolotls_attack_drowned", "screen.afterdeath.config.subject.axolotls_attack_drowned", "screen.afterdeath.config.axolotls_attack_drowned.tip");
        addSearchableServerSlider("drownedFreshWalkSpeedPercent", "screen.afterdeath.config.drowned_fresh_walk_speed", "screen.afterdeath.config.drowned_fresh_walk_speed.tip", 10, 500, 5, true);
        addSearchableServerSlider("drownedRottingWalkSpeedPercent", "screen.afterdeath.config.drowned_rotting_walk_speed", "screen.afterdeath.config.drowned_rotting_walk_speed.tip", 10, 500, 5, true);
        addSearchableServerSlider("drownedBloatedWalkSpeedPercent", "screen.afterdeath.config.drowned_bloated_walk_speed", "screen.afterdeath.config.drowned_bloated_walk_speed.tip", 10, 500, 5, true);
        addSearchableServerSlider("drownedFreshSwimSpeedPercent", "screen.afterdeath.config.drowned_fresh_swim_speed", "screen.afterdeath.config.drowned_fresh_swim_speed.tip", 10, 1000, 5, true);
        addSearchableServerSlider("drownedRottingSwimSpeedPercent", "screen.afterdeath.config.drowned_rotting_swim_speed", "screen.afterdeath.config.drowned_rotting_swim_speed.tip", 10, 1000, 5, true);
        addSearchableServerSlider("drownedBloatedSwimSpeedPercent", "screen.afterdeath.config.drowned_bloated_swim_speed", "screen.afterdeath.config.drowned_bloated_swim_speed.tip", 10, 1000, 5, true);
        addSearchableServerSlider("drownedTridentLoyalty", "screen.afterdeath.config.drowned_trident_loyalty", "screen.afterdeath.config.drowned_trident_loyalty.tip", 0, 10, 1, false);
        addSearchableServerToggle("drownedTridentInfiniteDurability", "screen.afterdeath.config.drowned_trident_durability", "screen.afterdeath.config.subject.drowned_trident_durability", "screen.afterdeath.config.drowned_trident_durability.tip");
        addSearchableServerSlider("drownedOxygenMultiplierPercent", "screen.afterdeath.config.drowned_oxygen", "screen.afterdeath.config.drowned_oxygen.tip", 0, 1000, 10, true);
        addSearchableServerToggle("drownedHigherSunDamage", "screen.afterdeath.config.drowned_sun_damage_toggle", "screen.afterdeath.config.subject.drowned_sun_damage_toggle", "screen.afterdeath.config.drowned_sun_damage_toggle.tip");
        addSearchableServerSlider("drownedSunDamageMultiplierPercent", "screen.afterdeath.config.drowned_sun_damage", "screen.afterdeath.config.drowned_sun_damage.tip", 100, 1000, 10, true);
        addSearchableServerToggle("huskWeakInWater", "screen.afterdeath.config.husk_water_weakness", "screen.afterdeath.config.subject.husk_water_weakness", "screen.afterdeath.config.husk_water_weakness.tip");
        addSearchableServerToggle("huskMummifiedFireReduction", "screen.afterdeath.config.husk_fire_reduction", "screen.afterdeath.config.subject.husk_fire_reduction", "screen.afterdeath.config.husk_fire_reduction.tip");
        addSearchableServerToggle("huskHungerOnHit", "screen.afterdeath.config.husk_hunger", "screen.afterdeath.config.subject.husk_hunger", "screen.afterdeath.config.husk_hunger.tip");
        addSearchableServerSlider("huskHungerDurationSeconds", "screen.afterdeath.config.husk_hunger_duration", "screen.afterdeath.config.husk_hunger_duration.tip", 0, 300, 5, false);
        addSearchableServerSlider("drownedWalkSpeedPercent", "screen.afterdeath.config.drowned_walk_speed", "screen.afterdeath.config.drownedWalkSpeedPercent.tip", 10, 500, 5, true);
        addSearchableServerSlider("drownedSwimSpeedPercent", "screen.afterdeath.config.drowned_swim_speed", "screen.afterdeath.config.drownedSwimSpeedPercent.tip", 10, 1000, 5, true);
        addSearchableServerToggle("undeadFactionPacifism", "screen.afterdeath.config.undeadFactionPacifism", "screen.afterdeath.config.subject.undeadFactionPacifism", "screen.afterdeath.config.undeadFactionPacifism.tip");
        addSearchableServerToggle("oldTierPacificToAllZombies", "screen.afterdeath.config.oldTierPacificToAllZombies", "screen.afterdeath.config.subject.oldTierPacificToAllZombies", "screen.afterdeath.config.oldTierPacificToAllZombies.tip");
        addSearchableServerToggle("crossVariantZombiesNeutralAtFreshRotting", "screen.afterdeath.config.crossVariantZombiesNeutralAtFreshRotting", "screen.afterdeath.config.subject.crossVariantZombiesNeutralAtFreshRotting", "screen.afterdeath.config.crossVariantZombiesNeutralAtFreshRotting.tip");
        addSearchableServerToggle("parchedFireReduction", "screen.afterdeath.config.parchedFireReduction", "screen.afterdeath.config.subject.parchedFireReduction", "screen.afterdeath.config.parchedFireReduction.tip");
        addSearchableServerToggle("boggedInfiniteArrows", "screen.afterdeath.config.boggedInfiniteArrows", "screen.afterdeath.config.subject.boggedInfiniteArrows", "screen.afterdeath.config.boggedInfiniteArrows.tip");
        addSearchableServerToggle("parchedInfiniteArrows", "screen.afterdeath.config.parchedInfiniteArrows", "screen.afterdeath.config.subject.parchedInfiniteArrows", "screen.afterdeath.config.parchedInfiniteArrows.tip");
        addSearchableServerToggle("boggedShearable", "screen.afterdeath.config.bogged_shearable", "screen.afterdeath.config.subject.bogged_shearable", "screen.afterdeath.config.bogged_shearable.tip");
        addSearchableServerSlider("boggedMushroomRegrowthSeconds", "screen.afterdeath.config.bogged_mushroom_regrowth", "screen.afterdeath.config.bogged_mushroom_regrowth.tip", 10, 86400, 10, false);
        addSearchableServerToggle("boggedShootPoisonArrows", "screen.afterdeath.config.bogged_shoot_poison", "screen.afterdeath.config.subject.bogged_shoot_poison", "screen.afterdeath.config.bogged_shoot_poison.tip");
        addSearchableServerToggle("parchedShootWeaknessArrows", "screen.afterdeath.config.parched_shoot_weakness", "screen.afterdeath.config.subject.parched_shoot_weakness", "screen.afterdeath.config.parched_shoot_weakness.tip");
    }

    /**
     * Registers a client toggle whose button flips the setting, relabels itself and updates its
     * tooltip; the vanilla skins toggle also rebuilds the screen so the controls that depend on it
     * update.
     */
    private static void addSearchableClientToggle(String labelKey, String subjectKey, String tooltipKey,
            BooleanSupplier getter, BooleanSetter setter) {
        ALL_OPTIONS.add(new SearchableOption(true, labelKey, subjectKey, tooltipKey,
                (screen, x, y, width, editable) -> {
                    boolean value = getter.getAsBoolean();
                    Button btn = Button.m_253074_(coloredToggleMessage(labelKey, value), b -> {
                        // The next value is read back from the button's own label, by looking for
                        // the localized on text, rather than from the getter.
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
                    // While vanilla zombie skins are on, the zombie overlay and hand overlay
                    // toggles are built disabled.
                    if (ClientConfig.useVanillaZombieSkins && ("screen.afterdeath.config.zombie_overlay".equals(labelKey)
                            || "screen.afterdeath.config.hand_overlay".equals(labelKey))) {
                        btn.f_93623_ = false;
                    }
                    return btn;
                }, screen -> getter.getAsBoolean() ? "on" : "off"));
    }

    /**
     * Registers a client slider with an empty subject key; it shows off at 0 whenever its minimum
     * is 0 or more.
     */
    private static void addSearchableClientSlider(String labelKey, String tooltipKey, int min, int max, int step,
            IntSupplier getter, IntSetter setter, boolean percentLabel) {
        ALL_OPTIONS.add(new SearchableOption(true, labelKey, "", tooltipKey, (screen, x, y, width, editable) -> {
            // Created with screen.new because IntSlider is an inner class bound to the screen that
            // builds it.
            IntSlider slider = screen.new IntSlider(x, y, width, labelKey, tooltipKey, getter.getAsInt(), min, max, step, setter, percentLabel, min >= 0);
            // The overlay and hand alpha sliders are built disabled while vanilla zombie skins are
            // on, matching their toggles.
            if (ClientConfig.useVanillaZombieSkins && ("screen.afterdeath.config.overlay_alpha".equals(labelKey)
                    || "screen.afterdeath.config.hand_alpha".equals(labelKey))) {
                slider.f_93623_ = false;
            }
            return slider;
        }, screen -> String.valueOf(getter.getAsInt())));
    }

    /**
     * Registers a server toggle entry with its label, subject and tooltip keys for text search,
     * and its current value read as on or off.
     */
    private static void addSearchableServerToggle(String optionKey, String labelKey, String subjectKey, String tooltipKey) {
        ALL_OPTIONS.add(new SearchableOption(false, labelKey, subjectKey, tooltipKey, (screen, x, y, width, editable) -> {
            int value = screen.getServerOptionValue(optionKey);
            Button button = Button.m_253074_(coloredToggleMessage(labelKey, value != 0), c -> {
                int next = screen.getServerOptionValue(optionKey) == 0 ? 1 : 0;
                if ("allowWaterToInfectRiversAndOceans".equals(optionKey) && next == 1 && screen.f_96541_ != null) {
                    screen.f_96541_.m_91152_(new ConfirmScreen(confirmed -> {
                        if (confirmed) {
                            screen.setServerOption(optionKey, 1);
                        } else {
                            screen.setServerOption(optionKey, 0);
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
                    screen.setServerOption(optionKey, next);
                    c.m_93666_(coloredToggleMessage(labelKey, next != 0));
                    c.m_257544_(toggleTooltip(tooltipKey, subjectKey, next != 0));
                }
            }).m_252987_(x, y, width, 20).m_253136_();
            button.f_93623_ = editable;
            button.m_257544_(toggleTooltip(tooltipKey, subjectKey, value != 0));
            return button;
        }, screen -> screen.getServerOptionValue(optionKey) != 0 ? "on" : "off"));
    }

    /**
     * Registers a server slider entry whose search value is the option's current number as text.
     */
    private static void addSearchableServerSlider(String optionKey, String labelKey, String tooltipKey, int min, int max, int step, boolean percentLabel) {
        ALL_OPTIONS.add(new SearchableOption(false, labelKey, "", tooltipKey, (screen, x, y, width, editable) -> {
            IntSlider slider = screen.new IntSlider(x, y, width, labelKey, tooltipKey, screen.getServerOptionValue(optionKey), min, max, step,
                    value -> screen.applyServerSliderValue(optionKey, value),
                    percentLabel, min >= 0);
            slider.f_93623_ = editable;
            return slider;
        }, screen -> String.valueOf(screen.getServerOptionValue(optionKey))));
    }

    /**
     * Needs profile mode, meaning no world is loaded, and not create-world mode.
     */
    private boolean isConverterAvailable() {
        return !createWorldMode && isServerProfileMode();
    }

    /**
     * Draws the converter page text: a main-menu-only note when unavailable, otherwise world name,
     * explanation, red warning, progress and status.
     */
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
        // Name at y 62, explanation 14 below, the red warning 44 below that; both wrap to the
        // content width.
        g.m_280430_(f_96547_, Component.m_237113_(selectedConverterWorld.name()), x, y, 0xFFFFFF);
        y += 14;
        drawWrapped(g, Component.m_237115_("screen.afterdeath.config.converter.explain"), x, y, right - x, 0xD0D0D0);
        y += 44;
        drawWrapped(g, Component.m_237115_("screen.afterdeath.config.converter.loss_warning"), x, y, right - x, 0xFF5555);
        // Same action row as addConverterWidgets; progress goes 25 pixels below it, under the Stop
        // button.
        int actionY = Math.min(f_96544_ - 94, 168);
        if (isConverterRunning()) {
            renderConverterProgress(g, x, actionY + 25, (right - x));
        }
        if (!converterStatus.isBlank()) {
            int color = 0xA8ECA8;
            boolean draw = true;
            // For 3 seconds after the backup the status fades out: after 1.5 s the alpha is 127,
            // and below 4 or after 3 s the text is not drawn.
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
                // Status sits 66 pixels above the bottom, above the footer.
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
        // The same 3 second window as the status fade, so the bar appears only after the backup
        // message has gone.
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
        // Fill is the inner width, 2 pixels less than the bar, times the fraction, rounded and
        // clamped: a 200 pixel bar at 0.42 fills 83 pixels.
        int fillWidth = Math.max(0, Math.min(barWidth - 2, (int) Math.round((barWidth - 2) * snapshot.fraction())));
        g.m_280509_(x, barY, x + barWidth, barY + 10, 0xFF202020);
        g.m_280509_(x + 1, barY + 1, x + 1 + fillWidth, barY + 9, 0xFF3FAF5F);
        g.m_280509_(x, barY, x + barWidth, barY + 1, 0xFF505050);
        g.m_280509_(x, barY + 9, x + barWidth, barY + 10, 0xFF0A0A0A);
        // Text below the bar shows chunks scanned, total chunks and the remaining time from
        // formatDuration.
        g.m_280430_(f_96547_, Component.m_237110_("screen.afterdeath.config.converter.progress",
                snapshot.chunksScanned(), snapshot.totalChunks(), formatDuration(snapshot.etaMillis())), x, y + 14, 0xD0D0D0);
    }

    private boolean isConverterRunning() {
        return converterFuture != null && !converterFuture.isDone();
    }

    /**
     * Follows getCause to the innermost exception and uses its message, or its simple class name
     * when the message is null or blank.
     */
    private static String rootMessage(Throwable throwable) {
        Throwable current = throwable;
        while (current.getCause() != null) {
            current = current.getCause();
        }
        String message = current.getMessage();
        return message == null || message.isBlank() ? current.getClass().getSimpleName() : message;
    }

    /**
     * Rounds to whole seconds and shows the two largest units: 45400 ms gives 45s, 125000 gives 2m
     * 5s, 3725000 gives 1h 2m; negative times give 0s.
     */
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

    /**
     * Clips text to x..right; if it is too wide it pauses 900 ms, scrolls left at 35 ms per pixel,
     * pauses again, scrolls back, and repeats.
     */
    private void drawBouncingText(GuiGraphics g, String text, int x, int y, int right, int color) {
        int width = right - x;
        int textWidth = f_96547_.m_92895_(text);
        g.m_280588_(x, y, right, y + 10);
        int textX = x;
        if (textWidth > width) {
            int maxOffset = textWidth - width;
            long delay = 900L;
            long scrollTime = Math.max(1L, maxOffset * 35L);
            // Example: 40 pixels of overflow take 1400 ms each way, so one cycle is 900 + 1400 +
            // 900 + 1400 = 4600 ms.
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

    /**
     * Starts the conversion directly, without a confirmation screen, when a world is selected and
     * no conversion is running.
     */
    private void confirmConvertSelectedWorld() {
        if (selectedConverterWorld == null || isConverterRunning()) {
            return;
        }
        convertSelectedWorld(selectedConverterWorld);
    }

    /**
     * Resets the status fields, starts a worker that backs the world up, waits 3 s and converts,
     * completing a future; the outcome is applied on the client thread.
     */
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
        // A thread of its own, so Stop can interrupt it (cancelling a CompletableFuture does not).
        CompletableFuture<AfterdeathWorldConverter.Result> future = new CompletableFuture<>();
        converterThread = new Thread(() -> {
            try {
                converterLastBackupPath = AfterdeathWorldConverter.backupWorld(gameDirectory, world.worldDir());
                converterStatus = Component.m_237115_("screen.afterdeath.config.converter.backup_success").getString();
                backupCompleteTime = System.currentTimeMillis();
                backupSuccess = true;

                // Pause while the backup success message fades out
                Thread.sleep(3000);

                // Progress snapshots go into a volatile field for the render thread to read.
                future.complete(AfterdeathWorldConverter.convertToVanilla(world.worldDir(), snapshot -> converterProgress = snapshot));
            } catch (Exception e) {
                // Wrapped so the completion handler walks the cause chain to the underlying
                // exception.
                future.completeExceptionally(new CompletionException(e));
            }
        }, "Afterdeath world converter");
        converterThread.start();
        // Stored before the rebuild, so the rebuild sees a running conversion, shows Stop and
        // disables every other widget.
        converterFuture = future;
        m_169413_();
        m_7856_();
        future.whenComplete((result, throwable) -> {
            if (f_96541_ == null) {
                return;
            }
            // Applied on the client thread via execute, and dropped if converterFuture no longer
            // refers to this run.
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
                    // Cancellation or interruption gives the cancelled message; other failures
                    // show the innermost message via rootMessage.
                    if (root instanceof CancellationException || root instanceof InterruptedException) {
                        converterStatus = Component.m_237115_("screen.afterdeath.config.converter.cancelled").getString();
                    } else {
                        converterStatus = Component.m_237110_("screen.afterdeath.config.converter.failed", rootMessage(throwable)).getString();
                    }
                } else {
                    // Success message lists blocks converted, markers cleared, chunks scanned and
                    // the backup folder name, or a placeholder when no path was stored.
                    String backupName = converterLastBackupPath == null
                            ? Component.m_237115_("screen.afterdeath.config.converter.unknown_backup").getString()
                            : converterLastBackupPath.getFileName().toString();
                    converterStatus = Component.m_237110_("screen.afterdeath.config.converter.convert_done_with_backup",
                            result.blocksConverted(), result.markersCleared(), result.chunksScanned(), backupName).getString();
                }
                // Rebuild re-enables the widgets and swaps Stop back to Convert.
                m_169413_();
                m_7856_();
            });
        });
    }

    /**
     * Example: 400 pixels of content gives (400 + 6) / 98 = 4 columns, width min(118, (400 - 18) /
     * 4 = 95) = 95, a grid 398 wide and a left margin of 1.
     */
    private void configureServerOptionGrid() {
        int left = serverContentLeft();
        int available = Math.max(1, serverContentRight() - left);
        serverOptionColumns = Math.max(1, Math.min(SERVER_OPTION_MAX_COLUMNS,
                (available + SERVER_OPTION_GAP) / (SERVER_OPTION_MIN_WIDTH + SERVER_OPTION_GAP)));
        serverOptionButtonWidth = Math.min(SERVER_OPTION_MAX_WIDTH,
                Math.max(1, (available - SERVER_OPTION_GAP * (serverOptionColumns - 1)) / serverOptionColumns));
        int gridWidth = serverOptionButtonWidth * serverOptionColumns + SERVER_OPTION_GAP * (serverOptionColumns - 1);
        serverOptionGridLeft = left + Math.max(0, (available - gridWidth) / 2);
    }

    private void resetServerOptionGrid() {
        serverGridRow = 0;
        serverGridColumn = 0;
    }

    /**
     * A partly filled last row counts as a row.
     */
    private int serverOptionGridRows() {
        return serverGridRow + (serverGridColumn == 0 ? 0 : 1);
    }

    private void addServerSection(String key) {
        pendingServerSection = key;
    }

    /**
     * A heading closes any partly filled row and takes a full row of its own; the next option
     * starts on the row after it.
     */
    private void addServerSectionImmediately(String key) {
        if (serverGridColumn != 0) {
            serverGridRow++;
            serverGridColumn = 0;
        }
        addSection(serverGridRow, key);
        serverGridRow++;
    }

    /**
     * Options failing the search are skipped; otherwise any pending heading is placed, then the
     * button at the current cell, then the cursor advances.
     */
    private void addServerToggleOption(String optionKey, String labelKey, String subjectKey, boolean editable, String tooltipKey) {
        if (!serverOptionMatches(optionKey, labelKey, subjectKey, tooltipKey)) {
            return;
        }
        if (pendingServerSection != null) {
            addServerSectionImmediately(pendingServerSection);
            pendingServerSection = null;
        }
        addServerToggleAtRow(serverOptionX(serverGridColumn), serverGridRow, optionKey, labelKey, subjectKey, editable, tooltipKey);
        advanceServerGrid();
    }

    private void addServerSliderOption(String optionKey, String labelKey, int min, int max, int step, boolean editable, String tooltipKey, boolean percentLabel) {
        if (!serverOptionMatches(optionKey, labelKey, "", tooltipKey)) {
            return;
        }
        if (pendingServerSection != null) {
            addServerSectionImmediately(pendingServerSection);
            pendingServerSection = null;
        }
        addServerSliderAtRow(serverOptionX(serverGridColumn), serverGridRow, optionKey, labelKey, min, max, step, editable, tooltipKey, percentLabel);
        advanceServerGrid();
    }

    /**
     * Same text test as optionMatches on the option's keys, plus a substring test on the number
     * itself: "1" finds every toggle that is on and any slider whose value contains a 1.
     */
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
        String value = String.valueOf(getServerOptionValue(optionKey)).toLowerCase(Locale.ROOT);
        if (value.contains(lowerQuery)) {
            return true;
        }
        return false;
    }
    /**
     * Column 2 with 95 pixel buttons starts at the grid left plus 2 * (95 + 6) = 202.
     */
    private int serverOptionX(int column) {
        return serverOptionGridLeft + column * (serverOptionButtonWidth + SERVER_OPTION_GAP);
    }

    private void advanceServerGrid() {
        serverGridColumn++;
        if (serverGridColumn >= serverOptionColumns) {
            serverGridColumn = 0;
            serverGridRow++;
        }
    }

    /**
     * Row 3 with the option area at 104 and a scroll of 30 is at 104 + 66 - 30 = 140.
     */
    private int rowY(int row) {
        return serverOptionsTop() + row * 22 - scrollOffset;
    }

    private void addSection(int row, String key) {
        int y = rowY(row);
        sectionLabels.add(new SectionLabel(Component.m_237115_(key), y));
    }

    /**
     * Centred heading with a faint line on each side, stopping 8 pixels from the text; a side is
     * left out when there is no room for it.
     */
    private void drawSectionLabel(GuiGraphics g, SectionLabel label) {
        int center = serverContentCenterX();
        int left = serverContentLeft();
        int right = serverContentRight();
        int textWidth = f_96547_.m_92852_(label.text);
        // Text 6 pixels below the row top and the line at 11, about the middle of the 22 pixel
        // row.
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

    private void addServerToggleAtRow(int x, int row, String optionKey, String labelKey, String subjectKey, boolean editable, String tooltipKey) {
        addServerToggle(x, rowY(row), optionKey, labelKey, subjectKey, editable, tooltipKey);
    }

    private void addServerSliderAtRow(int x, int row, String optionKey, String labelKey, int min, int max, int step, boolean editable, String tooltipKey, boolean percentLabel) {
        addServerSlider(x, rowY(row), optionKey, labelKey, min, max, step, editable, tooltipKey, percentLabel);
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

    /**
     * Either a header (target null) or a target row (header null); headers take 16 pixels and
     * target rows 34 in the sidebar.
     */
    private record SidebarEntry(String header, ServerConfigProfileManager.Target target) {
        static SidebarEntry header(String header) {
            return new SidebarEntry(header, null);
        }

        static SidebarEntry target(ServerConfigProfileManager.Target target) {
            return new SidebarEntry(null, target);
        }
    }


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

        /**
         * Wraps only when the cursor is not at the row start, so a button wider than the row is
         * still placed. With left 0 and right 200, widths 118 and 104 give x 0, then x 0 again one
         * row (24 pixels) lower.
         */
        private int nextX(int width) {
            int availableWidth = Math.max(1, right - left);
            int actualWidth = Math.min(width, availableWidth);
            if (x > left && x + actualWidth > right) {
                x = left;
                y += 24;
            }
            int result = x;
            x += actualWidth + SERVER_ACTION_GAP;
            return result;
        }

        private int y() {
            return y;
        }
    }

    /**
     * Rows above the option area by more than 20 pixels or below the height minus 50 get no
     * widget, matching the visible range.
     */
    private void addServerToggle(int x, int y, String optionKey, String labelKey, String subjectKey,
            boolean editable, String tooltipKey) {
        if (y < this.serverOptionsTop() - 20 || y > this.f_96544_ - 50) {
            return;
        }
        int value = this.getServerOptionValue(optionKey);
        Button button = Button.m_253074_(
                AfterdeathConfigScreen.coloredToggleMessage(labelKey, value != 0),
                b -> {
                    // The next value is read fresh from the profile when pressed, not taken from
                    // build time.
                    int next = this.getServerOptionValue(optionKey) == 0 ? 1 : 0;
                    // Turning on river and ocean infection asks first; both answers write the
                    // value explicitly and rebuild so the button shows it.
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
                        // Custom respawn controls whether the respawn options are editable, so
                        // changing it rebuilds the page.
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

    /**
     * A value under 10 for the spread interval opens a warning until it has been confirmed once;
     * confirming stores the value and silences the warning for the run, cancelling stores 10.
     */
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

    /**
     * Writes are dropped outside profile mode or before profiles are loaded; outside profile mode
     * the controls are built disabled.
     */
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

    /**
     * In profile mode the selected target's value from the profiles, otherwise the current value
     * from Config.
     */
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

    /**
     * Loads profiles once and builds targets only while the list is empty, keeping the current
     * selection or defaulting to the key "global".
     */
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

    /**
     * Unlike ensureServerTargets, always rebuilds the target list, resets the option scroll and
     * rebuilds the screen with preferredKey selected.
     */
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

    /**
     * Creates fresh target objects each time; the selection is matched by key, so it survives when
     * its key still exists.
     */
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

    /**
     * Example: the global target, 2 presets and 3 worlds make 3 headers and 6 rows, 48 + 204 = 252
     * pixels; on a 300 pixel screen the visible 200 leaves 52 of scroll.
     */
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
                // Headers are added as labels, not widgets, inset 2 pixels, and only while inside
                // the visible band.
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

    /**
     * Global, Presets and Worlds headers, each followed by its targets; an empty group gets a "No
     * presets" or "No local worlds" line instead.
     */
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

    /**
     * Creates a texture per level id on first request, reads the icon file into it once, and
     * returns its location; if reading fails m_289218_ is called on it.
     */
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

    /**
     * Action row at y 60 depends on the target: for a preset a name box with Delete and New, for a
     * world Customize, the preset-in-use button and New, and for the global target only New.
     */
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
            // With 400 available the name box gets 400 - 102 - 104 - 12 = 182; below 90 + 206 + 12
            // = 308 the box takes the whole row and the buttons flow onto the rows below.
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
                    Component.m_237110_("screen.afterdeath.config.preset_using", this.presetUsingLabel()), b -> {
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

    /**
     * Shows "-" when nothing applies, otherwise the profile manager's label for the world's
     * source.
     */
    private String presetUsingLabel() {
        if (this.serverProfiles == null || this.selectedServerTarget == null || this.selectedServerTarget.world == null) {
            return "-";
        }
        return this.serverProfiles.sourceLabel(this.selectedServerTarget.world);
    }

    /**
     * Copies the selected target's values into a new preset named "New Preset" and selects it
     * through its "preset:" key.
     */
    private Button newPresetButton(int x, int y, int width) {
        return Button.m_253074_(
                Component.m_237115_("screen.afterdeath.config.new_preset"),
                b -> {
                    Map<String, Integer> base = this.serverProfiles.valuesFor(this.selectedServerTarget);
                    ServerConfigProfileManager.Preset preset = this.serverProfiles.createPreset("New Preset", base);
                    this.refreshServerTargets("preset:" + preset.id());
                })
                .m_252987_(x, y, width, 20)
                .m_257505_(Tooltip.m_257550_(Component.m_237115_("screen.afterdeath.config.new_preset.tip")))
                .m_253136_();
    }

    /**
     * Deletion goes through deleteSelectedPreset, which checks for worlds using the preset first.
     */
    private Button deletePresetButton(int x, int y, int width) {
        return Button.m_253074_(
                Component.m_237115_("screen.afterdeath.config.delete_preset"),
                b -> this.deleteSelectedPreset())
                .m_252987_(x, y, width, 20)
                .m_257505_(Tooltip.m_257550_(Component.m_237115_("screen.afterdeath.config.delete_preset.tip")))
                .m_253136_();
    }

    /**
     * Every keystroke validates the name and, unless it is reserved, renames the preset at once.
     */
    private void addPresetNameBox(int x, int y, int width, ServerConfigProfileManager.Preset preset) {
        this.presetNameBox = new EditBox(this.f_96547_, x, y, width, 20, Component.m_237115_("screen.afterdeath.config.preset_name"));
        this.presetNameBox.m_94144_(preset.name());
        this.presetNameBox.m_94151_(name -> {
            this.updatePresetNameValidation(name);
            if (!ServerConfigProfileManager.isReservedPresetName(name)) {
                this.serverProfiles.renamePreset(preset, name);
            }
        });
        // Validated once at creation so a stored reserved name shows red right away.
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

    /**
     * Preferred width capped to the content width, and never less than 1.
     */
    private int actionWidth(int preferredWidth) {
        return Math.min(preferredWidth, Math.max(1, this.serverContentRight() - this.serverContentLeft()));
    }

    /**
     * Predicts how many 24 pixel rows addServerProfileActions uses, so serverOptionsTop can start
     * the options below them; outside profile mode there are none.
     */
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

    /**
     * Same wrap rule as ActionCursor: with 200 available, widths 118, 142 and 104 each start a new
     * row, giving 3.
     */
    private int flowActionRows(int ... widths) {
        int available = Math.max(1, this.serverContentRight() - this.serverContentLeft());
        int rows = 1;
        int used = 0;
        for (int width : widths) {
            int actualWidth = Math.min(width, available);
            int next = used == 0 ? actualWidth : used + SERVER_ACTION_GAP + actualWidth;
            if (used > 0 && next > available) {
                ++rows;
                used = actualWidth;
                continue;
            }
            used = next;
        }
        return rows;
    }

    /**
     * Refuses with an alert listing the worlds that still use the preset; otherwise asks, deletes
     * on yes and selects the global target.
     */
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

    /**
     * A quarter of the screen width kept between 142 and 168: a width of 427 gives 142, 600 gives
     * 150, 854 gives 168.
     */
    private int sidebarRight() {
        return Math.min(168, Math.max(142, this.f_96543_ / 4));
    }

    /**
     * In profile mode the content runs from 18 right of the sidebar to 24 from the right edge;
     * otherwise a 318 pixel band centred on the screen.
     */
    private int serverContentLeft() {
        return this.isServerProfileMode() ? this.sidebarRight() + 18 : this.f_96543_ / 2 - 159;
    }

    private int serverContentRight() {
        return this.isServerProfileMode() ? this.f_96543_ - 24 : this.f_96543_ / 2 + 159;
    }

    private int serverContentCenterX() {
        return (this.serverContentLeft() + this.serverContentRight()) / 2;
    }

    /**
     * One action row gives 58 + 24 + 22 = 104; two rows give 128; other pages and non-profile mode
     * use 60.
     */
    private int serverOptionsTop() {
        if (this.page != Page.SERVER) {
            return 60;
        }
        return this.isServerProfileMode() ? 58 + this.serverProfileActionRows() * 24 + 22 : 60;
    }

    /**
     * Passes a green on or red off text as the argument of the label key.
     */
    private static Component coloredToggleMessage(String key, boolean enabled) {
        Component onOff = enabled
                ? Component.m_237115_("options.on").m_130940_(ChatFormatting.GREEN)
                : Component.m_237115_("options.off").m_130940_(ChatFormatting.RED);
        return Component.m_237110_(key, onOff).m_130940_(ChatFormatting.WHITE);
    }

    /**
     * Shows off at 0 for sliders starting at 0 or above, a one-decimal seconds value for the
     * spread interval, or the plain number with an optional %.
     */
    private static Component coloredSliderMessage(String key, int value, boolean percentLabel, boolean offAtZero) {
        if (offAtZero && value == 0) {
            Component offText = Component.m_237115_("options.off").m_130940_(ChatFormatting.RED);
            return Component.m_237110_(key, offText).m_130940_(ChatFormatting.WHITE);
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

    /**
     * Reads a toggle's state back by searching its label for the localized on text.
     */
    private static boolean valueFromMessage(Component message) { return message.getString().contains(Component.m_237115_("options.on").getString()); }

    /**
     * Routes every added widget through addRenderableWidget, so widgets added during a page build
     * are recorded as page widgets.
     */
    @Override
    protected GuiEventListener m_142416_(GuiEventListener listener) {
        return addRenderableWidget((Renderable & GuiEventListener & NarratableEntry) listener);
    }

    private interface OptionValueGetter {
        String getValue(AfterdeathConfigScreen screen);
    }

    /**
     * Builds a widget at the given cell; enabled is passed through as the editable flag.
     */
    private interface WidgetCreator {
        net.minecraft.client.gui.components.AbstractWidget create(AfterdeathConfigScreen screen, int x, int y, int width, boolean enabled);
    }

    /**
     * Stop button drawing an icon and label over the standard button; it is the one widget left
     * enabled while a conversion runs.
     */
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
            
            // Icon and text are centred together as one block inside the button.
            int contentX = m_252754_() + (m_5711_() - totalContentWidth) / 2;
            int iconY = m_252907_() + (m_93694_() - iconSize) / 2;
            
            // Texture is 20x40 (Normal row 0, Hover row 1 starting at y=20)
            int vOffset = m_274382_() ? 20 : 0;
            
            // Icon is drawn 2px up and left of the content origin
            g.m_280163_(CANCEL_BUTTON_TEXTURE, contentX - 2, iconY - 2, 0.0F, vOffset, iconSize, iconSize, 20, 40);
            
            int textX = contentX + iconSize + gap;
            int textY = m_252907_() + (m_93694_() - 8) / 2;
            // White when hovered, light grey normally, darker grey when disabled.
            int textColor = this.f_93623_ ? (m_274382_() ? 0xFFFFFF : 0xE0E0E0) : 0xA0A0A0;
            
            g.m_280430_(AfterdeathConfigScreen.this.f_96547_, text, textX, textY, textColor);
        }
    }

    /**
     * Integer slider over min..max in whole steps; the stored position is converted on each
     * change, and the setter runs only when the stepped value actually changes.
     */
    private final class IntSlider extends AbstractSliderButton {
        private final String labelKey;
        private final String tooltipKey;
        private final int min, max, step;
        private final IntSetter setter;
        private final boolean percentLabel;
        private final boolean offAtZero;
        private int currentValue;

        IntSlider(int x, int y, int width, String labelKey, String tooltipKey, int value, int min, int max, int step, IntSetter setter, boolean percentLabel, boolean offAtZero) {
            // Initial position comes from the value through toSliderValue, and the label from
            // coloredSliderMessage.
            super(x, y, width, 20, coloredSliderMessage(labelKey, value, percentLabel, offAtZero), toSliderValue(value, min, max));
            this.labelKey = labelKey;
            this.tooltipKey = tooltipKey;
            this.min = min;
            this.max = max;
            this.step = step;
            this.setter = setter;
            this.percentLabel = percentLabel;
            this.offAtZero = offAtZero;
            this.currentValue = value;
            this.refreshTooltip();
        }

        @Override
        protected void m_5695_() {
            // Label redrawn from currentValue, so it always shows the stepped number.
            this.m_93666_(coloredSliderMessage(this.labelKey, this.currentValue, this.percentLabel, this.offAtZero));
            this.refreshTooltip();
        }

        private void refreshTooltip() {
            this.m_257544_(AfterdeathConfigScreen.this.intTooltip(this.tooltipKey, this.currentValue, this.offAtZero));
        }

        @Override
        protected void m_5697_() {
            // Example: min -50, max 100, step 5 at position 0.5 gives 0.5 * 150 / 5 = 15 steps, so
            // the value is -50 + 75 = 25.
            int steps = Math.round((float) (this.f_93577_ * (max - min) / step));
            int next = Mth.m_14045_(min + steps * step, min, max);
            if (next != currentValue) {
                currentValue = next;
                setter.set(next);
            }
        }

        /**
         * Value 25 in -50..100 gives 0.5; a range whose max is not above its min gives 0.
         */
        private static double toSliderValue(int value, int min, int max) { return max <= min ? 0 : Mth.m_14008_((double) (value - min) / (max - min), 0, 1); }
    }

    /**
     * Sidebar row for one target, highlighted when its key matches the selection; a click selects
     * it, resets the option scroll and rebuilds.
     */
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
            // Green tint when selected, lighter grey when hovered, dark grey otherwise.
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
            // Name on the first line and status on the second, both scrolling when too long.
            AfterdeathConfigScreen.this.drawBouncingText(g, this.target.name(), textX, m_252907_() + 4, textRight, 0xFFFFFF);
            Component status = Component.m_237113_(this.statusText());
            AfterdeathConfigScreen.this.drawBouncingText(g, status.getString(), textX, m_252907_() + 17, textRight, 0xAAAAAA);
        }

        /**
         * Fixed words for the global target and presets; for worlds the profile manager's status
         * text, or empty if unavailable.
         */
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

        /**
         * Worlds draw their 64 by 64 icon scaled into the 22 pixel box; the global target and
         * presets draw a G or P letter centred in it.
         */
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

    /**
     * Converter list row with the same look as target rows, showing name and level id; clicks are
     * ignored while a conversion runs.
     */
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
            // Selecting a world rebuilds the page so the info text and Convert button follow the
            // new selection.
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
