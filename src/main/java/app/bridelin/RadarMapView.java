/*
 * Hosts the radar map: inflates a layout holding a WebView, a progress cover and refresh icon and
 * text into the given parent, then sets up the WebView. reload shows the progress cover and runs a
 * RadarHtmlLoader, which fills html and loads it on the main thread. The page's script calls
 * renderFinish through the "android" JavaScript interface, and that posts revealRunnable to clear
 * the cover. Network errors show the refresh controls, and tapping the icon calls reload again.
 * The constructor loads nothing, so reload must be called once to show the first page.
 */
package app.bridelin;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.res.HourlyWeather;
import app.res.ResourceIds;
import app.weather.core.data.WeatherData;

import fenvaro.lib.weather.base.WeatherAppBase;

public class RadarMapView {
    public static final String TAG = "e";
    /**
     * Main-looper handler; renderFinish uses it to move work from the JavaScript bridge thread
     * onto the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final String apiKey;
    public final WeatherData location;
    public final AppCompatTextView refreshText;
    /**
     * Read by the loader on its worker thread and by revealRunnable on the main thread; it is set
     * from outside this class.
     */
    public boolean released = false;
    public final AppCompatImageView refreshIcon;
    public final Context context;
    public final WebView webView;
    public final View progressBar;

    /**
     * Written by RadarHtmlLoader on a worker thread and read by its posted task on the main
     * thread.
     */
    public String html;
    @SuppressLint("SetJavaScriptEnabled")
    public RadarMapView(ViewGroup parentView,
                        WeatherData location,
                        String apiKey) {
        this.location = location;
        this.apiKey = apiKey;
        context = parentView.getContext();
        final View inflate =
                LayoutInflater.from(context).inflate(HourlyWeather._base_layout_windy_map, parentView, false);
        parentView.addView(inflate);
        webView = inflate.findViewById(ResourceIds.ac_windy_map_WebView);
        progressBar = inflate.findViewById(ResourceIds.ac_windy_map_div_ProgressBar);
        refreshIcon = inflate.findViewById(ResourceIds.ac_windy_map_iv_refresh);
        refreshText = inflate.findViewById(ResourceIds.ac_windy_map_tv_refresh);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String tag = TAG;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // WebResourceError.getErrorCode exists only from API 23, so on older devices an
                // error leaves the progress cover up.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String tag = WeatherAppBase.TAG;
                    //网络未连接
                    if (error.getErrorCode() == ERROR_HOST_LOOKUP
                            || error.getErrorCode() == ERROR_CONNECT
                            || error.getErrorCode() == ERROR_TIMEOUT) {
                        // Only host lookup, connect and timeout errors bring back the retry
                        // controls; other error codes leave the cover showing.
                        refreshIcon.setVisibility(View.VISIBLE);
                        refreshText.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Exposes the @JavascriptInterface methods, here only renderFinish, to page script as
        // window.android.
        webView.addJavascriptInterface(this, "android");
        webView.getSettings().setJavaScriptEnabled(true);

        refreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        // Only the first five characters of the key are broadcast; a key shorter than five
        // characters makes substring throw StringIndexOutOfBoundsException.
        WeatherAppBase.WeatherBroadcaster.sendUpdateBroadcast("RadarMap", "apiKey", apiKey.substring(0, 5));
    }

    /**
     * Resets the UI to its loading state and queues a fresh loader. Loaders from overlapping calls
     * take turns on the view's lock while reading the asset.
     */
    public final void reload() {
        refreshIcon.setVisibility(View.GONE);
        refreshText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        WeatherAppBase.logger.execute(new RadarHtmlLoader(this));
    }

    @JavascriptInterface
    public void renderFinish() {
        handler.post(revealRunnable);
    }

    /**
     * firstRun lives as long as the view, so only the first finished render is animated; later
     * renders hide the cover at once.
     */
    public final Runnable revealRunnable = new Runnable() {
        public boolean firstRun = true;

        @Override
        public void run() {
            if (released) return;
            // A circular reveal can only start on a view attached to a window; a detached cover is
            // hidden without animation.
            if (firstRun && progressBar.isAttachedToWindow()) {
                firstRun = false;

                WeatherAppBase.WeatherBroadcaster
                        .sendUpdateBroadcast("RadarMap", "start", "loadFinish");
                // The clip circle is centred on the cover and shrinks to nothing: for a 400×300
                // cover the centre is (200,150), the start radius is 200 and the end radius is 0.
                revealAnimator =
                        ViewAnimationUtils.createCircularReveal(
                                progressBar,
                                progressBar.getWidth() / 2,
                                progressBar.getHeight() / 2,
                                Math.max(progressBar.getWidth(), progressBar.getHeight()) / 2f,
                                0);
                revealAnimator.setDuration(350);
                revealAnimator.setInterpolator(new DecelerateInterpolator());
                revealAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The reveal clip lasts only while the animation runs, so the cover is
                        // hidden when it ends or is cancelled; otherwise it would show in full
                        // again.
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                revealAnimator.start();
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Assigned only on the first animated reveal; it stays null until then.
     */
    public Animator revealAnimator;

}
