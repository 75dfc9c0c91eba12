/*
 * Toolbar item that inflates a gift layout, centres it, and plays the current gift in it while ads
 * may be shown. On attach it registers for premium-state changes and, if ads are allowed,
 * schedules setup one second later. Becoming premium stops the animation and cancels any pending
 * setup, and leaving premium schedules setup again. Detach stops the animation and unregisters, so
 * the shared listener list stops holding this view.
 */
package fenvaro.lib.weather.base.base_view.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.gift.AppConfig;
import app.gift.GiftClickListener;
import app.promotion.PromotionLauncher;
import app.res.HourlyWeather;
import app.res.ResourceIds;

import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView;

public class ToolbarAdsView extends RelativeLayout {
    public ToolbarAdsView(Context context) {
        super(context);
        init();
    }

    public ToolbarAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ToolbarAdsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ToolbarAdsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Looked up in the inflated layout, and attach and detach act only when it was found.
     */
    private GiftSwitchView iv_gift_cover;

    private void init() {
        // Inflated with attachToRoot false so centring params can be set before addView.
        View view = LayoutInflater.from(getContext()).inflate(HourlyWeather.layout_toolbar_gift_item, this, false);
        LayoutParams lp = (LayoutParams) generateDefaultLayoutParams();
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(view, lp);
        iv_gift_cover = view.findViewById(ResourceIds.iv_gift_cover);
    }

    private final Runnable setupToolbarGiftRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs a second after posting, so it checks again for an attached view with an
            // Activity context; a finishing Activity or a gift already playing is skipped, so
            // repeated posts do not restart the animation.
            if (getContext() instanceof Activity && isAttachedToWindow()) {
                Activity activity = (Activity) getContext();
                GiftSwitchView giftSwitchView = iv_gift_cover;
                if (activity != null && !activity.isFinishing() && giftSwitchView != null && !giftSwitchView.isPlaying()) {
                    // Shows whichever gift the app config holds when this runs, and wires clicks
                    // to a gift listener for this Activity.
                    giftSwitchView.setGift(AppConfig.currentGift);
                    giftSwitchView.play();
                    giftSwitchView.setOnClickListener(new GiftClickListener(giftSwitchView, activity));
                }
            }
        }
    };

    private final PromotionLauncher.Observer onPremiumStateChangeListener = new PromotionLauncher.Observer() {
        @Override
        public void onPremiumStateChange(boolean isPremium) {
            if (isPremium) destroyAdsInternal();
            else createAdsInternal();
        }
    };

    private void createAdsInternal() {
        // Removing first keeps at most one setup pending, e.g. two premium changes within a second
        // still run it once.
        removeCallbacks(setupToolbarGiftRunnable);
        postDelayed(setupToolbarGiftRunnable, 1_000);
    }

    private void destroyAdsInternal() {
        removeCallbacks(setupToolbarGiftRunnable);
        // Stops the animation but leaves the view in place.
        iv_gift_cover.stop();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (iv_gift_cover != null) {
            if (PromotionLauncher.canShowAds()) {
                createAdsInternal();
            }
            // Registered even when ads are not allowed now, so a later premium change can still
            // start the gift.
            PromotionLauncher.listeners.add(onPremiumStateChangeListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (iv_gift_cover != null) {
            destroyAdsInternal();
            PromotionLauncher.listeners.remove(onPremiumStateChangeListener);
        }
    }
}
