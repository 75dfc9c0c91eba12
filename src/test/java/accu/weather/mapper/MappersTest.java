package accu.weather.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.TimeZone;

import app.weather.model.DailyForecast;
import app.weather.model.HourlyForecast;
import app.weather.model.WeatherAlert;
import app.weather.model.WeatherForecast;
import fenvaro.lib.weather.weather_data_api.bean.accu_weather._JsonAlertBean;
import fenvaro.lib.weather.weather_data_api.bean.world_air_quality_index_project._JsonAirQualityBean_waqi;
import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonDaily;
import fenvaro.lib.weather.weather_data_api.bean.weather_bit._JsonHourly;

/** The mappers read each source's answer into what the screens show (job D1), on small answers of its shape. */
@RunWith(RobolectricTestRunner.class)
public class MappersTest {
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
        assertEquals(1797519600000L, day.timestamp);
        assertEquals(11.4, day.maxTemp, 0);
        assertEquals(2.1, day.minTemp, 0);
        assertEquals("Light snow", day.summary);

        _JsonHourly hourly = new Gson().fromJson("{\"data\":["
                + "{\"ts\":1766034000,\"pod\":\"n\",\"temp\":-1.5,\"weather\":{\"code\":800,\"description\":\"Clear sky\"}},"
                + "{\"ts\":1766055600,\"pod\":\"d\",\"temp\":4,\"weather\":{\"code\":800,\"description\":\"Clear sky\"}}]}", _JsonHourly.class);
        ArrayList<HourlyForecast> hours = WeatherBitMapper.toHourlyForecasts(hourly, 7, 0L, TOKYO, "en");
        assertEquals(-1.5, hours.get(0).temperature, 0);
        assertFalse(hours.get(0).isDaytime);
        assertTrue(hours.get(1).isDaytime);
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
        ArrayList<WeatherAlert> alerts = AccuWeatherMapper.toAlerts(beans, 7, 0L);
        assertEquals(1, alerts.size());
        WeatherAlert alert = alerts.get(0);
        assertEquals("Wind Advisory", alert.title);
        assertEquals("Kanto", alert.area);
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
        assertEquals(123, air.aqiValue, 0);
        assertEquals(123, air.pm25, 0);
        assertEquals(31.5, air.o3, 0);
        // A pollutant the station does not measure stays unknown.
        assertEquals(-1, air.so2, 0);
        assertEquals(WeatherForecast.defaultColorUnhealthySensitive, WeatherForecast.getAqiLevelColor(air.aqiValue));

        answer.data.aqi = "-";
        assertEquals(-1, AirQualityMapper.toAirQuality(answer, 7, 0L, TOKYO).aqiValue, 0);
        answer.data.time = null;
        assertNull(AirQualityMapper.toAirQuality(answer, 7, 0L, TOKYO));
    }
}
