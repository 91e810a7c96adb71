// Stand-in for Minecraft 1.20.1's RegionFile (not the real one): an Anvil .mca file of 32x32 chunks, zlib chunk data in 4 KiB sectors.
package net.minecraft.world.level.chunk.storage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import net.minecraft.world.level.ChunkPos;

public class RegionFile implements AutoCloseable {
    private static final int SECTOR = 4096;
    private final RandomAccessFile file; // not a FileChannel, so an interrupted thread can still read and write
    // Header: 1024 location ints (sector offset << 8 | sector count), then 1024 timestamps (seconds).
    private final ByteBuffer header = ByteBuffer.allocate(2 * SECTOR);

    // (file, folder for oversized chunks (unused here), sync writes)
    public RegionFile(Path path, Path dir, boolean sync) throws IOException {
        file = new RandomAccessFile(path.toFile(), sync ? "rwd" : "rw");
        if (file.length() < header.capacity()) {
            file.setLength(header.capacity());
        }
        file.readFully(header.array());
    }

    private static int index(ChunkPos pos) { return (pos.f_45578_ & 31) + (pos.f_45579_ & 31) * 32; }

    // doesChunkExist: a location is set for it.
    public boolean m_63682_(ChunkPos pos) { return header.getInt(index(pos) * 4) != 0; }

    // getChunkDataInputStream: the chunk's uncompressed NBT stream, or null when absent.
    public DataInputStream m_63645_(ChunkPos pos) throws IOException {
        int location = header.getInt(index(pos) * 4);
        if (location == 0) return null;
        ByteBuffer sectors = ByteBuffer.allocate((location & 0xFF) * SECTOR);
        file.seek((long) (location >>> 8) * SECTOR);
        file.readFully(sectors.array());
        int length = sectors.getInt(0);
        // Corrupt entries throw here; the game logs them and returns null instead.
        if (length < 1 || length + 4 > sectors.capacity()) throw new IOException("Bad chunk length " + length + " at " + pos);
        InputStream raw = new ByteArrayInputStream(sectors.array(), 5, length - 1);
        return new DataInputStream(switch (sectors.get(4)) {
            case 1 -> new GZIPInputStream(raw);
            case 2 -> new InflaterInputStream(raw);
            case 3 -> raw;
            default -> throw new IOException("Unknown chunk compression " + sectors.get(4) + " at " + pos);
        });
    }

    // getChunkDataOutputStream: zlib-compresses what is written and stores it when closed.
    public DataOutputStream m_63678_(ChunkPos pos) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        return new DataOutputStream(new DeflaterOutputStream(bytes) {
            @Override
            public void close() throws IOException {
                super.close();
                store(pos, bytes.toByteArray());
            }
        });
    }

    // Keeps the chunk's sectors when it still fits in them, else appends it at the end of the file.
    private void store(ChunkPos pos, byte[] zlib) throws IOException {
        int i = index(pos);
        int count = (zlib.length + 5 + SECTOR - 1) / SECTOR;
        // Oversized chunks throw here; the game writes them to a separate .mcc file instead.
        if (count > 255) throw new IOException("Chunk " + pos + " too large for one region entry");
        int old = header.getInt(i * 4);
        // Freed sectors are never reused here, unlike the game, which tracks free sectors.
        long offset = old != 0 && (old & 0xFF) >= count ? old >>> 8 : (file.length() + SECTOR - 1) / SECTOR;
        ByteBuffer data = ByteBuffer.allocate(count * SECTOR);
        data.putInt(zlib.length + 1).put((byte) 2).put(zlib);
        file.seek(offset * SECTOR);
        file.write(data.array());
        header.putInt(i * 4, (int) offset << 8 | count);
        header.putInt(SECTOR + i * 4, (int) (System.currentTimeMillis() / 1000L));
        file.seek(0);
        file.write(header.array());
    }

    // flush
    public void m_63637_() throws IOException { file.getFD().sync(); }

    @Override
    public void close() throws IOException { file.close(); }
}
