package app.core;

public class WriteThread extends Thread {
    public final ConfigStore.WatchedValueFile store;

    public WriteThread(ConfigStore.WatchedValueFile store, String name) {
        super(name);
        this.store = store;
    }

    @Override
    public void run() {
        ConfigStore.WatchedValueFile.writeEntries(store);
    }
}
