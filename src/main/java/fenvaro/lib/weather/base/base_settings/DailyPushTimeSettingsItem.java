/*
 * A settings row that shows the daily report time and, on click, opens a DailyPushTimeDialog,
 * dismissing any dialog already open. The dialog stacks two panels in one vertical layout: the
 * time panel with hour and minute wheels, and an overlay permission panel that starts hidden. Its
 * four buttons get listener objects that take the dialog itself. saveSelectedTime writes the
 * wheels' time through NotificationSettings, refreshes the row's summary and dismisses the dialog.
 * dismiss clears the row's mDialog only while it still points to that dialog, and the row
 * dismisses its dialog when it leaves the window.
 */
package fenvaro.lib.weather.base.base_settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import fenvaro.lib.weather.ui_component.cos_view.WheelRvView;

import app.res.AppStrings;
import app.res.HourlyWeather;
import app.settings.AppSettings.NotificationSettings;
import app.ui.binding2.RequestConfirmDialogBinding;
import app.ui.binding2.SettingsDialogBinding;
import app.ui.dialog.BaseDialog;
import app.weather.settings.click.DailyPushOpenClickListener;
import app.weather.settings.click.DailyPushResetClickListener;
import app.weather.settings.click.DailyPushSwitchClickListener;
import app.weather.settings.click.DailyPushToggleClickListener;
import app.weather.ui.util.InflateUtils;

import java.util.ArrayList;
import java.util.Locale;

import weather.forecast.barometer.storm.radar.R;

/**
 * Settings row of the daily weather report: the time it comes each day ("HH:mm", stored under
 * push.daily), or off.
 */
public class DailyPushTimeSettingsItem extends EntranceSettingsItem {
    /**
     * The dialog this row has open, or null.
     */
    private DailyPushTimeDialog mDialog;

    public DailyPushTimeSettingsItem(Context context) {
        super(context);
        init();
    }

    public DailyPushTimeSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DailyPushTimeSettingsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from every constructor after super, so the title and value views from
     * EntranceSettingsItem must exist by then.
     */
    private void init() {
        mTvTitle.setText(AppStrings.w_Settings_notification_daily_push);
        onLoadSettingsInfo();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored.
                if (InflateUtils.isFastTap()) return;
                if (mDialog != null) {
                    // Dismissing the old dialog clears mDialog through its dismiss override, and
                    // the new dialog then takes its place.
                    mDialog.dismiss();
                }
                mDialog = new DailyPushTimeDialog(DailyPushTimeSettingsItem.this);
                mDialog.show();
            }
        });
    }

    /**
     * Summary: the stored time, or the "off" string when none is stored.
     */
    public final void onLoadSettingsInfo() {
        String time = NotificationSettings.getDailyPush();
        // A null stored value means the report is off.
        mTvValue.setText(time != null ? time : getResources().getString(AppStrings.w_common_off));
    }

    @Override
    public void onDetachedFromWindow() {
        // The dialog is closed so that it does not outlive the row's window.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * One panel of the dialog; only one of the two shows at a time.
     */
    public static class PanelBinding {
        public final View container;

        public PanelBinding(View container) {
            this.container = container;
        }
    }

    /**
     * Two wheels (hour, minute) in the time panel; the overlay panel asks for the permission to
     * draw over other apps, which the report needs, before the time is saved.
     */
    public static class DailyPushTimeDialog extends BaseDialog {
        public final DailyPushTimeSettingsItem owner;
        public final PanelBinding baseBinding;
        public final PanelBinding overlayBinding;
        public final WheelRvView hourWheel;
        public final WheelRvView minuteWheel;
        /**
         * Run when the user comes back from the permission screen; held here because the activity
         * keeps only a weak reference to it.
         */
        public final Runnable applyRunnable = new Runnable() {
            @Override
            public void run() {
                // The time is saved only if the permission is now granted; otherwise nothing
                // happens and the dialog stays open.
                if (owner.mActivity.canDrawOverlays()) {
                    saveSelectedTime(DailyPushTimeDialog.this);
                }
            }
        };

        public DailyPushTimeDialog(DailyPushTimeSettingsItem owner) {
            super(owner.mActivity);
            this.owner = owner;
            // activity, inflater and cardView come from BaseDialog.
            LinearLayout panels = new LinearLayout(activity);
            panels.setOrientation(LinearLayout.VERTICAL);

            // Both panels inflate into the same vertical layout with attachToRoot set, so the time
            // panel sits above the overlay panel.
            SettingsDialogBinding binding = SettingsDialogBinding.inflate(inflater, panels, true);
            View root = inflater.inflate(HourlyWeather._base_view_settings_dialog_daily_push, binding.itemsLayout, true);
            hourWheel = root.findViewById(R.id.base_settings_daily_push_WheelRvView_hour);
            minuteWheel = root.findViewById(R.id.base_settings_daily_push_WheelRvView_minute);
            binding.titleView.setText(owner.mTvTitle.getText());
            baseBinding = new PanelBinding(binding.rootView);

            RequestConfirmDialogBinding overlay = RequestConfirmDialogBinding.inflate(inflater, panels, true);
            overlay.messageView.setText(AppStrings.w_Settings_notification_daily_push_overlay);
            // Hidden at first, so only the time panel shows when the dialog opens.
            overlay.rootView.setVisibility(View.GONE);
            overlayBinding = new PanelBinding(overlay.rootView);
            cardView.addView(panels, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            ArrayList<String> hours = new ArrayList<>();
            // Locale.US keeps the digits ASCII on every device. Each list starts at 00, so an
            // item's index equals its value: item 8 is "08".
            for (int i = 0; i < 24; i++) hours.add(String.format(Locale.US, "%02d", i));
            ArrayList<String> minutes = new ArrayList<>();
            for (int i = 0; i < 60; i++) minutes.add(String.format(Locale.US, "%02d", i));
            hourWheel.setNewData(hours);
            minuteWheel.setNewData(minutes);
            // The stored time, else 08:00.
            String time = NotificationSettings.getDailyPush();
            // Relies on the stored "HH:mm" shape, with the hour in characters 0 to 1 and the
            // minute in characters 3 to 4. For example, "07:30" selects hour 7 and minute 30.
            hourWheel.setCurrentItem(time == null ? 8 : Integer.parseInt(time.substring(0, 2)));
            minuteWheel.setCurrentItem(time == null ? 0 : Integer.parseInt(time.substring(3, 5)));

            binding.offButton.setOnClickListener(new DailyPushResetClickListener(this));
            binding.okButton.setOnClickListener(new DailyPushToggleClickListener(this));
            overlay.yesButton.setOnClickListener(new DailyPushOpenClickListener(this));
            overlay.noButton.setOnClickListener(new DailyPushSwitchClickListener(this));
        }

        /**
         * Stores the wheels' time as "HH:mm"; the owner shows it before the dialog closes.
         */
        public static void saveSelectedTime(DailyPushTimeDialog item) {
            // Because the indices equal the values, items 7 and 5 are stored as "07:05".
            NotificationSettings.setDailyPush(String.format(Locale.US, "%02d:%02d",
                    item.hourWheel.getCurrentItem(), item.minuteWheel.getCurrentItem()));
            // The summary is refreshed before dismiss, so the row shows the new time as the dialog
            // closes.
            item.owner.onLoadSettingsInfo();
            item.dismiss();
        }

        @Override
        public void dismiss() {
            super.dismiss();
            // The reference is cleared only while it is still this dialog, so dismissing an older
            // dialog never drops a newer one.
            if (owner.mDialog == this) {
                owner.mDialog = null;
            }
        }
    }
}
