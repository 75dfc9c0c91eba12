/*
 * Creates scenes whose root views are _HelperRootView children of a ViewGroup, and forwards
 * progress, visibility and weather-config updates to each view's SceneHelper. Only direct children
 * are scanned. bindScenes registers one weakly held callback per helper with
 * WeatherUiApi.configListeners, and detachScenes unregisters it. checkRootView wraps createScene
 * and insists that the new helper's root view was added to the group.
 */
package app.scene;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;

import app.res.drawable.WeatherUiApi;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public abstract class SceneManager {
    /**
     * Values hold only weak references to their keys, so an entry cannot keep its helper alive and
     * vanishes once the helper is collected.
     */
    public final WeakHashMap<SceneHelper, WeakSceneCallback> helperMap;
    public final String name;

    public SceneManager(String name) {
        helperMap = new WeakHashMap<>();
        this.name = name;
    }

    /**
     * @param rootView   ViewGroup
     */
    public void dispatchProgress(ViewGroup rootView, int w, int n, float percentage, boolean st) {
        // Expects every _HelperRootView child to already have a helper set, as
        // SceneHelper.attachTo does.
        for (int i = 0; i < rootView.getChildCount(); ++i) {
            View child = rootView.getChildAt(i);
            if (child instanceof _HelperRootView) {
                ((_HelperRootView) child).helper.onProgress(w, n, percentage, st);
            }
        }

    }

    /**
     * @param view ViewGroup
     */
    public void bindScenes(ViewGroup view, int visibility) {
        for (int i = 0; i < view.getChildCount(); ++i) {
            View child = view.getChildAt(i);
            if (child instanceof _HelperRootView) {
                SceneHelper helper = ((_HelperRootView) child).helper;
                helper.onVisibilityChanged(visibility);
                // Reusing the stored callback lets detachScenes remove the very instance that was
                // registered.
                WeakSceneCallback callback = (WeakSceneCallback) helperMap.get(helper);
                if (callback == null) {
                    callback = new WeakSceneCallback(helper);
                    helperMap.put(helper, callback);
                }
                WeatherUiApi.configListeners.add(callback);
            }
        }
    }

    /**
     * @param view ViewGroup
     */
    public void detachScenes(ViewGroup view) {
        for (int i = 0; i < view.getChildCount(); ++i) {
            View child = view.getChildAt(i);
            if (child instanceof _HelperRootView) {
                SceneHelper helper = ((_HelperRootView) child).helper;
                // Helpers that were never bound have no callback and are skipped.
                WeakSceneCallback callback = (WeakSceneCallback) helperMap.get(helper);
                if (callback != null) {
                    WeatherUiApi.configListeners.remove(callback);
                }
            }
        }

    }

    /**
     * Creates the scene and checks that its root view was added to the given group.
     *
     * @param rootView  ViewGroup
     * @param lifecycle Lifecycle
     */
    public void checkRootView(ViewGroup rootView, Lifecycle lifecycle) {
        boolean check = false;
        SceneHelper helper = createScene(rootView, lifecycle);

        for (int i = 0; i < rootView.getChildCount(); ++i) {
            View child = rootView.getChildAt(i);
            // Matched by identity: the child's helper must be the same object that createScene
            // returned.
            if (child instanceof _HelperRootView && ((_HelperRootView) child).helper == helper) {
                check = true;
                break;
            }
        }

        if (!check) {
            // Thrown when createScene did not add the helper's root view as a direct child. The
            // message starts with the manager's name.
            throw new IllegalStateException(name + "createScene：未调用setRootView()、联系王明处理。");
        }

    }

    /**
     * @param view      ViewGroup
     * @param lifecycle Lifecycle
     * @return SceneHelper
     */
    public abstract SceneHelper createScene(ViewGroup view, Lifecycle lifecycle);

    /**
     * Passes config changes on to a scene without keeping that scene reachable.
     */
    public static class WeakSceneCallback implements WeatherUiApi.ConfigListener {
        public final WeakReference<SceneHelper> sceneRef;

        public WeakSceneCallback(SceneHelper sceneHelper) {
            sceneRef = new WeakReference<>(sceneHelper);
        }

        @Override
        public void onConfigChanged(int weatherType, int weatherState, boolean day) {
            SceneHelper ref = sceneRef.get();
            if (ref != null) {
                ref.onUpdate(weatherType, weatherState, day);
            } else {
                // The scene is gone, so unregister this callback on the main thread
                Handler handler = new Handler(Looper.getMainLooper());
                // Posting defers the removal until after this call returns, instead of changing
                // the listener collection during the callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        WeatherUiApi.configListeners.remove(WeakSceneCallback.this);
                    }
                });
            }
        }
    }
}
