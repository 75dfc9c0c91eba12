/*
 * Shows a full-screen popup with a dimmed background and a card that fades and slides up, and
 * plays the same animation backwards to close it. show runs the animator forward, while dismiss
 * sets the dismissing flag and reverses it. The end listener closes the window only when that flag
 * is set. The dismissable flag is read by the popup window and the background tap handler.
 * disableDismissFor clears it and posts a main-thread task that sets it back. Subclasses add their
 * content to cardView.
 */
package app.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;

import app.resources.drawable.LayoutIds;
import app.resources.drawable.ViewIds;
import app.weather.ui.util.InflateUtils;

public abstract class BaseDialog {
    public final Activity activity;
    public final LayoutInflater inflater;
    public final DialogPopupWindow popupWindow;
    public final View backgroundView;
    public final ValueAnimator animator;

    public final CardView cardView;

    public OnDismissListener dismissListener;

    public boolean dismissable = true;


    public BaseDialog(Activity activity) {
        this(activity, 1, 1f);
    }

    // type 1 uses the wrapping layout, any other type the percent layout
    public BaseDialog(Activity activity, int type, float percent) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();

        // Both layouts must contain the background and card ids looked up below; the percent
        // guidelines are optional.
        View layout = inflater.inflate(type == 1 ? LayoutIds._base_view_popup_dialog_warp
                : LayoutIds._base_view_popup_dialog_percent, null);
        popupWindow = new DialogPopupWindow(layout, this);
        backgroundView = layout.findViewById(ViewIds._base_dialog_background);
        cardView = layout.findViewById(ViewIds._base_dialog_CardView);

        Guideline gTop = layout.findViewById(ViewIds.guidelineTop);
        Guideline gBottom = layout.findViewById(ViewIds.guidelineBottom);
        if (gTop != null && gBottom != null) {
            // The guidelines are centred on the middle. For example, percent 0.6 becomes 0.3,
            // which places the top at 0.2 and the bottom at 0.8, leaving 60% of the height between
            // them.
            percent /= 2f;
            gTop.setGuidelinePercent(.5f - percent);
            gBottom.setGuidelinePercent(.5f + percent);
        }

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(350);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(@NonNull ValueAnimator animator) {
                        backgroundView.setAlpha(animator.getAnimatedFraction());
                        cardView.setAlpha(animator.getAnimatedFraction());
                        // At fraction 0 the card sits one own height below its place and at 1 it
                        // is in place. Before layout its height is 0, so it only fades.
                        cardView.setTranslationY(cardView.getHeight() * (1 - animator.getAnimatedFraction()));
                    }
                });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The end callback also fires after the opening run from show; the flag tells a
                // closing run from an opening one.
                if (dismissing) {
                    popupWindow.dismissSafely();
                    dismissing = false;
                    // Turns back on the dismissal that dismiss switched off, ready for the next
                    // show.
                    setDismissable(true);
                }
            }
        });

        backgroundView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (InflateUtils.isFastTap())
                            return;

                        if (dismissable) {
                            if (dismissListener != null)
                                dismissListener.onDismiss(BaseDialog.this);
                            dismiss();
                        }
                    }
                });
    }

    public void disableDismissFor(long millis) {
        dismissable = false;
        // Any pending reset is dropped, so the newest call decides. For example, 500 ms followed
        // by 200 ms re-enables dismissal after 200 ms.
        handler.removeCallbacks(resetDismissableTask);
        handler.postDelayed(resetDismissableTask, millis);
    }

    public void setDismissable(boolean dismissable) {
        this.dismissable = dismissable;
        // Cancelling the pending reset keeps an explicit value from being overwritten later by a
        // timer from disableDismissFor.
        handler.removeCallbacks(resetDismissableTask);
    }

    /**
     * Uses the main looper, so the reset runs on the UI thread alongside the click handlers.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean dismissing = false;

    public final Runnable resetDismissableTask = new Runnable() {
        @Override
        public void run() {
            dismissable = true;
        }
    };

    public void dismiss() {
        // Ignored while already closing, so repeated taps do not restart the reverse animation.
        if (popupWindow.isShowing() && !dismissing) {
            dismissing = true;
            animator.reverse();
            // Also blocks further dismissal until the window has closed or the dialog is shown
            // again.
            setDismissable(false);
        }
    }

    public void show() {
        if (!popupWindow.isShowing()) {
            try {
                popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            } catch (Exception e) {
                // If the window cannot be shown, the dialog stays hidden and the animator is not
                // started.
                return;
            }
            animator.start();

        } else if (dismissing) {
            // Showing during a closing animation turns it back around. Clearing the flag first
            // keeps the end listener from closing the window.
            dismissing = false;
            setDismissable(true);
            animator.reverse();
        }
    }

    static public class OnDismissListener {
        public void onDismiss(BaseDialog dialog) {
            throw null;
        }
    }

}
