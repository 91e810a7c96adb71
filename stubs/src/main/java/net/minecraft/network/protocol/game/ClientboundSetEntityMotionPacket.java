// Stand-in for Minecraft 1.20.1's ClientboundSetEntityMotionPacket (not the real game): an entity's new velocity.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps the exact velocity, while the game's packet clamps each axis to 3.9 and stores it scaled
 * to ints.
 */
public record ClientboundSetEntityMotionPacket(Entity entity, Vec3 motion) implements Packet<ClientGamePacketListener> {
    public ClientboundSetEntityMotionPacket(Entity entity) { this(entity, entity.m_20184_()); }
}
