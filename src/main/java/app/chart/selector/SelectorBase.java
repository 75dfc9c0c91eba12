/*
 * Tracks one checked TickRadioButton among buttons keyed by index. On each change, it schedules
 * the enclosing dialog's apply runnable after a short delay.
 */
package app.chart.selector;

import android.util.SparseArray;

import fenvaro.lib.weather.base.base_settings.RadioDialogEntranceSettingsItem;
import fenvaro.lib.weather.base.base_settings.RadioDialogEntranceSettingsItem.RadioDialog.Entry;
import fenvaro.lib.weather.ui_component.cos_view.radio.TickRadioButton;

/**
 * 单选按钮组的选择状态
 */
public abstract class SelectorBase {
    public final SparseArray<TickRadioButton> buttons = new SparseArray<>();
    public int selectedIndex = -1;

    /**
     * 选择一个元素。
     *
     * @param index 元素所在位置。
     */
    public void select(int index) {
        int previous = selectedIndex;
        // Reselecting the current index does nothing, not even rescheduling.
        if (index == previous) return;
        selectedIndex = index;
        TickRadioButton btn = buttons.get(index);
        if (btn != null) {
            btn.setChecked(true);
        }
        // previous starts at -1, and a missing key yields null, so the first selection only checks
        // the new button.
        TickRadioButton last = buttons.get(previous);
        if (last != null) {
            last.setChecked(false);
        }
        // 选择变化后、延迟执行对话框的回调
        RadioDialogEntranceSettingsItem.RadioDialog dialog = ((Entry) this).outer;
        dialog.applyPending = true;
        // Removing before posting restarts the 250 ms wait, so rapid changes run applyRunnable
        // once, after the last one.
        dialog.handler.removeCallbacks(dialog.applyRunnable);
        dialog.handler.postDelayed(dialog.applyRunnable, 250L);
    }
}
