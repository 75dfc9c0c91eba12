/*
 * Draws a weather widget as a picture. The theme layout is inflated off-screen and measured at the
 * widget's pixel size, and the sections or sub-views that do not fit are hidden, working first on
 * heights and then on widths. The result is rendered to a bitmap and shown in a RemoteViews image.
 * Text clocks, function buttons, a click intent and an optional id-and-time label go on the remote
 * views, and then the widget manager receives the update. WidgetRuntime supplies the shared
 * application, data source and enabled flag.
 */
package app.widget.base;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import fenvaro.lib.weather.base.WeatherAppBase;

import app.drawable.LayoutIds;
import app.drawable.ViewIds;
import app.drawable.WidgetRuntime;
import app.drawable.WidgetStyle;
import app.model.ThemeCatalog;
import app.widget.render.WidgetRenderUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 天气小组件:按尺寸隐藏放不下的部分,再把布局绘制成位图显示
 */


public class RemoteWeatherRenderer extends BaseWidget {

    public RemoteWeatherRenderer(Class<? extends AppWidgetProvider> cls) {
        super(cls);
    }

    @Override
    public WidgetStyle getDefaultTheme() {
        return WidgetStyle.AUTO_BACKGROUND;
    }


    /**
     * widthX and heightY are cast to int at every measurement, so fractional sizes are truncated.
     * Each visibility change needs a new measurement pass before any height, width or line count
     * below reflects it.
     */
    @Override
    public void updateThemeLayout(int appWidgetId, WidgetStyle appWidgetTheme, ThemeCatalog oldTheme, float widthX, float heightY) {
        long currentTimeMillis0 = System.nanoTime();
        Application context = WidgetRuntime.application;
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);

        String zipName;
        LayoutInflater inflater;
        View allView;

        zipName = appWidgetTheme.zipName;
        inflater = LayoutInflater.from(context);


