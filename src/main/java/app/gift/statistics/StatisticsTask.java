/*
 * run logs the start count through AppConfig.logEvent, reading it from the default preferences. It
 * then writes the next local midnight to the separate statistics preferences.
 */
package app.gift.statistics;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.core.util.Pair;

import java.util.Calendar;

import app.gift.AppConfig;

/**
 * The daily usage report: one "daily_active" event with the number of app starts, then the next
 * report is due at the coming midnight ("tomorrow_time" in the statistics preferences).
 */
public class StatisticsTask implements Runnable {
    public final StatisticsHelper helper;
    public final Activity activity;
    public final SharedPreferences defaultPreferences;
    public final SharedPreferences statisticsPreferences;

    public StatisticsTask(StatisticsHelper helper, Activity activity, SharedPreferences defaultPreferences,
                          SharedPreferences statisticsPreferences) {
        this.helper = helper;
        this.activity = activity;
        this.defaultPreferences = defaultPreferences;
        this.statisticsPreferences = statisticsPreferences;
    }

    @Override
    public void run() {
        // A missing count is sent as the text "0".
        AppConfig.logEvent(activity.getApplication(), "daily_active",
                new Pair<>("open_times", String.valueOf(defaultPreferences.getInt("open_times", 0))));
        Calendar midnight = Calendar.getInstance();
        // Moving one day ahead and then zeroing the time fields gives the next midnight: 22:40 on
        // 31 January becomes 00:00 on 1 February, with Calendar rolling the month over.
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // apply writes in the background without waiting.
        statisticsPreferences.edit().putLong("tomorrow_time", midnight.getTimeInMillis()).apply();
    }
}
