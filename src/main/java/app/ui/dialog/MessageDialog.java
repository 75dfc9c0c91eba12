/*
 * Builds a message dialog on BaseDialog's wrapping layout. It inflates a message layout into the
 * card and binds its two buttons and message text into a TextViewHolder. Any view missing from the
 * layout stops construction with an exception. buttonListener is the hook that
 * ForwardingClickListener calls.
 */
package app.ui.dialog;

import android.app.Activity;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.drawable.LayoutIds;
import app.resources.drawable.ViewIds;
import app.ui.binding3.TextViewHolder;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

public class MessageDialog extends BaseDialog {
    public final TextViewHolder binding;

    public View.OnClickListener buttonListener;

    public MessageDialog(Activity activity) {
        super(activity, 1, 1f);

        // Inflating with the card as parent but without attaching gives the layout the card's
        // layout params; addView then attaches it.
        View layout = inflater.inflate(LayoutIds._base_view_message_dialog, cardView, false);
        cardView.addView(layout);

        // Bind the required views; a missing one is an error
        int id = ViewIds.base_dialog_btn_off;
        FontScaleTextView btnOff = layout.findViewById(id);
        if (btnOff != null) {
            id = ViewIds.base_dialog_btn_ok;
            FontScaleTextView btnOk = layout.findViewById(id);
            if (btnOk != null) {
                id = ViewIds.base_dialog_tv_message;
                FontScaleTextView tvMessage = layout.findViewById(id);
                if (tvMessage != null) {
                    // The cast requires the layout's root to be a ConstraintLayout; any other root
                    // throws ClassCastException.
                    binding = new TextViewHolder((ConstraintLayout) layout, btnOff, btnOk, tvMessage);
                    return;
                }
            }
        }
        String resourceName = layout.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
