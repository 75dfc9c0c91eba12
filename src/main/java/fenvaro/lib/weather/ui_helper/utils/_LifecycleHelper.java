/*
 * Forwards Android lifecycle events to six abstract callbacks, one per event. A subclass binds it
 * to a Lifecycle on the main thread, and the shared observer field then routes each event by its
 * enum ordinal to the matching callback. Rebinding moves the observer from the old lifecycle to
 * the new one, so events arrive only from the latest.
 */
package fenvaro.lib.weather.ui_helper.utils;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 用于快捷绑定Lifecycle。
 */
@SuppressWarnings("unused")
public abstract class _LifecycleHelper {
    public final String tag;
    /**
     * The lifecycle currently observed; null until the first bind.
     */
    public Lifecycle lifecycle = null;

    public _LifecycleHelper(boolean configurationChanges, String tag) {
        this.tag = tag;
    }

    /**
     * Overridable entry point that still ends in the final main-thread method below.
     */
    public void bindLifecycle(Lifecycle lifecycle) {
        bindLifecycleOnMainThread(lifecycle);
    }

    public final void bindLifecycleOnMainThread(Lifecycle lifecycle) {
        // Called off the main thread it throws `IllegalThreadStateException` before any lifecycle
        // is touched.
        if (Looper.getMainLooper() != Looper.myLooper())
            throw new IllegalThreadStateException("要在主线程中设置bindLifecycle()");
        Lifecycle old = this.lifecycle;
        if (old != null) {
            old.removeObserver(observer);
        }
        this.lifecycle = lifecycle;
        // The argument must be non-null, since it is stored and then dereferenced here; adding an
        // observer to an AndroidX lifecycle replays the events up to its current state, so binding
        // to a resumed owner calls `onCreate`, `onStart` and `onResume` at once.
        this.lifecycle.addObserver(observer);
    }

    /**
     * A field initializer, so it is created at construction and exists before any bind despite
     * appearing after the methods.
     */
    public final LifecycleEventObserver observer = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
            // 按 Lifecycle.Event 的序号分发
            switch (event.ordinal()) {
                case 0: { // ON_CREATE
                    onCreate();
                    break;
                }
                case 1: { // ON_START
                    onStart();
                    break;
                }
                case 2: { // ON_RESUME
                    onResume();
                    break;
                }
                case 3: { // ON_PAUSE
                    onPause();
                    break;
                }
                case 4: { // ON_STOP
                    onStop();
                    break;
                }
                case 5: { // ON_DESTROY
                    onDestroy();
                    break;
                }
                // `ON_ANY` (ordinal 6) lands here and is ignored.
                default: {
                    break;
                }
            }
        }
    };

    public abstract void onCreate();

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();
}
