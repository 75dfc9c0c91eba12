/*
 * Keeps a stack of reusable objects guarded by the items monitor: prepare fills it via create(),
 * acquire blocks until an item exists and takes the newest, and release returns one. Taking the
 * last item starts a one-item refill.
 */
package app.weather.ui.util;

import android.os.Looper;

import app.resources.drawable.UiConfig;

import java.util.ArrayList;

public abstract class ObjectPool<T> {
    public final ArrayList<T> items = new ArrayList<>();
    public boolean prepared = false;

    /**
     * 创建一个对象
     */
    public abstract T create();

    /**
     * 获取一个缓存对象
     */
    public T acquire() {
        if (UiConfig.debugMode && !prepared) {
            throw new IllegalArgumentException("调用get()之前必须先调用prepareOnWorkThread()");
        }
        synchronized (items) {
            boolean interrupted = false;
            // Every add in prepare or release calls notify, waking one waiter; an interrupt does
            // not end the wait but is re-set once an item arrives. On the main thread with an
            // empty pool this blocks until the worker adds one.
            while (items.isEmpty()) {
                try {
                    items.wait();
                } catch (InterruptedException ignore) {
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            T item = items.remove(items.size() - 1);
            if (items.isEmpty()) {
                // Off the main thread this refill runs create() while still holding the items
                // lock; on the main thread it only schedules one.
                prepare(1);
            }
            return item;
        }
    }

    public void prepare(final int count) {
        if (UiConfig.debugMode && count <= 0) {
            throw new IllegalArgumentException("prepareOnWorkThread 参数不可以为0");
        }
        prepared = true;
        // create() never runs on the main thread. There the work moves to UiConfig.tag and
        // this call returns before any item exists.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            UiConfig.tag.execute(new Runnable() {
                @Override
                public void run() {
                    prepare(count);
                }
            });
            return;
        }
        for (int i = 0; i < count; ++i) {
            T item = create();
            synchronized (items) {
                items.add(item);
                items.notify();
            }
        }
    }

    /**
     * 释放一个缓存对象
     */
    public void release(T item) {
        synchronized (items) {
            items.add(item);
            items.notify();
        }
    }
}
