package app.core;

import java.util.AbstractList;
import java.util.RandomAccess;

public final class EmptyList<E> extends AbstractList<E> implements RandomAccess {
    public static final EmptyList INSTANCE = new EmptyList();

    @Override
    public E get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }
}
