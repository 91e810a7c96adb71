// Stand-in for Forge 47's FMLClientSetupEvent (not the real Forge): mod-bus setup on the client, after common setup.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
