package app.core;

public final class MapCollectionsImpl<K, V> extends MapCollections<K, V> {
    public final HashArrayMap<K, V> map;

    public MapCollectionsImpl(HashArrayMap<K, V> map) {
        this.map = map;
    }

    public int colGetSize() {
        return map.size;
    }

    public Object colGetEntry(int index, int offset) {
        return map.array[(index << 1) + offset];
    }

    public V colSetValue(int index, V value) {
        return map.setValueAt(index, value);
    }

    public void colRemoveAt(int index) {
        map.removeAt(index);
    }
}
