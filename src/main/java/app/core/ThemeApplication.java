package app.core;

import android.app.Application;

public class ThemeApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppGlobals.context = this;
        AppGlobals.appContext = getApplicationContext();
    }
}
