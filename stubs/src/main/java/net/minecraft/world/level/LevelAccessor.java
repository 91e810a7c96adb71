// Stand-in for Minecraft 1.20.1's LevelAccessor (not the real one): writes blocks, schedules ticks, plays sounds and events.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;

public interface LevelAccessor extends LevelReader {
    boolean m_7731_(BlockPos pos, BlockState state, int flags); // setBlock
    void m_186460_(BlockPos pos, Block block, int delay); // scheduleTick(block)
    void m_186469_(BlockPos pos, Fluid fluid, int delay); // scheduleTick(fluid)
    boolean m_7967_(Entity entity); // addFreshEntity
    void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch); // playSound
    void m_5898_(Player except, int type, BlockPos pos, int data); // levelEvent
    void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz); // addParticle
    long m_46467_(); // getGameTime
    MinecraftServer m_7654_(); // getServer
}
