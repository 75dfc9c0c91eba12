/*
 * An AdCallback typed on AdLoader2 that adds a readiness query and a ready notification.
 */
package app.ads.callbacks;

import app.ads.loader.AdLoader2;

public interface AdReadyCallback extends AdCallback<AdLoader2> {
    boolean isReady();

    void onReady();
}
