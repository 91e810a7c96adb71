// Stand-in for Minecraft 1.20.1's Component (not the real game): chat text, literal or translatable, with styles and siblings.
package net.minecraft.network.chat;

public interface Component {
    // The plain text: own text (translated) followed by the siblings' text.
    String getString();

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); } // literal
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); } // translatable
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); } // translatable with arguments
    static MutableComponent m_237119_() { return m_237113_(""); } // empty
}
