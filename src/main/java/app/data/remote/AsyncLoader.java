/*
 * Fetches a URL on the WeatherUiApi.logger executor and parses the body on that thread through the
 * caller's LoadCallback. It then posts the outcome to the main looper, where onResult or onEmpty
 * runs. pendingCallbacks is shared by the calling thread and the main thread and is guarded by
 * locking on the map. It keeps only the newest url for each callback, so a superseded request is
 * fetched but never delivered. The callback is held weakly, so one that is collected gets no parse
 * and no delivery.
 */
package app.data.remote;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.res.drawable.WeatherUiApi;

import okhttp3.Request;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class AsyncLoader<T> {

    public static final String TAG = "b";

    // Latest requested url per callback; older results are dropped on delivery
    public final WeakHashMap<LoadCallback<T>, String> pendingCallbacks = new WeakHashMap<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void load(final String url,
                     final LoadCallback<T> callback) {
        // An empty url or a null callback queues nothing and never calls back.
        if (TextUtils.isEmpty(url) || callback == null) {
            return;
        }
        synchronized (pendingCallbacks) {
            // A second load for the same callback replaces its url here, which makes the first
            // request's result stale.
            pendingCallbacks.put(callback, url);
        }
        // The task holds only this weak reference, so a pending request does not keep a screen's
        // callback alive.
        final WeakReference<LoadCallback<T>> callbackRef = new WeakReference<>(callback);
        WeatherUiApi.logger.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        ResponseBody response = null;
                        InputStream is = null;
                        T t = null;
                        try {
                            Request request = new Request.Builder()
                                    .url(url)
                                    .build();
                            // The call is synchronous and blocks the executor thread until the
                            // response arrives.
                            response = WeatherUiApi.client.newCall(request)
                                    .execute()
                                    .body();
                            if (response != null) {
                                is = response.source().inputStream();
                                // When the callback is already gone, the body is not parsed and
                                // the result stays null.
                                LoadCallback<T> cb = callbackRef.get();
                                if (cb != null) {
                                    t = cb.parseResponse(is);
                                }
                            }
                        } catch (Exception ignore) {
                        } finally {
                            // The stream and then the body are closed whether parsing succeeded or
                            // not. Errors from closing the stream are ignored.
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException ignore) {
                                }
                            }
                            if (response != null) {
                                response.close();
                            }
                        }
                        // A copy in a final local lets the main-thread runnable read the result.
                        final T r = t;
                        mainHandler.post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        LoadCallback<T> cb = callbackRef.get();
                                        if (cb != null) {
                                            String u;
                                            synchronized (pendingCallbacks) {
                                                // Removing the entry on a matching url means each
                                                // callback gets at most one delivery. If it
                                                // requested A and then B, A's result finds B's url
                                                // and is dropped.
                                                u = pendingCallbacks.get(cb);
                                                if (url.equals(u)) {
                                                    pendingCallbacks.remove(cb);
                                                }
                                            }
                                            // A null u (entry already removed or never kept) or a
                                            // newer url skips delivery altogether.
                                            if (url.equals(u)) {
                                                // A null result covers a network or parse exception
                                                // as well as parseResponse returning null, and both
                                                // end in onEmpty.
                                                if (r == null) {
                                                    cb.onEmpty();
                                                } else {
                                                    cb.onResult(r);
                                                }
                                            }
                                        }
                                    }
                                }
                        );
                    }
                }
        );

    }

    /**
     * parseResponse runs on the background thread, and anything it throws ends in onEmpty.
     * onResult and onEmpty run on the main thread.
     */
    public interface LoadCallback<Result> {
        Result parseResponse(InputStream is) throws Exception;

        void onResult(Result response);

        void onEmpty();
    }
}
