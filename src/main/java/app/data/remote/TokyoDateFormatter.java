/*
 * Reformats a timestamp that has a numeric zone offset into Tokyo time, using the provider's date
 * pattern and then a 24-hour or 12-hour time with no weekday. Unparseable input throws
 * IllegalStateException once WeatherUiApi is initialized and returns null before that.
 */
package app.data.remote;

import app.res.drawable.WeatherUiApi;
import app.settings.AppSettings;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class TokyoDateFormatter {

    public static final int DEFAULT_CODE = 0;

    public String title;
    public String subtitle;
    public String summary;

    public static String formatTokyoDateTime(String tokyoDateTimeStr) {
        SimpleDateFormat inputDate = new SimpleDateFormat(
                "EEE, dd MMM yyyy HH:mm:ss Z",
                Locale.US
        );
        SimpleDateFormat sdf = new SimpleDateFormat(
                WeatherUiApi.provider.getDatePattern() + " " + (
                        AppSettings.UnitSettings.is24HourFormat() ? "HH:mm:ss" : "h:mm:ss a"
                ),
                Locale.JAPANESE
        );
        TimeZone tokyoTimeZone = TimeZone.getTimeZone("Asia/Tokyo");
        // The offset written in the input decides the instant, so 03:00:00 +0000 is shown as
        // 12:00:00.
        inputDate.setTimeZone(tokyoTimeZone);
        sdf.setTimeZone(tokyoTimeZone);
        try {
            return sdf.format(inputDate.parse(tokyoDateTimeStr));
        } catch (Exception ignore) {
            if (WeatherUiApi.isInitialized) {
                throw new IllegalStateException(ignore);
            }
        }
        return null;
    }
}
