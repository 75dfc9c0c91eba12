/*
 * Base for ad containers that guards creation and teardown around the subclass's createAds and
 * destroyAds. A static set of created views records which instances now hold ads, so isCreatedAds
 * is a set lookup and each create or destroy runs once until the opposite call. Each created view
 * registers a premium-state observer that destroys or recreates its ads while it is attached.
 */
package fenvaro.lib.weather.base.base_view.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.promotion.PromotionLauncher;

import java.util.HashSet;

public abstract class _BaseAdsView extends FrameLayout {
    private final static String TAG = _BaseAdsView.class.getSimpleName();

    public _BaseAdsView(@NonNull Context context) {
        super(context);
    }

    public _BaseAdsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public _BaseAdsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public _BaseAdsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private final PromotionLauncher.Observer onPremiumStateChangeListener = new PromotionLauncher.Observer() {
        @Override
        public void onPremiumStateChange(boolean isPremium) {
            // Events for detached views are ignored, so a premium change never creates ads in a
            // view that is off screen.
            if (_BaseAdsView.this.isAttachedToWindow()) {
                if (isPremium) destroyAdsInternal();
                else createAdsInternal();
            }
        }
    };

    /**
     * Global counts of create and destroy calls that passed the guards.
     */
    public static int destroyCount = 0, createCount = 0;

    public void createAdsInternal() {
        if (isInEditMode())
            return;
        // Returns when ads may not be shown now or this view is already in the set, e.g. a second
        // call before any destroy stops here.
        if (!PromotionLauncher.canShowAdsNow() || isCreatedAds()) return;
        createCount++;
        getClass().getSimpleName();
        createAds();
        // Joining the set after createAds marks the view as created, and the observer is
        // registered only here, so views never created get no premium events.
        ATTACHED_SET.add(this);
        PromotionLauncher.listeners.add(onPremiumStateChangeListener);
    }

    public void destroyAdsInternal() {
        if (isInEditMode()) return;
        // A view not in the set is skipped, so repeated destroy calls do nothing.
        if (!isCreatedAds()) return;
        destroyCount++;
        getClass().getSimpleName();
        destroyAds();
        ATTACHED_SET.remove(this);
        PromotionLauncher.listeners.remove(onPremiumStateChangeListener);
    }

    public abstract void createAds();

    public abstract void destroyAds();

    /**
     * Shared by all instances; an entry stays until destroyAdsInternal removes it, so a view never
     * destroyed stays in the set.
     */
    public static final HashSet<_BaseAdsView> ATTACHED_SET = new HashSet<>();

    public boolean isCreatedAds() {
        return ATTACHED_SET.contains(this);
    }
}
