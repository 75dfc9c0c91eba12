/*
 * Binds a layout whose root is a ConstraintLayout holding three FontScaleTextView children,
 * exposed as cancelButton, confirmButton and messageView. It implements ViewBinding, so callers
 * get the whole layout through getRoot and reach each text view by field without looking it up.
 */
package app.ui.binding3;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import androidx.viewbinding.ViewBinding;

public final class TextViewHolder implements ViewBinding {
    @NonNull
    public final FontScaleTextView cancelButton;
    @NonNull
    public final FontScaleTextView confirmButton;
    @NonNull
    public final FontScaleTextView messageView;

    private final ConstraintLayout rootView;

    /**
     * Arguments are assigned by position: the first text view becomes cancelButton, the second
     * confirmButton and the third messageView, so callers must pass them in that order.
     */
    public TextViewHolder(@NonNull ConstraintLayout rootLayout,
                          @NonNull FontScaleTextView textView,
                          @NonNull FontScaleTextView textView1,
                          @NonNull FontScaleTextView textView2) {
        this.rootView = rootLayout;
        this.cancelButton = textView;
        this.confirmButton = textView1;
        this.messageView = textView2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
