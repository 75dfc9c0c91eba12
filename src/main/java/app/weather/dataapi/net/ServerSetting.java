package app.weather.dataapi.net;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * The setting "weather.server" ("host:port", a system property): when it is set, a request to any host
 * that the app names goes to that server instead, as http://host:port/<host><path>?<query>. Unset, the
 * URL stays as it is. Applied after UrlUtil.normalizeUrl, which drops a URL's port.
 */
public class ServerSetting implements Interceptor {
    public static final String PROPERTY = "weather.server";

    public static String apply(String url) {
        String server = System.getProperty(PROPERTY);
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (server == null || server.isEmpty() || parsed == null || server.equals(parsed.host() + ":" + parsed.port())) {
            return url;
        }
        String query = parsed.encodedQuery();
        return "http://" + server + "/" + parsed.host() + parsed.encodedPath() + (query == null ? "" : "?" + query);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = apply(request.url().toString());
        return chain.proceed(url.equals(request.url().toString()) ? request : request.newBuilder().url(url).build());
    }
}
