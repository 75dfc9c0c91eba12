/*
 * An AdCallback typed on AdLoader2 that adds a dismiss event, a readiness query and a ready
 * notification.
 */
package app.ads.callbacks;

import app.ads.loader.AdLoader2;

public interface AdViewListener extends AdCallback<AdLoader2> {
    void onDismissed();

    boolean isReady();

    void onReady();
}
