/*
 * Shows a weather map web page centred on the current city's coordinates, with one of six
 * information layers, under an overlay of buttons. init inflates the overlay, checks that every
 * required child exists and wires the layer picker, refresh, fullscreen and close-settings
 * buttons. The chosen layer is kept in shared preferences rather than per instance, and both
 * setType and setWeatherData go through notifyParamChange. That method loads nothing until weather
 * data has been set; after that it marks the chosen layer and loads the page with a coordinate
 * fragment. The base-class callbacks install a client that swaps the refresh and loading buttons
 * and sends link taps to other apps, and a heartbeat hook that hides and repositions page
 * elements.
 */
package fenvaro.lib.weather.ui_helper.scene_helper.jma;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.weather.core.data.WeatherData;
import app.res.drawable.DrawableIds;
import app.res.drawable.LayoutIds;
import app.res.drawable.ViewIds;
import app.res.drawable.WeatherUiApi;
import app.ui.binding4.JmaWebTypeBinding;
import app.ui.binding4.RadarLayoutBinding;

import fenvaro.lib.weather.ui_helper.cos_view.web_view._BaseWebView;

import java.util.Locale;
import java.util.Objects;

public class _JmaMapWebView extends _BaseWebView {
    private static final String TAG = _JmaMapWebView.class.getSimpleName();
    /**
     * Caller's wish for the fullscreen button; it applies only outside fullscreen, since
     * onFullscreenOpened always shows the button and onFullscreenClosed restores this value.
     */
    private boolean isFullscreenBtnVisible = true;

    /**
     * Layer keys, stored in preferences and matched by the switch in notifyParamChange; any stored
     * value not among them falls to the typhoon default there.
     */
    public static final String loadHimawariData = "loadHimawariData";
    public static final String loadTideLevelData = "loadTideLevelData";
    public static final String loadVolcanoData = "loadVolcanoData";
    public static final String loadTyphoonData = "loadTyphoonData";
    public static final String loadWarningData = "loadWarningData";
    public static final String loadEarthquakeData = "loadEarthquakeData";

    /**
     * Stays null until setWeatherData gives a value; while null, notifyParamChange leaves the page
     * and indicators untouched.
     */
    private WeatherData weatherData;

    /**
     * apply() updates the in-memory preferences at once and writes to disk later, so getSaveType
     * right after this already returns the new type.
     */
    private static void setSaveType(String type) {
        WeatherUiApi.preferences.edit().putString("_JmaMapWebView_layer", type).apply();
    }

    private RadarLayoutBinding mViewBinding;
    /**
     * Each load method appends a "#…/lat/lng/&…" fragment to this page address.
     */
    private final String mBaseUrl = "https://www.jma.go.jp/bosai/map.html";

    /**
     * Falls back to the typhoon layer when no layer has been saved yet.
     */
    private static String getSaveType() {
        return WeatherUiApi.preferences.getString("_JmaMapWebView_layer", loadTyphoonData);
    }

    public _JmaMapWebView(Context context) {
        super(context);
        // Every constructor runs init after super, so mViewBinding is set before any public method
        // can be called on a constructed view.
        init();
    }

