package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.navigator.PointNavigatorView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds direct references to the card pager layout. viewPager is the androidx.viewpager ViewPager,
 * not ViewPager2.
 */
public final class CardPagerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final CachedImageView firstImageView;
    public final CachedImageView secondImageView;
    public final PointNavigatorView pointNavigator;
    public final ViewPager viewPager;
    public final CachedImageView thirdImageView;
    public final CachedImageView fourthImageView;
    public final MarqueeTextView textView;

    /**
     * The first two image views come before pointNavigator. The third and fourth come after the
     * second ConstraintLayout argument, so argument order matters.
     */
    public CardPagerBinding(ConstraintLayout constraintLayout, CachedImageView cachedImageView, CachedImageView cachedImageView2, PointNavigatorView pointNavigatorView, ViewPager viewPager, ConstraintLayout constraintLayout2, CachedImageView cachedImageView3, CachedImageView cachedImageView4, MarqueeTextView marqueeTextView) {
        this.root = constraintLayout;
        this.firstImageView = cachedImageView;
        this.secondImageView = cachedImageView2;
        this.pointNavigator = pointNavigatorView;
        this.viewPager = viewPager;
        this.thirdImageView = cachedImageView3;
        this.fourthImageView = cachedImageView4;
        this.textView = marqueeTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
