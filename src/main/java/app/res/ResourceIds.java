package app.res;

import weather.forecast.barometer.storm.radar.R;

/** View ids the code names through this class. */
public final class ResourceIds {
    private ResourceIds() {}

    public static final int iv_gift_cover = R.id.iv_gift_cover;
}
