/*
 * Runs the app's started service as a host for four ServiceComponent objects. They are built and
 * attached in onCreate, refreshed on plain start commands, told of configuration changes, and
 * detached and destroyed in onDestroy. The static start and updateNotification reach the service
 * through the class in serviceClass and the instance field, which onCreate sets and onDestroy
 * clears. onStartCommand also handles two widget actions: reload the data of the widget's city, or
 * move the widget to the next city in CityRepository's list. The intents and views are left to the
 * subclass's abstract factory methods.
 */
package fenvaro.lib.weather.base.base_service;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import app.resource.strings.CityRepository;
import app.weather.core.data.WeatherData;
import app.weather.model.WeatherAlert;
import app.weather.notify.AlertNotificationAgent;
import app.weather.notify.DailyReminderAgent;
import app.weather.notify.ServiceComponent;
import app.weather.notify.TempRemindAgent;
import app.weather.notify.WeatherForegroundNotifier;
import app.widget.base.BaseWidget;
import fenvaro.lib.weather.base.WeatherAppBase;

/**
 * The app's foreground service. It runs the weather notification, the severe-alert and
 * temperature-change reminders and the daily card (its components), and answers the widgets'
 * buttons: refresh the widget's city, or move the widget to the next city.
 */
public abstract class WeatherServiceBase extends Service {
    /**
     * Both strings are matched exactly in onStartCommand. Any other action, or none, refreshes
     * every component.
     */
    public static final String ACTION_REFRESH_DATA = "fenvaro.app.weather.remote_view.app_widgets.BaseWidget.ACTION_REFRESH_DATA";
    public static final String ACTION_CHANGE_LOCATION = "fenvaro.app.weather.remote_view.app_widgets.BaseWidget.ACTION_CHANGE_LOCATION";

    /** The app's service class, named by the Application. */
    public static Class<? extends WeatherServiceBase> serviceClass;
    /** The running service, or null. */
    public static WeatherServiceBase instance;

    /**
     * Components are attached, refreshed, told of changes and torn down in this list's order.
     */
    public final ArrayList<ServiceComponent> components = new ArrayList<>();
    /**
     * Read in onCreate; it is 0 when the package lookup fails.
     */
    public int versionCode;

    /**
     * Needs serviceClass and WeatherAppBase.app to be set first. From Android O it uses
     * startForegroundService, which expects the started service to go to the foreground promptly.
     */
    public static void start() {
        Context app = WeatherAppBase.app;
        Intent intent = new Intent(app, serviceClass);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            app.startForegroundService(intent);
        } else {
            app.startService(intent);
        }
    }

    /** The notification settings changed: the running service redraws, else it starts. */
    public static void updateNotification() {
        // Starting is enough here: a fresh start carries no action, so onStartCommand refreshes
        // all the components anyway.
        if (instance == null) {
            start();
            return;
        }
        for (ServiceComponent component : instance.components) {
            component.onRefresh();
        }
    }

    public abstract Intent createDefaultIntent();

    public abstract Intent createLocationIntent(int cityId, WeatherAlert weatherAlert);

    public abstract Intent createWidgetIntent(int cityId);

    public abstract View createMainView(WeatherData data, WeatherAlert weatherAlert, AlertDialog[] outBack);

    public abstract View createCardView(WeatherData data, AlertDialog[] outBack);

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the components are built, so from here on updateNotification refreshes
        // instead of starting the service again.
        instance = this;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
        }
        components.add(new WeatherForegroundNotifier(this));
        components.add(new AlertNotificationAgent(this));
        components.add(new TempRemindAgent(this));
        components.add(new DailyReminderAgent(this));
        for (ServiceComponent component : components) {
            component.onAttach();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a restart after START_STICKY, is handled as no action with an
        // invalid widget id, which refreshes everything.
        String action = intent == null ? null : intent.getAction();
        int appWidgetId = intent == null ? AppWidgetManager.INVALID_APPWIDGET_ID
                : intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        if (ACTION_REFRESH_DATA.equals(action)) {
            WeatherData city = CityRepository.findCityById(BaseWidget.getCityId(appWidgetId));
            // Nothing happens when no city is saved under the widget's id.
            if (city != null) {
                // Flag 8: the widgets of the city are redrawn with the new data.
                city.updateWeatherData(true, 8);
            }
        } else if (ACTION_CHANGE_LOCATION.equals(action)) {
            ArrayList<WeatherData> cities = CityRepository.getCities();
            if (!cities.isEmpty()) {
                // For example, with cities 5, 7 and 9 and a widget on 9, the match is at index 2
                // and next is (2 + 1) % 3 = 0, so the widget moves to 5. If the current id is not
                // found, next stays 0 and the widget moves to the first city.
                int current = BaseWidget.getCityId(appWidgetId);
                int next = 0;
                for (int i = 0; i < cities.size(); i++) {
                    if (cities.get(i).cityData.cityId == current) {
                        next = (i + 1) % cities.size();
                        break;
                    }
                }
                BaseWidget.saveCityId(appWidgetId, cities.get(next).cityData.cityId);
                BaseWidget.refreshWidget(appWidgetId);
            }
        } else {
            for (ServiceComponent component : components) {
                component.onRefresh();
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed; the restart
        // delivers a null intent.
        return START_STICKY;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (ServiceComponent component : components) {
            component.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDestroy() {
        // Each component is detached and then destroyed. The list is cleared, and instance is
        // nulled so that a later updateNotification starts a new service.
        for (ServiceComponent component : components) {
            component.onDetach();
            component.onDestroy();
        }
        components.clear();
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
