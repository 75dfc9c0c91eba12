/*
 * Declares static native methods that take string keys or a query, latitude and longitude, or
 * nothing, and return an InputStream, with the work done in native code. Two plain Java helpers
 * build standard TLS components from the platform defaults. The native methods can be linked only
 * after the static initializer has loaded the library.
 */
package fenvaro.lib.weather.weather_data_api;

import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class Api {
    static {
        // System.loadLibrary maps the name to the platform's library file, such as
        // libWEATHER_DATA.so on Android, and throws UnsatisfiedLinkError if it cannot be loaded.
        // In the static block it runs once, when the class is initialized.
        System.loadLibrary("WEATHER_DATA");
    }

    public static native InputStream getAccu10DayForecasts(String key, String locationKey);

    public static native InputStream getAccu72HourForecasts(String key, String locationKey);

    public static native InputStream getAccuAlarms(String key, String locationKey);

    public static native InputStream getAccuAlerts(String key, String locationKey);

    public static native InputStream getAccuCloudMaps(String key, String locationKey, String languageCode);

    public static native InputStream getAccuCurrentConditions(String key, String locationKey);

    public static native InputStream getAccuIndices(String key, String locationKey);

    public static native InputStream getAccuKeywordCity(String key, String q);

    /**
     * Unlike the neighbouring key-based city lookups, this one takes no key string; coordinates
     * and a language code are its only inputs.
     */
    public static native InputStream getAccuLocateCity(double lat, double lon, String languageCodeCustoms);

    public static native InputStream getAccuLocationKeyCity(String key, String locationKey);

    public static native InputStream getAccuTopCity(String key);

    public static native InputStream getEarthquakeAllDay();

    /**
     * The coordinate-based methods from here on take latitude and longitude before the key, while
     * the methods above take the key first.
     */
    public static native InputStream getOpenWeather16Daily(double lat, double lon, String key);

    public static native InputStream getOpenWeather96Hourly(double lat, double lon, String key);

    public static native InputStream getOpenWeatherOneCall(double lat, double lon, String key);

    public static native InputStream getWaqiAirQuality(double lat, double lon);

    public static native InputStream getWeatherBitDaily(double lat, double lon, String key);

    public static native InputStream getWeatherBitHourly(double lat, double lon, String key);

    public static native InputStream getWorldWeatherOnlineWeatherData(double lat, double lon, String key);


    /**
     * Returns whatever default verifier HttpsURLConnection holds at the time of the call, which
     * setDefaultHostnameVerifier can change elsewhere in the process.
     */
    public static HostnameVerifier getNullHostNameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    /**
     * Passing null key and trust managers makes the context use the highest-priority installed
     * providers' managers, with a fresh SecureRandom. getInstance throws NoSuchAlgorithmException
     * if no TLS provider exists, and init can throw KeyManagementException. Each call builds a new
     * context.
     */
    public static SSLSocketFactory getNullSSLSocketFactory() throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext sc = SSLContext.getInstance("TLS");
        sc.init(null, null, new SecureRandom());
        return sc.getSocketFactory();
    }
}
