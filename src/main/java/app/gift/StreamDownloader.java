package app.gift;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import app.weather.dataapi.net.ServerSetting;

/** Opens a promotion file on the server. */
public final class StreamDownloader {
    private StreamDownloader() {}

    /**
     * The body of a GET with the given headers, tried up to attempts times; null when the server
     * cannot be reached or does not answer 200.
     */
    public static InputStream openStream(String url, Map<String, String> headers, int attempts) {
        for (int attempt = 0; attempt < attempts; attempt++) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(ServerSetting.apply(url)).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    return connection.getInputStream();
                }
                connection.disconnect();
            } catch (IOException e) {
                // The next attempt, if any, tries again.
            }
        }
        return null;
    }
}
