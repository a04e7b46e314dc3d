package app.core;

public final class IntFieldWriter extends BufferTable {
    public static int addIntField(BufferWriter bufferWriter, int i) {
        bufferWriter.startObject(1);
        bufferWriter.addInt(0, i, 0);
        return bufferWriter.endObject();
    }

    public static int createIntVector(BufferWriter bufferWriter, int[] iArr) {
        bufferWriter.startVector(4, iArr.length, 4);
        for (int length = iArr.length - 1; length >= 0; length--) {
            bufferWriter.putInt(iArr[length]);
        }
        return bufferWriter.endVector();
    }
}
