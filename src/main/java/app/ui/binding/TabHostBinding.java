/*
 * Holds a tabbed screen's ConstraintLayout root, a nested toolbar binding, a content
 * ConstraintLayout, an AppBarLayout, a TabRecyclerView and a ViewPager2. The constructor only
 * assigns fields and takes adsBanner as its second argument. rootView and contentLayout are both
 * ConstraintLayout, so a swap between them compiles. getRoot returns the root passed in.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.ui_component.cos_view.tab_view.TabRecyclerView;
import androidx.viewbinding.ViewBinding;

public final class TabHostBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ToolbarBinding toolbar;

    public final ConstraintLayout contentLayout;

    public final AppBarLayout appBar;

    public final TabRecyclerView tabRecycler;

    /**
     * pager is a ViewPager2, while TabPagerBinding pairs a ViewPager with a TabLayout.
     */
    public final ViewPager2 pager;

    public TabHostBinding(ConstraintLayout rootView,
                          BannerAdsLayout adsBanner,
                          ToolbarBinding toolbar,
                          ConstraintLayout contentLayout,
                          AppBarLayout appBar, TabRecyclerView tabRecycler,
                          ViewPager2 pager) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
        this.appBar = appBar;
        this.tabRecycler = tabRecycler;
        this.pager = pager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
