/*
 * Array-backed stack of reusable objects: release pushes at index size, acquire pops the top or
 * returns null when empty.
 */
package app.core;

public class SimplePool<T>
{

    public final Object[] pool;
    public int size;	
    public boolean release(T element) {
        final int poolSize = size;
        // Identity scan makes a double release throw rather than store one object twice.
        for (int i = 0; i < poolSize; i++) {
            if (pool[i] == element) {
                throw new IllegalStateException("Already in the pool!");
            }
        }
        // A full pool drops the element and reports false.
        if (poolSize < pool.length) {
            pool[poolSize] = element;
            size = (poolSize + 1);
            return true;
        }
        return false;
    }
    public SimplePool(int max) {
        if (max <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        pool = new Object[max];
    }

    @SuppressWarnings("unchecked")
    public T acquire() {
        if (size > 0) {
            final int lastPooledIndex = size - 1;
            T instance = (T) pool[lastPooledIndex];
            // Nulling the slot stops the pool holding handed-out objects.
            pool[lastPooledIndex] = null;
            size--;
            return instance;
        }
        return null;
    }

}
