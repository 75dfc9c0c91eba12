/*
 * Keeps a process-wide registry of widget provider instances, keyed by provider component, and
 * renders each placed home-screen widget. A private preferences file per provider stores each
 * widget's city and theme, and legacy in-memory tables are moved into it on first read. Refresh
 * requests pass through scheduleUpdate, which runs updateWidget on a background thread and
 * serializes updates for each widget id. updateWidget checks the id and finds weather data,
 * falling back to other locations. It then shows a no-city, updating or theme-download page, or
 * computes a pixel size and hands off to the subclass's updateThemeLayout.
 */
package app.widget.base;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fenvaro.lib.weather.base.base_service.WeatherServiceBase;

import app.resource.strings.CityRepository;
import app.weather.core.data.WeatherData;
import app.drawable.LayoutIds;
import app.drawable.StringRes;
import app.drawable.ViewIds;
import app.drawable.WidgetRuntime;
import app.drawable.WidgetStyle;
import app.model.ThemeCatalog;
import app.widget.render.DownloadManager;
import app.widget.render.SizeFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Subclasses supply a default style and the layout code, and the base class owns storage,
 * scheduling and the fallback pages.
 */
public abstract class BaseWidget {
    public static final String TAG = BaseWidget.class.getSimpleName();

    /**
     * Every constructed instance adds itself here, and equality is by component name, so adding an
     * instance equal to one already present leaves the earlier one in the set. Readers copy the
     * set into a list before iterating.
     */
    public static final Set<BaseWidget> widgets = Collections.synchronizedSet(new HashSet<>());
    public final Class<? extends AppWidgetProvider> providerClass;
    /**
     * Holds one lock per widget id, created lazily in scheduleUpdate and dropped in
     * clearWidgetData. Access to the array itself is guarded by synchronizing on it.
     */
    public final SparseArray<ReentrantLock> updateLocks = new SparseArray<>();
    public final ComponentName componentName;
    public final Application context;
    public final AppWidgetManager appWidgetManager;
    /**
     * Keys are "cityId_<appWidgetId>" and "themeName_<appWidgetId>", so one file holds the data of
     * every widget id of this provider.
     */
    public final SharedPreferences prefs;

    //兼容处理：旧版本待迁移的数据
    public static SparseArray<WidgetStyle> themeCache = null;
    /**
     * getTheme and getCityId drain both legacy tables one widget id at a time and set each back to
     * null once it is empty. A null table means nothing is left to migrate, so later reads skip
     * the lock.
     */
    public static SparseIntArray pendingCityIds = null;

    /**
     * Fallback style that updateWidget uses when no theme name is saved for a widget.
     */
    @NonNull
    public abstract WidgetStyle getDefaultTheme();

    /**
     * Called last in updateWidget, after the data and theme checks pass. theWidth and theHeight
     * are pixels with the launcher margin already removed, and both are above 1.
     */
    public abstract void updateThemeLayout(final int appWidgetId, @NonNull WidgetStyle theme, @NonNull ThemeCatalog weatherData, float theWidth, float theHeight);

    /**
     * Reads the application from WidgetRuntime, so WidgetRuntime.application must be set before
     * any subclass is constructed. Example: a provider class named FooProvider gets the
     * preferences file "FooProvider_Settings".
     */
    public BaseWidget(Class<? extends AppWidgetProvider> providerClass) {
        this.providerClass = providerClass;
        this.context = WidgetRuntime.application;
        this.appWidgetManager = AppWidgetManager.getInstance(this.context);
        this.componentName = new ComponentName(this.context, providerClass);

        widgets.add(this);

        prefs = this.context.getSharedPreferences(providerClass.getSimpleName() + "_Settings", Context.MODE_PRIVATE);
    }

    /**
     * Uses the same single field as equals, so the registry set treats two instances for the same
     * provider component as one.
     */
    @Override
    public int hashCode() {
        return Objects.hash(componentName);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BaseWidget w = (BaseWidget) obj;
        return this.componentName.equals(w.componentName);
    }

