package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Pairs a ViewPager with a TabLayout. toolbar is a nested binding, so its views are reached
 * through it.
 */
public final class TabPagerBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ToolbarBinding toolbar;

    public final TabLayout tabs;

    public final ViewPager pager;

    /**
     * adsBanner comes last here, while other bindings take it second.
     */
    public TabPagerBinding(ConstraintLayout rootView, ToolbarBinding toolbar,
                           TabLayout tabs, ViewPager pager, BannerAdsLayout adsBanner) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tabs = tabs;
        this.pager = pager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
