/*
 * Posts a weather-alert notification, and optionally a floating dialog, for the city chosen by
 * LocationIndex.resolveIndex() while the app is in the background. Work reaches postAlert through
 * lockedTask on WeatherAppBase.logger. It starts from onRefresh, or from alertListener when a city
 * is added with bit 0x20 set and matches the current city. The ReentrantLock lets one run proceed
 * at a time, and the preference "noti.alert.last" limits posts to one per 72 hours. notificationId
 * ties the notification, its PendingIntent and the cancel in onDestroy together.
 */
package app.weather.notify;

import app.weather.core.data.WeatherData;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.settings.AppSettings;
import app.res.AppStrings;
import app.res.Drawables;
import app.promotion.LocationIndex;
import app.resource.strings.CityRepository;
import app.weather.model.WeatherAlert;

import androidx.core.app.NotificationCompat;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_service.WeatherServiceBase;

import java.util.Calendar;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;

/**
 * 气象台预警控制器，接收从天气数据管理器过来的预警消息，并通知用户
 */
public class AlertNotificationAgent extends ServiceComponent {
    public static final String TAG = "c";
    /**
     * Registered with CityRepository from onAttach until onDetach; only onCityAdded does any work.
     */
    public final CityRepository.CityChangeListener alertListener = new CityRepository.CityChangeListener() {
        @Override
        public void onCityAdded(WeatherData cityWeather, int missingFlag) {
            // Only additions with bit 0x20 set go on; the city-id check runs on the executor,
            // which then queues lockedTask as a separate task rather than calling it inline.
            if ((missingFlag & 0x20) != 0) {
                WeatherAppBase.logger.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (cityWeather.cityData.cityId == LocationIndex.resolveIndex()) {
                            WeatherAppBase.logger.execute(lockedTask);
                        }
                    }
                });
            }

        }

        @Override
        public void onCityChanged(WeatherData cityWeather, int i, boolean b) {

        }
    };
    /**
     * One value serves as the notification id, the PendingIntent request code and the id cancelled
     * in onDestroy.
     */
    public final int notificationId;
    public final ReentrantLock lock = new ReentrantLock();
    public final Runnable lockedTask = new Runnable() {
        @Override
        public void run() {
            // tryLock drops a run that finds another in progress instead of waiting, so
            // overlapping triggers from the listener and onRefresh post at most once.
            if (lock.tryLock()) {
                try {
                    // Any exception from postAlert is swallowed so the executor thread keeps
                    // running; the failed run is not retried.
                    postAlert(AlertNotificationAgent.this);
                } catch (Throwable ex) {
                    // Ignored, the lock is released below
                } finally {
                    lock.unlock();
                }
            }
        }
    };

    /**
     * Create a weather alert
     */
    public static void postAlert(AlertNotificationAgent agent) {

        //Application is running in the foreground
        if (WeatherAppBase.isAppForeground()) {
            return;
        }

        //At most once every 3 days
        SharedPreferences prefs = AppSettings.getPreferences();
        long last = prefs.getLong("noti.alert.last", 0L);
        long recent = System.currentTimeMillis();
        // Skips while under 72 hours have passed since the stored time: last post Monday 10:00,
        // now Thursday 09:00 (71 h) returns; Thursday 10:01 proceeds. A missing key reads 0, and a
        // future timestamp fails last < recent, so both let a post through.
        if (last < recent && recent < last + 72 * 3600_000L) {
            return;
        }

        //Time period between 7:00 and 22:00
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(recent);
        int h = c.get(Calendar.HOUR_OF_DAY);
        // HOUR_OF_DAY runs 0 to 23, so hours 7 through 22 pass: 22:45 gives 22 and continues,
        // while 23:05 gives 23 and returns.
        if (h < 7 || h > 22) return;
        //Prepare data -----------------------------
        WeatherData city = CityRepository.findCityById(LocationIndex.resolveIndex());
        if (null == city) return;
        // With no current alert nothing is shown; if getMissingFlags(32) reports missing data, a
        // refresh with the same flag is requested first.
        WeatherAlert alert = city.dataSelector.findCurrentAlert();
        if (null == alert) {
            int miss = city.getMissingFlags(32);
            if (miss != 0) {
                //Data expired
                city.updateWeatherData(true, 32);
            }
            return;
        }

        NotificationManager nm = (NotificationManager) agent.service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null == nm) return;

        //Create the channel on Android 8.0 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only when absent; once it exists, its name and importance are
            // fixed by the system.
            if (null == nm.getNotificationChannel("W2021_ALERT_PUSH_CHANNEL_ID")) {
                NotificationChannel channel = new NotificationChannel(
                        "W2021_ALERT_PUSH_CHANNEL_ID",
                        agent.service.getResources().getString(AppStrings.w_Settings_alert_with_notification),
                        NotificationManager.IMPORTANCE_HIGH);
                nm.createNotificationChannel(channel);
            }
        }
        //large icon
        Bitmap icon = null;
        Drawable d = ContextCompat.getDrawable(agent.service, Drawables.base_ic_alert_orange);
        try {
            if (null != d) {
                if (alert.color != 0) {
                    // mutate() gives this drawable its own state, so the SRC_IN tint to
                    // alert.color does not reach other users of the resource; color 0 keeps the
                    // original art.
                    d = d.mutate();
                    d.setColorFilter(new PorterDuffColorFilter(alert.color, PorterDuff.Mode.SRC_IN));
                }
                // Any failure while drawing the 100×100 bitmap leaves icon null, and the
                // notification goes out without a large icon.
                icon = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(icon);
                d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                d.draw(canvas);
            }
        } catch (Exception e) {
            // The large icon is optional
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(agent.service, "W2021_ALERT_PUSH_CHANNEL_ID");
        builder.setSmallIcon(Drawables.base_ic_alert_orange);
        builder.setShowWhen(true);
        builder.setAutoCancel(true);
        builder.setContentTitle(alert.title);
        builder.setContentText(alert.text);
        if (null != alert.area) {
            builder.setSubText(alert.area);
        }
        if (null != icon) {
            builder.setLargeIcon(icon);
        }
        Notification no = builder.build();
        Intent i = agent.service.createLocationIntent(city.cityData.cityId, alert);

        // Using notificationId as the request code with FLAG_UPDATE_CURRENT reuses one
        // PendingIntent and replaces its extras with the latest alert.
        no.contentIntent = PendingIntent.getActivity(agent.service, agent.notificationId, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        nm.notify(agent.notificationId, no);

        long now = System.currentTimeMillis();
        // Written only after notify, so every earlier return leaves the 72-hour window untouched.
        AppSettings.getPreferences().edit().putLong("noti.alert.last", now).apply();

        //Whether to show the overlay dialog
        boolean tipsOverlay = AppSettings.getPreferences().getBoolean("noti.alert.dialog?", true);
        if (tipsOverlay) {
            View root = null;
            // A one-slot array shared with the view and AlertOverlayRunnable, which stores the
            // dialog in slot 0 on the main thread.
            AlertDialog[] dialogHolder = new AlertDialog[1];
            root = agent.service.createMainView(city, alert, dialogHolder);
            if (null == root) return;

            //Create a floating window in the UI thread
            new Handler(Looper.getMainLooper()).post(new AlertOverlayRunnable(agent, dialogHolder, root));

        }
    }

    public AlertNotificationAgent(WeatherServiceBase service) {
        super(service);
        // Hash of the channel id and versionCode; it stays constant for a given versionCode.
        notificationId = Objects.hash("W2021_ALERT_PUSH_CHANNEL_ID", service.versionCode);
    }

    @Override
    public void onDestroy() {
        //Cancel the posted alert notification
        NotificationManager nm =
                (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null == nm) return;
        nm.cancel(notificationId);

    }

    @Override
    public void onAttach() {
        CityRepository.addListener(alertListener);
    }

    @Override
    public void onDetach() {
        CityRepository.removeListener(alertListener);
    }

    @Override
    public void onRefresh() {
        // Queues lockedTask on the executor rather than running it on the caller's thread.
        WeatherAppBase.logger.execute(lockedTask);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }
}
