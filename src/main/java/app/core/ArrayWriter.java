package app.core;

// Vectors and the root table of the attribute request.
public final class ArrayWriter {
    static int offsets(BufferWriter builder, int[] items) {
        builder.startVector(4, items.length, 4);
        for (int i = items.length - 1; i >= 0; i--) builder.addOffset(items[i]);
        return builder.endVector();
    }

    public static int writeIntArray(BufferWriter builder, int[] items) {
        return offsets(builder, items);
    }

    public static int writeVector(BufferWriter builder, int[] items) {
        return offsets(builder, items);
    }

    public static int writeRecordArray(BufferWriter builder, int[] items) {
        return offsets(builder, items);
    }

    public static int writeRequest(BufferWriter b, int locale, long time, short reportAs, int androidId, int model,
                                   int deviceId, int packageName, int version, int channel, long installTime,
                                   long updateTime, int sourceIds, int events, int pollInterval, int records,
                                   int pollToken, int sdkVersion, int appSign, int osVersion, int timeZone, int buildId) {
        b.startTable(21);
        b.addLong(10, updateTime, 0L);
        b.addLong(9, installTime, 0L);
        b.addLong(1, time, 0L);
        b.addOffset(20, buildId, 0);
        b.addOffset(19, timeZone, 0);
        b.addOffset(18, osVersion, 0);
        b.addOffset(17, appSign, 0);
        b.addInt(16, sdkVersion, 0);
        b.addOffset(15, pollToken, 0);
        b.addOffset(14, records, 0);
        b.addInt(13, pollInterval, 0);
        b.addOffset(12, events, 0);
        b.addOffset(11, sourceIds, 0);
        b.addOffset(8, channel, 0);
        b.addInt(7, version, 0);
        b.addOffset(6, packageName, 0);
        b.addOffset(5, deviceId, 0);
        b.addOffset(4, model, 0);
        b.addOffset(3, androidId, 0);
        b.addOffset(0, locale, 0);
        b.addShort(2, reportAs, 0);
        return b.endTable();
    }
}
