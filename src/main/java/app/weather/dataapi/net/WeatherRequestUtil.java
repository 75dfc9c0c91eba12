/*
 * Builds and runs weather API requests: openStream fetches a URL synchronously, and two helpers
 * produce the query parameter strings appended to it.
 */
package app.weather.dataapi.net;

import app.resource.strings.WeatherDataState;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.util.TimeZone;

public class WeatherRequestUtil {

    public static InputStream openStream(String string) {
        boolean debug = WeatherDataState.debug;
        int defaultValue = UrlUtil.DEFAULT_VALUE;
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(UrlUtil.normalizeUrl(string));
            Request request = builder.build();
            // execute() blocks, so this must run off the main thread. The status code is not
            // checked, so a non-success response's body is returned too, and the caller must close
            // the stream to release it.
            Response response = WeatherDataState.httpClient.newCall(request).execute();
            ResponseBody body = response.body();
            if (body != null) {
                return new UrlUtil.ClosingInputStream(body.byteStream(), body);
            }
            response.close();
            return null;
        } catch (IOException e) {
            boolean debugOnError = WeatherDataState.debug;
            return null;
        }
    }

    public static String buildSignParams() {
        long currentTimeMillis = System.currentTimeMillis();
        String packageName = UrlUtil.md5(WeatherDataState.application.getPackageName());
        String string = "SIGN_SALT_PLACEHOLDER" + packageName + currentTimeMillis;
        String md5 = UrlUtil.md5(string);
        // ts is epoch milliseconds, pm is the MD5 of the package name, and sign is the MD5 of a
        // fixed prefix plus pm plus ts. The string starts with "&" so it can follow
        // buildLanguageTzParams.
        return "&ts=" + currentTimeMillis + "&sign=" + md5 + "&pm=" + packageName;
    }

    public static String buildLanguageTzParams(TimeZone timeZone, String language) {
        // getRawOffset is in milliseconds and ignores daylight saving, so UTC+8 gives
        // tzo=28800000.
        return "?language=" + language + "&tzo=" + timeZone.getRawOffset();
    }
}
