/*
 * Answers HTTP requests on a loopback port with forecast, air-quality, earthquake, JMA feed,
 * picture and theme-package replies built from WeatherModel, standing in for the remote services.
 * start builds and starts the server and writes its address into the weather.server property,
 * which cloudMaps reads back to build picture links; stop clears it again. handle passes each
 * request to answer, which matches the path against a host-style prefix or an /api/<method> name
 * and returns a map, list, string, byte array or null. handle then turns that into JSON or raw
 * bytes with a 200, or an empty 404, and logs one line. Forecasts and feeds are computed from the
 * current clock, so replies change hour by hour.
 */
package weather.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in weather server (the real weather, air-quality, earthquake, JMA, theme and promotion services
 * cannot be had). It listens on 127.0.0.1 and a free port and answers the native stand-in
 * (stubs/native, under /api/<method>) and the app's own hosts, which the setting "weather.server" sends
 * here as /<host>/<path>. Every answer is computed from the request by {@link WeatherModel}; each
 * request is printed with its status.
 */
public class WeatherServer {
    public static final String PROPERTY = "weather.server";

    static final String[] ACCU_DAY_ICONS = {"1", "3", "7", "18", "22", "15"};
    static final String[] ACCU_NIGHT_ICONS = {"33", "35", "38", "18", "44", "42"};
    static final int[] WWO_CODES = {113, 116, 119, 302, 338, 200};
    static final int[] BIT_CODES = {800, 802, 804, 501, 601, 201};
    static final String[] OPEN_ICONS = {"01", "03", "04", "10", "13", "11"};

    final WeatherModel model;
    final HttpServer server;
    final PrintStream log;
    final Gson gson = new Gson();

    public WeatherServer(WeatherModel model, PrintStream log) throws IOException {
        this.model = model;
        this.log = log;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
    }

