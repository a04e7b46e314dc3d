package app.core;

// Writes one app event table.
public final class AppEventWriter {
    public static int encodeEvent(BufferWriter w, int type, int value, long time, byte networkType, int flags,
                                  int extra, int versionCode, int versionName, int channel, int module, int sdk) {
        w.startTable(11);
        w.addLong(2, time, 0L);
        w.addOffset(10, sdk, 0);
        w.addOffset(9, module, 0);
        w.addOffset(8, channel, 0);
        w.addOffset(7, versionName, 0);
        w.addInt(6, versionCode, 0);
        w.addOffset(5, extra, 0);
        w.addInt(4, flags, 0);
        w.addOffset(1, value, 0);
        w.addOffset(0, type, 0);
        w.addByte(3, networkType, 0);
        return w.endTable();
    }
}
