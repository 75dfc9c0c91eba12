/*
 * Supplies the app-level settings for this weather app to the shared weather base class. It
 * returns fixed tag, name, debug and logging values, an empty color scheme and the service class
 * to run. It builds the ad item list, whose order depends on the device's default country. It also
 * builds a data source whose intents open MainActivity on the management, widgets or main screen.
 */
package fenvaro.app.weather.weather_03;

import android.content.ComponentName;
import android.content.Intent;

import app.ads.config.AdsConfigProvider;
import app.ads.type.AdItem;
import com.app.ads.core.manager.AdManager;
import ads.module.AdsModule;

import fenvaro.app.weather.weather_03.service.WeatherService;
import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_service.WeatherServiceBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class App extends WeatherAppBase {

    @Override
    public String getAppTag() {
        return "Weather3";
    }

    @Override
    public String getAppName() {
        return "weather3";
    }

    @Override
    public int[] getColorScheme() {
        return new int[0];
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public boolean isLogEnabled() {
        return false;
    }

    /**
     * A new list with exactly two items is built on every call. Both branches add the same two
     * items and differ only in their order.
     */
    @Override
    public List<AdItem> getAdItems() {
        // Russian locale puts the module item first, all others put it last
        if(Objects.equals(Locale.getDefault().getCountry(), "RU")){
            List<AdItem> adList = new ArrayList<>();
            adList.add(new AdsModule.Factory().create());
            AdManager manager = AdsConfigProvider.Companion.getRegistry();
            adList.add(new AdsConfigProvider.RegistryBuilder().build());
            return adList;
        }else {
            List<AdItem> adList = new ArrayList<>();
            AdManager manager = AdsConfigProvider.Companion.getRegistry();
            adList.add(new AdsConfigProvider.RegistryBuilder().build());
            adList.add(new AdsModule.Factory().create());
            return adList;
        }
    }

    @Override
    public Class<? extends WeatherServiceBase> getMainServiceClass() {
        return WeatherService.class;
    }

    @Override
    public WeatherAppBase.WeatherDataSource getWeatherDataSource() {
        // Each call returns a new anonymous data source. Its three methods each build a fresh
        // single-element intent array, so the callers never share an intent.
        return new WeatherAppBase.WeatherDataSource() {

            @Override
            public Intent[] getManagementIntents() {
                Intent intent;
                // With no application context available, the intent falls back to an explicit
                // component. That component is built from a package literal and MainActivity's
                // class name, so it can still target the activity.
                if(WeatherAppBase.app != null){
                    intent = new Intent(WeatherAppBase.app, MainActivity.class);
                }else {
                    intent = new Intent();
                    intent.setComponent(new ComponentName("weather.forecast.barometer.storm.radar", MainActivity.class.getName()));
                }
                // "startBy" and "launchTo" tell MainActivity where the launch came from and which
                // screen to open. The three methods differ only in the "launchTo" value and, in
                // the main case, the city id.
                intent.putExtra("startBy", "AppWidget");
                intent.putExtra("launchTo", "management");
                return new Intent[]{intent};
            }

            @Override
            public Intent[] getWidgetsIntents() {
                Intent intent;
                if(WeatherAppBase.app != null){
                    intent = new Intent(WeatherAppBase.app, MainActivity.class);
                }else {
                    intent = new Intent();
                    intent.setComponent(new ComponentName("weather.forecast.barometer.storm.radar", MainActivity.class.getName()));
                }
                intent.putExtra("startBy", "AppWidget");
                intent.putExtra("launchTo", "widgets");
                return new Intent[]{intent};
            }

            @Override
            public Intent[] getMainIntents(int cityId) {
                Intent intent;
                if(WeatherAppBase.app != null){
                    intent = new Intent(WeatherAppBase.app, MainActivity.class);
                }else {
                    intent = new Intent();
                    intent.setComponent(new ComponentName("weather.forecast.barometer.storm.radar", MainActivity.class.getName()));
                }
                intent.putExtra("startBy", "AppWidget");
                // Only the main-screen intent carries a city. It is passed as an int extra under
                // "cityId".
                intent.putExtra("cityId", cityId);
                intent.putExtra("launchTo", "main");
                return new Intent[]{intent};
            }
        };
    }
}
