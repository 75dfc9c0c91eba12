/*
 * A popup window owned by a BaseDialog that routes outside dismiss requests through the dialog's
 * animated close. The override honours a request only while the dialog is dismissable.
 * dismissSafely is the path the dialog uses to actually remove the window.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.PopupWindow;

public class DialogPopupWindow extends PopupWindow {
    public static final String TAG = DialogPopupWindow.class.getSimpleName();

    public final BaseDialog dialog;

    public DialogPopupWindow(View contentView, BaseDialog dialog) {
        // -1 means match parent for both width and height, and true makes the window focusable.
        super(contentView, -1, -1, true);
        this.dialog = dialog;

        // Disabled window size limitations
        setClippingEnabled(false);
        setBackgroundDrawable(null);
        setAnimationStyle(0);
    }

    public void dismissSafely() {
        try {
            // Calling super bypasses the override below, which would only start another reverse
            // animation instead of closing the window.
            super.dismiss();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void dismiss() {
        if (dialog.dismissable) {
            if (dialog.dismissListener != null)
                dialog.dismissListener.onDismiss(dialog);
            dialog.dismiss();
        }
    }

}
