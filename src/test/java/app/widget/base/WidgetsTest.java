package app.widget.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.drawable.LayoutIds;
import app.resource.strings.CityRepository;
import app.resource.strings.TestCities;
import app.weather.core.data.WeatherData;
import fenvaro.app.weather.weather_03.HomeScreenApp;
import fenvaro.app.weather.weather_03.service.WeatherService;
import fenvaro.lib.weather.base.base_service.WeatherServiceBase;
import fenvaro.lib.weather.remote_view.app_widgets.BaseWidgetAuto;
import weather.forecast.barometer.storm.radar.R;
import weather.stub.WeatherServer;

/** Home-screen widgets: placed, drawn from their theme, their buttons, their size. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HomeScreenApp.class)
public class WidgetsTest {
    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void placedWidgetShowsItsCityAndNextCityGoesThroughTheService() throws Exception {
        WeatherServer server = WeatherServer.start(System.out);
        try {
            TestCities.waitFor(() -> !CityRepository.loading);
            WeatherData tokyo = TestCities.add(TestCities.find("Tokyo"));
            WeatherData osaka = TestCities.add(TestCities.find("Osaka"));
            while (shadowOf(application).getNextStartedService() != null) {
                // the services that the app itself started
            }
            AppWidgetManager manager = AppWidgetManager.getInstance(application);
            int id = HomeScreenApp.place(BaseWidgetAuto.class, LayoutIds.widget_remote_message_updating);

            // Drawn from its theme into a picture, with its three buttons, for the first city.
            TestCities.waitFor(() -> shadowOf(manager).getViewFor(id).findViewById(R.id.wrv_remote_ImageView) != null);
            View widget = shadowOf(manager).getViewFor(id);
            assertNotNull(((ImageView) widget.findViewById(R.id.wrv_remote_ImageView)).getDrawable());
            ViewGroup buttons = widget.findViewById(R.id.wrv_remote_div_func);
            assertEquals(3, buttons.getChildCount());
            assertEquals(tokyo.cityData.cityId, BaseWidget.getCityId(id));

            // The location button asks the service for the next city.
            buttons.getChildAt(0).findViewById(R.id.wrv_remote_image_button).performClick();
            Intent next = shadowOf(application).getNextStartedService();
            assertEquals(WeatherServiceBase.ACTION_CHANGE_LOCATION, next.getAction());
            Robolectric.buildService(WeatherService.class, next).create().startCommand(0, 2);
            assertEquals(osaka.cityData.cityId, BaseWidget.getCityId(id));

            // Resized to 64 dp high, the widget keeps the weather now and drops the sections that do
            // not fit: the days, the hours, then the top row with the date and the buttons.
            HomeScreenApp.resize(id, 320, 64);
            TestCities.waitFor(() -> ((ViewGroup) shadowOf(manager).getViewFor(id).findViewById(R.id.wrv_remote_div_func)).getChildCount() == 0);
            assertNotNull(((ImageView) shadowOf(manager).getViewFor(id).findViewById(R.id.wrv_remote_ImageView)).getDrawable());
        } finally {
            server.stop();
        }
    }
}
