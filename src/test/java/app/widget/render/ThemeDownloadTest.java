/*
 * Exercises the theme download path against a WeatherServer that each test starts and stops. The
 * first test fetches a package straight from the server and computes its length and MD5 hex
 * digest. It builds a WidgetStyle that carries those values, then waits for DownloadManager to
 * reach state 2 and report the zip valid; a built-in style must instead end in state -1 with
 * nothing stored. The second test opens MainActivity on the widget gallery, scrolls to a theme
 * row, taps it and confirms the dialog. It then records the thread of every download listener
 * callback until the row shows the failure text.
 */
package app.widget.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.drawable.LayoutIds;
import app.drawable.WidgetStyle;
import app.resource.strings.CityRepository;
import app.resource.strings.TestCities;
import app.settings.AppSettings;
import app.ui.theme.ThemeAdapter;
import fenvaro.app.weather.weather_03.MainActivity;
import weather.forecast.barometer.storm.radar.R;
import weather.stub.WeatherServer;

/** A widget theme from the gallery: downloaded, checked against its published size and md5, stored. */
@RunWith(RobolectricTestRunner.class)
public class ThemeDownloadTest {
    @Test
    public void themePackageIsStoredOnlyWhenSizeAndMd5Agree() throws Exception {
        // The finally block stops the server even when an assertion or wait fails, so no server
        // outlives the test.
        WeatherServer server = WeatherServer.start(System.out);
        try {
            // A package whose published size and md5 are those that the theme server sends.
            String url = "https://cdn.example/weather_remote_views_api/widget_themes/wrv_5x2_checked.zip";
            byte[] published;
            // Builds the server's own address from the weather.server property and the same path,
            // so the digest and length are computed over the very bytes the server sends.
            try (InputStream in = new URL("http://" + System.getProperty("weather.server") + "/cdn.example/weather_remote_views_api/widget_themes/wrv_5x2_checked.zip").openStream()) {
                published = in.readAllBytes();
            }
            StringBuilder md5 = new StringBuilder();
            // Hex-encodes each digest byte as two lowercase digits; a byte 0x0A becomes "0a", so
            // the 16-byte MD5 gives a 32-character string, passed to the style below as its
            // expected md5.
            for (byte b : MessageDigest.getInstance("MD5").digest(published)) {
                md5.append(String.format("%02x", b));
            }
            // The style carries the download URL, the byte count read above and the digest, the
            // published values that the test name says must agree with the stored package.
            WidgetStyle checked = new WidgetStyle("wrv_5x2_checked", "wrv_5x2_checked.zip", 2, R.string.wrv_5x2_metal,
                    LayoutIds.widget_5x2_metal, 0, null, url, published.length, md5.toString());
            DownloadManager.startDownload(checked);
            // The download finishes asynchronously, so the test waits for the theme state to reach
            // 2 before asking whether the stored zip is valid.
            TestCities.waitFor(() -> checked.theme.state == 2);
            assertTrue(DownloadManager.isZipValid(checked));

            // The stand-in's package is not the one that a built-in style names: refused, nothing kept.
            DownloadManager.startDownload(WidgetStyle.SUMMER);
            // State -1 is the value this test waits for on refusal; isDownloaded then confirms
            // that no package was kept for the style.
            TestCities.waitFor(() -> WidgetStyle.SUMMER.theme.state == -1);
            assertFalse(DownloadManager.isDownloaded(WidgetStyle.SUMMER));
        } finally {
            server.stop();
        }
    }

    @Test
    public void galleryDownloadEndsWithItsOutcomeOnTheRow() throws Exception {
        WeatherServer server = WeatherServer.start(System.out);
        try {
            // Frame callbacks are delayed by 16 ms so that repeating animations cannot keep the
            // paused main looper permanently busy.
            ShadowChoreographer.setPostFrameCallbackDelay(16);
            // The agreement is stored before launch, so the start is not a first start that shows
            // the privacy terms on the splash page.
            AppSettings.getPreferences().edit().putBoolean("privacy.agreed?", true).commit();
            // The city list must finish loading before a city is added, so that the added city is
            // not lost to the load.
            TestCities.waitFor(() -> !CityRepository.loading);
            TestCities.add(TestCities.find("Tokyo"));
            // The launchTo extra with value widgets asks MainActivity to open on the widget
            // gallery; setup drives create, start and resume.
            Activity activity = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    MainActivity.class).putExtra("launchTo", "widgets")).setup().get();
            // The row label begins with this name followed by "(", which is the prefix row()
            // matches.
            String name = activity.getString(WidgetStyle.CALENDAR_3.nameRes);
            // The gallery scrolled to the theme's row, as the user does.
            TestCities.waitFor(() -> activity.findViewById(R.id.wrv_fragment_theme_RecyclerView) != null);
            RecyclerView gallery = activity.findViewById(R.id.wrv_fragment_theme_RecyclerView);
            // The adapter maps the style's key to a position; only bound rows exist as views, so
            // scrolling there lets row() find the label.
            gallery.scrollToPosition(((ThemeAdapter) gallery.getAdapter()).findPositionById(WidgetStyle.CALENDAR_3.key));
            TestCities.waitFor(() -> row(activity.getWindow().getDecorView(), name) != null);
            TextView row = row(activity.getWindow().getDecorView(), name);
            // The row's views may be touched on the main thread only: every call comes there.
            Set<Thread> threads = ConcurrentHashMap.newKeySet();
            // The listener records only the calling thread of each progress and error callback,
            // not the values passed.
            DownloadManager.listeners.add(new DownloadManager.DownloadListener() {
                @Override
                public void onProgress(String key, int percent) {
                    threads.add(Thread.currentThread());
                }

                @Override
                public void onError(String key, int type, Throwable e) {
                    threads.add(Thread.currentThread());
                }
            });
            // Climbs from the label to the direct child of the RecyclerView, the row's item view,
            // and clicks that view.
            View item = row;
            while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
            item.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            // Sent and checked on the download thread; the row shows each step, then the refusal.
            TestCities.waitFor(() -> row.getText().toString().equals(activity.getString(R.string.fenvaro_download_failed)));
            // The set must hold exactly this test's thread, the main looper's; a single callback
            // from the download thread would add a second element and fail the check.
            assertEquals(Collections.singleton(Thread.currentThread()), threads);
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first search for the first name TextView whose text starts with name plus "("; it
     * returns null when none is bound yet, and the test waits until it is not.
     */
    private static TextView row(View view, String name) {
        if (view instanceof TextView && view.getId() == R.id.wrv_fg_theme_item_name && ((TextView) view).getText().toString().startsWith(name + "(")) {
            return (TextView) view;
        }
        // The loop condition also rejects non-groups, so a leaf that did not match returns null
        // without searching further.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = row(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
