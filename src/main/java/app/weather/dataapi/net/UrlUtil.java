/*
 * Helpers for requests and their streams: an MD5 hex digest, a URL rewriter that produces a
 * canonical form, and an input stream that also closes extra resources when it is closed.
 */
package app.weather.dataapi.net;

import android.net.Uri;

import app.resource.strings.WeatherDataState;

import okhttp3.HttpUrl;
import okhttp3.Request;

import java.io.Closeable;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.ArrayList;

public class UrlUtil {
    public static final int DEFAULT_VALUE = 0;

    public static String md5(String string) {
        byte[] hash;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes());
            hash = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            // When MD5 is unavailable, debug builds throw; otherwise the input comes back
            // unhashed.
            if (WeatherDataState.debug) {
                throw new IllegalStateException(e);
            }
            return string;
        }
    
        // The result is 32 lowercase hex characters, two per digest byte; getBytes uses the
        // platform default charset.
        StringBuilder hexString = new StringBuilder();
        for (byte b : hash) {
            hexString.append(String.format("%02x", b));
        }
        return hexString.toString();
    }

    public static String normalizeUrl(String string) {
        Request.Builder builder = new Request.Builder();
        builder.url(string);
        Request request = builder.build();
        HttpUrl url = request.url();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(url.isHttps() ? "https://" : "http://");
        stringBuilder.append(url.url().getHost());
        stringBuilder.append(url.url().getPath());
        // Query names and values are stored alternately in one list
        List<String> strings = new ArrayList<>();
        for (int q = 0; q < url.querySize(); q++) {
            strings.add(url.queryParameterName(q));
            strings.add(url.queryParameterValue(q));
        }
        // The first pair is preceded by "?" and later pairs by "&", so two pairs give "?a=1&b=2".
        int size = strings == null ? 0 : strings.size() / 2;
        for (int i = 0; i < size; i++) {
            stringBuilder.append(i == 0 ? "?" : "&");
            List<String> names = strings;
            if (names == null) {
                throw new IndexOutOfBoundsException();
            }
            int index = i * 2;
            stringBuilder.append(names.get(index));
            stringBuilder.append("=");
            List<String> values = strings;
            if (values == null) {
                throw new IndexOutOfBoundsException();
            }
            stringBuilder.append(Uri.encode(values.get(index + 1)));
        }
        return stringBuilder.toString();
    }

    /**
     * Closes the wrapped stream, then each extra Closeable in order. Every close is attempted even
     * after a failure, and the last IOException raised is rethrown.
     */
    public static class ClosingInputStream extends FilterInputStream {
        public final Closeable[] closeables;

        public ClosingInputStream(InputStream stream, Closeable... closeableArr) {
            super(stream);
            this.closeables = closeableArr;
        }

        @Override
        public void close() throws IOException {
            super.close();
            IOException lastException = null;
            for (Closeable closeable : closeables) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    lastException = e;
                }
            }
            if (lastException != null) {
                throw lastException;
            }
        }
    }
}
