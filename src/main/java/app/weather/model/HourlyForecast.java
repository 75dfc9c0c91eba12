/*
 * Holds one location's forecast for an hour: temperature, feels-like, dew point, wind, humidity,
 * UV, icon and detail entries. The constructor keeps the given entry list as allEntries after
 * sorting it in place. It indexes each entry by id in entryMap and copies the complete ones into
 * validEntries, which then go through WeatherDetail.prepare. Accessors hand out copies of the
 * lists, and the forecast counts as expired an hour after its timestamp.
 */
package app.weather.model;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Objects;

public class HourlyForecast implements ForecastItem, Identifiable {
    public final int locationId;
    public final long timestamp;
    public final String key;
    public final long id;
    public final String sourceId;

    public final double temperature;
    public final double feelsLike;
    public final double dewPoint;

    public final boolean isDaytime;
    public final String icon;

    public final int windSpeed;
    public final int windDirection;

    public final int humidity;

    public final int uvIndex;

    public final String source;

    public final Date date;

    public final ArrayList<WeatherDetail> allEntries;
    public final ArrayList<WeatherDetail> validEntries = new ArrayList<>();
    public final SparseArray<WeatherDetail> entryMap = new SparseArray<>();

    public WeatherDetail getEntry(int index) {
        // Looks up by entry id, not list position, because entryMap is keyed on WeatherDetail.id;
        // an unknown id gives null.
        return entryMap.get(index);
    }

    public ArrayList<WeatherDetail> getAllEntries() {
        // A fresh list each call, so the caller may change it freely.
        return allEntries == null ? new ArrayList<>(0) : new ArrayList<>(allEntries);
    }

    public HourlyForecast(
            int locationId,
            String source,
            long timestamp,
            String sourceId,
            long id,
            int humidity,
            int windDirection,
            int windSpeed,
            int uvIndex,
            String summary,
            String icon,
            boolean isDaytime,
            double temperature,
            double feelsLike,
            double dewPoint,
            ArrayList<WeatherDetail> entries) {
        this.locationId = locationId;
        this.source = source;
        this.timestamp = timestamp;
        this.sourceId = sourceId;

        this.id = id;

        this.humidity = humidity;

        this.windDirection = windDirection;
        this.windSpeed = windSpeed;
        this.uvIndex = uvIndex;

        this.icon = icon;
        this.isDaytime = isDaytime;

        this.temperature = temperature;
        this.feelsLike = feelsLike;
        this.dewPoint = dewPoint;

        this.allEntries = entries;
        // Seconds, not milliseconds: location 3 at 7200999 gives "Hourly-3-7200".
        this.key = "Hourly-" + locationId + "-" + timestamp / 1000L;

        // allEntries is this same list object, so it ends up sorted and the caller sees the new
        // order too; a null entries argument fails here.
        Collections.sort(entries, WeatherDetail.COMPARATOR);
        for (WeatherDetail weatherDetail : entries) {
            // Every entry goes into the map by id, and for a repeated id the last in sort order
            // wins; only those with an icon, a label and a value go to validEntries.
            entryMap.put(weatherDetail.id, weatherDetail);
            if (weatherDetail.iconRes != 0 && weatherDetail.label != 0 && !TextUtils.isEmpty(weatherDetail.value)) {
                validEntries.add(weatherDetail);
            }
        }
        WeatherDetail.prepare(validEntries);
        this.date = new Date(timestamp);
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean isExpired() {
        // Expired once more than one hour has passed since the timestamp.
        return System.currentTimeMillis() > timestamp + DateUtils.HOUR_IN_MILLIS;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HourlyForecast that = (HourlyForecast) o;
        // Matches on location, timestamp and id only, the same fields hashCode uses.
        return locationId == that.locationId &&
                timestamp == that.timestamp && id == that.id;
    }

    public ArrayList<WeatherDetail> getValidEntries() {
        return new ArrayList<>(validEntries);
    }

    @Override
    public int hashCode() {
        return Objects.hash(locationId, timestamp, id);
    }
}
