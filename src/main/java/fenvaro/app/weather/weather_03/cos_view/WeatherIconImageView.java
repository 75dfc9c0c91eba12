/*
 * Weather icon view that shows either a looping Lottie animation or a static drawable for a
 * resource id. A static flag, switched by allStartOrStop, turns animation on for all icons, and
 * the static set of attached views lets that switch re-apply each view's last id. setImageResource
 * picks animation when the platform is Android 7 or newer and the flag is on, else a drawable from
 * DrawableCache. lastDrawableId and lastLottieName cache what is shown so repeated calls do
 * nothing, and each path clears the other's cache so switching modes reloads.
 */
package fenvaro.app.weather.weather_03.cos_view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import app.resources.drawable.DrawableCache;

import java.util.HashSet;

public class WeatherIconImageView extends LottieAnimationView {
    private static final String TAG = WeatherIconImageView.class.getSimpleName();
    /**
     * Holds only attached views: added on attach and removed on detach.
     */
    private static final HashSet<WeatherIconImageView> allViews = new HashSet<>();
    private static boolean allStart = false;
    private int lastResId;
    private int lastDrawableId;
    private String lastLottieName;


    public WeatherIconImageView(Context context) {
        super(context);
        init();
    }

    public WeatherIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeatherIconImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Re-applying lastResId makes every attached icon switch between animation and static image at
     * once.
     */
    public static void allStartOrStop(boolean allStart) {
        WeatherIconImageView.allStart = allStart;
        for (WeatherIconImageView iv : allViews) {
            iv.setImageResource(iv.lastResId);
        }
    }

    private void init() {
        setApplyingOpacityToLayersEnabled(false);
    }

    /**
     * Android 7 以上支持Lottie动画。
     * 低于Android 7不支持。
     * */
    private boolean isUsingAnim() {
        return  Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && allStart;
    }

    /**
     * The resource's entry name picks the assets: an entry "x" loads "x/x.json" with images from
     * "x/images".
     */
    private void setImageLottie(int resId, String lottieName) {
        if (lottieName.equals(this.lastLottieName))
            return;
        try {
            cancelAnimation();
            setImageAssetsFolder(lottieName + "/images");
            setAnimation(lottieName + "/" + lottieName + ".json");
            setRepeatCount(LottieDrawable.INFINITE);
            playAnimation();
            // Cleared so a later fall back to a static image for this same id is not skipped.
            lastDrawableId = 0;
            this.lastLottieName = lottieName;
        } catch (Exception e) {
            // If the animation cannot be set up, the static drawable is shown instead.
            setImageRes(resId);
        }
    }

    private void setImageRes(int resId) {
        if (resId != this.lastDrawableId) {
            setImageDrawable(DrawableCache.getDrawable(resId));
            this.lastDrawableId = resId;
            // Cleared so a later switch back to animation reloads it.
            this.lastLottieName = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Re-applied before attaching so the view shows the mode that matches the current global
        // flag.
        setImageResource(lastResId);
        super.onAttachedToWindow();
        allViews.add(this);

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        allViews.remove(this);
    }

    @Override
    public void setImageResource(int resId) {
        // An id of 0 clears the image and all caches once; further zero calls do nothing.
        if (resId == 0) {
            if (lastResId != 0) {
                setImageDrawable(null);
                lastResId = 0;
                lastDrawableId = 0;
                lastLottieName = null;
            }
            return;
        }
        lastResId = resId;
        if (isUsingAnim()) {
            setImageLottie(resId, getResources().getResourceEntryName(resId));
        } else {
            setImageRes(resId);
        }
    }


}
