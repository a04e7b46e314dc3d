package app.core;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

// The attributes the server sent (name, id, values, publish time), one row per name.
public final class EntryDao {
    public final SQLiteDatabase db;

    public EntryDao(SQLiteDatabase db) {
        this.db = db;
        db.execSQL("CREATE TABLE IF NOT EXISTS entries (name TEXT PRIMARY KEY, id INTEGER, vals TEXT, publish_time INTEGER)");
    }

    public void insert(List<AttributeRecord> records) {
        for (AttributeRecord record : records) {
            ContentValues values = new ContentValues();
            values.put("name", record.name);
            values.put("id", record.id);
            values.put("vals", record.values);
            values.put("publish_time", record.publishTime);
            db.insertWithOnConflict("entries", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}
