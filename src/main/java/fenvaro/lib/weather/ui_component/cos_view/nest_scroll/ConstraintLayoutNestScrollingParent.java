/*
 * ConstraintLayout acting as a nested-scrolling parent that hands a child's leftover scroll to a
 * callback. With a callback set, it accepts nested scrolls only from the callback owner's target
 * RecyclerView, cancelling any rebound animation. It uses pre-scroll to take back an existing
 * pull-down before the list scrolls, and on stop starts a rebound to zero. With a callback set it
 * leaves flings to the child; with none it accepts every nested scroll and defers flings to
 * ConstraintLayout. Any non-null callback must be a SwipeRefreshCallback, because the pre-scroll,
 * start and stop handlers cast it.
 */
package fenvaro.lib.weather.ui_component.cos_view.nest_scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.NestedScrollingParent3;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

import fenvaro.lib.weather.ui_component.cos_view.nest_scroll.SwipeRefreshConstrainLayout.SwipeRefreshCallback;

public class ConstraintLayoutNestScrollingParent extends ConstraintLayout implements NestedScrollingParent3 {
	private static final String TAG = ConstraintLayoutNestScrollingParent.class.getSimpleName();
	private NestScrollCallback mCallback;
	private NestedScrollingParentHelper mNestedScrollingParentHelper = new NestedScrollingParentHelper(this);
	/**
	 * Scratch array for the older onNestedScroll overload, which has no consumed parameter;
	 * whatever the callback adds here is not reported back to the child.
	 */
	private int[] consumed = new int[2];

	public interface NestScrollCallback {

		void dispatchNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed,
								  int dxUnconsumed, int dyUnconsumed, int type, int[] consumed);
	}

	/**
	 * Here the consumed array belongs to the child, so the callback's additions tell the child how
	 * much it used.
	 */
	@Override
	public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
		if (null != mCallback) {
			mCallback.dispatchNestedScroll(target, dxConsumed, dyConsumed,
					dxUnconsumed, dyUnconsumed, type, consumed);
		}
	}

	@Override
	public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
		if (null != mCallback) {
			mCallback.dispatchNestedScroll(target, dxConsumed, dyConsumed,
					dxUnconsumed, dyUnconsumed, type, this.consumed);
		}
	}

	@Override
	public void onNestedPreScroll(@NonNull View target, int dx, int dy, int[] consumed, int type) {
		if (null != mCallback) {
			// Only touch-driven upward scrolls (dy > 0) of the target while pulled down are taken:
			// with dragDownDistance 30 and dy 50, dy is clamped to 30, 30 is consumed, distance
			// drops to 0 and the remaining 20 scrolls the list.
			if (target == ((SwipeRefreshCallback) mCallback).owner.targetRecyclerView && dy > 0 && type == ViewCompat.TYPE_TOUCH) {
				if (((SwipeRefreshCallback) mCallback).owner.dragDownDistance > 0) {
					if (((SwipeRefreshCallback) mCallback).owner.dragDownDistance - dy < 0) {
						dy = ((SwipeRefreshCallback) mCallback).owner.dragDownDistance;
					}
					consumed[1] += dy;
					((SwipeRefreshCallback) mCallback).owner.dragDownDistance -= dy;
					((SwipeRefreshCallback) mCallback).owner.handleDragDownUi();
				}
			}
		}
	}

	@Override
	public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
		// Without a callback every nested scroll is accepted; with one, only the target's, and the
		// rebound is cancelled so a new touch catches the list mid-animation.
		boolean b = null == mCallback;
		if (null != mCallback) {
			if (target == ((SwipeRefreshCallback) mCallback).owner.targetRecyclerView) {
				b = true;
				((SwipeRefreshCallback) mCallback).owner.reboundAnimator.cancel();
			}
		}
		return b;
	}

	@Override
	public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
		// The helper records the axes so getNestedScrollAxes can report them.
		mNestedScrollingParentHelper.onNestedScrollAccepted(child, target, axes, type);
	}

	@CallSuper
	@Override
	public void onStopNestedScroll(@NonNull View target, int type) {
		mNestedScrollingParentHelper.onStopNestedScroll(target, type);
		if (null != mCallback) {
			// A remaining pull animates from its current distance back to 0 over 350 ms; the
			// refresh check runs only when a touch scroll stops, not when a fling ends.
			if (((SwipeRefreshCallback) mCallback).owner.dragDownDistance > 0) {
				((SwipeRefreshCallback) mCallback).owner.reboundAnimator.setDuration(350);
				((SwipeRefreshCallback) mCallback).owner.reboundAnimator.setIntValues(((SwipeRefreshCallback) mCallback).owner.dragDownDistance, 0);
				((SwipeRefreshCallback) mCallback).owner.reboundAnimator.start();
				if (type == ViewCompat.TYPE_TOUCH) {

					((SwipeRefreshCallback) mCallback).owner.handleUpdateIfNeed();
				}
			}
		}
	}

	@Override
	public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
		// Returning false leaves flings to the child while the pull-down handling is active.
		if (null != mCallback) {
			return false;
		}
		return super.onNestedPreFling(target, velocityX, velocityY);
	}

	@Override
	public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
		if (null != mCallback) {
			return false;
		}
		return super.onNestedFling(target, velocityX, velocityY, consumed);
	}


	@Override
	public int getNestedScrollAxes() {
		return mNestedScrollingParentHelper.getNestedScrollAxes();
	}

	public ConstraintLayoutNestScrollingParent(@NonNull Context context) {
		super(context);
		init();
	}

	public ConstraintLayoutNestScrollingParent(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ConstraintLayoutNestScrollingParent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
	}

	public void setCallback(NestScrollCallback callback) {
		mCallback = callback;
	}

}
