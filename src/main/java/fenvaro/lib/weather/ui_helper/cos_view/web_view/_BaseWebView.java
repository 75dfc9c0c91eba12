/*
 * Hosts a lazily created WebView inside a ConstraintLayout, records the instance in a static
 * registry under a generated id, and can move itself into a fullscreen dialog and back. create()
 * builds and configures the WebView, calls the onCreated hook, loads any URL stored earlier and
 * starts the heartbeat; destroy() undoes those steps in reverse. openFullscreen() shows a
 * WebViewDialogFragment tagged and argued with webViewId, and _onOpenFullscreen/_onCloseFullscreen
 * reparent this view and restore its old slot. While the WebView exists, the view is attached and
 * its window is VISIBLE, onWebViewHeartbeat runs on the main thread every 300 ms.
 */
package fenvaro.lib.weather.ui_helper.cos_view.web_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import androidx.core.view.ScrollingView;

import app.res.drawable.StringResources;
import app.res.drawable.WeatherUiApi;
import app.ui.dialog2.WebViewDialogFragment;

import java.util.HashMap;
import java.util.Objects;

public abstract class _BaseWebView extends ConstraintLayout {

    private static final String TAG = _BaseWebView.class.getSimpleName();
    private static final String ABOUT_BLANK = "about:blank";

    /**
     * Taken from the constructor context in init(), so building this view with a context that is
     * not a FragmentActivity throws ClassCastException.
     */
    private FragmentActivity mActivity;
    private WebView mWebView;

    /**
     * Non-null exactly while the view is reparented into fullscreen; isFullscreen() reads it as
     * the fullscreen flag.
     */
    private ViewGroup originParent;
    private ViewGroup.LayoutParams originLayoutParams;
    private int originViewIndex;

    /**
     * Static, so one counter is shared by every subclass; the third view created of any subclass
     * gets an id such as "SomeView_3".
     */
    private static int initCount = 0;
    private String webViewId;
    private String currentUrl;

    private Toast currentToast;

    public boolean isWindowVisible = false;

    /**
     * Maps webViewId to the live view; an entry is added in create() only after the WebView exists
     * and removed in destroy().
     */
    public static final HashMap<String, _BaseWebView> instances = new HashMap<>();


    public _BaseWebView(Context context) {
        super(context);
        init();
    }

