package weather.stub;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in weather model of the stand-in weather server (not the real services): the cities of the
 * gazetteer file, and the weather of a place at an hour computed from its latitude, the season, the
 * hour and a deterministic variation per place and time. Sun and moon times are computed for the
 * place and date. The same place and hour always give the same weather.
 */
public class WeatherModel {

    /** One city of the gazetteer. */
    public static class Place {
        public String key, name, country, countryId, area, region;
        public double latitude, longitude;
        public TimeZone zone;
    }

    /** The weather of one hour. */
    public static class Hour {
        public long time;
        public boolean daylight;
        public double temperature, feelsLike, dewPoint, humidity, clouds, precipitation, rainChance, snow;
        public double wind, windDirection, gust, uv, visibility, pressure;
        /** 0 clear, 1 partly cloudy, 2 cloudy, 3 rain, 4 snow, 5 thunderstorm. */
        public int kind;
    }

    /** The weather of one local day. */
    public static class Day {
        public long start, sunrise, sunset, moonrise, moonset;
        public double min, max, precipitation, snow, rainChance, uv, hoursOfSun, moonAge, wind, windDirection, gust, clouds, humidity;
        public Hour noon, night;
    }

    public static final String[] KIND_NAMES = {"Clear", "Partly cloudy", "Cloudy", "Rain", "Snow", "Thunderstorm"};
    public static final String[] DIRECTIONS = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};

    public final List<Place> places = new ArrayList<>();

    public WeatherModel(Path gazetteer) throws IOException {
        for (String line : Files.readAllLines(gazetteer, StandardCharsets.UTF_8)) {
            if (line.startsWith("#") || line.trim().isEmpty()) {
                continue;
            }
            String[] f = line.split("\t");
            Place p = new Place();
            p.key = f[0];
            p.name = f[1];
            p.country = f[2];
            p.countryId = f[3];
            p.area = f[4];
            p.region = f[5];
            p.latitude = Double.parseDouble(f[6]);
            p.longitude = Double.parseDouble(f[7]);
            p.zone = TimeZone.getTimeZone(f[8]);
            places.add(p);
        }
    }

    public Place byKey(String key) {
        for (Place p : places) {
            if (p.key.equals(key)) {
                return p;
            }
        }
        return null;
    }

    /** Cities whose name, area or country starts with the keyword, ignoring case and spaces. */
    public List<Place> search(String keyword) {
        String k = keyword.replaceAll("\\s", "").toLowerCase(Locale.ROOT);
        List<Place> found = new ArrayList<>();
        for (Place p : places) {
            for (String s : new String[]{p.name, p.area, p.country}) {
                if (!k.isEmpty() && s.replaceAll("\\s", "").toLowerCase(Locale.ROOT).startsWith(k)) {
                    found.add(p);
                    break;
                }
            }
        }
        return found;
    }

    public Place nearest(double latitude, double longitude) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place p : places) {
            double d = distanceKm(latitude, longitude, p.latitude, p.longitude);
            if (d < bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        return best;
    }

    public static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** A value in [0, 1) fixed by the place (to 0.1 degree), a series and a time step. */
    static double noise(double latitude, double longitude, int series, long step) {
        long h = Math.round(latitude * 10) * 73856093L ^ Math.round(longitude * 10) * 19349663L ^ series * 83492791L ^ step * 2654435761L;
        h ^= h >>> 33;
        h *= 0xff51afd7ed558ccdL;
        h ^= h >>> 33;
        return (h >>> 11) / (double) (1L << 53);
    }

    /** The noise of a series, varying smoothly over steps of the given length in seconds. */
    static double smooth(double latitude, double longitude, int series, long time, long stepSeconds) {
        long step = Math.floorDiv(time, stepSeconds);
        double f = (time - step * stepSeconds) / (double) stepSeconds;
        double a = noise(latitude, longitude, series, step), b = noise(latitude, longitude, series, step + 1);
        return a + (b - a) * (1 - Math.cos(Math.PI * f)) / 2;
    }

    static int dayOfYear(long time) {
        return (int) (Math.floorMod(time, 31556952L) / 86400L);
    }

    /** Solar elevation in degrees. */
    static double sunElevation(double latitude, double longitude, long time) {
        double declination = Math.toRadians(23.44 * Math.sin(2 * Math.PI * (284 + dayOfYear(time)) / 365.0));
        double solarHours = Math.floorMod(time, 86400L) / 3600.0 + longitude / 15.0;
        double hourAngle = Math.toRadians(15 * (solarHours - 12));
        double lat = Math.toRadians(latitude);
        return Math.toDegrees(Math.asin(Math.sin(lat) * Math.sin(declination)
                + Math.cos(lat) * Math.cos(declination) * Math.cos(hourAngle)));
    }

    public Hour hour(double latitude, double longitude, long time) {
        Hour h = new Hour();
        h.time = time;
        double elevation = sunElevation(latitude, longitude, time);
        h.daylight = elevation > -0.833;
        h.clouds = Math.round(100 * smooth(latitude, longitude, 1, time, 6 * 3600));
        double season = Math.cos(2 * Math.PI * (dayOfYear(time) - 200) / 365.25) * Math.signum(latitude);
        double localHour = Math.floorMod(time, 86400L) / 3600.0 + longitude / 15.0;
        double diurnal = 5 * (1 - h.clouds / 200) * Math.cos(2 * Math.PI * (localHour - 15) / 24);
        h.temperature = round1(28 - 0.42 * Math.abs(latitude) + 0.3 * Math.abs(latitude) * season + diurnal
                + 6 * (smooth(latitude, longitude, 2, time, 24 * 3600) - 0.5) - h.clouds * 0.02);
        h.humidity = Math.min(100, Math.round(35 + h.clouds * 0.55 + 10 * smooth(latitude, longitude, 3, time, 3 * 3600)));
        h.dewPoint = round1(h.temperature - (100 - h.humidity) / 5);
        h.wind = round1(4 + 30 * Math.pow(smooth(latitude, longitude, 4, time, 6 * 3600), 2));
        h.windDirection = Math.round(360 * smooth(latitude, longitude, 5, time, 12 * 3600)) % 360;
        h.gust = round1(h.wind * 1.6);
        h.rainChance = Math.max(0, Math.min(100, Math.round((h.clouds - 45) * 2)));
        double rain = h.clouds > 70 ? (h.clouds - 70) / 6 * smooth(latitude, longitude, 6, time, 3 * 3600) : 0;
        h.precipitation = round1(rain);
        h.snow = h.temperature <= 0.5 ? round1(rain) : 0;
        h.kind = h.clouds < 20 ? 0 : h.clouds < 50 ? 1 : h.clouds < 72 || rain < 0.1 ? 2
                : h.temperature <= 0.5 ? 4 : h.clouds > 92 && h.temperature > 18 ? 5 : 3;
        h.uv = Math.max(0, Math.round(12 * Math.sin(Math.toRadians(Math.max(0, elevation))) * (1 - h.clouds / 150)));
        h.visibility = round1(Math.max(1, 16 - rain * 3 - Math.max(0, h.humidity - 85) / 2));
        h.pressure = Math.round(1013 + 18 * (0.5 - smooth(latitude, longitude, 1, time, 6 * 3600)) - Math.abs(latitude) / 10);
        h.feelsLike = round1(h.temperature < 10 ? h.temperature - h.wind / 8
                : h.temperature > 26 ? h.temperature + (h.humidity - 40) / 10 : h.temperature);
        return h;
    }

    /** The local day that begins at start (local midnight in the zone, epoch seconds). */
    public Day day(double latitude, double longitude, long start, TimeZone zone) {
        Day d = new Day();
        d.start = start;
        d.min = Double.MAX_VALUE;
        d.max = -Double.MAX_VALUE;
        double clouds = 0, humidity = 0;
        for (int i = 0; i < 24; i++) {
            Hour h = hour(latitude, longitude, start + i * 3600L);
            d.min = Math.min(d.min, h.temperature);
            d.max = Math.max(d.max, h.temperature);
            d.precipitation += h.precipitation;
            d.snow += h.snow;
            d.rainChance = Math.max(d.rainChance, h.rainChance);
            d.uv = Math.max(d.uv, h.uv);
            if (h.wind > d.wind) {
                d.wind = h.wind;
                d.windDirection = h.windDirection;
                d.gust = h.gust;
            }
            if (h.daylight && h.clouds < 60) {
                d.hoursOfSun++;
            }
            clouds += h.clouds / 24;
            humidity += h.humidity / 24;
        }
        d.precipitation = round1(d.precipitation);
        d.snow = round1(d.snow);
        d.clouds = Math.round(clouds);
        d.humidity = Math.round(humidity);
        d.noon = hour(latitude, longitude, start + 13 * 3600L);
        d.night = hour(latitude, longitude, start + 22 * 3600L);
        // Sunrise and sunset from the declination and the hour angle; polar days and nights are clamped.
        long noonUtc = start + zone.getOffset(start * 1000L) / 1000L + 43200L - Math.round(longitude * 240);
        double declination = Math.toRadians(23.44 * Math.sin(2 * Math.PI * (284 + dayOfYear(noonUtc)) / 365.0));
        double cosH = (Math.sin(Math.toRadians(-0.833)) - Math.sin(Math.toRadians(latitude)) * Math.sin(declination))
                / (Math.cos(Math.toRadians(latitude)) * Math.cos(declination));
        double halfDay = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosH)))) * 240;
        d.sunrise = noonUtc - Math.round(Math.min(halfDay, 43140));
        d.sunset = noonUtc + Math.round(Math.min(halfDay, 43140));
        // The moon rises about 50 minutes later each day of its 29.53-day cycle, which begins with the
        // new moon of 2000-01-06 18:14 UTC.
        d.moonAge = round1(((noonUtc - 947182440L) / 86400.0) % 29.530588);
        d.moonrise = d.sunrise + Math.round(d.moonAge / 29.530588 * 86400);
        if (d.moonrise >= start + 86400L) {
            d.moonrise -= 86400L;
        }
        d.moonset = d.moonrise + 44640L;
        return d;
    }

    /** Local midnight (epoch seconds) of the day that holds time in the zone. */
    public static long localMidnight(long time, TimeZone zone) {
        long offset = zone.getOffset(time * 1000L) / 1000L;
        return Math.floorDiv(time + offset, 86400L) * 86400L - offset;
    }

    /** US AQI of the place at the time, from wind, humidity and a variation per place and day. */
    public int aqi(double latitude, double longitude, long time) {
        Hour h = hour(latitude, longitude, time);
        return (int) Math.round(15 + 130 * (1 - Math.min(1, h.wind / 30)) * (0.35 + 0.65 * smooth(latitude, longitude, 7, time, 24 * 3600))
                + h.humidity / 10);
    }

    static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }
}
