/*
 * Feeds each weather and hazard mapper a small hand-written answer in its source's JSON or XML
 * shape, parsed with Gson or with the managers' own parsers, and checks what comes out. The tests
 * run under Robolectric so that Android classes such as Color and string resources resolve. The
 * cases cover items that must be dropped, unit and time conversions on Tokyo's clock, and the
 * fallback values used for missing fields.
 */
package accu.weather.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;

import androidx.core.util.Pair;
import androidx.transition.ViewGroupUtilsApi14;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.TimeZone;

import app.data.remote.DayDateFormatter;
import app.data.remote.TokyoDateFormatter;
import app.jma.earthquake.card.JmaReportDataManager;
import app.jma.earthquake.card.JmaVolcanoEarthquakeDataManager;
import app.resource.strings.StringResources;
import app.weather.model.DailyForecast;
import app.weather.model.HourlyForecast;
import app.weather.model.Location2;
import app.weather.model.WeatherAlert;
import app.weather.model.WeatherForecast;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonAlertBean;
import fenvaro.lib.weather.weather_data_api.bean.open_weather._JsonOneCall;
import fenvaro.lib.weather.weather_data_api.bean.usgs._JsonEarthquakeList;
import fenvaro.lib.weather.weather_data_api.bean.world_air_quality_index_project._JsonAirQualityBean_waqi;
import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonDaily;
import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonHourly;
import fenvaro.lib.weather.weather_data_api.bean.world_weather_online._ApiResult_WeatherUpdate;

/** The mappers read each source's answer into what the screens show, on small answers of its shape. */
@RunWith(RobolectricTestRunner.class)
public class MappersTest {
    /**
     * Tokyo is UTC+9 with no daylight saving, so the local midnights and clock hours below are
     * fixed offsets from UTC.
     */
    private static final TimeZone TOKYO = TimeZone.getTimeZone("Asia/Tokyo");

    @Test
    public void weatherBitDaysStartAtLocalMidnightAndHoursKnowTheNight() {
        _JsonDaily daily = new Gson().fromJson("{\"data\":["
                + "{\"valid_date\":\"2026-12-18\",\"ts\":1766000000,\"max_temp\":11.4,\"min_temp\":2.1,\"pop\":30,\"snow\":50,"
                + "\"weather\":{\"code\":600,\"description\":\"Light snow\"}},"
                + "{\"valid_date\":\"2026-12-19\",\"ts\":1766086400,\"max_temp\":9,\"min_temp\":1}]}", _JsonDaily.class);
        ArrayList<DailyForecast> days = WeatherBitMapper.toDailyForecasts(daily, 7, 0L, TOKYO, "en");
        // The day without its weather is left out.
        assertEquals(1, days.size());
        DailyForecast day = days.get(0);
        // The expected value is local midnight of valid_date on Tokyo's clock, not ts times 1000,
        // so the day's time comes from its date.
        assertEquals(1797519600000L, day.timestamp);
        assertEquals(11.4, day.maxTemp, 0);
        assertEquals(2.1, day.minTemp, 0);
        assertEquals("Light snow", day.summary);

        _JsonHourly hourly = new Gson().fromJson("{\"data\":["
                + "{\"ts\":1766034000,\"pod\":\"n\",\"temp\":-1.5,\"weather\":{\"code\":800,\"description\":\"Clear sky\"}},"
                + "{\"ts\":1766055600,\"pod\":\"d\",\"temp\":4,\"weather\":{\"code\":800,\"description\":\"Clear sky\"}}]}", _JsonHourly.class);
        ArrayList<HourlyForecast> hours = WeatherBitMapper.toHourlyForecasts(hourly, 7, 0L, TOKYO, "en");
        assertEquals(-1.5, hours.get(0).temperature, 0);
        // isDaytime follows pod: "n" gives night and "d" gives day.
        assertFalse(hours.get(0).isDaytime);
        assertTrue(hours.get(1).isDaytime);
        // Hours keep ts in seconds times 1000, so 1766055600 becomes 1766055600000.
        assertEquals(1766055600000L, hours.get(1).timestamp);
    }

