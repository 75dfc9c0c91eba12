/*
 * Shows a web radar map for one city inside a custom WebView wrapper, with native overlay buttons
 * for fullscreen, reload, radar pane and return-to-location. setWeatherData turns the city
 * coordinates into a Base64 location value and loads a page prefix chosen from the device locale
 * by url(). The page client keeps later in-site navigations carrying that value. While the page
 * loads, injected scripts hide parts of it. On each heartbeat the page reports pane and map
 * presence through a JavaScript bridge registered as "android", and those reports are stored under
 * a lock and then applied to the overlay views.
 */
package fenvaro.lib.weather.ui_helper.scene_helper.radar_map;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.lib.weather.ui_helper.cos_view.web_view._BaseWebView;

import app.weather.core.data.WeatherData;
import app.res.drawable.WeatherUiApi;
import app.res.drawable.DrawableIds;
import app.res.drawable.LayoutIds;
import app.res.drawable.ViewIds;
import app.ui.binding4.SceneControlsBinding;

import java.util.Locale;

public class _MsnRadarMapWebView extends _BaseWebView {
    private static final String TAG = _MsnRadarMapWebView.class.getSimpleName();
    /**
     * Base page prefix; every use appends locBase64 after the trailing loc= query key, so the city
     * position travels in that one value.
     */
    public static final String DEFAULT_URL = "https://www.msn.com/en-xl/weather/maps/radar/in-undefined?loc=";
    /**
     * Prefix used for a CN device locale and for in-site navigations to the CN host that arrive
     * without loc=.
     */
    public static final String CN_URL = "https://www.msn.cn/zh-cn/weather/maps/radar/in-undefined?loc=";

    private SceneControlsBinding mViewBinding;
    /**
     * Caller's choice for showing the fullscreen button outside fullscreen; inside fullscreen the
     * button is always shown as the exit button.
     */
    private boolean isFullscreenBtnVisible = true;
    /**
     * Written from the JavaScript bridge thread and read on the UI thread, so both sides lock on
     * this instance.
     */
    private boolean isPaneVisible = false;
    /**
     * Same locking as isPaneVisible; true when the page had a map container at the last report.
     */
    private boolean isMapVisible = false;
    /**
     * Wall-clock millis of the last _hideBtn call; it stays 0 until then, which keeps the 300 ms
     * window in onPaneVisibilityChanged closed at start.
     */
    private long _hideBtnTime;
    /**
     * Base64 of the coordinate JSON built in setWeatherData; null until that call, and appended
     * after every page prefix.
     */
    private String locBase64;
    /**
     * Only read as a marker that setWeatherData has run, which returnToOriginLocation checks.
     */
    private String cityName;
    /**
     * Five-decimal strings formatted with Locale.US, reused both in the location JSON and in the
     * fly-to script.
     */
    private String latStr;
    private String lonStr;

    public _MsnRadarMapWebView(Context context) {
        super(context);
        init();
    }

    public _MsnRadarMapWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public _MsnRadarMapWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public _MsnRadarMapWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflates the control overlay without attaching, then adds it as a child so it sits inside
     * this view. bindViews throws if any required control is absent, so a layout that drops one
     * fails here at construction. Each click handler first checks the shared throttle and does
     * nothing while it is active, which drops rapid repeated taps.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(LayoutIds._base_view_msn_radar_map_widget, this, false);
        addView(view);
        mViewBinding = bindViews(view);

        mViewBinding.topRightIcon.setOnClickListener(v -> {
            if (WeatherUiApi.isThrottled()) return;

            openFullscreen();
        });
        mViewBinding.topRightIcon.setImageResource(DrawableIds._base_radar_function_fullscreen);
        // Uses the current isFullscreenBtnVisible, which is true at construction, so the button
        // starts visible.
        mViewBinding.topRightIcon.setVisibility(isFullscreenBtnVisible ? VISIBLE : GONE);

        mViewBinding.topLeftIcon.setOnClickListener(v -> {
            if (WeatherUiApi.isThrottled()) return;

            reload();
        });

        mViewBinding.bottomRightIcon.setOnClickListener(v -> {
            if (WeatherUiApi.isThrottled()) return;

            showRadarPane();
        });

