package app.core;

import java.util.ArrayList;
import java.util.Locale;

// The device facts a user agent is built from; index 0 is the locale.
public final class DeviceRegistrationInfo extends ArrayList<Object> {
    public static DeviceRegistrationInfo instance;

    public static synchronized DeviceRegistrationInfo getInstance() {
        if (instance == null) {
            instance = new DeviceRegistrationInfo();
            instance.add(Locale.getDefault());
        }
        return instance;
    }
}
