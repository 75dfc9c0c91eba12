/*
 * Shows a setup dialog with four two-label toggle rows (temperature, wind, precipitation, time
 * format) and two preset buttons that set all three measurement units at once. Taps write to
 * UnitSettings, through OptionRow.select or the preset setters. While the dialog is shown, a
 * UnitSettings listener posts refreshSelections, which reads each row's state back through
 * getState and animates only what changed. The rows and the preset buttons each remember the state
 * they last drew. buildOptions must run before refreshSelections, because refreshSelections
 * dereferences every row field.
 */
package app.main.holder;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import app.ui.dialog.BaseDialog;
import app.settings.AppSettings.UnitSettings;
import app.weather.ui.util.InflateUtils;
import app.ui.binding.DialogWizardItemBinding;
import app.ui.binding.HeaderBinding;

import weather.forecast.barometer.storm.radar.R;

public class WizardSettingsDialog extends BaseDialog {
    public final HeaderBinding views;
    public final boolean is24Hour;
    /**
     * Set by buildOptions: the temperature and time-format rows are created once, while the wind
     * and precipitation rows are replaced on every call.
     */
    public OptionRow temperatureOption, windOption, precipitationOption, timeFormatOption;

    public WizardSettingsDialog(Activity activity) {
        super(activity, 1, 1.0F);
        View view = inflater.inflate(R.layout.dialog_wizard_settings, cardView, false);
        cardView.addView(view);
        // Bind the layout's views; a missing one ends in the exception below
        int missingId;
        // missingId always holds the ID being looked up when a break leaves the block, so the
        // exception can name the exact view that is absent.
        bind:
        {
            missingId = R.id.dialog_wizard_btn_english;
            FontScaleTextView btnEnglish = view.findViewById(missingId);
            if (btnEnglish == null) {
                break bind;
            }
            missingId = R.id.dialog_wizard_btn_metric;
            FontScaleTextView btnMetric = view.findViewById(missingId);
            if (btnMetric == null) {
                break bind;
            }
            missingId = R.id.dialog_wizard_btn_ok;
            FontScaleTextView btnOk = view.findViewById(missingId);
            if (btnOk == null) {
                break bind;
            }
            missingId = R.id.dialog_wizard_div_items;
            LinearLayout itemsLayout = view.findViewById(missingId);
            if (itemsLayout == null) {
                break bind;
            }
            missingId = R.id.dialog_wizard_iv_title_background;
            CachedImageView titleBackground = view.findViewById(missingId);
            if (titleBackground == null) {
                break bind;
            }
            missingId = R.id.dialog_wizard_radio_prec;
            View precipitationView = view.findViewById(missingId);
            if (precipitationView == null) {
                break bind;
            }
            DialogWizardItemBinding precipitationItem = DialogWizardItemBinding.bind(precipitationView);
            missingId = R.id.dialog_wizard_radio_temp_unit;
            View temperatureView = view.findViewById(missingId);
            if (temperatureView == null) {
                break bind;
            }
            DialogWizardItemBinding temperatureItem = DialogWizardItemBinding.bind(temperatureView);
            missingId = R.id.dialog_wizard_radio_time_format;
            View timeFormatView = view.findViewById(missingId);
            if (timeFormatView == null) {
                break bind;
            }
            DialogWizardItemBinding timeFormatItem = DialogWizardItemBinding.bind(timeFormatView);
            missingId = R.id.dialog_wizard_radio_wind;
            View windView = view.findViewById(missingId);
            if (windView == null) {
                break bind;
            }
            DialogWizardItemBinding windItem = DialogWizardItemBinding.bind(windView);
            missingId = R.id.dialog_wizard_tv_title;
            FontScaleTextView title = view.findViewById(missingId);
            if (title == null) {
                break bind;
            }
            views = new HeaderBinding((ConstraintLayout) view, btnEnglish, btnMetric, btnOk, itemsLayout,
                    titleBackground, precipitationItem, temperatureItem, timeFormatItem, windItem, title);
            // Read once per dialog and captured by the time-format row, so a later system change
            // does not alter its labels until a new dialog is built.
            is24Hour = DateFormat.is24HourFormat(WeatherAppBase.app);
            btnOk.setOnClickListener(v -> {
                if (InflateUtils.isFastTap()) {
                    return;
                }
                dismiss();
            });
            // Labels drop their bracketed suffix, in ASCII or full-width brackets
            btnMetric.setText(activity.getString(R.string.w_Settings_MetricUnits).replaceAll(" \\(.*\\)", "").replaceAll("（.*）", ""));
            btnMetric.setOnClickListener(v -> {
                if (InflateUtils.isFastTap()) {
                    return;
                }
                // Preset values here (Celsius, speed 0, precipitation 0) must match the test in
                // refreshSelections that lights this button.
                UnitSettings.setCelsius(true);
                UnitSettings.setSpeedUnit(0);
                UnitSettings.setPrecipitationUnit(0);
                // Rebuilding lets the wind and precipitation rows' right-hand labels follow the
                // new units; a new row starts with lastSelected -1, so the next applyOption
                // repaints it even if its state number is unchanged.
                buildOptions();
            });
            btnEnglish.setText(activity.getString(R.string.w_Settings_EnglishUnits).replaceAll(" \\(.*\\)", "").replaceAll("（.*）", ""));
            btnEnglish.setOnClickListener(v -> {
                if (InflateUtils.isFastTap()) {
                    return;
                }
                UnitSettings.setCelsius(false);
                UnitSettings.setSpeedUnit(1);
                UnitSettings.setPrecipitationUnit(1);
                buildOptions();
            });
            // Builds the rows first and then paints them; the order matters because
            // refreshSelections calls applyOption on every row field.
            buildOptions();
            refreshSelections();
            // Leaves the constructor on success, so only a break out of the block reaches the
            // throw.
            return;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * The start values match the look the layout is assumed to show at first, metric selected and
     * English not; animateSelection does nothing while the state equals these, so the first
     * refresh animates only a button whose state differs.
     */
    public boolean lastMetric = true;
    public boolean lastImperial = false;

    public final void refreshSelections() {
        OptionRow.applyOption(temperatureOption);
        OptionRow.applyOption(windOption);
        OptionRow.applyOption(precipitationOption);
        OptionRow.applyOption(timeFormatOption);

        // Metric needs all three units at their metric values; any mix, such as Celsius with speed
        // unit 1, leaves both preset buttons unselected.
        boolean isMetric = UnitSettings.isCelsius() &&
                UnitSettings.getSpeedUnit() == 0 &&
                UnitSettings.getPrecipitationUnit() == 0;
        animateSelection(views.btnMetric, isMetric, lastMetric);
        lastMetric = isMetric;

        boolean isImperial = !UnitSettings.isCelsius() &&
                UnitSettings.getSpeedUnit() == 1 &&
                UnitSettings.getPrecipitationUnit() == 1;
        animateSelection(views.btnEnglish, isImperial, lastImperial);
        lastImperial = isImperial;
    }

    /**
     * Cancelling before posting collapses several changes in one message-loop pass, such as the
     * three setters of a preset button, into a single refresh.
     */
    public final UnitSettings.UnitSettingsListener unitListener = new UnitSettings.UnitSettingsListener() {
        @Override
        public void onUnitSettingsChange() {
            views.rootView.removeCallbacks(refreshTask);
            views.rootView.post(refreshTask);
        }
    };

    /**
     * Kept as one Runnable instance, because removeCallbacks only removes a Runnable equal to the
     * one posted, and a new method reference at each call would never match.
     */
    public final Runnable refreshTask = this::refreshSelections;

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing the listener on dismiss keeps a closed dialog from posting refreshes to its
        // detached views; show adds it again.
        UnitSettings.removeListener(unitListener);
    }

    @Override
    public void show() {
        super.show();
        UnitSettings.addListener(unitListener);
    }

    public final void buildOptions() {
        // Built once, because its labels never depend on the current setting; state 1 (right label
        // "C") means Celsius.
        if (temperatureOption == null) {
            temperatureOption = new OptionRow(
                    views.temperatureItem,
                    R.drawable.ic_ac_wizard_setting_dialog_temperature,
                    R.string.w_Settings_Temperature,
                    "F",
                    "C"
            ) {
                @Override
                public int getState() {
                    return UnitSettings.isCelsius() ? 1 : 0;
                }

                @Override
                public void select() {
                    UnitSettings.setCelsius(!UnitSettings.isCelsius());
                }
            };
        }

        // The right label depends on the speed unit at build time: 2 gives "ms", 3 gives "kt", and
        // any other value, including 1, gives "kmh" with value 0.
        int speedUnit = UnitSettings.getSpeedUnit();
        String rightText;
        int speedValue;
        if (speedUnit == 2) {
            rightText = "ms";
            speedValue = 2;
        } else if (speedUnit == 3) {
            rightText = "kt";
            speedValue = 3;
        } else {
            rightText = "kmh";
            speedValue = 0;
        }
        windOption = new OptionRow(
                views.windItem,
                R.drawable.ic_ac_wizard_setting_dialog_wind,
                R.string.w_Settings_WindSpeed,
                "mph",
                rightText
        ) {
            @Override
            public int getState() {
                // Right label is selected only when the stored unit equals the value fixed at
                // build time; any other unit shows the left label, "mph".
                return UnitSettings.getSpeedUnit() == speedValue ? 1 : 0;
            }

            @Override
            public void select() {
                // Toggles between 1 and the build-time value; for example, when built with unit 3,
                // taps store 1, then 3, then 1 again.
                UnitSettings.setSpeedUnit(
                        UnitSettings.getSpeedUnit() == speedValue ? 1 : speedValue
                );
            }
        };

        String rightTextPP;
        int precipitationValue;
        // Only unit 2 gives "cm"; every other value, including 1, gives "mm" with value 0.
        if (UnitSettings.getPrecipitationUnit() != 2) {
            rightTextPP = "mm";
            precipitationValue = 0;
        } else {
            rightTextPP = "cm";
            precipitationValue = 2;
        }
        precipitationOption = new OptionRow(
                views.precipitationItem,
                R.drawable.ic_ac_wizard_setting_dialog_precipitation,
                R.string.w_Settings_Precipitation,
                "inch",
                rightTextPP
        ) {
            @Override
            public int getState() {
                return UnitSettings.getPrecipitationUnit() == precipitationValue ? 1 : 0;
            }

            @Override
            public void select() {
                // Taps swap between 1 and the build-time value, the same way as the wind row.
                UnitSettings.setPrecipitationUnit(
                        UnitSettings.getPrecipitationUnit() == precipitationValue
                                ? 1
                                : precipitationValue
                );
            }
        };

        // Built once; which variant appears depends on whether the stored format is 0 when the
        // dialog first builds its rows.
        if (timeFormatOption == null) {
            if (UnitSettings.getTimeFormat() == 0) {
                // With format 0 the right label is the match-system text, and the left label is
                // the format opposite to the system's.
                timeFormatOption = new OptionRow(
                        views.timeFormatItem,
                        R.drawable.ic_ac_wizard_setting_dialog_time,
                        R.string.w_Settings_time_format,
                        is24Hour ? "12h" : "24h",
                        activity.getString(R.string.w_Settings_MatchSystem_Auto)
                ) {
                    @Override
                    public int getState() {
                        return UnitSettings.getTimeFormat() == 0 ? 1 : 0;
                    }

                    @Override
                    public void select() {
                        // From 0, a tap stores 2 when the system uses 24 hours (left label "12h")
                        // and 1 otherwise (left label "24h"); any nonzero value returns to 0.
                        UnitSettings.setTimeFormat(
                                UnitSettings.getTimeFormat() == 0
                                        ? 1 + (is24Hour ? 1 : 0)
                                        : 0
                        );
                    }
                };
            } else {
                timeFormatOption = new OptionRow(
                        views.timeFormatItem,
                        R.drawable.ic_ac_wizard_setting_dialog_time,
                        R.string.w_Settings_time_format,
                        "12h",
                        "24h"
                ) {
                    @Override
                    public int getState() {
                        // Right label ("24h") is selected only while the stored format is 1; any
                        // other value shows the left label.
                        return UnitSettings.getTimeFormat() == 1 ? 1 : 0;
                    }

                    @Override
                    public void select() {
                        // A tap stores 2 when the format is 1 and 1 for any other value, including
                        // 0.
                        UnitSettings.setTimeFormat(
                                UnitSettings.getTimeFormat() == 1 ? 2 : 1
                        );
                    }
                };
            }
        }
    }

    /**
     * Couples a two-label row binding with a getState and select pair; subclasses decide which
     * UnitSettings value the row reads and writes.
     */
    public abstract static class OptionRow {
        public final DialogWizardItemBinding rowViews;
        /**
         * -1 matches no state, so the first applyOption always paints the row.
         */
        public int lastSelected = -1;

        public OptionRow(
                DialogWizardItemBinding rowViews,
                int iconRes,
                int titleRes,
                String left,
                String right
        ) {
            this.rowViews = rowViews;
            rowViews.icon.setImageResource(iconRes);
            rowViews.title.setText(titleRes);
            rowViews.radioStart.setText(left);
            rowViews.radioEnd.setText(right);
            rowViews.corners.setColor(-13408533, -3420979);
            // The row's root view handles the click for the whole row, so subclasses only need
            // select to change the setting.
            rowViews.rootView.setOnClickListener(new OptionClickListener(this));
        }

        public static void applyOption(OptionRow option) {
            int selected = option.getState();
            // Skipping an unchanged state avoids restarting the animations on every refresh.
            if (selected == option.lastSelected) {
                return;
            }
            option.rowViews.corners.setCurrentItem(selected, 2);
            // The chosen label gets color -1 and the other -1426063361, the same value used for
            // unselected preset button text.
            option.animateTextColor(
                    option.rowViews.radioStart,
                    selected == 0 ? -1 : -1426063361
            );
            option.animateTextColor(
                    option.rowViews.radioEnd,
                    selected == 1 ? -1 : -1426063361
            );
            option.lastSelected = selected;
        }

        /**
         * Animates from the color shown now, so a tap during a running fade continues from its
         * current frame; auto-cancel stops an earlier animator on the same view and property so
         * two fades do not fight.
         */
        public final void animateTextColor(AppCompatTextView view, int targetColor) {
            ObjectAnimator animator = ObjectAnimator.ofArgb(
                    view,
                    "textColor",
                    new int[]{view.getCurrentTextColor(), targetColor}
            );
            animator.setAutoCancel(true);
            animator.setDuration(250L);
            animator.start();
        }

        // 0 selects the left label, 1 the right one
        public abstract int getState();

        /**
         * Changes UnitSettings only; the row is repainted later by refreshSelections, not by
         * select itself.
         */
        public abstract void select();
    }

    /**
     * Does nothing when the selection has not changed; otherwise it cross-fades the background
     * from the opposite drawable to the new one over 250 ms and animates the text color.
     */
    public final void animateSelection(AppCompatTextView view, boolean isSelected, boolean wasSelected) {
        if (isSelected == wasSelected) {
            return;
        }
        int targetBg;
        if (isSelected) {
            targetBg = R.drawable.shape_dialog_wizard_btn_selected_bg;
        } else {
            targetBg = R.drawable.shape_dialog_wizard_btn_unselected_bg;
        }
        int sourceBg;
        if (isSelected) {
            sourceBg = R.drawable.shape_dialog_wizard_btn_unselected_bg;
        } else {
            sourceBg = R.drawable.shape_dialog_wizard_btn_selected_bg;
        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(
                new Drawable[]{
                        ContextCompat.getDrawable(activity, sourceBg),
                        ContextCompat.getDrawable(activity, targetBg)
                }
        );
        view.setBackground(transitionDrawable);
        transitionDrawable.startTransition(250);
        transitionDrawable.setCrossFadeEnabled(true);

        int startColor = view.getCurrentTextColor();
        // Unselected text uses -1426063361, the same value as the unselected labels in option
        // rows.
        int endColor = isSelected ? -12550401 : -1426063361;
        ObjectAnimator animator = ObjectAnimator.ofArgb(view, "textColor", startColor, endColor);
        animator.setAutoCancel(true);
        animator.setDuration(250);
        animator.start();
    }
}
