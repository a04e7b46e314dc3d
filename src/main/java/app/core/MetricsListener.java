package app.core;

public interface MetricsListener {
}
