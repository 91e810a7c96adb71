// Stand-in for Minecraft 1.20.1's MutableComponent (not the real game): a Component that can be styled and appended to.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;

/**
 * Styles and appends like the game's class, but the text of a translatable part is looked up here
 * by reading assets/<namespace>/lang/en_us.json from the class path itself, trying each dotted
 * part of the key and then minecraft, rather than from the game's loaded language; keys that are
 * not found give the key, as in the game.
 */
public class MutableComponent implements Component {
    private final String text;    // literal text, or null
    private final String key;     // translation key, or null
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private final Set<ChatFormatting> formats = EnumSet.noneOf(ChatFormatting.class);

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    // withStyle
    public MutableComponent m_130940_(ChatFormatting... formatting) {
        Collections.addAll(formats, formatting);
        return this;
    }

    // append
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public String getKey() { return key; }
    public Object[] getArgs() { return args.clone(); }
    /**
     * Read-only here, whereas the game's getSiblings gives the live list that callers can add to.
     */
    public List<Component> getSiblings() { return Collections.unmodifiableList(siblings); }
    public Set<ChatFormatting> getFormats() { return Collections.unmodifiableSet(formats); }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(text != null ? text : translate(key, args));
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    /**
     * The game's toString prints a debug form of contents, style and siblings; this stub gives the
     * plain text instead.
     */
    @Override
    public String toString() { return getString(); }

    // --- translation: English text from assets/<ns>/lang/en_us.json on the class path, else the key itself ---

    private static final Map<String, Map<String, String>> LANGS = new HashMap<>();
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([s%])");

    static String translate(String key, Object[] args) {
        String format = lookup(key);
        if (format == null) return key;
        Matcher m = ARG.matcher(format);
        StringBuilder sb = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String rep;
            if (m.group(2).equals("%")) rep = "%";
            else {
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                Object a = i >= 0 && i < args.length ? args[i] : "";
                rep = a instanceof Component c ? c.getString() : String.valueOf(a);
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(rep));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    // The key's namespace is not marked, so every dotted part of the key is tried as a namespace
    // (e.g. "message.afterdeath.x" -> assets/afterdeath/...), then "minecraft".
    private static String lookup(String key) {
        List<String> namespaces = new ArrayList<>(List.of(key.split("\\.")));
        namespaces.add("minecraft");
        for (String ns : namespaces) {
            String value = lang(ns).get(key);
            if (value != null) return value;
        }
        return null;
    }

    private static synchronized Map<String, String> lang(String ns) {
        return LANGS.computeIfAbsent(ns, n -> {
            Map<String, String> map = new HashMap<>();
            if (!n.matches("[a-z0-9_.-]+")) return map;
            try (InputStream in = MutableComponent.class.getClassLoader().getResourceAsStream("assets/" + n + "/lang/en_us.json")) {
                if (in != null) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    json.entrySet().forEach(e -> map.put(e.getKey(), e.getValue().getAsString()));
                }
            } catch (Exception e) {
                // an unreadable lang file leaves keys untranslated
            }
            return map;
        });
    }
}
