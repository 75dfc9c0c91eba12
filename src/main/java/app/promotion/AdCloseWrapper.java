/*
 * Turns an ad's close event into a jump to the main fragment through the dismiss callback; opening
 * does nothing.
 */
package app.promotion;

import app.ads.callbacks.AdListener2;
import app.weather.settings.click.DatasourceSettingsHolder;

/**
 * Callback when ad closed.<br />
 */
public class AdCloseWrapper implements AdListener2 {
    public final PromotionLauncher.AdDismissCallback callback;

    public AdCloseWrapper(PromotionLauncher.AdDismissCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOpened() {
    }

    @Override
    public void onClosed() {
        // The callback must be a DatasourceSettingsHolder, or the cast throws.
        if (callback != null)
            ((DatasourceSettingsHolder) callback).datasource.item.jumpMainFragment();
    }
}
