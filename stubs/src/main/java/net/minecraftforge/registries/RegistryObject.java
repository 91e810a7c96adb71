// Stand-in for Forge 47's RegistryObject (not the real Forge): a named handle filled once its registry entry exists.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final IForgeRegistry<?> registry;
    private T value;

    RegistryObject(ResourceLocation name, IForgeRegistry<?> registry) {
        this.name = name;
        this.registry = registry;
    }

    // A handle that looks the name up in the registry (e.g. entries of ForgeMod or other mods).
    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, IForgeRegistry<T> registry) {
        return new RegistryObject<>(name, registry);
    }

    /**
     * Once found, the value is kept for good; Forge's RegistryObject sets its value again each
     * time its registry is updated, and sets it to null if the name is gone.
     */
    @SuppressWarnings("unchecked")
    public void updateReference() {
        if (value == null) {
            value = (T) registry.getValue(name);
        }
    }

    @Override
    public T get() {
        updateReference();
        return Objects.requireNonNull(value, () -> "Registry Object not present: " + name);
    }

    public ResourceLocation getId() { return name; }

    public boolean isPresent() {
        updateReference();
        return value != null;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        if (isPresent()) {
            consumer.accept(value);
        }
    }

    public Optional<T> asOptional() { return isPresent() ? Optional.of(value) : Optional.empty(); }
    public T orElse(T other) { return isPresent() ? value : other; }

    @Override
    public boolean equals(Object o) {
        return o instanceof RegistryObject<?> other && other.name.equals(name) && other.registry == registry;
    }

    @Override
    public int hashCode() { return name.hashCode(); }

    @Override
    public String toString() { return "RegistryObject[" + name + "]"; }
}
