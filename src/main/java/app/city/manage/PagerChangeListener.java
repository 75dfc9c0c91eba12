/*
 * Copies the ViewPager's page index and scroll fraction into the host fragment, recomputing its
 * scroll offset on every scroll event, and saves the current city whenever a page is selected.
 */
package app.city.manage;

import androidx.viewpager.widget.ViewPager;

public class PagerChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final CityPagerFragment pagerHost;

    public PagerChangeListener(CityPagerFragment pagerHost) {
        this.pagerHost = pagerHost;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        pagerHost.currentPage = position;
        pagerHost.positionOffset = positionOffset;
        pagerHost.updateScrollOffset();
    }

    @Override
    public void onPageSelected(int position) {
        CityPagerFragment.saveCurrentCity(pagerHost);
    }
}
