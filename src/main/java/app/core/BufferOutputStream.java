/*
 * Adapts a Buffer to the OutputStream API so stream-writing code can fill it directly; every write
 * goes straight through to the buffer.
 */
package app.core;

import java.io.OutputStream;

/**
 * An {@link OutputStream} which pushes bytes to a {@link Buffer}.
 */
public class BufferOutputStream extends OutputStream {

    public final Buffer buffer;

    public BufferOutputStream(Buffer buffer) {
        super();
        this.buffer = buffer;
    }

    /**
     * Closing leaves the wrapped buffer untouched, so it stays usable afterwards.
     */
    @Override
    public void close() {
        /* Do nothing */
    }

    @Override
    public void flush() {
    }

    @Override
    public String toString() {
        return BundleFactory.appendAndBuild(new StringBuilder(), buffer, ".outputStream()");
    }

    @Override
    public void write(int perByte) {
        // The cast keeps only the low eight bits of the int, as write(int) requires.
        buffer.writeByte((byte) perByte);
    }

    @Override
    public void write(byte[] data, int offset, int byteCount) {
        buffer.write(data, offset, byteCount);
    }
}