    /** Starts a server on the gazetteer of stubs/server and points the setting at it. */
    public static WeatherServer start(PrintStream log) throws IOException {
        WeatherServer s = new WeatherServer(new WeatherModel(Paths.get("stubs/server/gazetteer.tsv")), log);
        s.server.start();
        System.setProperty(PROPERTY, "127.0.0.1:" + s.server.getAddress().getPort());
        return s;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(PROPERTY);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        Object answer;
        try {
            answer = answer(path, q);
        } catch (RuntimeException e) {
            answer = null;
        }
        // Every unknown route and every RuntimeException ends as an empty 404 with no Content-Type
        // header. The real services send JSON or XML with a content type, and answer bad requests
        // with error bodies and other statuses.
        byte[] body = answer == null ? new byte[0] : answer instanceof byte[] ? (byte[]) answer
                : (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        int status = answer == null ? 404 : 200;
        log.println("[server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status + " (" + body.length + " bytes)");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        // Theme packages come in pieces over a few seconds, as over a slow line, so a download's progress shows.
        int piece = path.contains("/widget_themes/") ? 2048 : Math.max(1, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int i = 0; i < body.length; i += piece) {
                out.write(body, i, Math.min(piece, body.length - i));
                out.flush();
                if (piece < body.length) {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    Object answer(String path, Map<String, String> q) {
        String accuKey = path.substring(path.lastIndexOf('/') + 1);
        // The host-style AccuWeather routes ignore the apikey, metric and details parameters that
        // the real AccuWeather API reads. No key is checked, values are always metric with
        // details, and the real API's default of imperial units is never used.
        if (path.startsWith("/weather.vendor.example/forecasts/v1/hourly/72hour/")) {
            return accuHourly(model.byKey(accuKey));
        } else if (path.startsWith("/weather.vendor.example/forecasts/v1/daily/10day/")) {
            return accuDaily(model.byKey(accuKey));
        } else if (path.startsWith("/weather.vendor.example/alerts/v1/")) {
            return accuAlerts(model.byKey(accuKey), q.getOrDefault("language", ""));
        } else if (path.startsWith("/weather.vendor.example/indices/v1/daily/10day/")) {
            return accuIndices(model.byKey(accuKey));
        } else if (path.startsWith("/api.waqi.info/map/bounds/")) {
            return waqiMap(q.get("latlng"));
        } else if (path.equals("/www.data.jma.go.jp/rss/jma.rss")) {
            return jmaRss();
        } else if (path.equals("/www.data.jma.go.jp/developer/xml/feed/eqvol.xml")) {
            return jmaFeed();
        } else if (path.startsWith("/www.data.jma.go.jp/developer/xml/data/")) {
            return jmaEntry(accuKey);
        } else if (path.startsWith("/images/")) {
            return png(path.hashCode());
        } else if (path.startsWith("/cdn.example/weather_remote_views_api/widget_thumbs/")) {
            return png(accuKey.hashCode());
        } else if (path.startsWith("/cdn.example/weather_remote_views_api/widget_themes/")) {
            return themeZip(accuKey);
        } else if (path.startsWith("/promotion.example/") || path.startsWith("/backup-server.example/")) {
            return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<apps></apps>\n";
        } else if (!path.startsWith("/api/")) {
            return null;
        }
        WeatherModel.Place byKey = model.byKey(q.getOrDefault("key", ""));
        double lat = Double.parseDouble(q.getOrDefault("lat", "0")), lon = Double.parseDouble(q.getOrDefault("lon", "0"));
        WeatherModel.Place near = model.nearest(lat, lon);
        switch (path.substring(5)) {
            case "getAccuKeywordCity":
                List<Object> cities = new ArrayList<>();
                for (WeatherModel.Place p : model.search(q.getOrDefault("q", ""))) {
                    cities.add(city(p));
                }
                return cities;
            case "getAccuLocateCity":
                return city(near);
            case "getAccu72HourForecasts":
                return accuHourly(byKey);
            case "getAccu10DayForecasts":
                return accuDaily(byKey);
            case "getAccuAlerts":
                return accuAlerts(byKey, q.getOrDefault("lang", ""));
            case "getAccuIndices":
                return accuIndices(byKey);
            case "getAccuCloudMaps":
                return byKey == null ? null : cloudMaps(byKey);
            case "getWorldWeatherOnlineWeatherData":
                return worldWeatherOnline(lat, lon, near.zone);
            case "getWeatherBitHourly":
                return weatherBitHourly(lat, lon, near.zone);
            case "getWeatherBitDaily":
                return weatherBitDaily(lat, lon, near.zone);
            case "getOpenWeatherOneCall":
                // The One Call answer holds only hourly and daily. The real OpenWeather One Call
                // reply also has lat, lon, timezone, timezone_offset and current, and the list
                // answers lack the real city and cnt members.
                return o("hourly", openHourly(lat, lon, 48, false), "daily", openDaily(lat, lon, near.zone, 8, true));
            case "getOpenWeather96Hourly":
                return o("list", openHourly(lat, lon, 96, true));
            case "getOpenWeather16Daily":
                return o("list", openDaily(lat, lon, near.zone, 16, false));
            case "getWaqiAirQuality":
                return waqi(lat, lon, near.zone);
            case "getEarthquakeAllDay":
                return earthquakes();
            default:
                return null;
        }
    }

    static Map<String, Object> o(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    static String format(String pattern, long seconds, TimeZone zone) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(zone);
        return f.format(new Date(seconds * 1000L));
    }

    static String direction(double degrees) {
        return WeatherModel.DIRECTIONS[(int) Math.round(degrees / 22.5) % 16];
    }

    // ---- AccuWeather ----

    Object city(WeatherModel.Place p) {
        if (p == null) {
            return null;
        }
        Map<String, Object> area = o("ID", p.area, "LocalizedName", p.area, "EnglishName", p.area);
        return o("Key", p.key, "LocalizedName", p.name, "EnglishName", p.name,
                "GeoPosition", o("Latitude", p.latitude, "Longitude", p.longitude),
                "TimeZone", o("Name", p.zone.getID(), "GmtOffset", p.zone.getOffset(System.currentTimeMillis()) / 3600000.0),
                "Country", o("ID", p.countryId, "LocalizedName", p.country, "EnglishName", p.country),
                "Region", o("ID", p.region, "LocalizedName", p.region, "EnglishName", p.region),
                "AdministrativeArea", area);
    }

    static Map<String, Object> value(double v, String unit) {
        return o("Value", v, "Unit", unit);
    }

    static Map<String, Object> wind(double speed, double degrees) {
        return o("Speed", value(speed, "km/h"), "Direction", o("Degrees", degrees, "Localized", direction(degrees), "English", direction(degrees)));
    }

    Object accuHourly(WeatherModel.Place p) {
        if (p == null) {
            return null;
        }
        List<Object> hours = new ArrayList<>();
        long first = (now() / 3600 + 1) * 3600;
        for (int i = 0; i < 72; i++) {
            WeatherModel.Hour h = model.hour(p.latitude, p.longitude, first + i * 3600L);
            hours.add(o("DateTime", format("yyyy-MM-dd'T'HH:mm:ssXXX", h.time, p.zone), "EpochDateTime", h.time,
                    "WeatherIcon", Integer.parseInt((h.daylight ? ACCU_DAY_ICONS : ACCU_NIGHT_ICONS)[h.kind]),
                    "IconPhrase", WeatherModel.KIND_NAMES[h.kind], "IsDaylight", h.daylight,
                    "Temperature", value(h.temperature, "C"), "RealFeelTemperature", value(h.feelsLike, "C"),
                    "WetBulbTemperature", value(WeatherModel.round1((h.temperature + h.dewPoint) / 2), "C"),
                    "DewPoint", value(h.dewPoint, "C"), "Wind", wind(h.wind, h.windDirection), "WindGust", o("Speed", value(h.gust, "km/h")),
                    "RelativeHumidity", (int) h.humidity, "Visibility", value(h.visibility, "km"), "Ceiling", value(h.clouds > 50 ? 1500 : 9000, "m"),
                    "UVIndex", (int) h.uv, "UVIndexText", uvText(h.uv), "PrecipitationProbability", (int) h.rainChance,
                    "RainProbability", h.snow > 0 ? 0 : (int) h.rainChance, "SnowProbability", h.snow > 0 ? (int) h.rainChance : 0, "IceProbability", 0,
                    "TotalLiquid", value(h.precipitation, "mm"), "Rain", value(h.precipitation - h.snow, "mm"), "Snow", value(h.snow, "cm"),
                    "Ice", value(0, "mm"), "CloudCover", (int) h.clouds));
        }
        return hours;
    }

    static String uvText(double uv) {
        return uv < 3 ? "Low" : uv < 6 ? "Moderate" : uv < 8 ? "High" : uv < 11 ? "Very High" : "Extreme";
    }

    Map<String, Object> halfDay(WeatherModel.Hour h, WeatherModel.Day d, boolean day) {
        String name = WeatherModel.KIND_NAMES[h.kind];
        int chance = (int) d.rainChance;
        return o("Icon", Integer.parseInt((day ? ACCU_DAY_ICONS : ACCU_NIGHT_ICONS)[h.kind]), "IconPhrase", name,
                "LongPhrase", name + "; wind " + direction(d.windDirection) + " " + Math.round(d.wind) + " km/h",
                "PrecipitationProbability", chance, "ThunderstormProbability", h.kind == 5 ? chance : 0,
                "RainProbability", d.snow > 0 ? 0 : chance, "SnowProbability", d.snow > 0 ? chance : 0, "IceProbability", 0,
                "Wind", wind(d.wind, d.windDirection), "WindGust", wind(d.gust, d.windDirection),
                "TotalLiquid", value(WeatherModel.round1(d.precipitation / 2), "mm"), "Rain", value(WeatherModel.round1((d.precipitation - d.snow) / 2), "mm"),
                "Snow", value(WeatherModel.round1(d.snow / 2), "cm"), "Ice", value(0, "mm"),
                "HoursOfPrecipitation", d.precipitation > 0 ? 3.0 : 0.0, "HoursOfRain", d.precipitation > d.snow ? 3.0 : 0.0,
                "HoursOfSnow", d.snow > 0 ? 3.0 : 0.0, "HoursOfIce", 0.0, "CloudCover", (int) h.clouds);
    }

    List<WeatherModel.Day> days(double lat, double lon, TimeZone zone, int count) {
        List<WeatherModel.Day> days = new ArrayList<>();
        long start = WeatherModel.localMidnight(now(), zone);
        for (int i = 0; i < count; i++) {
            days.add(model.day(lat, lon, start, zone));
            start = WeatherModel.localMidnight(start + 86400L + 7200L, zone);
        }
        return days;
    }

    Object accuDaily(WeatherModel.Place p) {
        if (p == null) {
            return null;
        }
        List<Object> list = new ArrayList<>();
        List<WeatherModel.Day> days = days(p.latitude, p.longitude, p.zone, 10);
        for (WeatherModel.Day d : days) {
            int aqi = model.aqi(p.latitude, p.longitude, d.start + 13 * 3600L);
            list.add(o("Date", format("yyyy-MM-dd'T'HH:mm:ssXXX", d.start + 7 * 3600L, p.zone), "EpochDate", d.start + 7 * 3600L,
                    "Sun", o("EpochRise", d.sunrise, "EpochSet", d.sunset), "Moon", o("EpochRise", d.moonrise, "EpochSet", d.moonset, "Age", (int) d.moonAge),
                    "Temperature", o("Minimum", value(d.min, "C"), "Maximum", value(d.max, "C")),
                    "RealFeelTemperature", o("Minimum", value(d.night.feelsLike, "C"), "Maximum", value(d.noon.feelsLike, "C")),
                    "RealFeelTemperatureShade", o("Minimum", value(d.night.feelsLike, "C"), "Maximum", value(WeatherModel.round1(d.noon.feelsLike - 2), "C")),
                    "HoursOfSun", d.hoursOfSun,
                    "DegreeDaySummary", o("Heating", value(Math.max(0, Math.round(18 - (d.min + d.max) / 2)), "C"), "Cooling", value(Math.max(0, Math.round((d.min + d.max) / 2 - 18)), "C")),
                    "AirAndPollen", List.of(o("Name", "AirQuality", "Value", aqi, "Category", aqiCategory(aqi)),
                            o("Name", "UVIndex", "Value", (int) d.uv, "Category", uvText(d.uv))),
                    "Day", halfDay(d.noon, d, true), "Night", halfDay(d.night, d, false)));
        }
        WeatherModel.Day today = days.get(0);
        return o("Headline", o("Text", WeatherModel.KIND_NAMES[today.noon.kind] + ", high " + Math.round(today.max) + " C"), "DailyForecasts", list);
    }

    static String aqiCategory(int aqi) {
        return aqi <= 50 ? "Good" : aqi <= 100 ? "Moderate" : aqi <= 150 ? "Unhealthy (Sensitive)" : "Unhealthy";
    }

    /** The JMA warning names of the model's alerts, for an answer in Japanese. */
    static final Map<String, String> JMA_NAMES = Map.of("Wind Advisory", "強風注意報", "Winter Storm Watch", "大雪警報",
            "Flood Watch", "大雨警報", "Heat Advisory", "高温注意情報", "Extreme Cold Warning", "低温注意報");

    /** Alerts derived from the next two days of the model: wind, rain, snow, heat and cold; in Japanese when asked. */
    Object accuAlerts(WeatherModel.Place p, String language) {
        if (p == null) {
            return null;
        }
        List<Object> alerts = new ArrayList<>();
        for (WeatherModel.Day d : days(p.latitude, p.longitude, p.zone, 2)) {
            String kind = d.gust >= 45 ? "Wind Advisory" : d.snow >= 3 ? "Winter Storm Watch" : d.precipitation >= 12 ? "Flood Watch"
                    : d.max >= 35 ? "Heat Advisory" : d.min <= -10 ? "Extreme Cold Warning" : null;
            if (kind == null) {
                continue;
            }
            long id = Math.abs((p.key + d.start + kind).hashCode());
            String text = kind + " for " + p.name + ": gusts up to " + Math.round(d.gust) + " km/h, " + d.precipitation
                    + " mm of precipitation, " + Math.round(d.min) + " to " + Math.round(d.max) + " C.";
            boolean japanese = language.startsWith("ja");
            String title = japanese ? JMA_NAMES.get(kind) : kind;
            if (japanese) {
                text = p.name + "に" + title + "：最大瞬間風速 " + Math.round(d.gust) + " km/h、降水量 " + d.precipitation
                        + " mm、気温 " + Math.round(d.min) + "〜" + Math.round(d.max) + " ℃。";
            }
            alerts.add(o("AlertID", id, "Description", o("Localized", title, "English", kind), "Priority", d.gust >= 60 || d.max >= 38 ? 1 : 2,
                    "Color", o("Red", 255, "Green", kind.contains("Watch") ? 165 : 69, "Blue", 0), "Source", "Stand-in weather service",
                    "Area", List.of(o("Name", p.area, "EpochStartTime", d.start + 6 * 3600L, "StartTime", format("yyyy-MM-dd'T'HH:mm:ssXXX", d.start + 6 * 3600L, p.zone),
                            "EpochEndTime", d.start + 86400L, "EndTime", format("yyyy-MM-dd'T'HH:mm:ssXXX", d.start + 86400L, p.zone),
                            "Summary", text, "Text", text, "LastAction", o("Localized", japanese ? "発表" : "New", "English", "New")))));
        }
        return alerts;
    }

    static final String[] INDEX_NAMES = {"Running Forecast", "Jogging Forecast", "Hiking Forecast", "Bicycling Forecast", "Golf Weather Forecast",
            "Tennis Forecast", "Skateboarding Forecast", "Outdoor Concert Forecast", "Kite Flying Forecast", "Beach & Pool Forecast"};

    /** Life indices 1-10 for ten days: comfort of the temperature, less for rain and wind (kites want wind). */
    Object accuIndices(WeatherModel.Place p) {
        if (p == null) {
            return null;
        }
        List<Object> list = new ArrayList<>();
        for (WeatherModel.Day d : days(p.latitude, p.longitude, p.zone, 10)) {
            for (int id = 1; id <= INDEX_NAMES.length; id++) {
                double ideal = id == 10 ? 30 : 18;
                double value = 10 - Math.abs(d.noon.temperature - ideal) / 2.5 - d.rainChance / 25
                        + (id == 9 ? (d.wind - 15) / 5 : -d.wind / 15);
                value = Math.max(0, Math.min(10, WeatherModel.round1(value)));
                list.add(o("Name", INDEX_NAMES[id - 1], "ID", id, "Ascending", true,
                        "LocalDateTime", format("yyyy-MM-dd'T'HH:mm:ssXXX", d.start + 7 * 3600L, p.zone), "EpochDateTime", d.start + 7 * 3600L,
                        "Value", value, "Category", value < 3 ? "Poor" : value < 5 ? "Fair" : value < 7 ? "Good" : value < 9 ? "Very Good" : "Excellent",
                        "Text", INDEX_NAMES[id - 1] + ": " + WeatherModel.KIND_NAMES[d.noon.kind] + ", " + Math.round(d.noon.temperature) + " C"));
            }
        }
        return list;
    }

    /** Satellite pictures of the last two hours, every 30 minutes, served from /images. */
    Object cloudMaps(WeatherModel.Place p) {
        List<Object> images = new ArrayList<>();
        long last = now() / 1800 * 1800;
        for (long t = last - 7200; t <= last; t += 1800) {
            images.add(o("Date", format("yyyy-MM-dd'T'HH:mm:ssz", t, TimeZone.getTimeZone("GMT")),
                    "Url", "http://" + System.getProperty(PROPERTY) + "/images/satellite/" + p.key + "/" + t + ".png"));
        }
        return o("Satellite", o("Images", images));
    }

    // ---- World Weather Online (values are strings) ----

    Object worldWeatherOnline(double lat, double lon, TimeZone zone) {
        List<Object> weather = new ArrayList<>();
        for (WeatherModel.Day d : days(lat, lon, zone, 14)) {
            List<Object> hourly = new ArrayList<>();
            for (int hour = 0; hour < 24; hour += 3) {
                WeatherModel.Hour h = model.hour(lat, lon, d.start + hour * 3600L);
                String description = WeatherModel.KIND_NAMES[h.kind];
                hourly.add(o("time", String.valueOf(hour * 100), "tempF", String.valueOf(Math.round(h.temperature * 9 / 5 + 32)),
                        "FeelsLikeC", String.valueOf(Math.round(h.feelsLike)), "HeatIndexC", String.valueOf(Math.round(Math.max(h.temperature, h.feelsLike))),
                        "DewPointC", String.valueOf(Math.round(h.dewPoint)), "WindChillC", String.valueOf(Math.round(Math.min(h.temperature, h.feelsLike))),
                        "WindGustKmph", String.valueOf(Math.round(h.gust)), "weatherCode", String.valueOf(WWO_CODES[h.kind]),
                        "weatherDesc", List.of(o("value", description)), "lang", List.of(o("value", description)),
                        "windspeedKmph", String.valueOf(Math.round(h.wind)), "winddirDegree", String.valueOf((int) h.windDirection),
                        "winddir16Point", direction(h.windDirection), "precipMM", String.valueOf(h.precipitation), "humidity", String.valueOf((int) h.humidity),
                        "visibility", String.valueOf(Math.round(h.visibility)), "pressure", String.valueOf((int) h.pressure), "cloudcover", String.valueOf((int) h.clouds),
                        "chanceofrain", String.valueOf(h.snow > 0 ? 0 : (int) h.rainChance), "chanceofsnow", String.valueOf(h.snow > 0 ? (int) h.rainChance : 0),
                        "chanceoffrost", String.valueOf(h.temperature < 2 ? 60 : 0), "chanceofthunder", String.valueOf(h.kind == 5 ? (int) h.rainChance : 0),
                        "chanceofwindy", String.valueOf(h.wind > 25 ? 70 : 0), "chanceofovercast", String.valueOf((int) h.clouds),
                        "chanceofsunshine", String.valueOf(100 - (int) h.clouds), "chanceofhightemp", String.valueOf(h.temperature > 30 ? 60 : 0),
                        "chanceoffog", String.valueOf(h.visibility < 3 ? 50 : 0)));
            }
            weather.add(o("date", format("yyyy-MM-dd", d.start, zone), "maxtempF", String.valueOf(Math.round(d.max * 9 / 5 + 32)),
                    "mintempF", String.valueOf(Math.round(d.min * 9 / 5 + 32)), "sunHour", String.valueOf(d.hoursOfSun), "uvIndex", String.valueOf((int) d.uv),
                    "astronomy", List.of(o("sunrise", format("hh:mm a", d.sunrise, zone), "sunset", format("hh:mm a", d.sunset, zone),
                            "moonrise", format("hh:mm a", d.moonrise, zone), "moonset", format("hh:mm a", d.moonset, zone))),
                    "hourly", hourly));
        }
        // Hourly entries give tempF but no tempC, and days give maxtempF and mintempF without the
        // Celsius fields that the real World Weather Online answer also carries. The "lang" list
        // repeats the English description rather than a translated one.
        return o("data", o("weather", weather));
    }

    // ---- WeatherBit ----

    Object weatherBitHourly(double lat, double lon, TimeZone zone) {
        List<Object> data = new ArrayList<>();
        long first = (now() / 3600 + 1) * 3600;
        for (int i = 0; i < 120; i++) {
            WeatherModel.Hour h = model.hour(lat, lon, first + i * 3600L);
            data.add(o("ts", h.time, "timestamp_local", format("yyyy-MM-dd'T'HH:mm:ss", h.time, zone), "pod", h.daylight ? "d" : "n",
                    "temp", h.temperature, "app_temp", h.feelsLike, "clouds", h.clouds, "dewpt", h.dewPoint, "pop", h.rainChance,
                    "precip", h.precipitation, "pres", h.pressure, "rh", h.humidity, "snow", h.snow * 10, "snow_depth", 0.0, "uv", h.uv,
                    "vis", h.visibility, "wind_dir", h.windDirection, "wind_cdir", direction(h.windDirection),
                    "wind_gust_spd", WeatherModel.round1(h.gust / 3.6), "wind_spd", WeatherModel.round1(h.wind / 3.6),
                    "weather", o("code", BIT_CODES[h.kind], "description", WeatherModel.KIND_NAMES[h.kind])));
        }
        // The real WeatherBit reply also names city_name, lat, lon, timezone and country_code next
        // to data; here only the data list is sent.
        return o("data", data);
    }

    Object weatherBitDaily(double lat, double lon, TimeZone zone) {
        List<Object> data = new ArrayList<>();
        for (WeatherModel.Day d : days(lat, lon, zone, 16)) {
            data.add(o("valid_date", format("yyyy-MM-dd", d.start, zone), "ts", d.start, "sunrise_ts", d.sunrise, "sunset_ts", d.sunset,
                    "moonrise_ts", d.moonrise, "moonset_ts", d.moonset, "moon_phase", WeatherModel.round1(d.moonAge / 29.53),
                    "max_temp", d.max, "min_temp", d.min, "app_max_temp", d.noon.feelsLike, "app_min_temp", d.night.feelsLike,
                    "clouds", d.clouds, "dewpt", d.noon.dewPoint, "pop", d.rainChance, "precip", d.precipitation, "pres", d.noon.pressure,
                    "rh", d.humidity, "snow", d.snow * 10, "snow_depth", 0.0, "uv", d.uv, "vis", d.noon.visibility, "wind_dir", d.windDirection,
                    "wind_cdir", direction(d.windDirection), "wind_gust_spd", WeatherModel.round1(d.gust / 3.6), "wind_spd", WeatherModel.round1(d.wind / 3.6),
                    "weather", o("code", BIT_CODES[d.noon.kind], "description", WeatherModel.KIND_NAMES[d.noon.kind])));
        }
        return o("data", data);
    }

    // ---- OpenWeather (temperatures in C, wind in m/s) ----

    static Object openWeather(WeatherModel.Hour h, boolean day) {
        return List.of(o("id", BIT_CODES[h.kind], "description", WeatherModel.KIND_NAMES[h.kind].toLowerCase(Locale.ROOT),
                "icon", OPEN_ICONS[h.kind] + (day ? "d" : "n")));
    }

    List<Object> openHourly(double lat, double lon, int count, boolean list) {
        List<Object> hours = new ArrayList<>();
        long first = (now() / 3600 + 1) * 3600;
        for (int i = 0; i < count; i++) {
            WeatherModel.Hour h = model.hour(lat, lon, first + i * 3600L);
            double speed = WeatherModel.round1(h.wind / 3.6), gust = WeatherModel.round1(h.gust / 3.6);
            hours.add(list
                    ? o("dt", h.time, "main", o("temp", h.temperature, "feels_like", h.feelsLike, "pressure", h.pressure, "humidity", h.humidity),
                    "weather", openWeather(h, h.daylight), "clouds", o("all", h.clouds), "wind", o("speed", speed, "deg", h.windDirection, "gust", gust),
                    "visibility", h.visibility * 1000, "pop", h.rainChance / 100, "sys", o("pod", h.daylight ? "d" : "n"))
                    : o("dt", h.time, "temp", h.temperature, "feels_like", h.feelsLike, "pressure", h.pressure, "humidity", h.humidity,
                    "dew_point", h.dewPoint, "uvi", h.uv, "clouds", h.clouds, "visibility", h.visibility * 1000, "wind_speed", speed,
                    "wind_deg", h.windDirection, "wind_gust", gust, "pop", h.rainChance / 100, "weather", openWeather(h, h.daylight)));
        }
        return hours;
    }

    List<Object> openDaily(double lat, double lon, TimeZone zone, int count, boolean oneCall) {
        List<Object> list = new ArrayList<>();
        for (WeatherModel.Day d : days(lat, lon, zone, count)) {
            Map<String, Object> day = o("dt", d.start + 12 * 3600L, "sunrise", d.sunrise, "sunset", d.sunset,
                    "temp", o("min", d.min, "max", d.max), "pressure", d.noon.pressure, "humidity", d.humidity,
                    oneCall ? "wind_speed" : "speed", WeatherModel.round1(d.wind / 3.6), oneCall ? "wind_deg" : "deg", d.windDirection,
                    oneCall ? "wind_gust" : "gust", WeatherModel.round1(d.gust / 3.6), "clouds", d.clouds, "pop", d.rainChance / 100,
                    "rain", WeatherModel.round1(d.precipitation - d.snow), "snow", d.snow, "weather", openWeather(d.noon, true));
            if (oneCall) {
                day.put("moonrise", d.moonrise);
                day.put("moonset", d.moonset);
                day.put("moon_phase", WeatherModel.round1(d.moonAge / 29.53));
                day.put("dew_point", d.noon.dewPoint);
                day.put("uvi", d.uv);
            }
            list.add(day);
        }
        return list;
    }

    // ---- WAQI and USGS ----

    Object waqi(double lat, double lon, TimeZone zone) {
        long t = now() / 3600 * 3600;
        int aqi = model.aqi(lat, lon, t);
        List<Object> o3 = new ArrayList<>(), pm10 = new ArrayList<>(), pm25 = new ArrayList<>();
        for (WeatherModel.Day d : days(lat, lon, zone, 7)) {
            int avg = model.aqi(lat, lon, d.start + 13 * 3600L);
            String day = format("yyyy-MM-dd", d.start, zone);
            pm25.add(o("day", day, "avg", avg, "max", avg + 15, "min", Math.max(0, avg - 20)));
            pm10.add(o("day", day, "avg", avg * 6 / 10, "max", avg * 6 / 10 + 10, "min", Math.max(0, avg * 6 / 10 - 12)));
            o3.add(o("day", day, "avg", 20 + (int) d.uv * 4, "max", 30 + (int) d.uv * 5, "min", 10 + (int) d.uv * 2));
        }
        WeatherModel.Hour h = model.hour(lat, lon, t);
        return o("status", "ok", "data", o("aqi", String.valueOf(aqi),
                "iaqi", o("pm25", o("v", String.valueOf(aqi)), "pm10", o("v", String.valueOf(aqi * 6 / 10)),
                        "so2", o("v", String.valueOf(2 + aqi / 20)), "co", o("v", String.valueOf(1 + aqi / 30)),
                        "no2", o("v", String.valueOf(aqi * 3 / 10)), "o3", o("v", String.valueOf(20 + (int) h.uv * 4))),
                "time", o("s", format("yyyy-MM-dd HH:mm:ss", t, zone), "iso", format("yyyy-MM-dd'T'HH:mm:ssXXX", t, zone), "v", t),
                "forecast", o("daily", o("o3", o3, "pm10", pm10, "pm25", pm25))));
    }

    /** Stations: every gazetteer city inside the bounds, and a 4 x 4 grid over them. */
    Object waqiMap(String latlng) {
        String[] b = latlng.split(",");
        double lat1 = Double.parseDouble(b[0]), lon1 = Double.parseDouble(b[1]), lat2 = Double.parseDouble(b[2]), lon2 = Double.parseDouble(b[3]);
        List<Object> data = new ArrayList<>();
        long t = now() / 3600 * 3600;
        for (WeatherModel.Place p : model.places) {
            if (p.latitude >= Math.min(lat1, lat2) && p.latitude <= Math.max(lat1, lat2) && p.longitude >= Math.min(lon1, lon2) && p.longitude <= Math.max(lon1, lon2)) {
                data.add(o("lat", p.latitude, "lon", p.longitude, "aqi", String.valueOf(model.aqi(p.latitude, p.longitude, t)), "station", o("name", p.name)));
            }
        }
        for (int i = 1; i <= 4; i++) {
            for (int j = 1; j <= 4; j++) {
                double lat = lat1 + (lat2 - lat1) * i / 5, lon = lon1 + (lon2 - lon1) * j / 5;
                data.add(o("lat", lat, "lon", lon, "aqi", String.valueOf(model.aqi(lat, lon, t)),
                        "station", o("name", String.format(Locale.US, "Station %.2f, %.2f", lat, lon))));
            }
        }
        return o("status", "ok", "data", data);
    }

    /** Quakes of the last 24 hours: up to two an hour, near a gazetteer city chosen by the hour. */
    Object earthquakes() {
        List<Object> features = new ArrayList<>();
        long hour = now() / 3600;
        for (long h = hour - 23; h <= hour; h++) {
            for (int n = 0; n < 2; n++) {
                if (WeatherModel.noise(0, 0, 10 + n, h) < 0.4) {
                    continue;
                }
                WeatherModel.Place p = model.places.get((int) (WeatherModel.noise(0, 0, 12 + n, h) * model.places.size()));
                double lat = p.latitude + 4 * (WeatherModel.noise(0, 0, 14 + n, h) - 0.5), lon = p.longitude + 4 * (WeatherModel.noise(0, 0, 16 + n, h) - 0.5);
                double mag = WeatherModel.round1(2.5 + 4.5 * Math.pow(WeatherModel.noise(0, 0, 18 + n, h), 3));
                double depth = Math.round(5 + 200 * WeatherModel.noise(0, 0, 20 + n, h));
                long km = Math.round(WeatherModel.distanceKm(lat, lon, p.latitude, p.longitude));
                String place = km + " km " + direction(Math.toDegrees(Math.atan2(lon - p.longitude, lat - p.latitude)) + 360) + " of " + p.name + ", " + p.country;
                String id = "sq" + h + n;
                features.add(o("id", id, "properties", o("mag", mag, "place", place, "time", (h * 3600 + (long) (3600 * WeatherModel.noise(0, 0, 22 + n, h))) * 1000L,
                        "url", "https://earthquake.usgs.gov/earthquakes/eventpage/" + id, "title", "M " + mag + " - " + place, "sig", (int) Math.round(mag * mag * 20)),
                        "geometry", o("coordinates", new double[]{WeatherModel.round1(lon), WeatherModel.round1(lat), depth})));
            }
        }
        // Only a subset of the USGS GeoJSON summary feed's properties is filled, and the
        // collection has no metadata or bbox member as the real feed does.
        return o("type", "FeatureCollection", "features", features);
    }

    // ---- JMA feeds: the quakes near Japan and a volcano report a day ----

    List<String[]> jmaEvents() {
        List<String[]> events = new ArrayList<>();
        long day = now() / 86400;
        for (long d = day - 2; d <= day; d++) {
            WeatherModel.Place p = model.byKey("top-35.690-139.692");
            double lat = 31 + 12 * WeatherModel.noise(0, 0, 30, d), lon = 130 + 12 * WeatherModel.noise(0, 0, 31, d);
            double mag = WeatherModel.round1(3 + 3 * WeatherModel.noise(0, 0, 32, d));
            // The Atom feed's time, and the RSS pubDate.
            String time = format("yyyy-MM-dd'T'HH:mm:ss'Z'", d * 86400 + 3600 * 3, TimeZone.getTimeZone("UTC"));
            String pubDate = format("EEE, dd MMM yyyy HH:mm:ss Z", d * 86400 + 3600 * 3, p.zone);
            events.add(new String[]{"VXSE53_" + d, "Earthquake information", time, String.format(Locale.US, "%.1f,%.1f", lat, lon), String.valueOf(mag), pubDate});
            events.add(new String[]{"VFVO51_" + d, "Volcano information", time, "Sakurajima", String.valueOf(1 + d % 3), pubDate});
        }
        return events;
    }

    String jmaFeed() {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<feed xmlns=\"http://www.w3.org/2005/Atom\">\n<title>eqvol</title>\n");
        for (String[] e : jmaEvents()) {
            String url = "https://www.data.jma.go.jp/developer/xml/data/" + e[0] + ".xml";
            x.append("<entry><title>").append(e[1]).append("</title><id>").append(url).append("</id><updated>").append(e[2])
                    .append("</updated><author><name>JMA</name></author><link type=\"application/xml\" href=\"").append(url)
                    .append("\"/><content type=\"text\">").append(e[1]).append(": ").append(e[3]).append("</content></entry>\n");
        }
        return x.append("</feed>\n").toString();
    }

    String jmaEntry(String file) {
        for (String[] e : jmaEvents()) {
            if ((e[0] + ".xml").equals(file)) {
                // Unlike real JMA XML, these reports carry no namespaces and no Control or Head
                // section. They also give coordinates as plain "lat,lon" text instead of the ISO
                // 6709 form the real reports use.
                return e[0].startsWith("VXSE")
                        ? "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<Report><Body><Earthquake><OriginTime>" + e[2] + "</OriginTime><Hypocenter><Area><Name>Near "
                        + e[3] + "</Name><Coordinate description=\"" + e[3] + "\">" + e[3] + "</Coordinate></Area></Hypocenter><Magnitude type=\"Mj\" description=\"M"
                        + e[4] + "\">" + e[4] + "</Magnitude></Earthquake></Body></Report>\n"
                        : "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<Report><Body><VolcanoInfoContent><VolcanoHeadline>Level " + e[4] + " at " + e[3]
                        + "</VolcanoHeadline><VolcanoActivity>Eruptions possible around the crater.</VolcanoActivity><NextAdvisory>Next report tomorrow.</NextAdvisory>"
                        + "</VolcanoInfoContent><VolcanoInfo><Item><Areas><Area><Name>" + e[3] + "</Name><CraterName>Minamidake</CraterName>"
                        + "<CraterCoordinate description=\"31.58,130.66\">31.58,130.66</CraterCoordinate></Area></Areas></Item></VolcanoInfo></Body></Report>\n";
            }
        }
        return null;
    }

    String jmaRss() {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<rss version=\"2.0\"><channel><title>JMA</title>\n");
        for (String[] e : jmaEvents()) {
            x.append("<item><title>").append(e[1]).append(": ").append(e[3]).append("</title><link>https://www.data.jma.go.jp/developer/xml/data/")
                    .append(e[0]).append(".xml</link><pubDate>").append(e[5]).append("</pubDate></item>\n");
        }
        return x.append("</channel></rss>\n").toString();
    }

    static final String[] WEATHER_LABELS = {"01_sunny_day", "02_sunny_night", "03_partly_cloudy_day", "04_partly_cloudy_night",
            "05_overcast", "06_rainy", "07_thundery_rainy", "08_snowy", "09_thundery_snowy", "10_haily", "11_foggy", "12_hot", "13_cold", "14_windy"};

    /**
     * A widget theme package in the layout the package reader reads: digits, weather icons,
     * backgrounds and foregrounds by weather (with their JSON index), the theme's picture slots and
     * its function buttons, each a plain picture of its own shade, the package's name setting it.
     */
    /** An entry of a fixed time, so that a package is the same bytes (and md5) at every request. */
    static java.util.zip.ZipEntry entry(String name) {
        java.util.zip.ZipEntry entry = new java.util.zip.ZipEntry(name);
        entry.setTime(0);
        return entry;
    }

    static byte[] themeZip(String name) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
                List<String> pictures = new ArrayList<>();
                for (String digit : "0 1 2 3 4 5 6 7 8 9 degree negative".split(" ")) {
                    pictures.add("digit/digit_" + digit + ".png");
                }
                Map<String, Object> index = new LinkedHashMap<>();
                for (String label : WEATHER_LABELS) {
                    pictures.add("weather_icon/ic_weather_code_" + label + ".png");
                    pictures.add("background/bg_" + label + ".png");
                    pictures.add("foreground/fg_" + label + ".png");
                    index.put("ic_weather_code_" + label, "_" + label + ".png");
                }
                for (int i = 0; i < 20; i++) {
                    pictures.add(String.format(Locale.US, "wrv_ui_iv/wrv_ui_iv_%02d.png", i));
                }
                for (String function : new String[]{"location", "refresh", "theme"}) {
                    pictures.add("function/wrv_func_" + function + ".png");
                }
                for (String picture : pictures) {
                    zip.putNextEntry(entry(picture));
                    zip.write(png((name + picture).hashCode()));
                }
                for (String part : new String[]{"background", "foreground"}) {
                    zip.putNextEntry(entry(part + "/" + part + ".json"));
                    String prefix = part.equals("background") ? "bg" : "fg";
                    Map<String, Object> named = new LinkedHashMap<>();
                    index.forEach((label, file) -> named.put(label, prefix + file));
                    zip.write(new Gson().toJson(named).getBytes(StandardCharsets.UTF_8));
                }
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 16 x 16 PNG of one solid grey chosen by the seed. */
    static byte[] png(int seed) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            int grey = 96 + Math.floorMod(seed, 128);
            for (int y = 0; y < 16; y++) {
                raw.write(0);
                for (int x = 0; x < 16; x++) {
                    raw.write(new byte[]{(byte) grey, (byte) grey, (byte) (grey + 40)});
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            byte[] buffer = new byte[4096];
            int length = deflater.deflate(buffer);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            chunk(png, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
            chunk(png, "IDAT", java.util.Arrays.copyOf(buffer, length));
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
