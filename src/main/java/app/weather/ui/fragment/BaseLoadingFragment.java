/*
 * Base fragment that shows a loading container at once and builds its real content separately.
 * Whichever of init or onAttach runs first binds the activity and hands a FragmentInitTimer to
 * UiConfig.tag. That task calls createContentView and posts back through handler to set
 * contentAttached. The posted step, onCreateView and onDestroyView each call checkAttachState. So
 * whichever of view creation and content loading finishes last adds the content, drops the
 * progress bar and fires onVisible, and onDestroyView later fires onInvisible.
 */
package app.weather.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;

import java.util.HashMap;

import app.resources.drawable.LayoutIds;
import app.resources.drawable.ViewIds;
import app.resources.drawable.UiConfig;
import app.weather.ui.util.InflateUtils;

public abstract class BaseLoadingFragment<T extends BaseFragmentActivity> extends Fragment {

    /**
     * Smoothed content-build time in nanoseconds for each fragment class, shared by all instances.
     * FragmentInitTimer writes it while holding the lock on this map.
     */
    public final static HashMap<Class<?>, Long> initTimes = new HashMap<>();
    public FrameLayout container;//父容器
    public final static String tag = BaseLoadingFragment.class.getSimpleName();
    public View contentView;//当前Fragment的布局
    /**
     * Set only by the step FragmentInitTimer posts, after onContentAttached; checkAttachState
     * returns early until it is true.
     */
    public boolean contentAttached = false;// 是否装载了fragmentView
    public T activity;//所属Activity
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment; FragmentInitTimer sends its attach step there.
     */
    public final Handler handler = new Handler();
    /**
     * Guards the activity check in init and onAttach, so only the first of the two binds the
     * activity and starts a load.
     */
    public final Object lock = new Object();
    public boolean visible = false;
    /**
     * visible is the requested state and visibleNotified is what was last reported, so onVisible
     * and onInvisible alternate and each fires once per change.
     */
    public boolean visibleNotified = false;
    public boolean pendingPop = false;
    public boolean resumed = false;// Fragment是否已经过了onResume状态
    /**
     * FragmentInitTimer.run overwrites this when loading starts, so it ends up holding the load
     * start time rather than the construction time.
     */
    public long createTime = System.currentTimeMillis();//创建时间

    public BaseLoadingFragment() {
    }

    /**
     * 当attach和创建view完成后，判断一下可见性决定是否展开contentView的onVisible方法
     */
    public final void checkAttachState() {
        //容器尚未创建时直接返回
        if (container == null) {
            return;
        }
        //内容尚未装载时直接返回
        if (!contentAttached) {
            return;
        }
        //没有创建出布局时退出当前界面
        if (contentView == null) {
            // With no content view there is nothing to show, so the back stack is popped. If the fragment is
            // not resumed, the call is deferred to onResume through pendingPop.
            if (resumed) {
                getParentFragmentManager().popBackStack();
            } else {
                pendingPop = true;
            }
            return;
        }
        //添加Fragment布局
        if (contentView.getParent() == null) {
            // Reached only while the content has no parent, so repeated checks add it once.
            // Passing -1, -1 gives MATCH_PARENT for width and height.
            container.addView(contentView, -1, -1);
            View progressBar = container.findViewById(ViewIds._base_fg_loading_ProgressBar);
            if (progressBar != null) {
                // Removing the progress bar leaves the content as the shown child; the null check
                // covers a container that has none.
                container.removeView(progressBar);
            }
        }
        // Example: the content finishes after onCreateView has set visible, so the posted step
        // reaches here and fires onVisible once. After onDestroyView clears visibleNotified, the
        // next onCreateView fires it again.
        if (visible && !visibleNotified) {
            visibleNotified = true;
            onVisible();
        }
        if (!visible && visibleNotified) {
            visibleNotified = false;
            onInvisible();
        }
    }

    /**
     * 返回上一级
     */
    public void bindBackButton(AppCompatImageView backButton) {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // InflateUtils.isFastTap filters out repeated taps before the activity's
                // onBackPressed runs.
                if (InflateUtils.isFastTap()) {
                    return;
                }
                activity.onBackPressed();
            }
        });
    }

    /**
     * Binds the activity and arguments before attach, so a later onAttach skips its own binding. A
     * second init is ignored entirely, its arguments included.
     */
    public void init(T activity, Bundle arguments) {
        synchronized (lock) {
            if (this.activity == null) {
                this.setArguments(arguments);
                this.activity = activity;
                UiConfig.tag.execute(new FragmentInitTimer(this));
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        synchronized (lock) {
            if (activity == null) {
                // The type check runs only in debug mode. In release, a context that is not a
                // BaseFragmentActivity fails at the cast with ClassCastException, because T erases
                // to that bound.
                if (UiConfig.debugMode && !(context instanceof BaseFragmentActivity)) {
                    throw new IllegalStateException("BaseLoadingFragment的子类只能显示在 BaseFragmentActivity的子类上");
                }
                activity = (T) context;
                UiConfig.tag.execute(new FragmentInitTimer(this));
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //容器只创建一次
        if (this.container == null) {
            // Built once per instance and kept after onDestroyView, so content that
            // checkAttachState already added stays inside it when the view is recreated.
            // showProgress() picks which layout is used.
            this.container = (FrameLayout) inflater.inflate(showProgress() ? LayoutIds._base_fragment_loading : LayoutIds._base_fragment_loading_no_progress, container, false);
            if (UiConfig.debugMode) {
                // In debug mode the class name is shown in the loading layout's debug text view.
                AppCompatTextView tvDebug = this.container.findViewById(ViewIds._base_fg_loading_tv_debug);
                tvDebug.setText(getClass().getSimpleName());
                tvDebug.setVisibility(View.VISIBLE);
            }
        }
        // visible is set before the check, so content that is already built is added and reported
        // in this same call.
        visible = true;
        checkAttachState();
        return this.container;
    }

    @Override
    public final void onDestroyView() {
        // Cleared before the check, so onInvisible runs before super.onDestroyView.
        visible = false;
        checkAttachState();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared after super.onPause, so any pop that checkAttachState requests from now on waits
        // for the next onResume.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Performs the pop deferred by checkAttachState while the fragment was not resumed.
        if (pendingPop) {
            pendingPop = false;
            getParentFragmentManager().popBackStack();
        }
    }

    /**
     * 描述 ：是否显示加载进度条
     */
    public boolean showProgress() {
        // Override to return false to inflate the layout without a progress bar.
        return true;
    }

    /**
     * 描述 ：由子类负责创建mContentView
     */
    public abstract View createContentView(LayoutInflater inflater, ViewGroup parentView);

    /**
     * 描述 ：进行初始化工作
     */
    public void onContentAttached(View contentView) {
    }

    /**
     * 描述 ：当该Fragment不再显示是回调
     */
    public abstract void onInvisible();

    public boolean shouldPreload() {
        return false;
    }

    /**
     * 描述 ：内容装载完成后回调
     */
    public void onContentReady() {
    }

    /**
     * 描述 ：当该Fragment对用户可见时
     */
    public abstract void onVisible();

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
