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
            result = Arrays.asList(elements);
            ChecksKt.checkExpressionValueIsNotNull(result, "ArraysUtilJVM.asList(this)");
        } else {

            result = EmptyList.INSTANCE;
        }
        return result;
    }

    public static final <T> List<T> optimizeReadOnlyList(List<? extends T> $this$optimizeReadOnlyList) {
        if ($this$optimizeReadOnlyList == null) {
            ChecksKt.throwParameterIsNullException("$this$optimizeReadOnlyList");
            throw null;
        }

        switch ($this$optimizeReadOnlyList.size()) {
            case 0:
                return EmptyList.INSTANCE;
            case 1:
                return Analytics.singletonList($this$optimizeReadOnlyList.get(0));
            default:
                return (List<T>) $this$optimizeReadOnlyList;

        }
    }
}