    /**
     * Returns 0 when the id belongs to no registered provider or when no city is saved, and
     * refreshByCity compares against this value. Before reading, it moves any pending legacy city
     * id for the widget into preferences.
     */
    public static int getCityId(final int appWidgetId) {
        BaseWidget w = findWidget(appWidgetId);
        if (w == null) {
            return 0;
        }

        //兼容处理
        WidgetRuntime.migrateLegacyWidgets();
        // Checked again inside the lock because another thread may have drained and nulled the
        // table meanwhile. SparseIntArray.get returns 0 for a missing key, and the > 0 test skips
        // that, so only positive ids are saved.
        if (pendingCityIds != null) {
            synchronized (BaseWidget.class) {
                if (pendingCityIds != null) {
                    int pendingCityId = pendingCityIds.get(appWidgetId);
                    pendingCityIds.delete(appWidgetId);
                    if (pendingCityId > 0) {
                        saveCityId(appWidgetId, pendingCityId);
                    }
                    // Once the last entry is consumed the table is dropped, so later calls never
                    // enter the lock.
                    if (pendingCityIds.size() <= 0) {
                        pendingCityIds = null;
                    }
                }
            }
        }

        return w.prefs.getInt("cityId_" + appWidgetId, 0);
    }

    @Nullable
    public static WidgetStyle getTheme(int appWidgetId) {
        // Returns null for an unknown widget or when no name is stored, and updateWidget then uses
        // getDefaultTheme. Legacy styles are migrated the same way as city ids in getCityId.
        BaseWidget w = findWidget(appWidgetId);
        if (w == null) {
            return null;
        }

        //兼容处理
        WidgetRuntime.migrateLegacyWidgets();
        if (themeCache != null) {
            synchronized (BaseWidget.class) {
                if (themeCache != null) {
                    WidgetStyle r = themeCache.get(appWidgetId);
                    themeCache.remove(appWidgetId);
                    if (r != null) {
                        saveThemeName(appWidgetId, r);
                    }
                    if (themeCache.size() <= 0) {
                        themeCache = null;
                    }
                }
            }
        }

        String themeName = w.prefs.getString("themeName_" + appWidgetId, "");
        if (TextUtils.isEmpty(themeName)) {
            return null;
        }
        WidgetStyle theme = WidgetStyle.findByKey(themeName);
        return theme;
    }

    @Nullable
    public static BaseWidget findWidget(final int appWidgetId) {
        // Asks the system which provider owns the id and returns the registered instance with that
        // component. It returns null if the system does not know the id or the id's provider never
        // registered.
        AppWidgetManager awm = AppWidgetManager.getInstance(WidgetRuntime.application);
        AppWidgetProviderInfo appWidgetProviderInfo = awm.getAppWidgetInfo(appWidgetId);
        if (appWidgetProviderInfo == null) {
            return null;
        }

        ArrayList<BaseWidget> list = new ArrayList<>(widgets);
        for (BaseWidget w : list) {
            if (w.componentName.equals(appWidgetProviderInfo.provider)) {
                return w;
            }
        }
        return null;
    }

    public static BaseWidget findWidgetByClass(@NonNull Class<? extends AppWidgetProvider> providerClass) {
        // Matches when either class is assignable to the other, so a subclass or superclass of a
        // registered provider class also finds it. With several matches, the first in set
        // iteration order wins, and null means none matched.
        ArrayList<BaseWidget> list = new ArrayList<>(widgets);
        for (BaseWidget w : list) {
            if (w.providerClass.isAssignableFrom(providerClass) || providerClass.isAssignableFrom(w.providerClass)) {
                return w;
            }
        }
        return null;
    }

    public static void saveCityId(final int appWidgetId, int cityId) {
        // Ids that findWidget cannot resolve are ignored, and apply() writes to disk
        // asynchronously.
        BaseWidget w = findWidget(appWidgetId);
        if (w == null) {
            return;
        }

        w.prefs.edit().putInt("cityId_" + appWidgetId, cityId).apply();
    }

