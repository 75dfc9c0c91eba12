/*
 * Holds the views of a main pager screen: an AppBarLayout with a tab list and title texts, a
 * ViewPager2 and two image views, all under a ConstraintLayout root. The toolbar's views are
 * reached through the nested toolbarBinding rather than through fields here.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.tab_view.TabRecyclerView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import androidx.viewbinding.ViewBinding;

public final class MainPagerBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ToolbarBinding toolbarBinding;
    public final ConstraintLayout contentLayout;
    public final AppBarLayout appBarLayout;
    public final CachedImageView bottomImageView;
    public final CachedImageView topImageView;
    public final TabRecyclerView tabRecyclerView;
    public final FontScaleTextView subtitleTextView;
    public final FontScaleTextView titleTextView;
    public final ViewPager2 viewPager;

    /**
     * The eleven parameters repeat types, so order decides where each view lands. The first
     * CachedImageView becomes bottomImageView and the second topImageView. The first
     * FontScaleTextView becomes subtitleTextView and the second titleTextView.
     */
    public MainPagerBinding(ConstraintLayout constraintLayout, BannerAdsLayout bannerAdsLayout, ToolbarBinding toolbarBinding, ConstraintLayout constraintLayout2, AppBarLayout appBarLayout, CachedImageView cachedImageView, CachedImageView cachedImageView2, TabRecyclerView tabRecyclerView, FontScaleTextView fontScaleTextView, FontScaleTextView fontScaleTextView2, ViewPager2 viewPager2) {
        this.rootView = constraintLayout;
        this.toolbarBinding = toolbarBinding;
        this.contentLayout = constraintLayout2;
        this.appBarLayout = appBarLayout;
        this.bottomImageView = cachedImageView;
        this.topImageView = cachedImageView2;
        this.tabRecyclerView = tabRecyclerView;
        this.subtitleTextView = fontScaleTextView;
        this.titleTextView = fontScaleTextView2;
        this.viewPager = viewPager2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
