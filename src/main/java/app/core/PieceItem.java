package app.core;

public final class PieceItem {
    public String url;
    public float duration;

    public PieceItem(String url, float duration) {
        this.url = url;
        this.duration = duration;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PieceItem && ChecksKt.areEqual(url, ((PieceItem) o).url) && duration == ((PieceItem) o).duration;
    }

    @Override
    public int hashCode() {
        return 31 * (url != null ? url.hashCode() : 0) + Float.floatToIntBits(duration);
    }
}
