package app.core;

/**
 * Builds a table with two int fields and one boolean field and returns its offset.
 */
public final class SettingsEncoder extends TableBase
{
    public static int encodeSettings(BufferWriter frameWriter, int streamId, int flags, boolean streamEnded)
    {
        frameWriter.startTable(3);
        frameWriter.addInt(1, flags, 0);
        frameWriter.addInt(0, streamId, 0);
        frameWriter.addBoolean(2, streamEnded, false);

        return frameWriter.endTable();
    }
}
