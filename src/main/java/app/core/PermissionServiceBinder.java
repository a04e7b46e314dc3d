/*
 * Binds to a permission service and replays queued permission requests once it is connected. The
 * service handle, the binding counter, the pending queue and the callback map are static, so every
 * instance shares them. Each replayed request raises the counter, and releaseBinding lowers it,
 * unbinding at zero. The static accessors give helper objects, which receive the owner as an
 * argument, access to its fields and methods.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PermissionServiceBinder {
    public static PermissionService service = null;
    public static AtomicInteger bindCount = new AtomicInteger(0);
    public static ArrayList<PendingRequest> pendingRequests = new ArrayList<>();
    /**
     * Listeners are keyed by request id and looked up in flushPendingCallbacks for each queued
     * request.
     */
    public static HashMap<Long, PermissionListener> callbacks = new HashMap<>();
    public static volatile boolean serviceReady = false;
    public boolean bindRequested = false;
    public boolean unbindRequested = false;
    public Context context;
    public Object binder;
    public int serviceVersion = 0;

    public HashMap<String, Boolean> permissionCache = new HashMap<>();
    public long lastUpdateTime = 0;

    public PermissionListener callbackListener = new PermissionCallback(this);

    public PermissionServiceBinder(Context base) {
        context = base;
    }

    public ServiceConnection serviceConnection = new PermissionServiceConnection(this);

    public static int getServiceVersion(PermissionServiceBinder owner) {
        return owner.serviceVersion;
    }

    public static Context getContext(PermissionServiceBinder owner) {
        return owner.context;
    }

    public static Object getBinder(PermissionServiceBinder owner) {
        return owner.binder;
    }

    public static PermissionListener getCallbackListener(PermissionServiceBinder owner) {
        return owner.callbackListener;
    }

    public static void releaseBindingFor(PermissionServiceBinder owner) {
        owner.releaseBinding();
    }

    public static void flushPendingCallbacksFor(PermissionServiceBinder owner) {
        owner.flushPendingCallbacks();
    }

    /**
     * This needs service to be non-null, because each queued request dereferences it.
     */
    public final void flushPendingCallbacks() {
        // flush pending requests
        for (PendingRequest request : pendingRequests) {
            try {
                // The count is raised before the remote calls, so a request that throws still
                // counts toward the releaseBinding balance.
                bindCount.incrementAndGet();
                service.registerCallback(request.requestId, callbacks.get(request.requestId));
                service.requestPermissions(request.requestId, request.permissions);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Both collections are cleared after the loop, so a request that failed with
        // RemoteException is dropped rather than retried.
        callbacks.clear();
        pendingRequests.clear();
    }

    public final void openAppSettings(Context context, int... requestCodes) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        if (context instanceof Activity) {
            // A request code is used only when exactly one is passed; with none or several, 152 is
            // used.
            int requestCode = (requestCodes.length == 1) ? requestCodes[0] : 152;
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // A non-Activity context cannot start an activity without NEW_TASK and cannot receive
            // a result.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public final void releaseBinding() {
        // The service is unbound only when the shared counter reaches exactly zero, and then the
        // static handle is cleared for all instances.
        if (bindCount.decrementAndGet() == 0) {
            context.getApplicationContext().unbindService(serviceConnection);
            service = null;
        }
    }

    private class PendingRequest {
        public long requestId;
        public String[] permissions;
    }
}
