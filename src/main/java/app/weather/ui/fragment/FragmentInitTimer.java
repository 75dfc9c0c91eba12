/*
 * Builds a BaseLoadingFragment's content view and measures how long that took. It calls
 * createContentView with a throwaway parent and posts the attach step to the fragment's handler.
 * It then folds the elapsed time into BaseLoadingFragment.initTimes and, when UiConfig.timeLogger
 * is set, broadcasts a 250 ms bucket label for the fragment class.
 */
package app.weather.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import fenvaro.lib.weather.base.WeatherAppBase;

import app.resources.drawable.UiConfig;

/**
 * 执行Fragment的加载工作，并统计加载时间
 */
public class FragmentInitTimer implements Runnable {

    public final BaseLoadingFragment fragment;

    public FragmentInitTimer(BaseLoadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final long startTime = System.nanoTime();
        // Replaces the construction time with the moment loading starts.
        fragment.createTime = System.currentTimeMillis();
        // 仅作为inflate时的父布局参数，不允许真正添加子View
        final FrameLayout fakeContainer = new FrameLayout(fragment.activity) {

            // addView is overridden so the container supplies layout params to inflate but never
            // takes children; in debug mode any attempt throws.
            @Override
            public void addView(View child, int index, ViewGroup.LayoutParams params) {
                if (UiConfig.debugMode) {
                    throw new IllegalStateException("不可以向 fakeContainer 中添加任何View！");
                }
            }
        };
        try {
            // A failure in createContentView is rethrown wrapped with the fragment class name, and
            // in that case no attach step is posted.
            fragment.contentView = fragment.createContentView(LayoutInflater.from(fragment.activity), fakeContainer);
        } catch (Throwable t) {
            throw new IllegalStateException(fragment.getClass().getSimpleName() + ".onCreateContentView() 运行问题", t);
        }
        // The order is onContentAttached, then the flag, then checkAttachState, then
        // onContentReady. The flag must be set before the check, or nothing is added.
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                fragment.onContentAttached(fragment.contentView);
                fragment.contentAttached = true;
                fragment.checkAttachState();
                fragment.onContentReady();
            }
        });
        // Covers only createContentView and the post, not the posted step itself.
        long interval = System.nanoTime() - startTime;
        Class<?> fragmentClass = fragment.getClass();
        Long lastTime = BaseLoadingFragment.initTimes.get(fragmentClass);
        if (lastTime != null) {
            // Weighted 3 to 1 toward the stored value: with 400 ms stored and a new 800 ms, (800 +
            // 3 × 400) / 4 = 500 ms is stored, all in nanoseconds.
            interval = (interval + lastTime * 3) / 4;
        }
        synchronized (BaseLoadingFragment.initTimes) {
            BaseLoadingFragment.initTimes.put(fragmentClass, interval);
        }
        // Converts nanoseconds to milliseconds, then to a 250 ms bucket index truncated toward
        // zero; for example, 620 ms gives 2.
        int intervalMill = (int) (interval / 1E06F / 250.0F);
        int intervalCount;
        // Index 2 becomes count 3 and the label 500-750ms. Index 40 or more, meaning 10000 ms or
        // longer, gives count 41 and the label >10000ms.
        if (intervalMill > 40) {
            intervalCount = 41;
        } else {
            intervalCount = intervalMill + 1;
        }
        String des = (-1 + intervalCount) * 250 + "-" + (intervalCount * 250) + "ms";
        if (intervalCount > 40) {
            des = ">10000ms";
        }
        // Only the null check of timeLogger is used; the label goes out through WeatherBroadcaster
        // under InitFragmentTime together with the class name.
        if (UiConfig.timeLogger != null) {
            WeatherAppBase.WeatherBroadcaster.sendUpdateBroadcast("InitFragmentTime", fragment.getClass().getSimpleName(), des);
        }
    }
}
