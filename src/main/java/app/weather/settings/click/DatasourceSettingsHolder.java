/*
 * Ad-dismiss callback that holds a rewarded-ad callback in a final field and declares no methods
 * of its own.
 */
package app.weather.settings.click;

import app.promotion.PromotionLauncher;

import fenvaro.lib.weather.base.base_settings.RewardedAdCallback;

public class DatasourceSettingsHolder extends PromotionLauncher.AdDismissCallback {
    public final RewardedAdCallback datasource;

    public DatasourceSettingsHolder(RewardedAdCallback datasource) {
        this.datasource = datasource;
    }
}
