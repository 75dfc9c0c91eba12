/*
 * Builds the app's settings screen from reusable row widgets, grouped into notification, units,
 * display and other sections. onCreate finds the four section containers, then each setup method
 * attaches one row whose callbacks read and write AppSettings. Unit and format choices are stored
 * as list positions, and each change is followed by a settings refresh through ToolbarHelper. The
 * notification switch is debounced through a main-thread Handler. The style row's value view is
 * kept so onStart can show the theme picked on the theme screen. A font-size change walks the view
 * tree and rescales text already on screen, including the font-size dialog once it has been
 * created.
 */
package fenvaro.app.weather.weather3.ui.activity.ac_settings;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import fenvaro.app.weather.weather3.ui.activity.ac_notification_theme.NotificationThemeActivity;
import fenvaro.app.weather.weather3.ui.service.MainService;
import fenvaro.lib.weather.wwo.activity.WeatherActivityBase;
import fenvaro.lib.weather.wwo.cos_view.ads.BaseAdLayout;

import base.notification.style.theme.VersionInfo;

import weather.app.common.ui.helper.ToolbarHelper;

import weather.lib.base.app.config.AppSettings;
import weather.lib.base.app.view.settings.ClickSettingItem;
import weather.lib.base.app.view.settings.SelectSettingItem;
import weather.lib.base.app.view.settings.SelectSettingItem.OptionsDialog;
import weather.lib.base.app.view.settings.SwitchSettingItem;

import promotion.sdk.base.app.RemoveAdsCallback;
import promotion.sdk.base.app.UpdateChecker;
import promotion.sdk.base.app.rate.RateHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import net.fenvaro.android.xmlparser.PrivacyActivity;
import net.fenvaro.android.xmlparser.ads.AdHelper;

import weather.forecast.barometer.storm.radar.R;

