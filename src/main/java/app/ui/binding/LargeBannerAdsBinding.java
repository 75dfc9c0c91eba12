/*
 * Wraps a layout whose root is a LargeBannerAdsView. The root field and getRoot both return that
 * same view, typed so no cast is needed.
 */
package app.ui.binding;

import fenvaro.lib.weather.base.base_view.ads.LargeBannerAdsView;
import androidx.viewbinding.ViewBinding;

public final class LargeBannerAdsBinding implements ViewBinding {
    public final LargeBannerAdsView root;

    public LargeBannerAdsBinding(LargeBannerAdsView largeBannerAdsView) {
        this.root = largeBannerAdsView;
    }

    @Override
    public LargeBannerAdsView getRoot() {
        return root;
    }
}
