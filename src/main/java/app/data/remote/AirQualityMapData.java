/*
 * Holds one air quality station reading (position, AQI number and station name) and builds a list
 * of them from a JSON map response. buildBoundsUrl formats a bounds query for the rectangle
 * between two corner points. parseStream reads a JSON body with Gson into the _JsonAirQualityMap
 * model, closes the input, and then maps each data entry to an instance.
 */
package app.data.remote;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import fenvaro.lib.weather.ui_helper.api.json._JsonAirQualityMap;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AirQualityMapData {

    public final double latitude;
    public final double longitude;
    public final double aqi;
    public final String stationName;

    public AirQualityMapData(double latitude, double longitude, double aqi, String stationName) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.aqi = aqi;
        this.stationName = stationName;
    }

    public static String buildBoundsUrl(double latitude1,
                                        double longitude1,
                                        double latitude2,
                                        double longitude2) {
        // Locale.US keeps a dot as the decimal separator on any device locale, and %.7f pads each
        // coordinate to seven decimals, so 35.6895 becomes 35.6895000.
        return String.format(
                Locale.US,
                "https://api.waqi.info/map/bounds/?token=YOUR_WAQI_TOKEN&latlng=%.7f,%.7f,%.7f,%.7f",
                latitude1,
                longitude1,
                latitude2,
                longitude2
        );
    }

    /**
     * Closes both the reader and the given stream before mapping, so the stream is used up on
     * return. Parse errors are rethrown. The result is null when the response has no data list.
     */
    public static ArrayList<AirQualityMapData> parseStream(InputStream is) throws Exception {
        _JsonAirQualityMap aqiMap;
        JsonReader reader = null;
        try {
            reader = new JsonReader(new InputStreamReader(is));
            aqiMap = new Gson().fromJson(reader, _JsonAirQualityMap.class);
        } catch (Exception e) {
            throw e;
        } finally {
            // A failure to close the reader is ignored, but an IOException from closing the stream
            // itself propagates.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignore) {
                }
            }
            if (is != null) {
                is.close();
            }
        }
        ArrayList<AirQualityMapData> result = null;
        List<_JsonAirQualityMap.OData> data;
        if ((data = aqiMap.data) != null) {
            result = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                _JsonAirQualityMap.OData d = data.get(i);
                // -1 marks a station without a numeric AQI value
                double aqi = -1;
                try {
                    // A non-numeric text such as "-" or a missing (null) value throws here and
                    // leaves the -1 marker.
                    aqi = Double.parseDouble(d.aqi);
                } catch (Exception ignore) {
                }
                // An entry without a station object gets an empty name, not null.
                _JsonAirQualityMap.OStation s = d.station;
                result.add(
                        new AirQualityMapData(
                                d.lat,
                                d.lon,
                                aqi,
                                s == null ? "" : s.name
                        )
                );
            }
        }
        return result;
    }
}
