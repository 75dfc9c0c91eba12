/*
 * Checks that MainActivity opens the screen named by a "launchTo" extra for a given city id, and
 * that the radar activity loads an HTML page for that city. One WeatherServer runs for the whole
 * test and is stopped in the finally block. The first screen comes from the launch intent, and the
 * hourly and daily screens come from later intents sent to the same activity through the
 * controller. Each check first polls until the screen's view exists, then compares the text it
 * shows with the city's WeatherData. The helpers build those intents and search view trees
 * depth-first.
 */
package app.weather.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.resource.strings.CityRepository;
import app.resource.strings.TestCities;
import app.settings.AppSettings;
import app.weather.animation.DailyWeatherFragment;
import app.weather.core.data.WeatherData;
import app.weather.model.CityInfo;
import fenvaro.app.weather.weather_03.MainActivity;
import fenvaro.app.weather.weather_03.fragment.radar.WindyRadarMapActivity;
import weather.forecast.barometer.storm.radar.R;
import weather.stub.WeatherServer;

/**
 * The current conditions, hourly and daily screens open from the intents that widgets, notifications
 * and shortcuts send (launchTo with cityId) and show the city's forecast; the Windy
 * radar screen draws its page for the city (M7).
 */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {
    @Test
    public void detailScreensOpenWithTheCitysForecast() throws Exception {
        // The server starts before any city is added or fetched, and the finally block stops it
        // even when an assertion fails.
        WeatherServer server = WeatherServer.start(System.out);
        try {
            // Frame callbacks are posted 16 ms apart, about one 60 Hz frame, so frame-driven
            // drawing advances as the looper runs.
            ShadowChoreographer.setPostFrameCallbackDelay(16);
            // commit() writes synchronously, so the flag is already stored when MainActivity is
            // built below.
            AppSettings.getPreferences().edit().putBoolean("privacy.agreed?", true).commit();
            // find and add below need the repository's city list fully loaded.
            TestCities.waitFor(() -> !CityRepository.loading);
            CityInfo tokyo = TestCities.find("Tokyo");
            WeatherData city = TestCities.add(tokyo);

            // Started by a widget or notification: the app opens on the screen it names.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                    screen(null, "current", city.cityData.cityId)).setup();
            // The same activity instance receives the later hourly and daily intents, so this
            // reference stays valid for every check.
            Activity activity = controller.get();
            // The screen loads asynchronously, so its view is polled for before any text is read.
            TestCities.waitFor(() -> activity.findViewById(R.id.fg_current_tv_main_des) != null);
            // The expected description is the icon field of the first hourly entry, the same hour
            // the main page treats as "now".
            assertEquals(city.dataSelector.findFirstHourlyWeather().icon, text(activity, R.id.fg_current_tv_main_des));
            assertTrue(text(activity, R.id.toolbar_tv_title).endsWith("Tokyo"));

            // newIntent hands the intent to the running activity instead of building a new one.
            open(controller, "hourly", city.cityData.cityId);
            TestCities.waitFor(() -> activity.findViewById(R.id.fg_hourly_page_tv_des) != null);
            // The page of the hours under way (the main page's "now" is the first hour not begun).
            List<String> shown = texts(activity.getWindow().getDecorView(), R.id.fg_hourly_page_tv_des);
            // The emptiness check comes before get(0), so a missing page fails the assertion
            // instead of throwing an index error.
            assertTrue(!shown.isEmpty() && !shown.get(0).isEmpty());

            open(controller, "daily", city.cityData.cityId);
            TestCities.waitFor(() -> activity.findViewById(R.id.fg_daily_page_tv_temp) != null);
            // Math.round rounds half up, so a maxTemp of 21.5 expects "22°/" and -2.5 expects
            // "-2°/".
            String max = String.valueOf(Math.round(city.dataSelector.findFirstDailyWeather().maxTemp));
            assertTrue(text(activity, R.id.fg_daily_page_tv_temp).startsWith(max + "°/"));
            // The days' high curve runs above their low one.
            DailyWeatherFragment daily = (DailyWeatherFragment) controller.get().getSupportFragmentManager().getFragments().stream()
                    .filter(fragment -> fragment instanceof DailyWeatherFragment).findFirst().get();
            // The arrays are compared by their sums, so the high curve must be above the low one
            // on the whole, not at every sample.
            assertTrue(Arrays.stream(daily.highGetter.samples).sum() > Arrays.stream(daily.lowGetter.samples).sum());

            // The Windy radar screen draws its page around the city.
            Activity windy = Robolectric.buildActivity(WindyRadarMapActivity.class, new Intent(activity, WindyRadarMapActivity.class)
                    .putExtra("cityId", city.cityData.cityId)).setup().get();
            // Both conditions are polled because the WebView can exist before loadDataWithBaseURL
            // has been called on it.
            TestCities.waitFor(() -> webView(windy.getWindow().getDecorView()) != null
                    && shadowOf(webView(windy.getWindow().getDecorView())).getLastLoadDataWithBaseURL() != null);
            String page = shadowOf(webView(windy.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data;
            // String.valueOf formats the latitude the way Java prints a double, for example
            // 35.6895, so the page must contain that exact text.
            assertTrue(page.contains(String.valueOf(city.cityData.latitude)) && page.contains("Tokyo") && !page.contains("[activity_"));
        } finally {
            server.stop();
        }
    }

    /**
     * With no activity yet, as for the first launch, the application context builds the intent.
     */
    private static Intent screen(Activity activity, String screen, int cityId) {
        return new Intent(activity != null ? activity : org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("launchTo", screen).putExtra("cityId", cityId);
    }

    /**
     * The controller's current activity is the intent's context, and the intent goes to that same
     * activity.
     */
    private static void open(ActivityController<MainActivity> controller, String screen, int cityId) {
        controller.newIntent(screen(controller.get(), screen, cityId));
    }

    /**
     * Preorder: a matching view is added before its children's matches. A matching view that is
     * not a TextView throws ClassCastException. The instanceof test in the loop condition skips
     * children for plain views.
     */
    private static List<String> texts(View view, int id) {
        List<String> found = new ArrayList<>();
        if (view.getId() == id) {
            found.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return found;
    }

    /**
     * Returns the first WebView in preorder, or null when there is none, so callers can poll until
     * one appears.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * findViewById gives null for an absent id, which would throw here, so callers wait for the
     * view first.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
