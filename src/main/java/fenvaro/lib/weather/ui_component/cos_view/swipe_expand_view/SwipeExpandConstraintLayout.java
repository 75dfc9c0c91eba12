/*
 * Turns drags, flings and direct calls into one expand distance, from 0 when collapsed to a
 * maximum that a CalculateExpandDistanceCallback supplies, and shows that distance on a city list
 * row. handleSwipe moves the distance with the finger, and startFlipping animates it to fully open
 * or fully closed on release. setDoExpandOrCollapse animates to either end, and setExpandSch jumps
 * to a given fraction. All of them share mCurrentDistance, mMaxDistance and one reused
 * ValueAnimator, and each path ends in callback(). That method slides the row content, scales its
 * menu and updates the adapter's selected row. With no distance callback set, the maximum is 0 and
 * nothing moves.
 */
package fenvaro.lib.weather.ui_component.cos_view.swipe_expand_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;

import app.ui.city.holder.CityManagementAdapter;
import app.ui.city.holder.CityManagementAdapter.ExpandStateHandler;
import app.ui.city.holder.CityManagementViewHolder;
import app.ui.city.holder.CityManagementViewHolder.ExpandChangeHandler;

/**
 * 可通过滑动展开或收起的布局。
 */
public class SwipeExpandConstraintLayout extends SwipeConstraintLayoutBase {
    private static final String TAG = SwipeExpandConstraintLayout.class.getSimpleName();
    /**
     * Time in ms for a full sweep. setDoExpandOrCollapse scales it by the part still left to
     * travel, and startFlipping uses max / 500 as its base speed.
     */
    public static final int SNAP_DURATION = 500;

    /**
     * Negative values mean a vertical expand, which is what canSwipeVertically tests.
     */
    public static final int EXPAND_SWIPE_DIRECTION_UP = -1;
    public static final int EXPAND_SWIPE_DIRECTION_DOWN = -2;

    /**
     * Positive values mean a horizontal expand. setExpandDirection turns START and END into LEFT
     * or RIGHT, so mExpandDirection never holds 1 or 2.
     */
    public static final int EXPAND_SWIPE_DIRECTION_START = 1;
    public static final int EXPAND_SWIPE_DIRECTION_END = 2;
    public static final int EXPAND_SWIPE_DIRECTION_LEFT = 3;
    public static final int EXPAND_SWIPE_DIRECTION_RIGHT = 4;

    /**
     * Built on the first resetSnapAnimator call and reused after that, so only one snap animation
     * runs at a time.
     */
    private ValueAnimator mSnapAnimator;
    private int mExpandDirection;
    /**
     * Current expand distance in px. It is 0 when collapsed and mMaxDistance when fully expanded.
     * With canOverExpand false, handleSwipe keeps it inside that range.
     */
    private float mCurrentDistance;
    private float mMaxDistance;
    public OnExpandChangeListener mOnExpandChangeListener;
    public CalculateExpandDistanceCallback mCalculateExpandDistanceCallback;

    /**
     * -1000 means not read yet. It is read once from the resource configuration, so a later change
     * of direction is not seen here.
     */
    private int layoutDirection = -1000;

    public SwipeExpandConstraintLayout(Context context) {
        super(context);
        init();
    }

    public SwipeExpandConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeExpandConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The default START resolves to LEFT in LTR and to RIGHT in RTL.
     */
    private void init() {
        setExpandDirection(EXPAND_SWIPE_DIRECTION_START);
    }

