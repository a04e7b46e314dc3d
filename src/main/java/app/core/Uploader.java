package app.core;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

// Hands stored attribute values to the app's components as key/value pairs.
public final class Uploader {
    public static final String ACTION_VALUES = "app.core.action.ATTR_VALUES";

    public static void upload(AppGlobals globals, List<StoredRecord> records) {
        ArrayList<StoredRecord.ParcelablePair> pairs = new ArrayList<>();
        for (StoredRecord record : records) {
            pairs.add(new StoredRecord.ParcelablePair(record.key, record.value));
        }
        Context context = globals.getApplication();
        EventHub.post(context, new Intent(ACTION_VALUES).putParcelableArrayListExtra("values", pairs));
    }
}
