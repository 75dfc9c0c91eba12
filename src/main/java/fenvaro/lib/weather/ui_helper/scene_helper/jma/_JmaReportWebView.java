/*
 * Shows a report web page with a refresh button, taking out the site's header, footer and
 * navigation pieces on each heartbeat. init inflates the widget overlay and wires refresh to
 * reload, and onCreated installs a client that shows the binding's root view while a page loads
 * and the refresh button once it has finished. Link taps inside the page open in another app and
 * never navigate this view. Zoom is turned on. This view has no fullscreen or settings behaviour,
 * so those hooks do nothing.
 */
package fenvaro.lib.weather.ui_helper.scene_helper.jma;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.res.drawable.WeatherUiApi;
import app.ui.binding4.WebWidgetsBinding;

import fenvaro.lib.weather.ui_helper.cos_view.web_view._BaseWebView;

public class _JmaReportWebView extends _BaseWebView {

    private static final String TAG = _JmaReportWebView.class.getSimpleName();
    private WebWidgetsBinding mViewBinding;

    public _JmaReportWebView(Context context) {
        super(context);
        init();
    }

    public _JmaReportWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public _JmaReportWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public _JmaReportWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflated with attachToRoot true, so the overlay is added to this view in the same call.
        mViewBinding = WebWidgetsBinding.inflate(LayoutInflater.from(getContext()), this, true);
        mViewBinding.refreshButton.setOnClickListener(view -> {
            if (WeatherUiApi.isThrottled()) return;
            reload();
        });
    }

    @Override
    public void onCreated(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mViewBinding.refreshButton.setVisibility(View.VISIBLE);
                // Shown at page start and hidden at page finish, the binding's root view is
                // visible only while loading, the reverse of the refresh button.
                mViewBinding.rootView.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mViewBinding.refreshButton.setVisibility(View.GONE);
                mViewBinding.rootView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every non-null link goes to an ACTION_VIEW intent. If no app can open it, the
                // exception is caught and the link is dropped. True is returned in both cases, so
                // this view never navigates away.
                if (url != null) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app handles this link.
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // Pinch zoom together with the built-in zoom controls.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
    }

    @Override
    public void onWebViewHeartbeat() {
        // Each heartbeat hides these parts again, in case the page re-renders them.
        showHideElementById("header_area", false);
        showHideElementsByClassName("breadcrumb2", false);
        showHideElementsByClassName("plugin clr", false);
        showHideElementsByClassName("totop", false);
        showHideElementById("footer_area", false);
    }

    @Override
    public void onFullscreenOpened() {

    }

    @Override
    public void onFullscreenClosed() {

    }

    @Override
    public boolean closeSettings() {
        // No settings panel exists, so nothing is ever closed.
        return false;
    }

    @Override
    public void onDestroyed(WebView webView) {

    }
}
