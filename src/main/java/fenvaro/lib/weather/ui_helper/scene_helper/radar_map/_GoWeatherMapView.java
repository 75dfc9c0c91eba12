/*
 * Shows a web radar map inside a ConstraintLayout, with native overlay controls for loading
 * progress, failure and retry, zoom, relocating, layer choice and fullscreen. Callers first call
 * create(), which builds the WebView under the inflated overlay and starts a load, then
 * loadGoWeatherMap() to supply a city and coordinates. Each page load sets loadingState, and
 * invalidateMask turns that state into overlay visibility. When a page finishes, JavaScript
 * injected through loadUrl hides page chrome, applies the stored layer and pushes unit settings. A
 * one-second page check, called back through a JavaScript bridge, decides between success and
 * failure. The chosen layer is kept in shared preferences, so it survives new instances.
 */
package fenvaro.lib.weather.ui_helper.scene_helper.radar_map;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;

import androidx.core.view.ScrollingView;

import app.res.drawable.DrawableIds;
import app.res.drawable.LayoutIds;
import app.res.drawable.StringResources;
import app.res.drawable.ViewIds;
import app.res.drawable.WeatherUiApi;
import app.ui.binding4.AlertContentBinding;
import app.ui.binding4.RadarMapTypeBinding;
import app.res.drawable.dialog.FullscreenDialog;
import app.settings.AppSettings.UnitSettings;

import fenvaro.lib.weather.base.WeatherAppBase;

import java.util.Locale;
import java.util.Objects;

/**
 * Holds the WebView, the overlay binding and the loading, settings and fullscreen state. All of
 * these are changed on the UI thread; the JavaScript bridge callbacks only post runnables back to
 * it.
 */
public class _GoWeatherMapView extends ConstraintLayout {
    private static final String TAG = _GoWeatherMapView.class.getSimpleName();


    /**
     * Marker type for whoever hosts the fullscreen view; gotoFullscreen casts it to
     * FullscreenDialog to dismiss it, so any other implementation fails there with a
     * ClassCastException.
     */
    public interface FullscreenHost {
    }

    /**
     * Constant true, so the check in create() always enables JavaScript whatever the SDK level.
     */
    private static final boolean JAVASCRIPT_INIT = true;

    /**
     * Loaded to clear the page after a failed check; onPageFinished ignores this URL so the
     * failure overlay stays in place.
     */
    private static final String ABOUT_BLANK = "about:blank";
    /**
     * Layer ids shared by three places: the preference value, the page's changeLayer and unit
     * elements, and, with "-layout" removed, the overlay query parameter (for example
     * "wind-layout" becomes "wind").
     */
    private static final String TYPE_TEMP = "temp-layout";
    private static final String TYPE_WIND = "wind-layout";
    private static final String TYPE_RAIN = "rain-layout";
    private static final String TYPE_SNOW = "snow-layout";
    private static final String TYPE_HUMIDITY = "humidity-layout";
    private static final String TYPE_CLOUD = "clouds-layout";
    private static final String TYPE_PRESSURE = "pressure-layout";

    /**
     * Ids of page elements that manageMapElements hides by id, so the native overlay replaces the
     * page's own header, search, zoom and expand controls.
     */
    private static final String ID_TITLE_BAR = "headRadar";
    private static final String ID_SEARCH_BOX = "search_box";
    private static final String ID_ZOOM_BOX = "zoom_box";
    private static final String ID_EXPAND_BOX = "expand_box";
    /**
     * Class names whose matching page elements are all hidden, not just the first one.
     */
    private static final String CLASSNAME_INFO = "map_info_container";
    private static final String CLASSNAME_SETTINGS = "setting_wrapper";

    /**
     * Null until create() succeeds and again after destroy(); most page calls check it first and
     * return early when it is null.
     */
    private WebView mWebView;

    /**
     * Built by init from views found by id; never null once a constructor returns, because init
     * throws otherwise.
     */
    private AlertContentBinding mViewBinding;
    /**
     * Spins the progress image; it runs only while that image is attached to a window.
     */
    private ValueAnimator progressAnim;
    /**
     * Layer last sent to the page; notifyLayerType compares the stored layer with it to skip work.
     * Starts null, so the first call always applies.
     */
    private String currentType;
    /**
     * An empty city name blocks both loading and re-centring, so loadGoWeatherMap must run before
     * the map loads anything.
     */
    private String cityName;
    /**
     * Kept as text with five decimals and a dot separator, ready to be placed into the URL and
     * into JavaScript calls without further formatting.
     */
    private String lat;
    /**
     * The next three fields save where this view sat before gotoFullscreen moved it; a non-null
     * oldParent means the view is currently fullscreen.
     */
    private int oldIndex;
    private ViewGroup oldParent;
    private ViewGroup.LayoutParams oldLayoutParams;
    /**
     * Click handler for the fullscreen button in normal size; kept here so returnToSmallScreen can
     * put it back after fullscreen used its own handler.
     */
    private View.OnClickListener oldOnClickListener;
    /**
     * When non-null, every layer button except temperature forwards its click here instead of
     * switching layers.
     */
    private View.OnClickListener onVipFeatureClickListener;

