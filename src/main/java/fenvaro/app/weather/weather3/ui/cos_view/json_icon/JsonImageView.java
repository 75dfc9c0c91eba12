/*
 * Shows a weather icon either as a Lottie JSON animation from assets or as a plain drawable,
 * chosen by a process-wide switch that defaults to JSON only above API 23. Attached views are kept
 * in a static set so the static setters can re-apply the icon or the pause state to all of them at
 * once. A view's animation runs only while neither the global pause nor its own local pause is
 * set. A view that was detached when the switch changed catches up on its next attach.
 */
package fenvaro.app.weather.weather3.ui.cos_view.json_icon;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import java.util.HashSet;

public class JsonImageView extends LottieAnimationView {
    private static final String TAG = JsonImageView.class.getSimpleName();
    /**
     * Holds only views currently attached to a window, since onAttachedToWindow adds and
     * onDetachedFromWindow removes, so the static setters never reach detached views.
     */
    private static final HashSet<JsonImageView> ATTACHED_VIEW_SET = new HashSet<>();
    private static boolean isGlobalPause = false;
    private static boolean isUseJson = Build.VERSION.SDK_INT > Build.VERSION_CODES.M;

    public int mDrawableId; // set by setIcon()
    public String mJsonAssetsName;  // set by setIcon()

    /**
     * Records the mode the icon was last applied with, so onAttachedToWindow can tell whether the
     * global switch changed while this view was detached.
     */
    public boolean isLocalUsingJson = true;
    private boolean isLocalPause = false;

    public JsonImageView(Context context) {
        super(context);
        init();
    }

    public JsonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JsonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setScaleType(ScaleType.FIT_CENTER);
        setRepeatCount(LottieDrawable.INFINITE);
    }

    /**
     * Reconciles playback with both pause flags, so either one alone keeps the animation paused;
     * in drawable mode it does nothing.
     */
    private void onGlobalPauseChange() {
        if (isUseJson) {
            if (isGlobalPause || isLocalPause) {
                super.pauseAnimation();
            } else {
                super.resumeAnimation();
            }
        }
    }

    public static void setGlobalPause(boolean isPause) {
        if (isPause != isGlobalPause) {
            isGlobalPause = isPause;
            if (isUseJson) {
                for (JsonImageView imageView : ATTACHED_VIEW_SET) {
                    imageView.onGlobalPauseChange();
                }
            }
        }
    }

    private void setIconImp(int drawableId, String jsonAssetsName) {
        mDrawableId = drawableId;
        mJsonAssetsName = jsonAssetsName;
        isLocalUsingJson = isUseJson;
        if (!isUseJson || TextUtils.isEmpty(mJsonAssetsName)) {
            super.setImageResource(mDrawableId);
        } else {
            // The folder is the asset path up to its first slash, e.g. "sunny/data.json" gives
            // images from "sunny/images/", so the name must contain a slash for substring to
            // succeed.
            String folderName = mJsonAssetsName.substring(0, mJsonAssetsName.indexOf('/'));
            setImageAssetsFolder(folderName + "/images/");

            setAnimation(mJsonAssetsName);
            playAnimation();
            // Runs right after playAnimation so an icon set while paused stops again at once.
            onGlobalPauseChange();
        }
    }

    public static void setUseJson(boolean isUse) {
        if (isUse != isUseJson) {
            isUseJson = isUse;
            for (JsonImageView imageView : ATTACHED_VIEW_SET) {
                imageView.setIconImp(imageView.mDrawableId, imageView.mJsonAssetsName);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ATTACHED_VIEW_SET.add(this);
        // Re-applies the icon only when the global mode differs from the one last used, and never
        // in the layout editor preview.
        if (isLocalUsingJson != isUseJson && !isInEditMode()) {
            setIconImp(mDrawableId, mJsonAssetsName);
        }
        onGlobalPauseChange();
    }

    @Override
    public void onDetachedFromWindow() {
        ATTACHED_VIEW_SET.remove(this);
        super.onDetachedFromWindow();
    }

    public void pauseAnimationLocal() {
        isLocalPause = true;
        super.pauseAnimation();
    }

    public void resumeAnimationLocal() {
        isLocalPause = false;
        if (!isGlobalPause) {
            super.resumeAnimation();
        }
    }

    public void setIcon(int drawableId, String jsonAssetsName) {
        // Skips reloading when both the drawable and the asset name are unchanged, so repeated
        // calls do not restart the animation.
        if (mDrawableId == drawableId && TextUtils.equals(mJsonAssetsName, jsonAssetsName)) {
            return;
        }
        setIconImp(drawableId, jsonAssetsName);
    }
}
