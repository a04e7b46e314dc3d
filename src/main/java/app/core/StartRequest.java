package app.core;

// Reports the start of a stats session from a source.
public class StartRequest implements Runnable {
    public final String source;

    public StartRequest(String source) {
        this.source = source;
    }

    @Override
    public void run() {
        StatsManager.reportStart(source);
    }
}
