/*
 * Serializes a list of AppEvent records into a BufferWriter. For each event, its string fields are
 * added to the writer first to get their offsets. AppEventWriter.encodeEvent then builds the event
 * record from those offsets plus the scalar fields. At the end, the collected record offsets
 * become an int vector, which is written as a field.
 */
package app.core;

import java.util.List;

import org.alex.analytics.biz.core.domain.AppEvent;

public class AppEventPayload extends PayloadBase {

    public List<AppEvent> events;
    public String name;

    public AppEventPayload(String name, List<AppEvent> list) {
        this.events = list;
        this.name = name;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public void encode(BufferWriter writer) {
        List<AppEvent> list = this.events;
        // A null list writes nothing, not even an empty vector.
        if (list == null) {
            return;
        }
        int[] eventOffsets = new int[list.size()];
        for (int i = 0; i < eventOffsets.length; i++) {
            AppEvent entity = this.events.get(i);
            int type = entity.getEventName();
            long time = entity.getEventTime();
            int networkType = entity.getNetworkType();
            int valueOffset = writer.addValue(entity.getEventValue());
            int typeOffset = writer.addValue(String.valueOf(type));
            // networkType is narrowed to a byte, so a value of 300 would be stored as 44.
            eventOffsets[i] = AppEventWriter.encodeEvent(
                    writer, typeOffset, valueOffset, time, (byte) networkType,
                    0, writer.addValue(""), entity.getVersionCode(),
                    writer.addValue(entity.getVersionName()),
                    writer.addValue(entity.getChannelId()),
                    writer.addValue(entity.getModuleName()), writer.addValue("4"));
        }
        writer.writeInt(IntFieldWriter.addIntField(writer,
                IntFieldWriter.createIntVector(writer, eventOffsets)));
    }
}
