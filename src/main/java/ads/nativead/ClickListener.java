/*
 * Treats each click on the view as the ad being ready: it calls onReady on the listener given at
 * construction, skipping a null one, and ignores the clicked view.
 */
package ads.nativead;

import android.view.View;

import app.ads.callbacks.AdViewListener;

public final class ClickListener implements View.OnClickListener {
    public final AdViewListener listener;

    public ClickListener(AdViewListener adViewListener) {
        this.listener = adViewListener;
    }

    @Override
    public final void onClick(View view) {
        AdViewListener adViewListener = this.listener;
        if (adViewListener != null) {
            adViewListener.onReady();
        }
    }
}