    @Test
    public void accuWeatherAlertsKeepTheirFirstAreaAndDropThoseWithout() {
        ArrayList<_JsonAlertBean> beans = new Gson().fromJson("["
                + "{\"AlertID\":42,\"Description\":{\"Localized\":\"\",\"English\":\"Wind Advisory\"},\"Priority\":1,"
                + "\"Color\":{\"Red\":255,\"Green\":69,\"Blue\":0},\"Source\":\"Stand-in\",\"Area\":["
                + "{\"Name\":\"Kanto\",\"EpochStartTime\":1766000000,\"EpochEndTime\":1766086400,\"Summary\":\"Gusts\",\"Text\":\"Gusts up to 60 km/h\"},"
                + "{\"Name\":\"Tohoku\"}]},"
                + "{\"AlertID\":43,\"Description\":{\"English\":\"Flood Watch\"},\"Area\":[]}]", new TypeToken<ArrayList<_JsonAlertBean>>() {
        }.getType());
        // The second alert has an empty Area list and is dropped; the first keeps only its first
        // area, so Tohoku never appears.
        ArrayList<WeatherAlert> alerts = AccuWeatherMapper.toAlerts(beans, 7, 0L);
        assertEquals(1, alerts.size());
        WeatherAlert alert = alerts.get(0);
        // Localized is empty, so the title falls back to the English description.
        assertEquals("Wind Advisory", alert.title);
        assertEquals("Kanto", alert.area);
        // EpochEndTime is in seconds and comes out in milliseconds.
        assertEquals(1766086400000L, alert.endTime);
        assertEquals(Color.rgb(255, 69, 0), alert.color);
        assertEquals("Gusts up to 60 km/h", alert.text);
    }

    @Test
    public void waqiReadsTheIndexAndThePollutantsItHas() {
        _JsonAirQualityBean_waqi answer = new Gson().fromJson("{\"status\":\"ok\",\"data\":{\"aqi\":\"123\","
                + "\"iaqi\":{\"pm25\":{\"v\":\"123\"},\"o3\":{\"v\":\"31.5\"}},"
                + "\"time\":{\"s\":\"2026-12-17 15:00:00\",\"iso\":\"2026-12-17T15:00:00+09:00\",\"v\":1797487200}}}", _JsonAirQualityBean_waqi.class);
        WeatherForecast air = AirQualityMapper.toAirQuality(answer, 7, 0L, TOKYO);
        // aqi and each reading arrive as strings and are parsed to numbers, so "31.5" gives 31.5.
        assertEquals(123, air.aqiValue, 0);
        assertEquals(123, air.pm25, 0);
        assertEquals(31.5, air.o3, 0);
        // A pollutant the station does not measure stays unknown.
        assertEquals(-1, air.so2, 0);
        assertEquals(WeatherForecast.defaultColorUnhealthySensitive, WeatherForecast.getAqiLevelColor(air.aqiValue));
        // A station without an ozone forecast keeps its days of PM2.5.
        answer.data.forecast = new Gson().fromJson("{\"daily\":{\"pm25\":[{\"day\":\"2026-12-17\",\"avg\":120},"
                + "{\"day\":\"2026-12-18\",\"avg\":90}]}}", _JsonAirQualityBean_waqi.OForecast.class);
        // With no o3 list, legacyHourly gets one entry per pm25 day, the 120 and 90 days here, so
        // 2.
        assertEquals(2, AirQualityMapper.toAirQuality(answer, 7, 0L, TOKYO).legacyHourly.size());

        answer.data.aqi = "-";
        // The "-" a station sends for a missing value becomes -1 rather than failing the parse.
        assertEquals(-1, AirQualityMapper.toAirQuality(answer, 7, 0L, TOKYO).aqiValue, 0);
        answer.data.time = null;
        // Without time the whole answer is rejected and null is returned, unlike a missing
        // reading, which only becomes -1.
        assertNull(AirQualityMapper.toAirQuality(answer, 7, 0L, TOKYO));
    }

