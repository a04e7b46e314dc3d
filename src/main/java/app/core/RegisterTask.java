package app.core;

public class RegisterTask implements Runnable {
    public SharedPrefService service;
    public String prefName;
    public String key;
    public ChangeListener listener;

    public RegisterTask(SharedPrefService service, String prefName, String key, ChangeListener listener) {
        this.service = service;
        this.prefName = prefName;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void run() {
        SharedPrefService.callAddListener(service, prefName, key, listener);
    }
}
