package app.core;

import android.os.IBinder;

import java.util.ArrayList;

public final class AidlBinder {
    public static final Object lock = new Object();
    public static IBinder binder;
    public static final ArrayList<Object> listeners = new ArrayList<>();
}
