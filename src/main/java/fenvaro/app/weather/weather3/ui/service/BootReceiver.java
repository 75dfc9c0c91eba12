package fenvaro.app.weather.weather3.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import fenvaro.lib.weather.base.base_service.WeatherServiceBase;

/**
 * Starts the app's weather service one minute after the broadcast, on the receiving thread's looper.
 */
public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Handler handler = new Handler(Looper.myLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                WeatherServiceBase.start();
            }
        }, 60000);
    }
}
