package app.core;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

// A growable queue of bytes: written at the end, read from the front.
public class Buffer {
    public byte[] data = new byte[64];
    public int pos;
    public long size;

    public Buffer write(byte[] source, int offset, int count) {
        int end = pos + (int) size;
        if (end + count > data.length) {
            data = Arrays.copyOfRange(data, pos, Math.max(data.length, (int) size + count) * 2);
            pos = 0;
            end = (int) size;
        }
        System.arraycopy(source, offset, data, end, count);
        size += count;
        return this;
    }

    public Buffer writeByte(int b) {
        return write(new byte[]{(byte) b}, 0, 1);
    }

    public Buffer writeUtf8(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        return write(bytes, 0, bytes.length);
    }

    public byte[] readByteArray(long count) {
        byte[] out = Arrays.copyOfRange(data, pos, pos + (int) count);
        pos += (int) count;
        size -= count;
        return out;
    }
}
