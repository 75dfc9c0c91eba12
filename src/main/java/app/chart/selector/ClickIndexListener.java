/*
 * Click listener bound to one index that forwards each click to owner.select, so many buttons can
 * share one selector.
 */
package app.chart.selector;

import android.view.View;

/**
 * 点击指定序位按钮时、设定选择位置
 */
public class ClickIndexListener implements View.OnClickListener {
    public final SelectorBase owner;
    public final int index;

    public ClickIndexListener(SelectorBase owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        owner.select(index);
    }
}
