/*
 * Inflates layouts without attaching them, failing early for a RecyclerView parent with no
 * LayoutManager, and debounces taps through one static timestamp shared by every caller.
 */
package app.weather.ui.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.drawable.UiConfig;

public class InflateUtils {
    public static long lastClickTime;

    public static View inflate(LayoutInflater inflater, ViewGroup parent, int layoutId) {
        if ((parent instanceof RecyclerView)) {
            if (((RecyclerView) parent).getLayoutManager() == null) {
                throw new IllegalStateException("RecyclerView必须先设置LayoutManager再缓存item");
            }
        }
        System.nanoTime();
        if (UiConfig.debugMode) {
            if (parent != null) {
                parent.getClass().getSimpleName();
            }
            inflater.getContext().getResources().getResourceEntryName(layoutId);
        }
        // attachToRoot is false, so parent only supplies LayoutParams and the caller adds the view
        // itself.
        View view = inflater.inflate(layoutId, parent, false);
        System.nanoTime();
        return view;
    }

    /** 判断是否快速点击 */
    public static boolean isFastTap() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A tap under 300 ms after the last accepted one returns true without moving
        // lastClickTime, so taps at 1000, 1200 and 1400 ms give false, true, false.
        if (0 < timeD && timeD < 300) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
