package app.core;

public final class InsetsCompat {
    public final Object insets;

    public InsetsCompat(Object insets) {
        this.insets = insets;
    }

    public static InsetsCompat wrap(Object insets) {
        return insets == null ? null : new InsetsCompat(insets);
    }

    public static Object unwrap(InsetsCompat compat) {
        return compat == null ? null : compat.insets;
    }
}
