// Stand-in for Forge 47's IClientFluidTypeExtensions (not the real Forge): client render hooks of a fluid type.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.fluids.FluidType;
import org.joml.Vector3f;

public interface IClientFluidTypeExtensions {
    IClientFluidTypeExtensions DEFAULT = new IClientFluidTypeExtensions() {
    };

    // The extensions a fluid type hands out through initializeClient, or DEFAULT.
    static IClientFluidTypeExtensions of(FluidType type) {
        // Asks the type on every call, so initializeClient runs each time, unlike Forge, which
        // runs it once when the fluid type is built and keeps the result.
        IClientFluidTypeExtensions[] found = {DEFAULT};
        type.initializeClient(ext -> found[0] = ext);
        return found[0];
    }

    default int getTintColor() { return 0xFFFFFFFF; }

    default ResourceLocation getStillTexture() { return null; }

    default ResourceLocation getFlowingTexture() { return null; }

    default ResourceLocation getOverlayTexture() { return null; }

    default int getTintColor(FluidState state, BlockAndTintGetter getter, BlockPos pos) { return getTintColor(); }

    default Vector3f modifyFogColor(Camera camera, float partialTick, ClientLevel level, int renderDistance, float darkenWorldAmount, Vector3f fluidFogColor) {
        return fluidFogColor;
    }
}
