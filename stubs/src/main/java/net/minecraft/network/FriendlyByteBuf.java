// Stand-in for Minecraft 1.20.1's FriendlyByteBuf (not the real game): a growable byte buffer with separate write and read positions.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private byte[] data;
    private int writeIndex;
    private int readIndex;

    public FriendlyByteBuf() { this(new byte[0]); }

    // A buffer to read the given bytes from.
    public FriendlyByteBuf(byte[] bytes) {
        data = bytes.clone();
        writeIndex = bytes.length;
    }

    public byte[] array() { return Arrays.copyOf(data, writeIndex); }
    public int readableBytes() { return writeIndex - readIndex; }

    private ByteBuffer put(int n) {
        if (writeIndex + n > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writeIndex + n + 16));
        ByteBuffer b = ByteBuffer.wrap(data, writeIndex, n);
        writeIndex += n;
        return b;
    }

    private ByteBuffer get(int n) {
        if (readIndex + n > writeIndex) throw new IndexOutOfBoundsException("read past end of buffer");
        ByteBuffer b = ByteBuffer.wrap(data, readIndex, n);
        readIndex += n;
        return b;
    }

    public FriendlyByteBuf writeByte(int v) { put(1).put((byte) v); return this; }
    public byte readByte() { return get(1).get(); }
    public short readUnsignedByte() { return (short) (readByte() & 0xFF); }
    public FriendlyByteBuf writeBoolean(boolean v) { return writeByte(v ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }
    public FriendlyByteBuf writeShort(int v) { put(2).putShort((short) v); return this; }
    public short readShort() { return get(2).getShort(); }
    public FriendlyByteBuf writeInt(int v) { put(4).putInt(v); return this; }
    public int readInt() { return get(4).getInt(); }
    public FriendlyByteBuf writeLong(long v) { put(8).putLong(v); return this; }
    public long readLong() { return get(8).getLong(); }
    public FriendlyByteBuf writeFloat(float v) { put(4).putFloat(v); return this; }
    public float readFloat() { return get(4).getFloat(); }
    public FriendlyByteBuf writeDouble(double v) { put(8).putDouble(v); return this; }
    public double readDouble() { return get(8).getDouble(); }

    public FriendlyByteBuf writeBytes(byte[] bytes) { put(bytes.length).put(bytes); return this; }
    public byte[] readBytes(int n) { byte[] b = new byte[n]; get(n).get(b); return b; }

    // Strings as a length-prefixed UTF-8 byte run; UUIDs as two longs.
    public FriendlyByteBuf writeUtf(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        // A plain four-byte length with no size limit, where Minecraft writes a VarInt length and
        // rejects strings longer than 32767 characters.
        writeInt(b.length);
        return writeBytes(b);
    }

    public String readUtf() { return new String(readBytes(readInt()), StandardCharsets.UTF_8); }

    public FriendlyByteBuf writeUUID(UUID id) { writeLong(id.getMostSignificantBits()); return writeLong(id.getLeastSignificantBits()); }
    public UUID readUUID() { return new UUID(readLong(), readLong()); }

    public FriendlyByteBuf writeVarInt(int v) {
        while ((v & ~0x7F) != 0) { writeByte((v & 0x7F) | 0x80); v >>>= 7; }
        return writeByte(v);
    }

    public int readVarInt() {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = readByte();
            v |= (b & 0x7F) << shift;
            // When the fifth byte still has its continuation bit set, this returns the value built
            // so far, where Minecraft reads on and throws a VarInt too big error.
            if ((b & 0x80) == 0 || shift >= 28) return v;
        }
    }

    public FriendlyByteBuf writeEnum(Enum<?> e) { return writeVarInt(e.ordinal()); }
    public <E extends Enum<E>> E readEnum(Class<E> type) { return type.getEnumConstants()[readVarInt()]; }

    public FriendlyByteBuf writeResourceLocation(ResourceLocation id) { return writeUtf(id.toString()); }
    public ResourceLocation readResourceLocation() { return ResourceLocation.parse(readUtf()); }

    /**
     * Three separate ints (12 bytes), where Minecraft packs the position into one long with
     * asLong.
     */
    public FriendlyByteBuf writeBlockPos(BlockPos pos) { return writeInt(pos.m_123341_()).writeInt(pos.m_123342_()).writeInt(pos.m_123343_()); }
    public BlockPos readBlockPos() { return new BlockPos(readInt(), readInt(), readInt()); }
}
