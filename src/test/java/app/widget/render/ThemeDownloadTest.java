package app.widget.render;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;

import app.drawable.LayoutIds;
import app.drawable.WidgetStyle;
import app.resource.strings.TestCities;
import weather.forecast.barometer.storm.radar.R;
import weather.stub.WeatherServer;

/** A widget theme from the gallery (job W2): downloaded, checked against its published size and md5, stored. */
@RunWith(RobolectricTestRunner.class)
public class ThemeDownloadTest {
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
