/*
 * Acts as the ad listener for the data source switch and holds the DatasourceSettingsItem whose
 * confirm dialog started the rewarded ad load.
 */
package fenvaro.lib.weather.base.base_settings;

import app.promotion.PromotionLauncher;

public class RewardedAdCallback implements PromotionLauncher.Listener{

    public final DatasourceSettingsItem item;

    public RewardedAdCallback(DatasourceSettingsItem item) {

        this.item = item;
    }

}
