// Stand-in for Minecraft 1.20.1's SimpleBitStorage (not the real game): fixed-width values packed into longs, none spanning two longs.
package net.minecraft.util;

public class SimpleBitStorage {
    private final int bits;
    private final int perLong;
    private final long mask;
    private final long[] data;

    public SimpleBitStorage(int bits, int size) {
        this(bits, size, new long[(size + 64 / bits - 1) / (64 / bits)]);
    }

    public SimpleBitStorage(int bits, int size, long[] data) {
        this.bits = bits;
        this.perLong = 64 / bits;
        this.mask = (1L << bits) - 1L;
        if (data.length != (size + perLong - 1) / perLong) {
            throw new IllegalArgumentException("Invalid length given for storage, got: " + data.length);
        }
        this.data = data;
    }

    public int m_13514_(int index) { // get
        return (int) (data[index / perLong] >>> (index % perLong * bits) & mask);
    }

    public void m_13524_(int index, int value) { // set
        int shift = index % perLong * bits;
        data[index / perLong] = data[index / perLong] & ~(mask << shift) | (value & mask) << shift;
    }

    public long[] m_13513_() { return data; } // getRaw
}
