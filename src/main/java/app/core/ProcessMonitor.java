package app.core;

// The app's process state as last reported (2 = started).
public final class ProcessMonitor {
    public int state;

    public void setState(int state) {
        this.state = state;
    }
}
