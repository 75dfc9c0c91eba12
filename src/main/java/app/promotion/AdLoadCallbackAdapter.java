package app.promotion;

import app.ads.callbacks.AdLoadCallback;
import kotlin.Unit;

/**
 * Simple load callback.<br>
 */
public class AdLoadCallbackAdapter implements AdLoadCallback {
    public final PromotionLauncher.AdCallbacks.Listener listener;

    public AdLoadCallbackAdapter(PromotionLauncher.AdCallbacks.CallbackWrapper wrapper,
            PromotionLauncher.AdCallbacks.Listener l) {
        this.listener = l;
    }

    @Override
    public void onSuccess(Unit o) {
        // The success payload must be a Unit, or the cast throws.
        Unit result = (Unit) o;
        listener.onResult(result);
    }

    @Override
    public void onError(String msg) {
        // Errors are reported as null, which InterstitialLoader treats as a failed load.
        listener.onResult(null);
    }
}
