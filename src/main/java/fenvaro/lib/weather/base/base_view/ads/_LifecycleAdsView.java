/*
 * Ties an ad view's ad creation and teardown to an AndroidX Lifecycle. On attach, if nothing is
 * bound yet, it looks for the activity fragment whose view contains this view and picks that
 * fragment's lifecycle, or else the activity's. The shared observer then creates ads on ON_CREATE,
 * and on ON_DESTROY destroys them and drops the binding. bindLifecycle lets callers override the
 * choice, and every rebinding unbinds the old lifecycle first.
 */
package fenvaro.lib.weather.base.base_view.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.weather.ui.fragment.BaseLoadingFragment;

import java.util.List;

public abstract class _LifecycleAdsView extends _BaseAdsView {
    private final static String TAG = _LifecycleAdsView.class.getSimpleName();

    private Lifecycle currentBindLifecycle;

    /**
     * A single instance is reused for every binding, so removeObserver in unbindLifecycle detaches
     * exactly what addObserver attached. LifecycleRegistry replays missed events to a new
     * observer, so binding late still delivers ON_CREATE.
     */
    private final LifecycleEventObserver lifecycleEventObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            switch (event) {
                case ON_CREATE: // 创建
                    createAdsInternal();
                    break;
                case ON_DESTROY:// 销毁
                    destroyAdsInternal();
                    unbindLifecycle();
                    break;
            }
        }
    };

    public _LifecycleAdsView(Context context) {
        super(context);
    }

    public _LifecycleAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public _LifecycleAdsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public _LifecycleAdsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /*
     * 智能绑定onAttachedToWindow
     */
    private void bindLifecycleImplicit() {
        // Once any lifecycle is bound the search is skipped, so a manual binding survives detach
        // and reattach.
        if (currentBindLifecycle == null) {
            Lifecycle lifecycle = findAttachObserver();
            bindLifecycle(lifecycle);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.bindLifecycleImplicit();
    }

    private Lifecycle findAttachObserver() {
        // Any other context yields null, and bindLifecycle(null) then only unbinds.
        if (!(getContext() instanceof FragmentActivity)) {
            return null;
        }
        FragmentActivity activity = (FragmentActivity) getContext();
        Fragment containerFragment = findFragment(activity, this);
        // A fragment with a view, other than a BaseLoadingFragment, is bound through its view
        // lifecycle, so ads end with the view even if the fragment lives on. Other fragments use
        // their own lifecycle.
        if (containerFragment == null) return activity.getLifecycle();
        else if (containerFragment.getView() != null && !(containerFragment instanceof BaseLoadingFragment)) {
            return containerFragment.getViewLifecycleOwner().getLifecycle();
        } else {
            return containerFragment.getLifecycle();
        }
    }

    private static Fragment findFragment(FragmentActivity activity, View view) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Only the activity's direct fragments are searched, and the first in list order whose
        // view contains this view wins.
        List<Fragment> fragmentList = fragmentManager.getFragments();
        Fragment containerFragment = null;
        for (Fragment fragment : fragmentList) {
            View fragmentView = fragment.getView();
            if (fragmentView != null && isContainedByParent(view, fragmentView)) {
                containerFragment = fragment;
                break;
            }
        }
        return containerFragment;
    }

    private static boolean isContainedByParent(View child, View parent) {
        // The recursion stops with false at the root, whose parent is not a View. The child itself
        // never counts as its parent.
        if (!(child.getParent() instanceof View)) return false;
        View directParent = (View) child.getParent();
        return directParent == parent || isContainedByParent(directParent, parent);
    }

    // -----------------------手动绑定-----------------------

    // 解除绑定
    private void unbindLifecycle() {
        if (currentBindLifecycle != null) {
            currentBindLifecycle.removeObserver(lifecycleEventObserver);
            currentBindLifecycle = null;
        }
        // Created ads are destroyed even if no lifecycle was bound.
        if (isCreatedAds()) {
            destroyAdsInternal();
        }
    }

    // 强制绑定Lifecycle
    public void bindLifecycle(Lifecycle lifecycle) {
        // Passing the same lifecycle again does nothing. A different one, or null, tears down the
        // current binding and its ads first.
        if (this.currentBindLifecycle != lifecycle) {
            unbindLifecycle();
            if (lifecycle != null) {
                currentBindLifecycle = lifecycle;
                currentBindLifecycle.addObserver(lifecycleEventObserver);
            }
        }
    }

}
