// Stand-in for Minecraft 1.20.1's ParticleTypes (not the real game): the vanilla particles the mod spawns.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    public static final SimpleParticleType f_123755_ = reg("smoke");
    // Particles whose kind the mod's code does not make clear: ids from the field names.
    public static final SimpleParticleType f_123745_ = reg("f_123745_"); // spawner binding burst
    public static final SimpleParticleType f_123746_ = reg("f_123746_"); // spawner binding burst
    public static final SimpleParticleType f_123750_ = reg("f_123750_"); // taming success
    public static final SimpleParticleType f_123762_ = reg("f_123762_"); // taming failure
    public static final SimpleParticleType f_123811_ = reg("f_123811_"); // infection damage

    private static SimpleParticleType reg(String path) {
        return new SimpleParticleType(new ResourceLocation("minecraft", path));
    }
}