    public static void saveThemeName(int appWidgetId, WidgetStyle theme) {
        BaseWidget w = findWidget(appWidgetId);
        if (w == null) {
            return;
        }

        // Stores theme.key, which getTheme later resolves through WidgetStyle.findByKey.
        w.prefs.edit().putString("themeName_" + appWidgetId, theme.key).apply();
    }

    /**
     * 刷新所有已添加的小部件
     */
    public static void refreshAll() {
        // Asks the system for the placed ids of each registered provider on every call, so removed
        // widgets are skipped, and schedules a refresh-only update for each id.
        ArrayList<BaseWidget> list = new ArrayList<>(widgets);
        for (BaseWidget w : list) {
            final int[] IDs = w.appWidgetManager.getAppWidgetIds(w.componentName);
            for (final int w_id : IDs) {
                w.scheduleUpdate(w_id, true);
            }
        }
    }

    public static void refreshWidget(int appWidgetId) {
        // Schedules a refresh-only update for one widget, and ids with no registered provider are
        // ignored.
        BaseWidget w = findWidget(appWidgetId);
        if (w == null) {
            return;
        }
        w.scheduleUpdate(appWidgetId, true);
    }

    public static void refreshByCity(int cityId, boolean isRefreshOnly) {
        // Matches on each widget's saved city, so a widget that getWeatherData moved to another
        // location is matched by that new city. When forecasts are short, isRefreshOnly decides
        // whether showUpdating also requests a data update.
        ArrayList<BaseWidget> list = new ArrayList<>(widgets);
        for (BaseWidget w : list) {
            final int[] IDs = w.appWidgetManager.getAppWidgetIds(w.componentName);
            for (final int w_id : IDs) {
                if (getCityId(w_id) == cityId) {
                    w.scheduleUpdate(w_id, isRefreshOnly);
                }
            }
        }
    }

    @Nullable
    public final ThemeCatalog getWeatherData(int appWidgetId) {
        // Tries the saved city first, then walks the chain from getNextLocationId, saving each
        // candidate as the widget's city before testing it. Example: saved city 5 has no data and
        // the next id is 7, which has data, so 7 is saved and its data returned.
        int saveCityId = getCityId(appWidgetId);
        int newCityId = saveCityId;
        ThemeCatalog result = WidgetRuntime.handler.getLocationModel(newCityId);

        if (result != null) {
            return result;
        }
        //保存的城市没有数据时，改用下一个城市
        Set<Integer> triedCityIds = new HashSet<>();
        triedCityIds.add(saveCityId);
        newCityId = WidgetRuntime.handler.getNextLocationId(newCityId);
        // The walk ends with null once the next id is not positive.
        while (newCityId > 0) {
            // Coming back to the saved city means no location in the chain had data. With
            // WidgetRuntime.enabled set, this throws instead of returning null.
            if (newCityId == saveCityId && WidgetRuntime.enabled) {
                throw new IllegalStateException("_BaseWidget.getWeatherData: newCityId==saveCityId, but WeatherRemoteWeatherData is null, newCityId==saveCityId==" + newCityId);
            }

            // add returns false for an id already tried, which ends the walk with null, so a cycle
            // cannot loop forever.
            if (!triedCityIds.add(newCityId)) {
                return null;
            }
            saveCityId(appWidgetId, newCityId);
            result = WidgetRuntime.handler.getLocationModel(newCityId);
            if (result != null) {
                return result;
            }
            newCityId = WidgetRuntime.handler.getNextLocationId(newCityId);
        }
        return null;
    }

    public final void clearWidgetData(int appWidgetId) {
        // Removes both keys for the id and drops its update lock. updateWidget calls this when the
        // id no longer belongs to this provider.
        prefs.edit()
                .remove("cityId_" + appWidgetId)
                .remove("themeName_" + appWidgetId)
                .apply();

        synchronized (updateLocks) {
            updateLocks.remove(appWidgetId);
        }
    }

