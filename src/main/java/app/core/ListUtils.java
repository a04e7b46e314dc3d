/*
 * Builds read-only lists. listOf wraps a non-empty varargs array and returns the shared EmptyList
 * for no elements. optimizeReadOnlyList returns the empty list, a singleton or the input itself,
 * depending on size.
 */
package app.core;

import java.util.Arrays;
import java.util.List;

public class ListUtils {

    public static final <T> List<T> listOf(T... elements) {
        if (elements == null) {
            ChecksKt.throwParameterIsNullException("elements");
            throw null;
        }
        List<T> result;
        if (elements.length > 0) {
            // Arrays.asList is backed by the array, so later writes to a caller-supplied array
            // show through the returned list.
            result = Arrays.asList(elements);
            ChecksKt.checkExpressionValueIsNotNull(result, "ArraysUtilJVM.asList(this)");
        } else {

            result = EmptyList.INSTANCE;
        }
        return result;
    }

    public static final <T> List<T> optimizeReadOnlyList(List<? extends T> list) {
        if (list == null) {
            ChecksKt.throwParameterIsNullException("$this$optimizeReadOnlyList");
            throw null;
        }

        switch (list.size()) {
            case 0:
                return EmptyList.INSTANCE;
            case 1:
                return Analytics.singletonList(list.get(0));
            default:
                return (List<T>) list;

        }
    }
}
