package app.core;

public interface NestedScrollParent {
}
