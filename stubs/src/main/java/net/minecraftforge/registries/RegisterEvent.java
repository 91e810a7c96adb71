// Stand-in for Forge 47's RegisterEvent (not the real Forge): mod-bus event, one per registry, in which entries get added.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

import java.util.function.Supplier;

public class RegisterEvent extends Event {
    private final ForgeRegistry<?> registry;

    public RegisterEvent(ForgeRegistry<?> registry) {
        this.registry = registry;
    }

    public ResourceLocation getRegistryName() { return registry.getRegistryName(); }

    public ForgeRegistry<?> getForgeRegistry() { return registry; }

    // Adds one entry if this event is for the given registry.
    @SuppressWarnings("unchecked")
    public <T> void register(ResourceLocation registryName, ResourceLocation name, Supplier<T> valueSupplier) {
        // Forge's version takes a registry ResourceKey, not a ResourceLocation.
        if (registryName.equals(getRegistryName())) {
            ((ForgeRegistry<T>) registry).register(name, valueSupplier.get());
        }
    }
}
