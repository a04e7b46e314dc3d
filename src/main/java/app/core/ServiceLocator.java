package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ServiceLocator {
    public static final long TIMEOUT_MS = 3000L;

    // Binds the service (package, class) and returns its binder, or null when it can't be bound.
    // On API 29+ the connection is delivered off the main looper, so even the main thread can wait (bounded).
    public static IBinder getBinder(String packageName, String className, boolean wait) {
        Context context = AppGlobals.context;
        Connection connection = new Connection();
        Intent intent = new Intent().setComponent(new ComponentName(packageName, className));
        boolean bound;
        boolean canWait = wait;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                bound = context.bindService(intent, Context.BIND_AUTO_CREATE, new DirectExecutor(), connection);
            } else {
                bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                canWait = wait && Looper.myLooper() != Looper.getMainLooper();
            }
            if (bound && canWait) {
                connection.latch.await(TIMEOUT_MS, TimeUnit.MILLISECONDS);
            }
            if (bound && connection.binder == null) {
                context.unbindService(connection);
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        return connection.binder;
    }

    // Runs each task at once on the calling thread.
    static final class DirectExecutor implements Executor {
        @Override
        public void execute(Runnable task) {
            task.run();
        }
    }

    static final class Connection implements ServiceConnection {
        final CountDownLatch latch = new CountDownLatch(1);
        volatile IBinder binder;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = service;
            latch.countDown();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            binder = null;
        }
    }
}
