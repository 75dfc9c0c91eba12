/*
 * Pull-to-refresh layer over the nested-scrolling parent, installing its SwipeRefreshCallback in
 * init so downward overscroll from targetRecyclerView arrives here. The pull distance grows with
 * damping up to a quarter of the list height, shifting the list down and reporting progress to the
 * listener. When the parent stops the scroll, it rebounds the distance to zero through
 * reboundAnimator. If a touch ends past half the maximum, it fires onTriggerUpdate.
 * setTargetRecyclerView must be called before any scroll, since the distance math and translation
 * read the list.
 */
package fenvaro.lib.weather.ui_component.cos_view.nest_scroll;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent3;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeRefreshConstrainLayout extends ConstraintLayoutNestScrollingParent implements NestedScrollingParent3 {
    private static final String TAG = SwipeRefreshConstrainLayout.class.getSimpleName();
    RecyclerView targetRecyclerView;
    /**
     * Pull-down distance in pixels, kept at or above 0.
     */
    int dragDownDistance = 0;
    /**
     * Animates from the current distance back to 0; each frame feeds reboundDragDown.
     */
    ValueAnimator reboundAnimator;
    private OnTriggerUpdateListener mOnTriggerUpdateListener;

    public SwipeRefreshConstrainLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public SwipeRefreshConstrainLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeRefreshConstrainLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setCallback(mNestScrollingParentCallback);
        reboundAnimator = ValueAnimator.ofInt(0, 0);
        reboundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator value) {
                int reboundDistance = (Integer) value.getAnimatedValue();
                reboundDragDown(reboundDistance);

            }
        });
    }

    /**
     * Negative animated values are clamped to 0 before the list is repositioned.
     */
    private void reboundDragDown(int reboundDistance) {
        dragDownDistance = reboundDistance;
        if (dragDownDistance < 0) {
            dragDownDistance = 0;
        }
        handleDragDownUi();

    }

    /**
     * A quarter of the list height: an 800 px list allows 200 px.
     */
    private int getMaxDragDownDistance() {
        return (int) (targetRecyclerView.getHeight() * 0.25f);
    }

    /**
     * Half the maximum, e.g. 100 px of 200; handleUpdateIfNeed requires strictly more.
     */
    private int getTriggeringDragDownDistance() {
        return (int) (getMaxDragDownDistance() * 0.5f);
    }

    /**
     * Damping is 1 up to 25% of the maximum, then falls quadratically: 125 of 200 gives percent
     * 0.625, (1 - 0.375/0.75)^2 = 0.25.
     */
    private float getDragDownInterpolatorValue() {
        float MIN_FACTOR = 0.25f;
        float percent = (float) dragDownDistance / getMaxDragDownDistance();
        float factor = 1;
        if (percent > MIN_FACTOR) {
            factor = (1 - (percent - MIN_FACTOR) / (1f - MIN_FACTOR));
            factor = factor * factor;
        }
        return factor;
    }

    final void handleUpdateIfNeed() {
        if (dragDownDistance > getTriggeringDragDownDistance()) {
            if (null != mOnTriggerUpdateListener) {
                mOnTriggerUpdateListener.onTriggerUpdate();
            }
        }
    }

    public void setOnTriggerUpdateListener(OnTriggerUpdateListener listener) {
        this.mOnTriggerUpdateListener = listener;
    }

    public void setTargetRecyclerView(RecyclerView targetRecyclerView) {
        this.targetRecyclerView = targetRecyclerView;
    }

    public interface OnTriggerUpdateListener {

        void onTriggerUpdate();

        // Receives the drag-down progress relative to the trigger range
        void indexAlphaControl(float progress);
    }

    /**
     * Progress scales by 16/13, so it reaches 1 at 13/16 of the maximum: 100 of 200 gives 0.5 /
     * 0.8125 ≈ 0.615.
     */
    final void handleDragDownUi() {
        targetRecyclerView.setTranslationY(dragDownDistance);
        if (null != mOnTriggerUpdateListener) {
            mOnTriggerUpdateListener.indexAlphaControl((((float) dragDownDistance / getMaxDragDownDistance()) / (13f / 16f)));
        }
    }

    final class SwipeRefreshCallback implements NestScrollCallback {

        // The layout whose drag state the parent's nested-scroll handling updates
        final SwipeRefreshConstrainLayout owner = SwipeRefreshConstrainLayout.this;

        @Override
        public void dispatchNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed,
                                         int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
            // Reacts only to the target's downward overscroll (negative dyUnconsumed) from touch,
            // so flings never start a pull.
            if (target == targetRecyclerView) {
                if (dyUnconsumed < 0
                ) {
                    if (type == ViewCompat.TYPE_NON_TOUCH) {
                        return;
                    }
                    int maxDragDownDistance = getMaxDragDownDistance();
                    if (dragDownDistance < maxDragDownDistance) {
                        int dragDownDelta = dyUnconsumed;
                        if (dragDownDistance - dyUnconsumed > maxDragDownDistance) {
                            // Clamp so the drag never goes past the maximum distance
                            dragDownDelta = dragDownDistance - maxDragDownDistance;
                        }
                        // The whole overscroll is reported consumed even when the delta was
                        // clamped, so the list does not move on its own.
                        consumed[1] += dyUnconsumed;
                        // The compound assignment truncates back to int, so near the maximum small
                        // damped deltas vanish: at 180 of 200, a delta of -20 times about 0.018
                        // leaves 180.
                        dragDownDistance -= dragDownDelta * getDragDownInterpolatorValue();
                        handleDragDownUi();
                    }

                }
            }
        }
    }

    /**
     * Field initializers run after super() returns and before init(), so this is already set when
     * init() passes it to setCallback.
     */
    private final NestScrollCallback mNestScrollingParentCallback = new SwipeRefreshCallback();


}
