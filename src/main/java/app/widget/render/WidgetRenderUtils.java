/*
 * Fills an inflated weather-widget view tree with forecast text and theme bitmaps, lays it out at
 * a fixed size, and builds RemoteViews overlays for the parts that must stay interactive or live:
 * function buttons, ticking text clocks and clickable time areas. updateWidgetContent writes data
 * into the views. layoutWidget measures the tree and trims the daily and hourly rows to what fits.
 * renderToBitmap draws the tree. addFunctionButtons and addTextClocks place overlays at offsets
 * read from the laid-out views, so they give useful positions only after a layout pass. Most
 * loaders return the byte count of the bitmaps they load, so callers can total the memory a render
 * uses, and the two static debug fields carry state from one debug render to the next.
 */
package app.widget.render;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.provider.AlarmClock;
import android.text.format.DateFormat;
import android.util.LayoutDirection;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RemoteViews;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.transition.ViewGroupUtilsApi14;

import app.settings.AppSettings;
import app.drawable.LayoutIds;
import app.drawable.ViewIds;
import app.drawable.WidgetRuntime;
import app.model.PackInfo;
import app.model.ThemeCatalog;
import app.model.ThemeInfo;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_service.WeatherServiceBase;
import fenvaro.lib.weather.remote_view.ui.cos_view._RemoteClockAnchorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class WidgetRenderUtils {

    /**
     * Weather level shown in debug renders. updateWidgetContent replaces it on every second debug
     * render, when debugAlternate flips back to true. Trace: seed S with alternate true; call one
     * shows S as day and sets alternate false; call two shows S as night, sets alternate true and
     * draws a new seed. So each seed is shown once by day and once by night.
     */
    public static int debugSeed = WeatherIcons.newDebugSeed();
    /**
     * Day/night flag for the next debug render. It is toggled on every debug render and decides
     * when debugSeed is replaced.
     */
    public static boolean debugAlternate = true;

    /**
     * Lays the view out again at its current size and draws it into a new ARGB_8888 bitmap. Each
     * side is clamped to at least 1 px with an EXACTLY spec. A view of width 0 is therefore laid
     * out 1 px wide, and createBitmap, which rejects zero sizes, gets a valid size.
     */
    public static Bitmap renderToBitmap(View view) {
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        measureAndLayout(view, width, height);
        // The size is read after the layout call, so it reflects the clamped values and not the
        // original zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Rebuilds the function-button strip: location, refresh and a configure/more button, each with
     * its own PendingIntent. Returns the total bytes of the bitmaps loaded. Request codes are the
     * widget id plus 300000 (refresh), 400000 (location) or 500000 (more). For widget 17 these are
     * 300017, 400017 and 500017, so FLAG_UPDATE_CURRENT never overwrites another widget's or
     * another button's intent extras.
     */
    public static int addFunctionButtons(int appWidgetId, View content, RemoteViews views, float scaleX, String themeId, boolean cloud) {
        // The container is cleared first, so repeated updates replace the buttons instead of
        // stacking duplicates.
        views.removeAllViews(ViewIds.wrv_remote_div_func);
        // The RemoteViews container copies the content's layout direction, so RTL offsets computed
        // below line up with the mirrored container.
        views.setInt(ViewIds.wrv_remote_div_func, "setLayoutDirection", content.getLayoutDirection());
        boolean rtl = content.getLayoutDirection() == LayoutDirection.RTL;
        Intent intentLocation = new Intent("fenvaro.app.weather.remote_view.app_widgets.BaseWidget.ACTION_CHANGE_LOCATION");
        intentLocation.setClass(WidgetRuntime.application, WeatherServiceBase.serviceClass);
        intentLocation.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // These activity intents are used only when cloud is true; otherwise the location button
        // starts the service with intentLocation.
        Intent[] locationIntents = ((WeatherAppBase.WeatherDataSource) WidgetRuntime.handler).getManagementIntents();
        Intent intentRefresh = new Intent("fenvaro.app.weather.remote_view.app_widgets.BaseWidget.ACTION_REFRESH_DATA");
        intentRefresh.setClass(WidgetRuntime.application, WeatherServiceBase.serviceClass);
        intentRefresh.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // AppWidgetManager returns null for an id with no bound provider. The more button then
        // falls back to the data source's widget intents. Otherwise it opens the provider's
        // configure activity for this widget id.
        AppWidgetProviderInfo providerInfo = AppWidgetManager.getInstance(WidgetRuntime.application).getAppWidgetInfo(appWidgetId);
        Intent[] configIntents;
        if (providerInfo == null) {
            configIntents = ((WeatherAppBase.WeatherDataSource) WidgetRuntime.handler).getWidgetsIntents();
        } else {
            configIntents = new Intent[]{
                    new Intent().setComponent(providerInfo.configure)
                            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            };
        }
        // In cloud mode the location button opens an activity stack. Otherwise it starts the
        // weather service, through getForegroundService on Android 8.0 and above, where starting a
        // plain service from the background is restricted.
        PendingIntent pendingIntentLocation = cloud
                ? PendingIntent.getActivities(
                WidgetRuntime.application,
                400000 + appWidgetId,
                locationIntents,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
        )
                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? PendingIntent.getForegroundService(
                WidgetRuntime.application,
                400000 + appWidgetId,
                intentLocation,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
        )
                : PendingIntent.getService(
                WidgetRuntime.application,
                400000 + appWidgetId,
                intentLocation,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
        );
        // Refresh always goes to the service, using the same version split as the non-cloud
        // location button.
        PendingIntent pendingIntentRefresh = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? PendingIntent.getForegroundService(
                WidgetRuntime.application,
                300000 + appWidgetId,
                intentRefresh,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
        ) : PendingIntent.getService(
                WidgetRuntime.application,
                300000 + appWidgetId,
                intentRefresh,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
        );
        // getActivities launches the whole array as one task stack, with the last intent on top.
        PendingIntent pendingIntentMore = PendingIntent.getActivities(
                WidgetRuntime.application,
                500000 + appWidgetId,
                configIntents,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
        );
        AppCompatImageView ivLocation = content.findViewById(ViewIds.wrv_func_location);
        AppCompatImageView ivRefresh = content.findViewById(ViewIds.wrv_func_refresh);
        AppCompatImageView ivMore = content.findViewById(ViewIds.wrv_func_theme);
        int memorySize = 0;
        // Each call adds its button only if the matching view exists, is not GONE along its
        // ancestry and has non-zero area. A theme without one of these images contributes no
        // button and 0 bytes.
        memorySize += addImageButton(views, ivLocation, "function/wrv_func_location", themeId, pendingIntentLocation, scaleX, rtl);
        memorySize += addImageButton(views, ivRefresh, "function/wrv_func_refresh", themeId, pendingIntentRefresh, scaleX, rtl);
        memorySize += addImageButton(views, ivMore, "function/wrv_func_theme", themeId, pendingIntentMore, scaleX, rtl);
        return memorySize;
    }

    /**
     * Copies one laid-out image view into a RemoteViews button: scaled padding, a start/top offset
     * in the wrapper, a bitmap scaled to the view's content box, and the click intent. Returns 0
     * for a missing, GONE or zero-area view, or when the theme has no such image.
     */
    public static int addImageButton(RemoteViews views, AppCompatImageView oldImageView, String resName, String themeId, PendingIntent pendingIntent, float scaleX, boolean rtl) {
        if (oldImageView == null || isHiddenInHierarchy(oldImageView)) {
            return 0;
        }
        // Width times height is zero when the view was never laid out or collapsed on either axis,
        // and then no button is added.
        float size = (float) oldImageView.getWidth() * oldImageView.getHeight();
        if (size <= 0) {
            return 0;
        }
        int memorySize = 0;
        Bitmap bitmap = CityRepository.loadBitmap(resName, themeId);
        if (bitmap == null) {
            return memorySize;
        }
        // Counts the bitmap as loaded, before scaling, so the scaled copy made below is not part
        // of the returned size.
        memorySize += bitmap.getAllocationByteCount();
        RemoteViews remoteViews = new RemoteViews(
                WidgetRuntime.application.getPackageName(),
                LayoutIds.widget_remote_image_button
        );
        remoteViews.setViewPadding(ViewIds.wrv_remote_image_button, (int) (oldImageView.getPaddingLeft() * scaleX),
                (int) (oldImageView.getPaddingTop() * scaleX),
                (int) (oldImageView.getPaddingRight() * scaleX),
                (int) (oldImageView.getPaddingBottom() * scaleX)
        );
        // top is unscaled here and is scaled in the padding call, while start is scaled at once;
        // each ends up multiplied by scaleX exactly once.
        int top = getVerticalOffset(oldImageView);
        int start = (int) (getHorizontalOffset(oldImageView, rtl) * scaleX);
        // In RTL the offset measured from the parent's right edge becomes right padding. Example:
        // start 40 with scaleX 1.5 gives 60 px of left padding in LTR, or 60 px of right padding
        // in RTL.
        remoteViews.setViewPadding(ViewIds.wrv_remote_Padding, rtl ? 0 : start, (int) (top * scaleX), rtl ? start : 0, 0);
        // The content box excludes padding. A 48×48 view with 6 px padding on every side is 36×36,
        // and scaleX 2 makes it a 72×72 bitmap.
        int width = oldImageView.getWidth() - oldImageView.getPaddingLeft() - oldImageView.getPaddingRight();
        int height = oldImageView.getHeight() - oldImageView.getPaddingTop() - oldImageView.getPaddingBottom();
        int w = (int) (width * scaleX);
        int h = (int) (height * scaleX);
        // createScaledBitmap throws for a zero size. When scaling rounds a side to 0, no image is
        // set, but the button is still added with its click intent.
        if (w > 0 && h > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            remoteViews.setImageViewBitmap(ViewIds.wrv_remote_image_button, bitmap);
        }
        remoteViews.setOnClickPendingIntent(ViewIds.wrv_remote_image_button, pendingIntent);
        views.addView(ViewIds.wrv_remote_div_func, remoteViews);
        return memorySize;
    }

    /**
     * Replaces each static clock anchor in the laid-out tree with a live RemoteViews clock built
     * from the anchor's clockLayout. Size, color, time zone, position and format come from the
     * anchor and its id group. Each time area also gets a clickable overlay. Both kinds of overlay
     * open the alarm list.
     */
    public static void addTextClocks(View content, RemoteViews views, float scaleX, TimeZone timeZone) {
        // Cleared first, so a re-render does not leave old clocks under the new ones.
        views.removeAllViews(ViewIds.wrv_remote_div_TextClock);
        views.setInt(ViewIds.wrv_remote_div_TextClock, "setLayoutDirection", content.getLayoutDirection());
        // Fifteen anchors: five formats (hour, minute, hour:minute, short date, short date plus
        // weekday), each in three variants. The if-chain below picks the format by group.
        int[] ids = new int[]{
                ViewIds.wrv_main_text_clock_HH_0,
                ViewIds.wrv_main_text_clock_HH_1,
                ViewIds.wrv_main_text_clock_HH_2,
                ViewIds.wrv_main_text_clock_MM_0,
                ViewIds.wrv_main_text_clock_MM_1,
                ViewIds.wrv_main_text_clock_MM_2,
                ViewIds.wrv_main_text_clock_HHMM_0,
                ViewIds.wrv_main_text_clock_HHMM_1,
                ViewIds.wrv_main_text_clock_HHMM_2,
                ViewIds.wrv_main_text_clock_MMDD_0,
                ViewIds.wrv_main_text_clock_MMDD_1,
                ViewIds.wrv_main_text_clock_MMDD_2,
                ViewIds.wrv_main_text_clock_MMDD_EEEE_0,
                ViewIds.wrv_main_text_clock_MMDD_EEEE_1,
                ViewIds.wrv_main_text_clock_MMDD_EEEE_2,
        };
        boolean rtl = content.getLayoutDirection() == LayoutDirection.RTL;
        // Read once before the loop, so every clock in one call uses the same 12/24-hour choice
        // and date pattern.
        boolean is24Hour = is24HourClock();
        String shortDatePattern = AppSettings.UnitSettings.getShortDatePattern();
        for (int id : ids) {
            _RemoteClockAnchorView textClock = content.findViewById(id);
            // Missing anchors, and anchors hidden by a GONE ancestor, get no live clock.
            if (textClock == null || isHiddenInHierarchy(textClock)) {
                continue;
            }
            // INVISIBLE keeps the anchor's space in layout, so sibling offsets do not move. Its
            // static text is no longer drawn, which leaves only the live clock showing the time.
            textClock.setVisibility(View.INVISIBLE);
            RemoteViews remoteViews = new RemoteViews(
                    WidgetRuntime.application.getPackageName(),
                    textClock.clockLayout
            );
            // getTextSize is in px, so the size is set in px and scaled the same way as the
            // offsets.
            remoteViews.setTextViewTextSize(ViewIds.wrv_remote_TextClock, TypedValue.COMPLEX_UNIT_PX, textClock.getTextSize() * scaleX);
            remoteViews.setTextColor(ViewIds.wrv_remote_TextClock, textClock.getCurrentTextColor());
            // The live clock ticks in the zone passed in, not in the device zone.
            remoteViews.setString(ViewIds.wrv_remote_TextClock, "setTimeZone", timeZone.getID());
            timeZone.getID();
            if (id == ViewIds.wrv_main_text_clock_HH_0
                    || id == ViewIds.wrv_main_text_clock_HH_1
                    || id == ViewIds.wrv_main_text_clock_HH_2) {
                // Both format fields get the same pattern. TextClock normally picks between them
                // by the system 12/24-hour setting, so this makes the app's own setting from
                // is24HourClock decide instead.
                String hh12 = is24Hour ? "HH" : "hh";
                String hh24 = is24Hour ? "HH" : "hh";
                remoteViews.setCharSequence(ViewIds.wrv_remote_TextClock, "setFormat12Hour", hh12);
                remoteViews.setCharSequence(ViewIds.wrv_remote_TextClock, "setFormat24Hour", hh24);
            } else if (
                    id == ViewIds.wrv_main_text_clock_MM_0
                            || id == ViewIds.wrv_main_text_clock_MM_1
                            || id == ViewIds.wrv_main_text_clock_MM_2) {
                remoteViews.setCharSequence(ViewIds.wrv_remote_TextClock, "setFormat12Hour", "mm");
                remoteViews.setCharSequence(ViewIds.wrv_remote_TextClock, "setFormat24Hour", "mm");
            } else if (
                    id == ViewIds.wrv_main_text_clock_HHMM_0
                            || id == ViewIds.wrv_main_text_clock_HHMM_1
                            || id == ViewIds.wrv_main_text_clock_HHMM_2) {
                String hhmm12 = is24Hour ? "HH:mm" : "hh:mm";
                String hhmm24 = is24Hour ? "HH:mm" : "hh:mm";
                remoteViews.setCharSequence(ViewIds.wrv_remote_TextClock, "setFormat12Hour", hhmm12);
                remoteViews.setCharSequence(ViewIds.wrv_remote_TextClock, "setFormat24Hour", hhmm24);
            } else if (
                    id == ViewIds.wrv_main_text_clock_MMDD_0
                            || id == ViewIds.wrv_main_text_clock_MMDD_1
                            || id == ViewIds.wrv_main_text_clock_MMDD_2) {
                // The date groups use the short date pattern from settings. The EEEE group appends
                // the full weekday name.
                remoteViews.setCharSequence(ViewIds.wrv_remote_TextClock, "setFormat12Hour", shortDatePattern);
                remoteViews.setCharSequence(ViewIds.wrv_remote_TextClock, "setFormat24Hour", shortDatePattern);
            } else if (
                    id == ViewIds.wrv_main_text_clock_MMDD_EEEE_0
                            || id == ViewIds.wrv_main_text_clock_MMDD_EEEE_1
                            || id == ViewIds.wrv_main_text_clock_MMDD_EEEE_2) {
                remoteViews.setCharSequence(ViewIds.wrv_remote_TextClock, "setFormat12Hour", shortDatePattern + " EEEE");
                remoteViews.setCharSequence(ViewIds.wrv_remote_TextClock, "setFormat24Hour", shortDatePattern + " EEEE");
            }
            // Same offset rules as in addImageButton: top is scaled in the padding call, and start
            // goes to the right side in RTL.
            int top = getVerticalOffset(textClock);
            int start = (int) (getHorizontalOffset(textClock, rtl) * scaleX);
            remoteViews.setViewPadding(ViewIds.wrv_remote_Padding, rtl ? 0 : start, (int) (top * scaleX), rtl ? start : 0, 0);
            Intent[] clickIntents = new Intent[]{
                    new Intent(AlarmClock.ACTION_SHOW_ALARMS)
            };
            // Every clock uses request code 600000 with the same intent, so they all resolve to
            // one shared PendingIntent that opens the alarm list.
            remoteViews.setOnClickPendingIntent(
                    ViewIds.wrv_remote_TextClock,
                    PendingIntent.getActivities(WidgetRuntime.application, 600000, clickIntents, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE)
            );
            views.addView(ViewIds.wrv_remote_div_TextClock, remoteViews);
        }
        // The three time areas get transparent clickable overlays with the same alarm-list intent
        // as the clocks.
        int[] ids0 = new int[]{
                ViewIds.wrv_main_div_time_0,
                ViewIds.wrv_main_div_time_1,
                ViewIds.wrv_main_div_time_2,
        };
        for (int id : ids0) {
            View view = content.findViewById(id);
            // Only a missing view is skipped here; visibility is not checked for these areas.
            if (view == null) {
                continue;
            }
            RemoteViews remoteViews = new RemoteViews(
                    WidgetRuntime.application.getPackageName(),
                    LayoutIds.widget_remote_clickable_div
            );
            int top = getVerticalOffset(view);
            int start = (int) (getHorizontalOffset(view, rtl) * scaleX);
            remoteViews.setViewPadding(ViewIds.wrv_remote_Padding, rtl ? 0 : start, (int) (top * scaleX), rtl ? start : 0, 0);
            // Padding, not layout size, gives the empty clickable view its area: left padding
            // equals the area's width and top padding equals its height, both in unscaled layout
            // px.
            remoteViews.setViewPadding(ViewIds.wrv_remote_clickable_div, view.getWidth(), view.getHeight(), 0, 0);
            Intent[] clickIntents = new Intent[]{
                    new Intent(AlarmClock.ACTION_SHOW_ALARMS)
            };
            remoteViews.setOnClickPendingIntent(
                    ViewIds.wrv_remote_clickable_div,
                    PendingIntent.getActivities(WidgetRuntime.application, 600000, clickIntents, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE)
            );
            views.addView(ViewIds.wrv_remote_div_TextClock, remoteViews);
        }
    }

    /**
     * Walks the tree depth-first in child order and collects every AppCompatImageView. Only
     * non-image ViewGroups are descended into. A group with no children yields an empty list.
     */
    public static List<AppCompatImageView> findImageViews(ViewGroup viewGroup) {
        List<AppCompatImageView> allImageViews = new ArrayList<>();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof AppCompatImageView) {
                allImageViews.add((AppCompatImageView) child);
            } else if (child instanceof ViewGroup) {
                allImageViews.addAll(findImageViews((ViewGroup) child));
            }
        }
        return allImageViews;
    }

    /**
     * Prefixes the digit folder. For example, "7" loads "digit/digit_7" from the theme, and
     * "negative" loads "digit/digit_negative".
     */
    public static Bitmap loadDigitBitmap(String resName, String themeId) {
        return CityRepository.loadBitmap("digit/digit_" + resName, themeId);
    }

    /**
     * Distance of the view's start edge from the top-most ancestor, summed one parent at a time,
     * in unscaled layout px. In LTR each step adds getLeft. In RTL each step adds the parent's
     * width minus the child's right. Example: a child whose right is 80 inside a 200-wide parent
     * is 120 from that parent's right edge, plus the parent's own offset. The walk stops at a
     * parent that is not a ViewGroup, so the root adds nothing.
     */
    public static int getHorizontalOffset(View target, boolean isRtl) {
        ViewParent parent = target.getParent();
        if (!(parent instanceof ViewGroup)) {
            return 0;
        }
        return getHorizontalOffset((View) parent, isRtl) + (isRtl ? ((ViewGroup) parent).getWidth() - target.getRight() : target.getLeft());
    }

    /**
     * Sums getTop up the ancestry until the parent is not a ViewGroup. Example: a view at top 10
     * in a group at top 30 of the root gives 40. The values are valid only after layout.
     */
    public static int getVerticalOffset(View view) {
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof ViewGroup) {
            return getVerticalOffset((View) viewParent) + view.getTop();
        }
        return 0;
    }

    /**
     * Setting 1 forces 24-hour and 2 forces 12-hour. Any other value follows the system setting
     * through DateFormat.is24HourFormat.
     */
    public static boolean is24HourClock() {
        int timeFormat = AppSettings.UnitSettings.getTimeFormat();
        if (timeFormat == 1) {
            return true;
        } else if (timeFormat != 2) {
            return DateFormat.is24HourFormat(WidgetRuntime.application);
        }
        return false;
    }

    /**
     * True if this view or any ancestor is GONE; INVISIBLE does not count. The recursion stops at
     * the first parent that is not a View, such as a window root.
     */
    public static boolean isHiddenInHierarchy(View view) {
        if (view.getVisibility() == View.GONE) {
            return true;
        }
        boolean isHidden = false;
        if (view.getParent() instanceof View) {
            isHidden = isHiddenInHierarchy((View) view.getParent());
        }
        return isHidden;
    }

    /**
     * Measures and lays out the whole tree at exactly w×h, then trims the daily and hourly rows.
     * The trim reads child sizes set by this layout, so it must come after it. Its visibility
     * changes take effect at the next measure and layout, such as the one renderToBitmap runs.
     */
    public static void layoutWidget(View content, int w, int h) {
        measureAndLayout(content, w, h);
        // A layout without a daily or hourly section returns null here, and fitChildrenToWidth
        // ignores a null group.
        ViewGroup viewGroupDaily = content.findViewById(ViewIds.wrv_div_daily);
        fitChildrenToWidth(viewGroupDaily);
        ViewGroup viewGroupHourly = content.findViewById(ViewIds.wrv_div_hourly);
        fitChildrenToWidth(viewGroupHourly);
    }

    /**
     * EXACTLY on both axes forces the view to w×h whatever its layout params ask, and the layout
     * is placed at the origin.
     */
    public static void measureAndLayout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Hides the row items that do not fit. The fit count is the container size divided by the
     * first child's size, at least 1. Children from that index on become GONE. Example: width 300
     * with a first child 70 wide gives 4, so children 0–3 stay and 4 onward are GONE. The first
     * child is the divisor, so it must have non-zero size on the chosen axis.
     */
    public static void fitChildrenToWidth(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        if (viewGroup.getChildCount() <= 0) {
            return;
        }
        if (viewGroup.getVisibility() == View.GONE) {
            return;
        }
        boolean vertical = false;
        Object tag = viewGroup.getTag();
        // A String tag containing "vertical" switches the measure from width to height.
        if (tag instanceof String) {
            if (((String) tag).contains("vertical")) {
                vertical = true;
            }
        }
        View child0 = viewGroup.getChildAt(0);
        int total = vertical ? viewGroup.getHeight() : viewGroup.getWidth();
        int viewSize = vertical ? child0.getHeight() : child0.getWidth();
        // Integer division rounds down: 300/70 is 4, so a partly fitting fifth item is hidden. A
        // container smaller than one item still keeps item 0.
        int count = total / viewSize;
        if (count < 1) {
            count = 1;
        }
        for (int childIndex = 0; childIndex < viewGroup.getChildCount(); childIndex++) {
            View child = viewGroup.getChildAt(childIndex);
            if (child == null) {
                continue;
            }
            if (childIndex >= count) {
                child.setVisibility(View.GONE);
            } else if (childIndex <= 5) {
                if (child.getVisibility() != View.VISIBLE) {
                    child.setVisibility(View.INVISIBLE);
                }
            }
        }
        // 8 dip converted to px with the display density; at density 2.75 this is 22 px. It is
        // compared with getTextSize, which is also in px. Temperature and rain labels smaller than
        // this are hidden in every child, including children already GONE.
        float minSpTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, WidgetRuntime.application.getResources().getDisplayMetrics());
        for (int childIndex = 0; childIndex < viewGroup.getChildCount(); childIndex++) {
            View child = viewGroup.getChildAt(childIndex);
            AppCompatTextView textView = child.findViewById(ViewIds.wrv_item_temp);
            if (textView != null) {
                if (textView.getTextSize() < minSpTextSize) {
                    textView.setVisibility(View.GONE);
                }
            }
            AppCompatTextView textView2 = child.findViewById(ViewIds.wrv_item_rain);
            if (textView2 != null) {
                if (textView2.getTextSize() < minSpTextSize) {
                    textView2.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Draws a temperature as digit images. It formats the value, shows the minus image when the
     * text has "-", strips "°" and "-", then places the last one to three characters in the ones,
     * tens and hundreds slots. Example: "-12°" shows the minus, then "12" puts '2' in ones and '1'
     * in tens, with hundreds GONE. Returns the loaded bytes, or 0 for a null container.
     */
    public static int drawTemperature(View view, String themeId, double temperature) {
        int memorySize = 0;
        if (view == null) {
            return memorySize;
        }
        AppCompatImageView iv1 = view.findViewById(ViewIds.wrv_main_iv_temp_num_1);
        AppCompatImageView iv10 = view.findViewById(ViewIds.wrv_main_iv_temp_num_10);
        AppCompatImageView iv100 = view.findViewById(ViewIds.wrv_main_iv_temp_num_100);
        AppCompatImageView ivDegree = view.findViewById(ViewIds.wrv_main_iv_temp_num_degree);
        AppCompatImageView ivNegative = view.findViewById(ViewIds.wrv_main_iv_temp_num_negative);
        // The degree image is loaded on every call. It is set only when the theme has one;
        // otherwise the view keeps its previous image.
        Bitmap degreeBitmap = loadDigitBitmap("degree", themeId);
        if (degreeBitmap != null) {
            memorySize += degreeBitmap.getAllocationByteCount();
            ivDegree.setImageBitmap(degreeBitmap);
        }
        String temperatureString = ViewGroupUtilsApi14.widgetTemperatureText(temperature, false);
        // The minus view is used without a null check, so any container passed here must hold it,
        // along with the ones, tens and hundreds views.
        if (temperatureString.contains("-")) {
            ivNegative.setVisibility(View.VISIBLE);
            Bitmap negativeBitmap = loadDigitBitmap("negative", themeId);
            if (negativeBitmap != null) {
                memorySize += negativeBitmap.getAllocationByteCount();
                ivNegative.setImageBitmap(negativeBitmap);
            }
        } else {
            ivNegative.setVisibility(View.GONE);
        }
        // After stripping, each remaining character becomes a resource name in turn. The text must
        // not be empty, because charAt(length - 1) is read next.
        String temperatureString1 = temperatureString.replace("°", "").replace("-", "");
        String temperatureStringFinal = temperatureString1;
        Bitmap bitmap = loadDigitBitmap(temperatureStringFinal.charAt(temperatureStringFinal.length() - 1) + "", themeId);
        if (bitmap != null) {
            memorySize += bitmap.getAllocationByteCount();
            iv1.setImageBitmap(bitmap);
        }
        // Longer text shows the tens slot; otherwise it is GONE. A missing digit image still
        // leaves the slot visible with its previous image.
        if (temperatureStringFinal.length() > 1) {
            bitmap = loadDigitBitmap(temperatureStringFinal.charAt(temperatureStringFinal.length() - 2) + "", themeId);
            if (bitmap != null) {
                memorySize += bitmap.getAllocationByteCount();
                iv10.setImageBitmap(bitmap);
            }
            iv10.setVisibility(View.VISIBLE);
        } else {
            iv10.setVisibility(View.GONE);
        }
        if (temperatureStringFinal.length() > 2) {
            bitmap = loadDigitBitmap(temperatureStringFinal.charAt(temperatureStringFinal.length() - 3) + "", themeId);
            if (bitmap != null) {
                memorySize += bitmap.getAllocationByteCount();
                iv100.setImageBitmap(bitmap);
            }
            iv100.setVisibility(View.VISIBLE);
        } else {
            iv100.setVisibility(View.GONE);
        }
        return memorySize;
    }

    /**
     * Sets theme images on the decorative image views. It collects every image view under content,
     * which must be a ViewGroup, and keeps those whose id is one of the twenty wrv_ui_iv ids. Each
     * match loads "wrv_ui_iv/<name>" from the theme. Other image views are left alone, and a
     * missing bitmap leaves the old image.
     */
    public static int loadUiIcons(View content, String themeId) {
        int memorySize = 0;
        List<AppCompatImageView> imageViews = findImageViews((ViewGroup) content);
        SparseArray<String> uiIvMap = new SparseArray<>();
        uiIvMap.put(ViewIds.wrv_ui_iv_00, "wrv_ui_iv_00");
        uiIvMap.put(ViewIds.wrv_ui_iv_01, "wrv_ui_iv_01");
        uiIvMap.put(ViewIds.wrv_ui_iv_02, "wrv_ui_iv_02");
        uiIvMap.put(ViewIds.wrv_ui_iv_03, "wrv_ui_iv_03");
        uiIvMap.put(ViewIds.wrv_ui_iv_04, "wrv_ui_iv_04");
        uiIvMap.put(ViewIds.wrv_ui_iv_05, "wrv_ui_iv_05");
        uiIvMap.put(ViewIds.wrv_ui_iv_06, "wrv_ui_iv_06");
        uiIvMap.put(ViewIds.wrv_ui_iv_07, "wrv_ui_iv_07");
        uiIvMap.put(ViewIds.wrv_ui_iv_08, "wrv_ui_iv_08");
        uiIvMap.put(ViewIds.wrv_ui_iv_09, "wrv_ui_iv_09");
        uiIvMap.put(ViewIds.wrv_ui_iv_10, "wrv_ui_iv_10");
        uiIvMap.put(ViewIds.wrv_ui_iv_11, "wrv_ui_iv_11");
        uiIvMap.put(ViewIds.wrv_ui_iv_12, "wrv_ui_iv_12");
        uiIvMap.put(ViewIds.wrv_ui_iv_13, "wrv_ui_iv_13");
        uiIvMap.put(ViewIds.wrv_ui_iv_14, "wrv_ui_iv_14");
        uiIvMap.put(ViewIds.wrv_ui_iv_15, "wrv_ui_iv_15");
        uiIvMap.put(ViewIds.wrv_ui_iv_16, "wrv_ui_iv_16");
        uiIvMap.put(ViewIds.wrv_ui_iv_17, "wrv_ui_iv_17");
        uiIvMap.put(ViewIds.wrv_ui_iv_18, "wrv_ui_iv_18");
        uiIvMap.put(ViewIds.wrv_ui_iv_19, "wrv_ui_iv_19");
        for (AppCompatImageView imageView : imageViews) {
            int id = imageView.getId();
            // indexOfKey is negative when the id is not a key in the map.
            if (uiIvMap.indexOfKey(id) < 0) {
                continue;
            }
            Bitmap bitmap = CityRepository.loadBitmap("wrv_ui_iv/" + uiIvMap.get(id), themeId);
            if (bitmap != null) {
                memorySize += bitmap.getAllocationByteCount();
                imageView.setImageBitmap(bitmap);
            }
        }
        return memorySize;
    }

    /**
     * Writes one location's weather into the tree and returns the bytes of all bitmaps loaded. The
     * main section uses the first hourly-style entry (themes) and the first daily-style entry
     * (packs). Up to ten daily rows come from packs and up to ten hourly rows from themes. Rows
     * beyond the data are GONE. The after-effect layer is made INVISIBLE last.
     */
    @SuppressLint("SetTextI18n")
    public static int updateWidgetContent(View view, String themeId, ThemeCatalog entity, boolean isLast, boolean isDebug) {
        int memorySize = 0;
        String dateFormatPattern = AppSettings.UnitSettings.getShortDatePattern();
        // Locale.US keeps weekday names and the AM/PM marker in English whatever the device
        // locale. Every formatter uses the location's zone, not the device zone.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatPattern, Locale.US);
        sdf.setTimeZone(entity.zone.timeZone);
        SimpleDateFormat sdf_ee = new SimpleDateFormat("EE", Locale.US);
        sdf_ee.setTimeZone(entity.zone.timeZone);
        SimpleDateFormat sdf_eeee = new SimpleDateFormat("EEEE", Locale.US);
        sdf_eeee.setTimeZone(entity.zone.timeZone);
        // Hourly labels read like "15:00" in 24-hour mode and "03 PM" in 12-hour mode.
        String hhFormatPattern = is24HourClock() ? "HH:mm" : "hh a";
        SimpleDateFormat sdf_HH = new SimpleDateFormat(hhFormatPattern, Locale.US);
        sdf_HH.setTimeZone(entity.zone.timeZone);
        // The main section needs both lists to be non-empty. When either is empty it is skipped,
        // but the row loops below still run and hide rows that have no data.
        if (!entity.themes.isEmpty() && !entity.packs.isEmpty()) {
            ThemeInfo info0 = entity.themes.get(0);
            PackInfo pack0 = entity.packs.get(0);
            // main
            AppCompatTextView tvLocation = view.findViewById(ViewIds.wrv_main_tv_location);
            AppCompatTextView tvDes = view.findViewById(ViewIds.wrv_main_tv_des);
            AppCompatTextView tvTemp = view.findViewById(ViewIds.wrv_main_tv_temp);
            AppCompatTextView tvDailyTemp = view.findViewById(ViewIds.wrv_main_tv_daily_temp);
            AppCompatTextView tvMaxTemp = view.findViewById(ViewIds.wrv_main_tv_max_temp);
            AppCompatTextView tvMinTemp = view.findViewById(ViewIds.wrv_main_tv_min_temp);
            AppCompatTextView tvRain = view.findViewById(ViewIds.wrv_main_tv_rain);
            AppCompatTextView tvWind = view.findViewById(ViewIds.wrv_main_tv_wind);
            AppCompatImageView ivWeather = view.findViewById(ViewIds.wrv_main_weather_ic);
            AppCompatImageView ivBg = view.findViewById(ViewIds.wrv_main_bg);
            AppCompatImageView ivFg = view.findViewById(ViewIds.wrv_main_fg);
            View divAlarm = view.findViewById(ViewIds.wrv_div_alarm);
            AppCompatTextView tvAlarmTitle = view.findViewById(ViewIds.wrv_main_tv_alarm_title);
            AppCompatTextView tvAlarmContent = view.findViewById(ViewIds.wrv_main_tv_alarm_content);
            if (tvLocation != null) {
                tvLocation.setText(entity.zone.name);
            }
            if (tvDes != null) {
                tvDes.setText(info0.label);
            }
            if (tvTemp != null) {
                tvTemp.setText(ViewGroupUtilsApi14.widgetTemperatureText(info0.weight, false));
            }
            if (tvDailyTemp != null) {
                tvDailyTemp.setText(ViewGroupUtilsApi14.widgetTemperatureRangeText(pack0.ratio, pack0.rate, false));
            }
            if (tvMinTemp != null) {
                tvMinTemp.setText(ViewGroupUtilsApi14.widgetTemperatureText(pack0.ratio, false));
            }
            if (tvMaxTemp != null) {
                tvMaxTemp.setText(ViewGroupUtilsApi14.widgetTemperatureText(pack0.rate, false));
            }
            if (tvRain != null) {
                // The chance is rounded to a whole percent, so 37.6 shows "38%".
                tvRain.setText(Math.round(info0.ratio) + "%");
            }
            if (tvWind != null) {
                tvWind.setText(info0.tag);
            }
            // Icon, background and foreground all key off these two values, which the debug branch
            // may replace.
            int weatherLevel = info0.level;
            boolean weatherIsDay = info0.enabled;
            // Debug mode needs both the runtime flag and the caller's isDebug. It cycles through
            // weather levels and marks the labels, for example "Oslo.debug=3D" for level 3 by day.
            if (WidgetRuntime.enabled && isDebug) {
                int tempLevel = debugSeed;
                boolean tempIsDay = debugAlternate;
                debugAlternate = !debugAlternate;
                if (debugAlternate) {
                    debugSeed = WeatherIcons.newDebugSeed();
                }
                String tempStr = WeatherIcons.debugLabel(tempLevel, tempIsDay);
                weatherLevel = tempLevel;
                weatherIsDay = tempIsDay;
                if (tvLocation != null) {
                    tvLocation.setText(entity.zone.name + ".debug=" + weatherLevel + (weatherIsDay ? "D" : "N"));
                }
                if (tvDes != null) {
                    tvDes.setText(info0.label + ".debug=" + tempStr.replace("ic_weather_code_", ""));
                }
            }
            if (ivWeather != null) {
                // The main icon uses the current day/night flag, unlike the daily rows, which
                // always ask for the day variant.
                Bitmap bitmap = WeatherIcons.loadWeatherIcon(weatherLevel, weatherIsDay, themeId);
                if (bitmap != null) {
                    memorySize += bitmap.getAllocationByteCount();
                    ivWeather.setImageBitmap(bitmap);
                }
            }
            if (ivBg != null) {
                Bitmap bitmap = null;
                // background.json maps a weather label from debugLabel to a file name. At night, a
                // "night" object that has the label wins. Otherwise, or by day, the top-level
                // entry is used. A label missing at top level makes getString throw, so the bitmap
                // stays null and the old background remains.
                JSONObject jsonObject = CityRepository.loadJson("background/background.json", themeId);
                if (jsonObject != null) {
                    String tempStr = WeatherIcons.debugLabel(weatherLevel, weatherIsDay);
                    try {
                        if (!weatherIsDay && jsonObject.has("night")) {
                            JSONObject night = jsonObject.getJSONObject("night");
                            if (night.has(tempStr)) {
                                bitmap = CityRepository.loadBitmap("background/" + night.getString(tempStr), themeId);
                            } else {
                                bitmap = CityRepository.loadBitmap("background/" + jsonObject.getString(tempStr), themeId);
                            }
                        } else {
                            bitmap = CityRepository.loadBitmap("background/" + jsonObject.getString(tempStr), themeId);
                        }
                    } catch (JSONException e) {
                        // no entry for this weather: leave the background unchanged
                    }
                }
                if (bitmap != null) {
                    memorySize += bitmap.getAllocationByteCount();
                    ivBg.setImageBitmap(bitmap);
                }
            }
            if (ivFg != null) {
                Bitmap bitmap = null;
                // Same lookup as the background, against foreground.json and the foreground
                // folder.
                JSONObject jsonObject = CityRepository.loadJson("foreground/foreground.json", themeId);
                if (jsonObject != null) {
                    String tempStr = WeatherIcons.debugLabel(weatherLevel, weatherIsDay);
                    try {
                        if (!weatherIsDay && jsonObject.has("night")) {
                            JSONObject night = jsonObject.getJSONObject("night");
                            if (night.has(tempStr)) {
                                bitmap = CityRepository.loadBitmap("foreground/" + night.getString(tempStr), themeId);
                            } else {
                                bitmap = CityRepository.loadBitmap("foreground/" + jsonObject.getString(tempStr), themeId);
                            }
                        } else {
                            bitmap = CityRepository.loadBitmap("foreground/" + jsonObject.getString(tempStr), themeId);
                        }
                    } catch (JSONException e) {
                        // no entry for this weather: leave the foreground unchanged
                    }
                }
                if (bitmap != null) {
                    memorySize += bitmap.getAllocationByteCount();
                    ivFg.setImageBitmap(bitmap);
                }
            }
            if (divAlarm != null) {
                // The alarm block shows only the first resource entry, and is GONE when there are
                // none.
                if (entity.resources.isEmpty()) {
                    divAlarm.setVisibility(View.GONE);
                } else {
                    divAlarm.setVisibility(View.VISIBLE);
                    if (tvAlarmTitle != null) {
                        tvAlarmTitle.setText(entity.resources.get(0).title);
                    }
                    if (tvAlarmContent != null) {
                        tvAlarmContent.setText(entity.resources.get(0).subtitle);
                    }
                }
            }
            // _RemoteClockAnchorView
            SimpleDateFormat versionCompat = new SimpleDateFormat("HH", Locale.getDefault());
            // One formatter is reused through applyPattern, in the default locale. The instant is
            // taken once, so hour, minute and date all show the same moment. The hour is always
            // "HH" here. These anchors are set INVISIBLE, so their text only affects layout size,
            // and the live clocks added by addTextClocks show the time in the user's format.
            versionCompat.setTimeZone(entity.zone.timeZone);
            String formatHH;
            versionCompat.applyPattern("HH");
            Date dateNow = new Date();
            formatHH = versionCompat.format(dateNow);
            int[] idsHH = new int[]{
                    ViewIds.wrv_main_text_clock_HH_0,
                    ViewIds.wrv_main_text_clock_HH_1,
                    ViewIds.wrv_main_text_clock_HH_2,
            };
            for (int id : idsHH) {
                AppCompatTextView tvHH = view.findViewById(id);
                if (tvHH == null) {
                    continue;
                }
                // GONE anchors stay GONE, so a layout that hides a clock variant keeps it out of
                // both layout and the live-clock pass.
                if (tvHH.getVisibility() == View.GONE) {
                    continue;
                }
                tvHH.setText(formatHH);
                tvHH.setVisibility(View.INVISIBLE);
            }
            versionCompat.applyPattern("mm");
            String formatMM = versionCompat.format(dateNow);
            int[] idsMM = new int[]{
                    ViewIds.wrv_main_text_clock_MM_0,
                    ViewIds.wrv_main_text_clock_MM_1,
                    ViewIds.wrv_main_text_clock_MM_2,
            };
            for (int id : idsMM) {
                AppCompatTextView tvMM = view.findViewById(id);
                if (tvMM == null) {
                    continue;
                }
                if (tvMM.getVisibility() == View.GONE) {
                    continue;
                }
                tvMM.setText(formatMM);
                tvMM.setVisibility(View.INVISIBLE);
            }
            versionCompat.applyPattern("HH:mm");
            String formatHHMM = versionCompat.format(dateNow);
            int[] idsHHMM = new int[]{
                    ViewIds.wrv_main_text_clock_HHMM_0,
                    ViewIds.wrv_main_text_clock_HHMM_1,
                    ViewIds.wrv_main_text_clock_HHMM_2,
            };
            for (int id : idsHHMM) {
                AppCompatTextView tvHHMM = view.findViewById(id);
                if (tvHHMM == null) {
                    continue;
                }
                if (tvHHMM.getVisibility() == View.GONE) {
                    continue;
                }
                tvHHMM.setText(formatHHMM);
                tvHHMM.setVisibility(View.INVISIBLE);
            }
            // The settings pattern is read again here, so if it changed since the top of the
            // method, the two reads can differ.
            versionCompat.applyPattern(AppSettings.UnitSettings.getShortDatePattern());
            String formatMMDD = versionCompat.format(dateNow);
            int[] idsMMDD = new int[]{
                    ViewIds.wrv_main_text_clock_MMDD_0,
                    ViewIds.wrv_main_text_clock_MMDD_1,
                    ViewIds.wrv_main_text_clock_MMDD_2,
            };
            for (int id : idsMMDD) {
                AppCompatTextView tvMMDD = view.findViewById(id);
                if (tvMMDD == null) {
                    continue;
                }
                if (tvMMDD.getVisibility() == View.GONE) {
                    continue;
                }
                tvMMDD.setText(formatMMDD);
                tvMMDD.setVisibility(View.INVISIBLE);
            }
            versionCompat.applyPattern(AppSettings.UnitSettings.getShortDatePattern() + " EEEE");
            String formatMMDD_EEEE = versionCompat.format(dateNow);
            int[] idsMMDD_EEEE = new int[]{
                    ViewIds.wrv_main_text_clock_MMDD_EEEE_0,
                    ViewIds.wrv_main_text_clock_MMDD_EEEE_1,
                    ViewIds.wrv_main_text_clock_MMDD_EEEE_2,
            };
            for (int id : idsMMDD_EEEE) {
                AppCompatTextView tvMMDD_EEEE = view.findViewById(id);
                if (tvMMDD_EEEE == null) {
                    continue;
                }
                if (tvMMDD_EEEE.getVisibility() == View.GONE) {
                    continue;
                }
                tvMMDD_EEEE.setText(formatMMDD_EEEE);
                tvMMDD_EEEE.setVisibility(View.INVISIBLE);
            }
            int memorySizeTemp = 0;
            // Adds the three digit temperatures to the running total: current (weight), daily
            // maximum (rate) and daily minimum (ratio). drawTemperature gives 0 when a container
            // is absent, so layouts without digit images add nothing.
            memorySizeTemp += memorySize + drawTemperature(view.findViewById(ViewIds.wrv_main_div_image_temp), themeId, info0.weight);
            memorySizeTemp += drawTemperature(view.findViewById(ViewIds.wrv_main_div_image_temp_max), themeId, pack0.rate);
            memorySize = memorySizeTemp + drawTemperature(view.findViewById(ViewIds.wrv_main_div_image_temp_min), themeId, pack0.ratio);
        }
        // Row i shows packs[i]. Rows with no matching entry become GONE, and rows whose id is
        // absent are skipped. At most ten entries are shown.
        List<PackInfo> packs = entity.packs;
        int[] ids = new int[]{
                ViewIds.wrv_daily_item_0,
                ViewIds.wrv_daily_item_1,
                ViewIds.wrv_daily_item_2,
                ViewIds.wrv_daily_item_3,
                ViewIds.wrv_daily_item_4,
                ViewIds.wrv_daily_item_5,
                ViewIds.wrv_daily_item_6,
                ViewIds.wrv_daily_item_7,
                ViewIds.wrv_daily_item_8,
                ViewIds.wrv_daily_item_9
        };
        for (int i = 0; i < ids.length; i++) {
            View dailyView = view.findViewById(ids[i]);
            if (dailyView == null) {
                continue;
            }
            if (i < packs.size()) {
                dailyView.setVisibility(View.VISIBLE);
                PackInfo info = packs.get(i);
                AppCompatTextView tvTime = dailyView.findViewById(ViewIds.wrv_item_time);
                AppCompatTextView tvWeek = dailyView.findViewById(ViewIds.wrv_item_week);
                AppCompatTextView tvWeekEEEE = dailyView.findViewById(ViewIds.wrv_item_week_eeee);
                AppCompatTextView tvTemp = dailyView.findViewById(ViewIds.wrv_item_temp);
                AppCompatTextView tvDes = dailyView.findViewById(ViewIds.wrv_item_des);
                AppCompatTextView tvRain = dailyView.findViewById(ViewIds.wrv_item_rain);
                if (tvTime != null) {
                    // size is used as epoch milliseconds. The same instant feeds the short date,
                    // the short weekday ("EE") and the full weekday ("EEEE").
                    tvTime.setText(sdf.format(new Date(info.size)));
                }
                if (tvWeek != null) {
                    tvWeek.setText(sdf_ee.format(new Date(info.size)));
                }
                if (tvWeekEEEE != null) {
                    tvWeekEEEE.setText(sdf_eeee.format(new Date(info.size)));
                }
                if (tvTemp != null) {
                    tvTemp.setText(ViewGroupUtilsApi14.widgetTemperatureRangeText(info.ratio, info.rate, false));
                }
                if (tvDes != null) {
                    tvDes.setText(info.name);
                }
                if (tvRain != null) {
                    long value = Math.round(info.scale);
                    // Rain under 10% is hidden with INVISIBLE, which keeps columns aligned. 9.6
                    // rounds to 10 and shows "10%"; 9.4 rounds to 9 and is hidden.
                    if (value >= 10) {
                        tvRain.setVisibility(View.VISIBLE);
                        tvRain.setText(value + "%");
                    } else {
                        tvRain.setVisibility(View.INVISIBLE);
                    }
                }
                AppCompatImageView ivWeatherIc = dailyView.findViewById(ViewIds.wrv_item_weather_ic);
                if (ivWeatherIc != null) {
                    // Daily icons always request the day variant of the weather level.
                    Bitmap bitmap = WeatherIcons.loadWeatherIcon(info.count, true, themeId);
                    if (bitmap != null) {
                        memorySize += bitmap.getAllocationByteCount();
                        ivWeatherIc.setImageBitmap(bitmap);
                    }
                }
            } else {
                dailyView.setVisibility(View.GONE);
            }
        }
        List<ThemeInfo> themes = entity.themes;
        int[] ids0 = new int[]{
                ViewIds.wrv_hourly_item_0,
                ViewIds.wrv_hourly_item_1,
                ViewIds.wrv_hourly_item_2,
                ViewIds.wrv_hourly_item_3,
                ViewIds.wrv_hourly_item_4,
                ViewIds.wrv_hourly_item_5,
                ViewIds.wrv_hourly_item_6,
                ViewIds.wrv_hourly_item_7,
                ViewIds.wrv_hourly_item_8,
                ViewIds.wrv_hourly_item_9
        };
        // Same row rules as the daily loop. Hourly rows use the entry's timestamp, formatted with
        // sdf_HH, and its own day/night flag for the icon.
        for (int i = 0; i < ids0.length; i++) {
            View hourlyView = view.findViewById(ids0[i]);
            if (hourlyView == null) {
                continue;
            }
            if (i < themes.size()) {
                hourlyView.setVisibility(View.VISIBLE);
                ThemeInfo info = themes.get(i);
                AppCompatTextView tvTime = hourlyView.findViewById(ViewIds.wrv_item_time);
                AppCompatTextView tvTemp = hourlyView.findViewById(ViewIds.wrv_item_temp);
                AppCompatTextView tvDes = hourlyView.findViewById(ViewIds.wrv_item_des);
                AppCompatTextView tvRain = hourlyView.findViewById(ViewIds.wrv_item_rain);
                if (tvTime != null) {
                    tvTime.setText(sdf_HH.format(new Date(info.timestamp)));
                }
                if (tvTemp != null) {
                    tvTemp.setText(ViewGroupUtilsApi14.widgetTemperatureText(info.weight, false));
                }
                if (tvDes != null) {
                    tvDes.setText(info.label);
                }
                if (tvRain != null) {
                    // Same 10% threshold as the daily rows, applied to the rounded hourly chance.
                    long value = Math.round(info.ratio);
                    if (value >= 10) {
                        tvRain.setVisibility(View.VISIBLE);
                        tvRain.setText(value + "%");
                    } else {
                        tvRain.setVisibility(View.INVISIBLE);
                    }
                }
                AppCompatImageView ivWeatherIc = hourlyView.findViewById(ViewIds.wrv_item_weather_ic);
                if (ivWeatherIc != null) {
                    Bitmap bitmap = WeatherIcons.loadWeatherIcon(info.level, info.enabled, themeId);
                    if (bitmap != null) {
                        memorySize += bitmap.getAllocationByteCount();
                        ivWeatherIc.setImageBitmap(bitmap);
                    }
                }
            } else {
                hourlyView.setVisibility(View.GONE);
            }
        }
        // INVISIBLE keeps this layer's space but stops it from being drawn in the rendered bitmap.
        View divAfterEffect = view.findViewById(ViewIds.wrv_main_div_after_effect);
        if (divAfterEffect != null) {
            divAfterEffect.setVisibility(View.INVISIBLE);
        }
        return memorySize;
    }
}
