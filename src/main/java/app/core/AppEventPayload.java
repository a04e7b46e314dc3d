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
        if (list == null) {
            return;
        }
        int[] eventOffsets = new int[list.size()];
        for (int i = 0; i < eventOffsets.length; i++) {
            AppEvent entity = (AppEvent) this.events.get(i);
            int type = entity.getEventName();
            long create_time_long = entity.getEventTime();
            int typeCode = entity.getNetworkType();
            int valueOffset = writer.addValue(entity.getEventValue());
            int typeOffset = writer.addValue(String.valueOf(type));
            int createTimeOffset = AppEventWriter.encodeEvent(
                    writer, typeOffset, valueOffset, create_time_long, (byte) typeCode,
                    0, writer.addValue(""), entity.getVersionCode(),
                    writer.addValue(entity.getVersionName()),
                    writer.addValue(entity.getChannelId()),
                    writer.addValue(entity.getModuleName()), writer.addValue("4"));
            eventOffsets[i] = createTimeOffset;
        }
        writer.writeInt(IntFieldWriter.addIntField(writer,
                IntFieldWriter.createIntVector(writer, eventOffsets)));
    }
}
