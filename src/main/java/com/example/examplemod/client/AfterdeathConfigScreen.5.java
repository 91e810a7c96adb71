package com.example.examplemod.client;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.Mth;

public class AfterdeathConfigScreen extends Screen {
    private Page page = Page.CLIENT;
    private int sidebarScrollOffset = 0;
    private int maxSidebarScrollOffset = 0;
    private final List<ServerConfigProfileManager.Target> serverTargets = new ArrayList<>();
    private ServerConfigProfileManager.WorldEntry selectedConverterWorld;
    private CompletableFuture<AfterdeathWorldConverter.Result> converterFuture;
    private EditBox searchBox;
    private static String searchQuery = "";
    private static final Map<String, Map<String, String>> LANG_MAP = new HashMap<>();
    private static final List<SearchableOption> ALL_OPTIONS = new ArrayList<>();
    private boolean updatingSearchBox = false;

    private enum Page {
        CLIENT(Component.m_237115_("screen.afterdeath.config.client_title")),
        SERVER(Component.m_237115_("screen.afterdeath.config.server_title")),
        CONVERTER(Component.m_237115_("screen.afterdeath.config.converter_title"));

        private final Component title;

        Page(Component title) {
            this.title = title;
        }
    }

    private void addConverterWidgets() {
        if (!isConverterAvailable()) {
            return;
        }

        ensureServerTargets();

        List<ServerConfigProfileManager.WorldEntry> worlds = converterWorlds();
        if (selectedConverterWorld == null && !worlds.isEmpty()) {
            selectedConverterWorld = worlds.get(0);
        }
        if (selectedConverterWorld != null
                && worlds.stream().noneMatch(world -> world.levelId().equals(selectedConverterWorld.levelId()))) {
            selectedConverterWorld = worlds.isEmpty() ? null : worlds.get(0);
        }

        int listLeft = sidebarLeft();
        int listRight = sidebarRight();
        int y = 62 - sidebarScrollOffset;
        for (ServerConfigProfileManager.WorldEntry world : worlds) {
            if (y + 32 >= 60 && y < f_96544_ - 40) {
                addRenderableWidget(new ConverterWorldWidget(listLeft, y, listRight - listLeft, 32, world));
            }
            y += 34;
        }

        int totalHeight = Math.max(0, worlds.size() * 34);
        maxSidebarScrollOffset = Math.max(0, totalHeight - (f_96544_ - 102));
        sidebarScrollOffset = Mth.m_14045_(sidebarScrollOffset, 0, maxSidebarScrollOffset);

        int x = serverContentLeft();
        int right = serverContentRight();
        int actionY = Math.min(f_96544_ - 94, 168);
        int buttonWidth = Math.min(150, Math.max(100, right - x));
        if (isConverterRunning()) {
            Component stopLabel = Component.m_237115_("screen.afterdeath.config.converter.stop");
            int stopWidth = f_96547_.m_92852_(stopLabel) + 14 + 16;
            addRenderableWidget(new CancelButton(
                    x,
                    actionY,
                    stopWidth,
                    20,
                    b -> {
                        if (converterFuture != null) {
                            converterFuture.cancel(true);
                        }
                    }));
        } else {
            Button convertButton = Button.m_253074_(
                            Component.m_237115_("screen.afterdeath.config.converter.convert"),
                            b -> confirmConvertSelectedWorld())
                    .m_252987_(x, actionY, buttonWidth, 20)
                    .m_257505_(Tooltip.m_257550_(Component.m_237115_("screen.afterdeath.config.converter.convert.tip")))
                    .m_253136_();
            convertButton.f_93623_ = selectedConverterWorld != null;
            addRenderableWidget(convertButton);
        }
    }

    private List<ServerConfigProfileManager.WorldEntry> converterWorlds() {
        List<ServerConfigProfileManager.WorldEntry> worlds = new ArrayList<>();
        for (ServerConfigProfileManager.Target target : serverTargets) {
            if (target.kind == ServerConfigProfileManager.TargetKind.WORLD && target.world != null) {
                worlds.add(target.world);
            }
        }
        return worlds;
    }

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

    private static void loadLanguages() {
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
                        Map<String, String> map = (Map) gson.fromJson(reader, Map.class);
                        if (map != null) LANG_MAP.put(code, map);
                    }
                }
            } catch (Exception ignored) {
                // Fall back to reading the language file from the classpath.
                try (InputStream is = AfterdeathConfigScreen.class.getResourceAsStream("/assets/afterdeath/lang/" + code + ".json")) {
                    if (is != null) {
                        Reader reader = new InputStreamReader(is, StandardCharsets.UTF_8);
                        Map<String, String> map = (Map) gson.fromJson(reader, Map.class);
                        if (map != null) LANG_MAP.put(code, map);
                    }
                } catch (Exception ignored2) {}
            }
        }
    }

    private record SearchableOption(
            boolean isClient,
            String labelKey,
            String subjectKey,
            String tooltipKey,
            WidgetCreator creator,
            OptionValueGetter valueGetter) {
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
                String val = option.valueGetter.getValue(this).toLowerCase(Locale.ROOT);
                if (val.contains(lowerQuery) || (lowerQuery.equals("true") && val.equals("on")) || (lowerQuery.equals("false") && val.equals("off"))) {
                    matched = true;
                }
            }
            if (matched) {
                results.add(option);
            }
        }
        return results;
    }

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
            String val = option.valueGetter.getValue(this).toLowerCase(Locale.ROOT);
            if (val.contains(lowerQuery) || (lowerQuery.equals("true") && val.equals("on")) || (lowerQuery.equals("false") && val.equals("off"))) {
                return true;
            }
        }
        return false;
    }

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

    private static boolean matchesKey(Map<String, String> lang, String key, String query) {
        if (key == null || key.isEmpty()) return false;
        String val = lang.get(key);
        if (val == null) return false;
        return val.toLowerCase(Locale.ROOT).contains(query);
    }

}
