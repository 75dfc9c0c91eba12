package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.ui_component.cos_view.cf_switch_view.CFTextView;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Fields are final and assigned once. This binding only holds references and does no lookups
 * itself.
 */
public final class MainFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final View divider;

    public final CFTextView textA;

    public final CFTextView textB;

    public final Group group;

    public final CachedImageView imageA;

    public final RecyclerView list;

    public final FontScaleTextView labelA;

    public final FontScaleTextView labelWeatherA;

    public final CachedImageView imageB;

    public final CachedImageView imageC;

    public final CachedImageView imageD;

    public final CachedImageView imageE;

    public final MarqueeTextView textWeatherA;

    /**
     * Order matters. imageA comes before list, and imageB to imageE come after adsBanner. With
     * five CachedImageView and two CFTextView arguments, a swap compiles and binds the wrong view.
     */
    public MainFragmentBinding(ConstraintLayout rootView,
                               ConstraintLayout layoutMain,
                               View divider, CFTextView textA,
                               CFTextView textB, Group group,
                               CachedImageView imageA,
                               RecyclerView list, FontScaleTextView labelA,
                               FontScaleTextView labelWeatherA,
                               BannerAdsLayout adsBanner,
                               CachedImageView imageB,
                               CachedImageView imageC,
                               CachedImageView imageD, CachedImageView imageE,
                               MarqueeTextView textWeatherA) {
        this.rootView = rootView;
        this.divider = divider;
        this.textA = textA;
        this.textB = textB;
        this.group = group;
        this.imageA = imageA;
        this.list = list;
        this.labelA = labelA;
        this.labelWeatherA = labelWeatherA;
        this.imageB = imageB;
        this.imageC = imageC;
        this.imageD = imageD;
        this.imageE = imageE;
        this.textWeatherA = textWeatherA;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
