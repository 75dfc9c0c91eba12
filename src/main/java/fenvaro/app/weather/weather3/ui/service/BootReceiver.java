package fenvaro.app.weather.weather3.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Starts MainService one minute after the broadcast, on the receiving thread's looper.
 */
public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The application context outlives this call; the receiver's context is only valid during
        // onReceive.
        final Context appContext = context.getApplicationContext();
        Handler handler = new Handler(Looper.myLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MainService.startMainService(appContext);
            }
        }, 60000);
    }
}
