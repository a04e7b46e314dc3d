package app.core;

public final class RangeBounds {
    public int start;
    public int end;
}
