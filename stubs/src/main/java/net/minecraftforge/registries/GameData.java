// Stand-in for Forge 47's GameData (not the real Forge): posts the RegisterEvents on the mod bus during loading.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.IEventBus;

public class GameData {
    // Host: call once after the mod classes are constructed; fills every DeferredRegister registered on that bus.
    public static void postRegisterEvents(IEventBus modBus) {
        for (ForgeRegistry<?> registry : RegistryManager.all()) {
            modBus.post(new RegisterEvent(registry));
        }
    }
}
