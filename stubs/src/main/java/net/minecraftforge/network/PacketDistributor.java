// Stand-in for Forge 47's PacketDistributor (not the real Forge): who a server packet goes to (a player, an entity's trackers, all).
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import java.util.function.Supplier;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>("PLAYER");
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>("TRACKING_ENTITY");
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>("TRACKING_ENTITY_AND_SELF");
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>("ALL");
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>("SERVER");

    private final String name;

    private PacketDistributor(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    public PacketTarget with(Supplier<T> input) {
        // The supplier is called here, when the target is made; Forge calls it only when a packet
        // is actually sent to the target.
        return new PacketTarget(this, input.get());
    }

    public PacketTarget noArg() {
        return new PacketTarget(this, null);
    }

    @Override
    public String toString() { return name; }

    // A distributor and its argument (the player or entity); null for ALL/SERVER.
    public static final class PacketTarget {
        private final PacketDistributor<?> distributor;
        private final Object target;

        PacketTarget(PacketDistributor<?> distributor, Object target) {
            this.distributor = distributor;
            this.target = target;
        }

        public PacketDistributor<?> getDistributor() { return distributor; }
        public Object getTarget() { return target; }

        @Override
        public String toString() { return target == null ? distributor.name : distributor.name + "(" + target + ")"; }
    }
}
