/*
 * Adds a key-to-node hash map to a linked-list cache so nodes are found by key directly; removal
 * notifies listeners, then splices the node out, moving head or tail when it sat at an end.
 */
package app.core;

import java.util.HashMap;

public class LinkedCache<K, V> extends BaseLruCache<K, V> {
    // key lookup table
    public HashMap<K, Node<K, V>> nodes = new HashMap<K, Node<K, V>>();

    @Override
    public V
    remove(K key) {
        V value = null;
        Node<K, V> node = this.getNode(key);

        if(node != null) {
            this.size--;

            // Listeners receive the node while it is still linked into the list.
            if (!this.listeners.isEmpty()) {
                for (Listener<K, V> listener : this.listeners.keySet()) {
                    listener.onRemoved(node);
                }
            }

            /* Unlink node from linked list */
            if (node.prev != null) {
                node.prev.next = node.next;
            } else {
                this.head = node.next;
            }

            if (node.next != null) {
                node.next.prev = node.prev;
            } else {
                this.tail = node.prev;
            }
            // Clearing both links leaves the detached node with no references into the list.
            node.prev = node.next = null;
            value = node.value;
        }
        // Runs even when no node was found, so an unknown key returns null and leaves size
        // unchanged.
        nodes.remove(key);
        return value;
    }

    @Override
    public Node<K, V>
    getNode(K key) {
        return this.nodes.get(key);
    }

    public boolean
    contains(K key) {
        return this.nodes.containsKey(key);
    }
}
