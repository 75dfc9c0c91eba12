package app.weather.base.core;

import weather.forecast.barometer.storm.radar.R;

/** Styles the code names through this class. */
public final class Styles {
    private Styles() {}

    public static final int AlertDialogTheme = R.style.AlertDialogTheme;
    public static final int AlertDialogTheme_Anim = R.style.AlertDialogTheme_Anim;
}
