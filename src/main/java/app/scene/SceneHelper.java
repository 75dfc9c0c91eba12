package app.scene;

import android.view.View;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;

public abstract class SceneHelper {
    public boolean attached;

    public SceneHelper() {
        attached = false;
    }

    /**
     * @param rootView _HelperRootView
     */
    public void attachTo(_HelperRootView rootView) {
        // Setting helper is what lets SceneManager find this scene among a group's children.
        rootView.helper = this;
        // Each call adds another listener, so calling attachTo twice on the same view runs
        // onAttached and onDetached twice.
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                attached = true;
                onAttached();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                attached = false;
                onDetached();
            }
        });
        // The listener fires only on later changes, so the current state is read here.
        attached = rootView.isAttachedToWindow();
    }

    public abstract void onAttached();

    public abstract void onDetached();

    /**
     * @param visibility int
     */
    public abstract void onVisibilityChanged(int visibility);

    /**
     * @param weatherType  int
     * @param weatherState int
     * @param day          boolean
     */
    public abstract void onUpdate(int weatherType, int weatherState, boolean day);

    /**
     * @param w          int
     * @param n          int
     * @param percentage float
     * @param st         boolean
     */
    public abstract void onProgress(int w, int n, float percentage, boolean st);
}
