/*
 * Holds process-wide static state for the widget code (the Application, a few flags and a shared
 * task executor) and runs a one-time migration of legacy widget settings. runAsync hands a
 * runnable to the executor's pool, then queues a watcher for the resulting Future on the
 * executor's serial executor. migrateLegacyWidgets reads the old config entries and turns their
 * style indexes into WidgetStyle constants. It saves notification themes, builds per-widget-id
 * style and config maps for BaseWidget, and then removes the legacy database and download
 * directory. application must be assigned before the migration or WidgetStyle.groupTitle runs.
 */
package app.drawable;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.util.SparseArray;
import android.util.SparseIntArray;

import fenvaro.lib.weather.remote_view.app_widgets.BaseWidget5x2Styles;
import fenvaro.lib.weather.remote_view.app_widgets.BaseWidgetAuto;

import app.notification.WeatherNotifier;
import app.widget.base.BaseWidget;
import app.widget.config.WidgetConfigStore;
import app.task.TaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Future;

/**
 * 组件运行时的各种资源
 */

public class WidgetRuntime {
    /**
     * Read without a null check by migrateLegacyWidgets and WidgetStyle.groupTitle, so it has to
     * be assigned before either is called.
     */
    public static Application application;

    public static boolean enabled = false;

    public static String pendingKey = null;

    public static ListenerHub.DataCallback handler = null;
    public static boolean isReady() {
        Objects.requireNonNull(handler);
        return false;
    }

    /**
     * 异步任务执行器
     */
    public static final TaskExecutor logger =
            new TaskExecutor(0, "WeatherRemoteApi");

    /**
     * The task is submitted first so its Future exists before it is passed to a FutureWatcher on
     * serialExecutor.
     */
    public static void runAsync(Runnable runnable) {
        TaskExecutor runner = logger;
        Future<?> future = runner.poolExecutor.submit(runnable);
        // The watcher is queued only after submit has returned, so it always receives the Future
        // of this runnable; if submit throws, this step is not reached and no watcher is queued.
        runner.serialExecutor.execute(new TaskExecutor.FutureWatcher(future));
    }

