/*
 * Re-exports the banner close button's padding dimension from the app's R class for the ads code.
 */
package promo.ads.sdk.core.res;

import weather.forecast.barometer.storm.radar.R;

/** Resources of the ads views. */
public final class PromotionResourceIds {
    private PromotionResourceIds() {}

    public static final int promotion_ads_banner_close_padding = R.dimen.promotion_ads_banner_close_padding;
}
