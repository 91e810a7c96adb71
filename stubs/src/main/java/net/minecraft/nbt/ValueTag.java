// Stand-in for Minecraft 1.20.1's primitive NBT tags (byte/short/int/long/float/double, arrays, string; not the real ones).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

// One class for every non-container tag: the type id plus a boxed value (Number, String or array).
public final class ValueTag implements Tag {
    private final byte id;
    private final Object value;

    public ValueTag(int id, Object value) {
        this.id = (byte) id;
        this.value = value;
    }

    public static ValueTag of(byte v) { return new ValueTag(TAG_BYTE, v); }
    public static ValueTag of(short v) { return new ValueTag(TAG_SHORT, v); }
    public static ValueTag of(int v) { return new ValueTag(TAG_INT, v); }
    public static ValueTag of(long v) { return new ValueTag(TAG_LONG, v); }
    public static ValueTag of(float v) { return new ValueTag(TAG_FLOAT, v); }
    public static ValueTag of(double v) { return new ValueTag(TAG_DOUBLE, v); }
    public static ValueTag of(String v) { return new ValueTag(TAG_STRING, Objects.requireNonNull(v)); }
    public static ValueTag of(byte[] v) { return new ValueTag(TAG_BYTE_ARRAY, v.clone()); }
    public static ValueTag of(int[] v) { return new ValueTag(TAG_INT_ARRAY, v.clone()); }
    public static ValueTag of(long[] v) { return new ValueTag(TAG_LONG_ARRAY, v.clone()); }

    @Override public byte getId() { return id; }
    public Object value() { return value; }
    public Number number() { return value instanceof Number n ? n : 0; }

    @Override
    public Tag m_6426_() {
        if (value instanceof byte[] a) return new ValueTag(id, a.clone());
        if (value instanceof int[] a) return new ValueTag(id, a.clone());
        if (value instanceof long[] a) return new ValueTag(id, a.clone());
        return this; // immutable
    }

    @Override
    public void write(DataOutput out) throws IOException {
        switch (id) {
            case TAG_BYTE -> out.writeByte(number().byteValue());
            case TAG_SHORT -> out.writeShort(number().shortValue());
            case TAG_INT -> out.writeInt(number().intValue());
            case TAG_LONG -> out.writeLong(number().longValue());
            case TAG_FLOAT -> out.writeFloat(number().floatValue());
            case TAG_DOUBLE -> out.writeDouble(number().doubleValue());
            case TAG_STRING -> out.writeUTF((String) value);
            case TAG_BYTE_ARRAY -> { byte[] a = (byte[]) value; out.writeInt(a.length); out.write(a); }
            case TAG_INT_ARRAY -> { int[] a = (int[]) value; out.writeInt(a.length); for (int v : a) out.writeInt(v); }
            case TAG_LONG_ARRAY -> { long[] a = (long[]) value; out.writeInt(a.length); for (long v : a) out.writeLong(v); }
            default -> throw new IOException("Bad tag id " + id);
        }
    }

    static ValueTag readPayload(int id, DataInput in) throws IOException {
        switch (id) {
            case TAG_BYTE: return of(in.readByte());
            case TAG_SHORT: return of(in.readShort());
            case TAG_INT: return of(in.readInt());
            case TAG_LONG: return of(in.readLong());
            case TAG_FLOAT: return of(in.readFloat());
            case TAG_DOUBLE: return of(in.readDouble());
            case TAG_STRING: return of(in.readUTF());
            case TAG_BYTE_ARRAY: { byte[] a = new byte[length(in)]; in.readFully(a); return new ValueTag(id, a); }
            case TAG_INT_ARRAY: { int[] a = new int[length(in)]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return new ValueTag(id, a); }
            case TAG_LONG_ARRAY: { long[] a = new long[length(in)]; for (int i = 0; i < a.length; i++) a[i] = in.readLong(); return new ValueTag(id, a); }
            default: throw new IOException("Bad tag id " + id);
        }
    }

    private static int length(DataInput in) throws IOException {
        int n = in.readInt();
        if (n < 0) throw new IOException("Negative array length " + n);
        return n;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ValueTag t && t.id == id && Objects.deepEquals(t.value, value);
    }

    @Override
    public int hashCode() {
        return 31 * id + Arrays.deepHashCode(new Object[] {value});
    }

    @Override
    public String toString() {
        return switch (id) {
            case TAG_BYTE -> value + "b";
            case TAG_SHORT -> value + "s";
            case TAG_LONG -> value + "L";
            case TAG_FLOAT -> value + "f";
            case TAG_DOUBLE -> value + "d";
            // Always double-quoted here, whereas Minecraft's SNBT output uses single quotes when
            // the first quote mark in the text is a double quote.
            case TAG_STRING -> '"' + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + '"';
            // Elements print bare here, whereas Minecraft suffixes each byte with B (and each long
            // below with L), as in [B;1B,2B].
            case TAG_BYTE_ARRAY -> "[B;" + Arrays.toString((byte[]) value).replaceAll("[\\[\\] ]", "") + "]";
            case TAG_INT_ARRAY -> "[I;" + Arrays.toString((int[]) value).replaceAll("[\\[\\] ]", "") + "]";
            case TAG_LONG_ARRAY -> "[L;" + Arrays.toString((long[]) value).replaceAll("[\\[\\] ]", "") + "]";
            default -> String.valueOf(value);
        };
    }
}
