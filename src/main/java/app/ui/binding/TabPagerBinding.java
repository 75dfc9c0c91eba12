package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Pairs a ViewPager with a TabLayout. toolbarView is a nested binding, so its views are reached
 * through it.
 */
public final class TabPagerBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ToolbarBinding toolbarView;

    public final TabLayout tabLayout;

    public final ViewPager container;

    /**
     * adsBanner comes last here, while other bindings take it second.
     */
    public TabPagerBinding(ConstraintLayout rootView, ToolbarBinding toolbarView,
                           TabLayout tabLayout, ViewPager container, BannerAdsLayout adsBanner) {
        this.rootView = rootView;
        this.toolbarView = toolbarView;
        this.tabLayout = tabLayout;
        this.container = container;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
