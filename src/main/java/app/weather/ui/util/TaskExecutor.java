/*
 * Runs tasks on a named thread pool and reports their failures on the main thread: execute submits
 * the task, then queues a FutureWatcher on a single-thread executor that blocks on the result and,
 * on failure, posts a throwing Runnable to the main Handler.
 */
package app.weather.ui.util;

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
    public static final String TAG = "e";
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Executor serialExecutor;
    public final ThreadPoolExecutor threadPool;

    public TaskExecutor(int poolSize, String name) {
        serialExecutor = Executors.newSingleThreadExecutor();
        // A SynchronousQueue holds nothing, so a submission that finds no idle thread starts a new
        // one without limit; threads beyond poolSize exit after 60 s idle.
        threadPool = new ThreadPoolExecutor(poolSize, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
              new SynchronousQueue<Runnable>(), new NamedThreadFactory(name));
    }

    /**
     * Watchers run one at a time in submission order, so a long task delays the failure reports of
     * every task submitted after it.
     */
    public void execute(Runnable runner) {
        // 将任务提交给 thread pool
        Future<?> future = threadPool.submit(runner);
        // 在单线程中等待任务结果，异常转发到 main thread
        serialExecutor.execute(new FutureWatcher(future));
    }

    public static class NamedThreadFactory implements ThreadFactory {
        public final AtomicInteger threadCount = new AtomicInteger(1);
        public final ThreadGroup group;
        public final String namePrefix;

        public NamedThreadFactory(String name) {
            SecurityManager manager = System.getSecurityManager();
            group = manager != null ? manager.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = name + "-thread-";
        }

        @Override
        public Thread newThread(Runnable task) {
            // Threads are numbered from 1 upward, e.g. "io-thread-1", and set to non-daemon,
            // normal priority whatever the creating thread had.
            Thread curThread = new Thread(group, task, namePrefix + threadCount.getAndIncrement(), 0);
            if (curThread.isDaemon()) { curThread.setDaemon(false); }
            if (curThread.getPriority() != Thread.NORM_PRIORITY) { curThread.setPriority(Thread.NORM_PRIORITY); }
            curThread.getName();
            return curThread;
        }
    }

    @SuppressWarnings("rawtypes")
    public static class FutureWatcher implements Runnable {
        public final Future<?> future;

        public FutureWatcher(Future future) { this.future = future; }

        @SuppressWarnings("unchecked")
        public void run() {
            try {
                // A task that throws makes get() throw ExecutionException, so the main-thread
                // crash is an IllegalStateException caused by it, with the task's own exception
                // one level deeper.
                future.get();
            } catch (CancellationException | InterruptedException ignored) {
                // 忽略不用抛出的异常
            } catch (final Exception e) {
                mainHandler.post(new Runnable() { // 通知 main thread 执行崩溃
                    public void run() {
                        throw new IllegalStateException(e);
                    }
                });
            }
        }
    }
}
