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

public class AfterdeathConfigScreen extends Screen {

    // Panorama cubemap for background
    private static final CubeMap PANORAMA_CUBEMAP = new CubeMap(new ResourceLocation("afterdeath", "textures/gui/title/background/panorama"));
    private final PanoramaRenderer panorama = new PanoramaRenderer(PANORAMA_CUBEMAP);

    // Vanilla panorama
    private static final CubeMap VANILLA_PANORAMA_CUBEMAP = new CubeMap(new ResourceLocation("minecraft", "textures/gui/title/background/panorama"));
    private final PanoramaRenderer vanillaPanorama = new PanoramaRenderer(VANILLA_PANORAMA_CUBEMAP);

    private final boolean isMainMenu;
    private final long openStartTime;
    private static final float CROSSFADE_DURATION_MS = 1000.0F;

    /** Copies the rotation of the parent TitleScreen's panorama onto both panoramas of this screen. */
    private void syncPanoramaRotationFromParent() {
        if (parent instanceof TitleScreen titleScreen) {
            PanoramaRenderer currentTitlePanorama = PanoramaRotationHelper.getTitleScreenPanorama(titleScreen);
            if (currentTitlePanorama != null) {
                PanoramaRotationHelper.syncRotation(currentTitlePanorama, vanillaPanorama);
                PanoramaRotationHelper.syncRotation(currentTitlePanorama, panorama);
            }
        }
    }

    private void syncPanoramaRotations() {
        PanoramaRotationHelper.syncRotation(vanillaPanorama, panorama);
    }
    private static final Component TITLE = Component.m_237115_("screen.afterdeath.config.title");

    private static final int SERVER_OPTION_MIN_WIDTH = 92;
    private static final int SERVER_OPTION_MAX_WIDTH = 118;
    private static final int SERVER_OPTION_MAX_COLUMNS = 4;
    private static final int SERVER_OPTION_GAP = 6;
    private static final int SERVER_ACTION_GAP = 6;
    private static final ResourceLocation DEFAULT_WORLD_ICON = new ResourceLocation("minecraft", "textures/misc/unknown_server.png");
    private static boolean spreadRateWarningAcknowledged = false;
    private static boolean converterDisclaimerShownThisLaunch = false;
    
    private final Screen parent;
    
    private enum Page {
        CLIENT(Component.m_237115_("screen.afterdeath.config.client_title")),
        SERVER(Component.m_237115_("screen.afterdeath.config.server_title")),
        CONVERTER(Component.m_237115_("screen.afterdeath.config.converter_title"));
        
        private final Component title;
        
        Page(Component title) {
            this.title = title;
        }
    }
    
    private Page page = Page.CLIENT;
    
    private int scrollOffset = 0; // Scroll position in pixels
    private int maxScrollOffset = 0; // Maximum scroll position
    private int sidebarScrollOffset = 0; // Scroll offset for left sidebar (target value)
    private int maxSidebarScrollOffset = 0; // Maximum sidebar scroll position
    
    // Page transition animation
    
    private long transitionStartTime = 0; // Time when transition started (0 if no transition)
    private boolean transitionSlideLeft = false; // Direction of transition (true = slide left, false = slide right)
    private Page prevPage = Page.CLIENT; // Previous page for transition rendering
    
    private final List<Renderable> currentPageWidgets = new ArrayList<>(); // Widgets for current page
    private final List<Renderable> oldPageWidgets = new ArrayList<>(); // Widgets for old page being rendered during transition
    private final List<SectionLabel> oldPageSectionLabels = new ArrayList<>(); // Section labels for old page during transition
    private final List<SidebarLabel> oldPageSidebarLabels = new ArrayList<>(); // Sidebar labels for old page during transition
    
    private boolean buildingPageWidgets = false; // True while building page widgets
    private float scrollOffsetFloat = 0.0F; // Smooth scroll offset for content (float for smooth animation)
    private float targetScrollOffset = 0.0F; // Target scroll position for smooth animation
    private float sidebarScrollOffsetFloat = 0.0F; // Smooth scroll offset for sidebar (float for smooth animation)

    private float targetSidebarScrollOffset = 0.0F; // Target scroll position for sidebar smooth animation
    
    // Hover underline animation
    
    private float currentUnderlineX1 = -1.0F; // Current animated underline start X
    private float currentUnderlineX2 = -1.0F; // Current animated underline end X
    private float hoverUnderlineX1 = -1.0F; // Target underline start X
    private float hoverUnderlineX2 = -1.0F; // Target underline end X
    private float hoverUnderlineAlpha = 0.0F; // Current animated alpha (0.0 to 1.0)
    private long lastHoverFrameNanos = 0L;
    
