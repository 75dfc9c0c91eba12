/*
 * Runs tasks on a growable thread pool and watches each task's Future on one serial thread, so a
 * task's exception is rethrown on the main thread instead of staying inside the Future. execute
 * submits to the pool, then queues a watcher that blocks on that Future. Because the watchers run
 * one at a time in submission order, a long task delays the failure reports of tasks submitted
 * after it.
 */
package app.ui.recycler;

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
    public final static String TAG = "f";
    public final Executor serialExecutor = Executors.newSingleThreadExecutor();

    public final ThreadPoolExecutor threadPool;
    /**
     * A static handler on the main looper, shared by all instances, that watchers use to rethrow
     * failures.
     */
    public final static Handler mainHandler = new Handler(Looper.getMainLooper());

    public TaskExecutor(int resetSize, String threadNamePrefix) {
        super();
        // A SynchronousQueue holds no tasks, so each submit goes to an idle thread or starts a new
        // one. Threads beyond resetSize end after 60 idle seconds.
        this.threadPool = new ThreadPoolExecutor(resetSize, Integer.MAX_VALUE,
                60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                new NamedThreadFactory(threadNamePrefix));
    }

    public void execute(final Runnable command) {
        Future<?> future = threadPool.submit(command);
        serialExecutor.execute(new FutureWatcher(future));
    }

    public static class NamedThreadFactory implements ThreadFactory {
        public final ThreadGroup threadGroup;
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;

        public NamedThreadFactory(String name) {
            super();
            // Threads go into the security manager's group when one is installed; otherwise they
            // join the creating thread's group.
            SecurityManager securityManager = System.getSecurityManager();
            this.threadGroup = securityManager != null ?
                    securityManager.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            this.namePrefix = name + "-thread-";
        }

        public Thread newThread(Runnable r) {
            // Threads are named with the prefix plus a counter shared by this factory, for example
            // worker-thread-1 and then worker-thread-2. A stack size of 0 leaves the platform
            // default.
            Thread t = new Thread(
                    threadGroup,
                    r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0);
            // New threads inherit daemon status and priority from the creating thread, so both are
            // reset to non-daemon and normal priority.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            t.getName();
            return t;
        }
    }

    public static class FutureWatcher implements Runnable {
        public final Future<?> future;

        public FutureWatcher(Future<?> future) {
            this.future = future;
        }

        @Override
        public void run() {
            try {
                // get blocks the serial thread until the task ends. Cancellation and interruption
                // are not treated as failures.
                future.get();
            } catch (CancellationException | InterruptedException ignored) {
            } catch (final Exception e) {
                // Other failures, typically an ExecutionException wrapping the task's exception,
                // are rethrown on the main thread, where they surface as an uncaught exception.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        throw new IllegalStateException(e);
                    }
                });
            }
        }
    }
}
