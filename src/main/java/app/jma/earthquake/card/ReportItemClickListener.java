/*
 * Opens a tapped report: ignores throttled or repeated taps, then marks the page expanded, starts
 * its slide and loads the entry's page.
 */
package app.jma.earthquake.card;

import androidx.annotation.NonNull;

import app.data.remote.TokyoDateFormatter;

import app.res.drawable.WeatherUiApi;

import app.ui.recycler.ItemViewHolder;

/**
 * 点击报告条目时展开网页视图并加载该条目的链接。
 */
public class ReportItemClickListener implements ItemViewHolder.ItemClickListener {
    private final JmaReportPage page;

    ReportItemClickListener(JmaReportPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(@NonNull ItemViewHolder holder) {
        if (WeatherUiApi.isThrottled()) {
            return;
        }
        TokyoDateFormatter date = (TokyoDateFormatter) holder.tag;
        // expanded is set before the start so the end listener keeps the web view shown. The URL
        // is the entry's summary, stored in tag on bind.
        if (page.expanded || page.animation.animator.isRunning() || !page.attached) {
            return;
        }
        page.expanded = true;
        page.animation.animator.start();
        page.views.webView.loadUrl(date.summary);
    }
}
