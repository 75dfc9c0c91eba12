/*
 * Copies fourteen ThemeIds constants into WeatherForecast's static air-quality color fields once,
 * when this class is initialized: seven light entries ordered invalid through hazardous, then
 * seven dark ones in the same order.
 */
package app.resource.strings;

import app.weather.model.WeatherForecast;

public class AirQualityDefaults {
    /**
     * A static final int with a constant initializer is inlined wherever it is read, so reading
     * defaultLevel alone never triggers the static block below.
     */
    public static final int defaultLevel = 0;

    static {
        WeatherForecast.colorInvalid = ThemeIds.Wech_aqi_no_data;
        WeatherForecast.colorGood = ThemeIds.Accu_Excellent;
        WeatherForecast.colorModerate = ThemeIds.Accu_Good;
        WeatherForecast.colorUnhealthySensitive = ThemeIds.Accu_LightPollution;
        WeatherForecast.colorUnhealthy = ThemeIds.Accu_ModeratePollution;
        WeatherForecast.colorVeryUnhealthy = ThemeIds.Accu_SeriousPollution;
        WeatherForecast.colorHazardous = ThemeIds.Accu_SeverePollution;
        // The dark invalid color takes a ThemeIds entry outside the co_air_detail family that the
        // other six dark entries use.
        WeatherForecast.colorDarkInvalid = ThemeIds.Accu_AirQualityDescription;
        WeatherForecast.colorDarkGood = ThemeIds.co_air_detail_good;
        WeatherForecast.colorDarkModerate = ThemeIds.co_air_detail_moderate;
        WeatherForecast.colorDarkUnhealthySensitive = ThemeIds.co_air_detail_unhealthy_to_sensitive_people;
        WeatherForecast.colorDarkUnhealthy = ThemeIds.co_air_detail_unhealthy;
        WeatherForecast.colorDarkVeryUnhealthy = ThemeIds.co_air_detail_very_unhealthy;
        WeatherForecast.colorDarkHazardous = ThemeIds.co_air_detail_hazardous;
    }

    public interface Marker {
    }

    public static class TextSource {
        public String getText() {
            throw null;
        }
    }
}
