package app.weather.core.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.resource.strings.WeatherDataState;

/**
 * Run after a forecast update brought nothing: records whether the device was online, which tells
 * a network failure from an empty answer.
 */
public class EmptyCheck {
    public static final Runnable task = new Runnable() {
        @Override
        public void run() {
            ConnectivityManager manager = (ConnectivityManager) WeatherDataState.application.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            WeatherDataState.log("WeatherDataUpdate", "EmptyForecast", info != null && info.isConnected() ? "online" : "offline");
        }
    };
}
