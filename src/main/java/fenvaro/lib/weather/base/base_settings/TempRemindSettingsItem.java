/*
 * Shows the temperature alert thresholds as a settings row and edits them in a two-wheel dialog.
 * The row reads the stored pair from NotificationSettings.getTemperatureAlerts(), where index 0 is
 * the rise threshold and index 1 the drop threshold, and turns it into summary text. Tapping the
 * row replaces any open TempRemindDialog with a new one. The row and the dialog point at each
 * other through mDialog and owner, and both the dialog's dismiss() and the row's detach clear that
 * link.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.lib.weather.ui_component.cos_view.WheelRvView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import app.res.AppStrings;
import app.res.HourlyWeather;
import app.res.ResourceIds;
import app.weather.settings.click.TempRemindResetClickListener;
import app.weather.settings.click.TempRemindSaveClickListener;
import app.ui.binding2.SettingsDialogBinding;
import app.ui.binding2.TwoWheelBinding;
import app.settings.AppSettings.NotificationSettings;
import app.ui.dialog.BaseDialog;
import app.weather.ui.util.InflateUtils;

import java.util.ArrayList;

/**
 * Detail: 气温提醒设置项
 */
public class TempRemindSettingsItem extends EntranceSettingsItem {
    /**
     * The dialog this row currently tracks, or null; TempRemindDialog.dismiss() clears it only
     * while it still refers to that dialog.
     */
    private TempRemindDialog mDialog;

    public TempRemindSettingsItem(Context context) {
        super(context);
        init();
    }

    public TempRemindSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TempRemindSettingsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TempRemindSettingsItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mTvTitle.setText(AppStrings.w_Settings_notification_temp_remind);
        onLoadSettingsInfo();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that InflateUtils.isFastTap() flags are dropped, and an earlier dialog is
                // dismissed before the new one is assigned, so the row tracks at most one dialog.
                if (InflateUtils.isFastTap()) return;
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                mDialog = new TempRemindDialog(TempRemindSettingsItem.this);
                mDialog.show();
            }
        });
    }

    /**
     * A value above zero is shown and zero or below is left out: high 5 and low 3 give "+5° /
     * -3°", high 0 and low 3 give "-3°", and both zero give the common "off" string.
     */
    public final void onLoadSettingsInfo() {
        int[] value = NotificationSettings.getTemperatureAlerts();
        int high = value[0];
        int low = value[1];
        String content = "";
        if (high > 0) {
            content += "+" + high + "°";
        }

        if (low > 0) {
            if (content.length() > 0) content += " / ";
            content += "-" + low + "°";
        }

        if (content.length() == 0) {
            content = getResources().getString(AppStrings.w_common_off);
        }
        mTvValue.setText(content);
    }

    /**
     * Dismissing here keeps a dialog from staying open for a row that has left the window.
     */
    @Override
    public void onDetachedFromWindow() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Each wheel holds 26 entries whose position equals the degree count, with position 0, shown
     * as "--", meaning no alert.
     */
    public static class TempRemindDialog extends BaseDialog {
        public final TempRemindSettingsItem owner;
        public TwoWheelBinding pickers;

        public TempRemindDialog(TempRemindSettingsItem owner) {
            super(owner.mActivity);
            this.owner = owner;

            SettingsDialogBinding binding = SettingsDialogBinding.inflate(inflater, cardView, false);
            ViewGroup container = binding.itemsLayout;
            View root = inflater.inflate(HourlyWeather._base_view_settings_dialog_temp_remind, container, false);
            container.addView(root);

            // Look up the wheel views, reporting the first one that is missing
            int viewId = ResourceIds.base_settings_temp_remind_colon;
            FontScaleTextView colonView = (FontScaleTextView) root.findViewById(viewId);
            WheelRvView colderWheel = null;
            WheelRvView warmerWheel = null;
            if (colonView != null) {
                viewId = ResourceIds.base_settings_temp_remind_WheelRvView_colder;
                colderWheel = (WheelRvView) root.findViewById(viewId);
                if (colderWheel != null) {
                    viewId = ResourceIds.base_settings_temp_remind_WheelRvView_warmer;
                    warmerWheel = (WheelRvView) root.findViewById(viewId);
                }
            }
            // viewId holds the id of the last lookup tried, and each lookup runs only after the
            // previous one succeeded, so the message names the first missing view; a missing
            // colder wheel leaves viewId at the colder id.
            if (warmerWheel == null) {
                String resourceName = root.getResources().getResourceName(viewId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }

            pickers = new TwoWheelBinding((ConstraintLayout) root, colonView, colderWheel, warmerWheel);
            cardView.addView(binding.rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            binding.titleView.setText(owner.mTvTitle.getText());
            // Position 7 holds "+7°", so stored values can be used as positions directly.
            ArrayList<String> positiveData = new ArrayList<>();
            for (int i = 0; i <= 25; i++) {
                if (i == 0) {
                    positiveData.add("--");
                } else {
                    positiveData.add("+" + i + "°");
                }
            }
            pickers.secondWheel.setNewData(positiveData);

            ArrayList<String> negativeData = new ArrayList<>();
            for (int i = 0; i <= 25; i++) {
                if (i == 0) {
                    negativeData.add("--");
                } else {
                    negativeData.add("-" + i + "°");
                }
            }
            pickers.firstWheel.setNewData(negativeData);

            // Same index order as onLoadSettingsInfo: index 0 drives the "+" wheel and index 1 the
            // "-" wheel.
            int[] value = NotificationSettings.getTemperatureAlerts();
            pickers.secondWheel.setCurrentItem(value[0]);
            pickers.firstWheel.setCurrentItem(value[1]);

            binding.offButton.setOnClickListener(new TempRemindResetClickListener(this));
            binding.okButton.setOnClickListener(new TempRemindSaveClickListener(this));
        }

        /**
         * The identity check stops a dialog that was already replaced from nulling the reference
         * to a newer one.
         */
        @Override
        public void dismiss() {
            super.dismiss();
            if (owner.mDialog == this) {
                owner.mDialog = null;
            }
        }
    }
}
