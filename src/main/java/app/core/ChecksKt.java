package app.core;

public final class ChecksKt {
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static void throwParameterIsNullException(String name) {
        throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }
}
