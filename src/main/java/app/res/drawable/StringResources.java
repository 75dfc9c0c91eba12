/*
 * Holds int aliases for eleven string resources, each read from the R.string field of the same
 * name. A class with the same simple name lives in app.resource.strings, so a file that uses both
 * must write one of them with its package.
 */
package app.res.drawable;

import weather.forecast.barometer.storm.radar.R;

/** Texts the code names through this class. */
public final class StringResources {
    private StringResources() {}

    /**
     * Accu_AirQualityDescription also appears in app.resource.strings.ThemeIds, and both fields
     * hold the same int.
     */
    public static final int Accu_AirQualityDescription = R.string.Accu_AirQualityDescription;
    public static final int Accu_Bullet_RelativeHumidity = R.string.Accu_Bullet_RelativeHumidity;
    public static final int Accu_CloudCover = R.string.Accu_CloudCover;
    public static final int Accu_Loading = R.string.Accu_Loading;
    public static final int Accu_NetworkConnectionError = R.string.Accu_NetworkConnectionError;
    public static final int Accu_Pressure = R.string.Accu_Pressure;
    public static final int Accu_Rain = R.string.Accu_Rain;
    public static final int Accu_Snow = R.string.Accu_Snow;
    public static final int Accu_Temperature = R.string.Accu_Temperature;
    public static final int Wech_edgemode_provider_severe_empty = R.string.Wech_edgemode_provider_severe_empty;
    public static final int Wech_wind = R.string.Wech_wind;
}
