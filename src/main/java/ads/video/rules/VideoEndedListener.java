package ads.video.rules;

import app.ads.callbacks.AdVideoListener;

import com.appnext.core.callbacks.OnVideoEnded;

import fenvaro.lib.weather.base.base_settings.DatasourceSettingsItem;

import app.promotion.DismissListener;

/**
 * Any non-null listener must be a DismissListener whose callback is a
 * DatasourceSettingsItem.RewardedAdCallback. Any other type makes the casts throw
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
            dismissListener.rewarded = true;
            ((DatasourceSettingsItem.RewardedAdCallback) dismissListener.callback).this$0.applySettings();
        }
    }
}
