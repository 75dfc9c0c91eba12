/*
 * The Builder only gathers settings. The constructor copies them into the dialog and sets the
 * content view and cancel flags, and onStart resizes the window whenever the dialog starts.
 */
package app.gift.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

import java.lang.ref.WeakReference;

/** A promotion dialog around a content view, as wide as a share of the screen. */
public class GiftDialog extends AppCompatDialog {
    public final View rootView;
    private final float widthRatio;

    public GiftDialog(Builder builder, int themeRes) {
        super(builder.contextRef.get(), themeRes);
        this.rootView = builder.contentView;
        this.widthRatio = builder.widthRatio;
        // The content view becomes the dialog's layout as it is, so setClickListener looks up ids
        // in that same view.
        setContentView(rootView);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            // The width is the screen width times widthRatio, cut to whole pixels: 1080 px at 0.8
            // gives 864. The height follows the content.
            window.setLayout((int) (metrics.widthPixels * widthRatio), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** A view of the content that is missing is left out. */
    public void setClickListener(int viewId, View.OnClickListener listener) {
        View view = rootView.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static class Builder {
        public final WeakReference<Context> contextRef;
        public final int themeRes;
        public View contentView;
        /**
         * The default of 1 spans the full screen width. Both cancel flags start true, so the back
         * key and a tap outside close the dialog.
         */
        public float widthRatio = 1f;
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;

        public Builder(Context context, int themeRes) {
            this.contextRef = new WeakReference<>(context);
            this.themeRes = themeRes;
        }
    }
}