    public _BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public _BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public _BaseWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        this.mActivity = (FragmentActivity) getContext();
        synchronized (instances) {
            initCount++;
            // The increment and the id are built under the registry lock, so two views made at
            // once cannot get the same number.
            webViewId = getClass().getSimpleName() + "_" + initCount;
        }
    }

    public final void closeFullscreen() {
        // Looks the dialog up by the same tag openFullscreen() used; if none is showing, nothing
        // happens.
        Fragment dialogF = mActivity.getSupportFragmentManager().findFragmentByTag(webViewId);
        if (dialogF instanceof WebViewDialogFragment) ((WebViewDialogFragment) dialogF).dismiss();
    }

    private boolean isNetworkDisabled() {
        ConnectivityManager manager =
                (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated as having no network.
        if (manager == null) return true;
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        return activeNetwork == null;
    }

    public final void openFullscreen() {
        WebViewDialogFragment dialogFragment = new WebViewDialogFragment();
        Bundle args = new Bundle();
        args.putString("webViewId", webViewId);
        dialogFragment.setArguments(args);
        // The tag is webViewId, which lets closeFullscreen() find this dialog again.
        dialogFragment.show(mActivity.getSupportFragmentManager(), webViewId);
    }

    public final void _onOpenFullscreen(ViewGroup parent) {
        // A second call while already fullscreen, or a call while detached, changes nothing.
        if (originParent != null) return;
        if (getParent() == null) return;
        originParent = (ViewGroup) getParent();
        originLayoutParams = getLayoutParams();
        // The index is read before removeView, because afterwards indexOfChild would return -1.
        originViewIndex = originParent.indexOfChild(this);
        originParent.removeView(this);

        // addView(view, width, height): both -1 mean MATCH_PARENT, so the view fills the dialog's
        // container.
        parent.addView(this, -1, -1);
        onFullscreenOpened();
    }

    public final void _onCloseFullscreen(ViewGroup parent) {
        if (originParent == null) return;
        parent.removeView(this);
        // Puts the view back at its old index with its old layout params, then clears both so a
        // new open can record fresh values.
        originParent.addView(this, originViewIndex, originLayoutParams);
        originParent = null;
        originLayoutParams = null;
        onFullscreenClosed();
    }

    public boolean isFullscreen() {
        return originParent != null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void create() {
        // Calling create() again while a WebView exists does nothing.
        if (mWebView != null) return;
        WebView webView = null;
        try {
            webView = new WebView(getContext()) {

                // Walks up the ancestors recursively; it returns true at the first ViewPager or
                // ScrollingView and false once a parent is not a ViewGroup, e.g. null at the root.
                public final boolean isInsidePager(View view) {
                    ViewParent parent = view.getParent();
                    if (parent instanceof ViewPager || parent instanceof ScrollingView) {
                        return true;
                    } else if (parent instanceof ViewGroup) {
                        return isInsidePager((View) parent);
                    }
                    return false;
                }

                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    // On ACTION_DOWN inside a pager or scroller, the parents are at first
                    // forbidden to intercept the gesture.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        requestDisallowInterceptTouchEvent(isInsidePager(this));
                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // On ACTION_MOVE the WebView gives the gesture up, unless the host is
                        // fullscreen: parents may intercept again and returning false leaves the
                        // move unconsumed, so the pager or scroller can take it.
                        if (isInsidePager(this) && !isFullscreen()) {
                            requestDisallowInterceptTouchEvent(false);
                            return false;
                        }
                    }
                    return super.onTouchEvent(event);
                }
            };

        } catch (Throwable throwable) {
            // A failure to construct the WebView is rethrown only once WeatherUiApi is
            // initialized; otherwise it is swallowed and create() returns with no WebView.
            if (WeatherUiApi.isInitialized) {
                throw new IllegalStateException(throwable);
            }
        }
        if (webView == null) return;
        this.mWebView = webView;
        LayoutParams layoutParams = generateDefaultLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;
        addView(this.mWebView, 0, layoutParams);
        // The view is registered only once a WebView exists, so the registry never holds a view
        // without one.
        instances.put(webViewId, this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Text zoom is set to a fixed 100 percent.
        webSettings.setTextZoom(100);
        onCreated(mWebView);
        // Loads a URL that loadUrl(String) stored before the WebView existed.
        loadUrl();
        notifyHeartbeat();
    }

    public final void destroy() {
        if (mWebView == null) return;
        // The hook runs first, while the WebView is still usable.
        onDestroyed(mWebView);
        instances.remove(webViewId);
        mWebView.stopLoading();
        removeView(mWebView);
        mWebView.destroy();
        mWebView = null;
        // With mWebView now null, this call only cancels pending heartbeats.
        notifyHeartbeat();
    }

    public abstract void onFullscreenOpened();

    public abstract void onFullscreenClosed();

    public abstract void onCreated(WebView webView);

    public abstract void onDestroyed(WebView webView);

    public abstract void onWebViewHeartbeat();

    public final WebView getWebView() {
        return mWebView;
    }

    public void loadUrl(String url) {
        // null and "" both become about:blank.
        if (TextUtils.isEmpty(url)) {
            url = ABOUT_BLANK;
        }
        // The prefix check passes both http and https; before initialization any string is
        // accepted.
        if (WeatherUiApi.isInitialized && !url.startsWith("http") && !url.equals(ABOUT_BLANK)) {
            throw new IllegalArgumentException("loadUrl 的参数应该是个http/https网址，url=" + url);
        }

        // Setting the same URL twice does not reload the page; use reload() for that.
        if (!Objects.equals(this.currentUrl, url)) {
            this.currentUrl = url;
            loadUrl();
        }
    }

    private void loadUrl() {
        // Before create() the URL is only kept; create() loads it later.
        if (currentUrl != null && mWebView != null) {
            mWebView.loadUrl(currentUrl);
        }
    }

    public void reload() {
        // The network check only shows a toast; the load below is still attempted, and the
        // previous toast is cancelled so repeated taps do not queue them.
        if (isNetworkDisabled()) {
            if (currentToast != null) currentToast.cancel();
            currentToast = Toast.makeText(mActivity, StringResources.Accu_NetworkConnectionError, Toast.LENGTH_SHORT);
            currentToast.show();
        }
        if (currentUrl != null && mWebView != null) {
            // If the page has moved to another URL, for example by a redirect, the stored URL is
            // loaded again instead of reloading the current page.
            if (Objects.equals(mWebView.getUrl(), currentUrl)) {
                mWebView.reload();
            } else {
                mWebView.loadUrl(currentUrl);
            }
        }
    }

    public void loadJavaScript(String js) {
        // The script is run as a javascript: URL through loadUrl; calls made before create() are
        // dropped.
        if (WeatherUiApi.isInitialized && !js.startsWith("javascript")) {
            throw new IllegalArgumentException("loadJavaScript 的参数应该是个javascript，js=" + js);
        }
        if (mWebView != null) {
            mWebView.loadUrl(js);
        }
    }

    public abstract boolean closeSettings();

    /**
     * Builds a self-invoking script that sets display to block or none on the element with that
     * id.
     */
    public void showHideElementById(String idName, boolean show) {
        loadJavaScript("javascript:(function(){ console.log('hide:"
                + idName + "');document.getElementById('"
                + idName + "').style.display='"
                + (show ? "block" : "none")
                + "';})();");
    }

    /**
     * Sets the display style of every element with that class; if none match, the loop runs zero
     * times.
     */
    public void showHideElementsByClassName(String className, boolean show) {
        loadJavaScript("javascript:(function(){ console.log('hide:"
                + className
                + "');var ele = document.getElementsByClassName('"
                + className
                + "');for (i = 0; i < ele.length; i++) {"
                + "ele[i].style.display='" + (show ? "block" : "none") + "';"
                + "}})();");
    }

    /**
     * Each run calls the hook and reposts itself 300 ms later; removing first keeps exactly one
     * pending copy.
     */
    private final Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            onWebViewHeartbeat();
            heartbeatHandler.removeCallbacks(this);
            heartbeatHandler.postDelayed(this, 300);
        }
    };
    /**
     * Bound to the main looper, so every heartbeat hook runs on the UI thread.
     */
    private final Handler heartbeatHandler = new Handler(Looper.getMainLooper());

    private void notifyHeartbeat() {
        // If any of the three conditions fails, pending heartbeats are cancelled and the loop
        // stops.
        if (mWebView != null && isAttachedToWindow() && isWindowVisible) {
            heartbeatHandler.removeCallbacks(heartbeatRunnable);
            heartbeatHandler.post(heartbeatRunnable);
        } else {
            heartbeatHandler.removeCallbacks(heartbeatRunnable);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        notifyHeartbeat();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        notifyHeartbeat();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only VISIBLE counts; INVISIBLE and GONE both stop the heartbeat.
        isWindowVisible = visibility == VISIBLE;
        notifyHeartbeat();
    }
}
