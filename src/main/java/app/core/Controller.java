package app.core;

import android.database.sqlite.SQLiteDatabase;

// The attribute store, once one is open.
public final class Controller {
    public static Controller provider;
    public SQLiteDatabase database;
}
