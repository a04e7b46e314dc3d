package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

// Builds a flat buffer back to front (little endian), as FlatBufferBuilder does.
public class BufferWriter {
    public ByteBuffer bb;
    public int space;
    public int minAlign = 1;
    public int[] vtable = new int[0];
    public int objectStart;
    public int vectorCount;

    public BufferWriter(int size) {
        bb = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        space = size;
    }

    public int offset() {
        return bb.capacity() - space;
    }

    public void prep(int size, int additional) {
        if (size > minAlign) {
            minAlign = size;
        }
        int align = (~(bb.capacity() - space + additional) + 1) & (size - 1);
        while (space < align + size + additional) {
            int old = bb.capacity();
            ByteBuffer grown = ByteBuffer.allocate(old * 2).order(ByteOrder.LITTLE_ENDIAN);
            bb.position(0);
            grown.position(old);
            grown.put(bb);
            bb = grown;
            space += old;
        }
        for (int i = 0; i < align; i++) {
            bb.put(--space, (byte) 0);
        }
    }

    public void putInt(int x) {
        bb.putInt(space -= 4, x);
    }

    public void addByte(byte x) {
        prep(1, 0);
        bb.put(space -= 1, x);
    }

    public void addShort(short x) {
        prep(2, 0);
        bb.putShort(space -= 2, x);
    }

    public void addInt(int x) {
        prep(4, 0);
        putInt(x);
    }

    public void addLong(long x) {
        prep(8, 0);
        bb.putLong(space -= 8, x);
    }

    public void addOffset(int off) {
        prep(4, 0);
        putInt(offset() - off + 4);
    }

    public void startVector(int elemSize, int count, int alignment) {
        vectorCount = count;
        prep(4, elemSize * count);
        prep(alignment, elemSize * count);
    }

    public int endVector() {
        putInt(vectorCount);
        return offset();
    }

    public int addString(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        addByte((byte) 0);
        startVector(1, bytes.length, 1);
        space -= bytes.length;
        for (int i = 0; i < bytes.length; i++) {
            bb.put(space + i, bytes[i]);
        }
        return endVector();
    }

    public int addValue(String s) {
        return addString(s);
    }

    public void startTable(int fields) {
        vtable = new int[fields];
        objectStart = offset();
    }

    public void startObject(int fields) {
        startTable(fields);
    }

    public void addInt(int slot, int x, int def) {
        if (x != def) {
            addInt(x);
            vtable[slot] = offset();
        }
    }

    public void addLong(int slot, long x, long def) {
        if (x != def) {
            addLong(x);
            vtable[slot] = offset();
        }
    }

    public void addShort(int slot, short x, int def) {
        if (x != def) {
            addShort(x);
            vtable[slot] = offset();
        }
    }

    public void addByte(int slot, byte x, int def) {
        if (x != def) {
            addByte(x);
            vtable[slot] = offset();
        }
    }

    public void addBoolean(int slot, boolean x, boolean def) {
        if (x != def) {
            addByte((byte) (x ? 1 : 0));
            vtable[slot] = offset();
        }
    }

    public void addOffset(int slot, int off, int def) {
        if (off != def) {
            addOffset(off);
            vtable[slot] = offset();
        }
    }

    public int endTable() {
        addInt(0);
        int location = offset();
        int last = vtable.length - 1;
        while (last >= 0 && vtable[last] == 0) {
            last--;
        }
        for (int i = last; i >= 0; i--) {
            addShort((short) (vtable[i] != 0 ? location - vtable[i] : 0));
        }
        addShort((short) (location - objectStart));
        addShort((short) ((last + 3) * 2));
        bb.putInt(bb.capacity() - location, offset() - location);
        return location;
    }

    public int endObject() {
        return endTable();
    }

    public void finish(int root) {
        prep(minAlign, 4);
        addOffset(root);
    }

    // AppEventPayload ends its buffer by writing the root table this way.
    public void writeInt(int root) {
        finish(root);
    }

    public byte[] sizedByteArray() {
        byte[] out = new byte[offset()];
        for (int i = 0; i < out.length; i++) {
            out[i] = bb.get(space + i);
        }
        return out;
    }
}
