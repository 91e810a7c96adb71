// Stand-in for Minecraft 1.20.1's NbtIo (not the real one): reads and writes binary NBT (a named root compound), gzip where asked.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class NbtIo {
    // read: the root must be a compound; its name is read and dropped.
    public static CompoundTag m_128928_(DataInput in) throws IOException {
        int id = in.readByte();
        if (id != Tag.TAG_COMPOUND) throw new IOException("Root tag must be a named compound tag, got type " + id);
        in.readUTF();
        return CompoundTag.readPayload(in, 0);
    }

    // write: the root is written as a compound with an empty name.
    public static void m_128941_(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(Tag.TAG_COMPOUND);
        out.writeUTF("");
        tag.write(out);
    }

    // readCompressed(File): gzip NBT, as saved data and level files are stored.
    public static CompoundTag m_128937_(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return m_128928_(new DataInputStream(new BufferedInputStream(new GZIPInputStream(in))));
        }
    }

    // writeCompressed(File): gzip NBT.
    public static void m_128944_(CompoundTag tag, File file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(new FileOutputStream(file))))) {
            m_128941_(tag, out);
        }
    }
}

