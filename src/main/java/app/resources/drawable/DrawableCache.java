/*
 * Keeps a process-wide cache of drawables keyed by resource id. preload loads each id not yet
 * cached through ContextCompat, and getDrawable returns the cached instance or, on a miss, a
 * freshly loaded one that it does not cache.
 */
package app.resources.drawable;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

/**
 * 图片预先加载工具类，用于让界面对图片加载无感。
 */
public final class DrawableCache {

    public final static SparseArray<Drawable> drawables = new SparseArray<>();

    public static void preload(int... resources) {
        for (int res : resources) {
            boolean needPreload;
            synchronized (drawables) {
                // The lock covers only the lookup and the put, not the load, so two threads may
                // load the same id; the later put wins.
                needPreload = drawables.indexOfKey(res) < 0;
            }
            if (needPreload) {
                Drawable drawable = ContextCompat.getDrawable(UiConfig.application, res);
                // A null result is not stored, so preload tries that id again on its next call.
                if (drawable != null) {
                    synchronized (drawables) {
                        drawables.put(res, drawable);
                    }
                }
            }
        }
    }

    public static Drawable getDrawable(int res) {
        Drawable drawable;
        synchronized (drawables) {
            drawable = drawables.get(res);
        }
        if (drawable == null) {
            drawable = ContextCompat.getDrawable(UiConfig.application, res);
        }
        return drawable;
    }
}
