/*
 * Formats a UTC timestamp for display in Tokyo time: the date in the provider's pattern, then the
 * weekday and the time in Japanese. The time uses a 24-hour or 12-hour clock as the unit settings
 * say. Instances compare and hash by key alone, so two objects with the same key are equal
 * whatever their other fields hold.
 */
package app.data.remote;

import app.res.drawable.WeatherUiApi;
import app.settings.AppSettings;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class DayDateFormatter {

    public static final int DEFAULT_CODE = 0;

    public String sourceDate;
    public String key;
    public String label;
    public String note;
    public int dayCount;

    public static String formatDayTime(String dayToDateTimeStr) {
        // The 'Z' is quoted, so it is matched as text and not read as a zone. The time is
        // therefore set to UTC on the parser below.
        SimpleDateFormat inputDate = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss'Z'",
                Locale.US
        );
        // EEEE with Locale.JAPANESE gives the full Japanese weekday name. In 12-hour mode, "a"
        // adds the Japanese AM/PM marker.
        SimpleDateFormat sdf = new SimpleDateFormat(
                WeatherUiApi.provider.getDatePattern() + " EEEE " + (
                        AppSettings.UnitSettings.is24HourFormat() ? "HH:mm:ss" : "h:mm:ss a"
                ),
                Locale.JAPANESE
        );
        TimeZone tokyoTimeZone = TimeZone.getTimeZone("Asia/Tokyo");
        inputDate.setTimeZone(TimeZone.getTimeZone("UTC"));
        sdf.setTimeZone(tokyoTimeZone);
        try {
            // Tokyo is nine hours ahead of UTC with no daylight saving, so an input time of
            // 03:00:00Z shows as 12:00:00, or 12:00:00 with the PM marker in 12-hour mode.
            return sdf.format(inputDate.parse(dayToDateTimeStr));
        } catch (Exception ignore) {
            // A bad input throws once WeatherUiApi is initialized and returns null before that.
            if (WeatherUiApi.isInitialized) {
                throw new IllegalStateException(ignore);
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DayDateFormatter that = (DayDateFormatter) o;
        // key must be non-null on the receiver, since equals calls it directly.
        return this.key.equals(that.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.key);
    }
}
