// Stand-in for Minecraft 1.20.1's ClientboundDamageEventPacket (not the real game): tells clients an entity was hit, and by what.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

/**
 * Holds the objects themselves, while the game's packet carries the entity id and damage source
 * ids.
 */
public record ClientboundDamageEventPacket(Entity entity, DamageSource source) implements Packet<ClientGamePacketListener> {
}
