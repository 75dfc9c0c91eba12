/*
 * Switches the tab view's pager to the clicked tab's adapter position. Clicks that
 * InflateUtils.isFastTap reports are ignored, and nothing happens when no pager is set.
 */
package app.chart.sync;

import fenvaro.lib.weather.ui_component.cos_view.tab_view.TabRecyclerView;

import app.ui.adapter2.ItemViewHolder;
import app.weather.ui.util.InflateUtils;

/**
 * 点击标签时、切换 ViewPager 到对应页
 */
public class TabSelectListener implements ItemViewHolder.OnItemClickListener {
    public final TabRecyclerView tabView;

    public TabSelectListener(TabRecyclerView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onItemClick(ItemViewHolder holder) {
        if (InflateUtils.isFastTap()) {
            return;
        }
        if (tabView.mViewPager != null) {
            tabView.mViewPager.setCurrentItem(holder.getAdapterPosition());
        }
    }
}