    @Test
    public void worldWeatherOnlineDaysInCelsiusWithHoursOnTheLocalClock() {
        _ApiResult_WeatherUpdate answer = new Gson().fromJson("{\"data\":{\"weather\":["
                + "{\"date\":\"2026-12-18\",\"maxtempF\":\"50\",\"mintempF\":\"32\",\"sunHour\":\"8\","
                + "\"astronomy\":[{\"sunrise\":\"06:45 AM\",\"sunset\":\"04:30 PM\",\"moonrise\":\"10:00 AM\",\"moonset\":\"08:00 PM\"}],"
                + "\"hourly\":[{\"time\":\"300\",\"tempF\":\"35.6\",\"FeelsLikeC\":\"-1\",\"weatherCode\":\"113\",\"chanceofrain\":\"20\",\"chanceofsnow\":\"0\",\"chanceoffrost\":\"5\",\"chanceofthunder\":\"40\",\"weatherDesc\":[{\"value\":\"Clear\"}]},"
                + "{\"time\":\"1200\",\"tempF\":\"48.2\",\"FeelsLikeC\":\"8\",\"weatherCode\":\"116\",\"chanceofrain\":\"0\",\"chanceofsnow\":\"0\",\"chanceoffrost\":\"0\",\"chanceofthunder\":\"0\",\"weatherDesc\":[{\"value\":\"Partly cloudy\"}]}]},"
                + "{\"date\":\"18/12/2026\",\"maxtempF\":\"50\"}]}}", _ApiResult_WeatherUpdate.class);
        Pair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> forecast = WorldWeatherConverter.convertForecast(answer, 7, 0L, TOKYO);
        // The day whose date cannot be read is left out.
        assertEquals(1, forecast.second.size());
        DailyForecast day = forecast.second.get(0);
        // This is the same local midnight as the WeatherBit day above, because both dates name the
        // same day in Tokyo.
        assertEquals(1797519600000L, day.timestamp);
        // Fahrenheit to Celsius: (50 - 32) * 5 / 9 = 10, and 32 gives 0.
        assertEquals(10, day.maxTemp, 1e-9);
        assertEquals(0, day.minTemp, 1e-9);
        ArrayList<HourlyForecast> hours = forecast.first;
        assertEquals(2, hours.size());
        // time is hhmm without leading zeros: "300" is 03:00 and "1200" is 12:00, added to the
        // day's local midnight.
        assertEquals(1797519600000L + 3 * 3600_000L, hours.get(0).timestamp);
        // (35.6 - 32) * 5 / 9 = 2 degrees Celsius.
        assertEquals(2, hours.get(0).temperature, 1e-9);
        // 03:00 lies before the 06:45 AM sunrise in astronomy, while 12:00 lies between sunrise
        // and sunset.
        assertFalse(hours.get(0).isDaytime);
        assertEquals(1797519600000L + 12 * 3600_000L, hours.get(1).timestamp);
        assertTrue(hours.get(1).isDaytime);
        // An answer with no data gives null for both lists, not empty lists.
        assertEquals(new Pair<>(null, null), WorldWeatherConverter.convertForecast(new _ApiResult_WeatherUpdate(), 7, 0L, TOKYO));

        // An hour without its chance of thunder keeps the forecast.
        answer.data.weather.get(0).hourly.get(1).chanceofthunder = null;
        assertEquals(2, WorldWeatherConverter.convertForecast(answer, 7, 0L, TOKYO).first.size());
    }

    @Test
    public void windBearingsNameTheCompassPointAroundThem() {
        // Bearings map to 16 points 22.5 degrees apart: 5 is nearest N at 0, 40 nearest NE at 45,
        // and 330 nearest NNW at 337.5.
        assertEquals("N", WeatherBitMapper.compassDirection(5));
        assertEquals("NE", WeatherBitMapper.compassDirection(40));
        assertEquals("NNW", WeatherBitMapper.compassDirection(330));
        Context context = RuntimeEnvironment.getApplication();
        // getWindDirection returns the localized name from string resources rather than the
        // abbreviation, which is why the Robolectric context is needed.
        assertEquals(context.getString(StringResources.Yahoo_weather_north_north_west), WorldWeatherConverter.getWindDirection(330));
    }

    @Test
    public void openWeatherKnowsTheNightByItsIconAndStartsDaysAtLocalMidnight() {
        _JsonOneCall call = new Gson().fromJson("{\"hourly\":["
                + "{\"dt\":1797526800,\"temp\":-1.5,\"pop\":0.3,\"weather\":[{\"id\":800,\"description\":\"clear sky\",\"icon\":\"01n\"}]},"
                + "{\"dt\":1797548400,\"temp\":6,\"pop\":0,\"weather\":[]}],"
                + "\"daily\":[{\"dt\":1797555600,\"sunrise\":1797544000,\"sunset\":1797579000,\"pop\":0.5,\"rain\":2,\"snow\":1,"
                + "\"temp\":{\"min\":1,\"max\":9},\"weather\":[{\"id\":600,\"description\":\"light snow\",\"icon\":\"13d\"}]}]}", _JsonOneCall.class);
        Pair<ArrayList<HourlyForecast>, ArrayList<DailyForecast>> forecast = ViewGroupUtilsApi14.toOneCallForecast(call, 7, 0L, TOKYO);
        // The hour without its weather is left out.
        assertEquals(1, forecast.first.size());
        HourlyForecast hour = forecast.first.get(0);
        // Night is read from the trailing n of the icon code, "01n" here.
        assertFalse(hour.isDaytime);
        // dt is in seconds and comes out times 1000.
        assertEquals(1797526800000L, hour.timestamp);
        assertEquals(-1.5, hour.temperature, 0);
        DailyForecast day = forecast.second.get(0);
        // The day's dt lies 36000 seconds, ten hours, after the expected value, which is that
        // day's midnight in Tokyo.
        assertEquals(1797519600000L, day.timestamp);
        assertEquals(9, day.maxTemp, 0);
        assertEquals(1, day.minTemp, 0);
        // sunset is in seconds and comes out times 1000.
        assertEquals(1797579000000L, day.sunset);
    }

