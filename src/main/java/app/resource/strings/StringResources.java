/*
 * Holds int aliases for sixteen compass direction texts, one per point of a sixteen-point compass,
 * each read from the R.string field of the same name. Another class with the same simple name sits
 * in app.res.drawable.
 */
package app.resource.strings;

import weather.forecast.barometer.storm.radar.R;

/** Texts the code names through this class. */
public final class StringResources {
    /**
     * No instances; the fields are read through the class name.
     */
    private StringResources() {}

    /**
     * The fields run in alphabetical order, not clockwise, so their order says nothing about
     * angle. Code that turns a bearing into a text needs its own ordered table of these ids.
     */
    public static final int Yahoo_weather_east = R.string.Yahoo_weather_east;
    public static final int Yahoo_weather_east_north_east = R.string.Yahoo_weather_east_north_east;
    public static final int Yahoo_weather_east_south_east = R.string.Yahoo_weather_east_south_east;
    public static final int Yahoo_weather_north = R.string.Yahoo_weather_north;
    public static final int Yahoo_weather_north_east = R.string.Yahoo_weather_north_east;
    public static final int Yahoo_weather_north_north_east = R.string.Yahoo_weather_north_north_east;
    public static final int Yahoo_weather_north_north_west = R.string.Yahoo_weather_north_north_west;
    public static final int Yahoo_weather_north_west = R.string.Yahoo_weather_north_west;
    public static final int Yahoo_weather_south = R.string.Yahoo_weather_south;
    public static final int Yahoo_weather_south_east = R.string.Yahoo_weather_south_east;
    public static final int Yahoo_weather_south_south_east = R.string.Yahoo_weather_south_south_east;
    public static final int Yahoo_weather_south_south_west = R.string.Yahoo_weather_south_south_west;
    public static final int Yahoo_weather_south_west = R.string.Yahoo_weather_south_west;
    public static final int Yahoo_weather_west = R.string.Yahoo_weather_west;
    public static final int Yahoo_weather_west_north_west = R.string.Yahoo_weather_west_north_west;
    public static final int Yahoo_weather_west_south_west = R.string.Yahoo_weather_west_south_west;
}
