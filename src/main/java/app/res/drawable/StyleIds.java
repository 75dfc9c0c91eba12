package app.res.drawable;

import weather.forecast.barometer.storm.radar.R;

/** Styles the code names through this class. */
public final class StyleIds {
    private StyleIds() {}

    public static final int DialogFullScreen = R.style.DialogFullScreen;
}
