// Stand-in for Minecraft 1.20.1's SimpleParticleType (not the real game): a particle kind that needs no options.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(ResourceLocation id) { super(id); }

    @Override
    public SimpleParticleType getType() { return this; }
}
