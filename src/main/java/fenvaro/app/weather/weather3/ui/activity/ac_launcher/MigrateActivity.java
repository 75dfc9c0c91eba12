/*
 * Holds the user on a pending data upgrade, spinning an icon while UpgradeHelper runs the upgrade,
 * then opens MainActivity. onCreate starts the animation and either starts the upgrade with
 * upgradeListener or goes straight on when no upgrade is needed. The listener opens MainActivity
 * on success and calls showFailureDialog on failure. dialogClickListener then retries, finishes,
 * or asks the user to confirm a skip. The single dialog field tracks whichever dialog was shown
 * last, and onDestroy stops the upgrade listener, closes that dialog and ends the animation.
 */
package fenvaro.app.weather.weather3.ui.activity.ac_launcher;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import fenvaro.app.weather.weather3.ui.activity.ac_main.MainActivity;
import fenvaro.lib.weather.wwo.activity.WeatherActivityBase;

import lib.app.weather.ui.upgrade.UpgradeHelper;
import lib.base.weather.core.AppLogger;

import weather.forecast.barometer.storm.radar.R;

public class MigrateActivity extends WeatherActivityBase {

    public ValueAnimator animator;
    public AppCompatImageView loadingIcon;
    public Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_migrate);

        loadingIcon = findViewById(R.id.ac_migrate_iv_loading);
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(new LinearInterpolator());
        // Linear timing with infinite repeats gives a steady full turn every 2500 ms.
        animator.setDuration(2500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                loadingIcon.setRotation(animation.getAnimatedFraction() * 360f);
            }
        });
        animator.start();

        // Checks again here, so starting this activity with no upgrade pending just passes through
        // to MainActivity.
        if (UpgradeHelper.isUpgradeRequired()) {
            UpgradeHelper.startUpgrade(upgradeListener);
        } else {
            openMainActivity();
        }
    }

    @Override
    public void onDestroy() {
        // Passes upgradeListener to stopUpgrade, then dismisses any open dialog and cancels the
        // animator before the base teardown.
        UpgradeHelper.stopUpgrade(upgradeListener);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        animator.cancel();
        animator.removeAllUpdateListeners();
        super.onDestroy();
    }

    public final void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing means Back from MainActivity does not return to this screen.
        finish();
    }

    /**
     * Dismisses the previous dialog first, so one failure dialog shows at a time and the dialog
     * field refers to it. The buttons offered depend on network availability.
     */
    public final void showFailureDialog() {
        if (isNetworkAvailable()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // With a network: retry, skip or cancel. It can't be cancelled, so one of these three
            // buttons has to be chosen.
            dialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.w03_Migrate_data_upgrade_failed)
                    .setPositiveButton(R.string.w03_common_try_again, dialogClickListener)
                    .setNeutralButton(R.string.w03_common_skip, dialogClickListener)
                    .setNegativeButton(R.string.w03_common_cancel, dialogClickListener)
                    .setCancelable(false)
                    .show();
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Without a network, the network error is shown and no skip is offered, only retry or
            // cancel.
            dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.w03_Migrate_data_upgrade_failed)
                    .setMessage(R.string.w03_common_network_error)
                    .setPositiveButton(R.string.w03_common_try_again, dialogClickListener)
                    .setNegativeButton(R.string.w03_common_cancel, dialogClickListener)
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Field initializers run before onCreate, so this listener already exists when onCreate starts
     * the upgrade.
     */
    public final UpgradeHelper.UpgradeListener upgradeListener = new UpgradeHelper.UpgradeListener() {
        @Override
        public void onUpgradeFailed() {
            showFailureDialog();
        }

        @Override
        public void onUpgradeSucceeded() {
            openMainActivity();
        }
    };

    public DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            switch (which) {
                case AlertDialog.BUTTON_POSITIVE:
                    // Retries with the same listener. The AlertDialog closes itself when a button
                    // is clicked.
                    UpgradeHelper.startUpgrade(upgradeListener);
                    break;
                case AlertDialog.BUTTON_NEGATIVE:
                    // Finishes without opening MainActivity, leaving the upgrade still pending.
                    finish();
                    break;
                // A skip needs a second confirmation, which replaces the failure dialog in the
                // dialog field.
                case AlertDialog.BUTTON_NEUTRAL:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog = new AlertDialog.Builder(MigrateActivity.this)
                            .setMessage(R.string.w03_Migrate_confirm_skip_upgrade)
                            .setPositiveButton(R.string.w03_common_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Logs the skip before marking the upgrade skipped and moving
                                    // on to MainActivity.
                                    AppLogger.ErrorLogger.logEvent("DataUpgrade", "V1Result", "FailedAndSkip");
                                    UpgradeHelper.skipUpgrade();
                                    openMainActivity();
                                }
                            })
                            .setNegativeButton(R.string.w03_common_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancelling the skip returns to the failure dialog, which
                                    // checks the network again to pick its buttons.
                                    showFailureDialog();
                                }
                            })
                            .setCancelable(false)
                            .show();
                    break;
            }
        }
    };
}
