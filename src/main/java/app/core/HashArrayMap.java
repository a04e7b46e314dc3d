/*
 * A Map built on BaseHashMap's hashes and array storage, exposing its views through one
 * MapCollectionsImpl created on first use. entrySet, keySet and values each create their view once
 * and cache it on that shared object, so repeated calls return the same instance. putAll grows the
 * storage once, up front, before inserting entries one by one.
 */
package app.core;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Map;
import java.util.Set;

public class HashArrayMap<K, V> extends BaseHashMap<K, V> implements Map<K, V> {
   public MapCollections<K, V> mapCollections;

   public HashArrayMap() {
   }

   public HashArrayMap(int initialCapacity) {
      super(initialCapacity);
   }

   public final MapCollections<K, V> getCollections() {
      if (this.mapCollections == null) {
         this.mapCollections = new MapCollectionsImpl(this);
      }

      return this.mapCollections;
   }

   public Set<Map.Entry<K, V>> entrySet() {
      MapCollections<K, V> collections = this.getCollections();
      if (collections.entrySet == null) {
         collections.entrySet = collections.new EntrySet();
      }

      return collections.entrySet;
   }

   public Set<K> keySet() {
      MapCollections<K, V> collections = this.getCollections();
      if (collections.keySet == null) {
         collections.keySet = collections.new KeySet();
      }

      return collections.keySet;
   }

   public void putAll(Map<? extends K, ? extends V> map) {
      int newSize = map.size() + this.size;
      int oldSize = this.size;
      int[] oldHashes = this.hashes;
      // Grows only when the hashes array cannot hold both maps. The array holds two slots per
      // entry, hence oldSize << 1; for example, 3 entries copy 6 slots.
      if (oldHashes.length < newSize) {
         Object[] oldArray = this.array;
         this.allocate(newSize);
         if (this.size > 0) {
            System.arraycopy(oldHashes, 0, this.hashes, 0, oldSize);
            System.arraycopy(oldArray, 0, this.array, 0, oldSize << 1);
         }

         // The old arrays are handed on only after their contents have been copied.
         freeArrays(oldHashes, oldArray, oldSize);
      }

      // A size different from the one read before resizing means the map changed meanwhile, so it
      // throws instead of inserting.
      if (this.size == oldSize) {
         for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            this.put(entry.getKey(), entry.getValue());
         }

      } else {
         throw new ConcurrentModificationException();
      }
   }

   public Collection<V> values() {
      MapCollections<K, V> collections = this.getCollections();
      if (collections.values == null) {
         collections.values = collections.new Values();
      }

      return collections.values;
   }
}
