package app.core;

import kotlin.text.Charsets;

/** One attribute of the server's answer (name, id, values, publish time), and the stored form of its name. */
public final class AttributeRecord {
    public final String name;
    public final int id;
    public final String values;
    public final long publishTime;

    public AttributeRecord(RecordTable table) {
        int offset = table.fieldOffset(4);
        name = offset != 0 ? table.readString(offset + table.offset) : null;
        offset = table.fieldOffset(6);
        id = offset != 0 ? table.buffer.getInt(offset + table.offset) : 0;
        offset = table.fieldOffset(8);
        values = offset != 0 ? table.readString(offset + table.offset) : null;
        offset = table.fieldOffset(10);
        publishTime = offset != 0 ? table.buffer.getLong(offset + table.offset) : 0L;
    }

    // same byte-wise xor 0x78 as StoredRecord's values, undone by StoredRecord.decode
    public static byte[] encode(String name) {
        byte[] bytes = name.getBytes(Charsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] ^ 0x78);
        }
        return bytes;
    }
}
