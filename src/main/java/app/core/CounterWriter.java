package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

// The stored key/value records of the attributes, one row per key and attribute name.
public final class CounterWriter {
    public static final String TABLE = "counters";
    public final SQLiteDatabase db;

    public CounterWriter(SQLiteDatabase db) {
        this.db = db;
        db.execSQL("CREATE TABLE IF NOT EXISTS counters (k TEXT, v BLOB, a INTEGER, ut INTEGER, m_n BLOB, PRIMARY KEY (k, m_n))");
    }

    public void write(List<StoredRecord> records) {
        for (StoredRecord record : records) {
            db.insertWithOnConflict(TABLE, null, record.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    // Adds each record's value to the stored value of its key (stores it when there is none).
    public void update(List<StoredRecord> records) {
        for (StoredRecord record : records) {
            ContentValues values = record.toContentValues();
            StringBuilder name = new StringBuilder();
            for (byte b : values.getAsByteArray("m_n")) name.append(String.format("%02X", b));
            Cursor c = db.query(TABLE, new String[]{"v"}, "k=? AND hex(m_n)=?",
                    new String[]{record.key, name.toString()}, null, null, null);
            try {
                if (c.moveToFirst()) {
                    long sum = Long.parseLong(StoredRecord.decode(c.getBlob(0))) + Long.parseLong(record.value);
                    values.put("v", AttributeRecord.encode(String.valueOf(sum)));
                }
            } finally {
                c.close();
            }
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}
