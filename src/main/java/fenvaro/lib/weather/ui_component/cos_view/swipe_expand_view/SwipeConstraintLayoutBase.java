/*
 * Decides in onInterceptTouchEvent whether a gesture is a swipe. That happens once the finger has
 * passed the system touch slop along an allowed axis, further than along the other axis.
 * swipeState then becomes 1, ancestors are told to stop intercepting, and the layout claims the
 * event stream. onTouchEvent then feeds per-move deltas to handleSwipe, and at lift or cancel
 * hands the velocity to startFlipping. A VelocityTracker shared by both methods gathers events
 * until it is recycled at up or cancel.
 */
package fenvaro.lib.weather.ui_component.cos_view.swipe_expand_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A layout that takes over a drag along the axis its subclass allows. Each move hands the
 * distance moved since the last one to handleSwipe (positive towards the left and the top), and
 * the lift hands the velocity in pixels per millisecond, same signs, to startFlipping.
 */
public abstract class SwipeConstraintLayoutBase extends ConstraintLayout {
    /** 0 idle, 1 swiping. */
    private int swipeState;
    /**
     * The down position anchors the slop test to where the gesture began. The last position makes
     * each handleSwipe call get only the step since the previous move.
     */
    private float downX, downY, lastX, lastY;
    private VelocityTracker velocityTracker;
    private final int touchSlop;

    public SwipeConstraintLayoutBase(Context context) {
        this(context, null);
    }

    public SwipeConstraintLayoutBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeConstraintLayoutBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The slop is in pixels, scaled for the screen density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public abstract boolean canSwipeHorizontally();

    public abstract boolean canSwipeVertically();

    /**
     * Each move passes a fresh int[2], and the caller does not read it back afterwards.
     */
    public abstract void handleSwipe(int dx, int dy, @NonNull int[] consumed);

    public abstract void startFlipping(float velocityX, float velocityY);

    public int getSwipeState() {
        return swipeState;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        track(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                // A new down resets the state, so a swipe never carries over into the next
                // gesture.
                swipeState = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float mx = Math.abs(event.getX() - downX), my = Math.abs(event.getY() - downY);
                // Example with only horizontal swipes allowed and a slop of 16: moving 20 across
                // and 5 down starts a swipe. Moving 20 across and 25 down does not. Equal
                // distances never start one.
                if ((canSwipeHorizontally() && mx > touchSlop && mx > my)
                        || (canSwipeVertically() && my > touchSlop && my > mx)) {
                    swipeState = 1;
                    // Stops ancestors such as a scrolling container from taking the gesture once
                    // this layout owns it.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Returning true takes the stream from the child: the child gets a cancel, and later
        // events come to onTouchEvent.
        return swipeState == 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down is what lets the following moves arrive here when no child
                // took the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Repeats the slop test for gestures that reach onTouchEvent without having been
                // intercepted.
                if (swipeState == 0) {
                    float mx = Math.abs(event.getX() - downX), my = Math.abs(event.getY() - downY);
                    if ((canSwipeHorizontally() && mx > touchSlop && mx > my)
                            || (canSwipeVertically() && my > touchSlop && my > mx)) {
                        swipeState = 1;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (swipeState == 1) {
                    // The delta is previous minus current, so a finger moving 10 pixels left gives
                    // dx = 10. The int cast truncates, while lastX keeps the exact position, so
                    // fractions of a pixel are dropped on every move.
                    handleSwipe((int) (lastX - event.getX()), (int) (lastY - event.getY()), new int[2]);
                }
                // The last position is updated on every move, even before the slop is passed. So
                // the first handleSwipe delta covers only the latest move, not the distance used
                // to cross the slop.
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swipeState == 1) {
                    // A unit of 1 gives pixels per millisecond. The negation gives the same signs
                    // as the deltas passed to handleSwipe.
                    velocityTracker.computeCurrentVelocity(1);
                    float vx = -velocityTracker.getXVelocity(), vy = -velocityTracker.getYVelocity();
                    // The state is reset before the callback, so getSwipeState already returns 0
                    // inside startFlipping.
                    swipeState = 0;
                    startFlipping(vx, vy);
                }
                // track obtains a new tracker on the next event.
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void track(MotionEvent event) {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
    }
}
