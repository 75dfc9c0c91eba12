/*
 * Exposes the app's fragment open and close animation resources as constants, an enter and exit
 * pair for each direction.
 */
package lib.weather.core.base;

import weather.forecast.barometer.storm.radar.R;

/** The page change animations. */
public final class AnimIds {
    private AnimIds() {}

    public static final int fg_open_enter = R.anim.fg_open_enter;
    public static final int fg_open_exit = R.anim.fg_open_exit;
    public static final int fg_close_enter = R.anim.fg_close_enter;
    public static final int fg_close_exit = R.anim.fg_close_exit;
}
