// Stand-in for Forge 47's SimpleChannel (not the real Forge): indexed messages encoded to bytes; an in-process client gets them decoded and handled.
package net.minecraftforge.network.simple;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Nothing leaves the process: unlike Forge's channel, each send encodes the message, then either
 * has the in-process client decode and handle it or only decodes it, and appends a Sent record
 * that getSent reads until clearSent empties the log.
 */
public class SimpleChannel {
    // Host: decides whether the in-process client receives a server packet sent to this target (null: no client).
    public static volatile Predicate<PacketDistributor.PacketTarget> localClient;
    // Host: the server-side player of the in-process client, sender of sendToServer packets (null: none).
    public static volatile Supplier<ServerPlayer> localClientPlayer;

    // One sent packet: where it went, the decoded message, its bytes, and whether a handler ran.
    public record Sent(PacketDistributor.PacketTarget target, NetworkDirection direction, Object message, byte[] bytes, boolean handled) {
    }

    private record Codec<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
    }

    private final ResourceLocation name;
    private final String protocolVersion;
    private final Predicate<String> clientAcceptedVersions;
    private final Predicate<String> serverAcceptedVersions;
    private final Map<Integer, Codec<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Codec<?>> byType = new HashMap<>();
    private final List<Sent> sent = new ArrayList<>();

    public SimpleChannel(ResourceLocation name, String protocolVersion, Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        this.name = name;
        this.protocolVersion = protocolVersion;
        this.clientAcceptedVersions = clientAcceptedVersions;
        this.serverAcceptedVersions = serverAcceptedVersions;
    }

    public ResourceLocation getName() { return name; }
    public String getProtocolVersion() { return protocolVersion; }
    /**
     * Takes a version string and tests it against both predicates; Forge's method takes a
     * connection and asks whether the remote side has this channel.
     */
    public boolean isRemotePresent(String version) { return clientAcceptedVersions.test(version) && serverAcceptedVersions.test(version); }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        registerMessage(index, messageType, encoder, decoder, messageConsumer, Optional.empty());
    }

    public synchronized <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                                 Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer,
                                                 Optional<NetworkDirection> networkDirection) {
        if (index < 0 || index > 255 || byIndex.containsKey(index) || byType.containsKey(messageType)) {
            throw new IllegalArgumentException("Bad or duplicate message index " + index + " / type " + messageType.getName() + " on " + name);
        }
        Codec<M> codec = new Codec<>(index, messageType, encoder, decoder, messageConsumer, networkDirection);
        byIndex.put(index, codec);
        byType.put(messageType, codec);
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) {
        return new MessageBuilder<>(this, type, id, Optional.empty());
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, Optional.of(direction));
    }

    // The packet bytes: message index, then the encoder's output.
    @SuppressWarnings("unchecked")
    public synchronized <M> byte[] encode(M message) {
        Codec<M> codec = (Codec<M>) byType.get(message.getClass());
        if (codec == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        }
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeByte(codec.index());
        codec.encoder().accept(message, buf);
        return buf.array();
    }

    // Decodes the bytes and runs the message's handler; returns the decoded message.
    @SuppressWarnings("unchecked")
    public Object receive(byte[] bytes, NetworkDirection direction, ServerPlayer sender) {
        FriendlyByteBuf buf = new FriendlyByteBuf(bytes);
        Codec<Object> codec;
        synchronized (this) {
            codec = (Codec<Object>) byIndex.get(buf.readUnsignedByte() & 0xFF);
        }
        if (codec == null) {
            throw new IllegalStateException("Unknown message index on " + name);
        }
        if (codec.direction().isPresent() && codec.direction().get() != direction) {
            throw new IllegalStateException("Message " + codec.type().getName() + " received in the wrong direction " + direction);
        }
        Object message = codec.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        // The handler runs on the thread that called send or sendToServer, before that call
        // returns, not on a network thread of the receiving side as in Forge.
        codec.handler().accept(message, () -> context);
        return message;
    }

    private Object decodeOnly(byte[] bytes) {
        FriendlyByteBuf buf = new FriendlyByteBuf(bytes);
        Codec<?> codec;
        synchronized (this) {
            codec = byIndex.get(buf.readUnsignedByte() & 0xFF);
        }
        return codec.decoder().apply(buf);
    }

    // Server to client: encoded, then decoded and handled if the in-process client is among the receivers.
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        byte[] bytes = encode(message);
        Predicate<PacketDistributor.PacketTarget> client = localClient;
        boolean deliver = target.getDistributor() != PacketDistributor.SERVER && client != null && client.test(target);
        // An undelivered packet is still decoded, which Forge never does on the sending side, so
        // its Sent record holds the message object too.
        Object decoded = deliver ? receive(bytes, NetworkDirection.PLAY_TO_CLIENT, null) : decodeOnly(bytes);
        log(new Sent(target, NetworkDirection.PLAY_TO_CLIENT, decoded, bytes, deliver));
    }

    // Client to server: handled with the in-process client's player as sender, if there is one.
    public <M> void sendToServer(M message) {
        byte[] bytes = encode(message);
        Supplier<ServerPlayer> player = localClientPlayer;
        boolean deliver = player != null;
        Object decoded = deliver ? receive(bytes, NetworkDirection.PLAY_TO_SERVER, player.get()) : decodeOnly(bytes);
        log(new Sent(PacketDistributor.SERVER.noArg(), NetworkDirection.PLAY_TO_SERVER, decoded, bytes, deliver));
    }

    private synchronized void log(Sent entry) {
        sent.add(entry);
    }

    public synchronized List<Sent> getSent() {
        return List.copyOf(sent);
    }

    // Packets sent through one distributor (PLAYER, TRACKING_ENTITY_AND_SELF, ALL, ...).
    public synchronized List<Sent> getSent(PacketDistributor<?> distributor) {
        return sent.stream().filter(s -> s.target().getDistributor() == distributor).toList();
    }

    public synchronized void clearSent() {
        sent.clear();
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final Optional<NetworkDirection> direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(SimpleChannel channel, Class<M> type, int id, Optional<NetworkDirection> direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }
        public MessageBuilder<M> consumerNetworkThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) { this.consumer = consumer; return this; }

        // Runs the handler as enqueued work and marks the packet handled.
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = (msg, ctx) -> {
                ctx.get().enqueueWork(() -> consumer.accept(msg, ctx));
                ctx.get().setPacketHandled(true);
            };
            return this;
        }

        public void add() {
            channel.registerMessage(id, type, encoder, decoder, consumer, direction);
        }
    }
}
