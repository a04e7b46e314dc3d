package app.core;

// The analytics parts shared by the process.
public final class AppContainer {
    public final EventDispatcher dispatcher = new EventDispatcher("ev_dp");
    public final EventDispatcher secondaryDispatcher = new EventDispatcher("ev_dp2");
    public final LogBuffer logBuffer = new LogBuffer();
    public final ProcessMonitor processMonitor = new ProcessMonitor();
    public final Object processLock = new Object();
    public EventChannel channel;

    public static final class Holder {
        public static final AppContainer INSTANCE = new AppContainer();
    }
}
