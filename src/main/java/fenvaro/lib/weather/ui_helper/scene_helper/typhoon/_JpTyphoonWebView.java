/*
 * Hosts a web page that shows typhoon information on a map centred on a city's coordinates, with a
 * refresh button and the binding's root view inflated over it. `init` wires the refresh button.
 * `onCreated` installs a client that swaps the button and the root view as pages start and finish
 * loading, and hands every link navigation to an outside app. Each heartbeat hides the page's ad
 * and header elements and enlarges the map by injected script. `setWeatherData` loads the page for
 * a city.
 */
package fenvaro.lib.weather.ui_helper.scene_helper.typhoon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import fenvaro.lib.weather.ui_helper.cos_view.web_view._BaseWebView;

import app.res.drawable.WeatherUiApi;
import app.ui.binding4.WebWidgetsBinding;
import app.weather.core.data.WeatherData;

import java.util.Locale;

/**
 * 日本台风 Web 视图
 */
public class _JpTyphoonWebView extends _BaseWebView {
    private static final String TAG = _JpTyphoonWebView.class.getSimpleName();

    public _JpTyphoonWebView(Context context) {
        super(context);
        // Every constructor ends in `init`, so the binding exists however the view is created.
        init();
    }

    public _JpTyphoonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public _JpTyphoonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public _JpTyphoonWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Set once by `init`; the web client callbacks below read it to switch the visibility of the
     * refresh button and the root view.
     */
    private WebWidgetsBinding mViewBinding;

    private void init() {
        // Passing `true` for attach adds the inflated widgets as children of this view.
        mViewBinding = WebWidgetsBinding.inflate(LayoutInflater.from(getContext()), this, true);
        mViewBinding.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When `WeatherUiApi.isThrottled` reports true the tap is dropped and no reload
                // starts.
                if (WeatherUiApi.isThrottled()) {
                    return;
                }
                reload();
            }
        });
    }

    /**
     * 调整页面元素尺寸，扩大显示范围
     */
    private void resetElementsSize() {
        // Each lookup is guarded with `if(e)`, so a page lacking one element skips that step
        // instead of throwing and abandoning the rest of the script; every element of the
        // information-space class gets its top set to 35px in the loop.
        loadJavaScript("javascript:(function(){ console.log('resetElementsSize:');" +
                "var e;" +
                "e = document.getElementById('unitmap-contentsinfo');" +
                "if(e){e.style.maxHeight='80%';}" +
                "e = document.getElementById('unitmap-infotime');" +
                "if(e){e.style.top='5px';}" +
                "e = document.getElementById('unitmap');" +
                "if(e){e.style.top='0px';}" +
                "e = document.getElementById('unitmap-background-color');" +
                "if(e){e.style.top='0px';}" +
                "var ele = document.getElementsByClassName('unitmap-information-space');for (i = 0; i < ele.length; i++) {ele[i].style.top='35px';}" +
                "})();");
    }

    @Override
    public void onCreated(WebView webView) {
        // Replacing the client here means page load events drive the overlay state below.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After this callback only the refresh button is visible, and `onPageStarted`
                // reverses both, so only one of the two shows after either event.
                mViewBinding.refreshButton.setVisibility(VISIBLE);
                mViewBinding.rootView.setVisibility(GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mViewBinding.refreshButton.setVisibility(GONE);
                mViewBinding.rootView.setVisibility(VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any non-null URL the page navigates to goes to an `ACTION_VIEW` intent, and
                // returning true stops the WebView from loading it itself; only a null URL falls
                // through to the default handling.
                if (url != null) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    getContext().startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    public void onFullscreenOpened() {

    }

    @Override
    public void onFullscreenClosed() {

    }

    @Override
    public void onDestroyed(WebView webView) {

    }

    @Override
    public void onWebViewHeartbeat() {
        // 隐藏广告与头部，并扩大显示框
        showHideElementById("unitmap-adsarea", false);
        showHideElementById("unitmap-header", false);
        // Runs on every heartbeat, so the hiding and resizing are applied again each time rather
        // than once.
        resetElementsSize();
    }

    @Override
    public boolean closeSettings() {
        // Always reports false.
        return false;
    }

    public void setWeatherData(WeatherData weatherData) {
        if (weatherData == null) return;

        // Only WeatherData is accepted; any other implementation throws ClassCastException.
        // Null input leaves the current page as it is.
        WeatherData data = (WeatherData) weatherData;
        // Coordinates are written with four decimals under `Locale.US`, so the separator is always
        // a dot; for example latitude 35.68949 and longitude 139.69171 become `35.6895/139.6917`,
        // where a comma-decimal locale would give `35,6895`.
        loadUrl("https://www.jma.go.jp/bosai/map.html#4/" +
                String.format(Locale.US, "%.4f", data.cityData.latitude) +
                "/" +
                String.format(Locale.US, "%.4f", data.cityData.longitude) +
                "/" +
                "&elem=root&typhoon=all&contents=typhoon");
    }
}
