// Stand-in for Minecraft 1.20.1's SimpleBitStorage (not the real one): values of `bits` bits packed into longs, none spanning two longs.
package net.minecraft.util;

public class SimpleBitStorage {
    private final int bits, size, perLong;
    private final long mask;
    private final long[] data;

    public SimpleBitStorage(int bits, int size) {
        this(bits, size, null);
    }

    // Wraps the given array, which must hold exactly the longs needed; a new zeroed one when null.
    public SimpleBitStorage(int bits, int size, long[] data) {
        if (bits < 1 || bits > 32) throw new IllegalArgumentException("Bits out of range: " + bits);
        this.bits = bits;
        this.size = size;
        this.perLong = 64 / bits;
        this.mask = (1L << bits) - 1L;
        int longs = (size + perLong - 1) / perLong;
        if (data != null && data.length != longs) {
            throw new IllegalArgumentException("Expected " + longs + " longs for " + size + " values of " + bits + " bits, got " + data.length);
        }
        this.data = data != null ? data : new long[longs];
    }

    // get
    public int m_13514_(int index) {
        int shift = (index % perLong) * bits;
        return (int) (data[index / perLong] >>> shift & mask);
    }

    // set
    public void m_13524_(int index, int value) {
        int shift = (index % perLong) * bits;
        int i = index / perLong;
        // Bad values are masked here and index is unchecked; the game's set rejects both.
        data[i] = data[i] & ~(mask << shift) | (value & mask) << shift;
    }

    // getRaw: the backing array itself.
    public long[] m_13513_() { return data; }
}
