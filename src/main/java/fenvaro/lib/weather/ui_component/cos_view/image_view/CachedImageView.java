/*
 * Shows images by resource id, preferring a drawable from the shared DrawableCache and falling
 * back to the platform's own resource loading; setting the same id as the last call is ignored.
 */
package fenvaro.lib.weather.ui_component.cos_view.image_view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.resources.drawable.DrawableCache;
import app.resources.drawable.UiConfig;

public class CachedImageView extends AppCompatImageView {
    private static final String TAG = CachedImageView.class.getSimpleName();
    private int lastId = 0;

    public CachedImageView(Context context) {
        super(context);
    }

    public CachedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CachedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageResource(int resId) {
        // lastId starts at 0, which is never a valid resource id, so the first call always goes
        // through; lastId is only changed here.
        if (resId == lastId)
            return;
        lastId = resId;
        if (UiConfig.debugMode) {
            String type = getResources().getResourceTypeName(resId);
            String name = getResources().getResourceEntryName(resId);
        }
        Drawable drawable = DrawableCache.getDrawable(resId);
        // Layout preview (edit mode) and cache misses both use normal resource loading.
        if (isInEditMode() || drawable == null) {
            super.setImageResource(resId);
            return;
        }

        super.setImageDrawable(drawable);
    }
}
