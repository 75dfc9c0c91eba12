/*
 * RecyclerView that arbitrates touch with its parent, such as a ViewPager2. On ACTION_DOWN it
 * forbids the parent from intercepting. On the first move beyond 1 px it decides: a mostly
 * horizontal gesture keeps the parent out only if the list itself can scroll that way, and a
 * vertical one hands control back. Up or cancel always releases the parent.
 */
package fenvaro.lib.weather.ui_component.cos_view.nest_scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewCompat extends RecyclerView {

	/**
	 * True from ACTION_DOWN until the direction is decided, so the decision is made once per
	 * gesture.
	 */
	private boolean compatViewPager2ScrollEvent = false;
	private float compatViewPager2ScrollEventStartX;
	private float compatViewPager2ScrollEventStartY;

	private void compatViewPager2ScrollEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				compatViewPager2ScrollEventStartX = event.getX();
				compatViewPager2ScrollEventStartY = event.getY();
				compatViewPager2ScrollEvent = true;
				// Blocks the parent until the gesture direction is known.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
			case MotionEvent.ACTION_MOVE: {
				if (compatViewPager2ScrollEvent) {
					float dx = event.getX() - compatViewPager2ScrollEventStartX;
					float dy = event.getY() - compatViewPager2ScrollEventStartY;
					float absDx = Math.abs(dx);
					float absDy = Math.abs(dy);
					// More than 1 px on either axis settles the direction.
					if (absDx > 1 || absDy > 1) {
						compatViewPager2ScrollEvent = false;
						// Ties count as horizontal; dx > 0 (finger moving right) checks whether
						// the list can scroll toward its start. For dx 10, dy 3, the parent is
						// kept out only if that scroll is possible, otherwise it pages.
						if (absDx >= absDy) {
							// ViewPager2+RecyclerView? 去干涉父ViewPager2处理滑动事件
							getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(dx > 0 ? -1 : 1));
						} else {
							//如果Y可以滚动,也就无所谓干涉父ViewPager2的滑动事件
							getParent().requestDisallowInterceptTouchEvent(false);
						}
					}
				}
			}
			break;
			// Ending the gesture always returns interception rights to the parent.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				compatViewPager2ScrollEvent = false;
				getParent().requestDisallowInterceptTouchEvent(false);
				break;

		}
	}


	/**
	 * Runs before super so the parent's interception state is set before RecyclerView processes
	 * the event.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		compatViewPager2ScrollEvent(e);
		return super.dispatchTouchEvent(e);
	}

	public RecyclerViewCompat(@NonNull Context context) {
		super(context);
	}

	public RecyclerViewCompat(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public RecyclerViewCompat(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
