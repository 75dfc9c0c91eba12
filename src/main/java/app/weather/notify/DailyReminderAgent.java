package app.weather.notify;

import app.weather.core.data.WeatherData;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import app.settings.AppSettings.NotificationSettings;
import app.promotion.LocationIndex;
import app.resource.strings.CityRepository;

import androidx.appcompat.app.AlertDialog;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_service.WeatherServiceBase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Agent for setting daily push
 */
public class DailyReminderAgent extends ServiceComponent {
    public static final String TAG = "a";
    //Used to schedule the two timed tasks
    public final ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);
    /**
     * Not thread-safe; it is only used inside refreshTask, whose run is synchronized.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
    public final NotificationSettings.PushListener refreshListener = new NotificationSettings.PushListener() {
        @Override
        public void onDailyPushChanged(String time) {
            // Reschedule when the push time changes
            WeatherAppBase.logger.execute(refreshTask);
        }
    };
    //Calculate the time to set and reset
    public final Runnable refreshTask = new Runnable() {
        @Override
        public synchronized void run() {
            try {
                //Kill the other two timers (the queue holds them wrapped, so remove(Runnable) finds none)
                scheduler.getQueue().clear();

                String time = NotificationSettings.getDailyPush();
                // With no push time set, the earlier tasks stay removed and nothing new is
                // scheduled.
                if (null == time) return;
                // Appends seconds so the value parses with the HH:mm:ss format; a parse failure
                // lands in the catch and nothing is scheduled.
                time += ":00";

                String cur = timeFormat.format(new Date());
                // Both strings hold only the time of day, so they parse onto the same day and
                // compare by clock time.
                long t0 = timeFormat.parse(time).getTime();
                long t1 = timeFormat.parse(cur).getTime();
                while (t0 <= t1) t0 += 24 * 3600_000L;
                // The loop moved t0 past now, so an equal time waits a full day. Example: push
                // 07:30 and now 22:00 give t0 = 31.5 h, t1 = 22 h and wait 9.5 h.
                long wait = t0 - t1;
                // Fires one minute early to refresh the data; a wait under one minute gives a
                // negative delay, which the executor runs at once.
                scheduler.schedule(reminderTask, wait - 60_000L, TimeUnit.MILLISECONDS);
                scheduler.schedule(lockedTask, wait, TimeUnit.MILLISECONDS);

            } catch (Exception ex) {
                // Ignored, nothing is scheduled
            }
        }
    };
    //Prepare to pull data 1 minute in advance
    public final Runnable reminderTask = new Runnable() {
        @Override
        public void run() {
            WeatherData city = CityRepository.findCityById(LocationIndex.resolveIndex());
            if (null != city) city.updateWeatherData(true, city.getMissingFlags(104));
        }
    };
    public final ReentrantLock lock = new ReentrantLock();
    public final Runnable lockedTask = new Runnable() {
        @Override
        public void run() {
            // If a post is already in progress, this run skips instead of waiting.
            if (lock.tryLock()) {
                try {
                    postOverlay(DailyReminderAgent.this);
                } catch (Throwable ex) {
                    // Ignored, the lock is released below
                } finally {
                    lock.unlock();
                }
                // The same time on the next day
                refreshTask.run();
            }
        }
    };

    /**
     * 生成悬浮窗并显示
     */
    public static void postOverlay(DailyReminderAgent agent) {
        //The application is running in the foreground and does not need to be promptly activated
        if (WeatherAppBase.isAppForeground()) return;
        //Need to be set
        if (NotificationSettings.getDailyPush() == null) return;
        //Need overlay permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !Settings.canDrawOverlays(agent.service.getApplicationContext())) {
            // Without overlay permission the push time is cleared, so later refreshes schedule
            // nothing.
            NotificationSettings.setDailyPush(null);
            return;
        }
        //Prepare data -----------------------------
        WeatherData city = CityRepository.findCityById(LocationIndex.resolveIndex());
        if (null == city) return;

        //Obtain the card view for the city
        View root = null;
        // The holder is empty while the card view is built; the overlay runnable fills it on the
        // main thread.
        AlertDialog[] dialogHolder = new AlertDialog[1];
        root = agent.service.createCardView(city, dialogHolder);
        if (null == root) return;

        //Create a floating window in the UI thread
        new Handler(Looper.getMainLooper()).post(new DailyOverlayRunnable(agent, dialogHolder, root));

    }

    public DailyReminderAgent(WeatherServiceBase service) {
        super(service);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onAttach() {
        NotificationSettings.pushListeners.add(refreshListener);
        //set alarm
        WeatherAppBase.logger.execute(refreshTask);
    }

    @Override
    public void onDetach() {
        //Cancel all scheduler
        NotificationSettings.pushListeners.remove(refreshListener);
        scheduler.shutdownNow();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }
}
