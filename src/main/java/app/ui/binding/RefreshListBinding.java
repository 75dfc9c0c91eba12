/*
 * Holds the views of a list screen whose root is a SwipeRefreshConstrainLayout, so getRoot returns
 * that type rather than ConstraintLayout. The constructor stores a RecyclerView, a BannerAdsLayout
 * and a CachedImageView and FontScaleTextView header pair. It does no lookups, and a null argument
 * stays null in its field.
 */
package app.ui.binding;

import androidx.recyclerview.widget.RecyclerView;

import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.nest_scroll.SwipeRefreshConstrainLayout;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import androidx.viewbinding.ViewBinding;

public final class RefreshListBinding implements ViewBinding {
    public final SwipeRefreshConstrainLayout refreshLayout;

    public final RecyclerView list;

    public final BannerAdsLayout adsBanner;

    public final CachedImageView imageHeader;

    public final FontScaleTextView textHeader;

    public RefreshListBinding(SwipeRefreshConstrainLayout refreshLayout,
                              RecyclerView list, BannerAdsLayout adsBanner,
                              CachedImageView imageHeader,
                              FontScaleTextView textHeader) {
        this.refreshLayout = refreshLayout;
        this.list = list;
        this.adsBanner = adsBanner;
        this.imageHeader = imageHeader;
        this.textHeader = textHeader;
    }

    @Override
    public SwipeRefreshConstrainLayout getRoot() {
        return refreshLayout;
    }
}
