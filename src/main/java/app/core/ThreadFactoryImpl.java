package app.core;

import java.util.concurrent.ThreadFactory;

public final class ThreadFactoryImpl implements ThreadFactory {
    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r,"ZSLT");
    }
}
