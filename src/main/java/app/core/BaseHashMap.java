package app.core;

import java.util.Arrays;
import java.util.Objects;

// A map kept in two arrays: key hashes, and keys and values side by side.
public class BaseHashMap<K, V> {
    public int[] hashes = new int[0];
    public Object[] array = new Object[0];
    public int size;

    public BaseHashMap() {
    }

    public BaseHashMap(int capacity) {
        allocate(capacity);
    }

    public void allocate(int capacity) {
        hashes = new int[capacity];
        array = new Object[capacity << 1];
    }

    // Drops the old arrays' references once their contents have moved.
    public static void freeArrays(int[] hashes, Object[] array, int size) {
        Arrays.fill(array, 0, size << 1, null);
    }

    public int indexOfKey(Object key) {
        int hash = key == null ? 0 : key.hashCode();
        for (int i = 0; i < size; i++) {
            if (hashes[i] == hash && Objects.equals(array[i << 1], key)) {
                return i;
            }
        }
        return -1;
    }

    public K keyAt(int index) {
        return (K) array[index << 1];
    }

    public V valueAt(int index) {
        return (V) array[(index << 1) + 1];
    }

    public V setValueAt(int index, V value) {
        V old = valueAt(index);
        array[(index << 1) + 1] = value;
        return old;
    }

    public V put(K key, V value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            return setValueAt(index, value);
        }
        if (size == hashes.length) {
            int[] oldHashes = hashes;
            Object[] oldArray = array;
            allocate(size < 4 ? 4 : size + (size >> 1));
            System.arraycopy(oldHashes, 0, hashes, 0, size);
            System.arraycopy(oldArray, 0, array, 0, size << 1);
            freeArrays(oldHashes, oldArray, size);
        }
        hashes[size] = key == null ? 0 : key.hashCode();
        array[size << 1] = key;
        array[(size << 1) + 1] = value;
        size++;
        return null;
    }

    public V get(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? valueAt(index) : null;
    }

    public V removeAt(int index) {
        V old = valueAt(index);
        size--;
        System.arraycopy(hashes, index + 1, hashes, index, size - index);
        System.arraycopy(array, (index + 1) << 1, array, index << 1, (size - index) << 1);
        array[size << 1] = null;
        array[(size << 1) + 1] = null;
        return old;
    }

    public V remove(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? removeAt(index) : null;
    }

    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public boolean containsValue(Object value) {
        for (int i = 0; i < size; i++) {
            if (Objects.equals(valueAt(i), value)) {
                return true;
            }
        }
        return false;
    }

    public int size() {
        return size;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public void clear() {
        freeArrays(hashes, array, size);
        size = 0;
    }
}
