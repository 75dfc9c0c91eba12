/*
 * Main-thread counterpart for DailyReminderAgent that shows the card view as a cancellable
 * floating dialog at 80% of screen width, built on the WeatherAppBase.app context.
 */
package app.weather.notify;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.weather.base.core.Styles;

import androidx.appcompat.app.AlertDialog;

import fenvaro.lib.weather.base.WeatherAppBase;

public class DailyOverlayRunnable implements Runnable {

    public final DailyReminderAgent agent;
    public final AlertDialog[] dialogHolder;
    public final View view;

    public DailyOverlayRunnable(DailyReminderAgent agent, AlertDialog[] dialogHolder, View view) {
        this.agent = agent;
        this.dialogHolder = dialogHolder;
        this.view = view;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(WeatherAppBase.app, Styles.AlertDialogTheme);
        AlertDialog dialog = builder.create();
        // Filled before show() so holders of the shared array can reach the dialog.
        dialogHolder[0] = dialog;
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(Styles.AlertDialogTheme_Anim);
        // TYPE_APPLICATION_OVERLAY from Android 8.0, TYPE_SYSTEM_ALERT before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        try {
            dialog.show();
        } catch (Throwable ex) {
            dialog.dismiss();
            return;
        }

        // Example: 720 px wide gives 576, truncated toward zero.
        int width = (int) (agent.service.getResources().getDisplayMetrics().widthPixels * 0.8f);

        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setContentView(view);
    }

}
