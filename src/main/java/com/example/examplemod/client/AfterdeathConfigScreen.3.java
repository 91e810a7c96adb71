package com.example.examplemod.client;

import com.example.examplemod.ClientConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.FaviconTexture;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.renderer.PanoramaRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public class AfterdeathConfigScreen extends Screen {
	private final PanoramaRenderer vanillaPanorama = new PanoramaRenderer(AfterdeathConfigScreen.VANILLA_PANORAMA_CUBEMAP);
	private final boolean isMainMenu;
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
	private boolean buildingPageWidgets = false;
	private float scrollOffsetFloat = 0.0F;
	private float targetScrollOffset = 0.0F;
	private float sidebarScrollOffsetFloat = 0.0F;
	private float targetSidebarScrollOffset = 0.0F;
	private final List<SectionLabel> sectionLabels = new ArrayList<>();
	private final List<SidebarLabel> sidebarLabels = new ArrayList<>();
	private final Map<String, FaviconTexture> worldIconTextures = new HashMap<>();
	private final Set<String> loadedWorldIcons = new HashSet<>();
	private ServerConfigProfileManager serverProfiles;
	private EditBox presetNameBox;
	private final long openedTime;
	private EditBox searchBox;
	private static String searchQuery = "";
	private static final List<SearchableOption> ALL_OPTIONS = new ArrayList<>();

	private enum Page {
		CLIENT(Component.m_237115_("screen.afterdeath.config.client_title")),
		SERVER(Component.m_237115_("screen.afterdeath.config.server_title")),
		CONVERTER(Component.m_237115_("screen.afterdeath.config.converter_title"));

		private final Component title;

		Page(Component title) {
			this.title = title;
		}
	}

	private record SectionLabel(Component text, int y) {
	}

	private record SidebarLabel(Component text, int x, int y) {
	}

	private record SearchableOption(
		boolean isClient,
		String labelKey,
		String subjectKey,
		String tooltipKey,
		WidgetCreator creator,
		OptionValueGetter valueGetter
	) {}

	private void renderPageTextAndLabels(GuiGraphics guiGraphics, List<SectionLabel> labels, List<SidebarLabel> sidebar, Page targetPage) {
		if (targetPage == Page.CONVERTER) {
			renderConverterInfo(guiGraphics);
		}

		for (SidebarLabel sidebarLabel : sidebar) {
			guiGraphics.m_280430_(this.f_96547_, sidebarLabel.text, sidebarLabel.x, sidebarLabel.y, 0xA8ECA8);
		}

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
			int trackTop = (page == Page.SERVER) ? serverOptionsTop() : 60;
			int trackBottom = this.f_96544_ - 40;
			int thumbHeight = 8;
			int trackHeight = trackBottom - trackTop - thumbHeight;
			int thumbY = trackTop + (int) ((float) scrollOffset / (float) maxScrollOffset * trackHeight);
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
			guiGraphics.m_280509_(sidebarRight() + 3, sidebarThumbY, sidebarRight() + 6, sidebarThumbY + sidebarThumbHeight, 0x80FFFFFF);
		}
	}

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

		targetScrollOffset = Mth.m_14036_(targetScrollOffset - (float) (delta * 22.0), 0.0F, (float) maxScrollOffset);
		return true;
	}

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

	@Override
	public boolean m_6348_(double mouseX, double mouseY, int mouseButton) {
		// Block all input during transitions
		if (System.currentTimeMillis() - transitionStartTime < 250 || System.currentTimeMillis() - openedTime < 250) {
			return true;
		}

		return super.m_6348_(mouseX, mouseY, mouseButton);
	}

	@Override
	public boolean m_7979_(double mouseX, double mouseY, int mouseButton, double dragX, double dragY) {
		// Block all input during transitions
		if (System.currentTimeMillis() - transitionStartTime < 250 || System.currentTimeMillis() - openedTime < 250) {
			return true;
		}

		return super.m_7979_(mouseX, mouseY, mouseButton, dragX, dragY);
	}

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
		T result = super.m_142416_(widget);
		if (buildingPageWidgets) {
			currentPageWidgets.add(result);
		}
		return result;
	}

	@Override
	public void m_7379_() {
		// Prevent exit while converter is running
		if (isConverterRunning()) {
			return; // Block exit completely
		}

		if (isMainMenu && parent instanceof TitleScreen titleScreen) {
			PanoramaRenderer vanillaPan = PanoramaRotationHelper.getTitleScreenPanorama(titleScreen);
			if (vanillaPan != null) {
				PanoramaRotationHelper.syncRotation(vanillaPanorama, vanillaPan);
				TransitionPanoramaRenderer transition = new TransitionPanoramaRenderer(titleScreen, vanillaPan);
				PanoramaRotationHelper.setTitleScreenPanorama(titleScreen, transition);
			}
		}
		searchQuery = ""; // Clear search on exit
		searchBox = null;
		ClientConfig.persist();
		if (serverProfiles != null) {
			serverProfiles.saveProfiles();
		}
		if (this.f_96541_ != null) {
			this.f_96541_.m_91152_(parent);
		}
	}

	@Override
	public void m_7861_() {
		closeWorldIcons();
		super.m_7861_();
	}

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

	private void closeWorldIcons() {
		for (FaviconTexture texture : worldIconTextures.values()) {
			texture.close();
		}
		worldIconTextures.clear();
		loadedWorldIcons.clear();
	}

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
		scrollOffset = 0;
		scrollOffsetFloat = 0.0f;
		targetScrollOffset = 0.0f;
		sidebarScrollOffset = 0;
		sidebarScrollOffsetFloat = 0.0f;
		targetSidebarScrollOffset = 0.0f;
		this.m_169413_();
		this.m_7856_(); // force immediate rebuild so widgets are ready for transition
		transitionStartTime = System.currentTimeMillis();
		transitionSlideLeft = slideLeft;
	}

	private void addClientWidgets() {
		AfterdeathConfigScreen.ensureOptionsInitialized();

		final int centerX = this.f_96543_ / 2;

		List<SearchableOption> filteredOptions = new ArrayList<>();
		for (SearchableOption opt : ALL_OPTIONS) {
			if (opt.isClient() && (searchQuery.isEmpty() || optionMatches(opt, searchQuery))) {
				filteredOptions.add(opt);
			}
		}

		final int available = 308;
		final int cols = 2;
		final int width = 150;
		final int buttonStartX = centerX - 154;

		int row = 0;
		int col = 0;

		for (SearchableOption option : filteredOptions) {
			int x = buttonStartX + col * (width + 8);
			int y = 60 + row * 24 - scrollOffset;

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
		int windowHeight = (this.f_96544_ - 40) - 60;
		maxScrollOffset = Math.max(0, totalHeight - windowHeight);
		scrollOffset = Mth.m_14045_(scrollOffset, 0, maxScrollOffset);
	}

}
