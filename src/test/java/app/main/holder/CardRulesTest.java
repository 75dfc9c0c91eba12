/*
 * Checks DataSelector's filtering of hourly and daily forecasts, and the Beaufort rows of
 * WindForceDialog under two speed units. The forecasts come from JSON built here, parsed by Gson
 * and mapped by WeatherBitMapper. The hours and days are placed relative to the current wall
 * clock, so the same assertions hold whenever the test runs. The second test changes the speed
 * unit through AppSettings, so dialogs built after that call show the new unit.
 */
package app.main.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import accu.weather.mapper.WeatherBitMapper;
import app.bridelin.WindForceDialog;
import app.settings.AppSettings;
import app.weather.core.data.WeatherData;
import app.weather.model.DailyForecast;
import app.weather.model.HourlyForecast;
import fenvaro.app.weather.weather_03.MainActivity;
import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonDaily;
import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonHourly;

/** The rules the cards and detail screens rest on: which hours and days they show, the Beaufort rows. */
@RunWith(RobolectricTestRunner.class)
public class CardRulesTest {
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
    /**
     * Only the selector's filtering methods are used, each on a list passed in by the test.
     */
    private final WeatherData.DataSelector selector = new WeatherData.DataSelector(null);

    @Test
    public void hoursAndDaysStartWithTheOneUnderWay() {
        // Epoch milliseconds cut down to the start of the current hour: for example, 10:37:12
        // becomes 10:00:00.
        long hour = System.currentTimeMillis() / 3600_000L * 3600_000L;
        // Six entries, one hour apart: hour-3, hour-2, hour-1, hour, hour+1 and hour+2.
        ArrayList<HourlyForecast> hours = hours(hour - 3 * 3600_000L, 6);
        ArrayList<HourlyForecast> shown = selector.filterValid(hours, 24);
        // Only hour, hour+1 and hour+2 remain, so the three past hours are dropped even though the
        // limit of 24 would allow them, and the hour under way is kept.
        assertEquals(3, shown.size());
        assertEquals(hour, shown.get(0).timestamp);
        // Fewer hours ahead than the card wants: the last hours gone by fill it up.
        ArrayList<HourlyForecast> filled = selector.selectTopItems(hours, 5);
        assertEquals(5, filled.size());
        // Only three entries lie at or after hour, so two past ones are added to reach 5: hour-1
        // and hour-2. The list therefore begins at hour-2.
        assertEquals(hour - 2 * 3600_000L, filled.get(0).timestamp);
        // All gone by: nothing is shown as current.
        assertTrue(selector.filterValid(hours(hour - 10 * 3600_000L, 6), 24).isEmpty());

        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        date.setTimeZone(UTC);
        // UTC midnight of today in epoch milliseconds, since each UTC day is a whole multiple of
        // 86,400,000 ms from the epoch.
        long day = System.currentTimeMillis() / 86400_000L * 86400_000L;
        StringBuilder json = new StringBuilder("{\"data\":[");
        // Yesterday, today and tomorrow, with a comma written before every entry except the first
        // (i = -1).
        for (int i = -1; i <= 1; i++) {
            json.append(i > -1 ? "," : "").append("{\"valid_date\":\"").append(date.format(new Date(day + i * 86400_000L)))
                    .append("\",\"max_temp\":5,\"min_temp\":1,\"weather\":{\"code\":800,\"description\":\"Clear sky\"}}");
        }
        // The dates are formatted in UTC and the mapper is given UTC as well, so today's entry
        // maps back onto the value of day.
        ArrayList<DailyForecast> days = WeatherBitMapper.toDailyForecasts(new Gson().fromJson(json + "]}", _JsonDaily.class), 7, 0L, UTC, "en");
        // With a limit of 1, the first valid day is today, not yesterday.
        assertEquals(day, selector.filterValid(days, 1).get(0).timestamp);
    }

    @Test
    public void beaufortRowsFollowTheChosenSpeedUnit() {
        ShadowChoreographer.setPostFrameCallbackDelay(16);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WindForceDialog kmh = new WindForceDialog(activity);
        // Thirteen rows, one for each Beaufort force from 0 to 12, tagged in km/h before any speed
        // unit is set here.
        assertEquals(13, kmh.adapter.items.size());
        assertEquals("0~2kmh", kmh.adapter.items.get(0).tag);
        assertEquals("3~5kmh", kmh.adapter.items.get(1).tag);
        assertEquals("≥118kmh", kmh.adapter.items.get(12).tag);
        // Dialogs built after setSpeedUnit(2) tag their rows in ms.
        AppSettings.UnitSettings.setSpeedUnit(2);
        WindForceDialog ms = new WindForceDialog(activity);
        assertEquals("0.3~1.5ms", ms.adapter.items.get(1).tag);
        assertEquals("≥32.7ms", ms.adapter.items.get(12).tag);
    }

    /**
     * Builds count day-time hourly entries from first onward, each an hour apart, and maps them in
     * UTC.
     */
    private static ArrayList<HourlyForecast> hours(long first, int count) {
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (int i = 0; i < count; i++) {
            // ts is written in seconds, so each millisecond time is divided by 1000.
            json.append(i > 0 ? "," : "").append("{\"ts\":").append((first + i * 3600_000L) / 1000)
                    .append(",\"pod\":\"d\",\"temp\":3,\"weather\":{\"code\":800,\"description\":\"Clear sky\"}}");
        }
        return WeatherBitMapper.toHourlyForecasts(new Gson().fromJson(json + "]}", _JsonHourly.class), 7, 0L, UTC, "en");
    }
}
