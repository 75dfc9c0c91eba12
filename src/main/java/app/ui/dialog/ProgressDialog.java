/*
 * A dialog holding a progress indicator and a message line, inflated into BaseDialog's card with
 * the default wrapping layout. showMessage sets the text from a string resource and then shows the
 * dialog.
 */
package app.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;

import app.resources.drawable.LayoutIds;
import app.resources.drawable.ViewIds;

public class ProgressDialog extends BaseDialog {
    public final AppCompatTextView messageView;

    public ProgressDialog(Activity activity) {
        super(activity);

        View layout = inflater.inflate(LayoutIds._base_view_progress_dialog, cardView, false);
        cardView.addView(layout);

        messageView = layout.findViewById(ViewIds.base_dialog_tv_message);
        ProgressBar progressBar = layout.findViewById(ViewIds.base_dialog_ProgressBar);

    }

    public void showMessage(@StringRes int messageResId) {
        messageView.setText(messageResId);

        // If the dialog is already open, show only turns back a closing animation, so calling
        // again while it is open just swaps the text.
        show();
    }

}