    private int serverOptionButtonWidth = 102;
    private int serverOptionColumns = 3;
    private int serverOptionGridLeft = 0;
    private int serverGridRow = 0;
    private int serverGridColumn = 0;
    
    private record SectionLabel(Component text, int y) {}
    private final List<SectionLabel> sectionLabels = new ArrayList<>();
    
    private record SidebarLabel(Component text, int x, int y) {}
    private final List<SidebarLabel> sidebarLabels = new ArrayList<>(); // Sidebar labels for scrolling
    private final Map<String, FaviconTexture> worldIconTextures = new HashMap<>();
    private final Set<String> loadedWorldIcons = new HashSet<>();
    
    private final boolean createWorldMode;
    private final Runnable onCreateWorld;
    private ServerConfigProfileManager serverProfiles;
    private final List<ServerConfigProfileManager.Target> serverTargets = new ArrayList<>();
    private ServerConfigProfileManager.Target selectedServerTarget;
    private EditBox presetNameBox;
    private ServerConfigProfileManager.WorldEntry selectedConverterWorld;
    private volatile String converterStatus = "";
    private CompletableFuture<AfterdeathWorldConverter.Result> converterFuture;
    private volatile AfterdeathWorldConverter.ProgressSnapshot converterProgress;
    private volatile Path converterLastBackupPath;
    private volatile boolean backupSuccess;
    private volatile long backupCompleteTime = -1;
    private final long openedTime;
    
    private final class ConfigTabButton extends Button {
        private final Page targetPage;
        
        public ConfigTabButton(int x, int y, int width, int height, Component message, Page targetPage) {
            super(x, y, width, height, message, b -> AfterdeathConfigScreen.this.switchPage(targetPage), f_252438_);
            this.targetPage = targetPage;
        }
        
        @Override
        protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            boolean isSelected = AfterdeathConfigScreen.this.page == targetPage;

            int textColor;
            if (!this.f_93623_) {
                textColor = this.m_274382_() ? 0x999999 : 0x555555;
            } else {
                textColor = isSelected ? 0xFFFFFF : (this.m_274382_() ? 0xFFFFFF : 0xAAAAAA);
            }
            
