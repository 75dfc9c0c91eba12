/*
 * Runs tasks on a growable thread pool and watches each result on a separate single thread, so
 * that a task's failure shows up on the Android main thread. execute submits the task to the pool,
 * then queues a watcher on the serial executor. The watcher blocks on the task's future in
 * submission order. If the task failed, the watcher posts a runnable to the main looper that
 * rethrows the failure wrapped in IllegalStateException. Pool threads come from a factory that
 * names them with a shared prefix and a running number.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {
    public static final String label = "b";
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Executor serialExecutor = Executors.newSingleThreadExecutor();
    public final ThreadPoolExecutor poolExecutor;

    public TaskExecutor(int i, String str) {
        // The core size is the given count. A SynchronousQueue holds no tasks, so when every
        // thread is busy a new one is started, up to Integer.MAX_VALUE. Threads above the core
        // size end after 60 seconds idle.
        this.poolExecutor = new ThreadPoolExecutor(i, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), new NamedThreadFactory(str));
    }

    public void execute(Runnable runnable) {
        // Watchers run one at a time, so a slow task delays the failure reporting of every task
        // submitted after it, though not those tasks themselves.
        this.serialExecutor.execute(new FutureWatcher(this.poolExecutor.submit(runnable)));
    }

    /** Waits for a submitted task and rethrows its failure on the main thread. */
    public static class FutureWatcher implements Runnable {
        public final Future<?> future;

        public FutureWatcher(Future<?> future) {
            this.future = future;
        }

        @Override
        public void run() {
            try {
                this.future.get();
            } catch (CancellationException | InterruptedException e) {
            } catch (Exception e) {
                // Cancellation and interruption are dropped silently; any other failure, such as
                // an ExecutionException wrapping the task's own exception, is carried to the main
                // thread.
                final Exception exception = e;
                TaskExecutor.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Thrown inside the posted runnable, the exception is uncaught on the main
                        // thread rather than on the watcher thread.
                        throw new IllegalStateException(exception);
                    }
                });
            }
        }
    }

    public static class NamedThreadFactory implements ThreadFactory {
        public final AtomicInteger threadCounter = new AtomicInteger(1);
        public final ThreadGroup threadGroup;
        public final String namePrefix;

        public NamedThreadFactory(String name) {
            SecurityManager securityManager = System.getSecurityManager();
            // When a security manager is installed, its thread group is used; otherwise new
            // threads join the creating thread's group.
            this.threadGroup = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
            this.namePrefix = name + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // Numbers start at 1, so prefix "io" gives io-thread-1, io-thread-2 and so on; a stack
            // size of 0 means the platform default.
            Thread t = new Thread(this.threadGroup, r, this.namePrefix + this.threadCounter.getAndIncrement(), 0);
            // Threads are forced to non-daemon and normal priority 5, whatever the creating thread
            // had.
            if (t.isDaemon()) t.setDaemon(false);
            if (t.getPriority() != 5) t.setPriority(5);
            t.getName();
            return t;
        }
    }
}
