/*
 * Gathers a pager card's views: a ViewPager with a PointNavigatorView, four CachedImageViews
 * around it and a MarqueeTextView title, all under a ConstraintLayout root. The class has no bind
 * or inflate method of its own, so whatever creates it must look the views up first and pass them
 * in.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.navigator.PointNavigatorView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;
import androidx.viewbinding.ViewBinding;

public final class CardPagerBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CachedImageView leftImageView;
    public final CachedImageView rightImageView;
    public final PointNavigatorView pointNavigator;
    public final ViewPager viewPager;
    public final CachedImageView topImageView;
    public final CachedImageView bottomImageView;
    public final MarqueeTextView titleTextView;

    /**
     * The left and right image views come before pointNavigator. The top and bottom ones come after the
     * second ConstraintLayout argument, so argument order matters.
     */
    public CardPagerBinding(ConstraintLayout constraintLayout, CachedImageView cachedImageView, CachedImageView cachedImageView2, PointNavigatorView pointNavigatorView, ViewPager viewPager, ConstraintLayout constraintLayout2, CachedImageView cachedImageView3, CachedImageView cachedImageView4, MarqueeTextView marqueeTextView) {
        // rootView is what getRoot returns, so the first argument must be the outermost view of
        // the layout, not the second ConstraintLayout argument.
        this.rootView = constraintLayout;
        this.leftImageView = cachedImageView;
        this.rightImageView = cachedImageView2;
        this.pointNavigator = pointNavigatorView;
        this.viewPager = viewPager;
        this.topImageView = cachedImageView3;
        this.bottomImageView = cachedImageView4;
        this.titleTextView = marqueeTextView;
    }

    /**
     * The return type narrows ViewBinding's View to ConstraintLayout, so callers can use
     * layout-specific methods without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
