/*
 * Finishes a full-screen video load: it clears the rule's loading flag, stores the video captured
 * at construction in the rule, then reports success with Unit to the load callback, if any.
 */
package ads.video.rules;

import app.ads.callbacks.AdCallback;
import app.ads.callbacks.AdLoadCallback;

import com.appnext.ads.fullscreen.FullScreenVideo;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdLoaded;
import kotlin.Unit;

public final class AdLoadedVideoListener implements OnAdLoaded {
    public final VideoAdsRule rule;
    public final FullScreenVideo video;
    public final AdLoadCallback callback;

    public AdLoadedVideoListener(VideoAdsRule videoAdsRule, FullScreenVideo fullScreenVideo, AdLoadCallback adLoadCallback) {
        this.rule = videoAdsRule;
        this.video = fullScreenVideo;
        this.callback = adLoadCallback;
    }

    @Override
    public final void adLoaded(String str, AppnextAdCreativeType appnextAdCreativeType) {
        VideoAdsRule videoAdsRule = this.rule;
        FullScreenVideo fullScreenVideo = this.video;
        AdCallback adCallback = this.callback;
        // Both rule fields are written before the callback runs, so onSuccess already finds the
        // loaded video on the rule; the ad id and creative type are not used.
        videoAdsRule.loading = false;
        videoAdsRule.fullScreenVideo = fullScreenVideo;
        if (adCallback != null) {
            adCallback.onSuccess(Unit.INSTANCE);
        }
    }
}
