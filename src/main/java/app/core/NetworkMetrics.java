package app.core;

// What one network request cost; MetricsReporter reports it.
public class NetworkMetrics {
    public String category;
    public String url;
    public int requestHeadersSize;
    public long requestBytes;
    public long responseBytes;
    public String logId;
    public String resultCode;
    public long queueTime;
    public long connectTime;
    public long costTime = -1;
    public long parseTime;
    public long assembleTime;
    public long callTime;
    public int networkType = -1;
    public long dnsTime;
    public Exception error;
}
