/*
 * Shows a slot's picture by fading each newly loaded drawable in over the ones before it. Each
 * loadImage call creates a FadeTransition, a Glide target linked to the previous one, and loads
 * the url with the slot's resource id as thumbnail and defaultRes as placeholder. A transition's
 * animator moves its fraction from 0 to 1 over duration and, through the update listener, asks the
 * view to invalidate. When the fade ends, the previous transition is cleared and the chain is cut
 * there. draw walks the chain from oldest to newest, painting each drawable with its fraction as
 * alpha.
 */
package app.picture.loader;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.Objects;

public abstract class FadePictureView extends BasePictureView {
    public static final String TAG = "b";

    public final long duration;
    public final Context context;
    /**
     * Used as the placeholder and as the thumbnail resource for slots with no entry in resIds.
     */
    public final int defaultRes;
    public final SparseIntArray resIds = new SparseIntArray();
    public FadeTransition transition;
    /**
     * While false, loadImage returns at once, so keys and urls are still stored but nothing is
     * loaded.
     */
    public boolean enabled = false;

    public FadePictureView(Context context, int defaultRes, long duration) {
        super(context);
        this.context = context.getApplicationContext();
        this.defaultRes = defaultRes;
        this.duration = duration;
    }

    /**
     * The update listener removes invalidateRunnable and posts it again, so animation frames that
     * arrive before it runs lead to a single invalidate call.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final Runnable invalidateRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    public abstract void invalidate();

    @Override
    public void loadImage(int index, String key, String url) {
        if (!enabled) return;
        int resId = resIds.get(index, defaultRes);
        // The new transition keeps the old one as previous, so the old picture stays drawn
        // underneath while the new one fades in.
        transition = new FadeTransition(this, context, transition);
        RequestBuilder<Drawable> thumbnail = Glide.with(context).load(resId).placeholder(defaultRes);
        Glide.with(context)
                .asDrawable()
                .load(url)
                .thumbnail(thumbnail)
                .into(transition);
    }

    /**
     * Recurses into previous first, so older pictures are painted under newer ones.
     */
    public final void draw(FadeTransition t, Canvas canvas, Rect bounds) {
        if (t == null || canvas == null || bounds == null) return;
        draw(t.previous, canvas, bounds);
        if (t.drawable != null) {
            if (t.drawable instanceof BitmapDrawable) {
                float w = bounds.width();
                float h = bounds.height();
                float dw = t.drawable.getIntrinsicWidth();
                float dh = t.drawable.getIntrinsicHeight();
                // Bitmaps keep their aspect ratio and are scaled to fit inside bounds, centred.
                // For example, bounds of 1000x500 (ratio 2) and a 400x400 bitmap (ratio 1) take
                // the height branch: the width becomes 500, left = 500 - 250 = 250 and right =
                // 750.
                if ((w / h) > (dw / dh)) {
                    // fit width
                    t.drawable.setBounds(
                            bounds.left,
                            bounds.top + (int)(h / 2 - (w / dw * dh / 2)),
                            bounds.left + (int)w,
                            bounds.top + (int)(h / 2 + (w / dw * dh / 2)));
                } else {
                    // fit height
                    t.drawable.setBounds(
                            bounds.left + (int)(w / 2 - (h / dh * dw / 2)),
                            bounds.top,
                            bounds.left + (int)(w / 2 + (h / dh * dw / 2)),
                            bounds.top + (int)h);
                }
            } else {
                // Other drawables, such as a placeholder that is not a BitmapDrawable, are
                // stretched over the full bounds.
                t.drawable.setBounds(bounds);
            }
            // A fraction of 0.5 gives alpha 127.
            t.drawable.setAlpha((int)(t.fraction * 255));
            t.drawable.draw(canvas);
        }
    }

    /**
     * Only a changed resource id or key sets the key again, which starts a new url pick; repeating
     * the same pair does nothing.
     */
    public void setResource(int index, String key, int resId) {
        if (resIds.get(index) != resId || !Objects.equals(key, keys.get(index))) {
            resIds.put(index, resId);
            setKey(index, key);
        }
    }

    public static class FadeTransition extends CustomTarget<Drawable> {
        /**
         * Static counters that count constructions and clears across all instances.
         */
        public static int clearedCount = 0;
        public static int createdCount = 0;
        public final ValueAnimator animator;
        public final FadePictureView owner;
        public final Context context;
        public float fraction = 0f;

        public FadeTransition previous;
        public Drawable drawable = null;

        public FadeTransition(FadePictureView owner, Context context, FadeTransition previous) {
            this.owner = owner;
            createdCount++;
            this.context = context;
            this.previous = previous;
            this.animator = ValueAnimator.ofFloat(0f, 1f);
            this.animator.setDuration(owner.duration);
            animator.addListener(new TransitionEndListener(this));
            animator.addUpdateListener(new TransitionUpdateListener(this));
        }

        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            drawable = resource;
            animator.start();
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            this.drawable = placeholder;
            animator.start();
        }

        /**
         * Clearing previous through Glide triggers its own onLoadCleared, so the whole older chain
         * is released; the listeners are then removed so this transition stops updating its
         * fraction and stops requesting redraws.
         */
        @Override
        public void onLoadCleared(Drawable errorDrawable) {
            if (previous != null) {
                Glide.with(context).clear(previous);
                previous = null;
            }
            animator.cancel();
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            drawable = null;
            clearedCount++;
        }
    }

}
