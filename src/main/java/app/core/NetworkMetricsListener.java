package app.core;

public interface NetworkMetricsListener extends MetricsListener {
    void report(NetworkMetrics metrics);
}
