/*
 * Declares the mod's single network channel, registers five message types on it, and provides the
 * helpers that send them. Four types flow from server to client: player state, synced config
 * values, infected-waterlogged positions per chunk, and particle triggers. One type flows from
 * client to server: the skin model. Every handler defers its work through handle, so cache and
 * world updates run on the main game thread and not the thread that decoded the packet. Each
 * record's encode and decode must read and write the same fields in the same order, using the
 * shared UUID and string helpers at the bottom.
 */
package com.example.examplemod;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.Supplier;

import com.example.examplemod.AfterdeathStage.ZombieStage;
import com.example.examplemod.client.ClientPlayerStateCache;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The afterdeath:main channel. The server sends player state, the synced server config,
 * infected-waterlogged marks and particle requests; the client sends its skin model.
 */
public final class AfterdeathNetwork {
    /**
     * Both the client and server predicates compare against this string, so a peer that announces
     * any other version is refused the channel.
     */
    private static final String VERSION = "1";
    /**
     * Holds null until register() runs, so register() must be called before any sender below.
     */
    private static SimpleChannel CHANNEL;

    private AfterdeathNetwork() {
    }

    public static void register() {
        CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation(ExampleMod.MODID, "main"),
                () -> VERSION, VERSION::equals, VERSION::equals);
        // Message ids are assigned from 0 in registration order (0 state through 4 skin model), so
        // both sides must register in this exact order or packets decode as the wrong type.
        int id = 0;
        CHANNEL.registerMessage(id++, StateMsg.class, StateMsg::encode, StateMsg::decode,
                (msg, ctx) -> handle(ctx, () -> ClientPlayerStateCache.update(msg)));
        CHANNEL.registerMessage(id++, ConfigMsg.class, ConfigMsg::encode, ConfigMsg::decode,
                (msg, ctx) -> handle(ctx, () -> Config.applySyncedServerOptions(msg.keys(), msg.values())));
        CHANNEL.registerMessage(id++, WaterloggedMsg.class, WaterloggedMsg::encode, WaterloggedMsg::decode,
                (msg, ctx) -> handle(ctx, () -> InfectedWaterloggedData.applyClientChunk(msg.chunkX(), msg.chunkZ(), msg.positions())));
        CHANNEL.registerMessage(id++, ParticlesMsg.class, ParticlesMsg::encode, ParticlesMsg::decode,
                (msg, ctx) -> handle(ctx, () -> ClientPlayerStateCache.onParticles(msg.id(), msg.type())));
        // Client to server: the sender's skin model, which picks the zombie sound pitch.
        CHANNEL.registerMessage(id++, SlimModelMsg.class, SlimModelMsg::encode, SlimModelMsg::decode, (msg, ctx) -> {
            // The sender is read before the work is queued. It is null when the packet did not
            // arrive from a server player connection, and the queued work then does nothing.
            ServerPlayer sender = ctx.get().getSender();
            handle(ctx, () -> {
                // The skin model is stored against the sender's id from m_20148_, not against
                // anything in the message, so a client can only set its own value.
                if (sender != null) AfterdeathEvents.setSlimModel(sender.m_20148_(), msg.slim());
            });
        });
    }

    /**
     * enqueueWork moves the job onto the main thread. Marking the packet handled tells Forge it
     * was consumed.
     */
    private static void handle(Supplier<NetworkEvent.Context> ctx, Runnable work) {
        ctx.get().enqueueWork(work);
        ctx.get().setPacketHandled(true);
    }

    // ─── Senders ───────────────────────────────────────────────────────────────

    public static void syncStateToTrackingAndSelf(ServerPlayer player) {
        // One packet goes to every client that tracks the player and one goes to the player's own
        // client.
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player), StateMsg.of(player));
    }

    /** Sends the target's state to one tracker. */
    public static void syncStateTo(ServerPlayer target, ServerPlayer tracker) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> tracker), StateMsg.of(target));
    }

    /** Sends every player of the receiver's level to it; a dimension change sends them again. */
    public static void syncAllStatesTo(ServerPlayer player) {
        // The receiver gets a separate packet for each player in the list, each addressed only to
        // it.
        for (ServerPlayer other : player.m_284548_().m_6907_()) {
            syncStateTo(other, player);
        }
    }

    public static void syncServerConfigTo(ServerPlayer player) {
        // The keys and their values travel as parallel arrays, in the order Config supplies them.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new ConfigMsg(Config.SERVER_UI_SYNC_KEYS, Config.collectServerUiSyncValues()));
    }

    public static void syncInfectedWaterloggedChunk(ServerPlayer player, ServerLevel level, ChunkPos chunk) {
        // The chunk's two coordinate fields become chunkX and chunkZ. Its positions are packed
        // longs taken from the level's saved data.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new WaterloggedMsg(chunk.f_45578_, chunk.f_45579_,
                InfectedWaterloggedData.get(level).positionsForChunk(chunk)));
    }

    public static void sendParticlesToTrackingAndSelf(ServerPlayer player, int type) {
        // The type number is passed through unchanged. The receiver pairs it with the player's id
        // to decide what to show.
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player), new ParticlesMsg(player.m_20148_(), type));
    }

    /** Sent by the client once its local player exists: true for the slim (Alex) model. */
    public static void sendSlimModelToServer(boolean slim) {
        CHANNEL.sendToServer(new SlimModelMsg(slim));
    }

    // ─── Messages ──────────────────────────────────────────────────────────────

    /** A player's afterdeath state as ClientPlayerStateCache exposes it; stage is null for humans. */
    public record StateMsg(UUID id, boolean zombie, int infection, ZombieStage stage, int surgeryRottenFleshCount,
                           String undeadType, boolean sheared, long zombieAgeTicks, int dryingProgress, long netherTimeTicks) {
        /**
         * Takes a snapshot of the player's current data at send time. Later changes need another
         * send.
         */
        public static StateMsg of(ServerPlayer p) {
            return new StateMsg(p.m_20148_(), AfterdeathPlayerData.isZombie(p), AfterdeathPlayerData.getInfection(p),
                    AfterdeathStage.zombieStage(p), AfterdeathPlayerData.getSurgeryRottenFleshCount(p),
                    AfterdeathPlayerData.getUndeadType(p), AfterdeathPlayerData.isSheared(p),
                    AfterdeathPlayerData.getZombieAgeTicks(p), AfterdeathPlayerData.getDryingProgress(p),
                    AfterdeathPlayerData.getNetherTimeTicks(p));
        }

        public static StateMsg human(UUID id) {
            // For a human, stage is null, which encodes as -1. undeadType keeps the placeholder
            // "zombie" so that writeString never receives null.
            return new StateMsg(id, false, 0, null, 0, "zombie", false, 0L, 0, 0L);
        }

        public void encode(FriendlyByteBuf buf) {
            writeUuid(buf, id);
            buf.writeBoolean(zombie);
            buf.writeInt(infection);
            // -1 marks "no stage"; any other value is the enum ordinal. Reordering ZombieStage
            // therefore changes what clients decode.
            buf.writeInt(stage == null ? -1 : stage.ordinal());
            buf.writeInt(surgeryRottenFleshCount);
            writeString(buf, undeadType);
            buf.writeBoolean(sheared);
            buf.writeLong(zombieAgeTicks);
            buf.writeInt(dryingProgress);
            buf.writeLong(netherTimeTicks);
        }

        public static StateMsg decode(FriendlyByteBuf buf) {
            UUID id = readUuid(buf);
            boolean zombie = buf.readBoolean();
            int infection = buf.readInt();
            int stage = buf.readInt();
            // Java evaluates constructor arguments left to right, so the remaining reads happen in
            // the order encode wrote them: flesh count, type, sheared, age, drying, nether time.
            return new StateMsg(id, zombie, infection, stage < 0 ? null : ZombieStage.values()[stage], buf.readInt(),
                    readString(buf), buf.readBoolean(), buf.readLong(), buf.readInt(), buf.readLong());
        }
    }

    public record ConfigMsg(String[] keys, int[] values) {
        public void encode(FriendlyByteBuf buf) {
            // keys.length sets the count, so values must be at least as long as keys.
            buf.writeInt(keys.length);
            for (int i = 0; i < keys.length; i++) {
                writeString(buf, keys[i]);
                buf.writeInt(values[i]);
            }
        }

        public static ConfigMsg decode(FriendlyByteBuf buf) {
            // The count read here sizes both arrays. Each key is then read before its value,
            // matching encode.
            int n = buf.readInt();
            String[] keys = new String[n];
            int[] values = new int[n];
            for (int i = 0; i < n; i++) {
                keys[i] = readString(buf);
                values[i] = buf.readInt();
            }
            return new ConfigMsg(keys, values);
        }
    }

    /** Every infected-waterlogged position (BlockPos longs) of one chunk; replaces the client's marks there. */
    public record WaterloggedMsg(int chunkX, int chunkZ, long[] positions) {
        public void encode(FriendlyByteBuf buf) {
            buf.writeInt(chunkX);
            buf.writeInt(chunkZ);
            // The length is written first so decode can size its array. An empty array still sends
            // the two coordinates, which clears that chunk's marks on the client.
            buf.writeInt(positions.length);
            for (long p : positions) buf.writeLong(p);
        }

        public static WaterloggedMsg decode(FriendlyByteBuf buf) {
            int x = buf.readInt();
            int z = buf.readInt();
            long[] positions = new long[buf.readInt()];
            for (int i = 0; i < positions.length; i++) positions[i] = buf.readLong();
            return new WaterloggedMsg(x, z, positions);
        }
    }

    public record ParticlesMsg(UUID id, int type) {
        public void encode(FriendlyByteBuf buf) {
            writeUuid(buf, id);
            buf.writeInt(type);
        }

        public static ParticlesMsg decode(FriendlyByteBuf buf) {
            return new ParticlesMsg(readUuid(buf), buf.readInt());
        }
    }

    public record SlimModelMsg(boolean slim) {
        public void encode(FriendlyByteBuf buf) {
            buf.writeBoolean(slim);
        }

        public static SlimModelMsg decode(FriendlyByteBuf buf) {
            return new SlimModelMsg(buf.readBoolean());
        }
    }

    /**
     * A UUID is sent as 16 bytes: the most significant long first, then the least significant.
     */
    private static void writeUuid(FriendlyByteBuf buf, UUID id) {
        buf.writeLong(id.getMostSignificantBits());
        buf.writeLong(id.getLeastSignificantBits());
    }

    private static UUID readUuid(FriendlyByteBuf buf) {
        return new UUID(buf.readLong(), buf.readLong());
    }

    private static void writeString(FriendlyByteBuf buf, String s) {
        // The prefix counts UTF-8 bytes, not characters. For example, "zombie" is written as the
        // int 6 followed by 6 bytes, 10 bytes in total.
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        buf.writeInt(bytes.length);
        buf.writeBytes(bytes);
    }

    private static String readString(FriendlyByteBuf buf) {
        // Reads exactly the prefixed number of bytes, leaving the buffer positioned at the next
        // field.
        byte[] bytes = new byte[buf.readInt()];
        for (int i = 0; i < bytes.length; i++) bytes[i] = buf.readByte();
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
