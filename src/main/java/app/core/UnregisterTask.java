package app.core;

public class UnregisterTask implements Runnable {
    public SharedPrefService service;
    public String prefName;
    public String key;
    public ChangeListener listener;

    public UnregisterTask(SharedPrefService service, String prefName, String key, ChangeListener listener) {
        this.service = service;
        this.prefName = prefName;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void run() {
        SharedPrefService.callRemoveListener(service, prefName, key, listener);
    }
}
