/*
 * Serves SharedPreferences reads, writes and change notifications through the
 * CrossProcessSharedPref stub, resolving each named file against the application context.
 * getWindow packs a whole file into a single-cell CursorWindow as a marshalled Bundle. Listeners
 * are grouped per file-and-key into PrefListener entries kept in the listeners map. Each entry
 * registers itself with SharedPreferences and fans changes out to the callbacks in its
 * RemoteCallbackList. The Safely variants run registration and removal on the main thread, posting
 * to the main-Looper handler when called from another thread.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteCallbackList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class SharedPrefService extends CrossProcessSharedPref.Stub implements CrossProcessSharedPrefImpl {

    /**
     * Static, so it is shared by all instances; the constructor sets it and nothing here clears
     * it.
     */
    public static boolean initialized;
    /**
     * Keyed by BundleFactory.buildKey(prefName, key), with one PrefListener per file and key pair.
     * This map also keeps each PrefListener strongly reachable, which matters because
     * SharedPreferences documents that it does not hold a strong reference to registered
     * listeners.
     */
    public final HashMap<String, PrefListener> listeners = new HashMap<>();
    public final Context context;
    /**
     * Bound to the main Looper; the Safely methods post RegisterTask and UnregisterTask here.
     */
    public Handler handler;

    /**
     * Every entry is stored as a string. commit writes synchronously before returning, unlike the
     * single-value writers below, which use apply.
     */
    public void putMap(String prefName, Map<String,String> map) {
        Editor editor = PrefUtils.getPrefs(this.context, prefName).edit();
        for (String key : map.keySet()) {
            editor.putString(key, (String) map.get(key));
        }
        editor.commit();
    }

    @Override
    public void clearFile(String name) {
        // Removes every key in the file; apply updates memory at once and writes to disk in the
        // background.
        Editor editor = PrefUtils.getPrefs(this.context, name).edit();
        editor.clear();
        editor.apply();
    }

    public boolean contains(String prefName, String key) {
        return PrefUtils.getPrefs(this.context, prefName).contains(key);
    }

    @Override
    public CursorWindow getWindow(String prefName) {
        // Returns null for an empty file. Entries with a null key or value are skipped. Values of
        // a type not listed below are dropped, and both List and Set values come back as string
        // array lists, so a reader cannot tell them apart.
        Map<String, ?> map = PrefUtils.getPrefs(this.context, prefName).getAll();
        if (map == null || map.isEmpty()) {
            return null;
        }
        Bundle dataBundle = new Bundle();
        for (Entry<String, ?> entry : map.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if (!(key == null || value == null)) {
                if (value instanceof String) {
                    dataBundle.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    dataBundle.putInt(key, ((Integer) value).intValue());
                } else if (value instanceof Long) {
                    dataBundle.putLong(key, ((Long) value).longValue());
                } else if (value instanceof Float) {
                    dataBundle.putFloat(key, ((Float) value).floatValue());
                } else if (value instanceof Boolean) {
                    dataBundle.putBoolean(key, ((Boolean) value).booleanValue());
                } else {
                    if (value instanceof List) {
                        dataBundle.putStringArrayList(key, new ArrayList(
                                (List<? extends String>) (List) value));
                    } else if (value instanceof Set) {
                        ArrayList arrayList = new ArrayList();
                        arrayList.addAll((Set) value);
                        dataBundle.putStringArrayList(key, new ArrayList(arrayList));
                    }
                }
            }
        }
        // The Bundle is flattened to bytes; the Parcel can be recycled right after marshall, since
        // the bytes have already been copied out.
        Parcel parcel = Parcel.obtain();
        dataBundle.writeToParcel(parcel, 0);
        byte[] byteData = parcel.marshall();
        parcel.recycle();
        // The window holds exactly one row with one column, and the blob sits at row 0, column 0.
        // To recover the map, those bytes must be unmarshalled into a Parcel and read back as a
        // Bundle.
        CursorWindow cw = new CursorWindow("c");
        cw.setNumColumns(1);
        cw.allocRow();
        cw.putBlob(byteData, 0, 0);
        return cw;
    }

    public boolean getBoolean(String prefName, String key, boolean defValue) {
        return PrefUtils.getPrefs(this.context, prefName).getBoolean(key, defValue);
    }

    public float getFloat(String name, String key, float defValue) {
        return PrefUtils.getPrefs(this.context, name).getFloat(key, defValue);
    }

    @Override
    public List<String> getStringList(String prefName, String key) {
        // A missing set and an empty set both yield null. The order of the list is whatever order
        // the stored set iterates in.
        Set<String> value = PrefUtils.getPrefs(this.context, prefName).getStringSet(key, null);
        if (value == null || value.isEmpty()) {
            return null;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.addAll(value);
        return arrayList;
    }

    public void remove(String prefName, String key) {
        Editor editor = PrefUtils.getPrefs(this.context, prefName).edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * The single-value writers and remove all use apply, so the write is visible in memory
     * immediately but reaches disk later.
     */
    public void putBoolean(String prefName, String key, boolean value) {
        Editor editor = PrefUtils.getPrefs(this.context, prefName).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void putFloat(String prefName, String key, float value) {
        Editor editor = PrefUtils.getPrefs(this.context, prefName).edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public void putLong(String prefName, String key, long value) {
        Editor editor = PrefUtils.getPrefs(this.context, prefName).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void putString(String prefName, String key, String value) {
        Editor editor = PrefUtils.getPrefs(this.context, prefName).edit();
        editor.putString(key, value);
        editor.apply();
    }

    @Override
    public void putStringList(String prefName, String key, List<String> list) {
        // The list is stored as a set, so duplicates collapse and order is lost: ["a","b","a"] is
        // read back by getStringList as two entries. A null list throws NullPointerException at
        // addAll.
        Set<String> set = new HashSet<>();
        set.addAll(list);
        Editor editor = PrefUtils.getPrefs(this.context, prefName).edit();
        editor.putStringSet(key, set);
        editor.apply();
    }

    public SharedPrefService(Context context) {
        // Prefers the application context and falls back to the given one only when
        // getApplicationContext returns null.
        Context appCtx = context.getApplicationContext();
        if (appCtx != null) {
            context = appCtx;
        }
        this.context = context;
        initialized = true;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Calls the direct add, with no switch to the main thread.
     */
    public static void callAddListener(SharedPrefService filesystem, String prefName, String key, app.core.ChangeListener listener) {
        filesystem.addListener(prefName, key, listener);
    }

    /**
     * Calls the direct remove, with no switch to the main thread.
     */
    public static void callRemoveListener(SharedPrefService filesystem, String prefName, String key, app.core.ChangeListener listener) {
        filesystem.removeListener(prefName, key, listener);
    }

    public int getInt(String prefName, String key, int defValue) {
        return PrefUtils.getInt(this.context, prefName, key, defValue);
    }

    @Override
    public long getLong(String appName, String key, long defValue) {
        return PrefUtils.getLong(this.context, appName, key, defValue);
    }

    @Override
    public String getString(String appName, String key, String defValue) {
        return PrefUtils.getString(this.context, appName, key, defValue);
    }

    @Override
    public void putBundle(String prefName, Bundle data) {
        PrefUtils.putBundle(this.context, prefName, data);
    }

    public void putInt(String appName, String key, int value) {
        PrefUtils.putInt(this.context, appName, key, value);
    }

    /**
     * A null callback is ignored. The PrefListener for a file and key is created once and reused.
     * Registration with SharedPreferences is repeated on every call, which also re-attaches an
     * entry that detached itself after running out of callbacks.
     */
    public final void addListener(String prefName, String key, ChangeListener callback) {
        if (callback != null) {
            String uniqueKey = BundleFactory.buildKey(prefName, key);
            PrefListener prefListener = (PrefListener) this.listeners.get(uniqueKey);
            if (prefListener == null) {
                prefListener = new PrefListener(prefName, key);
                this.listeners.put(uniqueKey, prefListener);
            }
            this.context.getSharedPreferences(prefName, Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(prefListener);
            prefListener.callbacks.register(callback);
        }
    }
    // 添加全局监听, 监听一份xml里的任意key
    public void registerFileListener(String prefName, ChangeListener callback) {
        // A null key gives the same map key that unregisterFileListener uses, so the two calls
        // reach the same PrefListener entry.
        addListenerSafely(prefName, null, callback);
    }

    // Registers on the main thread, posting there when called from another thread
    public final void addListenerSafely(String prefName, String key, ChangeListener callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            addListener(prefName, key, callback);
        } else {
            // The posted task runs later, so the listener is not yet registered when this method
            // returns.
            this.handler.post(new RegisterTask(this, prefName, key, callback));
        }
    }

    /**
     * The callback must be the same one passed to registerFileListener for it to be found and
     * removed.
     */
    public void unregisterFileListener(String prefName, ChangeListener callback) {
        removeListenerSafely(prefName, null, callback);
    }

    /**
     * After the callback is removed, beginBroadcast reports how many callbacks remain. At zero,
     * the PrefListener is detached from SharedPreferences and dropped from the map.
     * finishBroadcast sits outside the if because every beginBroadcast must be matched, or the
     * next beginBroadcast throws IllegalStateException.
     */
    public final void removeListener(String prefName, String key, ChangeListener callback) {
        if (callback != null) {
            String uniqueKey = BundleFactory.buildKey(prefName, key);
            PrefListener prefListener = (PrefListener) this.listeners.get(uniqueKey);
            if (prefListener != null) {
                prefListener.callbacks.unregister(callback);
                if (prefListener.callbacks.beginBroadcast() == 0) {
                    this.context.getSharedPreferences(prefName, Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(prefListener);
                    this.listeners.remove(uniqueKey);
                }
                prefListener.callbacks.finishBroadcast();
            }
        }
    }

    public final void removeListenerSafely(String prefName, String key, ChangeListener callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            removeListener(prefName, key, callback);
        } else {
            // The handler runs posted tasks in order, so an add followed by a remove from a
            // background thread is applied in that same order.
            this.handler.post(new UnregisterTask(this, prefName, key, callback));
        }
    }

    /**
     * Watches a single key in the file, unlike registerFileListener, which watches every key.
     */
    public void registerKeyListener(String prefName, String key, ChangeListener callback) {
        addListenerSafely(prefName, key, callback);
    }

    public void unregisterKeyListener(String prefName, String key, ChangeListener callback) {
        removeListenerSafely(prefName, key, callback);
    }

    /**
     * Forwards one file's change events to the callbacks registered for one key, or for every key
     * when key is null. RemoteCallbackList also drops callbacks whose hosting process has died.
     */
    static final class PrefListener implements OnSharedPreferenceChangeListener {
        public final RemoteCallbackList<app.core.ChangeListener> callbacks = new RemoteCallbackList();
        public final String prefName;
        public final String key;

        public PrefListener(String prefName, String key) {
            this.prefName = prefName;
            this.key = key;
        }

        @Override
        public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String changedKey) {
            String key = this.key;
            // With key "a", a change to "b" returns here; a null key lets every change through.
            if (key != null && !key.equals(changedKey)) {
                return;
            }
            // beginBroadcast snapshots the current callbacks, so registrations made during the
            // loop are not seen until the next event.
            int count = this.callbacks.beginBroadcast();
            for (int i = 0; i < count; i++) {
                app.core.ChangeListener callback;
                String prefName;
                // If a callback cannot be fetched, that index is skipped and the loop moves on to
                // the next one.
                try {
                    callback = this.callbacks.getBroadcastItem(i);
                    prefName = this.prefName;
                } catch (Exception e) {
                    continue;
                }
                try {
                    callback.onPrefChanged(prefName, changedKey);
                } catch (Exception e) {
                    // a failing callback must not stop the others
                }
            }
            this.callbacks.finishBroadcast();
            // When no callbacks are left, the listener detaches itself, but its map entry remains
            // until removeListener or a later addListener handles it.
            if (count == 0) {
                sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
            }
        }
    }
}
