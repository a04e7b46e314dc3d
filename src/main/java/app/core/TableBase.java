package app.core;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

// A table inside a flat buffer: fields are found through the table's vtable.
public class TableBase {
    public int offset;
    public ByteBuffer buffer;

    public int fieldOffset(int vtableOffset) {
        int vtable = offset - buffer.getInt(offset);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }

    public int readOffset(int at) {
        return at + buffer.getInt(at);
    }

    public String readString(int at) {
        at += buffer.getInt(at);
        byte[] bytes = new byte[buffer.getInt(at)];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = buffer.get(at + 4 + i);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public int vectorLength(int field) {
        field += offset;
        return buffer.getInt(field + buffer.getInt(field));
    }

    public int vectorStart(int field) {
        field += offset;
        return field + buffer.getInt(field) + 4;
    }
}
