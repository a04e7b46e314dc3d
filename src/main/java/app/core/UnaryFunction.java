package app.core;

public interface UnaryFunction<P, R> {
    R invoke(P p);
}
