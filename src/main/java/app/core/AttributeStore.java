package app.core;

import android.database.sqlite.SQLiteDatabase;

// The attribute store, once one is open.
public final class AttributeStore {
    public static AttributeStore instance;
    public SQLiteDatabase database;
}
