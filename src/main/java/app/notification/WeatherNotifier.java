/*
 * Renders a weather notification for one city. showNotification builds a launch PendingIntent and,
 * when the city has no location model or too little data, posts a plain text notification.
 * Otherwise it inflates the saved theme layout, fills it with the model, draws it to bitmaps and
 * shows them through RemoteViews. renderLayout measures a view inside a throwaway FrameLayout so
 * its width and height can be read before drawing. NotifyTask runs are chained through two static
 * slots that promoteTask swaps under the class lock. The theme key lives in the
 * NotificationWeather preferences file and is broadcast when it changes.
 */
package app.notification;

import app.weather.core.data.WeatherData;
import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.transition.ViewGroupUtilsApi14;

import androidx.core.app.NotificationCompat;

import fenvaro.app.weather.weather_03.MainActivity;
import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.remote_view.ui.cos_view._NotificationRootView;

import app.drawable.LayoutIds;
import app.drawable.ListenerHub;
import app.drawable.StringRes;
import app.drawable.ViewIds;
import app.drawable.WidgetRuntime;
import app.drawable.WidgetStyle;
import app.model.ThemeCatalog;
import app.resource.strings.CityRepository;
import app.widget.render.WidgetRenderUtils;

import java.lang.reflect.Method;
import java.util.HashSet;

public class WeatherNotifier {
    /**
     * notifyTask is the single waiting task and runningTask the one in progress; promoteTask and
     * NotifyTask.run swap them under the WeatherNotifier class lock, and a non-null runningTask
     * keeps promoteTask from starting another.
     */
    public static NotifyTask notifyTask, runningTask;
    public static final String TAG = WeatherNotifier.class.getSimpleName();

    /**
     * Broadcasts the new theme key and then stores it under "theme" in the same preferences file
     * that getSavedTheme reads.
     */
    public static void saveTheme(WidgetStyle notificationTheme) {
        WeatherAppBase.WeatherBroadcaster.sendUpdateBroadcast("NotificationWeatherTheme"
                , "ThemeSelect", notificationTheme.key);
        WidgetRuntime.application.getSharedPreferences("NotificationWeather", Context.MODE_PRIVATE)
                .edit()
                .putString("theme", notificationTheme.key)
                .apply();
    }

    /**
     * Reads the stored key and resolves it to a WidgetStyle through findByKey, defaulting to the
     * NOTIFICATION_SYSTEM_DAILY key when nothing has been saved.
     */
    public static WidgetStyle getSavedTheme() {
        WidgetRuntime.migrateLegacyWidgets();
        HashSet<ListenerHub.Listener> listeners = ListenerHub.listeners;
        final String savedTheme = WidgetRuntime.application
                .getSharedPreferences("NotificationWeather", Context.MODE_PRIVATE)
                .getString("theme", WidgetStyle.NOTIFICATION_SYSTEM_DAILY.key);
        return WidgetStyle.findByKey(savedTheme);
    }

    /**
     * Posts or replaces notification notificationId on channelId. The result is a no-cities text
     * when zoneId has no location model, or an updating or stale-data text when the model holds
     * too few packs or themes. Otherwise the rendered theme is shown as custom collapsed and
     * expanded views with a temperature small icon. Nothing is posted if the notification service
     * is missing or the render size is not above one pixel.
     */
    public static void showNotification(String title, int icon
            , int zoneId, String channelId, int notificationId
            , boolean isFreshDate) {

        final boolean enabled = WidgetRuntime.enabled;
        final long time = System.nanoTime();
        Application application = WidgetRuntime.application;

        final NotificationManager notificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null == notificationManager) return;


        // With the app instance, an explicit intent is built from it; without one, the component
        // is named by package and MainActivity's class name. Either way the extras tell
        // MainActivity that it was opened from the notification and which city to show.
        final Intent launchIntent;
        if (null != WeatherAppBase.app) {
            launchIntent = new Intent(WeatherAppBase.app, MainActivity.class);
        } else {
            launchIntent = new Intent();
            launchIntent.setComponent(new ComponentName("weather.forecast.barometer.storm.radar", MainActivity.class.getName()));
        }
        launchIntent.putExtra("startBy", "NotificationWeather");
        launchIntent.putExtra("cityId", zoneId);
        launchIntent.putExtra("launchTo", "main");

