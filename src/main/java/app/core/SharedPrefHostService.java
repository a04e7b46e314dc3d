package app.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

// Hands out the CrossProcessSharedPref binder served by SharedPrefService.
public class SharedPrefHostService extends Service {
    public SharedPrefService binder;

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new SharedPrefService(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
