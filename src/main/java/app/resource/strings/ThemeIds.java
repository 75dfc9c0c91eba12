/*
 * Despite the class name, holds int aliases for air-quality string resources, each read from the
 * R.string field of the same name: two sets of six level texts plus a no-data text. The ThemeIds
 * in app.res holds icon ids instead, so an import must name the right package.
 */
package app.resource.strings;

import weather.forecast.barometer.storm.radar.R;

/** Texts the code names through this class. */
public final class ThemeIds {
    private ThemeIds() {}

    public static final int Accu_AirQualityDescription = R.string.Accu_AirQualityDescription;
    public static final int Accu_Excellent = R.string.Accu_Excellent;
    public static final int Accu_Good = R.string.Accu_Good;
    public static final int Accu_LightPollution = R.string.Accu_LightPollution;
    public static final int Accu_ModeratePollution = R.string.Accu_ModeratePollution;
    public static final int Accu_SeriousPollution = R.string.Accu_SeriousPollution;
    public static final int Accu_SeverePollution = R.string.Accu_SeverePollution;
    /**
     * Wech_aqi_no_data is the only entry here that isn't one of the level texts.
     */
    public static final int Wech_aqi_no_data = R.string.Wech_aqi_no_data;
    public static final int co_air_detail_good = R.string.co_air_detail_good;
    public static final int co_air_detail_hazardous = R.string.co_air_detail_hazardous;
    public static final int co_air_detail_moderate = R.string.co_air_detail_moderate;
    public static final int co_air_detail_unhealthy = R.string.co_air_detail_unhealthy;
    public static final int co_air_detail_unhealthy_to_sensitive_people = R.string.co_air_detail_unhealthy_to_sensitive_people;
    public static final int co_air_detail_very_unhealthy = R.string.co_air_detail_very_unhealthy;
}
