// Stand-in for Minecraft 1.20.1's RegionFile (not the real game): an Anvil .mca file (4 KiB offset table, timestamps, zlib chunks).
package net.minecraft.world.level.chunk.storage;

import net.minecraft.world.level.ChunkPos;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Path;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class RegionFile implements AutoCloseable {
    private final RandomAccessFile file;
    private final int[] offsets = new int[1024];

    public RegionFile(Path path, Path dir, boolean sync) throws IOException {
        file = new RandomAccessFile(path.toFile(), "rw");
        if (file.length() < 8192) {
            file.setLength(8192);
        }
        file.seek(0);
        for (int i = 0; i < 1024; i++) {
            offsets[i] = file.readInt();
        }
    }

    private static int index(ChunkPos pos) { return (pos.f_45578_ & 31) + (pos.f_45579_ & 31) * 32; }

    public boolean m_63682_(ChunkPos pos) { return offsets[index(pos)] != 0; } // doesChunkExist

    public DataInputStream m_63645_(ChunkPos pos) throws IOException { // getChunkDataInputStream
        int offset = offsets[index(pos)];
        if (offset == 0) {
            return null;
        }
        file.seek((long) (offset >>> 8) * 4096);
        int length = file.readInt();
        int compression = file.readByte();
        byte[] bytes = new byte[length - 1];
        file.readFully(bytes);
        if (compression != 2) {
            throw new IOException("Unsupported chunk compression " + compression);
        }
        return new DataInputStream(new InflaterInputStream(new ByteArrayInputStream(bytes)));
    }

    // The chunk is written on close, at the end of the file, and the tables updated.
    public DataOutputStream m_63678_(ChunkPos pos) { // getChunkDataOutputStream
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        return new DataOutputStream(new DeflaterOutputStream(bytes) {
            @Override
            public void close() throws IOException {
                super.close();
                RegionFile.this.write(index(pos), bytes.toByteArray());
            }
        });
    }

    private void write(int index, byte[] data) throws IOException {
        long start = (file.length() + 4095) / 4096 * 4096;
        int sectors = (data.length + 5 + 4095) / 4096;
        file.seek(start);
        file.writeInt(data.length + 1);
        file.writeByte(2);
        file.write(data);
        file.setLength(start + (long) sectors * 4096);
        offsets[index] = (int) (start / 4096) << 8 | sectors;
        file.seek(index * 4L);
        file.writeInt(offsets[index]);
        file.seek(4096 + index * 4L);
        file.writeInt((int) (System.currentTimeMillis() / 1000));
    }

    public void m_63637_() throws IOException { // flush
        file.getFD().sync();
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
