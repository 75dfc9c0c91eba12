/*
 * A click listener that first passes the click to the message dialog's buttonListener, when one is
 * set, and then closes the dialog with its animation.
 */
package app.ui.dialog;

import android.view.View;

public class ForwardingClickListener implements View.OnClickListener {
    public final MessageDialog dialog;

    public ForwardingClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.buttonListener != null) {
            dialog.buttonListener.onClick(v);
        }
        dialog.dismiss();
    }
}
