/*
 * Runs on the main thread and shows the alert view from AlertNotificationAgent as a cancellable
 * dialog over other apps, centred at 80% of the screen width.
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

public class AlertOverlayRunnable implements Runnable {

    public final AlertNotificationAgent agent;
    public final AlertDialog[] dialogHolder;
    public final View view;

    public AlertOverlayRunnable(AlertNotificationAgent agent, AlertDialog[] dialogHolder, View view) {
        this.agent = agent;
        this.dialogHolder = dialogHolder;
        this.view = view;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(agent.service, Styles.AlertDialogTheme);

        AlertDialog dialog = builder.create();
        // Stored before show() so code holding the shared array can reach this dialog.
        dialogHolder[0] = dialog;
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(Styles.AlertDialogTheme_Anim);
        // From Android 8.0 overlay windows need TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException ex) {
            dialog.dismiss();
            return;
        }

        // Example: a 1080-pixel-wide display gives 864, and the float product is truncated.
        int width = (int) (agent.service.getResources().getDisplayMetrics().widthPixels * 0.8f);

        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setContentView(view);

    }

}
