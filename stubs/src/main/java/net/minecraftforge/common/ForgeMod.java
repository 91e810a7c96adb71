// Stand-in for Forge 47's ForgeMod (not the real Forge): Forge's own registry entries (water fluid type, swim speed).
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ForgeMod {
    static {
        // Registered on first use of this class; the handles below look them up by name.
        ForgeRegistries.ATTRIBUTES.register(new ResourceLocation("forge", "swim_speed"), new Attribute("forge.swimSpeed", 1.0));
        ForgeRegistries.FLUID_TYPES.get().register(new ResourceLocation("minecraft", "water"),
                new FluidType(FluidType.Properties.create().descriptionId("block.minecraft.water")
                        .fallDistanceModifier(0F).canExtinguish(true).canConvertToSource(true).supportsBoating(true).canHydrate(true)));
    }

    public static final RegistryObject<Attribute> SWIM_SPEED = RegistryObject.create(new ResourceLocation("forge", "swim_speed"), ForgeRegistries.ATTRIBUTES);
    public static final RegistryObject<FluidType> WATER_TYPE = RegistryObject.create(new ResourceLocation("minecraft", "water"), ForgeRegistries.FLUID_TYPES.get());
}