    public _JmaMapWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public _JmaMapWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public _JmaMapWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    // Error thrown when a required child view is absent from the inflated layout.
    private static NullPointerException missingView(View rootView, int id) {
        // getResourceName turns the numeric id into its resource name, so the message names the
        // missing view.
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    private void init() {
        // Inflated with attachToRoot false and then added by hand; the root is later cast to
        // ConstraintLayout for the binding.
        View rootView = LayoutInflater.from(getContext()).inflate(LayoutIds._base_view_jma_map_web_widgets, this, false);
        addView(rootView);
        AppCompatImageView btnCloseSettings = rootView.findViewById(ViewIds.base_jma_web_btn_close_settings);
        // Each required child is checked right after lookup, so a layout without it fails in init
        // instead of later in a listener.
        if (btnCloseSettings == null) throw missingView(rootView, ViewIds.base_jma_web_btn_close_settings);
        AppCompatImageView btnFullscreen = rootView.findViewById(ViewIds.base_jma_web_btn_fullscreen);
        if (btnFullscreen == null) throw missingView(rootView, ViewIds.base_jma_web_btn_fullscreen);
        ConstraintLayout btnLoading = rootView.findViewById(ViewIds.base_jma_web_btn_loading);
        if (btnLoading == null) throw missingView(rootView, ViewIds.base_jma_web_btn_loading);
        AppCompatImageView btnRefresh = rootView.findViewById(ViewIds.base_jma_web_btn_refresh);
        if (btnRefresh == null) throw missingView(rootView, ViewIds.base_jma_web_btn_refresh);
        AppCompatImageView btnType = rootView.findViewById(ViewIds.base_jma_web_btn_type);
        if (btnType == null) throw missingView(rootView, ViewIds.base_jma_web_btn_type);
        View earthquakeView = rootView.findViewById(ViewIds.base_jma_web_btn_type_earthquake);
        if (earthquakeView == null) throw missingView(rootView, ViewIds.base_jma_web_btn_type_earthquake);
        // Each layer row is an included layout bound to JmaWebTypeBinding, which gives the title,
        // icon, selectedIndicator and rootView used below.
        JmaWebTypeBinding btnTypeEarthquake = JmaWebTypeBinding.bind(earthquakeView);
        View himawariView = rootView.findViewById(ViewIds.base_jma_web_btn_type_himawari);
        if (himawariView == null) throw missingView(rootView, ViewIds.base_jma_web_btn_type_himawari);
        JmaWebTypeBinding btnTypeHimawari = JmaWebTypeBinding.bind(himawariView);
        View tideView = rootView.findViewById(ViewIds.base_jma_web_btn_type_tide);
        if (tideView == null) throw missingView(rootView, ViewIds.base_jma_web_btn_type_tide);
        JmaWebTypeBinding btnTypeTide = JmaWebTypeBinding.bind(tideView);
        View typhoonView = rootView.findViewById(ViewIds.base_jma_web_btn_type_typhoon);
        if (typhoonView == null) throw missingView(rootView, ViewIds.base_jma_web_btn_type_typhoon);
        JmaWebTypeBinding btnTypeTyphoon = JmaWebTypeBinding.bind(typhoonView);
        View volcanoView = rootView.findViewById(ViewIds.base_jma_web_btn_type_volcano);
        if (volcanoView == null) throw missingView(rootView, ViewIds.base_jma_web_btn_type_volcano);
        JmaWebTypeBinding btnTypeVolcano = JmaWebTypeBinding.bind(volcanoView);
        View warningView = rootView.findViewById(ViewIds.base_jma_web_btn_type_warning);
        if (warningView == null) throw missingView(rootView, ViewIds.base_jma_web_btn_type_warning);
        JmaWebTypeBinding btnTypeWarning = JmaWebTypeBinding.bind(warningView);
        ConstraintLayout divBtn = rootView.findViewById(ViewIds.base_jma_web_div_btn);
        if (divBtn == null) throw missingView(rootView, ViewIds.base_jma_web_div_btn);
        ConstraintLayout divSettings = rootView.findViewById(ViewIds.base_jma_web_div_settings);
        if (divSettings == null) throw missingView(rootView, ViewIds.base_jma_web_div_settings);
        // The binding is built by hand from the views just checked, so every field in it is
        // non-null.
        mViewBinding = new RadarLayoutBinding((ConstraintLayout) rootView, btnCloseSettings, btnFullscreen,
                btnLoading, btnRefresh, btnType, btnTypeEarthquake, btnTypeHimawari, btnTypeTide,
                btnTypeTyphoon, btnTypeVolcano, btnTypeWarning, divBtn, divSettings);
        // setup default ui state.
        mViewBinding.divBtn.setVisibility(View.VISIBLE);
        // The buttons bar and the settings panel are shown one at a time: btnType swaps to the
        // panel and closeSettings swaps back.
        mViewBinding.divSettings.setVisibility(View.GONE);
        mViewBinding.btnType.setOnClickListener(view -> {
            mViewBinding.divBtn.setVisibility(View.GONE);
            mViewBinding.divSettings.setVisibility(View.VISIBLE);
        });
        mViewBinding.btnTypeTyphoon.title.setText("台風情報");
        mViewBinding.btnTypeWarning.title.setText("気象警報・注意報");
        mViewBinding.btnTypeHimawari.title.setText("気象衛星ひまわり");
        mViewBinding.btnTypeTide.title.setText("潮位観測情報");
        mViewBinding.btnTypeVolcano.title.setText("噴火警報・噴火速報");
        mViewBinding.btnTypeEarthquake.title.setText("地震情報");
        mViewBinding.btnTypeTyphoon.icon.setImageResource(DrawableIds._base_jma_map_typhoon);
        mViewBinding.btnTypeWarning.icon.setImageResource(DrawableIds._base_jma_map_warning);
        mViewBinding.btnTypeHimawari.icon.setImageResource(DrawableIds._base_jma_map_himawari);
        mViewBinding.btnTypeTide.icon.setImageResource(DrawableIds._base_jma_map_tide_height);
        mViewBinding.btnTypeVolcano.icon.setImageResource(DrawableIds._base_jma_map_volcano);
        mViewBinding.btnTypeEarthquake.icon.setImageResource(DrawableIds._base_jma_map_earthquake);

        // One listener serves all six rows: it picks the layer by comparing the clicked view with
        // each row's rootView. A throttled click is dropped. The panel stays open after a choice.
        View.OnClickListener button_click = view -> {
            if (WeatherUiApi.isThrottled()) return;
            if (view == mViewBinding.btnTypeTyphoon.rootView) {
                setType(loadTyphoonData);
            } else if (view == mViewBinding.btnTypeWarning.rootView) {
                setType(loadWarningData);
            } else if (view == mViewBinding.btnTypeHimawari.rootView) {
                setType(loadHimawariData);
            } else if (view == mViewBinding.btnTypeTide.rootView) {
                setType(loadTideLevelData);
            } else if (view == mViewBinding.btnTypeVolcano.rootView) {
                setType(loadVolcanoData);
            } else if (view == mViewBinding.btnTypeEarthquake.rootView) {
                setType(loadEarthquakeData);
            }
        };

        mViewBinding.btnTypeTyphoon.rootView.setOnClickListener(button_click);
        mViewBinding.btnTypeWarning.rootView.setOnClickListener(button_click);
        mViewBinding.btnTypeHimawari.rootView.setOnClickListener(button_click);
        mViewBinding.btnTypeTide.rootView.setOnClickListener(button_click);
        mViewBinding.btnTypeVolcano.rootView.setOnClickListener(button_click);
        mViewBinding.btnTypeEarthquake.rootView.setOnClickListener(button_click);

        // Setup default params.
        mViewBinding.btnType.setImageResource(DrawableIds._base_jma_map_typhoon);
        // The empty listener makes the panel clickable, so taps on it are used up instead of
        // reaching the views underneath.
        mViewBinding.divSettings.setOnClickListener(view -> {
        });
        mViewBinding.btnRefresh.setOnClickListener(view -> {
            if (WeatherUiApi.isThrottled()) return;
            reload();
        });
        // Starting state; onPageStarted and onPageFinished swap these two on every load.
        mViewBinding.btnRefresh.setVisibility(View.VISIBLE);
        mViewBinding.btnLoading.setVisibility(View.GONE);

        /* fullscreen */
        mViewBinding.btnFullscreen.setOnClickListener(view -> {
            if (WeatherUiApi.isThrottled()) return;
            openFullscreen();
        });
        mViewBinding.btnFullscreen.setImageResource(DrawableIds._base_radar_function_fullscreen);
        // At init this reads the field's initial value of true; setFullscreenBtnVisible can change
        // it later.
        mViewBinding.btnFullscreen.setVisibility(isFullscreenBtnVisible ? View.VISIBLE : View.GONE);
        mViewBinding.btnCloseSettings.setOnClickListener(view -> {
            if (WeatherUiApi.isThrottled()) return;
            closeSettings();
        });
    }

    public void setFullscreenBtnVisible(boolean fullscreenBtnVisible) {
        this.isFullscreenBtnVisible = fullscreenBtnVisible;
        // In fullscreen the value is only stored; onFullscreenClosed applies it when fullscreen
        // ends.
        if (!isFullscreen()) {
            mViewBinding.btnFullscreen.setVisibility(isFullscreenBtnVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setWeatherData(WeatherData weatherData) {
        // Equal data causes no reload. Setting null after real data stores null, but the page
        // already shown stays, because notifyParamChange needs data.
        if (Objects.equals(weatherData, this.weatherData)) return;
        this.weatherData = weatherData;
        notifyParamChange();
    }

    /**
     * The type is compared with the stored preference, not per instance. If another instance
     * already saved the same type, it is not saved again, but this view still loads it. Without
     * weather data the type is saved but nothing loads until data is set.
     */
    public void setType(String type) {
        if (!Objects.equals(type, getSaveType())) setSaveType(type);
        notifyParamChange();
    }

    /**
     * Recomputes the whole display from the stored layer and the current data, so setType and
     * setWeatherData can each call it whatever the order in which they arrive.
     */
    private void notifyParamChange() {
        if (weatherData != null) {
            // Locale.US keeps '.' as the decimal mark inside the URL fragment:
            // 35.68954 becomes "35.6895", where a comma locale would give "35,6895".
            final String lat = String.format(Locale.US, "%.4f", ((WeatherData) weatherData).cityData.latitude);
            final String lng = String.format(Locale.US, "%.4f", ((WeatherData) weatherData).cityData.longitude);
            // All six indicators are cleared first, so exactly one is visible after the switch.
            mViewBinding.btnTypeTyphoon.selectedIndicator.setVisibility(View.GONE);
            mViewBinding.btnTypeWarning.selectedIndicator.setVisibility(View.GONE);
            mViewBinding.btnTypeHimawari.selectedIndicator.setVisibility(View.GONE);
            mViewBinding.btnTypeTide.selectedIndicator.setVisibility(View.GONE);
            mViewBinding.btnTypeVolcano.selectedIndicator.setVisibility(View.GONE);
            mViewBinding.btnTypeEarthquake.selectedIndicator.setVisibility(View.GONE);
            // Reads the stored layer again, so a layer saved by another instance shows here on the
            // next call; the default branch covers the typhoon key and any unknown value.
            switch (getSaveType()) {
                case loadWarningData: {
                    mViewBinding.btnType.setImageResource(DrawableIds._base_jma_map_warning);
                    mViewBinding.btnTypeWarning.selectedIndicator.setVisibility(View.VISIBLE);
                    loadWarningData(lat, lng);
                    break;
                }
                case loadHimawariData: {
                    mViewBinding.btnType.setImageResource(DrawableIds._base_jma_map_himawari);
                    mViewBinding.btnTypeHimawari.selectedIndicator.setVisibility(View.VISIBLE);
                    loadHimawariData(lat, lng);
                    break;
                }
                case loadTideLevelData: {
                    mViewBinding.btnType.setImageResource(DrawableIds._base_jma_map_tide_height);
                    mViewBinding.btnTypeTide.selectedIndicator.setVisibility(View.VISIBLE);
                    loadTideLevelData(lat, lng);
                    break;
                }
                case loadVolcanoData: {
                    mViewBinding.btnType.setImageResource(DrawableIds._base_jma_map_volcano);
                    mViewBinding.btnTypeVolcano.selectedIndicator.setVisibility(View.VISIBLE);
                    loadVolcanoData(lat, lng);
                    break;
                }
                case loadEarthquakeData: {
                    mViewBinding.btnType.setImageResource(DrawableIds._base_jma_map_earthquake);
                    mViewBinding.btnTypeEarthquake.selectedIndicator.setVisibility(View.VISIBLE);
                    loadEarthquakeData(lat, lng);
                    break;
                }
                default: {
                    mViewBinding.btnType.setImageResource(DrawableIds._base_jma_map_typhoon);
                    mViewBinding.btnTypeTyphoon.selectedIndicator.setVisibility(View.VISIBLE);
                    loadTyphoonData(lat, lng);
                    break;
                }
            }
        }
    }

    public void loadWarningData(String lat, String lng) {
        // With lat "35.6895" and lng "139.6917" this loads mBaseUrl +
        // "#6/35.6895/139.6917/&elem=root&contents=warning"; the leading number is 6 for warnings
        // and tide levels and 4 for the other layers.
        loadUrl(mBaseUrl + "#6/" + lat + "/" + lng + "/&elem=root&contents=warning");
    }

    public void loadHimawariData(String lat, String lng) {
        loadUrl(mBaseUrl + "#4/" + lat + "/" + lng + "/&elem=ir&contents=himawari");
    }

    public void loadTideLevelData(String lat, String lng) {
        loadUrl(mBaseUrl + "#6/" + lat + "/" + lng + "/&contents=tidelevel");
    }

    public void loadVolcanoData(String lat, String lng) {
        loadUrl(mBaseUrl + "#4/" + lat + "/" + lng + "/&contents=volcano");
    }

    public void loadTyphoonData(String lat, String lng) {
        loadUrl(mBaseUrl + "#4/" + lat + "/" + lng + "/&elem=root&typhoon=all&contents=typhoon");
    }

    public void loadEarthquakeData(String lat, String lng) {
        loadUrl(mBaseUrl + "#4/" + lat + "/" + lng + "/&elem=int&contents=earthquake_map");
    }


    @Override
    public void onCreated(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Loading ends, so the spinner gives way to the refresh button again.
                mViewBinding.btnRefresh.setVisibility(View.VISIBLE);
                mViewBinding.btnLoading.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mViewBinding.btnRefresh.setVisibility(View.GONE);
                mViewBinding.btnLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any navigation the page itself starts goes to an ACTION_VIEW intent, and
                // returning true keeps this WebView on the page loaded through loadUrl.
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
        // A plain WebChromeClient with no overrides.
        webView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void onDestroyed(WebView webView) {
        // Clearing both clients stops their callbacks from touching mViewBinding after the WebView
        // is torn down.
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
    }

    @Override
    public void onWebViewHeartbeat() {
        // Runs on every heartbeat, so elements the page adds or restores later are hidden and
        // resized again.
        showHideElementById("unitmap-adsarea", false);
        showHideElementById("unitmap-header", false);
        resetElementsSize();
    }

    private void resetElementsSize() {
        // Every lookup is guarded by if(e), so a missing element is skipped instead of stopping
        // the script. The map and its background move to the top to fill the space of the hidden
        // header. Each information panel is placed 35px down.
        loadJavaScript("javascript:" +
                "(function(){ console.log('resetElementsSize:');" +
                "var e;" +
                "e = document.getElementById('unitmap-contentsinfo');" +
                "if(e){e.style.maxHeight='80%';}" +

                "e = document.getElementById('unitmap-infotime');" +
                "if(e){e.style.top='5px';}" +

                "e = document.getElementById('unitmap');" +
                "if(e){e.style.top='0px';}" +

                "e = document.getElementById('unitmap-background-color');" +
                "if(e){e.style.top='0px';}" +

                "var ele = document.getElementsByClassName('unitmap-information-space');" +
                "for (i = 0; i < ele.length; i++) {ele[i].style.top='35px';}" +
                "})();");
    }

    @Override
    public void onFullscreenOpened() {
        // While in fullscreen the same button closes it, and it is always shown so the user can
        // leave fullscreen even if the caller hid it.
        mViewBinding.btnFullscreen.setOnClickListener(view -> {
            if (WeatherUiApi.isThrottled()) return;
            closeFullscreen();
        });
        mViewBinding.btnFullscreen.setImageResource(DrawableIds._base_radar_function_fullscreen_exit);
        mViewBinding.btnFullscreen.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFullscreenClosed() {
        // Restores the open action and icon and applies the caller's visibility choice again.
        mViewBinding.btnFullscreen.setOnClickListener(view -> {
            if (WeatherUiApi.isThrottled()) return;
            openFullscreen();
        });
        mViewBinding.btnFullscreen.setImageResource(DrawableIds._base_radar_function_fullscreen);
        mViewBinding.btnFullscreen.setVisibility(isFullscreenBtnVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean closeSettings() {
        if (mViewBinding.divSettings.getVisibility() == View.VISIBLE) {
            mViewBinding.divBtn.setVisibility(View.VISIBLE);
            mViewBinding.divSettings.setVisibility(View.GONE);
            return true;
        }
        return false;
    }
}
