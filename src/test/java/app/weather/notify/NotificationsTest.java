/*
 * Tests the service's notification components with the app looking backgrounded. Before each test,
 * the default time zone is set so local time is noon, the server starts, and the city with the
 * largest day-to-day temperature change is stored as the notification city. Then WeatherService is
 * started. Each test takes a component from service.components by index (0 the ongoing notifier, 1
 * alerts, 2 temperature reminder, 3 daily report) and runs its task directly. Results are read
 * through the NotificationManager shadow or the latest dialog. After each test, the service is
 * destroyed and the server stopped.
 */
package app.weather.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.ToDoubleFunction;

import app.resource.strings.CityRepository;
import app.resource.strings.TestCities;
import app.settings.AppSettings;
import app.settings.AppSettings.NotificationSettings;
import app.weather.core.data.WeatherData;
import app.weather.model.DailyForecast;
import fenvaro.app.weather.weather_03.service.WeatherService;
import weather.stub.WeatherModel;
import weather.forecast.barometer.storm.radar.R;
import weather.stub.WeatherServer;

/**
 * The service's notifications: the ongoing weather notification, the
 * temperature-change reminder and the daily report, with the app in the background.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private final Application application = RuntimeEnvironment.getApplication();
    private WeatherServer server;
    private ServiceController<WeatherService> service;
    private WeatherData city;

    @Before
    public void addCityAndStartService() throws Exception {
        // Noon on the device clock: the reminder keeps to 7:00-22:00.
        int hour = (int) (System.currentTimeMillis() / 3600_000L % 24);
        // %+d always prints a sign: at 15 UTC the zone is "GMT-3" and at 3 UTC it is "GMT+9", both
        // giving a local hour of 12. Offsets run from +12 to -11.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+d", 12 - hour)));
        server = WeatherServer.start(System.out);
        TestCities.waitFor(() -> !CityRepository.loading);
        // The score is the larger of the absolute changes in minimum and maximum temperature from
        // today to tomorrow, so the reminder test has a change to set its threshold against.
        city = TestCities.add(TestCities.find(placeWithTheHighest(days -> Math.max(Math.abs(days[1].min - days[0].min), Math.abs(days[1].max - days[0].max)))));
        notifyFor(city);
        // No activity in front.
        shadowOf((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        service = Robolectric.buildService(WeatherService.class).create().startCommand(0, 1);
    }

    /** The notification city, as stored. */
    private static void notifyFor(WeatherData city) {
        // The cached NotificationSettings.cityId is cleared so the id just stored is read again.
        AppSettings.getPreferences().edit().putInt("noti.cityId", city.cityData.cityId).apply();
        NotificationSettings.cityId = null;
    }

    @After
    public void stop() {
        service.destroy();
        server.stop();
    }

    @Test
    public void ongoingNotificationShowsTheCityWeather() throws Exception {
        WeatherForegroundNotifier notifier = (WeatherForegroundNotifier) service.get().components.get(0);
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification city, drawn from the notification theme into a picture.
        TestCities.waitFor(() -> shadowOf(manager).getNotification(notifier.notificationId).contentView != null);
        assertEquals(city.cityData.cityId, notifier.cityIndex);
    }

    @Test
    public void temperatureReminderFiresOnlyPastItsThreshold() throws Exception {
        ArrayList<DailyForecast> days = city.dataSelector.getDailyList(2);
        // Example: minimums 10 to 13 and maximums 20 to 18 give low 3 and high -2. The larger
        // magnitude wins, so delta is 3 and the threshold is 3; on a tie, high is used.
        double low = days.get(1).minTemp - days.get(0).minTemp, high = days.get(1).maxTemp - days.get(0).maxTemp;
        double delta = Math.abs(low) > Math.abs(high) ? low : high;
        int threshold = (int) Math.abs(delta);
        TempRemindAgent agent = (TempRemindAgent) service.get().components.get(2);
        NotificationManager manager = (NotificationManager) service.get().getSystemService(Context.NOTIFICATION_SERVICE);

        // One degree more than the change: nothing.
        NotificationSettings.setTemperatureAlerts(threshold + 1, threshold + 1);
        // Runs on the test thread, so the check right after sees its outcome.
        agent.tempTask.run();
        assertNull(shadowOf(manager).getNotification(agent.notificationId));

        // The change reaches the threshold: colder or warmer, once in 20 hours.
        NotificationSettings.setTemperatureAlerts(delta > 0 ? threshold : 0, delta < 0 ? threshold : 0);
        agent.tempTask.run();
        TestCities.waitFor(() -> shadowOf(manager).getNotification(agent.notificationId) != null);
        Notification reminder = shadowOf(manager).getNotification(agent.notificationId);
        assertTrue(reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString().startsWith(city.cityData.cityName));
        // A negative delta keeps its minus sign in the text, hence "Colder by -".
        assertTrue(reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith(delta < 0 ? "Colder by -" : "Warmer by "));
    }

    @Test
    public void dailyReportComesAtItsTimeAndAgainTheNextDay() throws Exception {
        // Overlays are allowed so the report dialog can be shown.
        ShadowSettings.setCanDrawOverlays(true);
        DailyReminderAgent agent = (DailyReminderAgent) service.get().components.get(3);
        SimpleDateFormat minute = new SimpleDateFormat("HH:mm", Locale.US);
        // HH:mm is formatted in the default zone set before the test, two hours ahead.
        NotificationSettings.setDailyPush(minute.format(new Date(System.currentTimeMillis() + 2 * 3600_000L)));
        TestCities.waitFor(() -> agent.scheduler.getQueue().size() == 2);
        // Refreshed a minute before, shown at the time.
        assertEquals(2 * 3600 - 60, delay(agent), 70);

        // The time comes: both timers have fired.
        NotificationSettings.setDailyPush(minute.format(new Date()));
        TestCities.waitFor(() -> agent.scheduler.getQueue().size() == 2);
        // The queue is emptied so the count checked afterwards holds only the timers the run
        // schedules.
        agent.scheduler.getQueue().clear();
        agent.lockedTask.run();
        // Idling the main looper lets the posted dialog show.
        ShadowLooper.idleMainLooper();
        Dialog report = ShadowDialog.getLatestDialog();
        assertTrue(report.isShowing());
        assertTrue(texts(report.getWindow().getDecorView()).contains(city.cityData.cityName));
        // And again the next day.
        assertEquals(2, agent.scheduler.getQueue().size());
        // Rescheduled for the same time tomorrow: 86,400 s less the minute's lead, 86,340 s.
        assertEquals(24 * 3600 - 60, delay(agent), 70);
    }

    @Test
    public void severeAlertIsNotifiedAndItsDetailsOpenTheAlert() throws Exception {
        // The stand-in warns of wind, snow, rain, heat and cold.
        WeatherData stormy = TestCities.add(TestCities.find(placeWithTheHighest(days -> {
            double score = 0;
            for (WeatherModel.Day d : days) {
                // Each day scores its largest ratio against a reference: a gust of 90 gives 2.0
                // and a minimum of -20 gives 2.0. The higher day wins.
                score = Math.max(score, Math.max(Math.max(d.gust / 45, d.snow / 3), Math.max(d.precipitation / 12, Math.max(d.max / 35, -d.min / 10))));
            }
            return score;
        })));
        notifyFor(stormy);
        stormy.updateWeatherData(true, 32);
        TestCities.waitFor(() -> stormy.dataSelector.findCurrentAlert() != null);
        AlertNotificationAgent agent = (AlertNotificationAgent) service.get().components.get(1);
        NotificationManager manager = (NotificationManager) service.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // Once in three days: the service's first check may have warned of the first city.
        TestCities.waitFor(() -> !agent.lock.isLocked());
        // Removing the stored last-alert record stops the once-in-three-days rule from suppressing
        // this run.
        AppSettings.getPreferences().edit().remove("noti.alert.last").apply();
        agent.lockedTask.run();

        Notification notification = shadowOf(manager).getNotification(agent.notificationId);
        assertEquals(stormy.dataSelector.findCurrentAlert().title, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        ShadowLooper.idleMainLooper();
        View overlay = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(overlay).contains(stormy.cityData.cityName));
        // The click starts an activity, which the application shadow records for the next line.
        overlay.findViewById(R.id.dialog_alert_push_btn_details).performClick();
        Intent details = shadowOf(application).getNextStartedActivity();
        assertEquals("alert", details.getStringExtra("launchTo"));
        assertEquals(stormy.dataSelector.findCurrentAlert().id, details.getStringExtra("dataId"));
    }

    /** Seconds until the first of the agent's two timers. */
    private static long delay(DailyReminderAgent agent) {
        // An empty queue returns Long.MAX_VALUE. Each entry is cast to RunnableScheduledFuture to
        // read its remaining delay.
        long min = Long.MAX_VALUE;
        for (Runnable task : agent.scheduler.getQueue()) {
            min = Math.min(min, ((RunnableScheduledFuture<?>) task).getDelay(TimeUnit.SECONDS));
        }
        return min;
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Every TextView, including subclasses such as Button, adds its text and a newline, so
        // callers can search with contains.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The city of the stand-in's places whose today and tomorrow score highest. */
    private static String placeWithTheHighest(ToDoubleFunction<WeatherModel.Day[]> score) throws Exception {
        WeatherModel model = new WeatherModel(Paths.get("stubs/server/gazetteer.tsv"));
        String best = null;
        // Any finite score beats this start. The strict comparison below keeps the earlier of tied
        // places, and null is returned when there are no places.
        double highest = -Double.MAX_VALUE;
        for (WeatherModel.Place place : model.places) {
            long today = WeatherModel.localMidnight(System.currentTimeMillis() / 1000, place.zone);
            double value = score.applyAsDouble(new WeatherModel.Day[]{model.day(place.latitude, place.longitude, today, place.zone),
                    model.day(place.latitude, place.longitude, WeatherModel.localMidnight(today + 93600, place.zone), place.zone)});
            if (value > highest) {
                highest = value;
                best = place.name;
            }
        }
        return best;
    }
}
