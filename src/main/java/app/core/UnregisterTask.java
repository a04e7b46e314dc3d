package app.core;

public class UnregisterTask extends RegisterTask {
    public UnregisterTask(SharedPrefService service, String prefName, String key, ChangeListener listener) {
        super(service, prefName, key, listener);
    }

    @Override
    public void run() {
        SharedPrefService.callRemoveListener(service, prefName, key, listener);
    }
}
