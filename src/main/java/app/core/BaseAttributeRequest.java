package app.core;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;

import java.util.TimeZone;

// A request to the attribute server; the subclass builds its flat-buffer payload.
public abstract class BaseAttributeRequest extends BaseApiRequest {
    public final Context context;
    public final ReportSession session;
    public final ReportSession.SessionConfig config;

    public BaseAttributeRequest(Context context, String action, ReportSession session, ReportSession.SessionConfig config) {
        super(action);
        this.context = context;
        this.session = session;
        this.config = config;
    }

    @Override
    public RequestUrl url() {
        return new RequestUrl(session.baseUrl + "/" + tag);
    }

    // Writes the stored key/value records as tables; null when there is no store or nothing in it.
    public static int[] collectRecordOffsets(BufferWriter builder) {
        AttributeStore store = AttributeStore.instance;
        if (store == null || store.database == null) return null;
        new CounterWriter(store.database);
        Cursor c = store.database.query(CounterWriter.TABLE, new String[]{"k", "v"}, null, null, null, null, null);
        try {
            if (c.getCount() == 0) return null;
            int[] offsets = new int[c.getCount()];
            for (int i = 0; c.moveToNext(); i++) {
                int key = builder.addString(c.getString(0));
                int value = builder.addString(StoredRecord.decode(c.getBlob(1)));
                builder.startTable(2);
                builder.addOffset(1, value, 0);
                builder.addOffset(0, key, 0);
                offsets[i] = builder.endTable();
            }
            return offsets;
        } finally {
            c.close();
        }
    }

    public int writeOsVersion(BufferWriter builder) {
        return builder.addString(Build.VERSION.RELEASE);
    }

    public int writeTimeZone(BufferWriter builder) {
        return builder.addString(TimeZone.getDefault().getID());
    }
}
