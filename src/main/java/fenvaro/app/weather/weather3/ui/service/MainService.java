/*
 * Runs the app's weather service, starting it with the call the platform allows, and builds the
 * intent that opens the main screen for a given city. While registered, it listens for unit
 * changes and refreshes the weather on each one.
 */
package fenvaro.app.weather.weather3.ui.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import fenvaro.app.weather.weather3.ui.activity.ac_main.MainActivity;
import fenvaro.lib.weather.wwo.service.WeatherServiceBase;

import common.app.weather.core.settings.AppSettings;
import common.app.weather.core.ui.ToolbarHelper;
import common.lib.weather.base.helper.ServiceHelper;

public class MainService extends WeatherServiceBase {

    public static void startMainService(Context context) {
        if (context == null) {
            return;
        }
        //start main service
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26, a plain startService is used only while the app is in the foreground.
            // Otherwise a foreground-service start is made, and only if the foreground policy
            // allows it; if not, nothing starts.
            if (WeatherServiceBase.isInForeground(context)) {
                Intent ambientIntent = new Intent(context, MainService.class);
                context.startService(ambientIntent);
            } else {
                if (ServiceHelper.ForegroundPolicy.isAllowed()) {
                    Intent ambientIntent = new Intent(context, MainService.class);
                    context.startForegroundService(ambientIntent);
                }
            }
        } else {
            Intent ambientIntent = new Intent(context, MainService.class);
            context.startService(ambientIntent);
        }
    }

    public final ToolbarHelper.UnitChangeListener unitChangeListener =
            new ToolbarHelper.UnitChangeListener() {
                @Override
                public void onUnitChange() {
                    handleUnitChange(MainService.this);
                }
            };

    @Override
    public Intent createIntent(int cityId) {
        // Carries the city id under the "cityId" extra for the main screen to read.
        return new Intent(this, MainActivity.class)
                .addFlags(536870912)
                .putExtra("cityId", cityId);
    }

    @Override
    public void onRegister() {
        // Paired with onUnregister, which removes the same listener; because the listener is a
        // final field, both calls see one object.
        ToolbarHelper.register(unitChangeListener);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Clears a pending-update mark left in the settings as soon as the service is created.
        if (AppSettings.hasPendingUpdate()) {
            AppSettings.clearPendingUpdate(null);
        }
    }

    @Override
    public void onUnregister() {
        ToolbarHelper. unregister(unitChangeListener);
    }

    public static void handleUnitChange(MainService service) {
        service.updateWeather();
    }
}