    /**
     * 将旧版数据库中记录的通知与小部件样式迁移到新的缓存中，随后删除旧数据库及下载目录
     */
    public static void migrateLegacyWidgets() {
        String tag = WidgetConfigStore.TAG;
        // Locking on the WidgetConfigStore class makes the check and set of migrated atomic, so
        // concurrent callers cannot both run the migration; any other code holding this lock waits
        // for the whole migration, including file deletion.
        synchronized (WidgetConfigStore.class) {
            // The flag is set before any work, so the migration is attempted at most once per
            // process, even when the database is missing or a later step throws.
            if (WidgetConfigStore.migrated) return;
            WidgetConfigStore.migrated = true;

            // Only the presence of this legacy database file decides whether there is anything to
            // migrate; when it is absent the method returns without touching the caches or the
            // download directory.
            File db = application.getDatabasePath("database.fenvaro.weather.widget.20190307");
            if (!db.exists()) return;

            // When this is null the mapping step is skipped, but the database and download
            // directory are still deleted below.
            ArrayList<WidgetConfigStore.WidgetConfigEntry> appWidgetConfigs = WidgetConfigStore.loadEntries();

            String msg = "update: appWidgetConfigs=" + appWidgetConfigs;

            if (appWidgetConfigs != null) {
                // Results go into fresh maps that are swapped in only at the end, so BaseWidget's
                // caches are never seen half-filled.
                SparseArray<WidgetStyle> newThemeCache = new SparseArray<>();
                SparseIntArray newPendingCityIds = new SparseIntArray();
                for (WidgetConfigStore.WidgetConfigEntry entry : appWidgetConfigs) {
                    // Notification entries never touch the per-widget maps; indexes 0 to 3 each
                    // save one of the four notification styles, and any other index is ignored.
                    if ("WEATHER_NOTIFICATION_STYLE".equals(entry.kind)) {
                        switch (entry.styleIndex) {
                            case 0:
                                WeatherNotifier.saveTheme(WidgetStyle.NOTIFICATION_SYSTEM_DAILY);
                                break;
                            case 1:
                                WeatherNotifier.saveTheme(WidgetStyle.NOTIFICATION_SYSTEM_HOURLY);
                                break;
                            case 2:
                                WeatherNotifier.saveTheme(WidgetStyle.NOTIFICATION_BACKGROUND_DAILY);
                                break;
                            case 3:
                                WeatherNotifier.saveTheme(WidgetStyle.NOTIFICATION_BACKGROUND_HOURLY);
                                break;
                            default:
                                break;
                        }
                    }

                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(application);

                    // Legacy 5x2 indexes are sparse: 0 and 1 map to METAL and SUMMER, 102 to 109
                    // map to the later styles, and values such as 2 or 101 leave style null, so
                    // the entry is dropped.
                    if ("WidgetStyle5x2".equals(entry.kind)) {
                        WidgetStyle style = null;
                        switch (entry.styleIndex) {
                            case 0:
                                style = WidgetStyle.METAL;
                                break;
                            case 1:
                                style = WidgetStyle.SUMMER;
                                break;
                            case 102:
                                style = WidgetStyle.WARM_CABIN;
                                break;
                            case 103:
                                style = WidgetStyle.GREEN_CITY;
                                break;
                            case 104:
                                style = WidgetStyle.TECH;
                                break;
                            case 105:
                                style = WidgetStyle.ILLUSTRATION;
                                break;
                            case 106:
                                style = WidgetStyle.WAFU;
                                break;
                            case 107:
                                style = WidgetStyle.BLACK_CALENDAR;
                                break;
                            case 108:
                                style = WidgetStyle.NATURE;
                                break;
                            case 109:
                                style = WidgetStyle.STAMP;
                                break;
                            default:
                                break;
                        }
                        BaseWidget widget = BaseWidget.findWidgetByClass(BaseWidget5x2Styles.class);
                        // The entry is applied only when a style was recognized and a BaseWidget
                        // for that provider class was found.
                        if (style != null && widget != null) {
                            // A legacy entry carries no widget id, so its style and configId go to
                            // every instance of the provider currently placed. Because put
                            // replaces, a later entry of the same kind wins: with ids 7 and 9
                            // placed and entries with index 0 and then 105, both ids end up
                            // ILLUSTRATION with the second entry's configId.
                            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(application, widget.providerClass));
                            for (int appWidgetId : appWidgetIds) {
                                newThemeCache.put(appWidgetId, style);
                                newPendingCityIds.put(appWidgetId, entry.configId);
                            }
                        }
                    }
                    // Auto widgets recognize only index 0 (AUTO_BACKGROUND) and index 2
                    // (AUTO_TRANSPARENT); index 1 and every other value leave style null and are
                    // skipped.
                    if ("WidgetAuto".equals(entry.kind)) {
                        WidgetStyle style = null;
                        switch (entry.styleIndex) {
                            case 0:
                                style = WidgetStyle.AUTO_BACKGROUND;
                                break;
                            case 2:
                                style = WidgetStyle.AUTO_TRANSPARENT;
                                break;
                            default:
                                break;
                        }
                        BaseWidget widget = BaseWidget.findWidgetByClass(BaseWidgetAuto.class);
                        if (style != null && widget != null) {
                            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(application, widget.providerClass));
                            for (int appWidgetId : appWidgetIds) {
                                newThemeCache.put(appWidgetId, style);
                                newPendingCityIds.put(appWidgetId, entry.configId);
                            }
                        }
                    }
                }

                // Replaced only when at least one id was mapped, so a migration that recognizes
                // nothing keeps the existing theme cache instead of clearing it.
                if (newThemeCache.size() > 0) {
                    BaseWidget.themeCache = newThemeCache;
                }

                // Both maps receive puts at the same points with the same ids, so their sizes
                // match and the two caches are replaced together.
                if (newPendingCityIds.size() > 0) {
                    BaseWidget.pendingCityIds = newPendingCityIds;
                }
            }

            // Runs even when loadEntries returned null or no entry was mapped, so the legacy data
            // is removed whether or not anything was carried over.
            db.delete();
            // Built from the app's files directory; deleteRecursively is given this path whether
            // or not the folder exists.
            File download = new File(application.getFilesDir().getAbsolutePath() + "/weather.widget/download");
            WidgetConfigStore.deleteRecursively(download);
        }
    }

}
