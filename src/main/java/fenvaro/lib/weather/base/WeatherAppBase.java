/*
 * Bootstraps the weather application process. onCreate stores the singleton, prepares shared
 * preferences and HTTP clients for the UI and data layers, migrates legacy unit settings, and
 * registers this package's widget providers by their base type. It then wires city and unit
 * changes to widget refreshes and page notifications. Subclasses supply the service class, the
 * data source, the name and the colour scheme, and onCreate throws if the service class or data
 * source is unusable. WeatherDataSource turns repository data into the model objects that widgets
 * render, and ProviderImpl supplies page views and a date pattern taken from the unit settings.
 */
package fenvaro.lib.weather.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.lifecycle.Observer;

import fenvaro.lib.weather.base.base_service.WeatherServiceBase;
import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.remote_view.app_widgets.BaseWidget5x2Styles;
import fenvaro.lib.weather.remote_view.app_widgets.BaseWidgetAuto;
import fenvaro.lib.weather.remote_view.ui.configuration._Widget5x2StyleConfigurationActivity;
import fenvaro.lib.weather.remote_view.ui.configuration._WidgetAutoConfigurationActivity;
import fenvaro.lib.weather.ui_component.utils.GetSharedPreferencesNullPointerException;

import okhttp3.OkHttpClient;

import app.resource.strings.AirQualityDefaults;
import app.weather.dataapi.net.ServerSetting;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import net.fenvaro.android.xmlparser.application.AbstractApplication;

import app.gift.AppConfig;

import app.resource.strings.CityRepository;
import weather.lib.kit.dataapi.DataApiConfig;
import app.weather.core.data.WeatherData;
import app.resource.strings.WeatherDataState;
import app.weather.model.CityData;
import app.weather.model.DailyForecast;
import app.weather.model.HourlyForecast;
import app.weather.model.ModelConfig;
import app.weather.model.WeatherAlert;
import app.weather.model.WeatherDetail;
import app.drawable.ListenerHub;
import app.drawable.UpdateTask;
import app.drawable.WidgetRuntime;
import app.model.PackInfo;
import app.model.ResourceInfo;
import app.model.ThemeCatalog;
import app.model.ThemeInfo;
import app.model.ZoneInfo;
import app.widget.base.BaseWidget;
import app.widget.base.Widget5x2Style;
import app.widget.base.RemoteWeatherRenderer;
import app.resources.drawable.UiConfig;
import app.resources.drawable.FragmentTimeLogger;
import app.settings.AppSettings;
import app.weather.ui.util.TaskExecutor;
import app.res.drawable.PageProvider;
import app.res.drawable.PageTypes;
import app.res.drawable.WeatherUiApi;
import app.scene.SceneManager;

/**
 * Application subclass whose static helpers (isAppForeground, updateOldSettings,
 * WeatherBroadcaster) read the static app field, so they work only after onCreate has assigned it.
 */
public abstract class WeatherAppBase extends AbstractApplication {
    public static final String TAG = WeatherAppBase.class.getSimpleName();
    /** A page that still needs more than this many milliseconds to load opens behind a full-screen ad. */
    public static long adDelayThreshold = 1000L;
    /**
     * Assigned at the very start of onCreate, before super.onCreate, so code reached from the
     * superclass's onCreate can already use it. It is null before onCreate runs.
     */
    public static WeatherAppBase app;
    /**
     * Captured once, when the class is first initialized, not when onCreate starts.
     */
    public static final long startNanos = System.nanoTime();
    /**
     * Holds only the prefix until onCreate appends the package name to it.
     */
    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=";
    public static final TaskExecutor logger = new TaskExecutor(0, "WeatherAppBase");
    public static int defaultTimeout = 4000;

