package app.core;

public class LoadThread extends Thread {
    public final ConfigStore.WatchedValueFile store;

    public LoadThread(ConfigStore.WatchedValueFile store, String name) {
        super(name);
        this.store = store;
    }

    @Override
    public void run() {
        ConfigStore.WatchedValueFile.readEntries(store);
    }
}
