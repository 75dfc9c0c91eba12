package ads.video.rules;

import app.ads.callbacks.AdVideoListener;

import com.appnext.core.callbacks.OnVideoEnded;

import fenvaro.lib.weather.base.base_settings.RewardedAdCallback;

import app.promotion.PromotionLauncher.AdCallbacks.InterstitialLoader.DismissListener;

/**
 * Any non-null listener must be a DismissListener whose target is a
 * RewardedAdCallback. Any other type makes the casts throw
 * ClassCastException.
 */
public final class VideoEndedListener implements OnVideoEnded {
    public final AdVideoListener listener;

    public VideoEndedListener(AdVideoListener adVideoListener) {
        this.listener = adVideoListener;
    }

    @Override
    public final void videoEnded() {
        AdVideoListener adVideoListener = this.listener;
        if (adVideoListener != null) {
            // Marks the video as watched and re-applies the settings of the owning item.
            DismissListener dismissListener = (DismissListener) adVideoListener;
            dismissListener.closed = true;
            ((RewardedAdCallback) dismissListener.target).item.applySettings();
        }
    }
}
