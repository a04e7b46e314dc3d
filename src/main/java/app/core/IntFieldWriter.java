/*
 * Static helpers that write into a BufferWriter: one builds a single-slot object holding an int,
 * the other an int vector.
 */
package app.core;

public final class IntFieldWriter extends BufferTable {
    public static int addIntField(BufferWriter bufferWriter, int value) {
        bufferWriter.startObject(1);
        bufferWriter.addInt(0, value, 0);
        return bufferWriter.endObject();
    }

    public static int createIntVector(BufferWriter bufferWriter, int[] values) {
        bufferWriter.startVector(4, values.length, 4);
        // Elements are put from last to first, so values[0] is the final int written.
        for (int i = values.length - 1; i >= 0; i--) {
            bufferWriter.putInt(values[i]);
        }
        return bufferWriter.endVector();
    }
}
