package app.core;

// Writes an attribute of the attribute request: name, its int values, its id.
public final class IntVectorWriter {
    public static int write(BufferWriter builder, int[] values) {
        return IntFieldWriter.createIntVector(builder, values);
    }

    public static int writeRecord(BufferWriter builder, int name, int values, int id) {
        builder.startTable(3);
        builder.addInt(2, id, 0);
        builder.addOffset(1, values, 0);
        builder.addOffset(0, name, 0);
        return builder.endTable();
    }
}