        mViewBinding.bottomRightIcon.setOnClickListener(v -> {
            if (WeatherUiApi.isThrottled()) return;

            showRadarPane();
        });
        mViewBinding.bottomLeftIcon.setOnClickListener(v -> {
            if (WeatherUiApi.isThrottled()) return;

            returnToOriginLocation();
        });
    }

    // Looks up every control of the inflated layout; a missing one is reported by its resource name
    private static SceneControlsBinding bindViews(View view) {
        // id is reassigned before each lookup, so when a lookup returns null the chain falls
        // through with id naming exactly that control, and the exception below reports it. The
        // root is cast to ConstraintLayout, so the layout's root must be one.
        int id = ViewIds.base_jma_web_btn_loading;
        ConstraintLayout loadingLayout = view.findViewById(id);
        if (loadingLayout != null) {
            id = ViewIds.base_jma_web_btn_refresh;
            AppCompatImageView refreshIcon = view.findViewById(id);
            if (refreshIcon != null) {
                id = ViewIds.base_radar_map_btn_fullscreen;
                AppCompatImageView fullscreenIcon = view.findViewById(id);
                if (fullscreenIcon != null) {
                    id = ViewIds.base_radar_map_btn_locate;
                    AppCompatImageView locateIcon = view.findViewById(id);
                    if (locateIcon != null) {
                        id = ViewIds.base_radar_map_btn_type;
                        AppCompatImageView typeIcon = view.findViewById(id);
                        if (typeIcon != null) {
                            id = ViewIds.base_radar_map_div_btn;
                            ConstraintLayout buttonLayout = view.findViewById(id);
                            if (buttonLayout != null) {
                                id = ViewIds.base_radar_map_iv_thumb;
                                AppCompatImageView thumbView = view.findViewById(id);
                                if (thumbView != null) {
                                    return new SceneControlsBinding((ConstraintLayout) view, loadingLayout, refreshIcon,
                                            fullscreenIcon, locateIcon, typeIcon, buttonLayout, thumbView);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Moves the map back to the loaded city by calling the page's map object; does nothing before
     * setWeatherData, since cityName is null until then. The array is latitude first, e.g.
     * [35.68000,139.69000]; Locale.US formatting keeps a dot separator, because a comma would
     * split each number into two array items.
     */
    public void returnToOriginLocation() {
        if (cityName != null) {
            loadJavaScript("javascript:(function(){ this.map.weatherMap.flyToLocation("
                    + "[" + latStr + "," + lonStr + "]"
                    + ",false,true,null);"
                    + "this.map.weatherMap.props.handlers.retrieveCurTime();})();");
        }
    }

    @Override
    public void onCreated(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Navigations to URLs containing either listed substring are swallowed by
                // returning true, so the WebView stays on the map. A site URL without loc= is
                // replaced by the matching prefix plus locBase64, so moving within the site keeps
                // the city; the CN host check picks CN_URL, any other site URL gets DEFAULT_URL.
                // Any other URL goes to the base handling.
                if (null != url) {
                    if (url.contains("leafletjs.com") || url.contains("data-providers")) {
                        return true;
                    }

                    if (!url.contains("loc=")) {
                        if (url.contains("msn.cn")) {
                            loadUrl(CN_URL + locBase64);
                            return true;
                        }

                        if (url.contains("msn.com")) {
                            loadUrl(DEFAULT_URL + locBase64);
                            return true;
                        }

                    }
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                consoleMessage.message();

                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs up to 100; only at 100 is the reload icon shown and the binding
                // root hidden, otherwise the reverse, so reload is offered only once loading ends.
                if(newProgress == 100) {
                    mViewBinding.topLeftIcon.setVisibility(VISIBLE);
                    mViewBinding.rootView.setVisibility(GONE);
                } else {
                    mViewBinding.topLeftIcon.setVisibility(GONE);
                    mViewBinding.rootView.setVisibility(VISIBLE);
                }

                // The four page scripts run on every progress step, not once, so the styles are
                // applied again as the page adds elements while loading.
                hidePrivacy();
                hideMenu();
                hideToolbar();
                fixToolbarTime();
            }
        });

        // Mixed content is allowed so plain-http resources referenced by the secure page still
        // load; the bridge name "android" must match the window.android calls in the injected
        // scripts.
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.addJavascriptInterface(this, "android");
    }

    @Override
    public void onDestroyed(WebView webView) {
        // Removes the bridge registered in onCreated under the same name.
        webView.removeJavascriptInterface("android");
    }

    @Override
    public boolean closeSettings() {
        return false;
    }

    @Override
    public void onFullscreenOpened() {
        // In fullscreen the top-right button becomes an exit button and is forced visible
        // regardless of isFullscreenBtnVisible, so fullscreen can always be left.
        mViewBinding.topRightIcon.setOnClickListener(v -> {
            if (WeatherUiApi.isThrottled()) return;

            closeFullscreen();
        });
        mViewBinding.topRightIcon.setImageResource(DrawableIds._base_radar_function_fullscreen_exit);
        mViewBinding.topRightIcon.setVisibility(VISIBLE);
    }

    @Override
    public void onFullscreenClosed() {
        // Restores the open-fullscreen listener and icon, and reapplies the stored visibility
        // choice that setFullscreenBtnVisible may have changed while in fullscreen.
        mViewBinding.topRightIcon.setOnClickListener(v -> {
            if (WeatherUiApi.isThrottled()) return;

            openFullscreen();
        });
        mViewBinding.topRightIcon.setImageResource(DrawableIds._base_radar_function_fullscreen);
        mViewBinding.topRightIcon.setVisibility(isFullscreenBtnVisible ? VISIBLE : GONE);
    }

    /**
     * Asks the page whether the radar pane backdrop carries the shown class and reports the answer
     * through the bridge; the result arrives later and is only stored, not applied.
     */
    private void observePaneVisible() {
        loadJavaScript("javascript:(function(){ var pane = document.getElementsByClassName('backdrop-DS-EntryPoint1-1 shown');if(pane.length == 0){window.android._onPaneVisibilityChanged(false);}else{window.android._onPaneVisibilityChanged(true);}})();");
    }

    /**
     * Reports through the bridge whether the page currently has an element with id mapContainer.
     */
    private void observeMapVisible() {
        loadJavaScript("javascript:(function(){ var ele = document.getElementById('mapContainer');if(ele){window.android._onMapVisibilityChanged(true);}else{window.android._onMapVisibilityChanged(false);}})();");
    }

    @Override
    public void onWebViewHeartbeat() {
        observePaneVisible();
        onPaneVisibilityChanged();
        observeMapVisible();
        onMapVisibilityChanged();
    }

    /**
     * Called by page script on the WebView's bridge thread, not the UI thread, so it only stores
     * the flag under the lock.
     */
    @JavascriptInterface
    public void _onPaneVisibilityChanged(boolean visible) {
        synchronized (this){
            isPaneVisible = visible;
        }

    }

    @JavascriptInterface
    public void _onMapVisibilityChanged(boolean visible) {
        synchronized (this){
            isMapVisible = visible;
        }

    }

    @JavascriptInterface
    public void _hideBtn() {
        post(()->{
            _hideBtnTime = System.currentTimeMillis();
            mViewBinding.controlPanel.setVisibility(GONE);
        });
    }

    private void onMapVisibilityChanged() {
        boolean visible;
        synchronized (this){
            visible = isMapVisible;
        }
        // Shows the close icon only while the page reports no map container.
        mViewBinding.closeIcon.setVisibility(visible ? GONE : VISIBLE);
    }

    private void onPaneVisibilityChanged() {
        boolean visible;
        synchronized (this){
            visible = isPaneVisible;
        }
        // Example: with _hideBtn at 1000 ms, a heartbeat at 1200 ms returns early and leaves the
        // panel hidden; at 1300 ms the check fails and the panel follows the pane flag again.
        long now = System.currentTimeMillis();
        // Keep the buttons hidden for a short moment after _hideBtn
        if(now > _hideBtnTime && now < _hideBtnTime + 300L) {
            return;
        }
        // The control panel is hidden while the radar pane is open and shown once it closes.
        mViewBinding.controlPanel.setVisibility(visible ? GONE : VISIBLE);
    }

    /**
     * Stores the choice every time but applies it only outside fullscreen; inside fullscreen it
     * takes effect when onFullscreenClosed runs.
     */
    public void setFullscreenBtnVisible(boolean visible) {
        isFullscreenBtnVisible = visible;
        if (!isFullscreen()) {
            mViewBinding.topRightIcon.setVisibility(isFullscreenBtnVisible ? VISIBLE : GONE);
        }
    }

    public void showRadarPane() {
        // Opens the pane by clicking the first button of the page's button container, then hides
        // the native controls via _hideBtn. If the container is absent the script throws before
        // reaching _hideBtn, so the panel stays as it was.
        loadJavaScript("javascript:(function(){ document.getElementsByClassName('buttonsContainer-DS-EntryPoint1-1')[0].getElementsByTagName('li')[0].getElementsByTagName('button')[0].click();window.android._hideBtn();})();");
    }

    /**
     * Derives all location state from the city and loads the locale page. Example: latitude 35.68
     * and longitude 139.69 give latStr 35.68000 and lonStr 139.69000, then JSON
     * {"x":"139.69000","y":"35.68000"} with x as longitude, whose Base64 is appended to url().
     * Locale.US keeps the decimal point so the JSON and the fly-to script hold the same numbers
     * under any device locale. Until this runs, returnToOriginLocation does nothing and rewritten
     * navigations carry no city.
     */
    public void setWeatherData(WeatherData weatherData) {
        WeatherData data = weatherData;
        this.cityName = data.cityData.cityName;
        latStr = String.format(Locale.US, "%.5f", data.cityData.latitude);
        lonStr = String.format(Locale.US, "%.5f", data.cityData.longitude);
        locBase64 = Base64.encodeToString((new StringBuilder("{\"x\":\"")
                .append(lonStr)
                .append("\",\"y\":\"")
                .append(latStr)
                .append("\"}"))
                .toString()
                .getBytes(), Base64.DEFAULT);
        loadUrl(url() + locBase64);
    }

    public void hidePrivacy() {
        // Hides the consent container found by id; it runs on each progress update and is public
        // so callers can run it again.
        loadJavaScript("javascript:(function(){ "
                + "document.getElementById('onetrust-consent-sdk').style.marginTop ='0px';"
                + "document.getElementById('onetrust-consent-sdk').style.display ='none';"
                + "document.getElementById('onetrust-consent-sdk').style.visibility ='hidden';"
                + "})();");
    }

    private void hideToolbar() {
        // Removes the page's top margin and hides the carousel for two sets of class names. The
        // statements run in order and the first missing element throws, ending the rest of the
        // script, but later progress updates run it again.
        loadJavaScript("javascript:(function(){ "
                + "document.getElementsByClassName('content-DS-EntryPoint1-1')[0].style.marginTop ='0px';"
                + "document.getElementsByClassName('weatherCarouselFixedContainer-DS-EntryPoint1-1')[0].style.visibility ='hidden';"
                + "document.getElementsByClassName('content-E1_1')[0].style.marginTop ='0px';"
                + "document.getElementsByClassName('weatherCarouselFixedContainer-E1_1')[0].style.visibility ='hidden';"
                + "})();");
    }

    private void hideMenu() {
        // Hides the page's own button container; showRadarPane still clicks into it, since hidden
        // elements can be clicked from script.
        loadJavaScript("javascript:(function(){ "
                + "document.getElementsByClassName('buttonsContainer-DS-EntryPoint1-1')[0].style.visibility='hidden';"
                + "})();");
    }

    private void fixToolbarTime() {
        // Acts only when exactly one timeline container exists. Scanning its div descendants from
        // index 2, it hides each one whose class equals the now-item class and logs every class it
        // checks to the page console.
        loadJavaScript("javascript:(function(){ "
                + "var el = document.getElementsByClassName('timelineContent-DS-EntryPoint1-2');"
                + "var count = el.length;"
                + "if(count==1){"
                + "var children = el[0].getElementsByTagName('div');"
                + "var childCount = children.length;"
                + "for(let i = 2;i < childCount;i++){"
                + "console.log('map_zoom:'+children[i].className);"
                + "if(children[i].className == 'timelineNowItem-DS-EntryPoint1-2'){"
                + "children[i].style.display = 'none';"
                + "}}}})();");
    }

    /**
     * Picks the page prefix from the device's default locale: country first, then language within
     * a few countries, and language alone for unlisted countries. Examples: es_US gives the
     * Spanish US page, fr_CA the French Canadian page, ta_IN falls to the Hindi India page, fr_SN
     * gives the French worldwide page, and de_LU ends on DEFAULT_URL because German has no
     * fallback.
     */
    private String url() {
        String lang = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        String url = DEFAULT_URL;
        switch (country) {
            case "CN":
                // 中国
                url = CN_URL;
                break;
            case "US":
              // 美国
                if ("es".equals(lang)) {
                    // 西班牙语
                    url = "https://www.msn.com/es-us/el-tiempo/mapas/radar/in-undefined?loc=";
                } else {
                    url = "https://www.msn.com/en-us/weather/maps/radar/in-undefined?loc=";
                }
                break;

            case "AR":
                // 阿根廷
                url = "https://www.msn.com/es-ar/el-tiempo/mapas/radar/in-undefined?loc=";
                break;

            case "AE":
                // 阿拉伯联合酋长国
                if ("en".equals(lang)) {
                    // 英语
                    url = "https://www.msn.com/en-ae/weather/maps/radar/in-undefined?loc=";
                } else {
                    url = "https://www.msn.com/ar-ae/weather/maps/radar/in-undefined?loc=";
                }
                break;

            case "AT":
                // 奥地利
                url = "https://www.msn.com/de-at/wetter/karten/radar/in-undefined?loc=";
                break;

            case "AU":
                // 澳大利亚
                url = "https://www.msn.com/en-au/weather/maps/radar/in-undefined?loc=";
                break;

            case "BE":
                // 比利时
                if ("fr".equals(lang)) {
                    // 法语
                    url = "https://www.msn.com/fr-be/meteo/cartes/radar/in-undefined?loc=";
                } else {
                    url = "https://www.msn.com/nl-be/weer/kaarten/radar/in-undefined?loc=";
                }
                break;

            case "BR":
                // 巴西
                url = "https://www.msn.com/pt-br/clima/mapas/radar/in-undefined?loc=";
                break;

            case "CA":
                // 加拿大
                if ("fr".equals(lang)) {
                    // 法语
                    url = "https://www.msn.com/fr-ca/meteo/cartes/radar/in-undefined?loc=";
                } else {
                    url = "https://www.msn.com/en-ca/weather/maps/radar/in-undefined?loc=";
                }
                break;

            case "CH":
                // 瑞士
                if ("fr".equals(lang)) {
                    // 法语
                    url = "https://www.msn.com/fr-ch/meteo/cartes/radar/in-undefined?loc=";
                } else {
                    url = "https://www.msn.com/de-ch/wetter/karten/radar/in-undefined?loc=";
                }

                break;

            case "CL":
                // 智利
                url = "https://www.msn.com/es-cl/el-tiempo/mapas/radar/in-undefined?loc=";
                break;

            case "CO":
                // 哥伦比亚
                url = "https://www.msn.com/es-co/el-tiempo/mapas/radar/in-undefined?loc=";
                break;

            case "CZ":
                // 捷克
                url = "https://www.msn.com/cs-cz/pocasi/mapy/radar/in-undefined?loc=";
                break;

            case "DE":
                // 德国
                url = "https://www.msn.com/de-de/wetter/karten/radar/in-undefined?loc=";
                break;

            case "DK":
                // 丹麦
                url = "https://www.msn.com/da-dk/vejr/kort/radar/in-undefined?loc=";
                break;

            case "ES":
                // 西班牙
                url = "https://www.msn.com/es-es/el-tiempo/mapas/radar/in-undefined?loc=";
                break;

            case "FI":
                // 芬兰
                url = "https://www.msn.com/fi-fi/saa/kartat/radar/in-undefined?loc=";
                break;

            case "FR":
                // 法国
                url = "https://www.msn.com/fr-fr/meteo/cartes/radar/in-undefined?loc=";
                break;

            case "GB":
                url = "https://www.msn.com/en-gb/weather/maps/radar/in-undefined?loc=";
                break;

            case "GR":
                // 希腊
                url = "https://www.msn.com/el-gr/weather/maps/radar/in-undefined?loc=";
                break;

            case "HK":
                // 中国香港
                url = "https://www.msn.com/zh-hk/weather/maps/radar/in-undefined?loc=";
                break;

            case "HU":
                // 匈牙利
                url = "https://www.msn.com/hu-hu/idojaras/maps/radar/in-undefined?loc=";
                break;

            case "ID":
                // 印尼
                url = "https://www.msn.com/id-id/cuaca/peta/radar/in-undefined?loc=";
                break;

            case "IE":
                // 爱尔兰
                url = "https://www.msn.com/en-ie/weather/maps/radar/in-undefined?loc=";
                break;

            case "IL":
                // 以色列
                url = "https://www.msn.com/he-il/weather/maps/radar/in-undefined?loc=";
                break;

            case "IT":
                // 意大利
                url = "https://www.msn.com/it-it/meteo/mappe/radar/in-undefined?loc=";
                break;

            case "IN":
                // 印度
                switch (lang) {
                    case "hi":
                        // 印度语
                        url = "https://www.msn.com/hi-in/weather/maps/radar/in-undefined?loc=";
                        break;
                    case "bn":
                        // 孟加拉语
                        url = "https://www.msn.com/bn-in/weather/maps/radar/in-undefined?loc=";
                        break;
                    case "en":
                        // 英语
                        url = "https://www.msn.com/en-in/weather/maps/radar/in-undefined?loc=";
                        break;
                    case "mr":
                        // 马拉地语
                        url = "https://www.msn.com/mr-in/weather/maps/radar/in-undefined?loc=";
                        break;
                    case "te":
                        // 泰卢固语
                        url = "https://www.msn.com/te-in/weather/maps/radar/in-undefined?loc=";
                        break;
                    default:
                        url = "https://www.msn.com/hi-in/weather/maps/radar/in-undefined?loc=";
                        break;
                }
                break;

            case "JP":
                // 日本
                url = "https://www.msn.com/ja-jp/weather/maps/radar/in-undefined?loc=";
                break;

            case "KR":
                // 韩国
                url = "https://www.msn.com/ko-kr/weather/maps/radar/in-undefined?loc=";
                break;

            case "MX":
                // 墨西哥
                url = "https://www.msn.com/es-mx/el-tiempo/mapas/radar/in-undefined?loc=";
                break;

            case "MY":
                // 马来西亚
                url = "https://www.msn.com/en-my/weather/maps/radar/in-undefined?loc=";
                break;

            case "NL":
                // 荷兰
                url = "https://www.msn.com/nl-nl/weer/kaarten/radar/in-undefined?loc=";
                break;

            case "NO":
                // 挪威
                url = "https://www.msn.com/nb-no/weather/kart/radar/in-undefined?loc=";
                break;

            case "NZ":
                // 新西兰
                url = "https://www.msn.com/en-nz/weather/maps/radar/in-undefined?loc=";
                break;

            case "PE":
                // 秘鲁
                url = "https://www.msn.com/es-pe/el-tiempo/mapas/radar/in-undefined?loc=";
                break;

            case "PH":
                // 菲律宾
                url = "https://www.msn.com/en-ph/weather/maps/radar/in-undefined?loc=";
                break;

            case "PL":
                // 波兰
                url = "https://www.msn.com/pl-pl/pogoda/mapy-pogody/radar/in-undefined?loc=";
                break;

            case "PT":
                // 葡萄牙
                url = "https://www.msn.com/pt-pt/meteorologia/mapas/radar/in-undefined?loc=";
                break;

            case "RU":
                // 俄罗斯
                url = "https://www.msn.com/ru-xl/weather/maps/radar/in-undefined?loc=";
                break;

            case "SA":
                // 沙特阿拉伯
                url = "https://www.msn.com/ar-sa/weather/maps/radar/in-undefined?loc=";
                break;

            case "SE":
                // 瑞典
                url = "https://www.msn.com/sv-se/vader/vaderkartor/radar/in-undefined?loc=";
                break;

            case "SG":
                // 新加坡
                url = "https://www.msn.com/en-sg/weather/maps/radar/in-undefined?loc=";
                break;

            case "TH":
                // 泰国
                url = "https://www.msn.com/th-th/weather/maps/radar/in-undefined?loc=";
                break;

            case "TR":
                // 土耳其
                url = "https://www.msn.com/tr-tr/havadurumu/haritalar/radar/in-undefined?loc=";
                break;

            case "TW":
                // 中國台灣
                url = "https://www.msn.com/zh-tw/weather/maps/radar/in-undefined?loc=";
                break;

            case "VE":
                // 委内瑞拉
                url = "https://www.msn.com/es-ve/el-tiempo/mapas/radar/in-undefined?loc=";
                break;

            case "VN":
                // 越南
                url = "https://www.msn.com/vi-vn/weather/maps/radar/in-undefined?loc=";
                break;

            case "ZA":
                // 南非
                url = "https://www.msn.com/en-za/weather/maps/radar/in-undefined?loc=";
                break;

            default:
                // Countries not listed above choose by language alone; any language other than
                // these three leaves url at DEFAULT_URL.
                switch (lang) {
                    case "es":
                        // 西班牙语
                        url = "https://www.msn.com/es-xl/el-tiempo/mapas/radar/in-undefined?loc=";
                        break;
                    case "fr":
                        // 法语
                        url = "https://www.msn.com/fr-xl/meteo/cartes/radar/in-undefined?loc=";
                        break;
                    case "ru":
                        // 俄语
                        url = "https://www.msn.com/ru-xl/weather/maps/radar/in-undefined?loc=";
                        break;
                }
                break;
        }
        return url;
    }
}
