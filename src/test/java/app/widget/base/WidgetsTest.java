package app.widget.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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

import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;

import app.drawable.LayoutIds;
import app.drawable.WidgetStyle;
import app.resource.strings.CityRepository;
import app.resource.strings.TestCities;
import app.weather.core.data.WeatherData;
import app.widget.render.DownloadManager;
import fenvaro.app.weather.weather_03.HomeScreenApp;
import fenvaro.app.weather.weather_03.service.WeatherService;
import fenvaro.lib.weather.base.base_service.WeatherServiceBase;
import fenvaro.lib.weather.remote_view.app_widgets.BaseWidgetAuto;
import weather.forecast.barometer.storm.radar.R;
import weather.stub.WeatherServer;

/** Home-screen widgets (jobs W1, W2): placed, drawn from their theme, their buttons, theme packages. */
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
        } finally {
            server.stop();
        }
    }

    @Test
    public void themePackageIsStoredOnlyWhenSizeAndMd5Agree() throws Exception {
        WeatherServer server = WeatherServer.start(System.out);
        try {
            // A package whose published size and md5 are those that the theme server sends.
            String url = "https://cdn.example/weather_remote_views_api/widget_themes/wrv_5x2_checked.zip";
            byte[] published;
            try (InputStream in = new URL("http://" + System.getProperty("weather.server") + "/cdn.example/weather_remote_views_api/widget_themes/wrv_5x2_checked.zip").openStream()) {
                published = in.readAllBytes();
            }
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(published)) {
                md5.append(String.format("%02x", b));
            }
            WidgetStyle checked = new WidgetStyle("wrv_5x2_checked", "wrv_5x2_checked.zip", 2, R.string.wrv_5x2_metal,
                    LayoutIds.widget_5x2_metal, 0, null, url, published.length, md5.toString());
            DownloadManager.startDownload(checked);
            TestCities.waitFor(() -> checked.theme.state == 2);
            assertTrue(DownloadManager.isZipValid(checked));

            // The stand-in's package is not the one that a built-in style names: refused, nothing kept.
            DownloadManager.startDownload(WidgetStyle.SUMMER);
            TestCities.waitFor(() -> WidgetStyle.SUMMER.theme.state == -1);
            assertFalse(DownloadManager.isDownloaded(WidgetStyle.SUMMER));
        } finally {
            server.stop();
        }
    }
}
