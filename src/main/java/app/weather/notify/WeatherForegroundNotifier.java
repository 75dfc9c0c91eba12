/*
 * Keeps a foreground-service notification for the weather service and hands the followed city's
 * weather to WeatherNotifier. The constructor and onRefresh post a placeholder through
 * startForegroundNotification. onAttach registers listeners for city data, unit settings, widget
 * style, push city and city events, and onDetach removes the same set. Each listener, like a
 * night-mode change, only queues updateTask on WeatherAppBase.logger, which leads into
 * refreshWeatherNotification. That method either leaves the foreground state, or records the city,
 * sets an update flag from a five-minute window and replaces WeatherNotifier.notifyTask.
 */
package app.weather.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.Observer;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_service.WeatherServiceBase;

import app.settings.AppSettings;
import app.resource.strings.CityRepository;
import app.weather.core.data.WeatherData;
import app.drawable.ListenerHub;
import app.drawable.WidgetStyle;
import app.notification.WeatherNotifier;
import app.res.AppStrings;
import app.res.Drawables;
import app.promotion.LocationIndex;

import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

public class WeatherForegroundNotifier extends ServiceComponent {
    /**
     * Gate used with the updateTask monitor: tryLock succeeds only while no run is already
     * waiting, and the lock is released as soon as the monitor is taken.
     */
    public final ReentrantLock lock = new ReentrantLock();
    // Coalesces update requests: at most one run waits while another one is in progress.
    public final Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            // If run A holds the monitor and run B has taken the lock and blocks on the monitor,
            // run C's tryLock fails and C returns at once; B still refreshes after A, so the
            // latest state is shown.
            if (lock.tryLock()) {
                synchronized (updateTask) {
                    // Unlocking inside the monitor lets the next caller take the lock and wait
                    // here behind this run.
                    lock.unlock();
                    refreshWeatherNotification(WeatherForegroundNotifier.this);
                }
            }
        }
    };
    /**
     * True only after startForeground returned without throwing; cleared whenever
     * refreshWeatherNotification stops the foreground state.
     */
    public boolean foregroundActive = false;
    /**
     * City the notification follows, compared with weatherData.cityData.cityId by
     * weatherStateListener; -1 when the notification is off or no index resolved.
     */
    public int cityIndex = -1;
    public final int notificationId;
    /**
     * Time in millis of the last refresh that set the update flag; 0 makes the next refresh set
     * it.
     */
    public long lastRefreshTime = 0;
    /**
     * Night-mode bits of uiMode last seen, so only a day/night switch queues a refresh.
     */
    public int nightMode;

    public final CityRepository.CityChangeListener weatherStateListener = new CityRepository.CityChangeListener() {
        @Override
        public void onCityAdded(WeatherData weatherData, int state) {
            // Ignores events for other cities and events whose state has neither bit 0x20 nor bit
            // 8 set.
            if (cityIndex == weatherData.cityData.cityId && ((state & 0x20) != 0 || (state & 8) != 0)) {
                WeatherAppBase.logger.execute(updateTask);
            }
        }

        @Override
        public void onCityChanged(WeatherData weatherData, int state, boolean forceUpdate) {
            // Same filter as onCityAdded; forceUpdate is not consulted.
            if (cityIndex == weatherData.cityData.cityId && ((state & 0x20) != 0 || (state & 8) != 0)) {
                WeatherAppBase.logger.execute(updateTask);
            }
        }
    };

    public final AppSettings.UnitSettings.UnitSettingsListener unitListener = new AppSettings.UnitSettings.UnitSettingsListener() {
        @Override
        public void onUnitSettingsChange() {
            WeatherAppBase.logger.execute(updateTask);
        }
    };
    public final ListenerHub.Listener settingsListener = new ListenerHub.Listener() {
        @Override
        public void onEvent(WidgetStyle widgetStyle) {
            WeatherAppBase.logger.execute(updateTask);
        }
    };
    public final AppSettings.NotificationSettings.PushListener locationListener = new AppSettings.NotificationSettings.PushListener() {
        @Override
        public void onCityChanged(int index) {
            // Zeroing lastRefreshTime makes the next refresh pass update=true, since any current
            // time exceeds 0 + 300000 ms.
            lastRefreshTime = 0;
            WeatherAppBase.logger.execute(updateTask);
        }
    };
    public final Observer<CityRepository.CityUpdateEvent> stateObserver = new Observer<CityRepository.CityUpdateEvent>() {
        @Override
        public void onChanged(CityRepository.CityUpdateEvent cityUpdateEvent) {
            // Null events and eventType -1 are dropped; any other type forces update=true like a
            // push-city change.
            if (cityUpdateEvent != null && cityUpdateEvent.eventType != -1) {
                lastRefreshTime = 0;
                WeatherAppBase.logger.execute(updateTask);
            }
        }
    };

    public WeatherForegroundNotifier(WeatherServiceBase service) {
        super(service);
        // The hash of the channel ID and versionCode is stable within one versionCode and also
        // serves as the PendingIntent request code.
        this.notificationId = Objects.hash("W2021_NOTIFICATION_WEATHER", service.versionCode);
        // Posts the placeholder at once, so the service is in the foreground as soon as this
        // component exists.
        startForegroundNotification();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Masking keeps only the night bits, so other configuration changes such as orientation do
        // not queue a refresh.
        int nightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (nightMode != this.nightMode) {
            this.nightMode = nightMode;
            WeatherAppBase.logger.execute(updateTask);
        }
    }

    @Override
    public void onAttach() {
        // Seeds nightMode from the current configuration so the first onConfigurationChanged
        // compares against a real value.
        nightMode = service.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        CityRepository.addListener(weatherStateListener);
        AppSettings.UnitSettings.addListener(unitListener);
        // ListenerHub.listeners is guarded by its own monitor on both add and remove.
        synchronized (ListenerHub.listeners) {
            ListenerHub.listeners.add(settingsListener);
        }
        AppSettings.NotificationSettings.pushListeners.add(locationListener);
        // observeForever is not tied to a lifecycle, so only removeObserver in onDetach stops
        // these callbacks.
        CityRepository.cityEvents.observeForever(stateObserver);
    }

    @Override
    public void onDetach() {
        // Mirrors onAttach one for one; a listener left registered would keep queueing updateTask
        // after detach.
        CityRepository.removeListener(weatherStateListener);
        AppSettings.UnitSettings.removeListener(unitListener);
        synchronized (ListenerHub.listeners) {
            ListenerHub.listeners.remove(settingsListener);
        }
        AppSettings.NotificationSettings.pushListeners.remove(locationListener);
        CityRepository.cityEvents.removeObserver(stateObserver);
    }

    @Override
    public void onRefresh() {
        // Re-posts the placeholder before queueing the real update.
        startForegroundNotification();
        WeatherAppBase.logger.execute(updateTask);
    }

    /**
     * Nothing is released here; listener removal happens in onDetach.
     */
    @Override
    public void onDestroy() {
    }

    public final void startForegroundNotification() {
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a NotificationManager nothing is posted and foregroundActive is left as it was.
        if (nm == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only when missing, so settings the user changed on it survive
            // later calls.
            NotificationChannel channel = nm.getNotificationChannel("W2021_NOTIFICATION_WEATHER");
            if (channel == null) {
                channel = new NotificationChannel("W2021_NOTIFICATION_WEATHER",
                        service.getResources().getString(AppStrings.w_Settings_notification_weather),
                        NotificationManager.IMPORTANCE_LOW);
                // Low importance with no sound, lights, vibration or badge keeps the persistent
                // notification quiet.
                channel.setSound(null, null);
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setShowBadge(false);
                nm.createNotificationChannel(channel);
            }
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, "W2021_NOTIFICATION_WEATHER");
        builder.setSmallIcon(Drawables.base_ic_notification);
        builder.setShowWhen(false);
        // Fixed placeholder text; real content reaches the user through
        // WeatherNotifier.notifyTask.
        builder.setContentTitle("Weather");
        builder.setContentText("....");
        Notification notification = builder.build();
        // The ongoing and no-clear flags keep the notification from being swiped or cleared.
        notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        Intent intent = service.createDefaultIntent();
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with this request
        // code; SINGLE_TOP reuses the activity when it is already on top.
        PendingIntent pendingIntent = PendingIntent.getActivity(service, notificationId,
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
        );
        notification.contentIntent = pendingIntent;
        try {
            // Same monitor refreshWeatherNotification takes around stopForeground, so start and
            // stop calls do not overlap.
            synchronized (this) {
                service.startForeground(notificationId, notification);
            }
            foregroundActive = true;
        } catch (Throwable t) {
            String tag = WeatherAppBase.TAG;
        }
    }

    public static void refreshWeatherNotification(WeatherForegroundNotifier component) {
        // The preference defaults to true, so the notification stays on unless the key is stored
        // as false.
        if (!AppSettings.getPreferences().getBoolean("noti.weather?", true)) {
            component.cityIndex = -1;
            synchronized (component) {
                // stopForeground(true) also removes the notification.
                component.service.stopForeground(true);
            }
            component.foregroundActive = false;
            return;
        }
        // A -1 index takes the same stop path as the disabled preference.
        int idx = LocationIndex.resolveIndex();
        if (idx == -1) {
            component.cityIndex = -1;
            synchronized (component) {
                component.service.stopForeground(true);
            }
            component.foregroundActive = false;
            return;
        }
        component.cityIndex = idx;
        String title = component.service.getString(AppStrings.app_name);
        boolean update = false;
        long now = System.currentTimeMillis();
        // 5 * 60 * 1000 = 300000 ms: with lastRefreshTime at t, a call at t + 240000 passes
        // update=false and keeps t, while one at t + 360000 passes true and moves the timestamp.
        if (now > component.lastRefreshTime + 5 * 60 * 1000) {
            update = true;
            component.lastRefreshTime = now;
        }

        // Restores the foreground state after a stop or a failed start before handing off.
        if (!component.foregroundActive) {
            component.startForegroundNotification();
        }
        // Replacing notifyTask and calling promoteTask under the WeatherNotifier class lock keeps
        // both steps together against other code locking on that class.
        synchronized (WeatherNotifier.class) {
            WeatherNotifier.notifyTask = new WeatherNotifier.NotifyTask(title,
                    Drawables.base_ic_notification,
                    component.cityIndex,
                    "W2021_NOTIFICATION_WEATHER",
                    component.notificationId,
                    update);
            WeatherNotifier.promoteTask();
        }
    }
}
