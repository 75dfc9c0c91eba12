/*
 * Offers the same four-source list as the ad-gated item, but switches with no ad step. Choosing a
 * new source shows a progress dialog that cannot be dismissed and saves the id on
 * WeatherAppBase.logger. An ApplySettingsTask holds the id, the dialog and a main-looper Handler.
 * Its applyRunnable saves the id and posts dismissRunnable, and a 10-second delayed dismiss also
 * closes the dialog. Only one task is live at a time: a new choice, or detaching from the window,
 * cancels the pending dismiss and closes the old dialog at once.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import fenvaro.lib.weather.base.WeatherAppBase;

import app.res.AppStrings;
import app.res.Drawables;
import app.ui.dialog.ProgressDialog;
import app.resource.strings.CityRepository;

import java.util.ArrayList;

public class DatasourceSettingsPremiumItem extends RadioDialogEntranceSettingsItem {
    private static final String TAG = DatasourceSettingsPremiumItem.class.getSimpleName();
    /**
     * The most recent switch attempt; each new choice replaces it, and nothing here sets it back
     * to null.
     */
    private ApplySettingsTask onApplySettingsTask;

    public DatasourceSettingsPremiumItem(Context context) {
        super(context);
    }

    public DatasourceSettingsPremiumItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DatasourceSettingsPremiumItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DatasourceSettingsPremiumItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    /**
     * Same ids and order as the ad-gated item: the first row has id 2, and the first row alone
     * carries the recommend icon.
     */
    @NonNull
    @Override
    public ArrayList<SettingsOption> onCreateSettingsItems() {
        ArrayList<SettingsOption> items = new ArrayList<>();
        items.add(new SettingsOption(2, "World Weather Online", Drawables.base_ic_settings_recommend_datasource));
        items.add(new SettingsOption(4, "OpenWeather"));
        items.add(new SettingsOption(3, "Weather Bit"));
        items.add(new SettingsOption(1, "AccuWeather"));
        return items;
    }

    @Override
    public void onLoadSettingsInfo(@NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvValue, @NonNull SettingsOption currentOption) {
        tvTitle.setText(AppStrings.w_Settings_Datasource);
        tvValue.setText(currentOption.label);
    }

    /**
     * An unknown saved id falls back to the first row; this needs a non-empty list.
     */
    @Override
    public SettingsOption getCurrentSettings(ArrayList<SettingsOption> items) {
        int savedId = CityRepository.getDataSource();
        for (SettingsOption item : items) {
            if (item.id == savedId) {
                return item;
            }
        }
        return items.get(0);
    }

    @Override
    public void onApplySettings(@NonNull SettingsOption option) {
        // No dialog or save when the choice matches the saved source.
        if (option.id == CityRepository.getDataSource()) {
            return;
        }

        // Closes any earlier dialog now and drops its delayed dismiss, so progress dialogs never
        // stack.
        if (onApplySettingsTask != null) {
            onApplySettingsTask.handler.removeCallbacks(onApplySettingsTask.dismissRunnable);
            onApplySettingsTask.dismissRunnable.run();
        }
        onApplySettingsTask = new ApplySettingsTask(option.id, this);
        onApplySettingsTask.dialog.setDismissable(false);
        onApplySettingsTask.dialog.showMessage(AppStrings.w_common_updating_weather);
        // Dismiss the progress dialog after a timeout in case the switch never completes
        onApplySettingsTask.handler.removeCallbacks(onApplySettingsTask.dismissRunnable);
        // Both this delayed post and applyRunnable's own post run dismissRunnable on the main
        // looper. Whichever runs first closes the dialog, and the later one finds dialog null and
        // does nothing.
        onApplySettingsTask.handler.postDelayed(onApplySettingsTask.dismissRunnable, 10000L);
        // The save runs on this executor's thread; closing the dialog is posted back to the main
        // handler.
        WeatherAppBase.logger.execute(onApplySettingsTask.applyRunnable);
    }

    /**
     * Leaving the window closes the dialog immediately and cancels the timeout, so it cannot fire
     * after the view is gone.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (onApplySettingsTask != null) {
            onApplySettingsTask.handler.removeCallbacks(onApplySettingsTask.dismissRunnable);
            onApplySettingsTask.dismissRunnable.run();
        }
    }

    /**
     * A single switch attempt: its target id, its progress dialog and the two runnables that save
     * the id and close the dialog.
     */
    public static class ApplySettingsTask {
        public final int datasourceId;
        public ProgressDialog dialog;
        /**
         * Bound to the main looper, so dismissRunnable runs on the UI thread whichever thread
         * posts it.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());

        public ApplySettingsTask(int datasourceId, DatasourceSettingsPremiumItem item) {
            this.datasourceId = datasourceId;
            // The dialog is only created here; onApplySettings shows it.
            dialog = new ProgressDialog(item.mActivity);
        }

        public final Runnable applyRunnable = new Runnable() {
            @Override
            public void run() {
                // Saves the id first, then replaces any pending dismiss with an immediate post.
                CityRepository.setDataSource(datasourceId);

                if (dialog != null) {
                    handler.removeCallbacks(dismissRunnable);
                    handler.post(dismissRunnable);
                }
            }
        };

        public final Runnable dismissRunnable = new Runnable() {
            @Override
            public void run() {
                // The null check and the clearing make repeat calls harmless. Timeout, save
                // completion, a new choice and detach can all reach this.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        };
    }


}
