// Stand-in for Minecraft 1.20.1's Holder (not the real one): a value with an optional registry key; tag membership by the key's id.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T m_203334_(); // value
    Optional<ResourceKey<T>> m_203543_(); // unwrapKey
    boolean m_203656_(TagKey<T> tag); // is(tag)

    default boolean m_203565_(ResourceKey<T> key) { return m_203543_().map(k -> k.equals(key)).orElse(false); } // is(key)

    /** A holder without key or tags. */
    static <T> Holder<T> direct(T value) { return new Reference<>(null, value); }

    /** A registered value: key and value; tags are the TagKey's member ids. */
    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }

        @Override public T m_203334_() { return value; }
        @Override public Optional<ResourceKey<T>> m_203543_() { return Optional.ofNullable(key); }
        @Override public boolean m_203656_(TagKey<T> tag) { return key != null && tag.contains(key.m_135782_()); }
        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
