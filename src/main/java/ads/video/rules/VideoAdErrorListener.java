package ads.video.rules;

import com.appnext.core.callbacks.OnAdError;

import f.k.a.l;

/**
 * Passes the error message unchanged to failedBlock, which must not be null.
 */
public final class VideoAdErrorListener implements OnAdError {
    public final l failedBlock;

    public VideoAdErrorListener(l failedBlock) {
        this.failedBlock = failedBlock;
    }

    @Override
    public final void adError(String str) {
        l failedBlock = this.failedBlock;
        failedBlock.invoke(str);
    }
}