            guiGraphics.m_280653_(AfterdeathConfigScreen.this.f_96547_, this.m_6035_(), this.m_252754_() + this.m_5711_() / 2,
                this.m_252907_() + (this.m_93694_() - 8) / 2, textColor);
        }
    }
    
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
    
    private EditBox searchBox;
    private static String searchQuery = "";
    private static Page searchPrePage = Page.CLIENT;
    private static final Map<String, Map<String, String>> LANG_MAP = new HashMap<>();
    private static final List<SearchableOption> ALL_OPTIONS = new ArrayList<>();
    private static final ResourceLocation SEARCH_ICON_TEXTURE = new ResourceLocation("afterdeath", "textures/gui/search_icon.png");
    private final List<SearchWarningLabel> searchWarningLabels = new ArrayList<>();
    private boolean updatingSearchBox = false;
    private int searchScrollX = 0;
    private String pendingServerSection = null;
    private static final ResourceLocation CANCEL_BUTTON_TEXTURE = new ResourceLocation("afterdeath", "textures/gui/cancel_button.png");
    
    public AfterdeathConfigScreen(Screen parent) {
        super(TITLE);
        this.parent = parent;
        this.createWorldMode = false;
        this.onCreateWorld = null;
        this.openedTime = System.currentTimeMillis();
        this.openStartTime = System.currentTimeMillis();
        this.isMainMenu = parent instanceof TitleScreen;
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
        this.isMainMenu = !createWorldMode && parent instanceof net.minecraft.client.gui.screens.TitleScreen;
        if (this.isMainMenu) syncPanoramaRotationFromParent();
    }
    
    public static AfterdeathConfigScreen createWorldMode(Screen parent, Runnable onCreateWorld) {
        return new AfterdeathConfigScreen(parent, true, onCreateWorld);
    }
    
    /** Clears the acknowledgment so the spread-rate warning is shown again. */
    public static void resetSpreadRateWarningAcknowledgment() {
        spreadRateWarningAcknowledged = false;
    }

    public static void maybeShowConverterLaunchDisclaimer(Minecraft minecraft, Screen returnScreen) {
        if (minecraft == null || returnScreen == null
                || converterDisclaimerShownThisLaunch
                || !com.example.examplemod.ClientConfig.showConverterLaunchDisclaimer) {
            return;
        }
        converterDisclaimerShownThisLaunch = true;
        minecraft.execute(() -> {
            if (minecraft.f_91080_ != returnScreen) return;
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
    
    protected void m_7856_() {
        this.sectionLabels.clear();
        this.sidebarLabels.clear();
        this.searchWarningLabels.clear();
        this.transitionStartTime = 0L;
        this.oldPageWidgets.clear();
        this.oldPageSectionLabels.clear();
        this.oldPageSidebarLabels.clear();
        this.presetNameBox = null;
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
        int clientWidth = this.f_96547_.m_92852_(clientText) + 16;
        int serverWidth = this.f_96547_.m_92852_(serverText) + 16;
        int searchWidth = this.f_96547_.m_92852_(searchText) + 16;
        int converterWidth = this.f_96547_.m_92852_(converterText) + 16;
        int totalTabsWidth = clientWidth + serverWidth + converterWidth + 24;
        int startX = (this.f_96543_ - totalTabsWidth) / 2;
        int currentX = startX;
        
        addRenderableWidget(new ConfigTabButton(currentX, top, clientWidth, 20, clientText, Page.CLIENT));
        currentX += clientWidth + 12;
        
        ConfigTabButton serverButton = new ConfigTabButton(currentX, top, serverWidth, 20, serverText, Page.SERVER);
        serverButton.m_257544_(Tooltip.m_257550_(isServerProfileMode()
                ? Component.m_237115_("screen.afterdeath.config.server_main_menu.tip")
                : Component.m_237115_("screen.afterdeath.config.server_readonly_main_menu_only")));
        addRenderableWidget(serverButton);
        currentX += serverWidth + 12;
        
        ConfigTabButton converterButton = new ConfigTabButton(currentX, top, converterWidth, 20, converterText, Page.CONVERTER);
        converterButton.f_93623_ = converterAvailable;
        converterButton.m_257544_(Tooltip.m_257550_(Component.m_237115_(converterAvailable
                ? "screen.afterdeath.config.converter.tip" : "screen.afterdeath.config.converter.main_menu_only")));
        addRenderableWidget(converterButton);
        
        ConfigFeedbackButton feedbackBtn = new ConfigFeedbackButton(this.f_96543_ - 110, 8, 100, 20,
                Component.m_237115_("screen.afterdeath.config.feedback"));
        feedbackBtn.m_257544_(Tooltip.m_257550_(Component.m_237115_("screen.afterdeath.config.feedback.tip")));
        addRenderableWidget(feedbackBtn);
        
        // Page content
        this.buildingPageWidgets = true;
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
        
        addBottomButtons(centerX);
        maybeShowConverterLaunchDisclaimer();
        
        // While the converter runs, everything except the cancel button is disabled
        if (isConverterRunning()) {
            for (GuiEventListener listener : m_6702_()) {
                if (listener instanceof AbstractWidget widget && !(widget instanceof CancelButton)) {
                    widget.f_93623_ = false;
                }
            }
        }
    }
    
    private void addBottomButtons(int centerX) {
        Component doneText = this.createWorldMode ? Component.m_237115_("selectWorld.create")
                : Component.m_237115_("gui.done");
        if (this.page == Page.CLIENT || this.page == Page.SERVER) {
            addSearchBar(centerX);
        }
        if (this.page == Page.CONVERTER && isConverterAvailable()) {
            addRenderableWidget(Button.m_253074_(Component.m_237115_("screen.afterdeath.config.converter.open_backup_folder"),
                    b -> openBackupFolder()).m_252987_(centerX - 156, this.f_96544_ - 32, 150, 20)
                    .m_257505_(Tooltip.m_257550_(Component.m_237115_("screen.afterdeath.config.converter.open_backup_folder.tip")))
                    .m_253136_());
            addRenderableWidget(Button.m_253074_(doneText, b -> closeOrCreateWorld())
                    .m_252987_(centerX + 2, this.f_96544_ - 32, 100, 20).m_253136_());
            return;
        }
        if (openedFromPauseMenu()) {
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
            } else {
                addRenderableWidget(Button.m_253074_(doneText, b -> closeOrCreateWorld())
                        .m_252987_(centerX + 54, this.f_96544_ - 32, 100, 20).m_253136_());
            }
            return;
        }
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
            addRenderableWidget(Button.m_253074_(doneText, b -> closeOrCreateWorld())
                    .m_252987_(centerX + 54, this.f_96544_ - 32, 100, 20).m_253136_());
        }
    }
}