    @Test
    public void usgsQuakesKeepTheirPlaceAndAreColouredByMagnitude() {
        _JsonEarthquakeList list = new Gson().fromJson("{\"features\":["
                + "{\"id\":\"us1\",\"properties\":{\"mag\":5.2,\"place\":\"40 km E of Hachinohe\",\"time\":1797500000000},"
                + "\"geometry\":{\"coordinates\":[141.9,40.5,35]}},"
                + "{\"id\":\"us2\",\"properties\":{\"mag\":3.1},\"geometry\":{\"coordinates\":[139.7,35.6,10]}},"
                + "{\"id\":\"us3\",\"properties\":{\"mag\":1.0},\"geometry\":{\"coordinates\":[139.7,35.6,10]}},"
                + "{\"id\":\"us4\",\"properties\":{\"mag\":6},\"geometry\":{\"coordinates\":[139.7]}}]}", _JsonEarthquakeList.class);
        // us4 has only a longitude in its coordinates.
        ArrayList<Location2> quakes = ViewGroupUtilsApi14.toQuakes(list, 0L);
        // The quake without a full position is left out.
        assertEquals(3, quakes.size());
        Location2 quake = quakes.get(0);
        assertEquals("40 km E of Hachinohe", quake.name);
        // GeoJSON orders coordinates as longitude, latitude, depth, so 40.5 is the latitude and
        // 141.9 the longitude.
        assertEquals(40.5, quake.latitude, 0);
        assertEquals(141.9, quake.longitude, 0);
        // elevation carries the magnitude, not the depth of 35.
        assertEquals(5.2, quake.elevation, 0);
        // rank holds an ARGB colour chosen by magnitude, and 5.2, 3.1 and 1.0 each get a different
        // one.
        assertEquals(0xFFE53935, quake.rank);
        assertEquals(0xFFFB8C00, quakes.get(1).rank);
        assertEquals(0xFFFDD835, quakes.get(2).rank);
    }

    @Test
    public void jmaFeedsKeepTheReportsTheyKnow() throws Exception {
        String feed = "<?xml version=\"1.0\" encoding=\"utf-8\"?><feed><title>eqvol</title>"
                + entry("Earthquake information", "VXSE53_1", "Near 35.6,139.7") + entry("Volcano information", "VFVO51_1", "Sakurajima")
                + entry("Tsunami information", "VTSE41_1", "None") + entry("Volcano information", "VFVO53_1", "") + "</feed>";
        // parseResponse is loosely typed, so its result is cast to the list type this manager
        // builds.
        @SuppressWarnings("unchecked")
        ArrayList<DayDateFormatter> reports = (ArrayList<DayDateFormatter>) JmaVolcanoEarthquakeDataManager.INSTANCE.loaderCallback
                .parseResponse(new ByteArrayInputStream(feed.getBytes(StandardCharsets.UTF_8)));
        // An unknown kind of report and one without its text are left out.
        assertEquals(2, reports.size());
        assertEquals(3, reports.get(0).dayCount);
        // sourceDate holds the entry's content text.
        assertEquals("Near 35.6,139.7", reports.get(0).sourceDate);
        assertEquals(1, reports.get(1).dayCount);
        // The feed's times are UTC; the card shows them on Tokyo's clock.
        assertTrue(DayDateFormatter.formatDayTime(reports.get(0).note).contains("12:00:00"));

        String rss = "<?xml version=\"1.0\" encoding=\"utf-8\"?><rss><channel><title>JMA</title>"
                + "<item><title>Earthquake information</title><link>https://jma/VXSE53_1.xml</link><pubDate>Fri, 18 Dec 2026 12:00:00 +0900</pubDate></item>"
                + "<item><title>No link</title></item></channel></rss>";
        @SuppressWarnings("unchecked")
        ArrayList<TokyoDateFormatter> items = (ArrayList<TokyoDateFormatter>) JmaReportDataManager.INSTANCE.loadCallback
                .parseResponse(new ByteArrayInputStream(rss.getBytes(StandardCharsets.UTF_8)));
        // The item without a link is dropped, leaving one.
        assertEquals(1, items.size());
        assertEquals("Earthquake information", items.get(0).title);
    }

    /**
     * Builds one Atom entry whose id and link both point at the report's XML file, named by its
     * report code, with a fixed UTC update time.
     */
    private static String entry(String title, String report, String content) {
        String url = "https://www.data.jma.go.jp/developer/xml/data/" + report + ".xml";
        return "<entry><title>" + title + "</title><id>" + url + "</id><updated>2026-12-18T03:00:00Z</updated>"
                + "<link type=\"application/xml\" href=\"" + url + "\"/><content type=\"text\">" + content + "</content></entry>";
    }
}
