/*
 * On close of a full-screen video ad, sets the video's mute state from the activity's Application
 * and then calls onClosed on the listener, if one was given.
 */
package ads.video.rules;

import android.app.Activity;
import android.app.Application;

import app.ads.callbacks.AdHostConfig;
import app.ads.callbacks.AdVideoListener;

import com.appnext.ads.fullscreen.FullScreenVideo;
import com.appnext.core.callbacks.OnAdClosed;

public final class AdClosedUnmuteListener implements OnAdClosed {
    public final FullScreenVideo video;
    public final VideoAdsRule rule;
    public final Activity activity;
    public final AdVideoListener listener;

    public AdClosedUnmuteListener(FullScreenVideo fullScreenVideo, VideoAdsRule videoAdsRule, Activity activity, AdVideoListener adVideoListener) {
        this.video = fullScreenVideo;
        this.rule = videoAdsRule;
        this.activity = activity;
        this.listener = adVideoListener;
    }

    @Override
    public final void onAdClosed() {
        FullScreenVideo fullScreenVideo = this.video;
        VideoAdsRule videoAdsRule = this.rule;
        Activity activity = this.activity;
        AdVideoListener adVideoListener = this.listener;
        Application application = activity.getApplication();
        // Example: an Application implementing AdHostConfig whose isVideoEnabled returns true
        // gives setMute(true); any other Application gives setMute(false). The activity must be
        // non-null here.
        fullScreenVideo.setMute(application instanceof AdHostConfig ? ((AdHostConfig) application).isVideoEnabled() : false);
        if (adVideoListener != null) {
            adVideoListener.onClosed();
        }
    }
}