    /**
     * Cancelling lets a new drag or animation start from the current distance. Each animation
     * frame writes mCurrentDistance and then calls callback().
     */
    private void resetSnapAnimator() {
        if (mSnapAnimator == null) {
            mSnapAnimator = ValueAnimator.ofFloat(mCurrentDistance, mMaxDistance);
            mSnapAnimator.setDuration(SNAP_DURATION);
            mSnapAnimator.setInterpolator(new DecelerateInterpolator(2));
            mSnapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    mCurrentDistance = (float) animation.getAnimatedValue();
                    callback();
                }
            });
        }
        mSnapAnimator.cancel();
    }

    /**
     * Reads the maximum again before each run. A maximum of 0 returns with no animation and no
     * callback.
     */
    public void setDoExpandOrCollapse(boolean expand) {
        // With no callback, the distance is 0.
        float maxDistance = mCalculateExpandDistanceCallback != null ? mCalculateExpandDistanceCallback.calculateExpandDistance() : 0;
        // 重新获取展开距离，它影响展开百分比 currentDistance / maxDistance
        mMaxDistance = maxDistance;
        if (maxDistance == 0) {
            return;
        }

        final float expandPercent = maxDistance > 0 ? mCurrentDistance / maxDistance : 0;
        // 已完全展开时不再展开，已完全收起时不再收起
        final boolean isDoingExpand = expand && expandPercent == 1f;
        final boolean isDoingCollapse = !expand && expandPercent == 0f;
        if (isDoingExpand || isDoingCollapse)
            return;

        mCurrentDistance = maxDistance * expandPercent;
        // 动画时间
        int duration = (int) Math.abs(expand ? SNAP_DURATION * (1f - expandPercent) : SNAP_DURATION * expandPercent);
        resetSnapAnimator();
        mSnapAnimator.setFloatValues(mCurrentDistance, expand ? mMaxDistance : 0);
        mSnapAnimator.setDuration(duration);
        mSnapAnimator.start();
    }

    /**
     * Sets the position at once from a fraction, for example 0.5 of max 200 gives 100. A running
     * snap animation is not cancelled here, so its next frame replaces this value.
     */
    public void setExpandSch(float percent) {
        float maxDistance = mCalculateExpandDistanceCallback != null ? mCalculateExpandDistanceCallback.calculateExpandDistance() : 0;
        // 重新获取展开距离，它影响展开百分比 currentDistance / maxDistance
        mMaxDistance = maxDistance;
        mCurrentDistance = maxDistance == 0 ? 0 : maxDistance * percent;
        callback();
    }

    /**
     * Casts the listener to ExpandChangeHandler and the holder's itemCallback to
     * ExpandStateHandler, so any other implementation throws ClassCastException. Example: max 200
     * and current 100 give progress 0.5. The content shifts 100 px to the left in LTR or to the
     * right in RTL, and the menu is drawn at half size.
     */
    private void callback() {
        if (null != mOnExpandChangeListener) {
            ExpandChangeHandler changeHandler = (ExpandChangeHandler) mOnExpandChangeListener;
            CityManagementViewHolder holder = changeHandler.holder;
            holder.expandProgress = mMaxDistance <= 0 ? 0 : mCurrentDistance / mMaxDistance;
            // Reads the row's own layout direction on every call, not the cached layoutDirection
            // field.
            boolean isRtl = holder.binding.swipeLayout.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            // 内容随展开距离平移，菜单随展开百分比缩放
            holder.binding.contentLayout.setTranslationX(isRtl ? mCurrentDistance : -mCurrentDistance);
            ViewGroup menuLayout = holder.binding.contentB;
            // The pivot sits on the edge the content moves away from, so the menu grows out of
            // that edge.
            menuLayout.setPivotX(isRtl ? 0 : menuLayout.getWidth());
            menuLayout.setPivotY(menuLayout.getHeight() / 2f);
            menuLayout.setScaleX(holder.expandProgress);
            menuLayout.setScaleY(holder.expandProgress);
            // While a swipe is active the row is marked as selected. Once it stops, the selection
            // is cleared only if this row holds it.
            boolean isSwiping = holder.binding.swipeLayout.getSwipeState() != 0;
            ExpandStateHandler stateHandler = (ExpandStateHandler) holder.itemCallback;
            if (isSwiping) {
                stateHandler.adapter.selectHolder(holder);
            } else {
                CityManagementAdapter adapter = stateHandler.adapter;
                if (adapter.selectedHolder == holder) {
                    adapter.selectedHolder = null;
                }
            }
        }
    }

    public void setCalculateExpandDistanceCallback(CalculateExpandDistanceCallback calculateExpandDistanceCallback) {
        this.mCalculateExpandDistanceCallback = calculateExpandDistanceCallback;
    }

    public void setOnExpandChangeListener(OnExpandChangeListener onExpandChangeListener) {
        this.mOnExpandChangeListener = onExpandChangeListener;
    }

    /**
     * @param direction 取值 {@link #EXPAND_SWIPE_DIRECTION_UP}
     *                  {@link #EXPAND_SWIPE_DIRECTION_DOWN}
     *                  {@link #EXPAND_SWIPE_DIRECTION_START}
     *                  {@link #EXPAND_SWIPE_DIRECTION_END}
     *                  {@link #EXPAND_SWIPE_DIRECTION_LEFT}
     *                  {@link #EXPAND_SWIPE_DIRECTION_RIGHT}
     */
    // 当设置了 START END ，按布局方向转换为 LEFT RIGHT
    public void setExpandDirection(int direction) {
        // UP, DOWN, LEFT and RIGHT pass through unchanged. For example, START in RTL becomes RIGHT
        // (4).
        if (layoutDirection == -1000) {
            layoutDirection = getResources().getConfiguration().getLayoutDirection();
        }
        int rtlDirection = direction;
        switch (direction) {
            case EXPAND_SWIPE_DIRECTION_START:
                if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    rtlDirection = EXPAND_SWIPE_DIRECTION_RIGHT;
                } else {
                    rtlDirection = EXPAND_SWIPE_DIRECTION_LEFT;
                }
                break;
            case EXPAND_SWIPE_DIRECTION_END:
                if (layoutDirection != View.LAYOUT_DIRECTION_RTL) {
                    rtlDirection = EXPAND_SWIPE_DIRECTION_RIGHT;
                } else {
                    rtlDirection = EXPAND_SWIPE_DIRECTION_LEFT;
                }
                break;
        }
        mExpandDirection = rtlDirection;
    }

    /**
     * 左右方向展开时可水平滑动。
     */
    @Override
    public boolean canSwipeHorizontally() {
        return mExpandDirection > 0;
    }

    /**
     * @see #canSwipeHorizontally()
     */
    @Override
    public boolean canSwipeVertically() {
        return mExpandDirection < 0;
    }

    /**
     * Returning false makes halfMaxExpandDistance 0 in handleSwipe. Any drag past either end is
     * then clamped to nothing.
     */
    public boolean canOverExpand() {
        return false;
    }

    @Override
    public void startFlipping(float velocityX, float velocityY) {
        // The percent is taken against the old maximum, so a new maximum rescales the position in
        // proportion.
        float expandPercent = mMaxDistance > 0 ? mCurrentDistance / mMaxDistance : 0;
        // 重新获取展开距离，它影响展开百分比 currentDistance / maxDistance
        float maxDistance = mCalculateExpandDistanceCallback != null ? mCalculateExpandDistanceCallback.calculateExpandDistance() : 0;
        mMaxDistance = maxDistance;
        if (maxDistance == 0) {
            return;
        }
        // 重新计算距离
        mCurrentDistance = maxDistance * expandPercent;

        // duration = distance / velocity, so velocities count as px per ms. Example: max 200 gives
        // a base of 0.4 and a floor of 0.08. A velocity of 0.05 on LEFT at 0.6 becomes +0.4, ends
        // at 200, travels 80 px and takes 200 ms. At 0.3 it becomes -0.4, ends at 0 and takes 150
        // ms.
        float startVelocity = mMaxDistance / SNAP_DURATION;
        float smallestVelocity = startVelocity / 5;
        // Below the floor, the velocity is replaced with ±startVelocity, with the sign taken from
        // whether at least half is expanded and from the expand direction. Between the floor and startVelocity, the velocity is
        // raised to startVelocity and keeps its sign.
        if (Math.abs(velocityX) < smallestVelocity) {
            velocityX = (expandPercent >= 0.5f) == (mExpandDirection == EXPAND_SWIPE_DIRECTION_LEFT) ? startVelocity : -startVelocity;
        } else {
            if (Math.abs(velocityX) < startVelocity) {
                velocityX = velocityX > 0 ? startVelocity : -startVelocity;
            }
        }

        // Same rule as X, with UP taking the place of LEFT. Only the axis that matches
        // canSwipeVertically is used below.
        if (Math.abs(velocityY) < smallestVelocity) {
            velocityY = (expandPercent >= 0.5f) == (mExpandDirection == EXPAND_SWIPE_DIRECTION_UP) ? startVelocity : -startVelocity;
        } else {
            if (Math.abs(velocityY) < startVelocity) {
                velocityY = velocityY > 0 ? startVelocity : -startVelocity;
            }
        }

        float endValue;
        float distance;
        float duration;
        // For LEFT or UP, a positive velocity means expand. For RIGHT or DOWN, a negative one
        // does, which mirrors how handleSwipe maps dx and dy.
        if (canSwipeVertically()) {
            if (mExpandDirection == EXPAND_SWIPE_DIRECTION_UP) {
                endValue = velocityY > 0 ? mMaxDistance : 0;
            } else {
                endValue = velocityY < 0 ? mMaxDistance : 0;
            }
            distance = endValue - mCurrentDistance;
            duration = distance / velocityY;
        } else {
            if (mExpandDirection == EXPAND_SWIPE_DIRECTION_LEFT) {
                endValue = velocityX > 0 ? mMaxDistance : 0;
            } else {
                endValue = velocityX < 0 ? mMaxDistance : 0;
            }
            distance = endValue - mCurrentDistance;
            duration = distance / velocityX;
        }

        resetSnapAnimator();
        mSnapAnimator.setFloatValues(mCurrentDistance, endValue);
        // Adding .5f before the int cast rounds to the nearest millisecond.
        mSnapAnimator.setDuration((int) (Math.abs(duration) + .5f));
        mSnapAnimator.start();
    }

    @Override
    public void handleSwipe(int dx, int dy, @NonNull int[] consumed) {
        // Stops any snap animation so the finger takes over from where the animation stopped.
        resetSnapAnimator();

        float expandPercent = mMaxDistance > 0 ? mCurrentDistance / mMaxDistance : 0;
        // 重新获取展开距离，它影响展开百分比 currentDistance / maxDistance
        float maxDistance = mCalculateExpandDistanceCallback != null ? mCalculateExpandDistanceCallback.calculateExpandDistance() : 0;
        mMaxDistance = maxDistance;
        // 展开距离为 0 时重置当前距离，不消耗 dx 和 dy
        if (maxDistance == 0) {
            mCurrentDistance = 0;
            // 回调目前的距离
            callback();
            return;
        }
        // 重新计算距离
        mCurrentDistance = maxDistance * expandPercent;

        float halfMaxExpandDistance = canOverExpand() ? mMaxDistance * 0.5f : 0;

        float actualSwipeX = 0;
        float extraExpandDistance = 0;
        if (!canSwipeVertically()) {
            // For LEFT, a positive dx expands. For RIGHT, the sign is flipped, so a negative dx
            // expands.
            float deltaDistance = mExpandDirection == EXPAND_SWIPE_DIRECTION_LEFT ? dx : -dx;
            // 超出展开范围的部分
            float deltaDistanceAbs = 0;
            //到头了，展开（左滑时）或收起（右滑时）
            if (mCurrentDistance + deltaDistance > mMaxDistance) {
                if (expandPercent < 1f) {
                    actualSwipeX = mMaxDistance - mCurrentDistance;
                }
                deltaDistanceAbs = deltaDistance - actualSwipeX;
                if (deltaDistanceAbs > halfMaxExpandDistance) {
                    deltaDistanceAbs = halfMaxExpandDistance;
                }
            } else {
                actualSwipeX = deltaDistance;
            }

            // A separate check for going below 0. Example: current 30, dx -50. The move is cut to
            // -30, the distance becomes 0 and consumed[0] = -50 - (-30) = -20.
            if (mCurrentDistance + deltaDistance < 0) {
                if (expandPercent > 0) {
                    actualSwipeX = -mCurrentDistance;
                } else {
                    actualSwipeX = 0;
                }
                deltaDistanceAbs = deltaDistance - actualSwipeX;
                if (deltaDistanceAbs < -halfMaxExpandDistance) {
                    deltaDistanceAbs = -halfMaxExpandDistance;
                }
            }
            // 超出部分按 0.2 的比例计入
            extraExpandDistance = 0.2f * deltaDistanceAbs;
            //记录当前拖动距离
            mCurrentDistance = mCurrentDistance + actualSwipeX + extraExpandDistance;
            float distanceDx = actualSwipeX + deltaDistanceAbs;
            // consumed receives the part of dx that did not move the distance, and the int cast
            // truncates toward zero. A drag that stays in range, such as dx 10 at current 100,
            // gives 0.
            consumed[0] = (int) (dx - (mExpandDirection == EXPAND_SWIPE_DIRECTION_LEFT ? distanceDx : -distanceDx));
        } else {
            // Mirrors the horizontal branch, with UP taking the place of LEFT and the result going
            // to consumed[1].
            float actualSwipeY = 0;
            float deltaDistance = mExpandDirection == EXPAND_SWIPE_DIRECTION_UP ? dy : -dy;
            float deltaDistanceAbs = 0;
            //到头了，展开或收起
            if (mCurrentDistance + deltaDistance > mMaxDistance) {
                if (expandPercent < 1) {
                    actualSwipeY = mMaxDistance - mCurrentDistance;
                }
                deltaDistanceAbs = deltaDistance - actualSwipeY;
                if (deltaDistanceAbs > halfMaxExpandDistance) {
                    deltaDistanceAbs = halfMaxExpandDistance;
                }
            } else {
                actualSwipeY = deltaDistance;
            }

            if (mCurrentDistance + deltaDistance < 0) {
                if (expandPercent > 0) {
                    actualSwipeY = -mCurrentDistance;
                } else {
                    actualSwipeY = 0;
                }
                deltaDistanceAbs = deltaDistance - actualSwipeY;
                if (deltaDistanceAbs < -halfMaxExpandDistance) {
                    deltaDistanceAbs = -halfMaxExpandDistance;
                }
            }

            extraExpandDistance = 0.2f * deltaDistanceAbs;
            mCurrentDistance = mCurrentDistance + actualSwipeY + extraExpandDistance;
            float distanceSy = actualSwipeY + deltaDistanceAbs;
            consumed[1] = (int) (dy - (mExpandDirection == EXPAND_SWIPE_DIRECTION_UP ? distanceSy : -distanceSy));
        }

        callback();
    }

    /**
     * Asked for the full expand distance at the start of each drag, fling, expand or collapse, so
     * a layout change in between is picked up.
     */
    public interface CalculateExpandDistanceCallback {
        float calculateExpandDistance();
    }

    /**
     * Has no methods. callback() casts it to ExpandChangeHandler to reach the row holder.
     */
    public interface OnExpandChangeListener {
    }

    public int mExpandState = EXPAND_STATE_COLLAPSED;

    public static final int EXPAND_STATE_COLLAPSED = 0;
    public static final int EXPAND_STATE_EXPANDED = 1;
    public static final int EXPAND_STATE_COLLAPSING = 3;
    public static final int EXPAND_STATE_EXPANDING = 2;
}
