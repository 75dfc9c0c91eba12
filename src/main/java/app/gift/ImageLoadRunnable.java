/*
 * Performs one image request off the main thread. It decodes the request's file, downloads it from
 * the request key when that yields nothing and decodes again, then posts the request to the
 * loader's main-thread handler and caches the bitmap, null included, under the key.
 */
package app.gift;

import android.os.Message;

import java.lang.ref.SoftReference;

public class ImageLoadRunnable implements Runnable {
    public final ImageLoader imageLoader;
    public final ImageLoader.ImageLoadRequest request;

    public ImageLoadRunnable(ImageLoader imageLoader2, ImageLoader.ImageLoadRequest imageLoadRequest) {
        this.imageLoader = imageLoader2;
        this.request = imageLoadRequest;
    }

    @Override
    public void run() {
        try {
            this.request.bitmap = ImageLoader.loadBitmapFile(this.request.path);
            if (this.request.bitmap == null) {
                ImageLoader.downloadFile(this.imageLoader, this.request.key, this.request.path);
                this.request.bitmap = ImageLoader.loadBitmapFile(this.request.path);
            }
            Message obtain = Message.obtain();
            obtain.what = 0;
            obtain.obj = this.request;
            this.imageLoader.handler.sendMessage(obtain);
            // The loader's cache is a plain HashMap, so writes take the same lock that loadImage
            // reads under.
            synchronized (this.imageLoader.cache) {
                this.imageLoader.cache.put(this.request.key, new SoftReference<>(this.request.bitmap));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
