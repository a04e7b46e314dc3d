package app.core;

import android.app.Application;

import com.android.installreferrer.api.InstallReferrerClient;

public class ThemeApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppGlobals.context = this;
        AppGlobals.appContext = getApplicationContext();
        ConfigStore.initialize();
        InstallReferrerReceiver receiver = new InstallReferrerReceiver();
        receiver.client = InstallReferrerClient.newBuilder(this).build();
        receiver.client.startConnection(receiver);
    }
}
