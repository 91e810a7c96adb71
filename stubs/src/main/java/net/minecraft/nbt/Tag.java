// Stand-in for Minecraft 1.20.1's Tag (not the real one): one NBT value, its binary type id and payload I/O.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    // Type ids of the binary NBT format.
    int TAG_END = 0, TAG_BYTE = 1, TAG_SHORT = 2, TAG_INT = 3, TAG_LONG = 4, TAG_FLOAT = 5, TAG_DOUBLE = 6,
        TAG_BYTE_ARRAY = 7, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10, TAG_INT_ARRAY = 11, TAG_LONG_ARRAY = 12;

    byte getId();

    // copy
    Tag m_6426_();

    // Writes the payload only (no type id, no name).
    void write(DataOutput out) throws IOException;

    // Reads the payload of a tag of type id.
    static Tag read(int id, DataInput in, int depth) throws IOException {
        if (depth > 512) throw new IOException("NBT nested deeper than 512");
        switch (id) {
            case TAG_COMPOUND: return CompoundTag.readPayload(in, depth);
            case TAG_LIST: return ListTag.readPayload(in, depth);
            default: return ValueTag.readPayload(id, in);
        }
    }
}
