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
import java.io.OutputStream;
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

    // read(File): plain or gzip NBT (told apart by the gzip magic bytes); null when the file does not exist.
    public static CompoundTag m_128937_(File file) throws IOException {
        if (!file.exists()) return null;
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            in.mark(2);
            int b0 = in.read(), b1 = in.read();
            in.reset();
            boolean gzip = b0 == 0x1f && b1 == 0x8b;
            return m_128928_(new DataInputStream(gzip ? new BufferedInputStream(new GZIPInputStream(in)) : in));
        }
    }

    // write(File): plain, uncompressed NBT.
    public static void m_128944_(CompoundTag tag, File file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            m_128941_(tag, out);
        }
    }

    // Gzip-compressed NBT, as saved data and level files are stored.
    public static CompoundTag readCompressed(InputStream in) throws IOException {
        return m_128928_(new DataInputStream(new BufferedInputStream(new GZIPInputStream(in))));
    }

    public static void writeCompressed(CompoundTag tag, OutputStream out) throws IOException {
        GZIPOutputStream gz = new GZIPOutputStream(out);
        DataOutputStream data = new DataOutputStream(new BufferedOutputStream(gz));
        m_128941_(tag, data);
        data.flush();
        gz.finish(); // leaves out open
    }

    public static CompoundTag readCompressed(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return readCompressed(in);
        }
    }

    public static void writeCompressed(CompoundTag tag, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            writeCompressed(tag, out);
        }
    }
}
