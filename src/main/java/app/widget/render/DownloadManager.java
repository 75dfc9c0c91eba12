/*
 * Keeps one background worker draining a shared queue of widget styles. startDownload adds a style
 * and, when the queue was empty, starts QueueTask, which streams each package into a .part file,
 * renames it into place and checks its size and md5 before reporting success. Each style's theme
 * carries the state and progress that listeners read. Every listener call is posted to the main
 * thread from a snapshot of the registered set. ThemeDownloadTask rechecks a package already on
 * disk, DeleteTask removes one, and both report through the same listeners.
 */
package app.widget.render;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.function.Consumer;

import app.drawable.WidgetRuntime;
import app.drawable.WidgetStyle;
import app.weather.dataapi.net.ServerSetting;

/**
 * Downloads widget theme packages one at a time into the app's files, checks them against their
 * size and md5, and reports each step to the listeners on the main thread, where they touch their
 * views. Package states: 0 not downloaded,
 * 1 downloading or waiting, 2 downloaded, -1 failed.
 */
public class DownloadManager {
    /**
     * notifyListeners copies this set while holding its lock, so code that changes the set needs
     * the same lock.
     */
    public static final HashSet<DownloadListener> listeners = new HashSet<>();
    /** Styles waiting for download; the first one is downloading. */
    public static final ArrayList<WidgetStyle> queue = new ArrayList<>();

    /**
     * Every callback has an empty default, so a listener overrides only the steps it cares about;
     * all of them are called on the main thread.
     */
    public interface DownloadListener {
        default void onStart(String key) {
        }

        default void onProgress(String key, int percent) {
        }

        /** The download waits behind another one. */
        default void onPause(String key) {
        }

        default void onCompleted(String key) {
        }

        default void onDeleted(String key) {
        }

        default void onCancel(String key) {
        }

        default void onError(String key, int type, Throwable e) {
        }

        /** The package is on disk and valid. */
        default void onThemeReady(String key) {
        }

        /** The package on disk is missing or broken. */
        default void onNeedRedownload(String key) {
        }
    }

    /**
     * CityRepository.open checks this same path before the asset of the same name, so a downloaded
     * package wins.
     */
    public static File zipFile(String zipName) {
        return new File(WidgetRuntime.application.getFilesDir(), "weather.widget/themes/" + zipName);
    }

    public static boolean isDownloaded(WidgetStyle style) {
        return zipFile(style.zipName).exists();
    }

    public static boolean isZipValid(WidgetStyle style) {
        File file = zipFile(style.zipName);
        // The cheap size comparison runs before hashing, so a truncated or oversized file fails
        // without being read; a style without theme data never counts as valid.
        if (style.theme == null || !file.exists() || file.length() != style.theme.size) return false;
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) md5.update(buffer, 0, n);
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) hex.append(String.format("%02x", b));
            return hex.toString().equalsIgnoreCase(style.theme.md5);
        } catch (Exception e) {
            return false;
        }
    }

    public static void checkTheme(WidgetStyle style) {
        if (style.theme != null) style.theme.state = isZipValid(style) ? 2 : 0;
    }

    /** Queues the style's package; a style already queued is left as it is. */
    public static void startDownload(WidgetStyle style) {
        if (style.theme == null) return;
        boolean first;
        synchronized (queue) {
            // Membership uses the style's equals, so a style cannot be queued twice while it waits
            // or downloads.
            if (queue.contains(style)) return;
            queue.add(style);
            // Only the call that makes the queue non-empty starts a worker. The running worker
            // picks up styles added later, because it removes a style and tests for emptiness
            // under this same lock.
            first = queue.size() == 1;
            style.downloadTask = new WidgetStyle.DownloadTask();
            style.theme.state = 1;
            style.theme.progress = 0;
        }
        // Posted outside the lock; the first style hears onStart, and any later one hears onPause
        // because it waits behind another.
        notifyListeners(listener -> {
            if (first) listener.onStart(style.key);
            else listener.onPause(style.key);
        });
        if (first) WidgetRuntime.runAsync(new QueueTask());
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Hands the call for each listener registered now to the main thread. */
    private static void notifyListeners(Consumer<DownloadListener> call) {
        ArrayList<DownloadListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        mainHandler.post(() -> {
            for (DownloadListener l : copy) call.accept(l);
        });
    }

    /** Downloads the queued packages in order until the queue is empty. */
    public static class QueueTask implements Runnable {
        @Override
        public void run() {
            while (true) {
                WidgetStyle style;
                synchronized (queue) {
                    if (queue.isEmpty()) return;
                    style = queue.get(0);
                }
                download(style);
                synchronized (queue) {
                    queue.remove(style);
                    if (queue.isEmpty()) return;
                }
            }
        }

        private void download(WidgetStyle style) {
            WidgetStyle.DownloadTask task = style.downloadTask;
            File target = zipFile(style.zipName);
            // Bytes go to a .part file first, so the package name appears on disk, where
            // isDownloaded and CityRepository look, only after a full download.
            File part = new File(target.getPath() + ".part");
            try {
                part.getParentFile().mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(ServerSetting.apply(style.theme.url)).openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    // Clamped to at least 1 so that a size of 0 does not divide by zero; a stream
                    // longer than stated is capped, e.g. 24576 bytes against 20000 gives 122,
                    // shown as 100.
                    long total = Math.max(1, style.theme.size), done = 0;
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        // Status 3 cancels, but it is only checked after a read returns data, so a
                        // stalled connection is not interrupted by it.
                        if (task != null && task.status == 3) {
                            part.delete();
                            style.theme.state = 0;
                            notifyListeners(l -> l.onCancel(style.key));
                            return;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        int percent = style.theme.progress = (int) Math.min(100, done * 100 / total);
                        notifyListeners(l -> l.onProgress(style.key, percent));
                    }
                }
                if (!part.renameTo(target)) throw new IOException("cannot store " + target);
                // isZipValid reads the target path, so validation has to follow the rename; on a
                // mismatch the catch below deletes that file and sets state -1.
                if (!isZipValid(style)) throw new IOException("size or md5 differs");
                style.theme.state = 2;
                notifyListeners(l -> l.onCompleted(style.key));
                notifyListeners(l -> l.onThemeReady(style.key));
            } catch (IOException e) {
                part.delete();
                target.delete();
                style.theme.state = -1;
                notifyListeners(l -> l.onError(style.key, 1, e));
            }
        }
    }

    /** Checks a package on disk: ready when valid, otherwise it has to be downloaded again. */
    public static class ThemeDownloadTask implements Runnable {
        public final WidgetStyle style;

        public ThemeDownloadTask(WidgetStyle style) {
            this.style = style;
        }

        @Override
        public void run() {
            checkTheme(style);
            // Ready is read once here, so listeners hear the result of this check even if the
            // state changes before the post runs.
            boolean ready = style.theme != null && style.theme.state == 2;
            notifyListeners(l -> {
                if (ready) l.onThemeReady(style.key);
                else l.onNeedRedownload(style.key);
            });
        }
    }

    /** Deletes a downloaded package, then runs the callback if there is one. */
    public static class DeleteTask implements Runnable {
        public final WidgetStyle style;
        public final Runnable callback;

        public DeleteTask(WidgetStyle style, Runnable callback) {
            this.style = style;
            this.callback = callback;
        }

        @Override
        public void run() {
            zipFile(style.zipName).delete();
            if (style.theme != null) style.theme.state = 0;
            notifyListeners(l -> l.onDeleted(style.key));
            // The callback runs at once on this task's thread, possibly before the posted
            // onDeleted calls reach the listeners.
            if (callback != null) callback.run();
        }
    }
}
