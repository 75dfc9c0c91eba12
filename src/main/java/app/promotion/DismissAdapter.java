/*
 * Marks an InterstitialLoader as dismissed when its dialog closes, so a later load result no
 * longer shows anything.
 */
package app.promotion;

import app.ui.dialog.BaseDialog;

public class DismissAdapter extends BaseDialog.OnDismissListener {
    public final PromotionLauncher.AdCallbacks.InterstitialLoader loader;

    public DismissAdapter(PromotionLauncher.AdCallbacks.InterstitialLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onDismiss(BaseDialog dialog) {
        loader.dismissed = true;
    }
}
