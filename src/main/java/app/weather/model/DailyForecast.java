/*
 * Holds one location's forecast for a day: temperatures, humidity, wind, UV, sun and moon times,
 * and detail entries for day and night. The constructor copies the scalar values and builds a key
 * from the location and the timestamp in seconds. It then sorts each entry list, indexes every
 * entry by id in a SparseArray, and keeps only complete entries in a list passed to
 * WeatherDetail.prepare. Equality uses location, timestamp and id, and the forecast expires a day
 * after its timestamp.
 */
package app.weather.model;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Objects;

public class DailyForecast implements ForecastItem, Identifiable {
    public final int locationId;
    public final long id;
    public final long timestamp;
    public final String key;

    public final double maxTemp;
    public final double minTemp;
    public final boolean isDaytime;
    public final String summary;
    public final String icon;
    public final String iconCode;

    public final double windSpeedMax;
    public final double windSpeedMin;
    public final String windDirection;

    public final int maxHumidity;
    public final int minHumidity;
    public final int precipChance;

    public final int uvIndex;
    public final long sunrise;
    public final long sunset;
    public final double moonPhase;
    public final long moonrise;
    public final long moonset;

    public final ArrayList<WeatherDetail> dayEntries = new ArrayList<>();
    public final ArrayList<WeatherDetail> nightEntries = new ArrayList<>();
    public final SparseArray<WeatherDetail> dayEntryMap = new SparseArray<>();
    public final SparseArray<WeatherDetail> nightEntryMap = new SparseArray<>();

    public final Date date;

    public DailyForecast(
            int locationId,
            String source,
            long timestamp,
            String sourceId,
            long id,
            long sunrise,
            long sunset,
            double moonPhase,
            long moonRise,
            long moonSet,
            int precipitationType,
            double tempMin,
            double tempMax,
            boolean isTemperatureMetric,
            int humidityMax,
            int windSpeedMaxUser,
            int humidityMin,
            String windDirectionMax,
            int precipProbability,
            int precipitationMax,
            int uvIndex,
            String totalPrecipitation,
            String summary,
            String icon,
            String iconCode,
            String windDirection,
            double windSpeedMax,
            double windSpeedMin,
            String windSpeedMinDirection,
            ArrayList<WeatherDetail> dayEntries,
            ArrayList<WeatherDetail> nightEntries) {
        this.locationId = locationId;
        this.timestamp = timestamp;
        this.id = id;

        this.sunrise = sunrise;
        this.sunset = sunset;
        this.moonPhase = moonPhase;
        this.moonrise = moonRise;
        this.moonset = moonSet;

        this.maxTemp = tempMax;
        this.minTemp = tempMin;
        this.isDaytime = isTemperatureMetric;
        this.maxHumidity = humidityMax;
        this.minHumidity = humidityMin;

        this.precipChance = precipProbability;
        this.uvIndex = uvIndex;
        this.summary = summary;
        this.icon = icon;
        this.iconCode = iconCode;

        this.windDirection = windDirection;
        this.windSpeedMax = windSpeedMax;
        this.windSpeedMin = windSpeedMin;

        // The timestamp is in milliseconds and is cut to whole seconds, so location 7 at 86400500
        // gives "Daily-7-86400".
        this.key = "Daily-" + locationId + "-" + timestamp / 1000L;

        // Sorts the caller's list in place; dayEntries must be non-null here, while a null
        // nightEntries is skipped below.
        Collections.sort(dayEntries, WeatherDetail.COMPARATOR);
        for (WeatherDetail weatherDetail : dayEntries) {
            // The map holds every entry by id, including ones filtered out below; for a
            // repeated id the last one in sort order wins.
            dayEntryMap.put(weatherDetail.id, weatherDetail);
            // Only entries with an icon, a label and a value reach the list, kept in sorted
            // order.
            if (weatherDetail.iconRes != 0 && weatherDetail.label != 0 && !TextUtils.isEmpty(weatherDetail.value)) {
                this.dayEntries.add(weatherDetail);
            }
        }
        // Only the filtered list is prepared; the map entries, including incomplete ones, are not
        // passed in.
        WeatherDetail.prepare(this.dayEntries);
        // With no night list, both nightEntries and nightEntryMap stay empty.
        if (nightEntries != null) {
            Collections.sort(nightEntries, WeatherDetail.COMPARATOR);
            for (WeatherDetail weatherDetail : nightEntries) {
                nightEntryMap.put(weatherDetail.id, weatherDetail);
                if (weatherDetail.iconRes != 0 && weatherDetail.label != 0 && !TextUtils.isEmpty(weatherDetail.value)) {
                    this.nightEntries.add(weatherDetail);
                }
            }
            WeatherDetail.prepare(this.nightEntries);
        }

        // Built last from the same millisecond timestamp that the key and expiry use.
        this.date = new Date(timestamp);
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean isExpired() {
        // Still valid at exactly timestamp plus 24 hours and expired one millisecond later.
        return System.currentTimeMillis() > timestamp + DateUtils.DAY_IN_MILLIS;
    }

    @Override
    public long getId() {
        return id;
    }

    public ArrayList<WeatherDetail> getDayEntries() {
        // A copy, so callers can reorder or trim it without touching the filtered list.
        return new ArrayList<>(dayEntries);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DailyForecast that = (DailyForecast) o;
        // Only the location, timestamp and id triple counts, so two forecasts with the same triple
        // are equal even if their values differ; hashCode uses the same triple.
        return locationId == that.locationId &&
                timestamp == that.timestamp && id == that.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(locationId, timestamp, id);
    }
}
