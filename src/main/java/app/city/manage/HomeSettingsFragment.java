/*
 * Holds a two-page settings pager: the page at homeIndex shows WidgetPinFragment under the widget
 * title, and the other page shows DefaultThemeFragment under the notification-settings title. The
 * pager's adapter is made only on the first onVisible, so later visibility changes keep the same
 * pages. Because getCount is fixed at 2, homeIndex should be 0 or 1, or both pages become
 * DefaultThemeFragment.
 */
package app.city.manage;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;

import app.res.AppStrings;
import app.weather.ui.fragment.BaseLoadingFragment;
import app.widget.theme.pin.DefaultThemeFragment;
import app.widget.theme.pin.WidgetPinFragment;

public abstract class HomeSettingsFragment extends BaseLoadingFragment<WeatherActivityBase> {
    public ViewPager pager;
    public int homeIndex = 0;

    public static class SettingsPagerAdapter extends FragmentPagerAdapter {
        public HomeSettingsFragment host;

        public SettingsPagerAdapter(HomeSettingsFragment host) {
            // Pages are child fragments of the host, and behaviour flag 1
            // (BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) resumes only the page on screen.
            super(host.getChildFragmentManager(), 1);
            this.host = host;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == host.homeIndex) {
                return host.getString(AppStrings.w_Widget_title);
            }
            return host.getString(AppStrings.w_Settings_notification);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (position == host.homeIndex) {
                return new WidgetPinFragment();
            }
            return new DefaultThemeFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    public void onVisible() {
        // The null check keeps an existing adapter, so returning to this fragment does not rebuild
        // its pages.
        if (pager.getAdapter() == null) {
            pager.setAdapter(new SettingsPagerAdapter(this));
        }
    }

    @Override
    public void onInvisible() {
    }
}