    /**
     * Bound to the main looper, so refreshTask always runs on the main thread, whichever thread
     * the city or unit listeners fire on.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, so removeCallbacks(refreshTask) followed by postDelayed cancels any
     * pending run. A burst of triggers collapses into a single BaseWidget.refreshAll: triggers at
     * 0, 300 and 600 ms give one refresh at 1350 ms.
     */
    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            HashSet<ListenerHub.Listener> listeners = ListenerHub.listeners;
            BaseWidget.refreshAll();
        }
    };
    @Override
    public String getRemoteFileName() {
        return "Weather.txt";
    }

    @Override
    public String getDisplayName() {
        // Delegates to the abstract getAppName, so each subclass decides the shown name.
        return getAppName();
    }

    // True when this app's process is currently in the foreground
    public static boolean isAppForeground() {
        // "activity" is the value of Context.ACTIVITY_SERVICE. If the service or the process list
        // is null, the method falls through and returns false.
        ActivityManager activityManager = (ActivityManager) app.getSystemService("activity");
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    // Importance 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND. Only a
                    // process whose name equals the package name counts, so a process with a
                    // suffixed name such as ":service" never matches.
                    if (app.getPackageName().equals(info.processName) && info.importance == 100) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public List<Class<? extends Activity>> getExcludedActivities() {
        // The two widget configuration activities come first, followed by whatever the superclass
        // excludes. Duplicates are not removed.
        List<Class<? extends Activity>> list = new ArrayList<>();
        list.add(_Widget5x2StyleConfigurationActivity.class);
        list.add(_WidgetAutoConfigurationActivity.class);
        list.addAll(super.getExcludedActivities());
        return list;
    }

    @Override
    public void onCreate() {
        app = this;
        super.onCreate();
        System.nanoTime();
        // This tag is appended to city names in getLocationModel when WidgetRuntime.enabled is
        // true.
        WidgetRuntime.pendingKey = getAppTag();
        playStoreUrl = playStoreUrl + app.getPackageName();
        // Set here so the check before widget registration can read it back through
        // WeatherServiceBase.serviceClass.
        WeatherServiceBase.serviceClass = getMainServiceClass();
        Class<UiConfig> uiConfigClass = UiConfig.class;
        // The null test sits outside the lock, so this block, like the WeatherDataState block
        // below, initializes only when nothing has set the field yet. notifyAll wakes any thread
        // waiting on the class monitor for that setup.
        if (UiConfig.application == null) {
            synchronized (uiConfigClass) {
                UiConfig.application = this;
                UiConfig.debugMode = false;
                UiConfig.preferences = getSharedPreferences("_WeatherUiComponentSettings2021", 0);
                UiConfig.class.notifyAll();
            }
            // Fails fast with a dedicated exception instead of a NullPointerException later, when
            // UiConfig.preferences is first read. Mode 0 is MODE_PRIVATE.
            if (UiConfig.preferences == null) {
                throw new GetSharedPreferencesNullPointerException("app.getSharedPreferences(\"_WeatherUiComponentSettings2021\", Context.MODE_PRIVATE) return null");
            }
        }
        // Replaced on every onCreate, unlike the null-guarded fields above.
        UiConfig.timeLogger = new FragmentTimeLogger() {};
        // Runs before the UnitSettings listener is registered further down, so the unit values it
        // writes cannot schedule refreshTask.
        updateOldSettings();
        int dataApiMode = DataApiConfig.mode;
        Class<WeatherDataState> dataStateClass = WeatherDataState.class;
        if (WeatherDataState.application == null) {
            synchronized (dataStateClass) {
                WeatherDataState.application = this;
                WeatherDataState.debug = false;
                OkHttpClient.Builder dataClientBuilder = new OkHttpClient.Builder();
                // The 30 s connect timeout applies only to the data client. The UI client built
                // below keeps OkHttp's default of 10 s.
                dataClientBuilder.connectTimeout(30000L, TimeUnit.MILLISECONDS);
                dataClientBuilder.addInterceptor(new ServerSetting());
                WeatherDataState.httpClient = dataClientBuilder.build();
                ModelConfig.instance.debug = WeatherDataState.debug;
                WeatherDataState.prefs = getSharedPreferences("_WeatherDataApiSettings2021", 0);
                // Runs inside the lock, after httpClient and prefs are set, so it starts with both
                // in place.
                CityRepository.init();
                WeatherDataState.class.notifyAll();
            }
        }
        WeatherDataState.callback = new DataApiConfig.Callback() {};
        // Loading AirQualityDefaults puts the air-quality level and description texts in place of
        // the level colours that normalizeColor hands on.
        new AirQualityDefaults();
        // Called once per process. The result becomes the handler that widgets use through
        // WidgetRuntime.
        WeatherDataSource dataSource = getWeatherDataSource();
        HashSet<ListenerHub.Listener> hubListeners = ListenerHub.listeners;
        WidgetRuntime.application = this;
        // While this is false, getLocationModel uses the bare city name without the ".pendingKey"
        // suffix.
        WidgetRuntime.enabled = false;
        WidgetRuntime.handler = dataSource;
        // Runs after dataSource is already stored in WidgetRuntime.handler, so a null source
        // throws NullPointerException here and aborts onCreate.
        Objects.requireNonNull(dataSource);
        Class serviceClass = WeatherServiceBase.serviceClass;
        // Rejects a null class or an abstract class with IllegalArgumentException, which stops
        // onCreate before any widget is registered.
        if (serviceClass == null || Modifier.isAbstract(serviceClass.getModifiers())) {
            throw new IllegalArgumentException("\u5c0f\u90e8\u4ef6\u5e93\u56de\u8c03\u65b9\u6cd5 WeatherRemoteApi.Callback.getMainServiceClass() \u4e0d\u80fd\u8fd4\u56denull\u6216\u62bd\u8c61\u7c7b");
        }
        Set<BaseWidget> widgets = BaseWidget.widgets;
        Application application = WidgetRuntime.application;
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(application);
        String packageName = application.getPackageName();
        // Register every widget provider of this package by its base type
        for (AppWidgetProviderInfo info : Build.VERSION.SDK_INT >= 26
                ? widgetManager.getInstalledProvidersForPackage(packageName, null) : widgetManager.getInstalledProviders()) {
            if (packageName.equals(info.provider.getPackageName())) {
                String className = info.provider.getClassName();
                try {
                    Class<BaseWidget5x2Styles> styleClass = BaseWidget5x2Styles.class;
                    // A provider class that extends both base types is added twice, once in each
                    // wrapper. A provider whose class cannot be loaded is skipped without
                    // registering anything.
                    Class widgetClass = Class.forName(className);
                    if (styleClass.isAssignableFrom(widgetClass)) {
                        BaseWidget.widgets.add(new Widget5x2Style(widgetClass));
                    }
                    if (BaseWidgetAuto.class.isAssignableFrom(widgetClass)) {
                        BaseWidget.widgets.add(new RemoteWeatherRenderer(widgetClass));
                    }
                } catch (ClassNotFoundException ignored) {
                }
            }
        }
        // Started only after every widget provider has been added to BaseWidget.widgets.
        WidgetRuntime.runAsync(new UpdateTask());
        PageProvider provider = this.viewFactory;
        SceneManager pageType = PageTypes.airQualityPageType;
        WeatherUiApi.appContext = this;
        WeatherUiApi.isInitialized = false;
        // viewFactory is a field initializer, so it already exists when onCreate hands it to the
        // UI layer here.
        WeatherUiApi.provider = provider;
        OkHttpClient.Builder uiClientBuilder = new OkHttpClient.Builder();
        uiClientBuilder.addInterceptor(new ServerSetting());
        WeatherUiApi.client = uiClientBuilder.build();
        // Mode 0 is MODE_PRIVATE, as with the other preference files opened in onCreate.
        WeatherUiApi.preferences = WeatherUiApi.appContext.getSharedPreferences("WeatherUiHelperApi", 0);
        CityRepository.addListener(new CityRepository.CityChangeListener() {
            @Override
            public void onCityAdded(WeatherData city, int flags) {
                // Only flags with bit 8 set refresh that city's widgets, and they do so at once
                // rather than through the debounced refreshTask. notifyConfigChanged runs for
                // every flag value.
                if ((flags & 8) != 0) {
                    int cityId = city.cityData.cityId;
                    HashSet<ListenerHub.Listener> listeners = ListenerHub.listeners;
                    // true marks an addition. onCityChanged passes false for the same call.
                    BaseWidget.refreshByCity(cityId, true);
                }
                PageTypes.notifyConfigChanged(city.cityData.cityId, flags, true);
            }

            @Override
            public void onCityChanged(WeatherData city, int flags, boolean timeZoneChanged) {
                if ((flags & 8) != 0) {
                    int cityId = city.cityData.cityId;
                    HashSet<ListenerHub.Listener> listeners = ListenerHub.listeners;
                    BaseWidget.refreshByCity(cityId, false);
                }
                PageTypes.notifyConfigChanged(city.cityData.cityId, flags, false);
            }
        });
        CityRepository.cityEvents.observeForever(new Observer() {
            // Holds the last event that was handled. Events are compared by reference, so the same
            // object delivered again is ignored.
            public CityRepository.CityUpdateEvent lastEvent;

            @Override
            public void onChanged(Object value) {
                CityRepository.CityUpdateEvent event = (CityRepository.CityUpdateEvent) value;
                // An eventType of -1 is ignored and neither schedules a refresh nor notifies state
                // listeners.
                if (event.eventType != -1 && this.lastEvent != event) {
                    this.lastEvent = event;
                    mainHandler.removeCallbacks(refreshTask);
                    // The widget refresh is debounced to 750 ms after the latest event, while
                    // state listeners are notified immediately for each event that passes the
                    // check.
                    mainHandler.postDelayed(refreshTask, 750L);
                    SceneManager currentPageType = PageTypes.airQualityPageType;
                    for (WeatherUiApi.StateListener listener : WeatherUiApi.stateListeners) {
                        listener.onStateChanged();
                    }
                }
            }
        });
        AppSettings.UnitSettings.addListener(new AppSettings.UnitSettings.UnitSettingsListener() {
            @Override
            public void onUnitSettingsChange() {
                // Unit changes use the same debounce, so a city event and a unit change within 750
                // ms yield one refresh.
                mainHandler.removeCallbacks(refreshTask);
                mainHandler.postDelayed(refreshTask, 750L);
            }
        });
        System.nanoTime();
    }

    /**
     * Must return a non-abstract class; a null or abstract class makes onCreate throw
     * IllegalArgumentException.
     */
    public abstract Class<? extends WeatherServiceBase> getMainServiceClass();

    public abstract int[] getColorScheme();

    public abstract String getAppName();

    /**
     * Created when the instance is constructed, so it is ready before onCreate passes it to
     * WeatherUiApi.provider.
     */
    public final PageProvider viewFactory = new ProviderImpl();

    public static final class ProviderImpl extends PageProvider {
        @Override
        public Object createView(ViewGroup parent, String cityId) {
            BannerAdsLayout adsLayout = new BannerAdsLayout(parent.getContext());
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The banner is attached to
            // parent before it is returned.
            parent.addView(adsLayout, -1, -2);
            return adsLayout;
        }

        @Override
        public String getDatePattern() {
            // Code 1 gives dd/MM/yyyy and code 2 gives MM/dd/yyyy. Code 0 and any other value give
            // yyyy/MM/dd. These are the same codes that updateOldSettings writes when it migrates
            // the "date" key.
            switch (AppSettings.UnitSettings.getDateFormat()) {
                case 1:
                    return "dd/MM/yyyy";
                case 2:
                    return "MM/dd/yyyy";
                default:
                    return "yyyy/MM/dd";
            }
        }
    }

    // Moves settings stored by older versions into the current settings
    private static void updateOldSettings() {
        // Each block below reads a legacy key, removes it with apply and then writes the new
        // setting. A value with no matching case still removes the key but leaves the current
        // setting unchanged. When two legacy keys map to one setting, the later block wins: if
        // both "Utp" and "tmpC" exist, the "tmpC" value is the one kept.
        SharedPreferences prefs = WeatherAppBase.app.getSharedPreferences("SettingsModule", MODE_PRIVATE);
        if (prefs.contains("Utp")) {
            boolean celsius = prefs.getBoolean("Utp", true);
            prefs.edit().remove("Utp").apply();
            AppSettings.UnitSettings.setCelsius(celsius);
        }

        if (prefs.contains("tmpC")) {
            boolean celsius = prefs.getBoolean("tmpC", true);
            prefs.edit().remove("tmpC").apply();
            AppSettings.UnitSettings.setCelsius(celsius);
        }

        if (prefs.contains("u.wsp")) {
            int value = prefs.getInt("u.wsp", 0);
            prefs.edit().remove("u.wsp").apply();
            // Old speed codes are reordered: 0 becomes 1, 1 becomes 2 and 2 becomes 0. The "Usp"
            // block below keeps its codes unchanged and overrides this one.
            switch (value) {
                case 0:
                    AppSettings.UnitSettings.setSpeedUnit(1);
                    break;
                case 1:
                    AppSettings.UnitSettings.setSpeedUnit(2);
                    break;
                case 2:
                    AppSettings.UnitSettings.setSpeedUnit(0);
                    break;
            }
        }

        if (prefs.contains("Usp")) {
            int value = prefs.getInt("Usp", 0);
            prefs.edit().remove("Usp").apply();
            switch (value) {
                case 0:
                    AppSettings.UnitSettings.setSpeedUnit(0);
                    break;
                case 1:
                    AppSettings.UnitSettings.setSpeedUnit(1);
                    break;
                case 2:
                    AppSettings.UnitSettings.setSpeedUnit(2);
                    break;
                case 3:
                    AppSettings.UnitSettings.setSpeedUnit(3);
                    break;
            }
        }

        if (prefs.contains("u.prec")) {
            int value = prefs.getInt("u.prec", 0);
            prefs.edit().remove("u.prec").apply();
            // Same reordering as the old speed codes: 0 becomes 1, 1 becomes 2 and 2 becomes 0.
            switch (value) {
                case 0:
                    AppSettings.UnitSettings.setPrecipitationUnit(1);
                    break;
                case 1:
                    AppSettings.UnitSettings.setPrecipitationUnit(2);
                    break;
                case 2:
                    AppSettings.UnitSettings.setPrecipitationUnit(0);
                    break;
            }
        }

        if (prefs.contains("Upc")) {
            int value = prefs.getInt("Upc", 0);
            prefs.edit().remove("Upc").apply();
            switch (value) {
                case 0:
                    AppSettings.UnitSettings.setPrecipitationUnit(0);
                    break;
                case 1:
                    AppSettings.UnitSettings.setPrecipitationUnit(1);
                    break;
                case 2:
                    AppSettings.UnitSettings.setPrecipitationUnit(2);
                    break;
            }
        }

        if (prefs.contains("u.vi")) {
            int value = prefs.getInt("u.vi", 0);
            prefs.edit().remove("u.vi").apply();
            // The two old distance codes are swapped, while "Uds" below passes 0 to 2 through
            // unchanged.
            switch (value) {
                case 0:
                    AppSettings.UnitSettings.setDistanceUnit(1);
                    break;
                case 1:
                    AppSettings.UnitSettings.setDistanceUnit(0);
                    break;
            }
        }

        if (prefs.contains("Uds")) {
            int value = prefs.getInt("Uds", 0);
            prefs.edit().remove("Uds").apply();
            switch (value) {
                case 0:
                    AppSettings.UnitSettings.setDistanceUnit(0);
                    break;
                case 1:
                    AppSettings.UnitSettings.setDistanceUnit(1);
                    break;
                case 2:
                    AppSettings.UnitSettings.setDistanceUnit(2);
                    break;
            }
        }

        if (prefs.contains("u.al")) {
            int value = prefs.getInt("u.al", 0);
            prefs.edit().remove("u.al").apply();
            // The two old altitude codes are swapped: 0 becomes 1 and 1 becomes 0.
            switch (value) {
                case 0:
                    AppSettings.UnitSettings.setAltitudeUnit(1);
                    break;
                case 1:
                    AppSettings.UnitSettings.setAltitudeUnit(0);
                    break;
            }
        }

        if (prefs.contains("u.pa")) {
            int value = prefs.getInt("u.pa", 0);
            prefs.edit().remove("u.pa").apply();
            // Old pressure codes run in reverse: 0 becomes 3, 1 becomes 2 and 2 becomes 1.
            switch (value) {
                case 0:
                    AppSettings.UnitSettings.setPressureUnit(3);
                    break;
                case 1:
                    AppSettings.UnitSettings.setPressureUnit(2);
                    break;
                case 2:
                    AppSettings.UnitSettings.setPressureUnit(1);
                    break;
            }
        }

        if (prefs.contains("Ups")) {
            int value = prefs.getInt("Ups", 0);
            prefs.edit().remove("Ups").apply();
            // Six old codes fold into four: 0 and 1 become 1, 2 and 3 become 0, 4 becomes 2 and 5
            // becomes 3.
            switch (value) {
                case 0:
                case 1:
                    AppSettings.UnitSettings.setPressureUnit(1);
                    break;
                case 2:
                case 3:
                    AppSettings.UnitSettings.setPressureUnit(0);
                    break;
                case 4:
                    AppSettings.UnitSettings.setPressureUnit(2);
                    break;
                case 5:
                    AppSettings.UnitSettings.setPressureUnit(3);
                    break;
            }
        }

        if (prefs.contains("tfm")) {
            int value = prefs.getInt("tfm", 0);
            prefs.edit().remove("tfm").apply();
            switch (value) {
                case 0:
                    AppSettings.UnitSettings.setTimeFormat(0);
                    break;
                case 1:
                    AppSettings.UnitSettings.setTimeFormat(1);
                    break;
                case 2:
                    AppSettings.UnitSettings.setTimeFormat(2);
                    break;
            }
        }

        if (prefs.contains("Tt")) {
            int value = prefs.getInt("Tt", 0);
            prefs.edit().remove("Tt").apply();
            switch (value) {
                case 0:
                    AppSettings.UnitSettings.setTimeFormat(0);
                    break;
                case 1:
                    AppSettings.UnitSettings.setTimeFormat(1);
                    break;
                case 2:
                    AppSettings.UnitSettings.setTimeFormat(2);
                    break;
            }
        }

        if (prefs.contains("date")) {
            String date = prefs.getString("date", "");
            prefs.edit().remove("date").apply();
            // Matches by exact pattern string. The "" default, or any other pattern, matches no
            // case, so only the removal happens.
            switch (date) {
                case "yyyy/MM/dd":
                    AppSettings.UnitSettings.setDateFormat(0);
                    break;
                case "dd/MM/yyyy":
                    AppSettings.UnitSettings.setDateFormat(1);
                    break;
                case "MM/dd/yyyy":
                    AppSettings.UnitSettings.setDateFormat(2);
                    break;
            }
        }

        if (prefs.contains("Td")) {
            int value = prefs.getInt("Td", 0);
            prefs.edit().remove("Td").apply();
            switch (value) {
                case 0:
                    AppSettings.UnitSettings.setDateFormat(0);
                    break;
                case 1:
                    AppSettings.UnitSettings.setDateFormat(1);
                    break;
                case 2:
                    AppSettings.UnitSettings.setDateFormat(2);
                    break;
            }
        }

        if (prefs.contains("Dfs")) {
            int value = prefs.getInt("Dfs", 0);
            prefs.edit().remove("Dfs").apply();
            // Old levels 0 to 3 map to 0, 2, 3 and 4, so level 1 is never produced by this
            // migration.
            switch (value) {
                case 0:
                    AppSettings.FontScaleSettings.setFontScaleLevel(0);
                    break;
                case 1:
                    AppSettings.FontScaleSettings.setFontScaleLevel(2);
                    break;
                case 2:
                    AppSettings.FontScaleSettings.setFontScaleLevel(3);
                    break;
                case 3:
                    AppSettings.FontScaleSettings.setFontScaleLevel(4);
                    break;
            }
        }

        // This key is removed once read, so the block runs only once, as do the push.time and
        // push.alert blocks below.
        if (prefs.contains("theme")) {
            int theme = prefs.getInt("theme", 0);
            prefs.edit().remove("theme").apply();
            // The stored "ui.theme" is loaded first if the cached theme is null, so listeners
            // receive the real previous theme rather than null.
            if (AppSettings.FontScaleSettings.theme == null) {
                AppSettings.FontScaleSettings.theme = AppSettings.getPreferences().getInt("ui.theme", 0);
            }
            int oldTheme = AppSettings.FontScaleSettings.theme;
            AppSettings.FontScaleSettings.theme = theme;
            AppSettings.getPreferences().edit().putInt("ui.theme", theme).apply();
            HashSet<AppSettings.FontScaleSettings.ThemeListener> themeListeners = AppSettings.FontScaleSettings.themeListeners;
            // Listeners are notified while holding the set's monitor, after the new theme is both
            // cached and written to preferences.
            synchronized (themeListeners) {
                for (AppSettings.FontScaleSettings.ThemeListener listener : themeListeners) {
                    listener.onThemeChanged(oldTheme, AppSettings.FontScaleSettings.theme);
                }
            }
        }

        if (prefs.contains("push.time")) {
            String pushTime = prefs.getString("push.time", null);
            prefs.edit().remove("push.time").apply();
            AppSettings.NotificationSettings.setDailyPush(pushTime);
        }

        if (prefs.contains("push.alert")) {
            // true is used only as the getBoolean default; the key is known to exist at this
            // point.
            boolean alertEnabled = prefs.getBoolean("push.alert", true);
            prefs.edit().remove("push.alert").apply();
            AppSettings.NotificationSettings.setAlertDialogEnabled(alertEnabled);
        }
    }

    public abstract WeatherDataSource getWeatherDataSource();

    /**
     * Adapter from CityRepository data to the model types that the widget layer consumes.
     */
    public abstract static class WeatherDataSource implements ListenerHub.DataCallback {

        /**
         * Walks the cities as a ring. With ids [5, 9, 12], next(5) is 9, next(9) is 12, and
         * next(12) falls out of the loop and returns 5. An unknown id also returns the first id,
         * 5, and an empty list returns -1.
         */
        public int getNextLocationId(int id) {
            ArrayList<WeatherData> list = CityRepository.getCities();
            if (list.isEmpty())
                return -1;
            for (int i = 0; i < list.size() - 1; ++i) {
                if (list.get(i).cityData.cityId == id)
                    return list.get(i + 1).cityData.cityId;
            }
            return list.get(0).cityData.cityId;
        }

        /**
         * Returns null for an unknown city. Otherwise it copies the daily, hourly and alert data
         * into new lists and packs them into one ThemeCatalog.
         */
        public ThemeCatalog getLocationModel(int cityId) {
            WeatherData wd = CityRepository.findCityById(cityId);
            if (wd == null)
                return null;
            CityData cityData = wd.cityData;
            ArrayList<DailyForecast> days = wd.dataSelector.getDailyList();
            ArrayList<HourlyForecast> hours = wd.dataSelector.getHourlyList();
            WeatherAlert alert = wd.dataSelector.findCurrentAlert();
            // Only the current alert is taken, so this list holds zero or one entry.
            ArrayList<WeatherAlert> alerts = new ArrayList<>(1);
            if (alert != null)
                alerts.add(alert);
            ZoneInfo local = new ZoneInfo(cityData.cityId,
                    WidgetRuntime.enabled ? cityData.cityName + "." + WidgetRuntime.pendingKey : cityData.cityName,
                    cityData.timeZone);
            ArrayList<PackInfo> dailies = new ArrayList<>(days.size());
            for (int i = 0; i < days.size(); i++) {
                DailyForecast daily = days.get(i);
                dailies.add(new PackInfo(
                        daily.key, daily.locationId, daily.maxHumidity, daily.precipChance, daily.summary, daily.iconCode,
                        daily.minTemp, daily.maxTemp, daily.windSpeedMin, daily.timestamp, daily.sunrise, daily.sunset));
            }
            ArrayList<ThemeInfo> hourlies = new ArrayList<>(hours.size());
            for (int i = 0; i < hours.size(); i++) {
                HourlyForecast hourly = hours.get(i);
                WeatherDetail ws = hourly.getEntry(13);
                // Entry 13 is rendered as its value followed by "kmh", so a value of 12 gives
                // "12kmh". When the entry is absent, "--" is used.
                String wss = ws == null ? "--" : ws.value + "kmh";
                hourlies.add(new ThemeInfo(
                        hourly.key, hourly.locationId, hourly.isDaytime, hourly.windDirection, hourly.icon,
                        hourly.temperature, hourly.dewPoint, wss, hourly.timestamp));
            }
            ArrayList<ResourceInfo> alerts0 = new ArrayList<>(alerts.size());
            for (int i = 0; i < alerts.size(); i++) {
                WeatherAlert alert0 = alerts.get(i);
                // The last argument is the position in alerts, which is always 0 here because the
                // list has at most one entry.
                alerts0.add(new ResourceInfo(alert0.id, alert0.priority, alert0.color, alert0.title, alert0.summary, i));
            }
            return new ThemeCatalog(local, dailies, hourlies, alerts0);
        }
    }

    public static class WeatherBroadcaster {

        public static int sequence;

        /**
         * Only the "WeatherDataUpdate" event is logged through AppConfig.logEvent, with the city
         * name and time zone paired. Every other event does nothing, and a null event throws
         * NullPointerException.
         */
        public static void sendUpdateBroadcast(String event, String cityName, String timeZone) {
            String tag = WeatherAppBase.TAG;
            if (event.equals("WeatherDataUpdate")) {
                AppConfig.logEvent(WeatherAppBase.app, event, new Pair<>(cityName, timeZone));
            }
        }
    }

}