    public final void scheduleUpdate(final int appWidgetId, final boolean refreshOnly) {
        // The whole body runs through WidgetRuntime.runAsync.
        WidgetRuntime.runAsync(new Runnable() {
            @Override
            public void run() {
                ReentrantLock synchronizeUpdateLock;
                // The lock is fetched or created under the updateLocks monitor, so two tasks never
                // get different locks for the same id.
                synchronized (updateLocks) {
                    ReentrantLock lock = updateLocks.get(appWidgetId);
                    if (lock == null) {
                        lock = new ReentrantLock();
                        updateLocks.put(appWidgetId, lock);
                    }
                    synchronizeUpdateLock = lock;
                }
                //同一个小部件正在更新时，跳过本次更新
                if (synchronizeUpdateLock.tryLock()) {
                    synchronized (synchronizeUpdateLock) {
                        synchronizeUpdateLock.unlock();
                        updateWidget(BaseWidget.this, appWidgetId, refreshOnly);
                        try {
                            // The one-second sleep inside the monitor keeps consecutive updates of
                            // one widget at least a second apart. An interrupt only ends the pause
                            // early.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                        }
                    }
                }

            }
        });
    }

    public static void updateWidget(@NonNull BaseWidget w, final int appWidgetId, boolean refreshOnly) {
        // Pushes at most one view per call. In order, it shows the no-city page, the updating
        // page, the theme-download page or the subclass layout, returning early after any of the
        // first three.
        AppWidgetProviderInfo appWidgetProviderInfo = w.appWidgetManager.getAppWidgetInfo(appWidgetId);
        // An id the system no longer knows, or one now owned by another provider, has its stored
        // data and lock removed instead of being drawn.
        if (appWidgetProviderInfo == null || !w.componentName.equals(appWidgetProviderInfo.provider)) {
            w.clearWidgetData(appWidgetId);
            return;
        }

        ThemeCatalog nowWD = w.getWeatherData(appWidgetId);
        // null means no location in the chain had data, and tapping this page opens the management
        // screens.
        if (nowWD == null) {
            //没有城市时显示提示页，点击打开应用
            RemoteViews noCityRemoteViews = new RemoteViews(w.context.getPackageName(), LayoutIds.widget_remote_message_no_city);
            Intent[] intents = WidgetRuntime.handler.getManagementIntents();
            // Request codes are offset by purpose so one widget's PendingIntents stay distinct.
            // For id 42, activities use 200042, the refresh service 300042 and the theme settings
            // page 500042. FLAG_UPDATE_CURRENT replaces the extras of an existing intent with the
            // same code.
            PendingIntent pendingIntent = PendingIntent.getActivities(w.context, 200_000 + appWidgetId, intents, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            noCityRemoteViews.setOnClickPendingIntent(ViewIds.wrv_remote_Root, pendingIntent);

            // With WidgetRuntime.enabled set, the widget id is printed on the page.
            if (WidgetRuntime.enabled) {
                noCityRemoteViews.setViewVisibility(ViewIds.wrv_remote_AppWidgetId, View.VISIBLE);
                noCityRemoteViews.setTextViewText(ViewIds.wrv_remote_AppWidgetId, "" + appWidgetId);
            }
            w.appWidgetManager.updateAppWidget(appWidgetId, noCityRemoteViews);
            return;
        }

        String locationName = nowWD.zone.name;
        //预报数据不足时显示更新中
        if (nowWD.packs.size() <= 4 || nowWD.themes.size() <= 4) {
            // refreshOnly goes through showUpdating, which also asks the city's WeatherData to
            // update. Otherwise the same page is built here without starting an update.
            if (refreshOnly) {
                w.showUpdating(appWidgetId, nowWD);
            } else {
                RemoteViews failedRemoteViews = new RemoteViews(w.context.getPackageName(), LayoutIds.widget_remote_message_updating);
                failedRemoteViews.setTextViewText(ViewIds.wrv_main_tv_location, locationName);
                failedRemoteViews.setTextViewText(ViewIds.wrv_main_tv_des, w.context.getString(StringRes.Wech_updatingData));

                Intent intent = new Intent("fenvaro.app.weather.remote_view.app_widgets.BaseWidget.ACTION_REFRESH_DATA");
                intent.setClass(w.context, WeatherServiceBase.serviceClass);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                PendingIntent pi;
                // From Android O the refresh service is started through getForegroundService, and
                // earlier releases use getService. Both target the service class directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    pi = PendingIntent.getForegroundService(w.context, 300_000 + appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                } else {
                    pi = PendingIntent.getService(w.context, 300_000 + appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                }
                failedRemoteViews.setOnClickPendingIntent(ViewIds.wrv_func_refresh, pi);

                // Tapping the page body opens the main screens for the data's zone id.
                Intent[] intents = WidgetRuntime.handler.getMainIntents(nowWD.zone.id);
                PendingIntent pendingIntent = PendingIntent.getActivities(w.context, 200_000 + appWidgetId, intents, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                failedRemoteViews.setOnClickPendingIntent(ViewIds.wrv_remote_Root, pendingIntent);

                if (WidgetRuntime.enabled) {
                    failedRemoteViews.setViewVisibility(ViewIds.wrv_remote_AppWidgetId, View.VISIBLE);
                    failedRemoteViews.setTextViewText(ViewIds.wrv_remote_AppWidgetId, "" + appWidgetId);
                }
                w.appWidgetManager.updateAppWidget(appWidgetId, failedRemoteViews);

            }
            return;
        }

        final WidgetStyle theme;
        WidgetStyle readTheme = getTheme(appWidgetId);
        if (readTheme == null) {
            theme = w.getDefaultTheme();
        } else {
            theme = readTheme;
        }

        WidgetRuntime.isReady();
        // Only styles with a package are checked, and a style whose theme field is null is drawn
        // directly.
        WidgetStyle.ThemePackage downloadInfo = theme.theme;
        //zip皮肤还未下载或者需要更新
        if (downloadInfo != null && (downloadInfo.state != 2 || !DownloadManager.isZipValid(theme))) {
            if (theme.theme == null) {
                if (WidgetRuntime.enabled) {
                    throw new IllegalStateException("runZipNotDownloaded: theme.theme == null的皮肤怎么会走到runZipNotDownloaded方法里来呢？？theme.name=" + theme.key);
                }
            } else {
                if (WidgetRuntime.enabled) {
                    DownloadManager.checkTheme(theme);
                    DownloadManager.isZipValid(theme);
                }
                // 检查下载状态
                DownloadManager.DownloadListener downloadListener = new ThemeDownloadListener(w, appWidgetId, theme);
                synchronized (DownloadManager.listeners) {
                    DownloadManager.listeners.add(downloadListener);
                }
                // State 2 with an invalid zip runs a ThemeDownloadTask, and state 0 starts a fresh
                // download. Any other state only waits for the listener.
                int state = theme.theme.state;
                if (state == 2) {
                    WidgetRuntime.runAsync(new DownloadManager.ThemeDownloadTask(theme));
                } else if (state == 0) {
                    //这里直接下载皮肤
                    DownloadManager.startDownload(theme);
                }
                // 更新状态
                RemoteViews remoteViews = new RemoteViews(w.context.getPackageName(), LayoutIds.widget_remote_message_zip_need_update);
                // Shows the style's name followed by its package size in parentheses, as formatted
                // by SizeFormatter.
                String msg = w.context.getString(theme.nameRes) + "(" + SizeFormatter.format(theme.theme.size) + ")";
                remoteViews.setTextViewText(ViewIds.wrv_main_tv_theme_name, msg);

                //点击打开到设置页
                Intent[] intents;

                // When the info is null the generic widget screens open. Otherwise the provider's
                // configure activity opens with the widget id and the style key under
                // "update_zip".
                AppWidgetProviderInfo configureInfo = w.appWidgetManager.getAppWidgetInfo(appWidgetId);
                if (configureInfo == null) {
                    intents = WidgetRuntime.handler.getWidgetsIntents();
                } else {
                    final Intent intent = new Intent().setComponent(configureInfo.configure);
                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                    intent.putExtra("update_zip", theme.key);
                    intents = new Intent[]{intent};
                }
                PendingIntent pendingIntent = PendingIntent.getActivities(w.context, 500_000 + appWidgetId, intents, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                remoteViews.setOnClickPendingIntent(ViewIds.wrv_remote_Root, pendingIntent);

                if (WidgetRuntime.enabled) {
                    remoteViews.setViewVisibility(ViewIds.wrv_remote_AppWidgetId, View.VISIBLE);
                    remoteViews.setTextViewText(ViewIds.wrv_remote_AppWidgetId, "" + appWidgetId);
                }
                w.appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            }
            // Nothing is drawn with the style until the listener fires and scheduleUpdate runs
            // this method again.
            return; //要等下载结束后再更新桌面
        }

        // The options give the widget's size range in dp.
        Bundle bundle = w.appWidgetManager.getAppWidgetOptions(appWidgetId);

        int loseOrition = w.context.getResources().getConfiguration().orientation;
        float width, height;

        int widgetOptionMaxWidth = bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
        int widgetOptionMaxHeight = bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
        int widgetOptionMinWidth = bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        int widgetOptionMinHeight = bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);

        //不同厂商桌面的边距
        float safeDistance_w=0.f, safeDistance_h=0.f;
        // Launcher margin depends on the manufacturer string. Two brands get 16dp or 12dp on both
        // axes, and a third gets a negative 12dp on width only, which widens the usable area.
        // Others get none. At density 2.0, 16dp is 32px.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        if (manufacturer.contains("xiaomi")) {
            //16dp
            safeDistance_h = safeDistance_w = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, w.context.getResources().getDisplayMetrics());
        } else if (manufacturer.contains("huawei")) {
            //12dp
            safeDistance_h = safeDistance_w = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, w.context.getResources().getDisplayMetrics());
        } else if (manufacturer.contains("meizu")) {
            //-12dp，只作用于宽度
            safeDistance_w = -TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, w.context.getResources().getDisplayMetrics());
        }

