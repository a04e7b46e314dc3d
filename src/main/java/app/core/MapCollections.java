package app.core;

import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

// Set and collection views over an index-addressed map.
public abstract class MapCollections<K, V> {
    public EntrySet entrySet;
    public KeySet keySet;
    public Values values;

    public abstract int colGetSize();

    public abstract Object colGetEntry(int index, int offset);

    public abstract V colSetValue(int index, V value);

    public abstract void colRemoveAt(int index);

    abstract class ViewIterator<T> implements Iterator<T> {
        int index = -1;

        abstract T at(int i);

        public boolean hasNext() {
            return index + 1 < colGetSize();
        }

        public T next() {
            if (!hasNext()) throw new NoSuchElementException();
            return at(++index);
        }

        public void remove() {
            colRemoveAt(index--);
        }
    }

    final class EntryIterator extends ViewIterator<Map.Entry<K, V>> {
        Map.Entry<K, V> at(int i) {
            return new EntryView(i);
        }
    }

    final class KeyIterator extends ViewIterator<K> {
        K at(int i) {
            return (K) colGetEntry(i, 0);
        }
    }

    final class ValueIterator extends ViewIterator<V> {
        V at(int i) {
            return (V) colGetEntry(i, 1);
        }
    }

    // The entry at one index of the map, read and written through it.
    final class EntryView implements Map.Entry<K, V> {
        public final int index;

        public EntryView(int index) {
            this.index = index;
        }

        public K getKey() {
            return (K) colGetEntry(index, 0);
        }

        public V getValue() {
            return (V) colGetEntry(index, 1);
        }

        public V setValue(V value) {
            return colSetValue(index, value);
        }
    }

    public final class EntrySet extends AbstractSet<Map.Entry<K, V>> {
        public Iterator<Map.Entry<K, V>> iterator() {
            return new EntryIterator();
        }

        public int size() {
            return colGetSize();
        }
    }

    public final class KeySet extends AbstractSet<K> {
        public Iterator<K> iterator() {
            return new KeyIterator();
        }

        public int size() {
            return colGetSize();
        }
    }

    public final class Values extends AbstractCollection<V> {
        public Iterator<V> iterator() {
            return new ValueIterator();
        }

        public int size() {
            return colGetSize();
        }
    }
}