        // The view is inflated with a null parent, so the root's layout_* attributes are not
        // applied. The measure and layout helpers alone decide its size.
        allView = inflater.inflate(appWidgetTheme.themeId, null);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), LayoutIds.widget_remote_root);
        // Left and top padding equal to the render size give the size view at least that extent,
        // which matches the bitmap drawn below.
        remoteViews.setViewPadding(ViewIds.wrv_remote_Size, (int) widthX, (int) heightY, 0, 0);
        remoteViews.setViewPadding(ViewIds.wrv_remote_Padding, 0, 0, 0, 0);


        // This pass sizes the bare layout before icons and content are loaded. The later pass
        // gives the heights that the fitting checks read.
        WidgetRenderUtils.measureAndLayout(allView, (int) widthX, (int) heightY);//模拟测量

        WidgetRenderUtils.loadUiIcons(allView, zipName);//加载资源
        // The last argument is true only for widget ids divisible by 5, such as 10 but not 12.
        WidgetRenderUtils.updateWidgetContent(allView, zipName, oldTheme, false, appWidgetId % 5 == 0);
        WidgetRenderUtils.measureAndLayout(allView, (int) widthX, (int) heightY);//模拟测量

        //每日区域放不下一项时隐藏它,仍放不下就依次削减每小时区域和顶部区域
        ViewGroup topDiv = (ViewGroup) allView.findViewById(ViewIds.wrv_div_top);
        ViewGroup mainDiv = (ViewGroup) allView.findViewById(ViewIds.wrv_div_main);
        ViewGroup hourlyDiv = (ViewGroup) allView.findViewById(ViewIds.wrv_div_hourly);
        ViewGroup dailyDiv = (ViewGroup) allView.findViewById(ViewIds.wrv_div_daily);
        int mTopHeight = topDiv.getHeight();
        int mMainHeight = mainDiv.getHeight();
        int mHourlyHeight = hourlyDiv.getHeight();
        int mDailyHeight = dailyDiv.getHeight();

        // Daily rows stay when the daily section is taller than its first row. For example, with a
        // section of 120 and a row of 60 nothing is hidden. With 50 against 60, or an equal 60,
        // the whole daily section is dropped.
        if (mDailyHeight > dailyDiv.getChildAt(0).getHeight()) {
        } else {
            dailyDiv.setVisibility(View.GONE);
            // These heights come from the layout made before the daily section was hidden. They
            // sum the three remaining sections as already laid out.
            int mTH = topDiv.getHeight(), mMH = mainDiv.getHeight(), mHH = hourlyDiv.getHeight();

            int mXXL = mTH + mMH + mHH;
            // The comparison is strict, so a sum exactly equal to the root height, such as 300
            // against 300, still counts as overflowing.
            if (mXXL < allView.getHeight()) {
            } else {

                //先隐藏每小时的温度
                for (int r = 0; r < hourlyDiv.getChildCount(); r++) {
                    View childAt = hourlyDiv.getChildAt(r);
                    View vTemp = childAt.findViewById(ViewIds.wrv_item_temp);
                    vTemp.setVisibility(View.GONE);
                }
                // Measuring again lets the hourly height shrink now that its temperatures are
                // gone.
                WidgetRenderUtils.measureAndLayout(allView, (int) widthX, (int) heightY);//模拟测量


                int mTH2 = topDiv.getHeight(), mMH2 = mainDiv.getHeight(), mHH2 = hourlyDiv.getHeight();

                int mXXL2 = mTH2 + mMH2 + mHH2;
                if (mXXL2 < allView.getHeight()) {

                } else {

                    hourlyDiv.setVisibility(View.GONE);

                    // Top and main heights come from the last pass, which ran after the
                    // temperatures were removed. The main section is never hidden, and the top
                    // section goes only as a last resort.
                    int mTH3 = topDiv.getHeight(), mMH3 = mainDiv.getHeight();

                    int mXXL3 = mTH3 + mMH3;
                    if (mXXL3 < allView.getHeight()) {

                    } else {

                        topDiv.setVisibility(View.GONE);

                    }

                }

            }

        }

        // This final height-stage pass makes the daily row widths and line counts below match the
        // visibility chosen above.
        WidgetRenderUtils.measureAndLayout(allView, (int) widthX, (int) heightY);//模拟测量

        ViewGroup dailyDiv2 = (ViewGroup) allView.findViewById(ViewIds.wrv_div_daily);
        View dailyView0 = dailyDiv2.getChildAt(0);

        boolean isVisibility = dailyDiv2.getVisibility() == View.VISIBLE;
        boolean isVisibility2 = dailyView0.getVisibility() == View.VISIBLE;
        if (isVisibility && isVisibility2) {
            int dailyView0Width = dailyView0.getWidth();
            int get0DesWith = ((AppCompatTextView) dailyView0.findViewById(ViewIds.wrv_item_des)).getWidth();
            // A description at least 35% of the row width takes the multi-line branch. For
            // example, with a row of 400, a description of 150 reaches the 140 threshold, while
            // 120 hides every description.
            if (get0DesWith >= dailyView0Width * 0.35f) {
                boolean flag_supperDes = false;
                //如果任意一个描述多行,全部隐藏星期
                for (int r = 0; r < dailyDiv2.getChildCount(); r++) {
                    View childAt = dailyDiv2.getChildAt(r);
                    if (childAt == null || childAt.getVisibility() != View.VISIBLE) continue;

                    TextView txtDes = (AppCompatTextView) childAt.findViewById(ViewIds.wrv_item_des);

                    int mDesLineCount = txtDes.getLineCount();
                    if (mDesLineCount > 1) {
                        flag_supperDes = true;
                        break;
                    }
                }
                if (flag_supperDes) {
                    // This loop visits every child, hidden ones included, so each daily row must
                    // contain a weekday view.
                    for (int r = 0; r < dailyDiv2.getChildCount(); r++) {

                        View cv = dailyDiv2.getChildAt(r);
                        View viewWeek = cv.findViewById(ViewIds.wrv_item_week);
                        viewWeek.setVisibility(View.GONE);
                    }
                }

            } else {
                //描述总是隐藏,宽度不够时再依次隐藏星期、温度、时间
                ArrayList<Integer> vIds = new ArrayList<>();
                vIds.add(ViewIds.wrv_item_des);
                int spa = 8;
                // 8dp is converted to pixels, which gives 16 px at a density of 2.0.
                float dpSpa = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spa, WidgetRuntime.application.getResources().getDisplayMetrics());


                View viewTime = dailyView0.findViewById(ViewIds.wrv_item_time);
                View viewWeek = dailyView0.findViewById(ViewIds.wrv_item_week);
                View viewIc = dailyView0.findViewById(ViewIds.wrv_item_weather_ic);
                View viewRain = dailyView0.findViewById(ViewIds.wrv_item_rain);
                View viewTemp = dailyView0.findViewById(ViewIds.wrv_item_temp);

                // Row 0 decides for all rows. Each check sums the kept items with one gap each and
                // compares that against the row width minus extra gaps. With time 60, week 80,
                // icon 40, rain 50, temp 70, gap 16 and row 400, the sum 380 exceeds 336, so the
                // weekday is hidden.
                if (viewTime.getWidth() + dpSpa + viewWeek.getWidth() + dpSpa + viewIc.getWidth() + dpSpa + viewRain.getWidth() + dpSpa + viewTemp.getWidth() + dpSpa > dailyView0Width - 4 * dpSpa) {
                    vIds.add(ViewIds.wrv_item_week);
                }

                // This check leaves the weekday out of the sum whether or not it was hidden. In
                // the same example, 284 is within 352, so the temperature stays.
                if (viewTime.getWidth() + dpSpa + viewIc.getWidth() + dpSpa + viewRain.getWidth() + dpSpa + viewTemp.getWidth() + dpSpa > dailyView0Width - 3 * dpSpa) {
                    vIds.add(ViewIds.wrv_item_temp);
                }

                // This check leaves out both weekday and temperature. In the example, 198 is
                // within 368, so the time stays.
                if (viewTime.getWidth() + dpSpa + viewIc.getWidth() + dpSpa + viewRain.getWidth() + dpSpa > dailyView0Width - 2 * dpSpa) {
                    vIds.add(ViewIds.wrv_item_time);
                }

                // Only visible rows are changed, and each one loses the same set of ids.
                for (int r = 0; r < dailyDiv2.getChildCount(); r++) {
                    View childAt = dailyDiv2.getChildAt(r);

                    if (childAt == null || childAt.getVisibility() != View.VISIBLE) continue;


                    for (int v : vIds) {
                        View childV = childAt.findViewById(v);
                        childV.setVisibility(View.GONE);
                    }
                }


            }
        }


        //主区域:图标过宽时只留图标,地址多行时先隐藏温度,再多行就隐藏描述
        View mainDiv0 = allView.findViewById(ViewIds.wrv_div_main);
        TextView txtCH = (AppCompatTextView) allView.findViewById(ViewIds.wrv_main_tv_location);
        View mDesView = allView.findViewById(ViewIds.wrv_main_tv_des);
        View mTempView = allView.findViewById(ViewIds.wrv_main_tv_temp);

        View viewMainIc = allView.findViewById(ViewIds.wrv_main_weather_ic);
        // An icon wider than half the root leaves only the icon. For example, with a root of 300,
        // an icon of 160 hides the location, description and temperature.
        if (viewMainIc.getWidth() > allView.getWidth() / 2) {

            txtCH.setVisibility(View.GONE);
            mDesView.setVisibility(View.GONE);
            mTempView.setVisibility(View.GONE);
        } else {
            if (txtCH.getLineCount() > 1) {
                mTempView.setVisibility(View.GONE);
                // Only the main section is measured again, at its current size, so the location's
                // line count reflects the width freed by the temperature.
                WidgetRenderUtils.measureAndLayout(mainDiv0, mainDiv0.getWidth(), mainDiv0.getHeight());//模拟测量
                if (txtCH.getLineCount() > 1) {
                    mDesView.setVisibility(View.GONE);
                }
            }

        }

        //日期文字钟放不下时隐藏,功能按钮也放不下时隐藏主题按钮
        AppCompatTextView mMMDD_EEEE_0 = (AppCompatTextView) allView.findViewById(ViewIds.wrv_main_text_clock_MMDD_EEEE_0);
        // measureText gives the single-line width of the whole text. A view narrower than that
        // would wrap or clip it, so the date text is hidden instead.
        float measureText = mMMDD_EEEE_0.getPaint().measureText(mMMDD_EEEE_0.getText().toString());
        if (mMMDD_EEEE_0.getWidth() < measureText) {
            mMMDD_EEEE_0.setVisibility(View.GONE);

            int spa = 8;
            float dpSpa = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spa, WidgetRuntime.application.getResources().getDisplayMetrics());
            View funLocation = allView.findViewById(ViewIds.wrv_func_location);
            View funRefresh = allView.findViewById(ViewIds.wrv_func_refresh);
            View funTheme = allView.findViewById(ViewIds.wrv_func_theme);


            // The three buttons plus four 8dp gaps are compared against the root width. This runs
            // only when the date text has been hidden.
            float leftWidth = funLocation.getWidth() + funRefresh.getWidth() + funTheme.getWidth() + 4 * dpSpa;
            if (leftWidth > allView.getWidth()) {
                funTheme.setVisibility(View.GONE);
            }
        }


        WidgetRenderUtils.layoutWidget(allView, (int) widthX, (int) heightY);


        // The whole laid-out tree, trimmed views included, becomes one bitmap on the remote image
        // view.
        Bitmap allViewBitmap = WidgetRenderUtils.renderToBitmap(allView);
        int allViewBitmapSize = allViewBitmap.getAllocationByteCount();


        remoteViews.setImageViewBitmap(ViewIds.wrv_remote_ImageView, allViewBitmap);
        // Clock text is added to the remote views apart from the bitmap, in the location's own
        // time zone.
        WidgetRenderUtils.addTextClocks(allView, remoteViews, 1, oldTheme.zone.timeZone);


        int nextLocationId = ((WeatherAppBase.WeatherDataSource) WidgetRuntime.handler).getNextLocationId(oldTheme.zone.id);
        // disabledLeft is true when the data source returns -1, or returns the current location's
        // id as the next one.
        boolean disabledLeft = nextLocationId == -1 || oldTheme.zone.id == nextLocationId;
        WidgetRenderUtils.addFunctionButtons(appWidgetId, allView, remoteViews, 1, zipName, disabledLeft);

        Intent[] mainIntents = ((WeatherAppBase.WeatherDataSource) WidgetRuntime.handler).getMainIntents(oldTheme.zone.id);
        // A request code of 200000 plus the widget id, such as 200017 for widget 17, keeps one
        // PendingIntent per widget. Otherwise FLAG_UPDATE_CURRENT would overwrite the intents of
        // other widgets.
        remoteViews.setOnClickPendingIntent(ViewIds.wrv_remote_ImageView,
                PendingIntent.getActivities(context, 200000 + appWidgetId, mainIntents, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));

        if (WidgetRuntime.enabled) {
            remoteViews.setViewVisibility(ViewIds.wrv_remote_AppWidgetId, View.VISIBLE);
            // Locale.US keeps the label's digits ASCII in the form id-MM/dd HH:mm:ss.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm:ss", Locale.US);//24小时制
            String dateNow = sdf.format(new Date());
            remoteViews.setTextViewText(ViewIds.wrv_remote_AppWidgetId, "" + appWidgetId + "-" + dateNow);
        }

        // A failed update is recorded to Crashlytics. It is rethrown only when the runtime flag is
        // enabled and is otherwise swallowed, so this method returns normally.
        try {
            widgetManager.updateAppWidget(appWidgetId, remoteViews);
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            if (WidgetRuntime.enabled) {
                throw e;
            }
        }

        long currentTimeMillis = System.nanoTime();


    }


}
