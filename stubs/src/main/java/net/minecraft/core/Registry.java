// Stand-in for Minecraft 1.20.1's Registry (not the real one): only a type marker for registry keys (ResourceKey<Registry<T>>).
package net.minecraft.core;

public interface Registry<T> {
}
