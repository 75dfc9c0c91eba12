/*
 * Provides gift icons from memory, disk or the network. loadImage checks a soft-reference cache
 * keyed by icon URL, then the file named after the package in the given directory. When neither
 * yields a bitmap, it starts a thread running ImageLoadRunnable, which downloads and decodes the
 * file and posts the request back through the main-thread handler to the request's listener. The
 * direct return value is therefore the cached or on-disk bitmap, or null while a download is
 * pending.
 */
package app.gift;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Objects;

public class ImageLoader {
    /**
     * Used from the caller's thread and from download threads; each access in this code is inside
     * synchronized (cache).
     */
    public final HashMap<String, SoftReference<Bitmap>> cache = new HashMap<>();
    public class ImageLoadRequest {
        public Bitmap bitmap;
        public ImageLoadListener listener;
        public String key;
        public String path;

        /**
         * Requests compare equal by key alone; a null key or a null argument gives false.
         */
        @Override
        public boolean equals(Object obj) {
            ImageLoadRequest imageLoadRequest = (ImageLoadRequest) obj;
            String str = this.key;
            if (str == null || imageLoadRequest == null) {
                return false;
            }
            return str.equals(imageLoadRequest.key);
        }
    }

    public interface ImageLoadListener {
        void onImageLoaded(String str, Bitmap bitmap);
    }

    /**
     * Message 0 carries a finished ImageLoadRequest, and its listener runs on the main looper;
     * other message codes are ignored.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    try {
                        ImageLoadRequest imageLoadRequest = (ImageLoadRequest) message.obj;
                        if (imageLoadRequest.listener != null) {
                            imageLoadRequest.listener.onImageLoaded(imageLoadRequest.key, imageLoadRequest.bitmap);
                            return;
                        }
                        return;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
                default:
                    return;
            }
        }
    };

    /**
     * Downloads the URL into the path unless a file of the same size already exists. The check
     * compares the remote content length with available() on the local file. A 4096-byte file with
     * a reported length of 4096 skips the download, while an unknown length of -1 never matches,
     * so the file is fetched again.
     */
    public static void downloadFile(ImageLoader imageLoader, String str, String str2) {
        Objects.requireNonNull(imageLoader);
        File file = new File(str2);
        // The thread id in the temp name keeps two threads downloading the same path from writing
        // into one temp file.
        String tmpPath = str2 + "." + Thread.currentThread().getId() + ".tmp";
        try {
            URLConnection openConnection = new URL(str).openConnection();
            int contentLength = openConnection.getContentLength();
            if (!file.exists()) {
                byte[] bArr = new byte[1024];
                try (InputStream inputStream = openConnection.getInputStream();
                        OutputStream fileOutputStream = new FileOutputStream(tmpPath)) {
                    while (true) {
                        int read = inputStream.read(bArr);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(bArr, 0, read);
                    }
                }
                new File(tmpPath).renameTo(file);
                return;
            }
            // Download again when the cached file's size differs from the remote one.
            FileInputStream fileInputStream = new FileInputStream(file);
            if (fileInputStream.available() != contentLength) {
                fileInputStream.close();
                byte[] bArr2 = new byte[1024];
                try (InputStream inputStream2 = openConnection.getInputStream();
                        OutputStream fileOutputStream2 = new FileOutputStream(tmpPath)) {
                    while (true) {
                        int read2 = inputStream2.read(bArr2);
                        if (read2 == -1) {
                            break;
                        }
                        fileOutputStream2.write(bArr2, 0, read2);
                    }
                }
                new File(tmpPath).renameTo(file);
                return;
            }
            fileInputStream.close();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Returns null when the file is empty (it is deleted, so the next load downloads it again) or
     * when decoding fails or runs out of memory.
     */
    public static Bitmap loadBitmapFile(String str) {
        try {
            File file = new File(str);
            if (file.exists()) {
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(file);
                    // An empty file is a broken download: remove it.
                    if (fileInputStream.available() < 1) {
                        file.delete();
                        fileInputStream.close();
                        return null;
                    }
                    fileInputStream.close();
                } catch (FileNotFoundException e2) {
                    e2.printStackTrace();
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                } catch (IOException e3) {
                    e3.printStackTrace();
                    fileInputStream.close();
                }
            }
        } catch (Exception e4) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 2 halves each dimension, so a 200x200 icon decodes as 100x100, and
            // RGB_565 stores 2 bytes per pixel.
            options.inSampleSize = 2;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            return BitmapFactory.decodeFile(str, options);
        } catch (OutOfMemoryError | Exception e5) {
            return null;
        }
    }

    public Bitmap loadImage(String str, GiftItem giftItem, ImageLoadListener imageLoadListener) {
        synchronized (this.cache) {
            if (this.cache.containsKey(giftItem.iconUrl)) {
                SoftReference<Bitmap> softReference = this.cache.get(giftItem.iconUrl);
                Bitmap bitmap = softReference != null ? (Bitmap) softReference.get() : null;
                if (bitmap != null) {
                    return bitmap;
                }
                this.cache.remove(giftItem.iconUrl);
            }
        }
        // String.valueOf turns a null package name into the text null, which passes. Names
        // containing a separator, or equal to . or .., are refused so the path stays inside the
        // directory.
        if (!isPlainName(String.valueOf(giftItem.packageName))) {
            return null;
        }
        String name = str + giftItem.packageName;
        Bitmap loadBitmapFile = loadBitmapFile(name);
        // The condition reduces to loadBitmapFile == null, so a download starts whenever the file
        // yields no bitmap, even for an empty icon URL.
        if ((!giftItem.iconUrl.equals("") || loadBitmapFile == null) && loadBitmapFile == null) {
            ImageLoadRequest imageLoadRequest = new ImageLoadRequest();
            imageLoadRequest.key = giftItem.iconUrl;
            imageLoadRequest.path = name;
            imageLoadRequest.listener = imageLoadListener;
            new Thread(new ImageLoadRunnable(this, imageLoadRequest)).start();
        }
        return loadBitmapFile;
    }

    private static boolean isPlainName(String name) {
        return name.indexOf('/') < 0 && name.indexOf(File.separatorChar) < 0
                && !name.equals(".") && !name.equals("..");
    }
}
