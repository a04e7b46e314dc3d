/*
 * Talks over Binder to a theme service in another package. getThemeService binds through
 * ServiceLocator and caches one proxy per themePackage behind a SoftReference. The three calls
 * write the interface token and optional JSON, call transact with code 6, 3 or 2 on the proxy's
 * remote binder, rethrow remote errors through readException and read the reply. Failures become
 * fallback values rather than exceptions, except for waitForThemeApply's main-thread check.
 */
package app.core;

import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class ThemeClient {
    /**
     * Keyed by themePackage only; an entry whose SoftReference was cleared causes a fresh lookup.
     */
    public static Map<String, SoftReference<ThemeExternal>> connectionCache = new HashMap(2);

    /**
     * Returns the service's int reply, or -1 when no service is found or any step throws,
     * including the cast to the proxy type.
     */
    public static int applyLocalTheme(String themePackage, String serviceName, ThemeLoaderConfig config) {
        ThemeExternal service = getThemeService(themePackage, serviceName);
        if (service != null) {
            try {
                String json = config.toJson();
                ThemeExternal.ThemeExternalStub.ThemeExternalProxy proxy = (ThemeExternal.ThemeExternalStub.ThemeExternalProxy) service;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.lanvavik.theme.ThemeExternal");
                    data.writeString(json);
                    proxy.remote.transact(6, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            } catch (Exception e) {
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * True only when the reply parses to a config with status 0 whose packageName equals this
     * app's package from AppGlobals.context.
     */
    public static boolean isThemeApplied(String themePackage, String serviceName) {
        ThemeExternal service = getThemeService(themePackage, serviceName);
        if (service != null) {
            try {
                ThemeExternal.ThemeExternalStub.ThemeExternalProxy proxy = (ThemeExternal.ThemeExternalStub.ThemeExternalProxy) service;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String json;
                try {
                    data.writeInterfaceToken("com.lanvavik.theme.ThemeExternal");
                    proxy.remote.transact(3, data, reply, 0);
                    reply.readException();
                    json = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                ThemeLoaderConfig config = ThemeLoaderConfig.parse(json);
                if (config != null) {
                    int status = config.status;
                    if (status == 0) {
                        String packageName = AppGlobals.context.getPackageName();
                        if (packageName.equals(config.packageName)) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception falls through to false.
                ;
            }
        }

        return false;
    }

    public static int waitForThemeApply(String themePackage, String serviceName) {
        // transact with flag 0 blocks until the service replies, so a call from the main thread is
        // refused with a RuntimeException.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new RuntimeException("waitForApplyThisTheme not be call in main thread!");
        } else {
            ThemeExternal service = getThemeService(themePackage, serviceName);
            if (service != null) {
                try {
                    String packageName = AppGlobals.context.getPackageName();
                    // Sends a config naming this app with status 0, the same pair that
                    // isThemeApplied checks for.
                    ThemeLoaderConfig config = new ThemeLoaderConfig();
                    config.packageName = packageName;
                    config.status = 0;
                    String json = config.toJson();
                    ThemeExternal.ThemeExternalStub.ThemeExternalProxy proxy = (ThemeExternal.ThemeExternalStub.ThemeExternalProxy) service;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    int result;
                    try {
                        data.writeInterfaceToken("com.lanvavik.theme.ThemeExternal");
                        data.writeString(json);
                        proxy.remote.transact(2, data, reply, 0);
                        reply.readException();
                        result = reply.readInt();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }

                    return result;
                } catch (Exception e) {
                    // Failures here return 0, not the -1 used by applyLocalTheme.
                    return 0;
                }
            } else {
                return 0;
            }
        }
    }

    /**
     * Synchronized so that concurrent callers check and fill the cache one at a time.
     */
    public static synchronized ThemeExternal getThemeService(String themePackage, String serviceName) {
        SoftReference<ThemeExternal> reference = connectionCache.get(themePackage);
        if (reference != null && reference.get() != null) {
            return reference.get();
        } else {
            // A failed lookup returns null without caching anything, so the next call tries again.
            IBinder binder = ServiceLocator.getBinder(themePackage, serviceName, true);
            if (binder != null) {
                ThemeExternal service = ThemeExternal.ThemeExternalStub.asInterface(binder);
                connectionCache.put(themePackage, new SoftReference<>(service));
                return service;
            } else {
                return null;
            }
        }
    }
}
