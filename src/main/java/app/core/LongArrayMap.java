package app.core;

import android.util.LongSparseArray;

public class LongArrayMap<E> extends LongSparseArray<E> {
}