    private String lon;
    /**
     * True from the start of a load until the first non-blank page finishes; it decides whether
     * onPageFinished runs the page check and whether onReceivedError runs one itself.
     */
    private boolean isLoading = false;
    /**
     * Reloads the page if no page has finished 15 seconds after a load started.
     * loadGoWeatherMapImp posts it again each time, so it keeps retrying until onPageFinished
     * removes it.
     */
    private final Runnable reTryLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            loadGoWeatherMapImp();
        }
    };
    /**
     * Posted from the bridge once the page script has found the map element; it switches the
     * overlay to the loaded state.
     */
    private final Runnable checkPageSucceedRunnable = new Runnable() {
        @Override
        public void run() {
            onHideLoading();
        }
    };

    /**
     * Runs either one second after checkPage, when the page never answered, or straight away when
     * the page reported no map. It shows the failure overlay and blanks the WebView.
     */
    private final Runnable checkPageFailedRunnable = new Runnable() {
        @Override
        public void run() {
            onShowLoadingFailed();
            if (mWebView != null) {
                mWebView.loadUrl(ABOUT_BLANK);
            }
        }
    };

    /**
     * 0 means nothing loaded yet, 1 loading, 2 failed, 3 loaded; only the onShow and onHide
     * methods set it, and each of them calls invalidateMask afterwards.
     */
    private int loadingState = 0;
    /**
     * True while the layer panel is shown in place of the button bar; it only has a visible effect
     * in loading state 3.
     */
    private boolean settingsState = false;
    /**
     * Wanted visibility of the fullscreen button in normal size; returnToSmallScreen applies it
     * again after fullscreen forced the button visible.
     */
    private boolean isFullscreenVisible = true;

    /**
     * Stored copy of the badge flag passed to updateVipState.
     */
    private boolean showVipFeature = false;

    /**
     * Shows or hides the badge on the six non-temperature layer buttons and installs the listener
     * that their clicks will call. With a non-null listener, only the temperature button still
     * changes layers, so the stored layer is reset to temperature. The page picks that value up
     * the next time notifyLayerType runs.
     */
    public void updateVipState(boolean showVipFeature,View.OnClickListener onVipFeatureClickListener) {
        this.showVipFeature = showVipFeature;
        this.onVipFeatureClickListener =  onVipFeatureClickListener;
        mViewBinding.btnTypeWind.vipBadge.setVisibility(showVipFeature ? VISIBLE : GONE);
        mViewBinding.btnTypeRain.vipBadge.setVisibility(showVipFeature ? VISIBLE : GONE);
        mViewBinding.btnTypeSnow.vipBadge.setVisibility(showVipFeature ? VISIBLE : GONE);
        mViewBinding.btnTypeHum.vipBadge.setVisibility(showVipFeature ? VISIBLE : GONE);
        mViewBinding.btnTypeCloud.vipBadge.setVisibility(showVipFeature ? VISIBLE : GONE);
        mViewBinding.btnTypePressure.vipBadge.setVisibility(showVipFeature ? VISIBLE : GONE);
        if (onVipFeatureClickListener!=null){
            setSaveType(TYPE_TEMP);
        }
    }

    /**
     * Every constructor calls init, so the overlay and its listeners exist before any public
     * method can be called.
     */
    public _GoWeatherMapView(Context context) {
        super(context);
        init();
    }

    public _GoWeatherMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public _GoWeatherMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public _GoWeatherMapView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflates the overlay layout, finds each required view by id and builds the binding from
     * them. It then wires the click handlers and the progress animation. Each lookup nests inside
     * the previous one and sets id first, so on a missing view control falls through with id still
     * naming it. For example, if the zoom-out button is absent, id is base_radar_map_btn_zoom_out,
     * and the exception text gives that resource name. On success the method returns early.
     */
    private void init() {
        View overView = LayoutInflater.from(getContext()).inflate(LayoutIds._base_view_go_weather_map_widgets, this, false);
        // Added before create() puts the WebView in at index 0, so the overlay always draws above
        // the map.
        addView(overView);
        int id;
        id = ViewIds.base_radar_map_btn_bg_refresh;
        View btnBgRefresh = overView.findViewById(id);
        if (btnBgRefresh != null) {
            id = ViewIds.base_radar_map_btn_close_settings;
            AppCompatImageView btnCloseSettings = overView.findViewById(id);
            if (btnCloseSettings != null) {
                id = ViewIds.base_radar_map_btn_fullscreen;
                AppCompatImageView btnFullscreen = overView.findViewById(id);
                if (btnFullscreen != null) {
                    id = ViewIds.base_radar_map_btn_locate;
                    AppCompatImageView btnLocate = overView.findViewById(id);
                    if (btnLocate != null) {
                        id = ViewIds.base_radar_map_btn_refresh;
                        AppCompatImageView btnRefresh = overView.findViewById(id);
                        if (btnRefresh != null) {
                            id = ViewIds.base_radar_map_btn_type;
                            AppCompatImageView btnType = overView.findViewById(id);
                            if (btnType != null) {
                                id = ViewIds.base_radar_map_btn_type_cloud;
                                View btnTypeCloud = overView.findViewById(id);
                                if (btnTypeCloud != null) {
                                    // Each layer button is a small included layout, bound on its
                                    // own so its icon, title, badge and selection indicator can be
                                    // reached.
                                    RadarMapTypeBinding radarMapTypeBinding = RadarMapTypeBinding.bind(btnTypeCloud);
                                    id = ViewIds.base_radar_map_btn_type_hum;
                                    View btnTypeHum = overView.findViewById(id);
                                    if (btnTypeHum != null) {
                                        RadarMapTypeBinding radarMapTypeBinding1 = RadarMapTypeBinding.bind(btnTypeHum);
                                        id = ViewIds.base_radar_map_btn_type_pressure;
                                        View btnTypePressure = overView.findViewById(id);
                                        if (btnTypePressure != null) {
                                            RadarMapTypeBinding radarMapTypeBinding2 = RadarMapTypeBinding.bind(btnTypePressure);
                                            id = ViewIds.base_radar_map_btn_type_rain;
                                            View btnTypeRain = overView.findViewById(id);
                                            if (btnTypeRain != null) {
                                                RadarMapTypeBinding radarMapTypeBinding3 = RadarMapTypeBinding.bind(btnTypeRain);
                                                id = ViewIds.base_radar_map_btn_type_snow;
                                                View btnTypeSnow = overView.findViewById(id);
                                                if (btnTypeSnow != null) {
                                                    RadarMapTypeBinding radarMapTypeBinding4 = RadarMapTypeBinding.bind(btnTypeSnow);
                                                    id = ViewIds.base_radar_map_btn_type_temp;
                                                    View btnTypeTemp = overView.findViewById(id);
                                                    if (btnTypeTemp != null) {
                                                        RadarMapTypeBinding radarMapTypeBinding5 = RadarMapTypeBinding.bind(btnTypeTemp);
                                                        id = ViewIds.base_radar_map_btn_type_wind;
                                                        View btnTypeWind = overView.findViewById(id);
                                                        if (btnTypeWind != null) {
                                                            RadarMapTypeBinding radarMapTypeBinding6 = RadarMapTypeBinding.bind(btnTypeWind);
                                                            id = ViewIds.base_radar_map_btn_zoom_in;
                                                            AppCompatImageView btnZoomIn = overView.findViewById(id);
                                                            if (btnZoomIn != null) {
                                                                id = ViewIds.base_radar_map_btn_zoom_out;
                                                                AppCompatImageView btnZoomOut = overView.findViewById(id);
                                                                if (btnZoomOut != null) {
                                                                    id = ViewIds.base_radar_map_div_btn;
                                                                    ConstraintLayout divBtn = overView.findViewById(id);
                                                                    if (divBtn != null) {
                                                                        id = ViewIds.base_radar_map_div_settings;
                                                                        ConstraintLayout divSettings = overView.findViewById(id);
                                                                        if (divSettings != null) {
                                                                            id = ViewIds.base_radar_map_group_refresh;
                                                                            Group groupRefresh = overView.findViewById(id);
                                                                            if (groupRefresh != null) {
                                                                                id = ViewIds.base_radar_map_iv_thumb;
                                                                                AppCompatImageView ivThumb = overView.findViewById(id);
                                                                                if (ivThumb != null) {
                                                                                    id = ViewIds.base_radar_map_ProgressBar;
                                                                                    AppCompatImageView progressBar = overView.findViewById(id);
                                                                                    if (progressBar != null) {
                                                                                        id = ViewIds.base_radar_map_tv_failed;
                                                                                        AppCompatTextView tvFailed = overView.findViewById(id);
                                                                                        if (tvFailed != null) {
                                                                                            mViewBinding = new AlertContentBinding((ConstraintLayout) overView,
                                                                                                    btnBgRefresh, btnCloseSettings, btnFullscreen, btnLocate, btnRefresh, btnType, radarMapTypeBinding, radarMapTypeBinding1, radarMapTypeBinding2,
                                                                                                    radarMapTypeBinding3, radarMapTypeBinding4, radarMapTypeBinding5, radarMapTypeBinding6, btnZoomIn, btnZoomOut, divBtn, divSettings,
                                                                                                    groupRefresh, ivThumb, progressBar, tvFailed);
                                                                                            // With loadingState 0 every mask view is hidden
                                                                                            // until the first load starts.
                                                                                            invalidateMask();
                                                                                            mViewBinding.btnLocate.setOnClickListener(new OnClickListener() {
                                                                                                @Override
                                                                                                public void onClick(View v) {
                                                                                                    // Every click handler here returns early while
                                                                                                    // WeatherUiApi reports throttling, so rapid repeated
                                                                                                    // taps are dropped.
                                                                                                    if (WeatherUiApi.isThrottled()) return;
                                                                                                    // Re-centres on the current city with a marker,
                                                                                                    // without reloading the page.
                                                                                                    resetAddress();
                                                                                                }
                                                                                            });
                                                                                            // A long press reloads the whole page instead, just
                                                                                            // like the refresh button.
                                                                                            mViewBinding.btnLocate.setOnLongClickListener(new OnLongClickListener() {
                                                                                                @Override
                                                                                                public boolean onLongClick(View v) {
                                                                                                    loadGoWeatherMapImp();
                                                                                                    return true;
                                                                                                }
                                                                                            });
                                                                                            mViewBinding.btnRefresh.setOnClickListener(new OnClickListener() {
                                                                                                @Override
                                                                                                public void onClick(View v) {
                                                                                                    if (WeatherUiApi.isThrottled()) return;
                                                                                                    loadGoWeatherMapImp();
                                                                                                }
                                                                                            });
                                                                                            mViewBinding.btnZoomIn.setOnClickListener(new OnClickListener() {
                                                                                                @Override
                                                                                                public void onClick(View v) {
                                                                                                    if (WeatherUiApi.isThrottled()) return;
                                                                                                    zoomIn();
                                                                                                }
                                                                                            });
                                                                                            mViewBinding.btnZoomOut.setOnClickListener(new OnClickListener() {
                                                                                                @Override
                                                                                                public void onClick(View v) {
                                                                                                    if (WeatherUiApi.isThrottled()) return;
                                                                                                    zoomOut();
                                                                                                }
                                                                                            });
                                                                                            // Icons and titles are set in code because all seven
                                                                                            // buttons share one included layout.
                                                                                            mViewBinding.btnTypeTemp.ivIcon.setImageResource(DrawableIds._base_radar_type_temp);
                                                                                            mViewBinding.btnTypeWind.ivIcon.setImageResource(DrawableIds._base_radar_type_wind);
                                                                                            mViewBinding.btnTypeRain.ivIcon.setImageResource(DrawableIds._base_radar_type_rain);
                                                                                            mViewBinding.btnTypeSnow.ivIcon.setImageResource(DrawableIds._base_radar_type_snow);
                                                                                            mViewBinding.btnTypeHum.ivIcon.setImageResource(DrawableIds._base_radar_type_hum);
                                                                                            mViewBinding.btnTypeCloud.ivIcon.setImageResource(DrawableIds._base_radar_type_clouds);
                                                                                            mViewBinding.btnTypePressure.ivIcon.setImageResource(DrawableIds._base_radar_type_pressure);
                                                                                            mViewBinding.btnTypeTemp.tvTitle.setText(StringResources.Accu_Temperature);
                                                                                            mViewBinding.btnTypeWind.tvTitle.setText(StringResources.Wech_wind);
                                                                                            mViewBinding.btnTypeRain.tvTitle.setText(StringResources.Accu_Rain);
                                                                                            mViewBinding.btnTypeSnow.tvTitle.setText(StringResources.Accu_Snow);
                                                                                            mViewBinding.btnTypeHum.tvTitle.setText(StringResources.Accu_Bullet_RelativeHumidity);
                                                                                            mViewBinding.btnTypeCloud.tvTitle.setText(StringResources.Accu_CloudCover);
                                                                                            mViewBinding.btnTypePressure.tvTitle.setText(StringResources.Accu_Pressure);
                                                                                            // Temperature is never forwarded to the VIP
                                                                                            // listener, so it stays selectable whatever
                                                                                            // updateVipState set.
                                                                                            mViewBinding.btnTypeTemp.root.setOnClickListener(new OnClickListener() {
                                                                                                @Override
                                                                                                public void onClick(View v) {
                                                                                                    if (WeatherUiApi.isThrottled()) return;
                                                                                                    changeLayerType(TYPE_TEMP);
                                                                                                }
                                                                                            });
                                                                                            // The remaining layer buttons share one pattern:
                                                                                            // with a VIP listener set, the click goes to it and
                                                                                            // the layer stays as it is.
                                                                                            mViewBinding.btnTypeWind.root.setOnClickListener(new OnClickListener() {
                                                                                                @Override
                                                                                                public void onClick(View v) {
                                                                                                    if (WeatherUiApi.isThrottled()) return;
                                                                                                    if (onVipFeatureClickListener!=null){
                                                                                                        onVipFeatureClickListener.onClick(v);
                                                                                                        return;
                                                                                                    }
                                                                                                    changeLayerType(TYPE_WIND);
                                                                                                }
                                                                                            });
                                                                                            mViewBinding.btnTypeRain.root.setOnClickListener(new OnClickListener() {
                                                                                                @Override
                                                                                                public void onClick(View v) {
                                                                                                    if (WeatherUiApi.isThrottled()) return;
                                                                                                    if (onVipFeatureClickListener!=null){
                                                                                                        onVipFeatureClickListener.onClick(v);
                                                                                                        return;
                                                                                                    }
                                                                                                    changeLayerType(TYPE_RAIN);
                                                                                                }
                                                                                            });
                                                                                            mViewBinding.btnTypeSnow.root.setOnClickListener(new OnClickListener() {
                                                                                                @Override
                                                                                                public void onClick(View v) {
                                                                                                    if (WeatherUiApi.isThrottled()) return;
                                                                                                    if (onVipFeatureClickListener!=null){
                                                                                                        onVipFeatureClickListener.onClick(v);
                                                                                                        return;
                                                                                                    }
                                                                                                    changeLayerType(TYPE_SNOW);
                                                                                                }
                                                                                            });
                                                                                            mViewBinding.btnTypeHum.root.setOnClickListener(new OnClickListener() {
                                                                                                @Override
                                                                                                public void onClick(View v) {
                                                                                                    if (WeatherUiApi.isThrottled()) return;
                                                                                                    if (onVipFeatureClickListener!=null){
                                                                                                        onVipFeatureClickListener.onClick(v);
                                                                                                        return;
                                                                                                    }
                                                                                                    changeLayerType(TYPE_HUMIDITY);
                                                                                                }
                                                                                            });
                                                                                            mViewBinding.btnTypeCloud.root.setOnClickListener(new OnClickListener() {
                                                                                                @Override
                                                                                                public void onClick(View v) {
                                                                                                    if (WeatherUiApi.isThrottled()) return;
                                                                                                    if (onVipFeatureClickListener!=null){
                                                                                                        onVipFeatureClickListener.onClick(v);
                                                                                                        return;
                                                                                                    }
                                                                                                    changeLayerType(TYPE_CLOUD);
                                                                                                }
                                                                                            });
                                                                                            mViewBinding.btnTypePressure.root.setOnClickListener(new OnClickListener() {
                                                                                                @Override
                                                                                                public void onClick(View v) {
                                                                                                    if (WeatherUiApi.isThrottled()) return;
                                                                                                    if (onVipFeatureClickListener!=null){
                                                                                                        onVipFeatureClickListener.onClick(v);
                                                                                                        return;
                                                                                                    }
                                                                                                    changeLayerType(TYPE_PRESSURE);
                                                                                                }
                                                                                            });
                                                                                            // Opens the layer panel; invalidateMask shows it
                                                                                            // only once the map has loaded.
                                                                                            mViewBinding.btnType.setOnClickListener(new OnClickListener() {
                                                                                                @Override
                                                                                                public void onClick(View v) {
                                                                                                    if (WeatherUiApi.isThrottled()) return;
                                                                                                    showSettings();
                                                                                                }
                                                                                            });
                                                                                            mViewBinding.btnCloseSettings.setOnClickListener(new OnClickListener() {
                                                                                                @Override
                                                                                                public void onClick(View v) {
                                                                                                    if (WeatherUiApi.isThrottled()) return;
                                                                                                    hideSettings();
                                                                                                }
                                                                                            });
                                                                                            // One turn every 1500 ms with a linear interpolator,
                                                                                            // repeated forever. For example, 750 ms into a cycle
                                                                                            // the fraction is 0.5, so the rotation is 180
                                                                                            // degrees.
                                                                                            progressAnim = ValueAnimator.ofFloat(0f, 1f);
                                                                                            progressAnim.setInterpolator(new LinearInterpolator());
                                                                                            progressAnim.setDuration(1500);
                                                                                            progressAnim.setRepeatCount(ValueAnimator.INFINITE);
                                                                                            progressAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                                                                @Override
                                                                                                public void onAnimationUpdate(ValueAnimator animation) {
                                                                                                    mViewBinding.progressBar.setRotation(animation.getAnimatedFraction() * 360f);
                                                                                                }
                                                                                            });
                                                                                            // Start and stop follow the progress image's window
                                                                                            // attachment, so the animator runs only while that
                                                                                            // image is attached.
                                                                                            mViewBinding.progressBar.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                                                                                                @Override
                                                                                                public void onViewAttachedToWindow(View v) {
                                                                                                    progressAnim.start();
                                                                                                }

                                                                                                @Override
                                                                                                public void onViewDetachedFromWindow(View v) {
                                                                                                    progressAnim.cancel();
                                                                                                }
                                                                                            });
                                                                                            return;
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; id still holds the id of the first view that was
        // missing.
        String missingId = overView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Maps state to overlay visibility. State 1 shows the thumbnail and spinner, and state 2 shows
     * the thumbnail and the refresh group. State 3 shows the button bar, or the layer panel if
     * settingsState is true. State 0 hides all five views.
     */
    private void invalidateMask() {
        mViewBinding.ivThumb.setVisibility(loadingState == 1 || loadingState == 2 ? VISIBLE : GONE);
        mViewBinding.divBtn.setVisibility(loadingState == 3 && !settingsState ? VISIBLE : GONE);
        mViewBinding.divSettings.setVisibility(loadingState == 3 && settingsState ? VISIBLE : GONE);
        mViewBinding.progressBar.setVisibility(loadingState == 1 ? VISIBLE : GONE);
        mViewBinding.groupRefresh.setVisibility(loadingState == 2 ? VISIBLE : GONE);
    }

    /**
     * Does nothing until both the WebView and a city name exist, so the call from create() does
     * nothing unless loadGoWeatherMap ran first. Each call restarts the 15-second retry timer.
     * Removing the old timer first means only one timer is ever pending.
     */
    private void loadGoWeatherMapImp() {
        if (mWebView == null || TextUtils.isEmpty(cityName)) return;
        isLoading = true;
        onShowLoading();
        // Lat and lon are filled in next and the zoom is fixed at 11. For example, lat "10.00000",
        // lon "20.00000" and stored layer "rain-layout" produce
        // lat=10.00000&lng=20.00000&zoom=11&overlay=rain.
        String url = "https://goweatherradar.com?lat=%s&lng=%s&zoom=11&overlay=" + getSaveType().replace("-layout", "");
        // Locale.US keeps format from applying locale rules; lat and lon are already plain
        // strings.
        String urlFinal = String.format(Locale.US, url, lat, lon);

        mWebView.loadUrl(urlFinal);

        removeCallbacks(reTryLoadingRunnable);
        postDelayed(reTryLoadingRunnable, 15 * 1000);
    }

    /**
     * Runs after every non-blank page finish, because each new page brings its own header,
     * controls and default settings back. Its calls run in order, each as a separate javascript:
     * URL on the current page.
     */
    private void manageMapElements() {
        if (mWebView == null) return;
        showHideElementById(ID_TITLE_BAR, false);
        showHideElementById(ID_SEARCH_BOX, false);
        showHideElementById(ID_ZOOM_BOX, false);
        showHideElementById(ID_EXPAND_BOX, false);
        showHideElementsByClassName(CLASSNAME_INFO, false);
        showHideElementsByClassName(CLASSNAME_SETTINGS, false);
        resetStatusBar();
        resetMap();
        resetTimeBar();
        // Runs before resetUnits, so the unit elements it shows are picked using whatever
        // setting_obj holds at that moment.
        notifyLayerType();
        resetUnits();
    }

    /**
     * Applies the stored layer to the page and the native buttons, but only when it differs from
     * the last layer applied. A click on the layer already selected does nothing.
     */
    private void notifyLayerType() {
        String curLayoutId = getSaveType();
        if (!curLayoutId.equals(currentType)) {
            currentType = curLayoutId;
        } else {
            return;
        }
        // Asks the page's own changeLayer function to switch overlays, with the layer id as its
        // first argument.
        mWebView.loadUrl("javascript:changeLayer('" + curLayoutId + "','none');");
        // Hides every unit label, then shows the labels under #unit-<layer> whose data-unit
        // matches the page's setting for that layer, and calls change_setting_action for each
        // match.
        String jsStr = "javascript:(function(){ $('.unit').hide();" +
                "var cur_layout_id = '" + curLayoutId + "';" +
                "console.log('cur_layout_id ' + cur_layout_id );" +
                "var unit_id = \"#unit-\" + cur_layout_id + ' > .unit';" +
                "console.log('unit_id ' + unit_id );" +
                "$(unit_id).each(function(){" +
                    "var cur_unit = $(this).attr('data-unit');" +
                    "console.log('cur_unit ' + cur_unit );" +
                    "if(cur_unit == setting_obj['unit-' + cur_layout_id]){" +
                        "$(this).show();" +
                        "change_setting_action();" +
                    "}" +
                "});" +
                "})();";
        mWebView.loadUrl(jsStr);

        // All indicators are cleared first, so exactly one ends up visible after the switch.
        mViewBinding.btnTypeTemp.selectedIndicator.setVisibility(GONE);
        mViewBinding.btnTypeWind.selectedIndicator.setVisibility(GONE);
        mViewBinding.btnTypeRain.selectedIndicator.setVisibility(GONE);
        mViewBinding.btnTypeSnow.selectedIndicator.setVisibility(GONE);
        mViewBinding.btnTypeHum.selectedIndicator.setVisibility(GONE);
        mViewBinding.btnTypeCloud.selectedIndicator.setVisibility(GONE);
        mViewBinding.btnTypePressure.selectedIndicator.setVisibility(GONE);
        // The default label sits on the temperature case, so an unknown stored value shows the
        // temperature selection and icon; the page still gets that unknown value.
        switch (curLayoutId) {
            default:
            case TYPE_TEMP:
                mViewBinding.btnTypeTemp.selectedIndicator.setVisibility(VISIBLE);
                mViewBinding.btnType.setImageResource(DrawableIds._base_radar_type_temp);
                break;
            case TYPE_WIND:
                mViewBinding.btnTypeWind.selectedIndicator.setVisibility(VISIBLE);
                mViewBinding.btnType.setImageResource(DrawableIds._base_radar_type_wind);
                break;
            case TYPE_RAIN:
                mViewBinding.btnTypeRain.selectedIndicator.setVisibility(VISIBLE);
                mViewBinding.btnType.setImageResource(DrawableIds._base_radar_type_rain);
                break;
            case TYPE_SNOW:
                mViewBinding.btnTypeSnow.selectedIndicator.setVisibility(VISIBLE);
                mViewBinding.btnType.setImageResource(DrawableIds._base_radar_type_snow);
                break;
            case TYPE_HUMIDITY:
                mViewBinding.btnTypeHum.selectedIndicator.setVisibility(VISIBLE);
                mViewBinding.btnType.setImageResource(DrawableIds._base_radar_type_hum);
                break;
            case TYPE_CLOUD:
                mViewBinding.btnTypeCloud.selectedIndicator.setVisibility(VISIBLE);
                mViewBinding.btnType.setImageResource(DrawableIds._base_radar_type_clouds);
                break;
            case TYPE_PRESSURE:
                mViewBinding.btnTypePressure.selectedIndicator.setVisibility(VISIBLE);
                mViewBinding.btnType.setImageResource(DrawableIds._base_radar_type_pressure);
                break;
        }
    }

    /**
     * Called from the posted success runnable; moves to state 3 and shows the map controls.
     */
    private void onHideLoading() {
        loadingState = 3;
        invalidateMask();
    }

    /**
     * The only place settingsState changes, so the overlay is always redrawn with it.
     */
    private void onSettingsVisibilityChangedImp(boolean state) {
        settingsState = state;
        invalidateMask();
    }

    private void onShowLoading() {
        loadingState = 1;
        invalidateMask();
    }

    /**
     * Besides checkPageFailedRunnable, nothing else sets state 2; a refresh tap then starts a new
     * load.
     */
    private void onShowLoadingFailed() {
        loadingState = 2;
        invalidateMask();
    }

    /**
     * Calls the page's showMarkerAutoSearch with the numeric coordinates and the city name.
     */
    private void resetAddress() {
        if (mWebView == null || TextUtils.isEmpty(cityName)) return;
        // The city name goes into a single-quoted JavaScript string literal
        String escapedCityName = cityName.replace("\\", "\\\\").replace("'", "\\'");
        mWebView.loadUrl("javascript:showMarkerAutoSearch(" + lat + "," + lon + ",'" + escapedCityName + "');");
    }

    /**
     * Makes the map element fill its container's full height.
     */
    private void resetMap() {
        String jsStr = "javascript:(function(){ " +
                "console.log('resetMap:');" + "document.getElementById('map').style.height='100%';})();";
        mWebView.loadUrl(jsStr);
    }

    /**
     * Hides only the first child of the page header element.
     */
    private void resetStatusBar() {
        String jsStr = "javascript:(function(){ " +
                "console.log('resetStatusBar:');" + "document.getElementById('header_home').children[0].style.display='none';" + "})();";
        mWebView.loadUrl(jsStr);
    }

    /**
     * Stretches the first timeline bar to the full width, 10 pixels in from each side.
     */
    private void resetTimeBar() {
        String jsStr = "javascript:(function(){ " +
                "console.log('resetTimeBar:');" + "document.getElementsByClassName('timeline-bar')[0].style.left='10px';" + "document.getElementsByClassName('timeline-bar')[0].style.right='10px';" + "document.getElementsByClassName('timeline-bar')[0].style.width='100%';" + "})();";
        mWebView.loadUrl(jsStr);
    }

    /**
     * Turns the app's unit settings into the page's unit codes, writes them into the page's
     * setting_obj and then asks the page to redraw. Any unknown numeric setting falls back to the
     * default branch of its switch.
     */
    private void resetUnits() {
        final String tempUnit;
        final String precipUnit;
        final String speedUnit;
        final String pressureUnit;
        final String heightUnit;
        final String distanceUnit;
        final String timeUnit;

        // Each requireNonNull throws NullPointerException if WeatherUiApi.provider is null, so
        // resetUnits stops before it builds any script.
        Objects.requireNonNull((WeatherAppBase.ProviderImpl) WeatherUiApi.provider);
        timeUnit = (UnitSettings.is24HourFormat() ? "24h" : "12h");
        Objects.requireNonNull((WeatherAppBase.ProviderImpl) WeatherUiApi.provider);
        tempUnit = UnitSettings.isCelsius() ? "c" : "f";
        Objects.requireNonNull((WeatherAppBase.ProviderImpl) WeatherUiApi.provider);
        // 2 gives cm, 1 gives in, and any other value mm; rain and snow both use this result.
        switch (UnitSettings.getPrecipitationUnit()) {
            case 2:
                precipUnit = "cm";
                break;
            case 1:
                precipUnit = "in";
                break;
            default:
                precipUnit = "mm";
                break;
        }
        Objects.requireNonNull((WeatherAppBase.ProviderImpl) WeatherUiApi.provider);
        // 1 gives mph, 2 ms, 3 kt, and any other value kmh.
        switch (UnitSettings.getSpeedUnit()) {
            case 1:
                speedUnit = "mph";
                break;
            case 2:
                speedUnit = "ms";
                break;
            case 3:
                speedUnit = "kt";
                break;
            default:
                speedUnit = "kmh";
                break;
        }
        Objects.requireNonNull((WeatherAppBase.ProviderImpl) WeatherUiApi.provider);
        // 2 gives mmhg, 3 inhg, and any other value hpa.
        switch (UnitSettings.getPressureUnit()) {
            case 2:
                pressureUnit = "mmhg";
                break;
            case 3:
                pressureUnit = "inhg";
                break;
            default:
                pressureUnit = "hpa";
                break;
        }
        Objects.requireNonNull((WeatherAppBase.ProviderImpl) WeatherUiApi.provider);
        // Only 1 gives feet; every other value gives metres.
        heightUnit = UnitSettings.getAltitudeUnit() != 1 ? "m" : "ft";
        Objects.requireNonNull((WeatherAppBase.ProviderImpl) WeatherUiApi.provider);
        // 1 gives mi, 2 nl, and any other value km.
        switch (UnitSettings.getDistanceUnit()) {
            case 1:
                distanceUnit = "mi";
                break;
            case 2:
                distanceUnit = "nl";
                break;
            default:
                distanceUnit = "km";
                break;
        }

        // Builds one script that assigns every key. For example, a Celsius setting yields
        // setting_obj['unit-temp-layout'] = 'c'; the values are fixed codes, so no escaping is
        // needed.
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:(function(){ ");
        sb.append("setting_obj['unit-" + TYPE_TEMP + "'] = '");
        sb.append(tempUnit);
        sb.append("';");
        sb.append("setting_obj['unit-" + TYPE_RAIN + "'] = '");
        sb.append(precipUnit);
        sb.append("';");
        sb.append("setting_obj['unit-" + TYPE_SNOW + "'] = '");
        sb.append(precipUnit);
        sb.append("';");
        sb.append("setting_obj['unit-" + TYPE_WIND + "'] = '");
        sb.append(speedUnit);
        sb.append("';");
        sb.append("setting_obj['unit-" + TYPE_PRESSURE + "'] = '");
        sb.append(pressureUnit);
        sb.append("';");
        // Humidity and cloud use fixed values rather than user settings.
        sb.append("setting_obj['unit-" + TYPE_HUMIDITY + "'] = 'percent';");
        sb.append("setting_obj['unit-" + TYPE_CLOUD + "'] = 'mm';");
        sb.append("setting_obj['unit-height-layout'] = '");
        sb.append(heightUnit);
        sb.append("';");
        sb.append("setting_obj['unit-distance-layout'] = '");
        sb.append(distanceUnit);
        sb.append("';");
        sb.append("setting_obj['unit-time-layout'] = '");
        sb.append(timeUnit);
        sb.append("';");
        // The timezone comes from the page's own get_client_timezone, and the language is always
        // "en".
        sb.append("setting_obj['unit-timezone-layout'] = get_client_timezone();");
        sb.append("setting_obj['unit-language-layout'] = '");
        sb.append("en");
        sb.append("';");
        sb.append("})();");
        String jsStr = sb.toString();
        // setting_obj must be filled before redrawUnit and changeHourSetting run, which is why
        // these three loadUrl calls come in this order.
        mWebView.loadUrl(jsStr);
        mWebView.loadUrl("javascript:redrawUnit();");
        mWebView.loadUrl("javascript:changeHourSetting();");
    }

    /**
     * Static and backed by shared preferences, so every instance shares one layer choice;
     * temperature is used when nothing was saved.
     */
    private static String getSaveType() {
        return WeatherUiApi.preferences.getString("_GoWeatherMapView_layer", TYPE_TEMP);
    }

    /**
     * apply() writes in the background; getSaveType can read the new value straight away.
     */
    private static void setSaveType(String type) {
        WeatherUiApi.preferences.edit().putString("_GoWeatherMapView_layer", type).apply();
    }

    /**
     * The JavaScript calls getElementById on the given id, so an id the page lacks makes that
     * script throw inside the page.
     */
    private void showHideElementById(String id, boolean show) {
        String jsStr = "javascript:(function(){ " +
                "console.log('hide:" + id + "');" + "document.getElementById('" + id + "').style.display='" + (show ? "block" : "none") + "';" + "})();";
        mWebView.loadUrl(jsStr);
    }

    /**
     * Uses a loop because getElementsByClassName returns every match, unlike the single element
     * from the id lookup.
     */
    private void showHideElementsByClassName(String className, boolean show) {
        String jsStr = "javascript:(function(){ " +
                "console.log('hide:" + className + "');" + "var ele = document.getElementsByClassName('" + className + "');" + "for (i = 0; i < ele.length; i++) {" + "ele[i].style.display='" + (show ? "block" : "none") + "';" + "}})();";
        mWebView.loadUrl(jsStr);
    }

    /**
     * Saves first, because notifyLayerType reads the layer back from preferences.
     */
    private void changeLayerType(String type) {
        setSaveType(type);
        notifyLayerType();
    }

    /**
     * Zoom goes through the page's own functions; unlike the calls guarded by null checks, this
     * assumes mWebView exists.
     */
    private void zoomIn() {
        mWebView.loadUrl("javascript:zoom_in()");
    }

    private void zoomOut() {
        mWebView.loadUrl("javascript:zoom_out()");
    }

    /**
     * Starts a one-second timeout for failure, then asks the page whether a map element exists.
     * Whichever comes first, the page's answer or the timeout, decides the result: an answer
     * removes the pending timeout before posting its own runnable.
     */
    private void checkPage() {
        postDelayed(checkPageFailedRunnable, 1 * 1000);
        if (mWebView != null) {
            // window.android is this view, exposed through addJavascriptInterface in create().
            final String jsStr = "javascript:(function(){" + " console.log('checkPage:');" + "var map = document.getElementById('map');" + "if(map){" + "window.android.checkPageSucceed();" + "}else{" + "window.android.checkPageFailed();" + "}" + "})();";
            mWebView.loadUrl(jsStr);
        }
    }

    //=========================================== Calls from outside ==============================================//

    @SuppressLint("SetJavaScriptEnabled")
    public void create() {
        // A second call does nothing once a WebView exists; after destroy() a new one can be
        // created.
        if (mWebView != null) return;
        WebView webView = null;
        try {
            // An anonymous subclass, so touch handling can stop scrolling parents from taking over
            // map drags.
            webView = new WebView(getContext()) {

                // Recursive: it stops at the first ViewPager or ScrollingView ancestor, or at a
                // parent that is not a ViewGroup, such as the view root.
                public final boolean isInsidePager(View view) {
                    ViewParent parent = view.getParent();
                    // Walks up the parent chain until it finds a ViewPager or ScrollingView.
                    if (parent instanceof ViewPager || parent instanceof ScrollingView)
                        return true;
                    else if (parent instanceof ViewGroup)
                        return isInsidePager((View) parent);
                    else
                        return false;
                }

                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    // Only on ACTION_DOWN, so the request is made once per gesture; outside a
                    // pager or scrolling parent it passes false and interception stays allowed.
                    if (event.getAction() == MotionEvent.ACTION_DOWN)
                        this.requestDisallowInterceptTouchEvent(isInsidePager(this));
                    return super.onTouchEvent(event);
                }
            };
        } catch (Throwable p) {
            // A construction failure is rethrown only when WeatherUiApi.isInitialized is true;
            // otherwise create returns with no WebView and the null checks make later calls do
            // nothing.
            if (WeatherUiApi.isInitialized) throw new IllegalStateException(p);
        }
        if (webView == null) return;
        mWebView = webView;
        LayoutParams layoutParams = generateDefaultLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;
        // Index 0 puts the map below the overlay added in init, at full size.
        addView(mWebView, 0, layoutParams);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Skips the blank page loaded on failure, so no scripts run on it and the failure
                // state stays.
                if (ABOUT_BLANK.equals(url)) return;
                manageMapElements();
                // Only the first finish after a load cancels the retry timer and starts the page
                // check; later finishes, with isLoading already false, only rerun
                // manageMapElements.
                if (isLoading) {
                    removeCallbacks(reTryLoadingRunnable);
                    isLoading = false;
                    checkPage();
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView on the current page for any URL containing this
                // host; every other URL loads normally inside the WebView.
                if (url.contains("www.ecmwf.int")) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors outside a load run the page check, so a broken page after a finished load
                // can still switch to the failure overlay; during a load the retry timer covers
                // errors.
                if (!isLoading) {
                    checkPage();
                }

                if (WeatherUiApi.isInitialized && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String message = "onReceivedError: " + error.getDescription();
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Returning true tells the WebView the console message was handled.
                consoleMessage.message();
                return true;
            }
        });

        WebSettings settings = mWebView.getSettings();
        if (JAVASCRIPT_INIT || Build.VERSION.SDK_INT >= 17) settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        // Lets the page load resources over plain http even though it was loaded over https.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // Exposes this view to page scripts as window.android; only the methods marked
        // @JavascriptInterface can be called.
        mWebView.addJavascriptInterface(this, "android");
        // Has an effect only if loadGoWeatherMap already set a city; otherwise loading waits for
        // that call.
        loadGoWeatherMapImp();
    }

    /**
     * WebView calls bridge methods on its own thread, not the UI thread, so the result is posted
     * back to the view instead of touching views here.
     */
    @JavascriptInterface
    public void checkPageSucceed() {
        removeCallbacks(checkPageFailedRunnable);
        post(checkPageSucceedRunnable);
    }

    /**
     * The page found no map element, so the timeout is replaced by showing the failure state at
     * once.
     */
    @JavascriptInterface
    public void checkPageFailed() {
        removeCallbacks(checkPageFailedRunnable);
        post(checkPageFailedRunnable);
    }

    /**
     * Releases the WebView in an order that avoids late callbacks: fullscreen is undone first,
     * then the bridge and clients are removed, and loading stops. Next the view is detached and
     * the pending runnables removed, before the WebView itself is destroyed.
     */
    public void destroy() {
        if (mWebView == null) return;
        if (oldParent != null) returnToSmallScreen();
        mWebView.removeJavascriptInterface("android");
        mWebView.setWebViewClient(null);
        mWebView.setWebChromeClient(null);
        mWebView.stopLoading();
        removeView(mWebView);
        removeCallbacks(reTryLoadingRunnable);
        removeCallbacks(checkPageFailedRunnable);
        removeCallbacks(checkPageSucceedRunnable);
        mWebView.destroy();
        mWebView = null;
    }

    /**
     * Moves this view from its parent into rootView at full size, first remembering the parent,
     * index and layout params. It requires a ViewGroup parent. If it is already fullscreen, it is
     * first moved back so the original position is not overwritten.
     */
    public void gotoFullscreen(ViewGroup rootView, FullscreenHost host) {
        if (oldParent != null) returnToSmallScreen();
        oldParent = (ViewGroup) getParent();
        oldLayoutParams = getLayoutParams();
        oldIndex = oldParent.indexOfChild(this);
        oldParent.removeView(this);
        mViewBinding.btnFullscreen.setVisibility(VISIBLE);
        rootView.addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // While fullscreen, the button dismisses the host's dialog instead of calling the normal
        // fullscreen handler.
        mViewBinding.btnFullscreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WeatherUiApi.isThrottled()) return;
                ((FullscreenDialog) host).outer.dismiss();
            }
        });
        mViewBinding.btnFullscreen.setImageResource(DrawableIds._base_radar_function_fullscreen_exit);
    }

    /**
     * Returns true only when the panel was open and has now been closed.
     */
    public boolean hideSettings() {
        if (settingsState) {
            onSettingsVisibilityChangedImp(false);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Formats the coordinates with five decimals and a dot, for example 12.3456789 becomes
     * "12.34568", then starts a load. It only loads once create() has made a WebView.
     */
    public void loadGoWeatherMap(String cityName, double lat, double lon) {
        this.cityName = cityName;
        this.lat = String.format(Locale.US, "%.5f", lat);
        this.lon = String.format(Locale.US, "%.5f", lon);
        loadGoWeatherMapImp();
    }

    /**
     * Runs whichever handler the fullscreen button has at the moment: the normal fullscreen
     * function, or the dismiss handler while fullscreen.
     */
    public void performFullscreenClick() {
        mViewBinding.btnFullscreen.performClick();
    }

    /**
     * Undoes gotoFullscreen: it restores the saved parent, index and layout params, and puts back
     * the normal click handler, icon and visibility. Clearing oldParent marks the view as no
     * longer fullscreen, so a second call does nothing.
     */
    public void returnToSmallScreen() {
        if (oldParent == null) return;
        ((ViewGroup) getParent()).removeView(this);
        mViewBinding.btnFullscreen.setVisibility(isFullscreenVisible ? VISIBLE : GONE);
        oldParent.addView(this, oldIndex, oldLayoutParams);
        mViewBinding.btnFullscreen.setOnClickListener(oldOnClickListener);
        mViewBinding.btnFullscreen.setImageResource(DrawableIds._base_radar_function_fullscreen);
        oldParent = null;
        oldIndex = -1;
        oldLayoutParams = null;
    }

    /**
     * Always stored; applied to the button straight away only in normal size, since fullscreen
     * uses its own handler until returnToSmallScreen.
     */
    public void setFullscreenFunction(View.OnClickListener onClickListener) {
        this.oldOnClickListener = onClickListener;
        if (oldParent == null) mViewBinding.btnFullscreen.setOnClickListener(onClickListener);
    }

    /**
     * Same pattern as the click handler: the flag is kept, but while fullscreen the button stays
     * visible until the view returns.
     */
    public void setFullscreenVisible(boolean b) {
        isFullscreenVisible = b;
        if (oldParent == null) mViewBinding.btnFullscreen.setVisibility(b ? VISIBLE : GONE);
    }

    /**
     * Opens the layer panel only if it is closed, so repeated calls do not redraw the overlay.
     */
    public void showSettings() {
        if (!settingsState) onSettingsVisibilityChangedImp(true);
    }
}
