/*
 * Loads a bitmap for a local cache path, downloading it from a URL when the file is missing or
 * cannot be decoded, and hands the result to an optional callback on the main thread. loadBitmap
 * starts one background task per request. The task checks the shared soft-reference cache, then
 * the file on disk, then downloads into a temporary file that is renamed over the target and
 * decodes again. Whatever it ends with, null included, is cached under the local path.
 */
package app.gift;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BitmapLoader {
    public static class BitmapDownloadTask extends AsyncTask {
        public BitmapCallback listener;

        public BitmapDownloadTask(BitmapCallback bitmapCallback) {
            this.listener = bitmapCallback;
        }

        /**
         * Returns null when the file does not exist, cannot be decoded, or decoding runs out of
         * memory; doInBackground treats that null as the signal to download.
         */
        public final Bitmap decodeLocal(String str) {
            if (Boolean.valueOf(new File(str).exists()).booleanValue()) {
                try {
                    return BitmapFactory.decodeFile(str, new BitmapFactory.Options());
                } catch (OutOfMemoryError e2) {
                }
            }
            return null;
        }

        // Parameters: local file path, then remote URL.
        @Override
        public Object doInBackground(Object[] objArr) {
            String[] strArr = (String[]) objArr;
            // A cache entry whose bitmap was reclaimed, or that holds null, is removed so the disk
            // and network steps run again.
            if (BitmapLoader.cache.containsKey(strArr[0])) {
                SoftReference softReference = BitmapLoader.cache.get(strArr[0]);
                Bitmap bitmap2 = softReference != null ? (Bitmap) softReference.get() : null;
                if (bitmap2 != null) {
                    return bitmap2;
                }
                BitmapLoader.cache.remove(strArr[0]);
            }
            Bitmap bitmap = decodeLocal(strArr[0]);
            if (bitmap == null) {
                String str = strArr[1];
                String str2 = strArr[0];
                File file = new File(str2);
                try {
                    // The download goes to a .tmp sibling and is renamed only after the stream
                    // ends, so a partial download is never decoded. On failure the old file stays
                    // in place.
                    try (InputStream inputStream = new URL(str).openConnection().getInputStream();
                         OutputStream fileOutputStream = new FileOutputStream(str2 + ".tmp")) {
                        byte[] bArr = new byte[1024];
                        while (true) {
                            int read = inputStream.read(bArr);
                            if (read == -1) {
                                break;
                            }
                            fileOutputStream.write(bArr, 0, read);
                        }
                    }
                    new File(str2 + ".tmp").renameTo(file);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                bitmap = decodeLocal(strArr[0]);
            }
            // A null result is cached too. The next request finds the empty reference, removes it
            // and retries.
            BitmapLoader.cache.put(strArr[0], new SoftReference<>(bitmap));
            return bitmap;
        }

        @Override
        public void onPostExecute(Object obj) {
            Bitmap bitmap = (Bitmap) obj;
            BitmapCallback bitmapCallback = this.listener;
            // The listener is cleared after its call, so it runs at most once per task.
            if (bitmapCallback != null) {
                bitmapCallback.onBitmap(bitmap);
                this.listener = null;
            }
        }
    }

    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    public static Map<String, SoftReference<Bitmap>> cache = Collections.synchronizedMap(new HashMap<>());

    public static void loadBitmap(String str, String str2, BitmapCallback bitmapCallback) {
        BitmapDownloadTask bitmapDownloadTask = new BitmapDownloadTask(bitmapCallback);
        String[] strArr = {str2, str};
        bitmapDownloadTask.executeOnExecutor(Executors.newCachedThreadPool(), strArr);
    }
}