        // Following the platform's convention for these options, portrait uses min width and max
        // height, and any other orientation uses max width and min height, each converted from dp
        // to px.
        if (loseOrition == Configuration.ORIENTATION_PORTRAIT) {
            width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widgetOptionMinWidth, w.context.getResources().getDisplayMetrics());
            height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widgetOptionMaxHeight, w.context.getResources().getDisplayMetrics());
        } else {
            width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widgetOptionMaxWidth, w.context.getResources().getDisplayMetrics());
            height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widgetOptionMinHeight, w.context.getResources().getDisplayMetrics());
        }

        // The margin is removed from both sides. Example: 300dp at density 2.0 is 600px, and
        // subtracting 2 × 32px leaves 536px. With the negative width margin, 2 × 24px is added
        // instead.
        float appWidgetPx_w = width - safeDistance_w * 2;
        float appWidgetPx_h = height - safeDistance_h * 2;
        // A size of 1px or less on either axis ends the update with nothing drawn.
        if (appWidgetPx_w <= 1 || appWidgetPx_h <= 1) {
            if (WidgetRuntime.enabled) {
                new IllegalStateException("宽高积小于0:" + width + "x" + height + ", 安全区=" + safeDistance_w + "x" + safeDistance_h + ", appWidgetId=" + appWidgetId + ", class=" + w.getClass().getSimpleName());
            }
            return;
        }

        //不需要下载或已下载完成的zip，直接显示
        w.updateThemeLayout(appWidgetId, theme, nowWD, appWidgetPx_w, appWidgetPx_h);
    }

    /**
     * On the main looper it re-posts itself through runAsync with the same arguments and returns,
     * so the work below runs only on a background thread. A null theData is looked up through
     * getWeatherData, which may change the widget's saved city, and if it is still null nothing is
     * shown.
     */
    public final void showUpdating(final int id, @Nullable ThemeCatalog theData) {
        //主线程时转到后台执行
        if (Looper.getMainLooper() == Looper.myLooper()) {
            final ThemeCatalog data = theData;
            WidgetRuntime.runAsync(new Runnable() {
                @Override
                public void run() {
                    showUpdating(id, data);
                }
            });
            return;
        }
        if (theData == null) {
            theData = getWeatherData(id);
            if (theData == null) {
                return;
            }
        }

        // Looked up by zone id, and the update request is skipped when the repository has no such
        // city.
        WeatherData weatherData = CityRepository.findCityById(theData.zone.id);
        if (weatherData != null) {
            weatherData.updateWeatherData(true, 8);
        }

        RemoteViews updatingRemoteViews = new RemoteViews(this.context.getPackageName(), LayoutIds.widget_remote_message_updating);
        updatingRemoteViews.setTextViewText(ViewIds.wrv_main_tv_location, theData.zone.name);
        updatingRemoteViews.setTextViewText(ViewIds.wrv_main_tv_des, this.context.getString(StringRes.Wech_updatingData));

        Intent intent = new Intent("fenvaro.app.weather.remote_view.app_widgets.BaseWidget.ACTION_REFRESH_DATA");
        intent.setClass(this.context, WeatherServiceBase.serviceClass);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        PendingIntent pi;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pi = PendingIntent.getForegroundService(this.context, 300_000 + id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            pi = PendingIntent.getService(this.context, 300_000 + id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        }
        updatingRemoteViews.setOnClickPendingIntent(ViewIds.wrv_func_refresh, pi);

        Intent[] intents = WidgetRuntime.handler.getMainIntents(theData.zone.id);
        PendingIntent pendingIntent = PendingIntent.getActivities(this.context, 200_000 + id, intents, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        updatingRemoteViews.setOnClickPendingIntent(ViewIds.wrv_remote_Root, pendingIntent);

        if (WidgetRuntime.enabled) {
            updatingRemoteViews.setViewVisibility(ViewIds.wrv_remote_AppWidgetId, View.VISIBLE);
            updatingRemoteViews.setTextViewText(ViewIds.wrv_remote_AppWidgetId, "" + id);
        }
        this.appWidgetManager.updateAppWidget(id, updatingRemoteViews);
    }

    /**
     * Ties one theme download to one widget id. updateWidget adds it to the shared listener list,
     * and onThemeReady removes it.
     */
    public static class ThemeDownloadListener implements DownloadManager.DownloadListener {
        public final BaseWidget widget;
        public final int appWidgetId;
        public final WidgetStyle style;

        public ThemeDownloadListener(BaseWidget widget, int appWidgetId, WidgetStyle style) {
            this.widget = widget;
            this.appWidgetId = appWidgetId;
            this.style = style;
        }

        @Override
        public void onThemeReady(String key) {
            // Callbacks for other keys are ignored because every waiting widget listens on the
            // same static list.
            if (key.equals(style.key)) {
                final ThemeDownloadListener that = this;
                // Removal is posted through runAsync under the list's monitor rather than done
                // inside this callback.
                WidgetRuntime.runAsync(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (DownloadManager.listeners) {
                            DownloadManager.listeners.remove(that);
                        }
                    }
                });

                // Refresh-only, so that if forecasts are then short, showUpdating runs.
                widget.scheduleUpdate(appWidgetId, true);
            }
        }

        @Override
        public void onProgress(String key, int percent) {
        }

        @Override
        public void onNeedRedownload(String key) {
            // Restarts the download when it is for this listener's style.
            if (key.equals(style.key)) {
                DownloadManager.startDownload(style);
            }

        }

        @Override
        public void onError(String key, int code, Throwable e) {
        }

        @Override
        public void onCompleted(String key) {
        }

        @Override
        public void onStart(String key) {
        }

        @Override
        public void onCancel(String key) {
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            // Equality and hash use only appWidgetId, so two listeners for one widget compare
            // equal even with different styles, and removing one matches any listener for that id.
            return !(o == null || getClass() != o.getClass()) && appWidgetId == ((ThemeDownloadListener) o).appWidgetId;
        }

        @Override
        public int hashCode() {
            return Objects.hash(appWidgetId);
        }
    }


}
