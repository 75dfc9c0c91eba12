/*
 * A pool that creates items off the main thread and hands them out last in, first out. obtain
 * waits on the pool's monitor until an item exists, and when it takes the last one it starts a
 * refill of one. Once the UI API is initialized, prepare must have been called before obtain.
 */
package app.ui.recycler;

import android.os.Looper;
import android.view.View;

import app.res.drawable.WeatherUiApi;

import java.util.ArrayList;

public abstract class ObjectPool<T> {
    public final ArrayList<T> pool = new ArrayList<>();
    public boolean preparing = false;

    public T obtain() {
        // Once the UI API is initialized, calling obtain before any prepare is rejected.
        if (WeatherUiApi.isInitialized && !preparing) {
            throw new IllegalArgumentException("\u8c03\u7528get()\u4e4b\u524d\u5fc5\u987b\u5148\u8c03\u7528prepareOnWorkThread()");
        }
        synchronized (pool) {
            // The loop re-checks after each wakeup; interruption is swallowed and waiting resumes.
            while (pool.isEmpty()) {
                try {
                    pool.wait();
                } catch (InterruptedException ignored) {
                }
            }
            final T obj = pool.remove(pool.size() - 1);
            // Taking the last item starts a refill of one, so a later obtain is less likely to
            // block.
            if (pool.isEmpty()) {
                prepare(1);
            }
            return obj;
        }
    }

    public void prepare(final int count) {
        // Once the UI API is initialized, a count of zero or less is rejected.
        if (WeatherUiApi.isInitialized && count <= 0) {
            throw new IllegalArgumentException("prepareOnWorkThread 参数不可以为0");
        }
        preparing = true;
        // On the main looper the same call is resubmitted to the logger executor and returns at
        // once, so inflation happens on another thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            WeatherUiApi.logger.execute(new Runnable() {
                @Override
                public void run() {
                    prepare(count);
                }
            });
            return;
        }
        // Each item is added and waiters are notified one at a time, so a blocked obtain can
        // proceed as soon as the first item exists.
        for (int i = 0; i < count; i++) {
            // pooled items are views inflated from the ViewPool's layout
            ViewPool viewPool = (ViewPool) this;
            View view = viewPool.inflater.inflate(viewPool.layoutRes, viewPool.parent, false);
            synchronized (pool) {
                pool.add((T) view);
                pool.notify();
            }
        }
    }
}