        // Offsetting by 200000 gives each notification id its own request code (id 3 gives
        // 200003), so FLAG_UPDATE_CURRENT only refreshes the extras of that notification's
        // PendingIntent.
        int requestCode = 200000 + notificationId;
        PendingIntent pendingIntent = PendingIntent.getActivities(application, requestCode, new Intent[]{launchIntent}
                , PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(application, channelId);
        builder.setSmallIcon(icon);
        builder.setContentIntent(pendingIntent);
        builder.setContentTitle(title);
        builder.setShowWhen(WidgetRuntime.enabled);

        //夜间模式
        if ((application.getResources().getConfiguration().uiMode & 0x30) == 32) {
            builder.setColor(-486539264);
            builder.setColorized(true);
        }

        // A null model means the city cannot be shown, so a plain no-cities text is posted and
        // rendering is skipped.
        ThemeCatalog locationModel = ((WeatherAppBase.WeatherDataSource) WidgetRuntime.handler).getLocationModel(zoneId);
        if (locationModel == null) {
            builder.setContentText(application.getString(StringRes.co_no_cities));
            notificationManager.notify(notificationId, builder.build());
            return;
        }

        // Either list being at or below its limit is enough to skip rendering. For example, 5
        // packs with 20 themes still takes this branch; only 6 or more packs together with 7 or
        // more themes reach the rendering below.
        if (locationModel.packs.size() <= 5 || locationModel.themes.size() <= 6) {
            // When isFreshDate is set, a refresh of the city's weather is requested and the text
            // says data is updating; otherwise the text announces stale data.
            if (isFreshDate) {
                WeatherData cityWeather = CityRepository.findCityById(zoneId);
                if (null != cityWeather)
                    cityWeather.updateWeatherData(true, 8);
                builder.setContentText(application.getString(StringRes.Wech_updatingData));
            } else {
                builder.setContentText(application.getString(StringRes.Wech_display_stale_data_toast));
            }
            notificationManager.notify(notificationId, builder.build());
            return;
        }
        String cityName = locationModel.zone.name;

        // The views are laid out within the display's real width minus 32dp and a height of 256dp,
        // both taken from system display metrics. For example, 1080 px at density 3 gives 1080 -
        // 96 = 984 px by 768 px.
        WindowManager windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        float rvWidth = point.x - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32.0F
                , Resources.getSystem().getDisplayMetrics());
        float rvHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 256.0F
                , Resources.getSystem().getDisplayMetrics());

        if (rvWidth <= 1.0F || rvHeight <= 1.0F) {
            return;
        }
        final WidgetStyle theme = getSavedTheme();
        // The first theme's weight is formatted as temperature text here and drawn into the small
        // icon further down.
        String temp = ViewGroupUtilsApi14.widgetTemperatureText(locationModel.themes.get(0).weight, false);
        // Inflated without a parent so renderLayout can attach it to its own temporary
        // FrameLayout; the cast fails unless the theme's root is a _NotificationRootView.
        _NotificationRootView renderView = (_NotificationRootView) LayoutInflater.from(application)
                .inflate(theme.themeId, null, false);
        WidgetRenderUtils.updateWidgetContent(renderView, theme.zipName, locationModel, true, false);
        WidgetRenderUtils.loadUiIcons(renderView, theme.zipName);
        // renderLayout leaves the view sized within the available area, and layoutWidget then lays
        // it out again at that measured size before it is drawn to the collapsed bitmap.
        renderLayout(renderView, (int) rvWidth, (int) rvHeight);

        WidgetRenderUtils.layoutWidget(renderView, renderView.getWidth(), renderView.getHeight());
        Bitmap firstBitmap = WidgetRenderUtils.renderToBitmap(renderView);
        if (enabled) {
            firstBitmap.getAllocationByteCount();
        }

        Bitmap secondBitmap = null;
        View largeView = null;
        // getResourceName throws when largeLayout is not a valid resource id, which skips the
        // inflate and leaves largeView null; any exception here is ignored.
        try {
            application.getResources().getResourceName(renderView.largeLayout);
            largeView = LayoutInflater.from(application).inflate(renderView.largeLayout, null, false);
        } catch (Exception e) {
        }
        // Without a separate large layout the same small view is drawn a second time, so the
        // collapsed and expanded views show the same picture.
        if (null == largeView) {
            secondBitmap = WidgetRenderUtils.renderToBitmap(renderView);
            secondBitmap.getAllocationByteCount();
        } else {
            // The large layout goes through the same fill, icon, measure and layout sequence as
            // the small one, at the same available size.
            WidgetRenderUtils.updateWidgetContent(largeView, theme.zipName, locationModel, true, false);
            WidgetRenderUtils.loadUiIcons(largeView, theme.zipName);
            renderLayout(largeView, (int) rvWidth, (int) rvHeight);
            WidgetRenderUtils.layoutWidget(largeView, largeView.getWidth(), largeView.getHeight());
            secondBitmap = WidgetRenderUtils.renderToBitmap(largeView);
            if (enabled) {
                secondBitmap.getAllocationByteCount();
            }
        }
        builder.setCustomContentView(createRemoteViews(firstBitmap));
        builder.setCustomBigContentView(createRemoteViews(secondBitmap));
        // Only themes whose key contains "system" get BigTextStyle on top of the custom views.
        if (theme.key.contains("system")) {
            builder.setStyle(new NotificationCompat.BigTextStyle());
        }

        Notification notification = builder.build();
        // From API 23, a public setSmallIcon(Icon) on Notification is looked up by reflection and
        // called with a bitmap of the temperature text. getMethod only finds public methods, and
        // any failure is caught and ignored, leaving the resource icon set on the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Method sendSmallIcon = Notification.class.getMethod("setSmallIcon", Icon.class);
                sendSmallIcon.setAccessible(true);

                // 24dp converted with the app's display metrics (72 px at density 3) is used for
                // both sides of the square icon view.
                int iconSize = 24;
                iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconSize
                        , application.getResources().getDisplayMetrics());
                @SuppressLint("InflateParams")
                View view = LayoutInflater.from(WidgetRuntime.application)
                        .inflate(LayoutIds.widget_remote_string_bitmap, null);
                ((AppCompatTextView) view.findViewById(ViewIds.wrv_remote_string_bitmap)).setText(temp);
                WidgetRenderUtils.measureAndLayout(view, iconSize, iconSize);

                Icon smallIcon = Icon.createWithBitmap(WidgetRenderUtils.renderToBitmap(view));
                sendSmallIcon.invoke(notification, smallIcon);
            } catch (Throwable throwable1) {
            }
        }
        notificationManager.notify(notificationId, notification);
        if (enabled) {
            System.nanoTime();
        }
    }

    /**
     * Wraps one bitmap in a new notification root RemoteViews; it is called once for the collapsed
     * and once for the expanded content.
     */
    public static RemoteViews createRemoteViews(Bitmap bitmap) {
        RemoteViews remoteViews = new RemoteViews(WidgetRuntime.application.getPackageName(), LayoutIds.notification_remote_root);
        //用内边距把视图撑到位图的尺寸
        remoteViews.setViewPadding(ViewIds.wrv_remote_Size,
                bitmap.getWidth(), bitmap.getHeight(), 0, 0);
        remoteViews.setImageViewBitmap(ViewIds.wrv_remote_ImageView, bitmap);
        return remoteViews;
    }

    /**
     * Measures and lays out aView as the only child of a fresh FrameLayout sized parentWidth by
     * parentHeight, with the child at full width and content height. The view is then detached
     * again but keeps the width and height from this pass, which callers read through getWidth and
     * getHeight.
     */
    public static void renderLayout(View aView, int parentWidth, int parentHeight) {
        // A view can have only one parent, so it is first removed from any earlier one; otherwise
        // addView below would throw.
        if (aView.getParent() instanceof ViewGroup) {
            ((ViewGroup) aView.getParent()).removeView(aView);
        }
        //放入临时父布局中完成测量与布局
        ViewGroup parent = new FrameLayout(WidgetRuntime.application);
        parent.addView(aView, ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        WidgetRenderUtils.measureAndLayout(parent, parentWidth, parentHeight);

        float maxWidth, maxHeight;
        maxWidth = 40;
        maxHeight = 64;
        maxWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxWidth
                , Resources.getSystem().getDisplayMetrics());
        maxHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxHeight
                , Resources.getSystem().getDisplayMetrics());
        int aWidth = aView.getWidth(), aHeight = aView.getHeight();
        parent.removeView(aView);
    }

    /**
     * Starts the waiting task asynchronously only when nothing is running and a task is waiting;
     * otherwise it does nothing. The lock makes the check and the swap a single step.
     */
    public static void promoteTask() {
        synchronized (WeatherNotifier.class) {
            if (runningTask == null && notifyTask != null) {
                runningTask = notifyTask;
                notifyTask = null;
                WidgetRuntime.runAsync(runningTask);
            }
        }
    }

    /**
     * Holds the arguments of one showNotification call so the call can run off the caller's
     * thread; isUpdating is passed on as isFreshDate.
     */
    public static class NotifyTask implements Runnable {
        public final String title, channelId;
        public final int icon, zoneId, notificationId;
        public final boolean isUpdating;

        public NotifyTask(String title, int icon, int zoneId
                , String channelId, int notificationId, boolean isConnected) {
            this.title = title;
            this.icon = icon;
            this.zoneId = zoneId;
            this.channelId = channelId;
            this.notificationId = notificationId;
            this.isUpdating = isConnected;
        }

        /**
         * After showing, the task waits one second, then clears runningTask and promotes the next
         * waiting task, so chained updates start at least a second apart. If showNotification
         * throws while WidgetRuntime.enabled is set, the slot is released at once and the error is
         * rethrown. Otherwise the error is dropped and the normal wait and release follow.
         */
        @Override
        public void run() {
            try {
                showNotification(title, icon, zoneId, channelId, notificationId, isUpdating);
            } catch (Throwable e) {
                if (WidgetRuntime.enabled) {
                    synchronized (WeatherNotifier.class) {
                        runningTask = null;
                        WeatherNotifier.promoteTask();
                    }
                    throw e;
                }
            }
            try {
                // An interruption only cuts the wait short; the slot is still released below.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            synchronized (WeatherNotifier.class) {
                runningTask = null;
                WeatherNotifier.promoteTask();
            }
        }
    }
}
