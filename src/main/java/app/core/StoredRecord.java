/*
 * Builds a record from an EntryRecord by reading key, value and type at fixed field slots, then
 * turns it into ContentValues for storage. The value is XOR-masked byte by byte on the way out,
 * and decode reverses that mask. ParcelablePair carries a plain or decoded key/value pair across a
 * Parcel.
 */
package app.core;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.text.Charsets;

/**
 * 存储数据的实体
 */
public final class StoredRecord {
    public final String key;    // key
    public String name;
    public final String value;  // value
    public final int type;      // type
    public long updateTime; // 更新时间

    public StoredRecord(EntryRecord entry, String name, long updateTime) {
        this.name = name;
        this.updateTime = updateTime;

        // When fieldOffset returns 0 the key stays null; otherwise the string is read at that
        // offset added to entry.offset.
        int offset = entry.fieldOffset(4);
        key = 0 != offset ? entry.readString(offset + entry.offset) : null;

        offset = entry.fieldOffset(6);
        value = 0 != offset ? entry.readString(offset + entry.offset) : null;

        offset = entry.fieldOffset(8);
        // Type is read as a single buffer element and defaults to 0 when its field offset is 0.
        type = 0 != offset ? entry.buffer.get(offset + entry.offset) : 0;
    }

    public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("k", key);

        // value按字节异或0x78后存储
        byte[] valueBytes = value.getBytes(Charsets.UTF_8);
        int l = valueBytes.length;
        for (int i = 0; i < l; i++) {
            valueBytes[i] = (byte) (valueBytes[i] ^ 0x78);
        }
        values.put("v", valueBytes);

        values.put("a", type);
        values.put("ut", updateTime);
        values.put("m_n", AttributeRecord.encode(name));
        return values;
    }

    // 还原按字节异或0x78存储的字符串（原地修改数组）
    public static String decode(byte[] valueBytes) {
        int l = valueBytes.length;
        for (int i = 0; i < l; i++) {
            valueBytes[i] = (byte) (valueBytes[i] ^ 0x78);
        }
        return new String(valueBytes, Charsets.UTF_8);
    }

    @Override
    public final String toString() {
        // Yields Object's default class-name@hash text, not the field values.
        return super.toString();
    }

    /**
     * Parcelable类，用来封装键值对，方便通过Parcel传递
     */
    public static final class ParcelablePair implements Parcelable {
        public final String first;
        public final String second;

        public ParcelablePair(String first, String second) {
            this.first = first;
            this.second = second;
        }

        /**
         * Runs decode on valueBytes, so the caller's array is left unmasked afterwards.
         */
        public ParcelablePair(String first, byte[] valueBytes) {
            this.first = first;
            this.second = decode(valueBytes);
        }

        /**
         * Reads first and then second, the same order writeToParcel writes them in.
         */
        public ParcelablePair(Parcel in) {
            this.first = in.readString();
            this.second = in.readString();
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeString(first);
            dest.writeString(second);
        }

        /**
         * Android looks up this static CREATOR field to rebuild pairs from a Parcel.
         */
        public static final PairCreator CREATOR = new PairCreator();

        public static final class PairCreator implements Parcelable.Creator<ParcelablePair> {

            @Override
            public final ParcelablePair createFromParcel(Parcel source) {
                return new ParcelablePair(source);
            }

            @Override
            public final ParcelablePair[] newArray(int size) {
                return new ParcelablePair[size];
            }
        }
    }

}
