// Stand-in for Minecraft 1.21.1's FriendlyByteBuf: a growable byte buffer with VarLong coding.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private byte[] readable = new byte[0];
    private int readIndex;

    public FriendlyByteBuf writeVarLong(long value) {
        while ((value & ~0x7FL) != 0L) {
            written.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        written.write((int) value);
        return this;
    }

    public long readVarLong() {
        // Reads from a snapshot of the written bytes, which is refreshed only once the earlier
        // snapshot is used up.
        if (readIndex >= readable.length) readable = written.toByteArray();
        long value = 0L;
        int shift = 0;
        byte b;
        do {
            if (readIndex >= readable.length || shift > 63) throw new IllegalStateException("VarLong too big or truncated");
            b = readable[readIndex++];
            value |= (long) (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }
}
