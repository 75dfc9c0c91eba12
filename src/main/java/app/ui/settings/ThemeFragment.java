/*
 * Inflates the theme settings screen: a toolbar, a TabLayout, a ViewPager and a banner ad. Once
 * all four are found, it builds a TabPagerBinding, sets the back icon and title, reads the
 * starting page index from the arguments, and links the tabs to the pager. If any view is missing,
 * it throws with that view's resource name.
 */
package app.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;

import app.city.manage.HomeSettingsFragment;
import app.ui.binding.TabPagerBinding;
import app.ui.binding.ToolbarBinding;

import weather.forecast.barometer.storm.radar.R;

public class ThemeFragment extends HomeSettingsFragment {

    /**
     * Assigned only after all four views are found. It stays unchanged if creation throws.
     */
    public TabPagerBinding mViewBinding;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_remote_view_theme, container, false);
        // id of the required view that is missing, reported in the exception below
        int missingId = R.id.div_toolbar;
        // The views are checked in order: div_toolbar, fg_remote_TabLayout, fg_remote_ViewPager,
        // layout_banner_ads. Here missingId is set in the branch that fails, not before each
        // lookup, so it names the first view that is absent.
        View toolbarView = view.findViewById(R.id.div_toolbar);
        if (toolbarView != null) {
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            TabLayout tabs = (TabLayout) view.findViewById(R.id.fg_remote_TabLayout);
            if (tabs != null) {
                ViewPager pager = (ViewPager) view.findViewById(R.id.fg_remote_ViewPager);
                if (pager != null) {
                    BannerAdsLayout bannerAds = (BannerAdsLayout) view.findViewById(R.id.layout_banner_ads);
                    if (bannerAds != null) {
                        // The root cast requires fragment_remote_view_theme to have a
                        // ConstraintLayout at its root.
                        mViewBinding = new TabPagerBinding((ConstraintLayout) view, toolbar, tabs, pager, bannerAds);

                        bindBackButton(toolbar.icon);
                        mViewBinding.toolbar.textTitle.setText(R.string.w_Settings_theme_title);

                        ViewPager viewPager = mViewBinding.pager;
                        TabLayout tabLayout = mViewBinding.tabs;
                        Bundle arguments = getArguments();
                        if (arguments != null) {
                            // The starting page comes from the "index" argument, or 0 when the key
                            // is absent. With no arguments at all, homeIndex keeps its earlier
                            // value.
                            homeIndex = arguments.getInt("index", 0);
                        }
                        // The pager is stored in the inherited field before the tabs are linked to
                        // it.
                        this.pager = viewPager;
                        // In MODE_FIXED all tabs are shown at once and share the width, with no
                        // scrolling.
                        tabLayout.setTabMode(TabLayout.MODE_FIXED);
                        // setupWithViewPager builds the tabs from the pager adapter's page titles
                        // and keeps the selected tab in step with the current page.
                        tabLayout.setupWithViewPager(viewPager);
                        return mViewBinding.rootView;
                    }
                    missingId = R.id.layout_banner_ads;
                } else {
                    missingId = R.id.fg_remote_ViewPager;
                }
            } else {
                missingId = R.id.fg_remote_TabLayout;
            }
        }
        // getResourceName throws Resources.NotFoundException if missingId cannot be resolved, so
        // that exception would replace the message below.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
