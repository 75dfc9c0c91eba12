/*
 * When the full-screen video opens, turns its sound on by calling setMute(false) on the video
 * given at construction; the listener is not called here.
 */
package ads.video.rules;

import app.ads.callbacks.AdVideoListener;

import com.appnext.ads.fullscreen.FullScreenVideo;
import com.appnext.core.callbacks.OnAdOpened;

public final class AdOpenedUnmuteListener implements OnAdOpened {
    public final FullScreenVideo video;
    public final AdVideoListener listener;

    public AdOpenedUnmuteListener(FullScreenVideo fullScreenVideo, AdVideoListener adVideoListener) {
        this.video = fullScreenVideo;
        this.listener = adVideoListener;
    }

    @Override
    public final void adOpened() {
        FullScreenVideo fullScreenVideo = this.video;
        fullScreenVideo.setMute(false);
    }
}
