package app.core;

import java.util.WeakHashMap;

// A linked list of entries in insertion order; listeners hear removals.
public abstract class BaseLruCache<K, V> {
    public Node<K, V> head;
    public Node<K, V> tail;
    public int size;
    public WeakHashMap<Listener<K, V>, Boolean> listeners = new WeakHashMap<>();

    public interface Listener<K, V> {
        void onRemoved(Node<K, V> node);
    }

    public abstract Node<K, V> getNode(K key);

    public abstract V remove(K key);
}
