/*
 * Holds process-wide static settings shared by the UI classes: the task executor, preferences, the
 * application context, the debug flag and the optional load-time logger.
 */
package app.resources.drawable;

import android.app.Application;
import android.content.SharedPreferences;

import app.weather.ui.util.TaskExecutor;

/**
 * application must be assigned before any DrawableCache call, because both of its methods pass it
 * to ContextCompat.getDrawable.
 */
public class UiConfig {

    /**
     * 用于多线程操作
     */
    public final static TaskExecutor tag = new TaskExecutor(0, "WeatherUiComponent");

    /**
     * 用于便捷地记录各种状态
     */
    public static SharedPreferences preferences = null;

    /**
     * 全局上下文
     */
    public static Application application;

    /**
     * 调试模式
     */
    public static boolean debugMode;

    /**
     * 非空时上报Fragment的加载耗时
     */
    public static FragmentTimeLogger timeLogger = null;
}
