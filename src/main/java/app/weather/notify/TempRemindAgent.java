/*
 * Posts a notification when tomorrow's forecast for the current city is warmer or cooler than
 * today by at least the user's thresholds. tempTask does all the work on WeatherAppBase.logger. It
 * is started by onRefresh, or by tempListener when a city is added with bit 8 set and matches
 * LocationIndex.resolveIndex(). The ReentrantLock drops overlapping runs. The preference
 * "noti.temp.last" limits posts to one per 20 hours within hours 7 to 22.
 */
package app.weather.notify;

import app.weather.core.data.WeatherData;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;

import androidx.transition.ViewGroupUtilsApi14;

import app.resources.drawable.DrawableCache;
import app.settings.AppSettings;
import app.settings.AppSettings.UnitSettings;
import app.res.AppStrings;
import app.res.Drawables;
import app.promotion.LocationIndex;
import app.resource.strings.CityRepository;
import app.weather.model.DailyForecast;

import androidx.core.app.NotificationCompat;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_service.WeatherServiceBase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Temperature reminder agent
 */
public class TempRemindAgent extends ServiceComponent {
    /**
     * Used as both the notification id and the PendingIntent request code, so a new reminder
     * replaces the previous one.
     */
    public final int notificationId;
    public final CityRepository.CityChangeListener tempListener = new CityRepository.CityChangeListener() {
        @Override
        public void onCityAdded(WeatherData cityWeather, int i2) {
            // Bit 8 triggers a check; the city match runs on the executor, which then queues
            // tempTask separately.
            if ((i2 & 8) != 0) {
                WeatherAppBase.logger.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (cityWeather.cityData.cityId == LocationIndex.resolveIndex()) {
                            WeatherAppBase.logger.execute(tempTask);
                        }
                    }
                });
            }

        }

        @Override
        public void onCityChanged(WeatherData cityWeather, int i2, boolean b) {

        }
    };
    public final ReentrantLock lock = new ReentrantLock();
    public final Runnable tempTask = new Runnable() {
        @Override
        public void run() {
            // A run that cannot take the lock returns at once, so concurrent triggers collapse
            // into one.
            if (lock.tryLock()) {
                // The lock is released in the finally block, however the block ends
                try {
                // Each skip uses break remind and leaves the block, so finally still unlocks;
                // reaching the block's end means a notification was posted.
                remind:
                {
                    TempRemindAgent agent = TempRemindAgent.this;
                    //App open
                    if (WeatherAppBase.isAppForeground()) break remind;
                    //Need to have setting
                    int[] remindSetting = AppSettings.NotificationSettings.getTemperatureAlerts();
                    // Slot 0 is compared with rises and slot 1 with drops; with both 0 no reminder
                    // can fire.
                    if (remindSetting[0] == 0 && remindSetting[1] == 0) break remind;

                    //At most once every 20 hours
                    long last = AppSettings.getPreferences().getLong("noti.temp.last", 0L);
                    long recent = System.currentTimeMillis();
                    // 72,000,000 ms is 20 hours: last post 08:00, now 03:00 next day (19 h) skips;
                    // 04:30 continues. Key 0 or a future timestamp passes.
                    if (last < recent && recent < last + 72000000L) {
                        break remind;
                    }

                    //Time period between 7:00 and 22:00
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(recent);
                    int h = c.get(Calendar.HOUR_OF_DAY);
                    // Hours 7 through 22 inclusive pass, so 22:50 continues and 23:00 stops.
                    if (h < 7 || h > 22) break remind;

                    //Look up the current city
                    int cityId = LocationIndex.resolveIndex();
                    WeatherData city = CityRepository.findCityById(cityId);
                    if (null == city) break remind;

                    ArrayList<DailyForecast> list = city.dataSelector.getDailyList(2);
                    // Needs today and tomorrow; with fewer entries a refresh with flag 8 is
                    // requested and the run ends.
                    if (list.size() < 2) {
                        city.updateWeatherData(true, 8);
                        break remind;
                    }
                    DailyForecast today = list.get(0);
                    DailyForecast tomorrow = list.get(1);

                    final boolean down;
                    // Use whichever of the low or high temperature changes more
                    double delta = tomorrow.minTemp - today.minTemp;
                    double delta0 = tomorrow.maxTemp - today.maxTemp;
                    // Keeps the larger absolute change, and a tie keeps the max delta. Example:
                    // min 10→4 (−6) and max 20→18 (−2) give −6.
                    if (!(Math.abs(delta) > Math.abs(delta0))) {
                        delta = delta0;
                    }
                    boolean celsius = UnitSettings.isCelsius();
                    // Differences scale by 1.8 from Celsius to Fahrenheit, so −6 becomes −10.8,
                    // compared and shown in the user's unit.
                    if (!celsius) delta *= 1.8;
                    // Drops are checked first, and a threshold of 0 or less disables its
                    // direction. With {5, 3}: −6 ≤ −3 means down; +4 is below 5 and stops; +6
                    // means up.
                    if (!(remindSetting[1] <= 0) && delta <= -remindSetting[1]) {
                        down = true;
                    } else if (remindSetting[0] <= 0 || !(delta >= remindSetting[0])) {
                        break remind;
                    } else {
                        down = false;
                    }

                    String pubText = ViewGroupUtilsApi14.temperatureRangeText(today.maxTemp, today.minTemp, true);
                    String title = null;
                    title = city.cityData.cityName + " " + pubText;
                    String text = new StringBuilder()
                            .append(agent.service.getString(down ? AppStrings.w_Settings_notification_temp_remind_cooler : AppStrings.w_Settings_notification_temp_remind_warmer))
                            .append(String.format(Locale.US, " %.2f", delta))
                            .append(celsius ? "°C" : "°F").toString();

                    NotificationManager nm = (NotificationManager) agent.service.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (null == nm) break remind;
                    //Create the channel on Android 8.0 and above
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Created only when absent; name and importance are fixed after creation.
                        if (null == nm.getNotificationChannel("W2021_TEMP_REMIND_CHANNEL_ID")) {
                            NotificationChannel channel = new NotificationChannel(
                                    "W2021_TEMP_REMIND_CHANNEL_ID",
                                    agent.service.getResources().getString(AppStrings.w_Settings_notification_temp_remind),
                                    NotificationManager.IMPORTANCE_HIGH);
                            nm.createNotificationChannel(channel);
                        }
                    }
                    int icon = down ? Drawables.base_ic_temp_remind_cold : Drawables.base_ic_temp_remind_hot;
                    // Cold or hot large art, by direction, is drawn into a 100×100 bitmap.
                    LayerDrawable level2 = (LayerDrawable) DrawableCache.getDrawable(down ? Drawables.base_ic_temp_remind_cold_large : Drawables.base_ic_temp_remind_hot_large);
                    Bitmap largeIcon = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(largeIcon);
                    level2.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    level2.draw(canvas);
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(agent.service, "W2021_TEMP_REMIND_CHANNEL_ID");
                    builder.setSmallIcon(icon);
                    builder.setShowWhen(true);
                    builder.setAutoCancel(true);
                    builder.setLargeIcon(largeIcon);
                    builder.setContentTitle(title);
                    builder.setContentText(text);
                    builder.setSubText(agent.service.getString(AppStrings.w_Settings_notification_temp_remind));
                    Notification no = builder.build();
                    Intent i = agent.service.createWidgetIntent(cityId);
                    // Same request code with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                    // refreshes its extras.
                    no.contentIntent = PendingIntent.getActivity(agent.service, agent.notificationId, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

                    nm.notify(agent.notificationId, no);
                    long t = System.currentTimeMillis();
                    // Written only after notify, so a break above leaves the 20-hour window as it
                    // was and a later trigger can try again.
                    AppSettings.getPreferences().edit().putLong("noti.temp.last", t).apply();
                }
                } finally {
                lock.unlock();
                }
            }
        }
    };

    public TempRemindAgent(WeatherServiceBase service) {
        super(service);
        // Hash of the channel id and versionCode, constant for a given versionCode.
        notificationId = Objects.hash("W2021_TEMP_REMIND_CHANNEL_ID", service.versionCode);
    }

    @Override
    public void onDestroy() {
        //Cancel the posted reminder notification
        NotificationManager nm =
                (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null == nm) return;
        nm.cancel(notificationId);
    }

    @Override
    public void onAttach() {
        CityRepository.addListener(tempListener);
    }

    @Override
    public void onDetach() {
        CityRepository.removeListener(tempListener);
    }

    @Override
    public void onRefresh() {
        // Runs the check on the executor, not on the caller's thread.
        WeatherAppBase.logger.execute(tempTask);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }
}
