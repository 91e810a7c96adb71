// Stand-in for Minecraft 1.20.1's CompoundTag (not the real one): named tags in insertion order, binary NBT payload I/O.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    /**
     * Insertion order here; Minecraft's compound uses a HashMap, so its write and print order
     * differ.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override public byte getId() { return TAG_COMPOUND; }

    public Tag get(String key) { return tags.get(key); }
    public int size() { return tags.size(); }
    public boolean isEmpty() { return tags.isEmpty(); }

    // put
    public Tag m_128365_(String key, Tag tag) {
        if (tag == null) throw new NullPointerException("Null tag for " + key);
        return tags.put(key, tag);
    }
    public void m_128405_(String key, int v) { tags.put(key, ValueTag.of(v)); }        // putInt
    public void m_128356_(String key, long v) { tags.put(key, ValueTag.of(v)); }       // putLong
    public void m_128350_(String key, float v) { tags.put(key, ValueTag.of(v)); }      // putFloat
    public void m_128347_(String key, double v) { tags.put(key, ValueTag.of(v)); }     // putDouble
    public void m_128359_(String key, String v) { tags.put(key, ValueTag.of(v)); }     // putString
    public void m_128379_(String key, boolean v) { tags.put(key, ValueTag.of((byte) (v ? 1 : 0))); } // putBoolean
    /**
     * ValueTag.of copies the array; Minecraft's LongArrayTag keeps the caller's array, so later
     * changes to it show.
     */
    public void m_128388_(String key, long[] v) { tags.put(key, ValueTag.of(v)); }     // putLongArray

    // putUUID: stored as an int array of four ints, most significant first.
    public void m_128362_(String key, UUID id) {
        long hi = id.getMostSignificantBits(), lo = id.getLeastSignificantBits();
        tags.put(key, ValueTag.of(new int[] {(int) (hi >> 32), (int) hi, (int) (lo >> 32), (int) lo}));
    }

    // hasUUID
    public boolean m_128403_(String key) {
        return tags.get(key) instanceof ValueTag t && t.getId() == TAG_INT_ARRAY && ((int[]) t.value()).length == 4;
    }

    // getUUID: null when absent or not a UUID.
    public UUID m_128342_(String key) {
        if (!m_128403_(key)) return null;
        int[] a = (int[]) ((ValueTag) tags.get(key)).value();
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    // contains(key)
    public boolean m_128441_(String key) { return tags.containsKey(key); }

    // contains(key, type id)
    public boolean m_128425_(String key, int type) {
        Tag t = tags.get(key);
        return t != null && t.getId() == type;
    }

    // getAllKeys
    public Set<String> m_128431_() { return tags.keySet(); }

    // remove
    public void m_128473_(String key) { tags.remove(key); }

    private Number num(String key) {
        return tags.get(key) instanceof ValueTag t ? t.number() : 0;
    }
    public byte m_128445_(String key) { return num(key).byteValue(); }      // getByte
    public int m_128451_(String key) { return num(key).intValue(); }        // getInt
    public long m_128454_(String key) { return num(key).longValue(); }      // getLong
    public float m_128457_(String key) { return num(key).floatValue(); }    // getFloat
    public double m_128459_(String key) { return num(key).doubleValue(); }  // getDouble
    public boolean m_128471_(String key) { return m_128445_(key) != 0; }    // getBoolean

    // getString: "" when absent or not a string.
    public String m_128461_(String key) {
        return m_128425_(key, TAG_STRING) ? (String) ((ValueTag) tags.get(key)).value() : "";
    }

    // getLongArray: empty when absent; the stored array itself otherwise.
    public long[] m_128467_(String key) {
        return m_128425_(key, TAG_LONG_ARRAY) ? (long[]) ((ValueTag) tags.get(key)).value() : new long[0];
    }

    // getCompound: the stored compound, or a new empty one (not stored) when absent.
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    // getList(key, element type): the stored list if its elements have that type (or it is empty), else a new empty list.
    public ListTag m_128437_(String key, int type) {
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type)) return l;
        return new ListTag();
    }

    // copy (deep)
    @Override
    public CompoundTag m_6426_() {
        CompoundTag c = new CompoundTag();
        tags.forEach((k, v) -> c.tags.put(k, v.m_6426_()));
        return c;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(TAG_END);
    }

    static CompoundTag readPayload(DataInput in, int depth) throws IOException {
        CompoundTag c = new CompoundTag();
        byte id;
        while ((id = in.readByte()) != TAG_END) {
            String name = in.readUTF();
            c.tags.put(name, Tag.read(id, in, depth + 1));
        }
        return c;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("{");
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            if (b.length() > 1) b.append(',');
            String k = e.getKey();
            b.append(k.matches("[A-Za-z0-9._+-]+") ? k : ValueTag.of(k).toString()).append(':').append(e.getValue());
        }
        return b.append('}').toString();
    }
}
