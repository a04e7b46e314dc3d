package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

// Background executor of the app's tasks (daemon threads).
public final class TaskExecutor implements Executor {
    public static final TaskExecutor INSTANCE = new TaskExecutor();
    public final ExecutorService pool = Executors.newCachedThreadPool(new DaemonThreadFactory());

    static final class DaemonThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, "task-executor");
            thread.setDaemon(true);
            return thread;
        }
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable task) {
        pool.execute(task);
    }
}