public class SettingsActivity extends WeatherActivityBase {
    public static final String TAG = SettingsActivity.class.getSimpleName();
    /**
     * Root of the inflated layout, and the starting point when text is rescaled after a font-size
     * change.
     */
    public ViewGroup rootView;
    /**
     * Value view of the notification-style row, captured in that row's bindText; it is null until
     * that has run, which onStart checks for.
     */
    public AppCompatTextView notificationSummary;
    /**
     * Font-size options dialog, kept once it is created so its text can be rescaled with the
     * screen and dismissed in onDestroy; it stays null if that dialog is never created.
     */
    public OptionsDialog fontSizeItem;
    /**
     * Containers the rows attach to; they are assigned in onCreate before any setup method runs.
     */
    public LinearLayout notificationSection;
    public LinearLayout unitsSection;
    public LinearLayout displaySection;
    public LinearLayout otherSection;
    /**
     * Latest switch position, written by the switch callbacks and read later by notifyRunnable
     * when it runs.
     */
    public boolean notificationEnabled = false;
    /**
     * Bound to the main looper, so the delayed write and the notification update run on the UI
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stores the pending switch state and rebuilds the notification; it is posted with a delay so
     * quick toggles collapse into one update.
     */
    public Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            AppSettings.NotificationSetting.setEnabled(notificationEnabled);
            MainService.updateNotification(SettingsActivity.this);
        }
    };

    /**
     * Builds the launch intent and stamps it with System.nanoTime, taken when the intent is built,
     * under the "startAcTimeNano" extra.
     */
    public static Intent getActivityIntent(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra("startAcTimeNano", System.nanoTime());
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        rootView = findViewById(R.id.ac_root_view);
        ToolbarHelper.setupToolbar(this, getString(R.string.w03_Settings_Settings));

        // Sections must be looked up before the setup calls below, because each row attaches
        // itself to one of them; rows are attached in the order of these calls.
        notificationSection = findViewById(R.id.ac_settings_div_notification);
        unitsSection = findViewById(R.id.ac_settings_div_units);
        displaySection = findViewById(R.id.ac_settings_div_display);
        otherSection = findViewById(R.id.ac_settings_div_other);

        setupNotificationToggle();
        setupNotificationStyle();
        setupTemperatureUnit();
        setupWindSpeedUnit();
        setupPrecipitationUnit();
        setupVisibilityUnit();
        setupPressureUnit();
        setupTimeFormat();
        setupDateFormat();
        // The font-size row is added only on Android N (API 24) and later, so on older versions
        // fontSizeItem stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setupFontSize();
        }
        setupUpdateItem();
        setupRemoveAdsItem();
        setupRateItem();
        setupPrivacyItem();
    }

    @Override
    public void onSettingsConfigurationChange() {
        // no-op in this activity
    }

    @Override
    public void onDestroy() {
        // Closes the font-size dialog if one was created, so it is not left open after the
        // activity goes.
        if (fontSizeItem != null) {
            fontSizeItem.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs each time the screen becomes visible, so a theme picked on
        // NotificationThemeActivity shows on return; the null check covers a row that has not
        // bound yet.
        if (notificationSummary != null) {
            notificationSummary.setText(VersionInfo.getThemeName());
        }
    }

    public final void setupUpdateItem() {
        new ClickSettingItem(this) {
            // Time of the last accepted click for this row alone; starting at 0 lets the first
            // click through.
            long lastClickTime = 0;

            @Override
            public void onItemClick() {
                // Taps rejected by the shared fast-click guard are dropped before this row's own
                // 3.5 s throttle is checked.
                if (ToolbarHelper.isFastClick()) {
                    return;
                }

                final long clickTime = System.currentTimeMillis();
                // A click is accepted only if more than 3500 ms have passed since the last
                // accepted one, or if the clock went backwards. For example, after a click is
                // accepted at 10000, a tap at 12000 is ignored (2000 ms) and one at 14000 runs
                // (4000 ms). Only accepted clicks move lastClickTime.
                if (clickTime < lastClickTime || clickTime - lastClickTime > 3500) {
                    UpdateChecker.checkForUpdate(SettingsActivity.this);
                    lastClickTime = clickTime;
                    SettingsActivity.getTag();
                }
            }

            @Override
            public void bindText(AppCompatTextView tvTitle, AppCompatTextView tvValue) {
                tvTitle.setText(R.string.app_base_update_check_for_update);
            }
        }.attach(otherSection, R.color.text_color_setting_main, R.color.text_color_setting_dark, R.color.text_color_setting_dark, R.drawable.bg_btn_ripple_white);
    }

    public final void setupRemoveAdsItem() {
        new ClickSettingItem(this) {
            long lastClickTime = 0;

            @Override
            public void onItemClick() {
                if (ToolbarHelper.isFastClick()) {
                    return;
                }

                final long clickTime = System.currentTimeMillis();
                // Same 3500 ms throttle as the update row, with its own lastClickTime, so the two
                // rows don't block each other.
                if (clickTime < lastClickTime || clickTime - lastClickTime > 3500) {
                    // Starts the remove-ads flow. On success the ad layouts are told that ads were
                    // removed, and a settings configuration change goes out through
                    // WeatherActivityBase.
                    AdHelper.getInstance().removeAds(SettingsActivity.this, new RemoveAdsCallback() {
                        @Override
                        public void onAdsRemoved() {
                            BaseAdLayout.notifyRemoveAds();
                            WeatherActivityBase.notifySettingsConfigurationChange();
                        }
                    });

                    lastClickTime = clickTime;
                }
            }

            @Override
            public void bindText(AppCompatTextView tvTitle, AppCompatTextView tvValue) {
                tvTitle.setText(R.string.w03_Settings_RemoveAds);
            }
        }.attach(otherSection, R.color.text_color_setting_main, R.color.text_color_setting_dark, R.color.text_color_setting_dark, R.drawable.bg_btn_ripple_white);
    }

    public final void setupRateItem() {
        new ClickSettingItem(this) {
            @Override
            public void onItemClick() {
                if (ToolbarHelper.isFastClick()) {
                    return;
                }

                // There is no time throttle here; only the fast-click guard stops repeated taps.
                RateHelper.showRate(SettingsActivity.this);
            }

            @Override
            public void bindText(AppCompatTextView tvTitle, AppCompatTextView tvValue) {
                tvTitle.setText(R.string.w03_Settings_RateForUs);
            }
        }.attach(otherSection, R.color.text_color_setting_main, R.color.text_color_setting_dark, R.color.text_color_setting_dark, R.drawable.bg_btn_ripple_white);
    }

    public final void setupPrivacyItem() {
        // Skip the privacy item when WebView is not available
        try {
            // Class.forName throws ClassNotFoundException when the class can't be loaded; the
            // method then returns and the row is never attached.
            Class.forName("android.webkit.WebView");
        } catch (ClassNotFoundException e) {
            return;
        }

        new ClickSettingItem(this) {
            @Override
            public void onItemClick() {
                if (ToolbarHelper.isFastClick()) {
                    return;
                }

                // Opened with a plain startActivity, unlike the style row, which goes through
                // ToolbarHelper.startActivity.
                Intent intent = new Intent(SettingsActivity.this, PrivacyActivity.class);
                SettingsActivity.this.startActivity(intent);
            }

            @Override
            public void bindText(AppCompatTextView tvTitle, AppCompatTextView tvValue) {
                tvTitle.setText(R.string.w03_Settings_PrivacyPolicy);
            }
        }.attach(otherSection, R.color.text_color_setting_main, R.color.text_color_setting_dark, R.color.text_color_setting_dark, R.drawable.bg_btn_ripple_white);
    }

    public final void setupNotificationToggle() {
        new SwitchSettingItem(this) {
            @Override
            public void onCheckedChanged(AppCompatTextView parent, boolean mNotification) {
                // Records the new position and restarts the 250 ms timer. For example, toggling
                // on, off, on within 250 ms leaves one pending run, and that run stores on.
                notificationEnabled = mNotification;
                handler.removeCallbacks(notifyRunnable);
                handler.postDelayed(notifyRunnable, 250);
            }

            @Override
            public void bindSwitch(final AppCompatTextView parent, final SwitchMaterial mSwitch) {
                // Seeds the field from storage before checking the switch, so the field and the
                // switch start in step and an untouched switch never rewrites a different value.
                notificationEnabled = AppSettings.NotificationSetting.isEnabled();
                parent.setText(R.string.w03_Settings_NotificationWeather);
                mSwitch.setChecked(notificationEnabled);
            }
        }.attach(notificationSection, R.color.text_color_setting_main, 0, 0, R.drawable.bg_btn_ripple_white);
    }

    public final void setupNotificationStyle() {
        new ClickSettingItem(this) {
            @Override
            public void onItemClick() {
                if (ToolbarHelper.isFastClick()) {
                    return;
                }

                Intent intent = new Intent(SettingsActivity.this, NotificationThemeActivity.class);
                ToolbarHelper.startActivity(SettingsActivity.this, intent);
            }

            @Override
            public void bindText(AppCompatTextView tvTitle, AppCompatTextView tvValue) {
                tvTitle.setText(R.string.w03_Settings_NotificationStyle);
                // Shows the current theme name, and keeps this view in notificationSummary so
                // onStart can update it later.
                tvValue.setText(VersionInfo.getThemeName());

                setNotificationSummary(SettingsActivity.this, tvValue);
            }
        }.attach(notificationSection, R.color.text_color_setting_main, R.color.text_color_setting_dark, R.color.text_color_setting_dark, R.drawable.bg_btn_ripple_white);
    }

    public final void setupTemperatureUnit() {
        // The list order defines what is stored: position 0 means Celsius, which matches
        // setCelsius(which == 0) and the 0 or 1 returned by getSelectedIndex.
        final ArrayList<String> unitList = new ArrayList<>();
        Collections.addAll(unitList, "\u2103", "\u2109");

        final String title = getString(R.string.w03_Settings_Temperature);
        SelectSettingItem dialog = new SelectSettingItem(this, title, unitList) {
            @Override
            public int getSelectedIndex(ArrayList<String> mUnitList) {
                return !AppSettings.Units.isCelsius() ? 1 : 0;
            }

            @Override
            public void onItemSelected(int which, String unit) {
                AppSettings.Units.setCelsius(which == 0);
                // After saving, requestRefresh triggers ToolbarHelper.onSettingsChanged; the other
                // unit and format rows follow the same save-then-refresh order.
                requestRefresh(SettingsActivity.this);
            }

            @Override
            public void onDialogCreated(OptionsDialog parent, int which) {
                // Rescales the dialog's text from the system font scale to the app's stored scale,
                // so the dialog matches the chosen font size.
                applyFontScale(SettingsActivity.this, parent);
            }

            @Override
            public void bindSelection(AppCompatTextView tvTitle, AppCompatTextView tvValue, ArrayList<String> mUnitList, int which) {
                tvTitle.setText(R.string.w03_Settings_Temperature);
                tvValue.setText(mUnitList.get(which));
            }
        };
        dialog.attach(unitsSection, R.color.text_color_setting_main, R.color.text_color_setting_dark, R.color.text_color_setting_dark, R.drawable.bg_btn_ripple_white);
    }

    public final void setupWindSpeedUnit() {
        final ArrayList<String> unitList = new ArrayList<>();
        // The stored wind-speed unit is the position in this list, so reordering or inserting
        // entries changes the meaning of saved values.
        Collections.addAll(unitList, "km/h", "miles/h", "m/s", "kt");

        final String title = getString(R.string.w03_Settings_WindSpeed);
        SelectSettingItem dialog = new SelectSettingItem(this, title, unitList) {
            @Override
            public int getSelectedIndex(ArrayList<String> mUnitList) {
                return AppSettings.Units.getWindSpeedUnit();
            }

            @Override
            public void onItemSelected(int which, String unit) {
                AppSettings.Units.setWindSpeedUnit(which);
                requestRefresh(SettingsActivity.this);
            }

            @Override
            public void onDialogCreated(OptionsDialog parent, int which) {
                applyFontScale(SettingsActivity.this, parent);
            }

            @Override
            public void bindSelection(AppCompatTextView tvTitle, AppCompatTextView tvValue, ArrayList<String> mUnitList, int which) {
                tvTitle.setText(R.string.w03_Settings_WindSpeed);
                tvValue.setText(mUnitList.get(which));
            }
        };
        dialog.attach(unitsSection, R.color.text_color_setting_main, R.color.text_color_setting_dark, R.color.text_color_setting_dark, R.drawable.bg_btn_ripple_white);
    }

    public final void setupPrecipitationUnit() {
        final ArrayList<String> unitList = new ArrayList<>();
        // setPrecipitationUnit stores the chosen position: 0 mm, 1 inch, 2 cm.
        Collections.addAll(unitList, "mm", "inch", "cm");

        final String title = getString(R.string.w03_Settings_Precipitation);
        SelectSettingItem dialog = new SelectSettingItem(this, title, unitList) {
            @Override
            public int getSelectedIndex(ArrayList<String> mUnitList) {
                return AppSettings.Units.getPrecipitationUnit();
            }

            @Override
            public void onItemSelected(int which, String unit) {
                AppSettings.Units.setPrecipitationUnit(which);
                requestRefresh(SettingsActivity.this);
            }

            @Override
            public void onDialogCreated(OptionsDialog parent, int which) {
                applyFontScale(SettingsActivity.this, parent);
            }

            @Override
            public void bindSelection(AppCompatTextView tvTitle, AppCompatTextView tvValue, ArrayList<String> mUnitList, int which) {
                tvTitle.setText(R.string.w03_Settings_Precipitation);
                tvValue.setText(mUnitList.get(which));
            }
        };
        dialog.attach(unitsSection, R.color.text_color_setting_main, R.color.text_color_setting_dark, R.color.text_color_setting_dark, R.drawable.bg_btn_ripple_white);
    }

    public final void setupVisibilityUnit() {
        final ArrayList<String> unitList = new ArrayList<>();
        // The saved visibility unit is the position in this three-entry list.
        Collections.addAll(unitList, "km", "mile(mi)", "Nautical mile(nl)");

        final String title = getString(R.string.w03_Settings_Visibility);
        SelectSettingItem dialog = new SelectSettingItem(this, title, unitList) {
            @Override
            public int getSelectedIndex(ArrayList<String> mUnitList) {
                return AppSettings.Units.getVisibilityUnit();
            }

            @Override
            public void onItemSelected(int which, String unit) {
                AppSettings.Units.setVisibilityUnit(which);
                requestRefresh(SettingsActivity.this);
            }

            @Override
            public void onDialogCreated(OptionsDialog parent, int which) {
                applyFontScale(SettingsActivity.this, parent);
            }

            @Override
            public void bindSelection(AppCompatTextView tvTitle, AppCompatTextView tvValue, ArrayList<String> mUnitList, int which) {
                tvTitle.setText(R.string.w03_Settings_Visibility);
                tvValue.setText(mUnitList.get(which));
            }
        };
        dialog.attach(unitsSection, R.color.text_color_setting_main, R.color.text_color_setting_dark, R.color.text_color_setting_dark, R.drawable.bg_btn_ripple_white);
    }

    public final void setupPressureUnit() {
        final ArrayList<String> unitList = new ArrayList<>();
        // The saved pressure unit picks one of these six entries by position, so the order must
        // stay fixed.
        Collections.addAll(unitList, "hPa", "kPa", "mBar", "Bar", "mmHg", "inHg");

        final String title = getString(R.string.w03_Settings_Pressure);
        SelectSettingItem dialog = new SelectSettingItem(this, title, unitList) {
            @Override
            public int getSelectedIndex(ArrayList<String> mUnitList) {
                return AppSettings.Units.getPressureUnit();
            }

            @Override
            public void onItemSelected(int which, String unit) {
                AppSettings.Units.setPressureUnit(which);
                requestRefresh(SettingsActivity.this);
            }

            @Override
            public void onDialogCreated(OptionsDialog parent, int which) {
                applyFontScale(SettingsActivity.this, parent);
            }

            @Override
            public void bindSelection(AppCompatTextView tvTitle, AppCompatTextView tvValue, ArrayList<String> mUnitList, int which) {
                tvTitle.setText(R.string.w03_Settings_Pressure);
                tvValue.setText(mUnitList.get(which));
            }
        };
        dialog.attach(unitsSection, R.color.text_color_setting_main, R.color.text_color_setting_dark, R.color.text_color_setting_dark, R.drawable.bg_btn_ripple_white);
    }

    public final void setupTimeFormat() {
        final ArrayList<String> unitList = new ArrayList<>();
        // Position 0 is a localized match-system entry; 1 and 2 are fixed 24-hour and 12-hour
        // sample labels.
        Collections.addAll(unitList, getString(R.string.w03_Settings_MatchSystem_Auto), "22:00(24h)", "10:00PM(12h)");

        final String title = getString(R.string.w03_Settings_TimeFormat);
        SelectSettingItem dialog = new SelectSettingItem(this, title, unitList) {
            @Override
            public int getSelectedIndex(ArrayList<String> mUnitList) {
                return AppSettings.DateTimeFormat.getTimeFormat();
            }

            @Override
            public void onItemSelected(int which, String unit) {
                AppSettings.DateTimeFormat.setTimeFormat(which);
                requestRefresh(SettingsActivity.this);
            }

            @Override
            public void onDialogCreated(OptionsDialog parent, int which) {
                applyFontScale(SettingsActivity.this, parent);
            }

            @Override
            public void bindSelection(AppCompatTextView tvTitle, AppCompatTextView tvValue, ArrayList<String> mUnitList, int which) {
                tvTitle.setText(R.string.w03_Settings_TimeFormat);
                tvValue.setText(mUnitList.get(which));
            }
        };
        dialog.attach(displaySection, R.color.text_color_setting_main, R.color.text_color_setting_dark, R.color.text_color_setting_dark, R.drawable.bg_btn_ripple_white);
    }

    public final void setupDateFormat() {
        final ArrayList<String> unitList = new ArrayList<>();

        // The patterns use the default locale, so month names follow the device language.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy, MMMM, dd", Locale.getDefault());
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd, MMMM, yyyy", Locale.getDefault());
        SimpleDateFormat sdf3 = new SimpleDateFormat("MMMM, dd, yyyy", Locale.getDefault());

        // Each option is today's date in one of the three patterns, so the labels change from day
        // to day while setDateFormat stores only the position, 0 to 2.
        Date date = new Date();
        Collections.addAll(unitList, sdf1.format(date), sdf2.format(date), sdf3.format(date));

        final String title = getString(R.string.w03_Settings_DateFormat);
        SelectSettingItem dialog = new SelectSettingItem(this, title, unitList) {
            @Override
            public int getSelectedIndex(ArrayList<String> mUnitList) {
                return AppSettings.DateTimeFormat.getDateFormat();
            }

            @Override
            public void onItemSelected(int which, String unit) {
                AppSettings.DateTimeFormat.setDateFormat(which);
                requestRefresh(SettingsActivity.this);
            }

            @Override
            public void onDialogCreated(OptionsDialog parent, int which) {
                applyFontScale(SettingsActivity.this, parent);
            }

            @Override
            public void bindSelection(AppCompatTextView tvTitle, AppCompatTextView tvValue, ArrayList<String> mUnitList, int which) {
                tvTitle.setText(R.string.w03_Settings_DateFormat);
                tvValue.setText(mUnitList.get(which));
            }
        };
        dialog.attach(displaySection, R.color.text_color_setting_main, R.color.text_color_setting_dark, R.color.text_color_setting_dark, R.drawable.bg_btn_ripple_white);
    }

    public final void setupFontSize() {
        final ArrayList<String> unitList = new ArrayList<>();
        // Position 0 is the match-system entry; the other three map to scales that
        // AppSettings.FontSize.getScale returns once that position is stored.
        Collections.addAll(unitList,
                getString(R.string.w03_Settings_MatchSystem_Auto),
                getString(R.string.w03_Settings_Large),
                getString(R.string.w03_Settings_LargeVery),
                getString(R.string.w03_Settings_Largest)
        );

        final String title = getString(R.string.w03_Settings_FontSize);
        SelectSettingItem dialog = new SelectSettingItem(this, title, unitList) {
            @Override
            public int getSelectedIndex(ArrayList<String> mUnitList) {
                return AppSettings.FontSize.getIndex();
            }

            @Override
            public void onItemSelected(int which, String unit) {
                int currentPosition = AppSettings.FontSize.getIndex();
                // Choosing the current entry again does nothing: no text is rescaled and no change
                // is broadcast.
                if (currentPosition != which) {
                    // getScale is read on each side of setIndex to get the old and new factors, so
                    // this read must come before setIndex.
                    float privateScale = AppSettings.FontSize.getScale();

                    AppSettings.FontSize.setIndex(which);

                    float newScale = AppSettings.FontSize.getScale();
                    // Visible text is rescaled in place first, and then the settings change is
                    // broadcast through WeatherActivityBase.
                    applyScaleChange(SettingsActivity.this, privateScale, newScale);
                    notifyConfigChange(SettingsActivity.this);
                }
            }

            @Override
            public void onDialogCreated(OptionsDialog parent, int which) {
                applyFontScale(SettingsActivity.this, parent);
                // Keeps this dialog, so a later size change rescales it too and onDestroy can
                // dismiss it.
                setFontSizeItem(SettingsActivity.this, parent);
            }

            @Override
            public void bindSelection(AppCompatTextView tvTitle, AppCompatTextView tvValue, ArrayList<String> mUnitList, int which) {
                tvTitle.setText(R.string.w03_Settings_FontSize);
                tvValue.setText(mUnitList.get(which));
            }
        };
        dialog.attach(displaySection, R.color.text_color_setting_main, R.color.text_color_setting_dark, R.color.text_color_setting_dark, R.drawable.bg_btn_ripple_white);
    }

    /**
     * Recursively converts text sizes from one scale to another: each TextView's pixel size is
     * divided by the old factor and multiplied by the new one. For example, 32 px going from 1.0
     * to 1.3 becomes 41.6 px. Views that are neither a TextView nor a ViewGroup are left alone.
     */
    public final void scaleTextSizes(View rootView, float privateScale, float newScale) {
        // With equal factors every size would stay the same, so the walk is skipped.
        if (privateScale == newScale) {
            return;
        }

        if (rootView instanceof TextView) {
            TextView tv = (TextView) rootView;
            // COMPLEX_UNIT_PX is used because getTextSize returns pixels; the single-argument
            // setTextSize would treat the value as sp and apply density and the font scale again.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() / privateScale * newScale);
        } else if (rootView instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) rootView;
            // Descends into every child, so text nested inside layouts is reached too.
            for (int i = 0; i < parent.getChildCount(); i++) {
                scaleTextSizes(parent.getChildAt(i), privateScale, newScale);
            }
        }
    }

    /**
     * Applies the same conversion to the activity's view tree and, if it was created, to the
     * font-size dialog, which is rescaled separately from rootView.
     */
    public final void applyFontScaleChange(float privateScale, float newScale) {
        if (privateScale != newScale) {
            scaleTextSizes(rootView, privateScale, newScale);

            if (fontSizeItem != null) {
                scaleTextSizes(fontSizeItem.getContentView(), privateScale, newScale);
            }
        }
    }

    /**
     * Static forwarder used by the row callbacks; it calls reloadSettingsState on the given
     * activity.
     */
    public static void requestRefresh(SettingsActivity activity) {
        activity.reloadSettingsState();
    }

    public final void reloadSettingsState() {
        ToolbarHelper.onSettingsChanged();
    }

    /**
     * Converts the dialog's text from the system font scale in the current Configuration to the
     * app's stored scale. For example, with a system scale of 1.0 and a stored scale of 1.15, 28
     * px text grows to 32.2 px.
     */
    public final void applyFontScaleToItem(OptionsDialog item) {
        View tvTitle = item.getContentView();
        // The fontScale in the resources' Configuration is taken as the factor the dialog's sizes
        // currently carry.
        float scale = tvTitle.getResources().getConfiguration().fontScale;

        float newScale = AppSettings.FontSize.getScale();

        scaleTextSizes(tvTitle, scale, newScale);
    }

    /**
     * Static forwarder to applyFontScaleToItem, called from each row's onDialogCreated.
     */
    public static void applyFontScale(SettingsActivity activity, OptionsDialog item) {
        activity.applyFontScaleToItem(item);
    }

    public final void notifyConfigurationChanged() {
        WeatherActivityBase.notifySettingsConfigurationChange();
    }

    /**
     * Static forwarder that broadcasts the settings change after a font-size change.
     */
    public static void notifyConfigChange(SettingsActivity activity) {
        activity.notifyConfigurationChanged();
    }

    /**
     * Static forwarder to applyFontScaleChange, with the old factor first and the new factor
     * second.
     */
    public static void applyScaleChange(SettingsActivity activity, float privateScale, float newScale) {
        activity.applyFontScaleChange(privateScale, newScale);
    }

    /**
     * Stores the dialog on the activity and returns it unchanged, so the call can be used inline.
     */
    public static OptionsDialog setFontSizeItem(SettingsActivity activity, OptionsDialog fontSizeItem) {
        activity.fontSizeItem = fontSizeItem;
        return fontSizeItem;
    }

    /**
     * Stores the style row's value view for onStart and returns the view unchanged.
     */
    public static AppCompatTextView setNotificationSummary(SettingsActivity activity, AppCompatTextView view) {
        activity.notificationSummary = view;
        return view;
    }

    public static String getTag() {
        return TAG;
    }
}
