package app.core;

import android.content.Context;
import android.database.Cursor;
import android.widget.CursorAdapter;

public abstract class BaseCursorAdapter extends CursorAdapter {
    public BaseCursorAdapter(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
    }
}
