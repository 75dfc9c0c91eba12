/*
 * Builds the radar page off the main thread and hands it to the WebView. run reads the bundled
 * radar/windy.html asset while holding the RadarMapView's lock and stores the text in the view's
 * html field. It then replaces each [activity_...] placeholder with the API key, the city's
 * coordinates, the escaped city name, the clock format or a unit label taken from UnitSettings.
 * Unless the view is released, it posts a main-looper task that reads html back from the view and
 * loads it into the view's WebView.
 */
package app.bridelin;

import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import app.weather.core.data.WeatherData;
import app.weather.model.CityData;
import app.settings.AppSettings.UnitSettings;

import fenvaro.lib.weather.base.WeatherAppBase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

import app.common.text.util.StringUtils;

/**
 * One-shot task: reload creates a new instance for every load and passes it to
 * WeatherAppBase.logger's execute.
 */
public class RadarHtmlLoader implements Runnable {
    public final RadarMapView mapView;

    public RadarHtmlLoader(RadarMapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Replaces the six characters below with entities, so "A&B" becomes "A&amp;B". A null text
     * throws NullPointerException.
     */
    private static String escapeHtml(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                case '\\': out.append("&#92;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    @Override
    public void run() {
        RadarMapView mapView = this.mapView;
        String html = null;
        // Locking on the view keeps two loaders for the same view from reading the asset at the
        // same time; the lock is released before html is stored and filled in.
        synchronized (mapView) {
            AssetManager assets = mapView.context.getAssets();

            InputStream inputStream = null;
            BufferedReader bufferedReader = null;
            try {
                // The path is relative to the app's assets folder; if it cannot be opened an
                // IOException leaves html null, and then no page is posted.
                inputStream = assets.open("radar/windy.html");
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder s = new StringBuilder();
                String row;
                // readLine strips line terminators and rows are appended without any, so the
                // template reaches the WebView as a single line.
                while ((row = bufferedReader.readLine()) != null) {
                    s.append(row);
                }
                html = s.toString();
                bufferedReader.close();
                inputStream.close();
            } catch (IOException e) {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e2) {
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e2) {
                    }
                }
            } finally {
                // Runs on both the success and failure paths; any IOException from close is
                // ignored.
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        // Stored even when null, so a failed read also clears a page that an earlier load left in
        // the view.
        this.mapView.html = html;
        // 加载
        if (mapView.html != null) {
            String tag = RadarMapView.TAG;
            final WeatherData weatherData = this.mapView.location;
            final CityData cityData = weatherData.cityData;
            double latitude = cityData.latitude;
            double longitude = cityData.longitude;
            // String.replace swaps every occurrence, so a placeholder may appear any number of
            // times in the template.
            mapView.html = this.mapView.html.replace("[activity_api_key]", mapView.apiKey);
            // The coordinate is appended to a builder to become text, e.g. a latitude of 48.85
            // gives "48.85".
            mapView.html = this.mapView.html.replace("[activity_lat]", StringUtils.newBuilder("").append(mapView.location.cityData.latitude).toString());
            mapView.html = this.mapView.html.replace("[activity_lon]", StringUtils.newBuilder("").append(mapView.location.cityData.longitude).toString());
            // Formatting with %s turns a null city name into "null"; escaping then turns St.
            // John's into St. John&#39;s, so a quote in the name cannot end a quoted attribute or
            // string in the template.
            mapView.html = this.mapView.html.replace("[activity_city_name]", escapeHtml(String.format(Locale.US, "%s", mapView.location.cityData.cityName)));


            // "24h" or "12h", following the user's clock setting.
            mapView.html = this.mapView.html.replace("[activity_hour_format]", UnitSettings.is24HourFormat() ? "24h" : "12h");


            String unit;
            // Speed codes: 1 is mph, 2 is m/s, 3 is kt, and any other value, including 0, is km/h.
            // The same label is used for both the wind and the currents layers.
            switch (UnitSettings.getSpeedUnit()) {
                case 1:/*mph*/
                    unit = "mph";
                    break;
                case 2:/*m/s*/
                    unit = "m/s";
                    break;
                case 3: /*kt*/
                    unit = "kt";
                    break;
                default:/*km/h*/
                    unit = "km/h";
            }
            mapView.html = this.mapView.html.replace("[activity_unit_wind]", unit);
            mapView.html = this.mapView.html.replace("[activity_unit_currents]", unit);


            // Precipitation code 1 gives "in" and any other value gives "mm"; the rain and clouds
            // layers share this label.
            unit = UnitSettings.getPrecipitationUnit() == 1/*in*/ ? "in" : "mm";
            mapView.html = this.mapView.html.replace("[activity_unit_rain]", unit);
            mapView.html = this.mapView.html.replace("[activity_unit_clouds]", unit);


            unit = UnitSettings.isCelsius() ? "°C" : "°F";
            mapView.html = this.mapView.html.replace("[activity_unit_temp]", unit);

            // Pressure code 2 gives mmHg and 3 gives inHg; every other value, including 1, falls
            // back to hPa.
            switch (UnitSettings.getPressureUnit()) {
                case 2: /*mmhg*/
                    unit = "mmHg";
                    break;
                case 3:/*inhg*/
                    unit = "inHg";
                    break;
                default:
                    unit = "hPa";
            }
            mapView.html = this.mapView.html.replace("[activity_unit_pressure]", unit);

            // Altitude code 1 gives feet and any other value gives metres; wave heights are
            // labelled with this unit.
            unit = UnitSettings.getAltitudeUnit() == 1 ? "ft" : "m";
            mapView.html = this.mapView.html.replace("[activity_unit_waves]", unit);
        }

        // Checked on the worker thread so that nothing is posted for a view that has already been
        // released.
        if (this.mapView.released)
            return;
        // The WebView may only be used on the main thread, so loading is posted to the main
        // looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final RadarMapView mapView = RadarHtmlLoader.this.mapView;
                String html = mapView.html;
                // Checked again because the read may have failed, or the view may have been
                // released, between posting and running.
                if (html == null || mapView.released)
                    return;
                // Cancels a page load still in progress from an earlier reload before the new page
                // is loaded.
                mapView.webView.stopLoading();

                WeatherAppBase.WeatherBroadcaster
                        .sendUpdateBroadcast("RadarMap", "start", "startLoading");
                // A null base URL makes the WebView use about:blank as the page's origin.
                mapView.webView.loadDataWithBaseURL(
                        null, html, "text/html", "utf-8", null);
            }
        });
    }
}
