/*
 * Holds one city's identity, names, provider keys, coordinates and time zone in final fields set
 * once by the constructor. The constructor fills a missing country id from the country name and
 * resolves a TimeZone. It takes the zone id when usable, otherwise builds a zone from the numeric
 * UTC offset, and falls back to the device default. Equality and hashing use cityId alone, and the
 * extras map is copied in at construction and copied out under a lock on itself.
 */
package app.weather.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class CityData {
    public final int cityId;
    public final int rank;
    public final String cityName;
    /**
     * Starts empty and takes the constructor's extras if non-null; a null argument simply leaves
     * it empty.
     */
    public final HashMap<String, String> extras = new HashMap<>();

    public final boolean isLocated;
    public final String timeZoneId;
    public final double utcOffset;

    public final String adminName;
    public final String countryName;
    public final String countryId;
    public final String regionName;
    public final String weatherBitCityKey;
    public final String worldWeatherOnlineCityKey;

    public final String cityKey;
    public final String accuCityKey;
    public final double latitude;
    public final double longitude;
    public final TimeZone timeZone;

    public CityData(
            int cityId,
            int rank,
            String cityName,
            boolean isLocated,
            double utcOffset,
            String timeZoneId,
            String adminName,
            String countryName,
            String countryId,
            String regionName,
            double latitude,
            double longitude,
            String cityKey,
            String accuCityKey,
            String worldWeatherOnlineCityKey,
            String weatherBitCityKey,
            HashMap<String, String> extras) {
        this.cityId = cityId;
        this.rank = rank;
        this.cityName = cityName;
        this.isLocated = isLocated;
        this.utcOffset = utcOffset;
        this.timeZoneId = timeZoneId;

        this.adminName = adminName;
        this.countryName = countryName;

        // A null or empty country id falls back to countryName.
        if (TextUtils.isEmpty(countryId)) {
            countryId = countryName;
        }
        this.regionName = regionName;

        this.countryId = countryId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuCityKey = accuCityKey;
        this.worldWeatherOnlineCityKey = worldWeatherOnlineCityKey;
        this.weatherBitCityKey = weatherBitCityKey;

        this.cityKey = cityKey;

        // timezone
        TimeZone timeZone;
        // 先尝试使用 TimeZone id 创建
        if (TextUtils.isEmpty(timeZoneId) || (timeZone = TimeZone.getTimeZone(timeZoneId)) == null
                || ("GMT".equals(timeZone.getID()) && !"GMT".equals(timeZoneId))) {
            // 根据偏移量创建
            double offsetInHours = utcOffset >= 0.0 ? utcOffset : -utcOffset;
            // When no usable zone id is given, the offset becomes a "GMT±hh:mm" id. The sign is handled
            // apart, so -5.5 gives "GMT-05:30" and 5.75 gives "GMT+05:45"; leftover minutes are
            // truncated.
            int hour = (int) offsetInHours;
            int minute = (int) ((offsetInHours - hour) * 60);
            // Locale.US keeps the digits ASCII, so the GMT id stays parseable whatever the device
            // locale.
            String hourAndMinute = String.format(Locale.US, "%02d:%02d", hour, minute);
            String prefix = utcOffset >= 0.0 ?
                    "+" + hourAndMinute : "-" + hourAndMinute;
            timeZone = TimeZone.getTimeZone("GMT" + prefix);
            // 如果仍然为空则使用 默认 TimeZone
            if (timeZone == null) {
                // Last resort when even the offset-based id yields no zone.
                timeZone = TimeZone.getDefault();
            }
        }
        // Holds the zone from timeZoneId, or the offset-built zone when that id is empty or
        // TimeZone.getTimeZone answered plain GMT for an id other than "GMT", which is how it
        // treats ids it does not know.
        this.timeZone = timeZone;

        if (extras != null) {
            this.extras.putAll(extras);
        }
    }

    public HashMap<String, String> getExtras() {
        // Locks on the map itself, so a writer that also synchronizes on extras can't change it
        // mid-copy; the returned map is detached from this one.
        synchronized (extras) {
            return new HashMap<>(extras);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CityData cityData = (CityData) o;
        // Two cities are equal whenever cityId matches, whatever their names, keys or coordinates;
        // hashCode hashes the same single field to stay consistent with this.
        return cityId == cityData.cityId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(cityId);
    }

    @Override
    public String toString() {
        return "CityData{" +
                "cityId=" + cityId +
                ", cityName='" + cityName + '\'' +
                ", cityKey='" + cityKey + '\'' +
                ", _Accu_CityKey='" + accuCityKey + '\'' +
                ", LatLon='" + latitude + "," + longitude + '\'' +
                '}';
    }
}
